/*
 * Checks a typed PIN against the PIN in the user model held in shared preferences and, on a match,
 * opens the door through DallanexUtils. It then tells the view to close. The dialog sets display
 * from outside, and every view call is skipped while it is null.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.content.Context

import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel

class DallanexPINUnlockDialogPresenter(
    val context: Context?, private val readerModel: KSBLEReaderModel?
) : BasePresenter() {

    var display: Display? = null

    fun onPINEntered(pin: String) {
        // An empty entry hides the error, and any other entry leaves it as it is until unlock is
        // pressed.
        if (pin == "") {
            display?.showPinErrorMessage(false)
        }
    }

    fun onUnlockButtonClicked(pin: String) {
        val dallanexUserModel = context?.let { SharedPrefWrapper(it).dallanexUserModel }

        // If context is null the stored model is null, and a null stored PIN never equals the
        // non-null pin, so the error is shown. On a match the door opens before the keyboard is
        // hidden and the dialog is dismissed.
        if (dallanexUserModel?.pin.equals(pin)) {
            display?.showPinErrorMessage(false)
            DallanexUtils.openDoorForIntentType(readerModel)
            display?.hideKeyboard()
            display?.unlockSuccess()
            display?.dismissDialog()
        } else {
            display?.showPinErrorMessage(true)
        }
    }

    fun onForgottenPinButtonClicked() {
        // The dialog is dismissed before the reset confirmation is launched, so the two are not
        // shown together.
        display?.dismissDialog()
        display?.launchResetPinConfirmDialog()
    }

    interface Display {
        fun showPinErrorMessage(visible: Boolean)
        fun dismissDialog()
        fun hideKeyboard()
        fun unlockSuccess()
        fun launchResetPinConfirmDialog()
    }
}
