/*
 * Shows a payment screen for concierge and concierge loan orders and submits the chosen payment
 * timing and card through ConciergeRepository. onCreate parses the argument bundle into three
 * pending request forms and subscribes to the shared VendorCardListObserver. onViewCreated builds
 * the buttons from bundle flags and asks APIManager for the vendor card list. The list comes back
 * through update, which picks the selected card. A button tap then runs processPayment, which
 * fills in the requests and submits the one matching the source category. onCreate must run before
 * initControls, because the lateinit bundle is assigned in dataFromModel.
 */
package com.dalteza.fusionapplication.feature.payment

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest
import com.dalteza.fusionapplication.data.model.request.concierge.SetServiceRequest
import com.dalteza.fusionapplication.data.model.response.qrscan.PutServiceResponse
import com.dalteza.fusionapplication.data.model.response.qrscan.SetServiceResponse
import com.dalteza.fusionapplication.data.repository.ConciergeRepository
import com.dalteza.fusionapplication.databinding.FragmentCommonPaymentBinding
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge
import com.dalteza.fusionapplication.feature.concierge.complete.RequestCompleteFragment
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.managers.APIManager
import com.dalteza.fusionapplication.observer.VendorCardListObserver
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.load
import com.google.gson.Gson
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.json.JSONObject
import timber.log.Timber
import java.util.Observable
import java.util.Observer

/**
 * Implements java.util.Observer so the card list loaded by APIManager reaches this fragment
 * through update.
 */
class CommonPaymentFragment : CbreFragment(R.layout.fragment_common_payment), Observer {
	private val binding by viewBinding(FragmentCommonPaymentBinding::bind)
	/**
	 * Holds the fragment arguments, or an empty bundle when there are none; showOrderConfirmation
	 * writes into it and passes it on.
	 */
	lateinit var bundle: Bundle
	private var setServicesRequest: SetServiceRequest? = null
	private var putServicesRequest: PutServicesRequest? = null
	private var adhocPaymentRequest: JSONObject? = null
	private var serviceCategory: String? = null
	/**
	 * Prefers a symbol passed through newInstance and otherwise falls back to the building
	 * configuration.
	 */
	private val currencySymbol by lazy { arguments?.getString(CURRENCY_SYMBOL) ?: cbreConfig.buildingData.currencySymbol }
	/**
	 * Set just before a request is sent and cleared in both callbacks, so repeated taps are
	 * ignored while a submission is pending.
	 */
	private var isPaymentInProgress = false
	private var requireApproval = false

	private var cardList: ArrayList<CardModel>? = null
	/**
	 * One-shot card id from ManageCardsFragment or AddCardSheet; loadSelectedCard reads it once
	 * and then clears it.
	 */
	private var selectedCardId: String? = null

	private var selectedCard: CardModel? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The id is only stored here; it takes effect the next time update receives a card list.
		setFragmentResultListener(ManageCardsFragment.SELECTED_CARD) { _, bundle ->
			selectedCardId = bundle.getString(ManageCardsFragment.CARD_ID)
		}

		dataFromModel()

		// Paired with deleteObserver in onDestroy, so the subscription lasts as long as the
		// fragment instance.
		VendorCardListObserver.getSharedInstance().addObserver(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initControls()
		// The result comes back asynchronously through update, not as a return value.
		makeCallToCardListAPI()
	}

	override fun onBackPressed(): Boolean {
		setBottomNavigationbarHomeChecked()
		return super.onBackPressed()
	}

