/*
 * Runs a one-time-PIN entry screen for two flows, registration and PIN reset, and reports to an
 * optional Display. setPinFlow must run before onContinueButtonClicked, because pinFlow is
 * lateinit and read there. onPinEntered keeps the typed code and gates the continue button.
 * Registration calls DallanexUtils.registerUserWithPIN and saves the returned user to shared
 * preferences. Reset passes the code to the interactor, whose results come back through
 * onValidPINSuccess and onValidPINError because the init block registers this presenter as its
 * callback listener.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin_entry

import android.content.Context

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.utility.JavaUtil

class DallanexOtpEntryPresenter(val context: Context, val interactor: DallanexOtpEntryInteractor) :
    BasePresenter(), DallanexOtpEntryInteractor.OnCallbackListener {
    var display: Display? = null
    /**
     * Set only by setPinFlow; reading it before that throws.
     */
    private lateinit var pinFlow: DallanexUtils.PinFlow
    /**
     * Assigned in onPinEntered only while a display is attached, so continuing without that
     * earlier call throws.
     */
    private lateinit var oneTimePin: String
    private var sharedPrefWrapper: SharedPrefWrapper = SharedPrefWrapper(context)

    init {
        interactor.setCallbackListener(this)
    }

    /**
     * Only the reset flow changes the screen: reset description, hidden registration note, confirm
     * label and a cancel button. Registration keeps the layout defaults. With no display attached,
     * these changes are skipped silently.
     */
    fun setPinFlow(pinFlow: DallanexUtils.PinFlow) {
        this.pinFlow = pinFlow

        val resources = context.resources

        when (pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> {

            }
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                display?.setPinVerificationDescription(resources.getString(R.string.dallanex_reset_pin_otp_description))
                display?.enableDeviceRegistrationNote(false)
                display?.setButtonText(resources.getString(R.string.dallanex_confirm))
                display?.showCancelButton()
            }

        }
    }

    fun onPinEntered(otp: String) {
        // Clearing the field, for example after deleting every digit, also removes any error shown
        // earlier.
        if (otp == "") {
            display?.clearDallanexError()
        }
        display?.run {
            oneTimePin = otp
            // Enabled only for a valid string of exactly OTP_SIZE characters, so "12345" keeps the
            // button disabled and "123456" enables it.
            enableContinueButton(JavaUtil.isValidStr(otp) && otp.length == OTP_SIZE)
        }
    }

    fun onContinueButtonClicked() {
        display?.hideKeyboard()
        display?.showLoading()

        when (pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> {
                // Registration uses DallanexUtils directly; an errCode of 0 means success.
                DallanexUtils.registerUserWithPIN(oneTimePin) { errCode, errDesc, userModel ->
                    if (errCode == DallanexUtils.NO_ERROR) {
                        // On success the model may be null; nothing is saved then, but navigation
                        // still runs with null.
                        userModel?.let {
                            // Store the user info
                            val dallanexUserModel =
                                DallanexUserModel(it.firstName, it.lastName, it.profilePicUrl, null)
                            sharedPrefWrapper.saveDallanexUserModel(dallanexUserModel)
                        }
                        display?.hideLoading()
                        display?.navigateToNewPinEntryScreen(userModel, pinFlow)
                    } else {
                        display?.hideLoading()
                        display?.displayDallanexError(errDesc)
                    }
                }
            }
            // The loading indicator stays up until the interactor answers through
            // onValidPINSuccess or onValidPINError.
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                // Reset pin flow
                interactor.validatePin(oneTimePin)
            }
        }
    }

    override fun onValidPINSuccess(validPin: Boolean) {
        display?.hideLoading()

        // An invalid result only hides loading: no error is shown and the reset state is left
        // unchanged.
        if (!validPin) {
            return
        }

        // Store in the shared preference.
        sharedPrefWrapper.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_OTP_VERIFIED)

        // Navigates with the user model saved earlier, which is null if none was stored.
        display?.let {
            var userModel = sharedPrefWrapper.getDallanexUserModel()

            it.navigateToNewPinEntryScreen(userModel, pinFlow)
        }
    }

    override fun onValidPINError(errorMessage: String) {
        display?.hideLoading()
        display?.displayDallanexError(errorMessage)
    }

    companion object {
        const val OTP_SIZE = 6
    }

    interface Display : BasePresenter.RefreshDisplay {

        fun clearDallanexError()

        fun hideKeyboard()

        fun displayDallanexError(error: String)

        fun navigateToNewPinEntryScreen(userModel: DallanexUserModel?, pinFlow: DallanexUtils.PinFlow)

        fun setPinVerificationDescription(description: String)

        fun enableDeviceRegistrationNote(visibility: Boolean)

        fun setButtonText(text: String)

        fun showCancelButton()

        fun enableContinueButton(enable: Boolean)

    }
}
