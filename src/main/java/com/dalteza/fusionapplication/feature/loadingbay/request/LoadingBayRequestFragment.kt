/*
 * Shows a loading bay's details and a booking form, and sends the filled form to
 * LoadingBayRequestViewModel as a bay request. The bay and an optional earlier request come from
 * the fragment arguments. The bay goes to the view model, whose observed state drives the loading
 * display, the error dialogs, the form contents and the confirmation screen. Building, floor and
 * shop fields unlock in turn as each one is selected, and picking an access date asks the view
 * model to recompute arrival times. On submit every required field is checked, the first empty one
 * is scrolled into view, and a request with comments first passes through a review-required
 * dialog.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayRequest
import com.dalteza.fusionapplication.data.model.response.loadingbay.LoadingBayResponse
import com.dalteza.fusionapplication.databinding.FragmentLoadingBayRequestBinding
import com.dalteza.fusionapplication.feature.loadingbay.request.model.LoadingBayRequestState
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.scrollToChildView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import timber.log.Timber

@AndroidEntryPoint
class LoadingBayRequestFragment :
    Hilt_LoadingBayRequestFragment(R.layout.fragment_loading_bay_request) {

    companion object {
        /**
         * These keys are shared by newInstance and onCreate, so renaming one without the other
         * leaves the argument unread.
         */
        private const val BAY_ARGUMENT = "bay"
        private const val REQUEST_ARGUMENT = "request"

        /**
         * The bay is required and the request is optional; bundleOf stores both, so both types
         * must be ones a Bundle can hold or bundleOf throws.
         */
        fun newInstance(
            loadingBayResponse: LoadingBayResponse,
            bayRequest: BayRequest? = null
        ): LoadingBayRequestFragment {
            val loadingBayRequestFragment = LoadingBayRequestFragment()
            loadingBayRequestFragment.arguments = bundleOf(
                BAY_ARGUMENT to loadingBayResponse,
                REQUEST_ARGUMENT to bayRequest
            )
            return loadingBayRequestFragment
        }
    }

    private val binding by viewBinding(FragmentLoadingBayRequestBinding::bind)

    private val viewModel: LoadingBayRequestViewModel by viewModels()
    private lateinit var loadingBay: LoadingBayResponse
    private var bayRequest: BayRequest? = null
    /**
     * -1 means nothing has been picked yet. displayLoadingBay copies indices from the state only
     * while these stay negative, so a user's choice survives later states.
     */
    private var buildingIndex = -1
    private var floorIndex = -1
    /**
     * Set true at the start of each submit click. The first empty field found by checkFormView
     * clears it through scrollToError, which both limits scrolling to that one field and stops the
     * click before submitting.
     */
    private var canSubmit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a non-null cast, so a fragment built without BAY_ARGUMENT throws here. Arguments
        // survive recreation, so the same bay is read again after a restore.
        loadingBay = arguments?.get(BAY_ARGUMENT) as LoadingBayResponse
        bayRequest = arguments?.get(REQUEST_ARGUMENT) as BayRequest?
        viewModel.loadingBay = loadingBay
        // Registered once per fragment instance with the fragment as owner, so one observer lasts
        // across view recreations.
        viewModel.state.observe(this, this::handleState)
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavigationVisibility(View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(requireContext().getColor(R.color.white))

        cbreToolbar.setTitle(loadingBay.name)
        binding.imageHeaderView.setHeaderContent(
            loadingBay.name,
            null,
            loadingBay.image
        )
        binding.buildingInfoRow.render(
            title = getStringFromResourceWrapper(R.string.loading_bay_address),
            subtitle = loadingBay.address,
            iconSrc = R.drawable.ic_location
        )
        // The row is rendered first and then hidden when the address is blank.
        binding.buildingInfoRow.isVisible = loadingBay.address.isNotBlank()
        binding.descriptionLabel.displayValidText(loadingBay.description)
        // The divider and the header use the same blank check as the description text, so all
        // three appear or vanish together.
        binding.divider.isVisible = loadingBay.description.isNotBlank()
        binding.descriptionHeader.isVisible = loadingBay.description.isNotBlank()

        binding.sectionHeaderView.setHeader(getStringFromResourceWrapper(R.string.loading_bay_request_details))
        binding.buildingField.fragmentManager = parentFragmentManager
        binding.buildingField.hideQuantityAndPriceControls = true
        // Choosing a building stores its index and unlocks the floor field. The floor field starts
        // disabled below, so floors can only be picked after a building.
        binding.buildingField.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            override fun onSelected(index: Int) {
                buildingIndex = index
                binding.floorNumberField.enableInput = true
            }
        }

        binding.floorNumberField.fragmentManager = parentFragmentManager
        binding.floorNumberField.enableInput = false
        binding.floorNumberField.hideQuantityAndPriceControls = true
        // Choosing a floor unlocks the shop field, which completes the building, then floor, then
        // shop chain.
        binding.floorNumberField.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            override fun onSelected(index: Int) {
                floorIndex = index
                binding.shopNumberField.enableInput = true
            }
        }

        binding.shopNumberField.hint = getStringFromResourceWrapper(R.string.loading_bay_shop_hint)
        binding.shopNumberField.enableInput = false
        // Shop entries are limited to three characters and shown in capitals.
        binding.shopNumberField.maximumCharacters = 3
        binding.shopNumberField.setAllCaps(true)

        binding.accessDateField.fragmentManager = parentFragmentManager
        // A picked date is sent to the view model, and the new times come back through
        // handleState, which refills arrivalTimeField and enables it only if the list is
        // non-empty.
        binding.accessDateField.listener = (object : DateFormFieldView.DateCustomFieldViewListener {
            override fun onSelected(calendar: Calendar) {
                viewModel.calculateAvailableTimes(calendar)
            }
        })

        binding.arrivalTimeField.fragmentManager = parentFragmentManager
        binding.arrivalTimeField.hideQuantityAndPriceControls = true
        // Disabled until a state brings arrival times.
        binding.arrivalTimeField.enableInput = false
        // The hint appears only for a positive notice; for example 0 hides it, and 2 is formatted
        // into the label text.
        binding.arrivalTimeInfo.isVisible = loadingBay.bookingNotice > 0
        binding.arrivalTimeInfo.state = InfoLabelView.State.INFO
        binding.arrivalTimeInfo.label = getStringFromResourceWrapper(R.string.loading_bay_min_arrival_time, loadingBay.bookingNotice)

        binding.vehicleDetailsField.fragmentManager = parentFragmentManager
        // Lorry comes first, then van. displayLoadingBay matches vehicleData against these titles,
        // so a saved vehicle title that is neither selects index -1.
        binding.vehicleDetailsField.options = (listOf(
            QuantityPriceOption(getStringFromResourceWrapper(R.string.loading_bay_lorry)),
            QuantityPriceOption(getStringFromResourceWrapper(R.string.loading_bay_van))
        ))
        binding.vehicleDetailsField.hideQuantityAndPriceControls = true
        binding.registrationNumberField.hint = getStringFromResourceWrapper(R.string.loading_bay_registration_number_hint)

        binding.commentsField.hint = getStringFromResourceWrapper(R.string.loading_bay_remarks_hint)

        binding.submitBtn.setOnClickListener {
            canSubmit = true
            with(binding) {
                // Every empty field shows its error, but only the first in this order scrolls into
                // view. commentsField is left out, so it is optional; whether it is filled decides
                // the review dialog below.
                checkFormView(buildingField)
                checkFormView(floorNumberField)
                checkFormView(shopNumberField)
                checkFormView(accessDateField)
                checkFormView(arrivalTimeField)
                checkFormView(companyField)
                checkFormView(vehicleDetailsField)
                checkFormView(registrationNumberField)
            }
            if (!canSubmit) return@setOnClickListener
            // With comments, submission waits for the dialog's call-to-action; dismissing the
            // dialog sends nothing.
            if (binding.commentsField.value.valueExists()) {
                CbreModalDialog.newInstance(
                    CbreModalDialog.DisplayMode.REVIEW_REQUIRED,
                    object : CbreModalDialog.ModalListener {
                        override fun onCtaClicked() {
                            submit()
                        }

                        override fun onDismissClicked() {}
                        override fun onDismissed() {}
                    }
                ).show(parentFragmentManager, null)
            } else
                submit()
        }
        // Loaded for each new view, so a view recreated from the back stack gets its form again.
        // The form state is only loaded when online; offline, no state arrives and the form stays
        // as set up above.
        Utility.ifNetworkConnected(requireContext()) {
            viewModel.getState(bayRequest)
        }
    }

    /**
     * The casts assume the vehicle and arrival fields hold a SelectionValue and the date field
     * holds a StringValue; any other value type throws ClassCastException. A selection without a
     * title is sent as an empty string.
     */
    fun submit() {
        viewModel.submit(
            buildingIndex = buildingIndex,
            floorIndex = floorIndex,
            shop = binding.shopNumberField.text,
            company = binding.companyField.text,
            vehicle = (binding.vehicleDetailsField.value as FormFieldValue.SelectionValue).data.first ?: "",
            registration = binding.registrationNumberField.text,
            date = (binding.accessDateField.value as FormFieldValue.StringValue).data,
            time =  (binding.arrivalTimeField.value as FormFieldValue.SelectionValue).data.first ?: "",
            comments = binding.commentsField.getText()
        )
        // The next click sets the flag again before validating.
        canSubmit = false
    }

    private fun checkFormView(view: View) {
        // Views that are not form fields are skipped without any check.
        if (view !is FormFieldView) return
        if (!view.value.valueExists()) {
            view.showError()
            // This is called for every empty field, but only the first call scrolls, because
            // scrollToError clears canSubmit.
            scrollToError(view)
        }
    }

    private fun scrollToError(view: View) {
        if (canSubmit) {
            canSubmit = false
            binding.scrollView.scrollToChildView(view)
        }
    }

    /**
     * Each Resource case maps to one screen update. Success covers both form contents and the
     * submitted result.
     */
    private fun handleState(state: Resource<LoadingBayRequestState>) {
        when (state) {
            is Resource.Success -> displayLoadingBay(state.data)
            is Resource.Loading -> showLoading()
            is Resource.Failure -> displayError(state.throwable)
        }
    }

    /**
     * Every failure hides the loading display and is logged, but only LoadingBayRequestError gets
     * a dialog; any other throwable is only logged.
     */
    private fun displayError(throwable: Throwable?) {
        hideLoading()
        Timber.e(throwable)
        if (throwable is LoadingBayRequestError) {
            // The subtype picks the title, and the throwable's message becomes the dialog body.
            val title = when (throwable) {
                is LoadingBayRequestError.GenericError -> getStringFromResourceWrapper(R.string.loading_bay_error_generic)
                is LoadingBayRequestError.MaxQuotaError -> getStringFromResourceWrapper(R.string.loading_bay_error_visits)
            }

            CbreModalDialog.newInstance(
                title,
                SpannableString(throwable.message),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_cross),
                getStringFromResourceWrapper(R.string.common_close),
                listener = object : CbreModalDialog.ModalListener {
                    override fun onDismissed() {
                        super.onDismissed()
                        // The dismissal is tracked with the bay's id and name.
                        AnalyticsUtil.trackEventsWithMap(
                            context = context,
                            eventName = EventName.LOADING_BAY_ERROR_DISMISSED.key,
                            eventCategory = EventCategory.LOADING_BAY.key,
                            itemId = loadingBay.id.toString(),
                            params = mapOf(
                                EventParameter.LOADING_BAY_ID.key to loadingBay.id.toString(),
                                EventParameter.LOADING_BAY_NAME.key to loadingBay.name,
                            ),
                        )
                    }
                }
            ).show(parentFragmentManager, null)
        }
    }

    private fun displayLoadingBay(data: LoadingBayRequestState) {
        hideLoading()
        when (data) {
            is LoadingBayRequestState.Submitted -> {
                // The approval parameter uses the same comments check that triggered the review
                // dialog; for example, a request with remarks reports "true".
                AnalyticsUtil.trackEventsWithMap(
                    context = context,
                    eventName = EventName.LOADING_BAY_REQUEST_SUBMITTED.key,
                    eventCategory = EventCategory.LOADING_BAY.key,
                    itemId = loadingBay.id.toString(),
                    params = mapOf(
                        EventParameter.LOADING_BAY_ID.key to loadingBay.id.toString(),
                        EventParameter.LOADING_BAY_NAME.key to loadingBay.name,
                        EventParameter.LOADING_BAY_REQUIRES_APPROVAL.key to binding.commentsField.value.valueExists().toString(),
                    ),
                )
                // The confirmation is shown through the activity rather than this fragment's
                // manager.
                ConfirmationFragment.newInstance(data.confirmationModel).display(requireActivity())
            }

            is LoadingBayRequestState.ViewState.UnavailableLoadingBay -> {
                // An unavailable bay hides the whole form and shows only the height limit, the
                // opening hours and the warning label.
                binding.formContainer.isVisible = false
                binding.heightLimitRow.isVisible = !data.heightLimitText.isNullOrBlank()
                binding.heightLimitRow.render(
                    title = getStringFromResourceWrapper(R.string.loading_bay_height_limits),
                    subtitle = data.heightLimitText,
                    iconSrc = R.drawable.ic_car_garage
                )
                binding.openingHoursRow.isVisible = true
                binding.openingHoursRow.render(
                    title = getStringFromResourceWrapper(R.string.loading_bay_opening_hours),
                    subtitle = data.openingHoursText,
                    iconSrc = R.drawable.ic_clock
                )
                // The warning label is hidden when its text is null or blank, but its state and
                // text are still set.
                binding.warningLabelView.isVisible = !data.infoLabelText.isNullOrBlank()
                binding.warningLabelView.state = data.infoLabelState
                binding.warningLabelView.label = data.infoLabelText
            }
            is LoadingBayRequestState.ViewState.AvailableLoadingBay -> {
                binding.formContainer.isVisible = true
                binding.heightLimitRow.isVisible = !data.heightLimitText.isNullOrBlank()
                binding.heightLimitRow.render(
                    title = getStringFromResourceWrapper(R.string.loading_bay_height_limits),
                    subtitle = data.heightLimitText,
                    iconSrc = R.drawable.ic_car_garage
                )
                binding.openingHoursRow.isVisible = true
                binding.openingHoursRow.render(
                    title = getStringFromResourceWrapper(R.string.loading_bay_opening_hours),
                    subtitle = data.openingHoursText,
                    iconSrc = R.drawable.ic_clock
                )
                // When an existing request is edited, the first success state fills these indices.
                // A later state, such as one after a date pick, keeps whatever the user selected
                // instead.
                if (buildingIndex < 0 && data.buildingIndex != null) buildingIndex = data.buildingIndex
                if (floorIndex < 0 && data.floorIndex != null) floorIndex = data.floorIndex
                binding.buildingField.options = data.buildings
                // With one building, index 0 is selected and the field is locked. With several,
                // buildingIndex, which may still be -1, is selected and the field stays editable.
                binding.buildingField.selectItem(if (data.buildings.size > 1) buildingIndex else 0)
                binding.buildingField.enableInput = data.buildings.size > 1
                binding.floorNumberField.options = data.floors
                binding.floorNumberField.selectItem(floorIndex)
                // The date picker only allows the days the state lists.
                binding.accessDateField.selectableDays = data.availableDays.toTypedArray()
                binding.accessDateField.enableInput = true
                binding.arrivalTimeField.options = data.availableTimes
                // For example, an empty times list keeps arrival time disabled until a date yields
                // slots.
                binding.arrivalTimeField.enableInput = data.availableTimes.isNotEmpty()
                // Each prefill below runs only on an empty field, so text the user typed is not
                // overwritten when a later state arrives.
                data.companyData?.let {
                    if (!binding.companyField.value.valueExists()) {
                        binding.companyField.text = it
                    }
                }
                data.vehicleData?.let {
                    if (!binding.vehicleDetailsField.value.valueExists()) {
                        // The saved vehicle is matched by title; if no option matches,
                        // indexOfFirst passes -1.
                        binding.vehicleDetailsField.selectItem(binding.vehicleDetailsField.options.indexOfFirst { option -> option.title == data.vehicleData })
                    }
                }
                data.regoData?.let {
                    if (!binding.registrationNumberField.value.valueExists()) {
                        binding.registrationNumberField.text = it
                    }
                }
                // The shop number is prefilled from the state the same way, only when the field
                // has no value yet.
                data.shop?.let {
                    if (!binding.shopNumberField.value.valueExists()) {
                        binding.shopNumberField.text = it
                    }
                }
            }
        }
    }
}
