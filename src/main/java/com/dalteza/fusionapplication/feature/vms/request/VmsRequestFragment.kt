/*
 * Collects a visitor access request and submits it through VmsRequestViewModel. onViewCreated
 * reads the title and VisitorSettings from the arguments, fills the static header rows and wires
 * the form: visit type, floors, arrival and departure pickers, the terms checkbox and one card per
 * visitor. Results come back through viewModel.state into handleState, which either configures the
 * form (ViewState), shows a confirmation (Submitted), or shows an error dialog. Both the toolbar
 * back button and activity back events go through checkFields, which asks before discarding
 * entered data. visitorDetailsViews mirrors the visitor cards in the container and is kept in step
 * with the footer button's count.
 */
package com.dalteza.fusionapplication.feature.vms.request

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
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView
import com.dalteza.fusionapplication.customview.formfields.RadioItem
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.vms.VisitorSettings
import com.dalteza.fusionapplication.databinding.FragmentVmsRequestBinding
import com.dalteza.fusionapplication.feature.vms.request.model.VmsRequestState
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import timber.log.Timber

@AndroidEntryPoint
class VmsRequestFragment : Hilt_VmsRequestFragment(R.layout.fragment_vms_request), IFragmentListener {

    internal val viewModel by viewModels<VmsRequestViewModel>()

    private val binding by viewBinding(FragmentVmsRequestBinding::bind)

    /**
     * Kept from the arguments so it can be passed to submit as the toolbar title.
     */
    private var title: String? = null
    /**
     * Target for scrolling after a failed validation; showError sets it only for the first failing
     * view of a validateForm pass.
     */
    private var errorView: View? = null
    /**
     * Visitor cards in display order. Index i is numbered i+1, and the list size is what the
     * footer count is compared against.
     */
    private val visitorDetailsViews = mutableListOf<VisitorDetailsView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, so the observer is added once per
        // fragment instance rather than once per created view.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString(TAG_TITLE)
        // The toolbar title is only set when one was supplied.
        title?.let(cbreToolbar::setTitle)

        cbreToolbar.setOnBackClickListener {
            checkFields()
        }

        // Without settings nothing on the screen can be rendered, so the fragment navigates back
        // and skips all the wiring below.
        val settings = arguments?.getParcelable<VisitorSettings>(TAG_SETTINGS)
        if (settings == null) {
            onBackPressed()
            return
        }

        viewModel.onViewCreated(settings)

