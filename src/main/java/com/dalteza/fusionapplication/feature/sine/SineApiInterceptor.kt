/*
 * OkHttp interceptor that rebuilds each outgoing request with an Authorization header from the
 * current user's token and a JSON Accept header, logs its method and path, then forwards it.
 */
package com.dalteza.fusionapplication.feature.sine

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.utility.extensions.logApiCall
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SineApiInterceptor(private val cbreConfig: CbreConfig) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read from cbreConfig on every request, so a changed token applies to the
        // next call; header() replaces any value the caller already set.
        val request = chain.request().newBuilder()
            .header("Authorization", "Host ${cbreConfig.userDetails.authToken}")
            .header("Accept", "application/json")
            .build()
        logApiCall(request.method + "/" + request.url.encodedPath, null)
        return chain.proceed(request)
    }
}
