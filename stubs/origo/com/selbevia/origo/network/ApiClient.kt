// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The Origo cloud is a server this machine cannot reach: requests to it are answered in process by OrigoCloud, an
// interceptor of the client, so nothing leaves the phone; the address is that stand-in's own.
package com.selbevia.origo.network

import com.selbevia.origo.network.apiendpoint.EndpointRequest
import com.selbevia.origo.network.provider.ProviderResponseCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ApiClient private constructor() {
    var baseUrl: String = OrigoCloud.BASE_URL
    private val client = OkHttpClient.Builder().addInterceptor(OrigoCloud()).build()

    fun enqueue(request: EndpointRequest, callback: ProviderResponseCallback) {
        val httpRequest = Request.Builder().url(baseUrl + request.path).get().build()
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onResult(0, null, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { callback.onResult(it.code, it, it.message) }
            }
        })
    }

    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance(): ApiClient = instance
    }
}