        binding.apply {
            imageHeader.setHeaderContent(settings.tenantName, null, settings.image)
            imageHeader.setTextLarge()

            buildingInfoRow.render(settings.buildingName, settings.buildingLocation, R.drawable.ic_location)

            availableHoursRow.setOnClickListener {
                VisitingHoursBottomSheet.newInstance(settings.accessibleHours).show(parentFragmentManager, null)
            }

            descriptionLabel.text = settings.visitorAccessInformation
            // A blank access text hides the whole description block, including its divider,
            // instead of leaving an empty header.
            if (settings.visitorAccessInformation.isBlank()) {
                divider.isVisible = false
                descriptionHeader.isVisible = false
                descriptionLabel.isVisible = false
            }

            sectionHeaderView.setHeader(
                getStringFromResourceWrapper(R.string.vms_invitation_details)
            )

            visitTypeField.hidePrice(true)
            visitTypeField.listener = object : RadioFormFieldView.RadioCustomFieldListener {
                override fun onUpdate(option: RadioItem) {
                    // The visit counts as single only if the chosen label matches the localized
                    // single-visit string; any other label means a multi-visit. Because
                    // getDepartureField reads isSingleVisit after the update, hideError clears the
                    // newly shown field.
                    viewModel.updateSingleVisit(option.label == getStringFromResourceWrapper(R.string.vms_single_visit))
                    singleDepartureField.isVisible = viewModel.isSingleVisit
                    multiDepartureField.isVisible = viewModel.isSingleVisit.not()
                    getDepartureField().hideError()
                }
            }

            floorNumberField.setOnClickListener {
                // The sheet edits viewModel.floors, and selections go to updateFloors. The field
                // text is then refreshed from ViewState.floorFieldText in handleState.
                val bs = MultiSelectBottomSheet.newInstance(
                    viewModel.floors,
                    getStringFromResourceWrapper(R.string.vms_floors)
                )
                bs.listener = MultiSelectBottomSheet.OnSelectedListener(viewModel::updateFloors)
                bs.show(parentFragmentManager, null)
            }

            // The date/time inputs use this manager to show their pickers.
            arrivalField.fragmentManager = parentFragmentManager
            singleDepartureField.fragmentManager = parentFragmentManager
            multiDepartureField.fragmentManager = parentFragmentManager
            selectedFloorsInfo.state = InfoLabelView.State.INFO

            // The single departure field gets no date limit because it only holds a time; its date
            // is taken from the arrival when submitting.
            arrivalField.maxDateNotice = settings.acceptBookingsInDays
            multiDepartureField.maxDateNotice = settings.acceptBookingsInDays

            // Departure stays disabled until an arrival has been completed, since its allowed
            // times depend on the arrival.
            singleDepartureField.enableInput = false
            multiDepartureField.enableInput = false
            arrivalField.listener = (object : DateTimeInputView.DateTimeCustomFieldListener {
                override fun onDateSelected(cal: Calendar) {
                    viewModel.onArrivalDateSelected(cal)
                }
                override fun onComplete(result: String) {
                    // The result is read as date and time separated by a space. Index 1, the time,
                    // becomes the earliest selectable single-visit departure.
                    singleDepartureField.timeFrom = result.split(" ")[1]
                    singleDepartureField.enableInput = true
                    multiDepartureField.enableInput = true
                    // The active departure is cleared because a previously chosen value may now
                    // come before the new arrival.
                    getDepartureField().value = FormFieldValue.EmptyValue
                    getDepartureField().hideError()
                }
            })
            multiDepartureField.listener = (object : DateTimeInputView.DateTimeCustomFieldListener {
                override fun onDateSelected(cal: Calendar) {
                }
                override fun onComplete(result: String) {
                    getDepartureField().hideError()
                }
            })

            // The card from the layout is always visitor 1. The list is cleared first because it
            // is a fragment field and survives a recreated view.
            visitorDetailsView.count = 1
            visitorDetailsView.listener = (object : VisitorDetailsView.VisitorDetailsListener {
                override fun onRemove(visitorDetailsView: VisitorDetailsView) {
                    removeVisitorDetails(visitorDetailsView)
                }
            })
            visitorDetailsViews.clear()
            visitorDetailsViews.add(visitorDetailsView)

            // The red asterisk marks the terms as required.
            termsLabel.text = spannable {
                    normal(getText(R.string.terms_and_conditions)) +
                    color(ContextCompat.getColor(requireContext(), R.color.error_text), "*")
            }

            termsLabel.text = spannable {
                normal(getText(R.string.terms_and_conditions)) +
                        color(ContextCompat.getColor(requireContext(), R.color.error_text), "*")
            }

            termsLabel.setOnClickListener {
                val vmsTermsSheet = VmsTermsSheet.newInstance(settings.visitorPolicy)
                // Accepting in the sheet ticks the checkbox, which in turn clears the terms error
                // through the listener below.
                vmsTermsSheet.setListener {
                    termsView.setChecked(true)
                }
                vmsTermsSheet.show(parentFragmentManager, null)
            }

            // Runs on any change, not only on checking. It restores the normal text colour and
            // hides the error that validateForm may have shown.
            termsView.setCustomOnCheckedChangeListener { checkBox, isChecked ->
                termsLabel.text = spannable {
                    color(ContextCompat.getColor(requireContext(), R.color.text_color), normal(getText(R.string.terms_and_conditions))) +
                            color(ContextCompat.getColor(requireContext(), R.color.error_text), "*")
                }

                termsErrorView.isVisible = false
            }
            submitBtn.countListener = object : FooterButton.CountListener {
                override fun onUpdate(count: Int) {
                    // Only one card is added or removed per update. Example: with 2 cards, a count
                    // of 3 calls addVisitorDetails(3), and a count of 1 removes the last card.
                    if (count > visitorDetailsViews.size) {
                        addVisitorDetails(count)
                    } else if (count < visitorDetailsViews.size) {
                        removeVisitorDetails(visitorDetailsViews.last())
                    }
                }
            }
            // Caps the footer counter, and therefore the number of visitor cards.
            submitBtn.max = settings.maxVisitors
            submitBtn.setOnClickListener {
                validateForm()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).setListener(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).setListener(null)
    }

