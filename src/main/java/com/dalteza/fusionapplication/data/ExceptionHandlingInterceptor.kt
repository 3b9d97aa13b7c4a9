/*
 * Turns every failed HTTP call into a response that looks successful, with a JSON error object as
 * its body, so callers parse one shape instead of catching exceptions. intercept checks
 * connectivity first. It then proceeds with the chain and maps non-success codes and thrown
 * exceptions to AppConsts status codes. formErrorResponse builds the replacement response with
 * Gson, using message text from string resources read through the held Context.
 */
package com.dalteza.fusionapplication.data

import android.content.Context
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.utility.Utility
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

class ExceptionHandlingInterceptor(val gson: Gson, val context: Context) : Interceptor {
    /**
     * Gson writes this under the status, status_code, error_msg and msg keys, and status defaults
     * to the error status value.
     */
    private data class ServerErrorResponse(
            @SerializedName("status")
            private var status: String = AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.value,
            @SerializedName("status_code")
            private var statusCode: Int,
            @SerializedName("error_msg")
            private var errorMessage: String,
            @SerializedName("msg")
            private var msg: String)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response

        /**
         * Offline requests never reach the network and get the disconnected status right away.
         */
        if (Utility.isNetworkConnected(context)) {
            response = try {
                val response = chain.proceed(request)
                // Redirects and 304 Not Modified pass through unchanged. A 404, by contrast, is
                // replaced by an error body carrying status code 404 and the server's reason
                // phrase.
                if (!response.isSuccessful && !response.isRedirect && response.code != 304) {
                    // The original body is closed before it is discarded, which releases its
                    // connection.
                    response.close()
                    formErrorResponse(request, response.code, response.message,
                            context.getString(R.string.error))
                } else
                    response

            } catch (e: SSLHandshakeException) {
                // This catch must stay ahead of the IOException catch, because
                // SSLHandshakeException is a subclass of IOException.
                formErrorResponse(request, AppConsts.STATUS_CODE_CONNECTION, null,
                        context.getString(R.string.time_error))
            } catch (e: IOException) {
                formErrorResponse(request, AppConsts.STATUS_CODE_CONNECTION, null,
                        context.getString(R.string.error))
            } catch (e: Exception) {
                formErrorResponse(request, AppConsts.STATUS_CODE_GENERAL, null,
                        context.getString(R.string.error))
            }

        } else {
            response = formErrorResponse(request, AppConsts.STATUS_CODE_DISCONNECTED, null,
                    context.getString(R.string.internet))
        }
        return response
    }

    // Errors are reported as an HTTP 200 response carrying a JSON error body
    private fun formErrorResponse(request: Request, statusCode: Int, message: String?, error: String): Response {
        Timber.d("===== formErrorResponse $statusCode $message $request")
        val errorResponse = ServerErrorResponse(statusCode = statusCode, errorMessage = error, msg = error)
        val errorJson = gson.toJson(errorResponse)
        return Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(200)
                .message(message ?: error)
                .body(errorJson.toResponseBody(null))
                .build()
    }

}
