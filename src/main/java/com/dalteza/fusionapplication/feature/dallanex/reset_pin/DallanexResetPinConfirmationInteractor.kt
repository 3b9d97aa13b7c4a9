/*
 * Requests a PIN reset through DallanexRepository.getPin and relays the outcome to one registered
 * listener. The listener must be set before getResetPin runs, or both results are dropped.
 */
package com.dalteza.fusionapplication.feature.dallanex.reset_pin

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.dallanex.GetPinResponse
import com.dalteza.fusionapplication.data.repository.DallanexRepository

class DallanexResetPinConfirmationInteractor(private val dallanexRepository: DallanexRepository) :
    BaseInteractor() {

    /**
     * Holds one listener; a later setCallbackListener call replaces the earlier one.
     */
    private var callbackListener: OnCallbackListener? = null
    fun setCallbackListener(listener: OnCallbackListener) {
        this.callbackListener = listener
    }

    fun getResetPin() {
        dallanexRepository.getPin(object : RequestListener<GetPinResponse> {
            override fun onError(errorResponse: ErrorResponse) {
                // Errors without a message are passed on with an empty message.
                callbackListener?.let { listener ->
                    listener.onGetPinError(errorResponse.errorMessage ?: "")
                }
            }

            // Only the response's success flag is forwarded, and a null body produces no callback
            // at all, so the listener hears nothing for that request.
            override fun onSuccess(data: GetPinResponse?) {
                callbackListener?.let { listener ->
                    data?.let { response ->
                        listener.onGetPinSuccess(response.success)
                    }
                }
            }

        })
    }


    interface OnCallbackListener {
        /**
         * otpSent carries the response's success flag.
         */
        fun onGetPinSuccess(otpSent: Boolean)
        fun onGetPinError(error: String)
    }
}
