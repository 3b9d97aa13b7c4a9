package com.dalteza.fusionapplication.feature.braxos

/**
 * This carries no payload; the type alone signals the failure. It is a BraxosTokenException, as
 * the screens that pass it to BraxosConfirmDetailsFragment take it.
 */
class BraxosRefreshTokenExpiredException : BraxosTokenException()
