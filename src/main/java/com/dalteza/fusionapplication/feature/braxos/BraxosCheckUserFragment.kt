/*
 * Starts Braxos provisioning when the screen first appears and sends the user to the next screen
 * based on the result. provision() asks the view model to provision only through
 * Utility.ifNetworkConnected. The settings action on networkConnectionSettingParam sets a flag, so
 * the next onResume retries once. The observer registered in onViewCreated shows loading, hands
 * failures to handleError and opens the elevator screen for any other state. Both navigation paths
 * first wait 125 ms by posting to the view.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.NetworkConnectionSettingParam
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.Utility
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class BraxosCheckUserFragment :
    Hilt_BraxosCheckUserFragment(R.layout.fragment_mobile_access_check_user) {
    /**
     * Set only by the network settings action and cleared by onResume before it retries, so each
     * trip to settings gives one extra provision attempt.
     */
    private var shouldRefreshTokenOnResume: Boolean = false
    private var hasStartedProvisioning: Boolean = false
    val provisioningViewModel: BraxosProvisioningViewModel by viewModels()

    override fun onStart() {
        super.onStart()
        // Runs on the first start only; later provisioning comes from onResume after network settings.
        if (!hasStartedProvisioning) {
            hasStartedProvisioning = true
            provision()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshTokenOnResume) {
            shouldRefreshTokenOnResume = false
            provision()
        }
    }

    private val networkConnectionSettingParam = NetworkConnectionSettingParam(
        true,
        object : NetworkConnectionSettingParam.PreLaunchSettingsAction {
            override fun action() {
                shouldRefreshTokenOnResume = true
            }
        }
    )

    private fun provision() {
        // The view model is called only from inside this block, so without a connection it is
        // never asked; the param supplies the settings action that arms the retry on resume.
        Utility.ifNetworkConnected(context, networkConnectionSettingParam, false, getBraxosNetworkAnalytics()) {
            provisioningViewModel.provision()
        }
    }

    private fun initObservers() {
        // Any state that is neither Loading nor Failure counts as success. The delay is posted
        // through view?, so if the view is already gone nothing is posted and no screen opens.
        provisioningViewModel.provisionLiveData.observe(this@BraxosCheckUserFragment) { resource ->
            when (resource) {
                is Resource.Loading -> showLoading()
                is Resource.Failure -> handleError(resource)
                else -> view?.postDelayed({
                    // If the fragment is detached when the delayed callback runs, activity is null
                    // and navigation is skipped.
                    activity?.let { fragmentActivity ->
                        BraxosElevatorFragment.newInstance()
                            .display(fragmentActivity, false)
                    }
                }, 125)
            }
        }
    }

    private fun startConfirmDetailsFragment(tokenError: BraxosTokenException?) {
        // The reset comes before the new screen is shown, just as each action in the refresh token
        // dialog resets before retrying or leaving.
        provisioningViewModel.resetProvisionFlow()
        BraxosConfirmDetailsFragment.newInstance(tokenError)
            .display(requireActivity(), false)
    }

    private fun handleError(resource: Resource.Failure<Long>) {
        // The activity is captured before the delay, so a detached fragment throws here rather
        // than inside the callback, and the callback navigates with this activity.
        val fragmentActivity = requireActivity()
        view?.postDelayed({
            // For example, BraxosNotRegisteredException opens confirm details with no token error,
            // while an expired refresh token passes its exception on as the token error.
            when (resource.throwable) {
                is BraxosProfileNotMatchedException -> {
                    BraxosProfileLinkingFragment
                        .newInstance()
                        .display(fragmentActivity, false)
                }
                is BraxosNotRegisteredException -> startConfirmDetailsFragment(null)
                is BraxosRefreshTokenException ->
                    showBraxosGeneralError(this, object : CbreModalDialog.ModalListener {
                        override fun onDismissImageViewClicked() {
                            provisioningViewModel.resetProvisionFlow()
                            onBackPressed()
                        }

                        override fun onCtaClicked() {
                            provisioningViewModel.resetProvisionFlow()
                            // The retry calls the view model directly and skips the connectivity
                            // check that provision() does.
                            provisioningViewModel.provision()
                        }

                        override fun onDismissClicked() {
                            provisioningViewModel.resetProvisionFlow()
                            onBackPressed()
                            // After going back, it opens the support screen for the Braxos
                            // integration with the contact support title.
                            MobileAccessTroubleRegisteringFragment.newInstance(
                                MobileAccessTroubleRegisteringFragment.BRAXOS_REQUEST_ACCESS,
                                title = getStringFromResourceWrapper(R.string.contact_support),
                                integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_BRAXOS
                            ).display(fragmentActivity)
                        }
                    })
                is BraxosRefreshTokenExpiredException -> {
                    val tokenError = resource.throwable as BraxosTokenException
                    startConfirmDetailsFragment(tokenError)
                }
                else -> showBraxosGeneralError(this, object : CbreModalDialog.ModalListener {
                    // Runs when the general error is dismissed: it pops the parent manager's back
                    // stack immediately and then logs the failure.
                    override fun onDismissed() {
                        parentFragmentManager.popBackStackImmediate()
                        Timber.e(resource.throwable, "undefined error during provisioning")
                    }
                })
            }
        }, 125)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    companion object {
        @JvmStatic
        fun newInstance(): BraxosCheckUserFragment {
            return BraxosCheckUserFragment()
        }
    }
}
