/*
 * Sits between the reset-PIN dialog and its interactor. A click shows loading and starts the
 * request, and the interactor's callbacks update whichever screen is attached. Every screen call
 * is null-safe, so a result that arrives after onPause only writes shared preferences.
 */
package com.dalteza.fusionapplication.feature.dallanex.reset_pin

import android.content.Context
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils

class DallanexResetPinConfirmationPresenter(context: Context, private val interactor: DallanexResetPinConfirmationInteractor) : BasePresenter(), DallanexResetPinConfirmationInteractor.OnCallbackListener {

    var screen: Screen? = null

    private var sharedPrefWrapper: SharedPrefWrapper = SharedPrefWrapper(context)

    init {
        // Registering in init gives the interactor its listener before any click can start a
        // request.
        interactor.setCallbackListener(this)
    }

    fun onResetPinButtonClicked() {
        screen?.showLoading()

        interactor.getResetPin()
    }

    override fun onGetPinSuccess(otpSent: Boolean) {
        screen?.hidePINResetError()

        screen?.hideLoading()

        // The reset state is saved whether or not the OTP was sent. Only navigation depends on
        // otpSent, so false leaves the dialog open with its buttons re-enabled.
        sharedPrefWrapper.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_INIT)

        if(otpSent)
            screen?.navigateToOtpEntryScreen()
    }

    override fun onGetPinError(error: String) {
        screen?.hideLoading()
        screen?.displayPINResetError(error)
    }


    interface Screen {
        fun showLoading()
        fun hideLoading()
        fun navigateToOtpEntryScreen()
        fun displayPINResetError(message: String)
        fun hidePINResetError()
    }
}
