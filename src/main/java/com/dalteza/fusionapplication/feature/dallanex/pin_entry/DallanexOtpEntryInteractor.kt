/*
 * Wraps the repository's PIN validation call. It builds a ValidatePINRequest and turns the
 * RequestListener outcomes into OnCallbackListener calls. Results go to the single listener
 * registered through setCallbackListener, and are lost if none is set when they arrive.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin_entry

import com.dalteza.fusionapplication.common.base.BaseInteractor
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.request.dallanex.ValidatePINRequest
import com.dalteza.fusionapplication.data.model.response.dallanex.ValidatePINResponse
import com.dalteza.fusionapplication.data.repository.DallanexRepository

class DallanexOtpEntryInteractor constructor(private val dallanexRepository: DallanexRepository) : BaseInteractor() {
    /**
     * Holds one listener at a time; each call to setCallbackListener replaces the previous one.
     */
    private var callbackListener: OnCallbackListener? = null

    fun setCallbackListener(callbackListener: OnCallbackListener) {
        this.callbackListener = callbackListener
    }

    /**
     * Each outcome reaches the listener only if one is set. An error without a message is passed
     * on with an empty message; a success with null data is dropped silently.
     */
    fun validatePin(pin: String) {
        val request = ValidatePINRequest(pin)

        dallanexRepository.validatePin(
            request,
            object : RequestListener<ValidatePINResponse> {
                override fun onError(errorResponse: ErrorResponse) {
                    callbackListener?.let { listener ->
                        listener.onValidPINError(errorResponse.errorMessage ?: "")
                    }
                }

                override fun onSuccess(data: ValidatePINResponse?) {
                    if (data != null) {
                        callbackListener?.onValidPINSuccess(data.valid)
                    }
                }
            }
        )
    }

    /**
     * Success carries the response's valid flag, so a rejected PIN comes back as
     * onValidPINSuccess(false) rather than as an error.
     */
    interface OnCallbackListener {
        fun onValidPINSuccess(validPin: Boolean)
        fun onValidPINError(errorMessage: String)
    }
}
