/*
 * Builds the shared-space checkout screen as one ordered list of adapter items, and drives the
 * booking submission and the payment finalisation that can follow it. buildCheckout has to run
 * first. It appends the header, details, order summary, payment section, info label and
 * place-order button to adapterItems, then publishes them through state. Later calls such as the
 * card lookup, payment selection and hideSubmitButton change the same list and republish it.
 * Submitting books the space through a repository callback and sends either a confirmation through
 * checkout or a pending payment result through payment. The screen then calls paymentCompleted,
 * which finalises the payment using the stored bookingId and message.
 */
package com.dalteza.fusionapplication.feature.payment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.model.response.adhocorder.mapToCartCustomFieldCostAdapterItem
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookSpaceResponse
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.PaymentFeature
import com.dalteza.fusionapplication.feature.payment.checkout.model.BookingAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.CheckoutHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.DetailAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.DiscountDetailsAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.DividerAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.InfoLabelAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.NoPaymentMethod
import com.dalteza.fusionapplication.feature.payment.checkout.model.PaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.PlaceOrderAdapterItem
import com.dalteza.fusionapplication.feature.payment.checkout.model.TotalCostAdapterItem
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.extensions.PaymentStateResultListener
import com.dalteza.fusionapplication.utility.extensions.formatPrice
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.process

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val spacesRepository: SharedSpacesRepository,
    private val paymentRepository: PaymentRepository,
    private val sharedPrefs: SharedPrefWrapper,
    private val resources: ResourceProvider,
    private val dateFormats: DateFormats
) : ViewModel() {
    /**
     * Carries the whole checkout list, starting as Loading and then Success each time the list
     * changes.
     */
    val state: LiveData<Resource<List<AdapterItem<*>>>>
        get() = _state
    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()

    /**
     * Receives Loading, then either the confirmation model or a Failure, for both submitOrder and
     * paymentCompleted.
     */
    val checkout: LiveData<Resource<ConfirmationScreenModel>>
        get() = _checkout
    private val _checkout = MutableLiveData<Resource<ConfirmationScreenModel>>()

    /**
     * Receives any payment state result other than Success, so the screen can run the remaining
     * payment step before calling paymentCompleted.
     */
    val payment: LiveData<PaymentStateResultListener.PaymentStateResult>
        get() = _payment
    private val _payment = MutableLiveData<PaymentStateResultListener.PaymentStateResult>()

    /**
     * Fires Unit when the "change details" action on the details header is tapped.
     */
    val navigateBack: LiveData<Unit>
        get() = _navigateBack
    private val _navigateBack = MutableLiveData<Unit>()

    /**
     * Set only in a successful booking callback; calling paymentCompleted before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingId: String
    /**
     * The one list every builder appends to or edits in place; this same ArrayList instance is
     * passed to each Resource.Success.
     */
    private val adapterItems = ArrayList<AdapterItem<*>>()
    /**
     * Stays null until fetchCards picks a card or the user chooses a method; submitOrder rejects
     * null unless the cost is free.
     */
    private var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Cleared before each booking, filled from the server message and reused by paymentCompleted
     * for the confirmation.
     */
    private var bookingMessage: String = ""

    /**
     * Appends to whatever adapterItems already holds, so it is meant to run once per view model.
     */
    fun buildCheckout(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        _state.value = Resource.Loading()
        // The card lookup runs in a coroutine, so its result can arrive after the list below is
        // published. It then rebuilds the payment section with the chosen card.
        if (info.paymentOptions.any { it == PaymentType.CARD }) {
            fetchCards(info, costItem)
        }
        adapterItems.add(
            CheckoutHeaderAdapterItem(
                name = info.orderTitle
            )
        )
        // Order matters because buildPaymentDetails inserts its item right after the
        // TotalCostAdapterItem that buildOrderSummary adds.
        buildDetailsSection(info, costItem)
        buildOrderSummary(info, costItem)
        buildPaymentDetails(info, costItem)
        buildInfoLabel(info, costItem)
        adapterItems.add(
            PlaceOrderAdapterItem(
                resources.getString(R.string.book_now), true
            ) {
                // The button captures this call's info and costItem, so a submit always uses the
                // values checkout was built with.
                submitOrder(info, costItem)
            }
        )
        _state.value = Resource.Success(adapterItems)
    }

    /**
     * Republishes only when a place-order item was actually removed, so repeated calls don't emit
     * again.
     */
    fun hideSubmitButton() {
        if (adapterItems.any { it is PlaceOrderAdapterItem }) {
            adapterItems.removeAll { it is PlaceOrderAdapterItem }
            _state.value = Resource.Success(adapterItems)
        }
    }

    /**
     * Unlike the onPaymentSelected callback in buildPaymentDetails, this path also republishes the
     * list.
     */
    fun setPaymentMethod(info: CheckoutInfo, paymentMethod: PaymentMethod, costItem: AdHocOrderCostItem) {
        selectedPaymentMethod = paymentMethod
        buildPaymentDetails(info, costItem)
        _state.value = Resource.Success(adapterItems)
    }

    /**
     * A free booking with no method still goes ahead. It is sent with a null card id and
     * PaymentMethod.LATER.
     */
    fun submitOrder(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        val method = selectedPaymentMethod
        if (method == null && !costItem.isFree()) {
            _checkout.value = Resource.Failure(NoPaymentMethod())
            return
        }
        _checkout.value = Resource.Loading()
        when (info) {
            is CheckoutInfo.SpacesCheckoutInfo -> {
                // Only a CardMethod supplies its id and PaymentMethod.NOW; any other method, or
                // null, gives a null id and LATER.
                val request = BookSpaceRequest(
                    info.spaceId, costItem.bookingInterval, info.numberOfAttendees,
                    info.startTime, info.selectedDate, costItem.totalCost,
                    info.captureFields,
                    if (method is PaymentMethod.CardMethod) method.id else null,
                    if (method is PaymentMethod.CardMethod) BookSpaceRequest.PaymentMethod.NOW else BookSpaceRequest.PaymentMethod.LATER)
                bookingMessage = ""
                spacesRepository.bookSpace(request,
                    object : RequestListener<ServerResponseModel<BookSpaceResponse>> {
                        override fun onError(errorResponse: ErrorResponse) {
                            _checkout.value = Resource.Failure(Throwable(errorResponse.errorMessage))
                        }

                        override fun onSuccess(response: ServerResponseModel<BookSpaceResponse>?) {
                            // Treated as success when a response exists and its status isn't the
                            // error constant. Calling equals on the constant also copes with a
                            // null status.
                            if (response != null
                                && !AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.value.equals(response.status)) {
                                bookingId = response.data.bookingId
                                bookingMessage = response.message
                                val paymentState = response.data.paymentState
                                // A Success payment state goes straight to confirmation; any other
                                // state is handed to the screen through _payment.
                                paymentState.process {
                                    if (it is PaymentStateResultListener.PaymentStateResult.Success) {
                                        _checkout.value = Resource.Success(
                                            SpacesUtil.getConfirmationModel(
                                                resources, info.requiresApproval,
                                                info.toolbarTitle, bookingMessage))
                                    } else {
                                        _payment.setValue(it)
                                    }
                                }
                            } else {
                                // With a null response the Throwable gets a null message.
                                _checkout.value = Resource.Failure(Throwable(response?.message))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Finalises the SPACE payment for the booking saved by submitOrder, then shows the same
     * confirmation that an immediate success would.
     */
    fun paymentCompleted(info: CheckoutInfo) {
        _checkout.value = Resource.Loading()
        viewModelScope.launch {
            _checkout.value = when (val result = paymentRepository.finalisePayment(
                PaymentFeature.SPACE, bookingId)) {
                is HostApi.Result.Success -> when (info) {
                    is CheckoutInfo.SpacesCheckoutInfo -> Resource.Success(
                        SpacesUtil.getConfirmationModel(resources, info.requiresApproval,
                            info.toolbarTitle, bookingMessage
                        )
                    )
                }
                is HostApi.Result.Failure -> Resource.Failure(Throwable((result.reason as ErrorResponse).errorMessage))
            }
        }
    }

    /**
     * Prefers the card whose id matches the saved card id and falls back to the first card. For
     * cards A and B with B saved it picks B; if the saved id matches neither, it picks A. The
     * choice is saved back to preferences. An empty list or a failed request leaves
     * selectedPaymentMethod unchanged.
     */
    private fun fetchCards(info: CheckoutInfo, costItem: AdHocOrderCostItem): Job {
        return viewModelScope.launch {
            when (val response = paymentRepository.fetchCreditCards()) {
                is HostApi.Result.Success -> {
                    val items = response.value
                    if (items.isNotEmpty()) {
                        // Prefer the saved card, otherwise fall back to the first one
                        (items.firstOrNull { it.cardId == sharedPrefs.cardId } ?: items.firstOrNull())?.also {
                            selectedPaymentMethod = PaymentMethod.CardMethod(it.cardId, it.last4, it.brand)
                            sharedPrefs.setCardId(it.cardId)
                            buildPaymentDetails(info, costItem)
                            _state.value = Resource.Success(adapterItems)
                        }
                    }
                }
                is HostApi.Result.Failure -> {}
            }
        }
    }

    /**
     * Adds a details header whose action triggers navigateBack, then one item with the date, the
     * time range with duration, and the location.
     */
    private fun buildDetailsSection(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        when (info) {
            is CheckoutInfo.SpacesCheckoutInfo -> {
                adapterItems.add(
                    MenuHeaderAdapterItem(
                        resources.getString(R.string.spaces_details), null,
                        resources.getString(R.string.spaces_change_details)
                    ) {
                        _navigateBack.value = Unit
                    }
                )
                // selectedDate is read as "yyyy-MM-dd" in Locale.US and rewritten in the app's
                // long date format for the default locale.
                val date = DateTimeUtil.convertBetweenDateFormats(
                    info.selectedDate, "yyyy-MM-dd", Locale.US,
                    DateTimeUtil.getLongDateFormat(dateFormats), Locale.getDefault()
                )
                // The end time is the start time offset by bookingInterval, which is also turned
                // into a day/hour/minute duration below.
                val end = Timer(info.startTime).timerPlusOffset(costItem.bookingInterval)
                val duration = DateTimeUtil.convertMinToDayHourMin(resources, costItem.bookingInterval)
                val timeDuration = resources.getString(R.string.spaces_time_and_duration,
                    DateTimeUtil.convertTimeFormat(info.startTime, dateFormats),
                    DateTimeUtil.convertTimeFormat(end.toString(), dateFormats), duration)
                adapterItems.add(
                    DetailAdapterItem("DETAILS",
                        HeaderWithIconView.HeaderWithIconModel(R.drawable.ic_calendar, date, timeDuration),
                        HeaderWithIconView.HeaderWithIconModel(R.drawable.ic_location, resources.getString(R.string.common_location), info.location)
                    )
                )
            }
        }
    }

    /**
     * Appends, in order: a summary header, the booking line, one line per custom field cost, an
     * optional divider plus discount, a divider, an optional tax summary plus divider, and the
     * total.
     */
    private fun buildOrderSummary(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        adapterItems.add(
            MenuHeaderAdapterItem(resources.getString(R.string.order_summery))
        )
        when (info) {
            is CheckoutInfo.SpacesCheckoutInfo -> {
                val duration = DateTimeUtil.convertMinToDayHourMin(resources, costItem.bookingInterval)
                val rate = costItem.tierRate.toFloat().formatPrice(info.currencySymbol, true)
                val cost = costItem.ticketCost.toFloat().formatPrice(info.currencySymbol, true)
                val tierDuration = DateTimeUtil.convertMinToDayHourMin(resources, costItem.duration)
                adapterItems.add(
                    BookingAdapterItem(resources.getString(R.string.spaces_booking),
                        resources.getString(R.string.spaces_booking_tier_description,
                            duration, rate, tierDuration), cost
                    )
                )
            }
        }
        // Each custom field cost gets its list position as a string, such as "0" and "1".
        costItem.customFieldCosts.forEachIndexed { index, cost ->
            adapterItems.add(cost.mapToCartCustomFieldCostAdapterItem(index.toString(), info.currencySymbol))
        }
        if (costItem.discountDescription.isValid()) {
            adapterItems.add(DividerAdapterItem())
            adapterItems.add(
                DiscountDetailsAdapterItem(costItem.discountDescription,
                    costItem.discount.toFloat().formatPrice(info.currencySymbol, true),
                    (info as? CheckoutInfo.SpacesCheckoutInfo)?.discountExpiryInfo)
            )
        }
        adapterItems.add(DividerAdapterItem())
        val subtotal = costItem.subtotal
        val tax = costItem.tax
        // The tax summary appears only when there is a positive subtotal and a tax object. A
        // subtotal of 0, or a null tax, skips both the summary and its divider.
        if (subtotal > 0 && tax != null) {
            adapterItems.add(
                CostSummaryAdapterItem(
                    subtotal.toFloat().formatPrice(info.currencySymbol, true),
                    tax.taxComponent.toFloat().formatPrice(info.currencySymbol, true),
                    tax.taxName,
                    tax.taxInclusive,
                    null, null, null, null, null, null,
                    false, true)
            )
            adapterItems.add(DividerAdapterItem())
        }
        adapterItems.add(
            TotalCostAdapterItem(
                costItem.totalCost.toFloat().formatPrice(info.currencySymbol, true)
            )
        )
    }

    /**
     * Replaces rather than duplicates the payment section, so it can be called again on every card
     * or method change. A free cost shows an empty options list. Its onPaymentSelected callback
     * rebuilds the section but doesn't publish _state itself.
     */
    private fun buildPaymentDetails(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        adapterItems.removeAll { it is PaymentDetailsAdapterItem }
        // For [header, details header, detail, summary header, booking, divider, total] the total
        // is at 6, so the section goes in at 7. With no total, indexOfFirst gives -1 and the
        // section goes in at 0.
        val insertAt = adapterItems.indexOfFirst { it is TotalCostAdapterItem } + 1
        adapterItems.add(insertAt,
            PaymentDetailsAdapterItem(
                if (costItem.isFree()) emptyList() else info.paymentOptions,
                paymentMethod = selectedPaymentMethod,
                onPaymentSelected = {
                    selectedPaymentMethod = it
                    buildPaymentDetails(info, costItem)
                })
        )
    }

    /**
     * Joins the cost item's own message with an approval notice. The free or paid wording is
     * chosen from isFree, and no label is added when both are absent.
     */
    private fun buildInfoLabel(info: CheckoutInfo, costItem: AdHocOrderCostItem) {
        val message = StringBuilder()
        costItem.message?.also {
            message.append(it)
        }
        if (info is CheckoutInfo.SpacesCheckoutInfo && info.requiresApproval && costItem.isFree()) {
            message.appendWithSpacing(resources.getString(R.string.spaces_requires_approval))
        } else if (info is CheckoutInfo.SpacesCheckoutInfo && info.requiresApproval && !costItem.isFree()) {
            message.appendWithSpacing(resources.getString(R.string.spaces_requires_approval_paid))
        }
        if (message.isNotEmpty()) {
            adapterItems.add(
                InfoLabelAdapterItem(message.toString(), InfoLabelView.State.INFO)
            )
        }
    }
}

/**
 * Puts a blank line between parts but nothing before the first one. An empty builder plus "A"
 * gives "A"; adding "B" then gives "A\n\nB".
 */
private fun StringBuilder.appendWithSpacing(str: String) {
    if (isNotEmpty()) {
        append('\n')
        append('\n')
    }
    append(str)
}
