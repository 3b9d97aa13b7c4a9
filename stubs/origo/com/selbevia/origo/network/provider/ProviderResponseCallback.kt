// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.network.provider

import okhttp3.Response

/** Hands the Origo cloud's answer (or the failure to reach it) to [OrigoDataProvider]. */
class ProviderResponseCallback(private val listener: OrigoDataProvider.DataProviderListener) {
    fun onResult(statusCode: Int, response: Response?, message: String) {
        OrigoDataProvider.handleResponse(listener, statusCode, response, message)
    }
}
