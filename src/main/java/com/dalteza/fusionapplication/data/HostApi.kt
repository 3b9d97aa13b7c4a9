/*
 * Defines one generic request call whose outcome is a Result: Success with the decoded value and
 * the server message, or Failure with an ErrorResponse.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.data.model.ErrorResponse
import java.lang.reflect.Type

interface HostApi {
    enum class RequestType {
        GET, POST
    }

    /**
     * In HostApiImpl, type is the full response wrapper type, not T alone.
     */
    suspend fun <T> makeRequest(action: String, type: Type,
                                payload: Map<String, Any?>? = null,
                                requestType: RequestType = RequestType.GET): Result<T, ErrorResponse>

    sealed class Result<out T, out E> {
        data class Success<out V>(val value: V, val msg: String) : Result<V, Nothing>()
        data class Failure<out F>(val reason: F) : Result<Nothing, F>()
    }
}
