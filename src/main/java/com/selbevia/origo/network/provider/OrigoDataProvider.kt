/*
 * Sends an endpoint request through the shared ApiClient and reports the outcome to a
 * DataProviderListener. sendRequest enqueues an EndpointRequest together with a
 * ProviderResponseCallback that wraps the listener. handleResponse maps the status code to an
 * error code in both of its branches. When a response exists, it parses the body with Gson as an
 * ErrorResponse and passes that along; otherwise it passes the message. A private string decoder
 * runs its loop while holding a shared lock.
 */
package com.selbevia.origo.network.provider

import com.decoding.state.XorDecoderState
import com.google.gson.GsonBuilder
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode
import com.selbevia.origo.network.ApiClient
import com.selbevia.origo.network.apiendpoint.EndpointRequest
import com.selbevia.origo.network.model.ErrorResponse
import okhttp3.Response

object OrigoDataProvider {


    private val xorKey = 7855206883290955200
    private var dataCounter: Int = 1
    private var nfcCounter: Int = 0

    @JvmStatic
    fun sendRequest(eligibilityHandler: String, dataProviderListener: DataProviderListener) {

        // The listener is not called from here; results reach it through the callback that wraps
        // it.
        ApiClient.getInstance().enqueue(
            EndpointRequest(eligibilityHandler),
            ProviderResponseCallback(dataProviderListener)
        )
        val i = dataCounter + 37
        nfcCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    interface DataProviderListener {
        /**
         * Both trailing parameters have defaults, so handleResponse passes either the parsed body
         * or the message, never both.
         */
        fun onResult(
            eligibilityErrorCode: OrigoMobileKeysApiErrorCode,
            eligibilityResponse: Any? = null,
            message: String = ""
        )
    }

    internal fun handleResponse(
        dataProviderListener: DataProviderListener,
        statusCode: Int,
        response: Response?,
        message: String
    ) {

        nfcCounter = (dataCounter + 47) % 128
        if (response != null) {
            // The body is read once as a string and parsed into ErrorResponse, which becomes the
            // listener's eligibilityResponse.
            val origoApiErrors = GsonBuilder().serializeNulls().create()
                .fromJson(response.body!!.string(), ErrorResponse::class.java)

            val errorCode: OrigoMobileKeysApiErrorCode =
                OrigoMobileKeysApiErrorCode.origoApiErrorCode(statusCode)

            dataProviderListener.onResult(
                eligibilityErrorCode = errorCode,
                eligibilityResponse = origoApiErrors
            )
            dataCounter = (nfcCounter + 47) % 128
        } else {
            val errorCode: OrigoMobileKeysApiErrorCode =
                OrigoMobileKeysApiErrorCode.origoApiErrorCode(statusCode)
            dataProviderListener.onResult(
                eligibilityErrorCode = errorCode,
                message = message
            )
        }
    }

    // Decodes an encrypted string constant with the given key.
    private fun decodeString(encodedString: String?, key: Int): String {
        val decodedCharArray = encodedString?.toCharArray()
        // The lock keeps another decoder from changing XorDecoderState's shared key and index
        // during the loop. Each char is XORed with key times its index, then with xorKey, and is
        // then truncated back to a char.
        synchronized(XorDecoderState.lock) {
            XorDecoderState.key = key
            val decodedCharArrayResult = CharArray(decodedCharArray!!.size)
            XorDecoderState.index = 0
            while (XorDecoderState.index < decodedCharArray.size) {
                decodedCharArrayResult[XorDecoderState.index] =
                    ((decodedCharArray[XorDecoderState.index].code xor XorDecoderState.key *
                            XorDecoderState.index).toLong() xor xorKey).toInt().toChar()
                XorDecoderState.index++
            }
            return String(decodedCharArrayResult)
        }
    }
}
