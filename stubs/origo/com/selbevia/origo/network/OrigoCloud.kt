// Stands in for the HID Origo cloud (an outside service that can't be had here), as far as the SDK's network data
// provider asks it: the device eligibility check. It answers in process, from the request: a phone on Android 6.0
// (API 23) or later is eligible for mobile keys (200, no error); an older one is refused (403 with an ErrorResponse).
// Any other path is not found (404).
package com.selbevia.origo.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class OrigoCloud : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url
        val path = url.encodedPath.removePrefix(BASE_PATH)
        val (status, body) = when {
            path == ELIGIBILITY -> {
                val os = url.queryParameter("os")?.toIntOrNull() ?: 0
                if (os >= MIN_OS) 200 to JSONObject()
                else 403 to error("DEVICE_NOT_ELIGIBLE", "Mobile keys need Android 6.0 or later; this phone runs API $os")
            }
            else -> 404 to error("NOT_FOUND", "No $path in the Origo cloud")
        }
        return Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(status)
            .message(if (status == 200) "OK" else body.getString("message"))
            .body(body.toString().toResponseBody("application/json".toMediaType()))
            .build()
    }

    private fun error(code: String, message: String) = JSONObject().put("errorCode", code).put("message", message)

    companion object {
        const val BASE_URL = "https://origo.cloud.stand-in/api/"
        private const val BASE_PATH = "/api/"
        const val ELIGIBILITY = "devices/eligibility"
        private const val MIN_OS = 23
    }
}
