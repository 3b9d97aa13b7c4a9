/*
 * Serves as the shared base for the PIN registration and reset screens. While resumed, it hides
 * the activity's bottom navigation, sends toolbar back taps and activity event 1 to a
 * cancel-confirmation dialog, and registers itself as the activity's listener; onStop undoes both.
 * The dialog is tagged with the subclass's runtime class name, so a dialog the framework recreated
 * can be found and reconnected in onResume. When the user chooses to discontinue, the reset state
 * is saved and the flow decides where to go next.
 */
package com.dalteza.fusionapplication.feature.dallanex.base

import android.view.View
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.base.incomplete_alert.DallanexRegistrationCancelAlert
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard

open class DallanexRegistrationBaseFragment : CbreFragment, IFragmentListener, DallanexRegistrationCancelAlert.DialogListener {

    /**
     * Set by subclasses from their arguments. A null value shows the registration wording in the
     * cancel dialog.
     */
    var pinFlow: DallanexUtils.PinFlow? = null

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) (activity as MainActivity).setBottomNavigationVisibility(View.GONE)

        cbreToolbar.setOnBackClickListener {
            showIncompleteRegistrationAlert()
        }

        (activity as MainActivity).setListener(this)
        // A cancel alert the framework recreated (a turn of the phone) reports to this screen again
        (parentFragmentManager.findFragmentByTag(this.javaClass.name) as? DallanexRegistrationCancelAlert)?.setDialogListener(this)
    }

    override fun onStop() {
        super.onStop()
        if (activity is MainActivity) (activity as MainActivity).setBottomNavigationVisibility(View.VISIBLE)
        (activity as MainActivity).setListener(null)
    }

    override fun onEvent(eventType: Int) {
        if (eventType == 1) {
            showIncompleteRegistrationAlert()
        }
    }

    fun showIncompleteRegistrationAlert() {
        val flow = pinFlow ?: DallanexUtils.PinFlow.REGISTRATION_PINFLOW
        val alert = DallanexRegistrationCancelAlert(flow)
        alert.setDialogListener(this)
        alert.show(parentFragmentManager, this.javaClass.name)
    }

    override fun onDiscontinueClicked() {
        this.context?.let {
            SharedPrefWrapper(it).saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_DONE)
        }
        // Registration returns to the home screen and reset steps back through onBackPressed. Any
        // other value, including null, leaves the screen where it is after the reset state has
        // been saved.
        when (pinFlow) {
            DallanexUtils.PinFlow.REGISTRATION_PINFLOW -> (activity as MainActivity).startFragmentHome()
            DallanexUtils.PinFlow.RESET_PINFLOW -> onBackPressed()
            else -> {}
        }
    }

    fun hideKeyboard() {
        activity?.currentFocus?.hideKeyboard()
    }
}
