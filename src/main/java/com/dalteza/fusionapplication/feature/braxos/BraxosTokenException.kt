package com.dalteza.fusionapplication.feature.braxos

/**
 * This carries no payload; the type alone signals the failure. A token error that sends the user
 * back to confirm their details (BraxosRefreshTokenExpiredException) is one.
 */
open class BraxosTokenException : Throwable()
