package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.utility.extensions.logApiCall
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Leaves a Crashlytics breadcrumb for every call: the method and path, and the server's x-ref
 * header, so a crash report shows which calls preceded it.
 */
class CrashlyticsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        logApiCall(request.method + "/" + request.url.encodedPath, response.header("x-ref"))
        return response
    }
}
