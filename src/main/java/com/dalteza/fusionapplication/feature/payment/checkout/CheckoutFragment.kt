/*
 * Runs a checkout screen built from a CheckoutInfo and an AdHocOrderCostItem passed in the
 * arguments, and shows what the CheckoutViewModel's LiveData streams report. onViewCreated asks
 * the view model to build the list (state stream), and the submit button sends the order (checkout
 * stream). A NoPaymentMethod failure opens a payment-method bottom sheet whose choice goes back to
 * the view model. A PaymentChallenge on the payment stream starts the Stripe next action, whose
 * result returns through onActivityResult to paymentCompleted. The Stripe key and account are kept
 * in saved state so the Stripe client can be rebuilt after recreation.
 */
package com.dalteza.fusionapplication.feature.payment.checkout

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.CbreModalDialog.DisplayMode.ORDER_ERROR
import com.dalteza.fusionapplication.common.CbreModalDialog.DisplayMode.UPDATE_REQUIRED
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentCheckoutBinding
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutInfo.SpacesCheckoutInfo
import com.dalteza.fusionapplication.feature.payment.checkout.model.NoPaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.PaymentResultListener.PaymentResult.Failure
import com.dalteza.fusionapplication.utility.extensions.PaymentResultListener.PaymentResult.Success
import com.dalteza.fusionapplication.utility.extensions.PaymentResultListener.PaymentResult.Unsuccessful
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult.PaymentChallenge
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener.PaymentStateResult.UnknownProvider
import com.dalteza.fusionapplication.utility.extensions.handlePaymentResult
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment(R.layout.fragment_checkout) {

    val viewModel: CheckoutViewModel by viewModels()

    private val binding by viewBinding(FragmentCheckoutBinding::bind)

    /**
     * Set in onViewCreated from the arguments; reading it earlier throws because it is lateinit.
     */
    private lateinit var info: CheckoutInfo
    private lateinit var costItem: AdHocOrderCostItem
    /**
     * Created either when a PaymentChallenge arrives or in onCreate from a saved key; the key and
     * account below are what gets saved to rebuild it.
     */
    private lateinit var stripe: Stripe
    private var stripeKey: String? = null
    private var stripeAccount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a saved key triggers the rebuild; the account may still be null, and Stripe is
        // built with it as is.
        savedInstanceState?.getString("stripe_key")?.let { key ->
            stripeKey = key
            stripeAccount = savedInstanceState.getString("stripe_account")
            stripe = Stripe(requireContext().applicationContext, key, stripeAccount)
        }
        // Observers use the fragment as owner and are registered once per fragment instance, not
        // once per view, so view recreation adds no duplicates.
        viewModel.state.observe(this, ::handleState)
        viewModel.checkout.observe(this, ::handleCheckout)
        viewModel.navigateBack.observe(this, { onBackPressed() })
        viewModel.payment.observe(this, ::handlePayment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no challenge has happened yet, which makes the restore in onCreate skip
        // the rebuild.
        outState.putString("stripe_key", stripeKey)
        outState.putString("stripe_account", stripeAccount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val infoArgs = requireArguments()
        // require throws IllegalArgumentException on a missing key, while a value of the wrong
        // type throws IllegalStateException; newInstance supplies both keys.
        require(infoArgs.containsKey("info_item")) { "Bundle has no key info_item" }
        info = infoArgs.get("info_item") as? CheckoutInfo
            ?: throw IllegalStateException("Wrong type found in Bundle for key info_item")

        val costItemArgs = requireArguments()
        require(costItemArgs.containsKey("cost_item")) { "Bundle has no key cost_item" }
        costItem = costItemArgs.get("cost_item") as? AdHocOrderCostItem
            ?: throw IllegalStateException("Wrong type found in Bundle for key cost_item")

        binding.cbreToolbarView.setTitle(info.toolbarTitle)
        binding.submitBookingBtn.text = getStringFromResourceWrapper(R.string.book_now)
        binding.submitBookingBtn.setOnClickListener { viewModel.submitOrder(info, costItem) }

        // Runs on every view creation, so the list is rebuilt after the view is recreated.
        viewModel.buildCheckout(info, costItem)
    }

    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Failure -> {
                hideLoading()
                Timber.e(state.throwable)
            }
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                binding.listView.withItems(state.data)
                // Removing before posting keeps repeated Success results from queueing several
                // runnables; the post lets the RecyclerView lay out the new items before
                // visibility is measured.
                binding.listView.removeCallbacks(buttonRunnable)
                binding.listView.post(buttonRunnable)
            }
        }
    }

    private fun handleCheckout(checkout: Resource<ConfirmationScreenModel>) {
        when (checkout) {
            is Resource.Failure -> {
                hideLoading()
                // A missing payment method is a normal step, not an error: the user picks one and
                // setPaymentMethod continues the order.
                if (checkout.throwable is NoPaymentMethod) {
                    selectPaymentMethod()
                }
                else {
                    Timber.e(checkout.throwable)
                    val message = checkout.throwable?.localizedMessage
                    // Failures with a null or blank message are only logged, with no dialog.
                    if (!message.isNullOrBlank()) {
                        CbreModalDialog.newInstance(
                            title = getStringFromResourceWrapper(R.string.common_something_went_wrong),
                            message = SpannableString(message),
                            icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_cross),
                            ctaText = getStringFromResourceWrapper(R.string.common_close)
                        ).show(parentFragmentManager, null)
                    }
                }
            }
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                // Only SpacesCheckoutInfo opens the confirmation screen; every other CheckoutInfo
                // type gets no visible result on success.
                when (info) {
                    is SpacesCheckoutInfo -> {
                        ConfirmationFragment.newInstance(checkout.data).display(requireActivity())
                    }
                    else -> Unit //Intentionally left blank
                }
            }
        }
    }

    private fun handlePayment(payment: PaymentStateResult) {
        when (payment) {
            is PaymentChallenge -> {
                val appContext = requireContext().applicationContext
                // The global configuration and the client both use the challenge's public key; the
                // key and account are kept so onSaveInstanceState can restore the client for the
                // result callback.
                PaymentConfiguration.init(appContext, payment.publicKey)
                stripe = Stripe(appContext, payment.publicKey, payment.account)
                stripeKey = payment.publicKey
                stripeAccount = payment.account
                // The outcome of this action comes back through onActivityResult, which needs
                // stripe to be set.
                stripe.handleNextActionForPayment(this, payment.clientSecret)
            }
            else -> if (payment == UnknownProvider) {
                val listener = object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        // The dialog's call to action sends the user to the Play Store.
                        AppUtil.goToPlayStore(requireContext())
                    }
                }
                CbreModalDialog.newInstance(UPDATE_REQUIRED, listener).show(parentFragmentManager, null)
            }
        }
    }

    private fun selectPaymentMethod() {
        val bottomSheet = SelectPaymentMethodBottomSheet.newInstance(info.paymentOptions)
            .apply { setListener { viewModel.setPaymentMethod(info, it, costItem) } }
        bottomSheet.show(parentFragmentManager, null)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Assumes a PaymentChallenge has already set stripe, or onCreate restored it; otherwise
        // this lateinit access throws.
        stripe.handlePaymentResult(requestCode, data) {
            // Both Success and Unsuccessful mark the payment completed in the view model; only
            // Failure shows the order error dialog.
            when (it) {
                is Unsuccessful, is Success -> viewModel.paymentCompleted(info)
                is Failure -> CbreModalDialog.newInstance(ORDER_ERROR).show(parentFragmentManager, null)
            }
        }
    }

    // Shows the submit button only when the whole list fits on screen
    private val buttonRunnable: Runnable = Runnable {
        // A null context means the fragment is detached, so returning early keeps the binding from
        // being read.
        if (context == null) return@Runnable

        val lm = binding.listView.layoutManager as LinearLayoutManager
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastCompletelyVisibleItemPosition()

        // With 5 items, first visible 0 and last completely visible 4 gives VISIBLE; if only 3
        // fits completely, GONE. An empty list reports no first position, so it also gives GONE.
        val isVisible = firstVisible == 0 && lastVisible == lm.itemCount - 1

        binding.submitBookingBtn.visibility = if (isVisible) VISIBLE else GONE
        // The view model is told only when the button becomes visible, and only after a further
        // post.
        if (isVisible) binding.listView.post { viewModel.hideSubmitButton() }
    }

    companion object {
        /**
         * bundleOf fills the two keys that onViewCreated requires; it throws if a value is not a
         * type a Bundle can hold.
         */
        @JvmStatic
        fun newInstance(info: CheckoutInfo, costItem: AdHocOrderCostItem) =
            CheckoutFragment().apply { arguments = bundleOf("info_item" to info, "cost_item" to costItem) }
    }
}
