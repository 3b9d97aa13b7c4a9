package com.dalteza.fusionapplication.utility.extensions

/**
 * Thrown by [otherwise] to leave a [guarded] block; it carries the code to run instead.
 */
class GuardedException(private val function: () -> Any?) : Exception() {
    fun guardBroken() {
        function()
    }
}
