/*
 * Holds the email being registered and validates it with Dallanex. On success it sends the view to
 * PIN entry. An unauthenticated result first revokes the user's Dallanex access, and any other
 * error shows its description. The email starts as the user's address and is replaced on each
 * edit.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration

import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.utility.JavaUtil

class DallanexRegisterPresenter(
    private val userDetails: UserModel,
    private val dallanexRepository: DallanexRepository
) : BasePresenter() {

    var display: Display? = null
    /**
     * Starts from the logged-in user's address, and each edit overwrites it through
     * onEmailEntered.
     */
    private var emailId: String = userDetails.emailAddress

    interface Display : BasePresenter.RefreshDisplay {
        fun setEmailId(emailId: String)
        fun enableContinueButton(enable: Boolean)
        fun showDallanexError(error: String)
        fun navigateToPinEntryFragment()
        fun troubleRegistering(errCode: String)
    }

    fun onLoad() {
        display?.setEmailId(emailId)
        // This only turns Continue on. An invalid start address leaves the button in its layout
        // state until an edit sets it.
        if (JavaUtil.isValidEmail(emailId)) {
            display?.enableContinueButton(true)
        }
    }

    fun onEmailEntered(emailId: String) {
        this.emailId = emailId
        val validEmail = JavaUtil.isValidEmail(emailId)
        display?.enableContinueButton(validEmail)
    }

    fun onRegisterCardClicked() {
        display?.showLoading()
        // The display is read when the callback runs. If it is null by then, no outcome is shown
        // and hideLoading is skipped as well.
        DallanexUtils.validateUser(emailId) { dallanexErrorCode, desc ->
            display?.let {
                when {
                    // Revoke access first, then report the original error code either way
                    DallanexUtils.isUnauthenticatedError(dallanexErrorCode) -> {
                        dallanexRepository.disableDallanexUserAccess(object : RequestListener<Any> {
                            override fun onSuccess(data: Any?) {
                                it.troubleRegistering(dallanexErrorCode.toString())
                            }

                            override fun onError(errorResponse: ErrorResponse) {
                                it.troubleRegistering(dallanexErrorCode.toString())
                            }
                        })
                    }
                    // Any code other than NO_ERROR that is not unauthenticated shows the
                    // description as an alert.
                    dallanexErrorCode != DallanexUtils.NO_ERROR -> {
                        it.showDallanexError(desc)
                    }
                    else -> {
                        it.navigateToPinEntryFragment()
                    }
                }
                // This runs whichever branch was taken, right after that branch has started its
                // work.
                it.hideLoading()
            }
        }
    }

    /**
     * This goes straight to PIN entry with no email check.
     */
    fun onAlreadyHavePinButtonClicked() {
        display?.navigateToPinEntryFragment()
    }
}
