/*
 * Runs credential registration through GallagherManager and reports the outcome as LiveData.
 * validateInput sets state to Loading. The RegistrationListener callbacks then either publish
 * Success or a Failure holding a mapped GallagherRegistrationError. When the SDK asks for a second
 * factor, the callback stores the selector and fires twoFactor instead. onSecondFactorChosen only
 * has an effect after that request has stored a selector.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.mellarel.security.mobileaccess.MobileCredential
import com.mellarel.security.mobileaccess.RegistrationError
import com.mellarel.security.mobileaccess.RegistrationListener
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationType
import com.mellarel.security.mobileaccess.SecondFactorAuthenticationTypeSelector

class GallagherRegistrationViewModel(val resourceWrapper: ResourceWrapper) :
    ViewModel() {

    /**
     * Starts with no value, and each validateInput call resets it to Loading before the SDK
     * responds, so observers see a new Loading for every attempt.
     */
    private val _state = MutableLiveData<Resource<Unit>>()
    val state: LiveData<Resource<Unit>>
        get() = _state

    /**
     * Works as a bare signal: observers learn only that a second-factor choice is wanted and must
     * reach the stored selector to answer it.
     */
    private val _twoFactor = MutableLiveData<Unit>()
    val twoFactor: LiveData<Unit>
        get() = _twoFactor
    /**
     * Set only by the second-factor callback and never cleared here, so it keeps the last
     * request's selector across later validateInput calls.
     */
    var selector: SecondFactorAuthenticationTypeSelector? = null

    fun validateInput(input: String) {
        _state.value = Resource.Loading()
        // The input string goes to GallagherManager unchanged, and results come back through this
        // listener rather than as a return value.
        GallagherManager.registerCredential(input, object : RegistrationListener {
            override fun onRegistrationCompleted(credential: MobileCredential?, error: RegistrationError?) {
                // UserCancelledRegistration and Unexpected errors are reported as Failure only
                // when no credential arrived. If both error and
                // credential are null, nothing changes.
                when {
                    (error != null && error !is RegistrationError.UserCancelledRegistration && error !is RegistrationError.Unexpected) -> {
                        // Example: a NetworkFailure error lands here and becomes
                        // Failure(GenericError.NetworkFailure), even if a credential was delivered
                        // as well.
                        _state.value =
                            Resource.Failure(mapToGallagherRegistrationError(error))
                    }
                    // Reached when there is no error, or when a cancelled or unexpected error came
                    // with a credential; both cases count as success.
                    credential != null -> _state.value = Resource.Success(Unit)
                    // Here the error can only be UserCancelledRegistration or Unexpected, and the
                    // credential is null.
                    error != null -> _state.value =
                        Resource.Failure(mapToGallagherRegistrationError(error))
                }
            }

            override fun onAuthenticationTypeSelectionRequested(selector: SecondFactorAuthenticationTypeSelector) {
                this@GallagherRegistrationViewModel.selector = selector
                _twoFactor.value = Unit
            }
        })
    }

    /**
     * Does nothing when no selection request has arrived yet, because selector is still null.
     */
    fun onSecondFactorChosen(type: SecondFactorAuthenticationType) {
        selector?.select(true, type)
    }

    /**
     * Maps each listed SDK error subtype to one app error, and any subtype not listed falls back
     * to GenericError.Unexpected.
     */
    private fun mapToGallagherRegistrationError(registrationError: RegistrationError) =
        when (registrationError) {
            is RegistrationError.NetworkFailure -> GallagherRegistrationError.GenericError.NetworkFailure
            is RegistrationError.InvalidResponse -> GallagherRegistrationError.GenericError.InvalidResponse
            is RegistrationError.UserCancelledRegistration -> GallagherRegistrationError.GenericError.UserCancelledGeneric
            is RegistrationError.InvitationGone -> GallagherRegistrationError.InvitationError.InvitationGone
            is RegistrationError.InvitationNotFound -> GallagherRegistrationError.InvitationError.InvitationNotFound
            is RegistrationError.UserNotEnrolled -> GallagherRegistrationError.GenericError.UserNotEnrolled
            is RegistrationError.Unexpected -> GallagherRegistrationError.GenericError.Unexpected
            else -> GallagherRegistrationError.GenericError.Unexpected
        }

    /**
     * Extends Throwable so an instance can be used where a Throwable is needed, with errorCode as
     * its message.
     */
    sealed class GallagherRegistrationError(open val errorCode: String) : Throwable(errorCode) {
        /**
         * Invitation errors carry only a message resource, while GenericError also carries a title
         * resource.
         */
        sealed class InvitationError(
            override val errorCode: String,
            @StringRes val messageRes: Int
        ) :
            GallagherRegistrationError(errorCode) {
            object InvitationGone :
                InvitationError("invitationGone", R.string.gallagher_error_message_gone)

            object InvitationNotFound :
                InvitationError("invitationNotFound", R.string.gallagher_error_message_not_found)
        }

        sealed class GenericError(
            override val errorCode: String,
            @StringRes val titleRes: Int,
            @StringRes val messageRes: Int
        ) : GallagherRegistrationError(errorCode) {
            object NetworkFailure : GenericError(
                "networkFailure",
                R.string.gallagher_error_title_network,
                R.string.gallagher_error_message_network
            )

            object InvalidResponse : GenericError(
                "invalidResponse",
                R.string.common_something_went_wrong,
                R.string.gallagher_error_message_invalid
            )

            object UserCancelledGeneric : GenericError(
                "userCancelledRegistration",
                R.string.gallagher_error_title_cancelled,
                R.string.gallagher_error_message_cancelled
            )


            object UserNotEnrolled : GenericError(
                "userNotEnrolled",
                R.string.gallagher_error_title_not_enrolled,
                R.string.gallagher_error_message_not_enrolled
            )

            /**
             * Uses the same title and message resources as InvalidResponse, so the two differ only
             * in errorCode.
             */
            object Unexpected : GenericError(
                "unexpected",
                R.string.common_something_went_wrong,
                R.string.gallagher_error_message_invalid
            )
        }
    }
}
