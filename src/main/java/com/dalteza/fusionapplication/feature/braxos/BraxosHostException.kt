/*
 * Same shape as BraxosException: a Throwable with an optional integer-and-string pair.
 */
package com.dalteza.fusionapplication.feature.braxos

class BraxosHostException(
    val error: Pair<Int, String>?
) : Throwable()
