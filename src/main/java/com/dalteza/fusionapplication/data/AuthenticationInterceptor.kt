package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.utility.extensions.createApiHeaders
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the host API headers (language, API version, user agent and, once the user has a token,
 * Authorization) to every call of the host Retrofit client. They are read afresh for each call, so
 * a token handed out later is used at once.
 */
class AuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        createApiHeaders().forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
