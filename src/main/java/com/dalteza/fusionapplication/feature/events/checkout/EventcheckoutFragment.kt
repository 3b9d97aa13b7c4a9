/*
 * Shows the checkout screen for one session of an event and places the booking through
 * `EventCheckoutPresenter`. The event, session index, cost breakdown and booking payload are read
 * from the arguments, and `renderUI` turns them into an order summary list, payment options, terms
 * and privacy views, and two place-order buttons. A tap checks the payment selection and the
 * mandatory policies. It then calls the presenter, which reports back through the `Display`
 * callbacks: `onTnCsAccepted` continues to `bookEvent`, a payment challenge runs through Stripe
 * and ends in `confirmPayment`, and a cost error can lead to `updatePrices`. The presenter's
 * `display` is set in `onViewCreated` and `onResume` and cleared in `onPause`, so it holds no
 * reference to the fragment while the fragment is paused.
 */
package com.dalteza.fusionapplication.feature.events.checkout

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.response.adhocorder.mapToCartCustomFieldCostAdapterItem
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.policy.Policy
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.data.repository.PolicyRepository
import com.dalteza.fusionapplication.databinding.FragmentEventCheckoutBinding
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.events.bookings.EventBookingSuccessFragment
import com.dalteza.fusionapplication.feature.events.checkout.adapteritems.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.events.checkout.adapteritems.CartProductGeneralAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.DividerAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.extensions.PaymentResultListener
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.handlePaymentResult
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects `hostApi` before `onCreate` runs, so `onCreate` can build the interactor with it.
 */
