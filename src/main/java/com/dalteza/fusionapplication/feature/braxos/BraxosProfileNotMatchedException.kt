/*
 * Holds no data, so the failure is told apart from the others only by its class.
 */
package com.dalteza.fusionapplication.feature.braxos

class BraxosProfileNotMatchedException : Throwable()