	private fun initControls() {
		val themeData = cbreConfig.theme
		val buildingData = cbreConfig.buildingData
		showLoading()

		with(binding) {
			if (themeData.banner_image_height > 0) {
				frameBanner.layoutParams.height = themeData.banner_image_height.toInt()
			}
			if (themeData.app_background_color != null) {
				rlApp.setBackgroundColor(themeData.app_background_color!!.toInt())
			}


			cbreToolbarView.setTitle(getStringFromResourceWrapper(R.string.make_payment))
			cbreToolbarView.setOnBackClickListener { onBackPressed() }

			if (buildingData.displayTax) {
				taxText.text = getStringFromResourceWrapper(R.string.tax_disclaimer, bundle.getString(TAX_NAME) ?: buildingData.taxName)
			}

			// Payment options arrive as string flags; only "1" enables an option, so any other
			// value or a missing key hides the button.
			if ("1".equals(bundle.getString(PAY_NOW), true)) {
				btnCommonPayNow.visibility = View.VISIBLE
				// The grouped two-decimal format turns "$" and a total_cost of 1234.5 into
				// "$1,234.50".
				val buttonText = currencySymbol +
						String.format("%1$,.2f", bundle.getDouble("total_cost"))
				btnCommonPayNow.text = getStringFromResourceWrapper(R.string.pay_now_common, buttonText)
				btnCommonPayNow.setOnClickListener {
					if (!isPaymentInProgress) {
						// Without a selected card (list empty, not loaded or failed) the add card
						// sheet opens instead of processPayment.
						if (selectedCard == null) {
							createUserPaymentOption()
						} else {
							processPayment(PAY_NOW)
						}
					}
				}
			} else {
				btnCommonPayNow.visibility = View.GONE
			}
			// Pay later needs no card, so it goes straight to processPayment and no card id is
			// set.
			if ("1".equals(bundle.getString(PAY_LATER), true)) {
				btnCommonPayLater.visibility = View.VISIBLE
				btnCommonPayLater.setOnClickListener {
					if (!isPaymentInProgress) {
						processPayment(PAY_LATER)
					}
				}
			} else {
				btnCommonPayLater.visibility = View.GONE
			}
			if ("1".equals(bundle.getString(SUBSCRIPTION), true)) {
				disclaimerText.isVisible = requireApproval
				btnCommonSubscribe.visibility = View.VISIBLE
				// Unlike pay now, this format has no digit grouping, so "$", 12.0 and "month" give
				// "PAY $12.00/month".
				val buttonText = String.format(
					"PAY %s%.2f/%s",
					currencySymbol,
					bundle.getDouble("total_cost"),
					bundle.getString("frequency")
				)
				btnCommonSubscribe.text = buttonText
				btnCommonSubscribe.setOnClickListener {
					if (!isPaymentInProgress) {
						if (selectedCard == null) {
							createUserPaymentOption()
						} else {
							processPayment(SUBSCRIPTION)
						}
					}
				}
			}

			tvSummaryChangeCardFb.setOnClickListener { ManageCardsFragment.newInstance(CardEditMode.SELECT).display(requireActivity()) }

			// Only concierge sources show the product image and title, taken from the
			// ModelConcierge list at the "position" argument.
			if (serviceCategory.equals("concierge", ignoreCase = true) ||
				serviceCategory.equals("concierge_loan", ignoreCase = true)
			) {
				val conciergePosition = requireArguments().getInt("position")
				val bundle = requireArguments()
				val modelList = bundle.getParcelable<ModelConcierge>(
					ModelConcierge::class.java.name
				)
				if (modelList != null) {
					ivProduct.load(modelList.listConcierge[conciergePosition].imageURL)
					tvTitle.text = "" + modelList.listConcierge[conciergePosition].title
				}

				tvDecription.text =
					getStringFromResourceWrapper(R.string.common_payment_concierge_description)
			}
		}
	}