@AndroidEntryPoint
class EventcheckoutFragment :
    Hilt_EventcheckoutFragment(R.layout.fragment_event_checkout),
    EventCheckoutPresenter.Display {

    private val binding by viewBinding(FragmentEventCheckoutBinding::bind)

    @Inject
    lateinit var hostApi: HostApi

    private var currentEvent: EventDetails? = null
    /**
     * -1 means no session was supplied; `onViewCreated` treats it, or a missing event, as an error
     * state.
     */
    private var sessionPosition = -1

    private var adHocOrderCostItem: AdHocOrderCostItem? = null

    private var presenter: EventCheckoutPresenter? = null
    /**
     * Booking payload sent to the presenter. It is never changed in place; each `+` builds a new
     * map, and a key added again replaces its earlier value.
     */
    private var payLoadData = mapOf<String, Any?>()

    /**
     * Set only in `presentPaymentChallenge`, together with `bookingId`; `onActivityResult` checks
     * that both are initialized before touching them.
     */
    private lateinit var stripe: Stripe
    private lateinit var bookingId: String

    private var terms: Policy? = null
    private var policies: Policy? = null
    /**
     * Zero marks a free booking: no payment method is required, no payment timing is added, and
     * payment dividers are hidden.
     */
    private var totalCostOfEvent = 0f
    private var currencySymbolOfEvent: String = ""

    companion object {
        /**
         * Keys written here must match the ones read in `onViewCreated` and rewritten in
         * `updatePrices`. The event, cost item and map go into the bundle as `Serializable`
         * values.
         */
        fun newInstance(
            sessionPosition: Int,
            currentEvent: EventDetails?,
            adHocOrderCostItem: AdHocOrderCostItem,
            payLoadData: Map<String, Any?>
        ): EventcheckoutFragment {
            val evfragment = EventcheckoutFragment()
            evfragment.arguments = bundleOf(
                "positionSession" to sessionPosition,
                EventDetails::class.java.name to currentEvent,
                "adhocCostItem" to adHocOrderCostItem,
                "payLoadingData" to payLoadData
            )
            return evfragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The interactor receives the repositories and building data, and reports results to the
        // presenter through `onCallbackListener`.
        val interActor = EventCheckoutInteractor(PaymentRepositoryImpl(hostApi), PolicyRepository(), EventsRepository(), AdhocOrderRepository(), cbreConfig.buildingData)
        presenter = EventCheckoutPresenter(interActor, sharedPrefWrapper, resourceWrapper)
        interActor.onCallbackListener = presenter?: return
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here as well as in `onResume`, so presenter callbacks reach this view as soon as it
        // exists.
        presenter?.display = this
        setupToolbar()
        currentEvent = arguments?.getSerializable(EventDetails::class.java.name) as EventDetails?
        sessionPosition = arguments?.getInt("positionSession") ?: -1
        adHocOrderCostItem = arguments?.getSerializable("adhocCostItem") as AdHocOrderCostItem?
        payLoadData = arguments?.getSerializable("payLoadingData") as Map<String, Any?>

        // Without an event or a session there is nothing to price, so the content and the fixed
        // button are hidden and a generic error is shown.
        if (currentEvent == null || sessionPosition == -1) {
            binding.scrollView.visibility = View.GONE
            binding.placeEventOrderBtn.visibility = View.GONE
            showError(R.string.error)
        } else {
            renderUI()
            // Settles the button placement once the first layout is done.
            updateBookButtonVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.display = this
    }

    /**
     * Clearing `display` detaches the view while paused; `onResume` attaches it again.
     */
    override fun onPause() {
        super.onPause()
        presenter?.display = null
    }

    private fun setupToolbar() {
        cbreToolbar.setOnBackClickListener { onBackPressed() }
    }

    /**
     * Rebuilds the whole screen from `currentEvent` and `adHocOrderCostItem`. It runs on first
     * display and again from `updatePrices`, so each run replaces the list items and overwrites
     * the `cost` key in the payload.
     */
    private fun renderUI() {
        currentEvent?.let {
            val session = it.sessionList?.get(sessionPosition)
            binding.tvEventTitle.text = it.title.orEmpty()
            // The session text joins the next-session text and the bracketed duration; for example
            // "S" and "D" give "S (D)". When both are missing the text is empty and the view is
            // hidden.
            val title = session?.nextSession.orEmpty() + (session?.duration?.let { dur -> " ($dur)" }.orEmpty())
            binding.eventTimeDuration.text = title
            binding.eventTimeDuration.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            currencySymbolOfEvent = it.currencySymbol.orEmpty()
            val items = mutableListOf<AdapterItem<*>>()
            // The header's edit-cart action goes back to the previous screen, where the cart can
            // be changed.
            items.add(
                MenuHeaderAdapterItem(
                    getStringFromResourceWrapper(R.string.ordering_your_order),
                    null,
                    getStringFromResourceWrapper(R.string.ordering_edit_cart),
                    ListSectionHeaderView.ListSectionHeaderListener {
                        onBackPressed()
                    }
                )
            )

            var showDiscount = false
            // Without a cost item only the header is listed, `totalCostOfEvent` stays 0, and the
            // booking follows the free path.
            adHocOrderCostItem?.let {costItem ->
                totalCostOfEvent = costItem.totalCost.toFloat()
                payLoadData = payLoadData + ("cost" to costItem.totalCost)
                val paymentMethods = mutableListOf<PaymentType>()
                // Payment types are offered only when something is owed: CARD when `payNow` is
                // true and LATER when `payLater` is true. A free event gets an empty list.
                if (totalCostOfEvent > 0) {
                    if (currentEvent?.payNow == true)
                        paymentMethods.add(PaymentType.CARD)
                    if (currentEvent?.payLater == true)
                        paymentMethods.add(PaymentType.LATER)
                }
                binding.paymentDetailsView.initialise(paymentMethods)
                // Saved cards are fetched only when card payment is possible; the presenter hands
                // one back through `presentCard`.
                if (totalCostOfEvent > 0) {
                    if (currentEvent?.payNow == true) Utility.ifNetworkConnected(context) { presenter?.getCards() }
                }

                val title = currentEvent?.title.orEmpty()

                items.add(
                    CartProductAdapterItem(
                        id = "event",
                        name = title,
                        count = 1,
                        cost = costItem.ticketCost.toFloat(),
                        currencySymbol = currencySymbolOfEvent
                    )
                )
                // Each custom field cost becomes its own row, with its list index as a string for
                // the id.
                val customItems = costItem.customFieldCosts.mapIndexed { index, customFieldCost -> customFieldCost.mapToCartCustomFieldCostAdapterItem(index.toString(), currencySymbolOfEvent) }
                items.addAll(customItems)
                showDiscount = !costItem.discountDescription.isNullOrBlank()
                items.add(DividerAdapterItem())
                // The subtotal row appears only when it differs from the total. For example,
                // subtotal 20 and total 20 show no row, while subtotal 20 plus tax 2, giving a
                // total of 22, shows it.
                if (costItem.subtotal != costItem.totalCost) {
                    items.add(
                        CartProductGeneralAdapterItem(
                            id = "subTotal",
                            name = if (costItem.tax?.taxInclusive == true)
                                getStringFromResourceWrapper(R.string.ordering_sub_total_inc_tax)
                            else
                                getStringFromResourceWrapper(R.string.ordering_sub_total),
                            cost = costItem.subtotal.toFloat().formatPrice(currencySymbolOfEvent, true)
                        )
                    )
                }

                if (showDiscount) {
                    items.add(
                        CartProductGeneralAdapterItem(
                            id = "discount",
                            name = getStringFromResourceWrapper(R.string.ordering_discount),
                            cost = "${costItem.discountDescription}  ${(-costItem.discount.toFloat()).formatPrice(currencySymbolOfEvent, true)}",
                            isTitleBold = false,
                            isCostBold = false,
                            costColor = R.color.success_green
                        )
                    )
                }

                // The tax row appears only when the cost item carries tax. It uses the generic
                // label when the tax has no name.
                costItem.tax?.let {tax ->
                    items.add(
                        CartProductGeneralAdapterItem(
                            id = "tax",
                            name = if (tax.taxName.isNullOrBlank())
                                getStringFromResourceWrapper(R.string.ordering_tax)
                            else
                                getStringFromResourceWrapper(R.string.ordering_tax_with_name, tax.taxName),
                            cost = tax.taxComponent.toFloat().formatPrice(currencySymbolOfEvent, true)
                        )
                    )
                }

                items.add(
                    CartProductGeneralAdapterItem(
                        id = "total",
                        name = getStringFromResourceWrapper(R.string.common_total),
                        cost = costItem.totalCost.toFloat().formatPrice(currencySymbolOfEvent, true),
                        isTitleBold = true,
                        isCostBold = true
                    )
                )
            }

            binding.rvOrderSummary.withItems(items)

            terms = currentEvent?.eventPolicies?.eventTerms
            policies = currentEvent?.eventPolicies?.eventPrivacy
            // True when `payLater` and `payNow` differ. For example, `payNow` true and `payLater`
            // false give true, and both true give false. Together with a non-zero cost, it decides
            // whether the policy views draw a divider.
            val showPaymentTerms = (currentEvent?.payLater != currentEvent?.payNow)
            terms?.let {
                binding.vTerms.render(
                    terms = it,
                    showDivider = totalCostOfEvent != 0F && showPaymentTerms,
                ) {
                    // The callback handed to `render` runs the button placement check again,
                    // because a change in the policy view can change the content height.
                    updateBookButtonVisibility()
                }
            }
            policies?.let {
                binding.vPolicies.render(
                    terms = it,
                    showDivider = totalCostOfEvent != 0F && showPaymentTerms && terms == null,
                ) {
                    updateBookButtonVisibility()
                }
            }

            // With no policy views, a placeholder fills the space they would take at the bottom.
            if (terms==null && policies==null) {
                binding.vBottomPlaceHolder.visibility = View.VISIBLE
            }

            // Both buttons get the same label and the same click action;
            // `updateBookButtonVisibility` shows exactly one of them.
            binding.placeEventOrderBtn.text = getStringFromResourceWrapper(R.string.ordering_place_order, totalCostOfEvent.formatPrice(currencySymbolOfEvent))
            binding.placeEventOrderBtnScrollable.text = getStringFromResourceWrapper(R.string.ordering_place_order, totalCostOfEvent.formatPrice(currencySymbolOfEvent))

            binding.placeEventOrderBtn.setOnClickListener { validateDataAndCallApi() }
            binding.placeEventOrderBtnScrollable.setOnClickListener { validateDataAndCallApi() }

        }
    }

    /**
     * Place-order flow. On a paid booking with no method selected, it opens the payment selector
     * and stops, so the user must tap again. Otherwise it adds the payment timing, checks the
     * mandatory policies, and either books at once or first asks the presenter to accept the
     * policies.
     */
    private fun validateDataAndCallApi() {
        if (totalCostOfEvent != 0f && binding.paymentDetailsView.paymentMethod == null) {
            binding.paymentDetailsView.displayPaymentSelector(parentFragmentManager)
        } else {
            if (totalCostOfEvent != 0f) {
                val card = binding.paymentDetailsView.paymentMethod as? PaymentMethod.CardMethod
                // A card with a non-blank id gives `pay_now` plus `card_id`. Any other selection,
                // such as pay later, gives `pay_later`. Because `+` replaces existing keys,
                // repeated taps update these values without duplicating them.
                payLoadData = payLoadData + if (card?.id.isNullOrBlank()) mapOf("payment_timing" to "pay_later") else mapOf(
                    "payment_timing" to "pay_now",
                    "card_id" to (card?.id ?: "")
                )
            }

            // With no policies there is nothing to accept, so the booking request goes out
            // directly.
            if (terms==null && policies==null) {
                Utility.ifNetworkConnected(context) { presenter?.bookEvent(payLoadData) }
            } else {
                var isValid = true
                val showPaymentTerms =
                    (currentEvent?.payLater != currentEvent?.payNow)
                val policyList = arrayListOf<Policy>()
                // An unchecked mandatory policy is rendered again with a warning and scrolled into
                // view. If both are unchecked, two scrolls are posted in order, and the second, to
                // `vPolicies`, is the one left on screen.
                terms?.let {tnc ->
                    if (tnc.isMandatory) {
                        if (!binding.vTerms.isChecked) {
                            binding.vTerms.render(
                                terms = tnc,
                                showDivider = totalCostOfEvent != 0F && showPaymentTerms,
                                displayWarning = true,
                            ) {
                                updateBookButtonVisibility()
                            }
                            focusOnView(binding.vTerms)
                            isValid = false
                        }
                    }
                    // Every rendered policy joins the accepted list, whether it is mandatory or
                    // not and whether it is checked or not.
                    policyList.add(tnc)
                }

                policies?.let {policy ->
                    if (policy.isMandatory) {
                        if (!binding.vPolicies.isChecked) {
                            binding.vPolicies.render(
                                terms = policy,
                                showDivider = totalCostOfEvent != 0F && showPaymentTerms && terms == null,
                                displayWarning = true,
                            ) {
                                updateBookButtonVisibility()
                            }
                            focusOnView(binding.vPolicies)
                            isValid = false
                        }
                    }
                    policyList.add(policy)
                }

                // Warnings can change the content height, so the button placement is checked again
                // after them.
                updateBookButtonVisibility()

                if (isValid) {
                    Utility.ifNetworkConnected(context) {
                        // Booking waits for the presenter to confirm acceptance; it continues in
                        // `onTnCsAccepted`.
                        presenter?.acceptPolicies(policyList)
                    }
                }
            }
        }
    }

    override fun onTnCsAccepted() {
        // The second step after `acceptPolicies`, sending the payload as it was built by
        // `validateDataAndCallApi`.
        Utility.ifNetworkConnected(context) { presenter?.bookEvent(payLoadData) }
    }

    /**
     * Sets up Stripe with the given key and account, and keeps `bookingId` for the result.
     * `handleNextActionForPayment` starts the authentication step, whose result comes back through
     * `onActivityResult`.
     */
    override fun presentPaymentChallenge(secret: String, key: String, accountId: String, bookingId: String) {
        PaymentConfiguration.init(requireContext().applicationContext, key)
        stripe = Stripe(requireContext().applicationContext, key, accountId)
        this.bookingId = bookingId
        stripe.handleNextActionForPayment(this, secret)
    }

    /**
     * Shown when the presenter cannot handle the payment provider; the call to action opens the
     * Play Store listing.
     */
    override fun presentUnknownPaymentProvider() {
        CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.UPDATE_REQUIRED, object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() {
                AppUtil.goToPlayStore(requireContext())
            }
        }).show(parentFragmentManager, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before any payment challenge has started are ignored.
        if (!::stripe.isInitialized || !::bookingId.isInitialized) return

        // Success and Unsuccessful both ask the server to confirm the booking's payment, so the
        // server settles the outcome. Only Failure shows an error locally.
        stripe.handlePaymentResult(requestCode, data) { result ->
            when (result) {
                is PaymentResultListener.PaymentResult.Success -> {
                    presenter?.confirmPayment(bookingId)
                }

                is PaymentResultListener.PaymentResult.Unsuccessful -> {
                    presenter?.confirmPayment(bookingId)
                }

                is PaymentResultListener.PaymentResult.Failure -> {
                    onShowPaymentError(null,getStringFromResourceWrapper(R.string.common_something_went_wrong))
                }
            }
        }
    }

    /**
     * Posting defers the scroll until after pending layout, so `view.top` reflects any warning
     * that was just rendered.
     */
    private fun focusOnView(view: View) {
        Handler().post(Runnable { binding.scrollView.scrollTo(0, view.top) })
    }

    override fun eventBookedSuccessfully(referenceId: String?) {
        // A detached fragment has no activity to show the success screen on, so nothing is done.
        activity ?: return
        val biMessage = ConfirmationScreenModel(
            image = R.drawable.ic_event_booking_success,
            title = getStringFromResourceWrapper(R.string.event_booking),
            subTitle = getStringFromResourceWrapper(R.string.event_successfully_booked),
            orderNumber = getStringFromResourceWrapper(R.string.my_booking_id, referenceId),
            message = getStringFromResourceWrapper(R.string.event_booking_success_detail),
            actionText = getStringFromResourceWrapper(R.string.view_my_events),
            orderNumberColorId = R.color.status_pending,
            negativeActionText = getStringFromResourceWrapper(R.string.add_to_calender)
        )
        val eventDetails = currentEvent
        // Uses the same session index as `renderUI`, so the success screen and analytics describe
        // the session that was booked.
        val eventSession = eventDetails?.sessionList?.get(sessionPosition)
        EventBookingSuccessFragment.newInstance(biMessage, eventDetails, eventSession).display(activity ?: return)
        AnalyticsUtil.trackEventBooking(activity, eventDetails)

    }

    override fun presentCard(card: PaymentMethod.CardMethod) {
        // Preselects the card returned by `getCards`; `validateDataAndCallApi` later reads it as
        // the payment method.
        binding.paymentDetailsView.paymentMethod = card
    }

    /**
     * Registers a one-shot layout listener that removes itself on its first call, so each call
     * decides once. When the scroll view can still scroll down, the button inside the content is
     * shown and the fixed one hidden; otherwise the fixed button is shown.
     */
    private fun updateBookButtonVisibility() {
        binding.scrollView.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val listener = this
                binding.scrollView.run {
                    viewTreeObserver.removeOnGlobalLayoutListener(listener)
                    val canFullyScroll = canScrollVertically(1)
                    binding.placeEventOrderBtn.visibility = if (canFullyScroll) View.GONE else View.VISIBLE
                    binding.placeEventOrderBtnScrollable.visibility = if (canFullyScroll) View.VISIBLE else View.GONE
                }
            }
        })
    }

    override fun onShowPaymentError(errorCode: Int?, msg: String?) {
        showBookingError(errorCode, msg, R.string.event_api_error)
    }

    /**
     * A server message is shown in a modal that only offers a close action. With no message, the
     * fallback string resource is shown instead.
     */
    private fun showBookingError(errorCode: Int?, errorMessage: String?, @StringRes defaultErrorMessage: Int) {
        if (errorMessage != null) {
            val errorDialog = CbreModalDialog.newInstance(
                title = getStringFromResourceWrapper(R.string.common_something_went_wrong),
                message = SpannableString(errorMessage),
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_cross),
                ctaText = "",
                dismissText = getStringFromResourceWrapper(R.string.common_close),
                listener = object : CbreModalDialog.ModalListener {
                    override fun onDismissed() {
                        super.onDismissed()
                        // error code 1140 triggers a fresh cost check on the server
                        if (errorCode == AppConsts.STATUS_CODE_ORDER_VALUE_ISSUE) {
                            // Re-validating the cost ends in `updatePrices`, which re-renders the
                            // summary with the server's figures.
                            validateCostFromServer()
                        }
                    }
                }
            )

            errorDialog.show(parentFragmentManager, errorDialog.tag)
        } else {
            showError(defaultErrorMessage)
        }
    }

    /**
     * Sends the current payload, including its `cost` entry, to the presenter for a fresh price
     * check.
     */
    private fun validateCostFromServer() {
        Utility.ifNetworkConnected(context) {
            presenter?.validateAdHocOrderCost(payLoadData)
        }
    }

    override fun updatePrices(adHocOrderCostItem: AdHocOrderCostItem) {
        // Writes the new cost into the arguments too, so a view recreated from them shows the
        // updated prices. `renderUI` then rebuilds the list and the button labels.
        arguments?.putSerializable("adhocCostItem", adHocOrderCostItem)
        this.adHocOrderCostItem = adHocOrderCostItem
        renderUI()
    }


}
