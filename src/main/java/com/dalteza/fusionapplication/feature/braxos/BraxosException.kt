/*
 * Throwable that carries an optional integer-and-string pair, with no message set.
 */
package com.dalteza.fusionapplication.feature.braxos

class BraxosException(
    val error: Pair<Int, String>?
) : Throwable()