	/**
	 * Sets the payment timing and, for immediate or subscription payments, the selected card
	 * on the pending requests, then submits them for the current service category.
	 */
	private fun processPayment(paymentTiming: String) {
		try {
			// Safe calls set the timing on whichever of the three requests were parsed and skip
			// the ones left null.
			putServicesRequest?.paymentTiming = paymentTiming
			adhocPaymentRequest?.put("payment_timing", paymentTiming)
			setServicesRequest?.paymentTiming = paymentTiming
			if (PAY_NOW.equals(paymentTiming, ignoreCase = true) ||
				SUBSCRIPTION.equals(paymentTiming, ignoreCase = true)
			) {
				adhocPaymentRequest?.put("card_id", selectedCard?.cardId)
				// The card id string is converted to Int here, before showLoading, so a
				// non-numeric id is logged by the outer catch and no request is sent.
				putServicesRequest?.cardId = selectedCard?.cardId?.toInt()
				// SetServiceRequest gets 0 when no card is selected.
				setServicesRequest?.cardId = selectedCard?.cardId?.toInt() ?: 0
			}

			showLoading()
			isPaymentInProgress = true
			// With exactly one card, its id is saved as the preferred card that loadSelectedCard
			// reads later.
			if (cardList != null && cardList?.size == 1) {
				sharedPrefWrapper.setCardId(cardList!![0].cardId)
			}

			// The category decides both the request form and the repository call:
			// PutServicesRequest for concierge, SetServiceRequest for concierge_loan.
			if ("concierge".equals(serviceCategory, ignoreCase = true)) {
				val repository = ConciergeRepository()
				repository.putServices(putServicesRequest, object : RequestListener<PutServiceResponse> {
					override fun onError(errorResponse: ErrorResponse) {
						hideLoading()
						isPaymentInProgress = false

						showPaymentError(errorResponse.errorMessage, R.string.common_payment_error_message)
					}

					override fun onSuccess(data: PutServiceResponse?) {
						isPaymentInProgress = false
						showOrderConfirmation()
						AnalyticsUtil.trackAnalyticsForBe(
							context,
							EventName.CONCIERGE_SUBMITTED.key,
							EventCategory.CONCIERGE.key,
							putServicesRequest?.serviceId
						)
					}

				})
			} else if ("concierge_loan".equals(serviceCategory, ignoreCase = true)) {
				val repository = ConciergeRepository()
				repository.setServiceRequest(setServicesRequest, object : RequestListener<SetServiceResponse> {
					override fun onError(errorResponse: ErrorResponse) {
						hideLoading()
						isPaymentInProgress = false

						showPaymentError(errorResponse.errorMessage, R.string.common_payment_error_message)
					}

					override fun onSuccess(data: SetServiceResponse?) {
						isPaymentInProgress = false
						// Both the response and setServicesRequest must be non-null here;
						// checkNotNull throws otherwise.
						RequestCompleteFragment.newInstance(checkNotNull(data).mapToConciergeCompleteViewModel(
							checkNotNull(setServicesRequest).bannerBoardText
						)).display(activity)
						AnalyticsUtil.trackAnalyticsForBe(
							context,
							EventName.CONCIERGE_SUBMITTED.key,
							EventCategory.CONCIERGE.key,
							putServicesRequest?.serviceId
						)
					}

				})
			}
		} catch (e: Exception) {
			Timber.e(e)
		}
	}

	private fun makeCallToCardListAPI() {
		// The spinner is cleared first and shown again only when a network request is actually
		// made.
		hideLoading()
		Utility.ifNetworkConnected(context) {
			showLoading()
			APIManager.getSharedInstance().makeCardListVendorAPIRequest(activity)
		}
	}

	private fun dataFromModel() {
		// A missing arguments bundle becomes an empty one, so the later getString calls return
		// null instead of throwing.
		bundle = arguments ?: bundleOf()
		serviceCategory = bundle.getString("source")
		// For other categories the empty string fails JSON parsing, so the catch logs it and all
		// three requests stay null.
		var adhocConciergePayment: String? = ""
		if ("concierge".equals(serviceCategory, ignoreCase = true) ||
			"concierge_loan".equals(serviceCategory, ignoreCase = true)
		) {
			adhocConciergePayment = bundle.getString("adhocConciergePayment")
		}
		requireApproval = bundle.getBoolean(REQUIRE_APPROVAL_KEY, false)
		try {
			adhocPaymentRequest = JSONObject(adhocConciergePayment)
			// The same JSON is parsed into both typed requests; only the one matching
			// serviceCategory is submitted.
			putServicesRequest = Gson().fromJson(adhocConciergePayment, PutServicesRequest::class.java)
			setServicesRequest = Gson().fromJson(adhocConciergePayment, SetServiceRequest::class.java)
		} catch (e: Exception) {
			Timber.e(e)
		}
	}

