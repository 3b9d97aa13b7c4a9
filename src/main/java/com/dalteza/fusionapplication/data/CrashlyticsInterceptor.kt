package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.utility.extensions.logApiCall
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Leaves a Crashlytics breadcrumb for every call: the method and path, and the server's x-ref
 * header, so a crash report shows which calls preceded it. The breadcrumb is only a record: when
 * Crashlytics cannot take it (not set up on this device), the call goes on unchanged.
 */
class CrashlyticsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        try {
            logApiCall(request.method + "/" + request.url.encodedPath, response.header("x-ref"))
        } catch (e: RuntimeException) {
            Timber.w(e, "Crashlytics breadcrumb not recorded")
        }
        return response
    }
}
