/*
 * Represents a load's state: success with data, loading with optional partial data, or failure
 * with an optional throwable.
 */
package com.dalteza.fusionapplication.data.model

sealed class Resource<out T> {
    data class Success<out T>(
        val data: T
    ) : Resource<T>()

    data class Loading<out T>(
        val partialData: T? = null
    ) : Resource<T>()

    data class Failure<out T>(
        val throwable: Throwable? = null
    ) : Resource<T>()
}