	private fun createUserPaymentOption() {
		val addCardSheet = AddCardSheet.newInstance()
		// A newly added card becomes the one-shot selection, and the list is reloaded so update
		// selects it.
		addCardSheet.setListener { id, _, _ ->
			selectedCardId = id
			makeCallToCardListAPI()
		}
		addCardSheet.show(parentFragmentManager, null)
	}

	private fun showOrderConfirmation() {
		// Overwrites "source" in the shared arguments bundle before handing it to the confirmation
		// screen.
		bundle.putString("source", CommonPaymentFragment::class.java.name)
		CommonPaymentConfirmationFragment.newInstance(bundle).display(requireActivity())
	}

	override fun update(observable: Observable, data: Any?) {
		if (observable is VendorCardListObserver) {
			hideLoading()
			// A null payload means the card list request failed, and no card state is changed.
			if (data == null) {
				showError(getStringFromResourceWrapper(R.string.error))
				return
			}
			cardList = data as ArrayList<CardModel>

			val currentCards: ArrayList<CardModel> = cardList ?: ArrayList()
			if (currentCards.size > 0) {
				binding.rlCard.visibility = View.VISIBLE

				// One card is always selected; with more, the order is the result id, then the
				// saved preference, then the first card.
				if (currentCards.size == 1) {
					selectedCard = currentCards[0]
				} else {
					loadSelectedCard()
					if (selectedCard == null) {
						selectedCard = currentCards[0]
					}
				}

				// selectedCard is non-null here because a non-empty list always ends with a card
				// assigned above.
				binding.tvSummaryCardNumberFb.text = "..." + selectedCard!!.last4

				if (JavaUtil.isValidStr(selectedCard?.brand)) {
					binding.tvSummaryCardType.text = selectedCard?.brand
				}
			}
		}
	}

	private fun loadSelectedCard() {
		try {
			var currentCardId = selectedCardId

			// For example, an id from ManageCardsFragment is used on this update and is gone on
			// the next, which then falls back to the saved preference.
			if (currentCardId != null) {
				// A card id received as a result is used only once, so clear it
				selectedCardId = null
			} else {
				// Otherwise, try to load from shared preferences
				currentCardId = sharedPrefWrapper.cardId
			}

			// If the id matches no card, selectedCard keeps its previous value, and update uses
			// the first card only when that value is null.
			if (JavaUtil.isValidStr(currentCardId)) {
				for ((index, value) in cardList!!.withIndex()) {
					if (currentCardId.equals(value.cardId, ignoreCase = true)) {
						selectedCard = cardList!![index]
						return
					}
				}
			} else {
				selectedCard = null
			}
		} catch (e: Exception) {
			Timber.e(e)
		}
	}

	/**
	 * A server message opens a modal dialog with a close button; without one, the given string
	 * resource is shown through showError.
	 */
	private fun showPaymentError(errorMessage: String?, @StringRes defaultMessage: Int) {
		if (errorMessage != null) {
			val alert = CbreModalDialog.newInstance(
				message = SpannableString(errorMessage),
				title = getStringFromResourceWrapper(R.string.common_payment_error),
				icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_error),
				ctaText = getStringFromResourceWrapper(R.string.common_close),
				dismissText = ""
			)

			alert.show(parentFragmentManager, alert.tag)
		} else {
			showError(defaultMessage)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		VendorCardListObserver.getSharedInstance().deleteObserver(this)
	}

	companion object {
		const val PAY_NOW = "pay_now"
		const val PAY_LATER = "pay_later"
		const val SUBSCRIPTION = "subscribe"
		const val CURRENCY_SYMBOL = "currency_symbol"
		const val TAX_NAME = "tax_name"
		const val REQUIRE_APPROVAL_KEY = "REQUIRE_APPROVAL_KEY"

		@JvmStatic
		fun newInstance(bundle: Bundle, featureName: String?, requiresApproval: Boolean, currencySymbol: String?): CommonPaymentFragment {
			val fragment = CommonPaymentFragment()
			bundle.putString("source", featureName)
			bundle.putBoolean(REQUIRE_APPROVAL_KEY, requiresApproval)
			currencySymbol?.let { bundle.putString(CURRENCY_SYMBOL, it) }
			fragment.arguments = bundle
			return fragment
		}
	}
}
