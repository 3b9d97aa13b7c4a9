/*
 * Shows one subscription taken from the fragment arguments and serves as the presenter's Display,
 * so the presenter decides what text, card state, buttons and dialogs appear. onCreate reads the
 * SubscriptionDetails, builds the interactor from it, the building data and two repositories, then
 * builds the presenter and registers it as the interactor's callback listener. onViewCreated asks
 * the presenter to load the details, and later updates come back through
 * updateSubscriptionDetails. A card picked in ManageCardsFragment returns as a fragment result,
 * and network-dependent actions run only inside Utility.ifNetworkConnected.
 */
package com.dalteza.fusionapplication.feature.subscription.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository
import com.dalteza.fusionapplication.databinding.FragmentSubscriptionBinding
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryFragment
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions
import com.dalteza.fusionapplication.utility.listener.DialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Screen to display details about a subscription
 */

private const val SUBSCRIPTION_DETAILS_KEY = "SUBSCRIPTION_MODEL"

@AndroidEntryPoint
class SubscriptionDetailsFragment : Hilt_SubscriptionDetailsFragment(R.layout.fragment_subscription),
    SubscriptionDetailsPresenter.Display {

    private val binding: FragmentSubscriptionBinding by viewBinding(FragmentSubscriptionBinding::bind)

    @Inject
    lateinit var hostApi: HostApi

    private lateinit var subscriptionDetails: SubscriptionDetails

    private lateinit var presenter: SubscriptionDetailsPresenter
    private lateinit var interactor: SubscriptionDetailsInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so a result delivered before the view exists is still received;
        // the card id and last four digits are passed on even if a key is absent, in which case
        // getString yields null.
        setFragmentResultListener(ManageCardsFragment.SELECTED_CARD) { _, bundle ->
            Utility.ifNetworkConnected(context) {
                presenter.onCreditCardSelected(
                    bundle.getString(ManageCardsFragment.CARD_ID),
                    bundle.getString(ManageCardsFragment.LAST_4)
                )
            }
        }

        // The cast throws if the argument is missing or of another type, so the fragment should be
        // created through newInstance.
        subscriptionDetails = requireArguments().getSerializable(SUBSCRIPTION_DETAILS_KEY) as SubscriptionDetails

        interactor = SubscriptionDetailsInteractor(
            subscriptionDetails,
            cbreConfig.buildingData,
            SubscriptionRepository(),
            PaymentRepositoryImpl(hostApi)
        )
        presenter = SubscriptionDetailsPresenter(this, interactor)
        // Set before any request is made, so interactor results reach the presenter.
        interactor.setOnCallbackListener(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here as well as in onResume because the call on the next line may report back before
        // onResume runs.
        presenter.display = this
        presenter.retrieveSubscriptionDetails(subscriptionDetails)
        cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.subscriptions_title))
        binding.txtSubscriptionName.text = subscriptionDetails.subscriptionName

        // The selector opens ManageCardsFragment with its default setup, while the add button
        // below opens it in SELECT mode.
        binding.creditCardSelector.setCreditCardSelectorListener { ManageCardsFragment().display(activity) }
        binding.btnCancel.setOnClickListener {
            Utility.ifNetworkConnected(context) {
                presenter.onCancelButtonClicked(subscriptionDetails)
            }
        }

        binding.addBtn.setOnClickListener {
            ManageCardsFragment.newInstance(CardEditMode.SELECT).display(requireActivity())
        }

        binding.tvSubscriptionHistory.setOnClickListener {
            SubscriptionHistoryFragment.newInstance().display(activity)
        }

        // The cancel button starts hidden and appears only when showCancelButton is called.
        hideCancelButton()
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    override fun onPause() {
        super.onPause()
        // Cleared while paused so presenter callbacks arriving then do not touch the view binding.
        presenter.display = null
    }

    override fun hideCreditCardSelector() {
        binding.creditCardSelector.visibility = View.GONE
    }

    /**
     * A known card makes the not-found error and the add button irrelevant, so both are hidden.
     */
    override fun showCreditCardDetails(cardModel: CardModel) {
        binding.creditCardSelector.setCardLast4Digits(cardModel.last4)
        binding.creditCardSelector.visibility = View.VISIBLE
        binding.creditCardError.visibility = View.GONE
        binding.addBtn.visibility = View.GONE
    }

    override fun disableCreditCardChange() {
        binding.creditCardSelector.disableChangeCreditCard()
    }

    /**
     * Shows the add button with the error so the user can pick a card in SELECT mode.
     */
    override fun showCreditCardNotFoundError() {
        binding.creditCardError.visibility = View.VISIBLE
        binding.addBtn.visibility = View.VISIBLE
    }

    override fun showCreditCardProgressBar() {
        binding.creditCardProgress.visibility = View.VISIBLE
    }

    override fun hideCreditCardProgressBar() {
        binding.creditCardProgress.visibility = View.GONE
    }

    override fun showActiveSubscriptionDetails() {
        // Converted to Double for the %.2f field; with currency symbol $ and cost 9.5 the text
        // ends with $9.50, with no space between symbol and amount, and the default locale decides
        // the decimal separator.
        val cost: Double = subscriptionDetails.subscriptionCost.toDouble()
        binding.txtSubscriptionDetails.text = String.format(
            "%s %s %s %s%.2f",
            getStringFromResourceWrapper(R.string.sub_auto_renew_1),
            subscriptionDetails.renewalDate, getStringFromResourceWrapper(R.string.sub_auto_renew_2),
            cbreConfig.buildingData.currencySymbol,
            cost
        )
    }

    override fun showCanceledSubscriptionDetails() {
        binding.txtSubscriptionDetails.text = String.format(
            "%s %s",
            getStringFromResourceWrapper(R.string.sub_cancelled),
            subscriptionDetails.renewalDate
        )
    }

    override fun showPendingSubscriptionDetails() {
        binding.txtSubscriptionDetails.setText(R.string.sub_pending)
    }

    override fun showApprovedSubscriptionDetails() {
        // The start date is wrapped in b tags and the whole string is rendered as HTML, so only
        // the date shows in bold.
        binding.txtSubscriptionDetails.text = SpannableExtensions.toHtml(
            getStringFromResourceWrapper(R.string.sub_approved)
                    + "<b>" + subscriptionDetails.startDate + "</b>"
        )
    }

    override fun setCancelButtonEnabled() {
        binding.btnCancel.isEnabled = true
    }

    /**
     * resource is a string resource id used as the disabled button's label; the grey background
     * marks it as inactive.
     */
    override fun setCancelButtonDisabled(resource: Int) {
        binding.btnCancel.text = getStringFromResourceWrapper(resource)
        binding.btnCancel.isEnabled = false
        binding.btnCancel.setBackgroundColor(Color.GRAY)
    }

    override fun showCancelButton() {
        binding.btnCancel.visibility = View.VISIBLE
    }

    override fun hideCancelButton() {
        binding.btnCancel.visibility = View.GONE
    }

    /**
     * Order matters: the fragment and interactor get the new data first, then the presenter
     * redraws the text and cancel button from it, and the card details are fetched only when a
     * network connection is available.
     */
    override fun updateSubscriptionDetails(subscriptionDetails: SubscriptionDetails) {
        this.subscriptionDetails = subscriptionDetails
        interactor.setSubscriptionData(subscriptionDetails)
        presenter.setupSubscriptionDetails(subscriptionDetails)
        presenter.setupCancelButton(subscriptionDetails)
        Utility.ifNetworkConnected(context) { presenter.getCreditCardDetails() }
    }

    override fun showCancelConfirmDialog(dialogListener: DialogListener) {
        Utility.getConfirmDialog(
            activity,
            getStringFromResourceWrapper(R.string.cancel_title),
            getStringFromResourceWrapper(
                R.string.alert_cancel,
                subscriptionDetails.subscriptionName
            ),
            getStringFromResourceWrapper(R.string.yes),
            getStringFromResourceWrapper(R.string.no),
            false,
            dialogListener
        )
    }

    /**
     * The message ends with three dots followed by the digits, e.g. a card ending 1234 gives
     * ...1234.
     */
    override fun showUpdateCreditCardDialog(cardLastFourDigits: String, dialogListener: DialogListener) {
        Utility.getConfirmDialog(
            activity,
            getStringFromResourceWrapper(R.string.update_credit_card_title),
            "${getStringFromResourceWrapper(R.string.update_credit_card_message)}...$cardLastFourDigits",
            getStringFromResourceWrapper(R.string.yes),
            getStringFromResourceWrapper(R.string.no),
            false,
            dialogListener
        )
    }

    /**
     * Checks the home tab in the bottom navigation before the default back handling, whose result
     * is returned unchanged.
     */
    override fun onBackPressed(): Boolean {
        setBottomNavigationbarHomeChecked()
        return super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(subscriptionDetails: SubscriptionDetails): SubscriptionDetailsFragment =
            SubscriptionDetailsFragment().apply {
                // Uses the same key that onCreate reads; bundleOf stores the value as
                // Serializable, which matches the getSerializable call there.
                arguments = bundleOf(SUBSCRIPTION_DETAILS_KEY to subscriptionDetails)
            }
    }
}
