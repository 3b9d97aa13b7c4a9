/*
 * Bridges Volley to OkHttp. executeRequest copies the Volley request's URL, its headers and the
 * extra headers onto an OkHttp builder, and sets the method and body in
 * setConnectionParametersForRequest. It then runs the call synchronously on one shared client and
 * wraps the status, headers, length and body stream in Volley's HttpResponse. The client is built
 * on the first request with 50-second timeouts, pinHttpClient, any given network interceptors and
 * an ExceptionHandlingInterceptor.
 */
package com.dalteza.fusionapplication.data

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class VolleyOkHttpStack(private val interceptors: List<Interceptor>?) : BaseHttpStack() {

    @Throws(IOException::class, AuthFailureError::class)
    override fun executeRequest(
            request: Request<*>,
            additionalHeaders: Map<String, String>
    ): HttpResponse {

        val okHttpRequestBuilder = okhttp3.Request.Builder()
        okHttpRequestBuilder.url(request.url)
        // addHeader appends rather than replaces, so a key found in both maps is sent twice,
        // request headers first.
        for ((key, value) in request.headers) {
            okHttpRequestBuilder.addHeader(key, value)
        }
        for ((key, value) in additionalHeaders) {
            okHttpRequestBuilder.addHeader(key, value)
        }
        setConnectionParametersForRequest(okHttpRequestBuilder, request)

        val okHttpRequest = okHttpRequestBuilder.build()
        // execute() blocks this thread until a response or timeout, and any IOException passes
        // straight to Volley.
        val okHttpResponse = okHttpClient.newCall(okHttpRequest).execute()

        val responseStatus = okHttpResponse.code
        val responseBody = okHttpResponse.body
        // The stream is handed to Volley unread; it stays null only when OkHttp gives no body.
        val responseInputStream = responseBody?.byteStream()
        // contentLength() is -1 when the length is unknown and passes through as -1. toInt()
        // truncates lengths above Int.MAX_VALUE, and only a missing body yields 0.
        val responseContentLength = responseBody?.contentLength()?.toInt() ?: 0
        val responseHeaders = mapHeaders(okHttpResponse.headers)

        return HttpResponse(responseStatus, responseHeaders, responseContentLength, responseInputStream)
    }

    /**
     * The default lazy is synchronized, so concurrent first requests still build one client.
     * ContextWrapper must already hold an app context by then.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.connectTimeout(50000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.readTimeout(50000, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.writeTimeout(50000, TimeUnit.MILLISECONDS)

        okHttpClientBuilder.pinHttpClient()

        // Network interceptors see each request as it goes on the wire, including redirects.
        interceptors?.forEach {
            okHttpClientBuilder.addNetworkInterceptor(it)
        }

        val gson = Gson()
        val context = ContextWrapper.getInstance().appContext
        // As an application interceptor it wraps the whole call, including retries and redirects,
        // once per request.
        okHttpClientBuilder.addInterceptor(ExceptionHandlingInterceptor(gson, context))
        okHttpClientBuilder.build()
    }

    /**
     * One Header per name/value pair, keeping order, so repeated names such as Set-Cookie stay
     * separate.
     */
    private fun mapHeaders(responseHeaders: Headers): List<Header> =
            mutableListOf<Header>().also { headerList ->
                for (i in 0 until responseHeaders.size) {
                    headerList.add(Header(responseHeaders.name(i), responseHeaders.value(i)))
                }
            }

    companion object {

        @Throws(AuthFailureError::class)
        private fun setConnectionParametersForRequest(
                builder: okhttp3.Request.Builder,
                request: Request<*>
        ) {
            when (request.method) {
                // With a null body nothing is set and OkHttp's default GET is used; otherwise it
                // is a POST with the body.
                Request.Method.DEPRECATED_GET_OR_POST -> {
                    request.body?.let { postBody ->
                        builder.post(postBody.toRequestBody(request.bodyContentType.toMediaTypeOrNull()))
                    }
                }
                Request.Method.GET -> builder.get()
                Request.Method.POST -> builder.post(createRequestBody(request))
                Request.Method.PUT -> builder.put(createRequestBody(request))
                Request.Method.DELETE -> builder.delete(createRequestBody(request))
                Request.Method.HEAD -> builder.head()
                Request.Method.OPTIONS -> builder.method("OPTIONS", null)
                Request.Method.TRACE -> builder.method("TRACE", null)
                Request.Method.PATCH -> builder.patch(createRequestBody(request))
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @Throws(AuthFailureError::class)
        private fun createRequestBody(request: Request<*>): RequestBody {
            // OkHttp rejects POST, PUT and PATCH without a body, so a null body becomes an empty
            // array.
            val body = request.body ?: ByteArray(0)
            // toMediaTypeOrNull gives null for an unparseable type, and the body is then sent with
            // no Content-Type.
            return body.toRequestBody(request.bodyContentType.toMediaTypeOrNull())
        }

    }

}
