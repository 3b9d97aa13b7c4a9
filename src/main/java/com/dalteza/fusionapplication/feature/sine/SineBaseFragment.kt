/*
 * Base fragment for Sine screens that turns Resource values into UI. Loading shows a titled
 * spinner in the content view and hides the footer button. Success reveals the footer and hands
 * the data to the subclass. Failure shows either a full-screen empty state or a modal, depending
 * on showErrorFullScreen. Both error paths offer a retry through executeAction and a
 * contact-support path that opens the trouble-registering screen. Subclasses supply the content
 * view, the optional footer button, the success handling and the action to retry.
 */
package com.dalteza.fusionapplication.feature.sine

import android.text.SpannableString
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment

abstract class SineBaseFragment(@LayoutRes contentLayoutId: Int) : CbreFragment(contentLayoutId) {

    /**
     * When true, failures replace the content with an inline empty state; when false, the default,
     * a modal dialog appears over the current content.
     */
    protected open var showErrorFullScreen: Boolean = false

    protected abstract val contentView: ContentView
    /**
     * Nullable so screens without a footer skip every visibility change through the safe calls.
     */
    protected abstract val footerButton: View?

    protected abstract fun onSuccess(data: List<*>?)
    /**
     * Retry hook, called from the modal's CTA and from the empty state's primary button.
     */
    protected abstract fun executeAction()

    override fun showLoading() {
        // Skips UI work once the fragment's view is gone, since a Resource can arrive after the
        // view has been destroyed.
        if (this.view != null) {
            contentView.showLoading(true, R.string.sine_loading_title, R.string.sine_loading_caption)
            footerButton?.visibility = View.GONE
        }
    }

    /**
     * Brings the content and footer back after a modal closes or before the support screen opens.
     */
    private fun showContent() {
        if (this.view != null) {
            contentView.showData()
            footerButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Shared by both modal variants: the CTA retries, the dismiss button goes to support, and any
     * close of the dialog returns the screen to its content.
     */
    protected open var listener: CbreModalDialog.ModalListener = object : CbreModalDialog.ModalListener {
        override fun onCtaClicked() {
            executeAction()
        }

        override fun onDismissClicked() {
            showTroubleRegisteringFragment()
        }

        override fun onDismissed() {
            showContent()
        }
    }

    /**
     * Content is restored first so the screen underneath is not left in a loading or error state,
     * then the support screen opens with the Sine request-access error code.
     */
    protected fun showTroubleRegisteringFragment() {
        if (this.view != null) {
            showContent()
            MobileAccessTroubleRegisteringFragment.newInstance(
                errorCode = MobileAccessTroubleRegisteringFragment.SINE_REQUEST_ACCESS,
                title = getStringFromResourceWrapper(R.string.contact_support),
                integrationName = MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_SINE
            ).display(requireActivity())
        }
    }

    /**
     * The footer is hidden while the error is shown. A sites-not-found error gets the no-user
     * message; every other throwable, null included, gets the generic message.
     */
    protected open fun showErrorState(throwable: Throwable?) {
        if (this.view != null) {
            footerButton?.visibility = View.GONE
            val emptyStateListener =
                EmptyStateView.EmptyStateListener {
                    executeAction()
                }
            // The secondary button, labelled contact support, opens the trouble-registering
            // screen, while emptyStateListener on the primary button retries.
            contentView.emptyStateSecondaryListener {
                showTroubleRegisteringFragment()
            }
            contentView.setEmptyState(
                when (throwable) {
                    is SineExceptions.SineGetSitesNotFoundException -> EmptyStateView.EmptyState(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sine_error_image),
                        getStringFromResourceWrapper(R.string.sine_no_user_title),
                        getStringFromResourceWrapper(R.string.sine_no_user_caption),
                        getStringFromResourceWrapper(R.string.try_again),
                        getStringFromResourceWrapper(R.string.contact_support),
                        false
                    )
                    else -> EmptyStateView.EmptyState(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sine_error_image),
                        getStringFromResourceWrapper(R.string.common_something_went_wrong),
                        getStringFromResourceWrapper(R.string.sine_error_caption),
                        getStringFromResourceWrapper(R.string.try_again),
                        getStringFromResourceWrapper(R.string.contact_support),
                        false
                    )
                },
                emptyStateListener
            )
        }
    }

    /**
     * Builds the modal with the same two text variants as showErrorState and shows it through the
     * parent fragment manager with no tag.
     */
    protected open fun showErrorModal(throwable: Throwable?) {
        when (throwable) {
            is SineExceptions.SineGetSitesNotFoundException -> {
                CbreModalDialog.newInstance(
                    getStringFromResourceWrapper(R.string.sine_no_user_title),
                    SpannableString(getStringFromResourceWrapper(R.string.sine_no_user_caption)),
                    resourceWrapper.getDrawable(R.drawable.ic_sine_error_image),
                    getStringFromResourceWrapper(R.string.try_again),
                    getStringFromResourceWrapper(R.string.contact_support),
                    listener = listener
                )
            }
            else -> {
                CbreModalDialog.newInstance(
                    getStringFromResourceWrapper(R.string.common_something_went_wrong),
                    SpannableString(getStringFromResourceWrapper(R.string.sine_error_caption)),
                    resourceWrapper.getDrawable(R.drawable.ic_sine_error_image),
                    getStringFromResourceWrapper(R.string.try_again),
                    getStringFromResourceWrapper(R.string.contact_support),
                    listener = listener
                )
            }
        }.show(parentFragmentManager, null)
    }

    protected open fun handleError(throwable: Throwable?) {
        // The flag is read each time an error arrives, so a subclass may switch modes between
        // calls.
        if (showErrorFullScreen) {
            showErrorState(throwable)
        } else {
            showErrorModal(throwable)
        }
    }

    /**
     * Loading goes through showLoading and Failure through handleError. Success makes the footer
     * visible before delegating, and leaves it to onSuccess to move the content view out of
     * loading.
     */
    protected fun handleState(resource: Resource<out List<*>?>) {
        when (resource) {
            is Resource.Failure -> handleError(resource.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                footerButton?.visibility = View.VISIBLE
                onSuccess(resource.data)
            }
        }
    }
}