    override fun onEvent(type: Int) {
        // Only BACK_EVENT is handled; other event types are ignored.
        when (type) {
            BACK_EVENT -> {
                checkFields()
            }
        }
    }

    private fun checkFields() {
        // Any entered floor, arrival, active departure or non-empty visitor card triggers the
        // confirmation; the visit type and terms are not checked.
        when {
            binding.floorNumberField.value.valueExists() -> showAbandonDialog()

            binding.arrivalField.value.valueExists() -> showAbandonDialog()

            getDepartureField().value.valueExists() -> showAbandonDialog()

            visitorDetailsViews.firstOrNull { !it.isEmpty() } != null -> showAbandonDialog()

            else -> {
                onBackPressed()
            }
        }
    }

    private fun showAbandonDialog() {
        CbreModalDialog.newInstance(
            CbreModalDialog.DisplayMode.VMS_ABANDON_FORM,
            object: CbreModalDialog.ModalListener {
                // Confirming in the dialog leaves the screen without saving.
                override fun onCtaClicked() {
                    onBackPressed()
                }
        }).show(parentFragmentManager, null)
    }

    private fun addVisitorDetails(count: Int) {
        VisitorDetailsView(requireContext()).apply {
            this.count = count
            // Added cards can always be removed. When the second card appears, the first one also
            // becomes removable.
            isRemoveEnabled = true
            listener = (object : VisitorDetailsView.VisitorDetailsListener {
                override fun onRemove(visitorDetailsView: VisitorDetailsView) {
                    removeVisitorDetails(visitorDetailsView)
                }
            })
            binding.container.addView(this)
            visitorDetailsViews.add(this)
        }

        // Example: going from 1 to 2 cards enables remove on card 1 as well; going from 2 to 3
        // changes nothing on the earlier cards.
        if (visitorDetailsViews.size == 2) {
            visitorDetailsViews.first().isRemoveEnabled = true
        }
    }

    private fun removeVisitorDetails(visitorDetailsView: VisitorDetailsView) {
        binding.container.removeView(visitorDetailsView)
        visitorDetailsViews.remove(visitorDetailsView)

        // The last remaining card cannot be removed, so there is always at least one visitor.
        if (visitorDetailsViews.size == 1) {
            visitorDetailsViews.first().isRemoveEnabled = false
        }

        // Renumbers after a removal. Example: removing card 2 of 1,2,3 leaves the remaining cards
        // numbered 1,2.
        visitorDetailsViews.forEachIndexed { i, vdv ->
            vdv.count = i+1
        }

        // Keeps the footer counter equal to the number of cards after a removal.
        binding.submitBtn.count = visitorDetailsViews.size
    }

