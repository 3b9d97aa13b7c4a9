/*
 * Collects a new PIN typed twice and enables the register button only when both entries match and
 * the PIN is valid. Validity means it passes DallanexUtils.isValidPin and parses as an Int. On
 * register, the PIN is saved into the user model through SharedPrefWrapper, and the screen then
 * moves on according to the pin flow. setPinFlow must run before onRegisterButtonClicked, because
 * reading an unset lateinit pinFlow throws. Every display call is dropped while display is null.
 */
package com.dalteza.fusionapplication.feature.dallanex.new_pin

import android.content.Context

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils

import timber.log.Timber

class DallanexNewPinPresenter(var userModel: DallanexUserModel, val context: Context) :
    BasePresenter() {
    /**
     * Both PIN fields stay unset until their first entry, and the isInitialized checks rely on
     * that. No validation happens until each field has been typed into at least once.
     */
    private lateinit var firstPin: String
    private lateinit var secondPin: String

    private val sharedPrefWrapper = SharedPrefWrapper(context)

    interface Display : BasePresenter.RefreshDisplay {

        fun enableRegisterButton(enable: Boolean)

        fun setScreenTitle(title: String)

        fun setScreenDescription(description: String)

        fun setButtonText(text: String)

        fun displayPinMismatchError(visible: Boolean)

        fun navigateToSuccessScreen()

        fun navigateToDallanexPresenceScreen()
    }

    /**
     * Chooses the screen text in setPinFlow and the save-and-navigate branch in
     * onRegisterButtonClicked.
     */
    private lateinit var pinFlow: DallanexUtils.PinFlow

    var display: Display? = null

    /**
     * Only the reset flow changes the title, description and button text; the registration flow
     * leaves the display untouched. Display must already be attached, or these updates are lost.
     */
    fun setPinFlow(pinFlow: DallanexUtils.PinFlow) {
        this.pinFlow = pinFlow
        val resources = context.resources

        when (pinFlow) {

            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> {
                // nothing to do
            }
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                display?.setScreenTitle(resources.getString(R.string.dallanex_set_your_new_pin))
                display?.setScreenDescription(
                    resources.getString(
                        R.string.dallanex_set_new_pin_description
                    )
                )
                display?.setButtonText(resources.getString(R.string.dallanex_set_new_pin))
            }
        }
    }

    /**
     * The button is enabled only when firstPin is valid and both entries are equal. For example,
     * "1234"/"1234" enables it and "1234"/"1235" disables it. The mismatch error is left as it is
     * here.
     */
    fun onFirstPinEntered(pin: String) {
        firstPin = pin

        // Make sure both pins have been entered
        if (::firstPin.isInitialized && ::secondPin.isInitialized) {
            display?.enableRegisterButton(isValidPin(firstPin) && firstPin == secondPin)
        }
    }

    /**
     * When the pins are equal, checking secondPin is the same as checking firstPin. This path also
     * shows the mismatch error whenever the two entries differ.
     */
    fun onSecondPinEntered(pin: String) {
        secondPin = pin

        // Make sure both pins have been entered
        if (::firstPin.isInitialized && ::secondPin.isInitialized) {
            display?.enableRegisterButton((isValidPin(secondPin) && firstPin == secondPin))
            display?.displayPinMismatchError(firstPin != secondPin)
        }
    }

    /**
     * Saves firstPin, which equals secondPin whenever the button was enabled. The loading
     * indicator wraps the save. The reset flow also stores RESETPIN_DONE before it navigates.
     */
    fun onRegisterButtonClicked() {
        display?.showLoading()
        userModel.pin = firstPin
        sharedPrefWrapper.saveDallanexUserModel(userModel)
        display?.hideLoading()

        when (pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> {
                display?.navigateToSuccessScreen()
            }
            DallanexUtils.PinFlow.RESET_PINFLOW -> {
                sharedPrefWrapper.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_DONE)
                display?.navigateToDallanexPresenceScreen()
            }
        }
    }

    /**
     * A PIN must pass DallanexUtils.isValidPin and also parse as an Int. For example, "12a4" or a
     * value past Int.MAX_VALUE throws NumberFormatException, which is logged and yields false.
     */
    private fun isValidPin(pinToValidate: String): Boolean {
        var result = false
        if (DallanexUtils.isValidPin(pinToValidate)) {
            try {
                pinToValidate.toInt()
                result = true
            } catch (e: NumberFormatException) {
                Timber.e(e)
            }
        }
        return result
    }
}