    private fun validateForm() {
        // Every check runs even after a failure, so all errors are shown at once. errorView ends
        // up as the first failing view in the order floor, arrival, departure, visitors.
        errorView = null
        var validated = true
        // At least one floor must be selected.
        val selectedFloor = viewModel.floors.firstOrNull { it.isSelected }
        if (selectedFloor == null) {
            validated = showError(validated, binding.floorNumberField)
            binding.floorNumberField.showError()
        }

        if (binding.arrivalField.shouldShowError()) {
            validated = showError(validated, binding.arrivalField)
            binding.arrivalField.showError()
        }

        if (getDepartureField().shouldShowError()) {
            // The error is checked on whichever departure field is currently shown for the visit
            // type.
            validated = showError(validated, getDepartureView())
            getDepartureField().showError()
        }

        // Terms errors set validated directly without showError, so the terms section never
        // becomes the scroll target.
        if (binding.termsView.isChecked.not()) {
            binding.termsErrorView.apply {
                label = getStringFromResourceWrapper(R.string.vms_terms_error)
                isVisible = true
            }
            binding.termsView.setButtonColor(ContextCompat.getColor(requireContext(), R.color.error_text))
            binding.termsLabel.text = spannable {
                color(ContextCompat.getColor(requireContext(), R.color.error_text),
                    normal(getText(R.string.terms_and_conditions)) + "*")
            }
            validated = false
        }

        var expand = false
        val visitorDetails = mutableListOf<VisitorDetailsView.VisitorDetails>()
        visitorDetailsViews.forEach { view ->
            view.getDetails()?.let {
                visitorDetails.add(it)
            } ?: run {
                validated = showError(validated, view)
                if (view.isExpanded.not()) {
                    view.isExpanded = true
                    expand = true
                }
            }
        }

        if (visitorDetails.isEmpty()) {
            validated = false
        }

        // Captured locally because errorView is cleared later, inside the delayed scroll.
        val tempErrorView = errorView
        if (validated) {
            binding.apply {
                submitBtn.hideKeyboard()

                viewModel.submit(
                    toolbarTitle = title,
                    arrivalDate = (arrivalField.value as FormFieldValue.StringValue).data.split(" ")[0],
                    arrivalTime = (arrivalField.value as FormFieldValue.StringValue).data.split(" ")[1],
                    validUntilDate = if (viewModel.isSingleVisit) {(arrivalField.value as FormFieldValue.StringValue).data.split(" ")[0]} else {(multiDepartureField.value as FormFieldValue.StringValue).data.split(" ")[0]},
                    validUntilTime = if (viewModel.isSingleVisit) {(singleDepartureField.value as FormFieldValue.StringValue).data} else {(multiDepartureField.value as FormFieldValue.StringValue).data.split(" ")[1]},
                    visitors = visitorDetails
                )
            }
        } else if (tempErrorView != null) {
            // After expanding cards, the error view's position is only correct after the next
            // layout pass. The listener removes itself, so it scrolls only once.
            if (expand) {
                // Wait for the expanded views to be laid out before scrolling to the error
                binding.scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        binding.scrollView.postDelayed({
                            binding.scrollView.smoothScrollTo(0, tempErrorView.top)
                            errorView = null
                        }, 50)

                        binding.scrollView.removeOnLayoutChangeListener(this)
                    }
                })
            } else {
                // No card changed size, so the current position of the error view can be used
                // right away.
                binding.scrollView.smoothScrollTo(0, tempErrorView.top)
            }
        }
    }

    /**
     * Every branch except Loading hides the loading indicator first.
     */
    internal fun handleState(result: Resource<VmsRequestState>) {
        when (result) {
            is Resource.Success -> {
                hideLoading()
                when (val state = result.data) {
                    is VmsRequestState.ViewState -> {
                        binding.apply {
                            availableHoursRow.render(
                                title = getStringFromResourceWrapper(R.string.vms_accessible_hours),
                                subtitle = state.openingHours,
                                iconSrc = R.drawable.ic_clock,
                                subtitleIcon = R.drawable.ic_info_circle
                            )

                            // ViewState supplies the pickers' selectable days and time windows for
                            // arrival and both departure fields.
                            visitTypeField.options = state.visitTypes

                            arrivalField.selectableDays = state.availableArrivalDays
                            multiDepartureField.selectableDays = state.availableDepartureDays

                            arrivalField.timeFrom = state.arrivalTimeFrom
                            arrivalField.timeTo = state.arrivalTimeTo
                            singleDepartureField.timeFrom = state.departureTimeFrom
                            singleDepartureField.timeTo = state.departureTimeTo
                            multiDepartureField.timeFrom = state.departureTimeFrom
                            multiDepartureField.timeTo = state.departureTimeTo

                            // A null floorFieldText leaves the field's current value untouched.
                            state.floorFieldText?.also {
                                floorNumberField.value = FormFieldValue.StringValue(it)
                            }

                            selectedFloorsInfo.label = state.floorInfoText
                            // The floor info label appears only when there is non-blank text.
                            selectedFloorsInfo.isVisible = state.floorInfoText.isNullOrBlank().not()
                            floorNumberField.hideError()
                        }
                    }
                    is VmsRequestState.Submitted -> {
                        // Submission is recorded as an analytics event before the confirmation
                        // screen is shown.
                        AnalyticsUtil.trackEvent(
                            context = requireContext(),
                            eventName = EventName.VMS_REQUEST_SUBMITTED,
                            eventCategory = EventCategory.VMS
                        )
                        ConfirmationFragment.newInstance(state.confirmationModel).display(requireActivity())
                    }
                }
            }
            is Resource.Failure -> {
                hideLoading()
                // The throwable is only logged. The user sees a generic message, and dismissing it
                // is tracked as an analytics event.
                Timber.e(result.throwable)
                val dialog = CbreModalDialog.newInstance(
                    title = getStringFromResourceWrapper(R.string.common_something_went_wrong),
                    message = SpannableString(getStringFromResourceWrapper(R.string.common_failed_request)),
                    icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_visitor_card_error),
                    ctaText = getStringFromResourceWrapper(R.string.common_close)
                )
                dialog.listener = (object : CbreModalDialog.ModalListener {
                    override fun onDismissed() {
                        super.onDismissed()
                        AnalyticsUtil.trackEvent(context = requireContext(), eventName = EventName.VMS_ERROR_DISMISSED, eventCategory = EventCategory.VMS)
                    }
                })
                dialog.show(parentFragmentManager, null)
            }
            is Resource.Loading -> {
                showLoading()
            }
        }
    }

    /**
     * Always returns false, so callers write validated = showError(validated, view). It stores the
     * view only while validated is still true. Example: with arrival and a visitor card both
     * invalid, the arrival is stored and the card call leaves it unchanged.
     */
    private fun showError(validated: Boolean, errorView: View): Boolean {
        if (validated) {
            this.errorView = errorView
        }
        return false
    }

    /**
     * Both helpers pick the same departure field based on isSingleVisit; one returns it as a
     * FormFieldView, the other as a plain View.
     */
    private fun getDepartureField(): FormFieldView = if (viewModel.isSingleVisit) binding.singleDepartureField else binding.multiDepartureField
    private fun getDepartureView(): View = if (viewModel.isSingleVisit) binding.singleDepartureField else binding.multiDepartureField

    companion object {

        /**
         * Argument keys shared by newInstance and onViewCreated.
         */
        private const val TAG_TITLE = "title"
        private const val TAG_SETTINGS = "settings"
        /**
         * The event code onEvent treats as a back press.
         */
        private const val BACK_EVENT = 1

        /**
         * settings is required by onViewCreated, and title may be null. Both travel in the
         * arguments bundle, so they are available again when the fragment is recreated.
         */
        fun newInstance(title: String?, settings: VisitorSettings): VmsRequestFragment {
            return VmsRequestFragment().apply {
                arguments = bundleOf(
                    TAG_TITLE to title,
                    TAG_SETTINGS to settings
                )
            }
        }

    }
}
