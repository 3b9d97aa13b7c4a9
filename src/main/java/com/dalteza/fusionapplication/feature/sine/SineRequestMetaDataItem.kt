/*
 * Renders the invitation metadata form (venue address, subject, message, visitor type, start and
 * end times) as one list item and writes user edits back. bind reads the current
 * SineInvitationMetaData from getData, copies it into the views, shows or hides each field's error
 * from the errors flags, and then installs listeners. Those listeners write every edit into
 * whatever object getData returns at that moment. The item keeps no copy of the metadata, so edits
 * survive a rebind only as long as getData keeps returning the same object.
 */
package com.dalteza.fusionapplication.feature.sine

import android.text.TextUtils
import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.databinding.LayoutSineRequestMetadataBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager

import java.util.Objects

/**
 * venueData supplies the fixed address parts and the visitor type options, errors holds the
 * validation flags for this render, and getData gives the mutable metadata that both bind and the
 * listeners go through.
 */
data class SineRequestMetaDataItem(
    private val venueData: SineInvitationVenueData,
    private val errors: SineInvitationMetaDataErrors,
    private val getData: () -> (SineInvitationMetaData),
) : AdapterItem<LayoutSineRequestMetadataBinding>() {
    override val layoutRes = R.layout.layout_sine_request_metadata
    override var itemId: String = "sine_metadata"

    // An item with errors never compares equal, so it always gets rebound
    override fun equals(other: Any?): Boolean = if (errors.hasErrors) false else super.equals(other)

    /**
     * Hashes only the constant itemId, so every instance of this item has the same hash and only
     * equals tells them apart.
     */
    override fun hashCode(): Int {
        return Objects.hash(itemId)
    }

    override fun initializeViewBinding(view: View) =
        LayoutSineRequestMetadataBinding.bind(view).apply {
            // Gives the message box a fixed height of 140dp, converted to pixels with the view's
            // context.
            sineCreateInvitationMessage.inputValue.apply {
                layoutParams.height = Utility.getPixelFromDp(140F, root.context).toInt()
            }
        }

    override fun bind(viewBinding: LayoutSineRequestMetadataBinding, position: Int) {
        val context = viewBinding.root.context
        val fragmentManager = context.getFragmentManager()
        // Read once, so every field below shows the same snapshot; the listeners instead call
        // getData again on each edit.
        val data = getData()
        viewBinding.sineCreateInvitationAddress.setText(
            viewBinding.root.resources.getString(
                R.string.sine_new_visitor_invitation_address,
                venueData.tenancy,
                venueData.building,
                venueData.address
            )
        )
        viewBinding.sineCreateInvitationSubject.text = data.subject
        if (errors.emptySubject) {
            viewBinding.sineCreateInvitationSubject.showError()
        } else {
            viewBinding.sineCreateInvitationSubject.hideError()
        }
        viewBinding.sineCreateInvitationMessage.setText(data.message)
        viewBinding.sineCreateInvitationVisitorType.hidePrice(true)
        viewBinding.sineCreateInvitationVisitorType.fragmentManager = fragmentManager
        viewBinding.sineCreateInvitationVisitorType.options = venueData.visitorTypes
        // The selection value is a pair of the stored visitor type title and 1.
        viewBinding.sineCreateInvitationVisitorType.value =
            FormFieldValue.SelectionValue(data.visitorType to 1)
        if (errors.emptyVisitorType) {
            viewBinding.sineCreateInvitationVisitorType.showError()
        } else {
            viewBinding.sineCreateInvitationVisitorType.hideError()
        }
        // Starts is written only when non-empty, so with no stored start the field keeps whatever
        // value the view already holds; ends below follows the same rule.
        if (!TextUtils.isEmpty(data.starts)) viewBinding.sineCreateInvitationStarts.value =
            FormFieldValue.StringValue(data.starts)
        if (errors.emptyStarts) {
            viewBinding.sineCreateInvitationStarts.showError()
        } else {
            viewBinding.sineCreateInvitationStarts.hideError()
        }
        viewBinding.sineCreateInvitationStarts.fragmentManager = fragmentManager
        if (!TextUtils.isEmpty(data.ends)) viewBinding.sineCreateInvitationEnds.value =
            FormFieldValue.StringValue(data.ends)
        // Only one ends error is shown, checked in this order: an empty ends wins over everything,
        // and an end that is both before the start and before now gets the ends-before-starts
        // message.
        if (errors.emptyEnds) {
            viewBinding.sineCreateInvitationEnds.showError()
        } else if (errors.endsBeforeStarts) {
            viewBinding.sineCreateInvitationEnds.showError(
                viewBinding.root.resources.getString(
                    R.string.sine_new_visitor_invitation_ends_before_starts
                )
            )
        } else if (errors.endsBeforeNow) {
            viewBinding.sineCreateInvitationEnds.showError(
                viewBinding.root.resources.getString(
                    R.string.sine_new_visitor_invitation_ends_before_now
                )
            )
        } else {
            viewBinding.sineCreateInvitationEnds.hideError()
        }
        viewBinding.sineCreateInvitationEnds.fragmentManager = fragmentManager

        // Listeners are set after the values are written, and each bind replaces the ones set by
        // the previous bind.
        attachFieldListeners(viewBinding)
    }

    private fun attachFieldListeners(binding: LayoutSineRequestMetadataBinding) {
        binding.sineCreateInvitationSubject.textChangeListener = (object :
            SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                // A null text is stored as an empty string.
                getData().subject = text ?: ""
            }
        })
        binding.sineCreateInvitationMessage.listener = {
            getData().message = it
        }
        binding.sineCreateInvitationStarts.listener = (object :
            DateTimeInputView.DateTimeCustomFieldListener {
            override fun onComplete(dateTime: String) {
                // The formatted string is what bind puts back into the field; the picker's
                // selectedDateTime is kept next to it as startDate, and the end listener below
                // does the same for endDate.
                getData().starts = dateTime
                getData().startDate = binding.sineCreateInvitationStarts.selectedDateTime
            }
        })
        binding.sineCreateInvitationEnds.listener = (object :
            DateTimeInputView.DateTimeCustomFieldListener {
            override fun onComplete(dateTime: String) {
                getData().ends = dateTime
                getData().endDate = binding.sineCreateInvitationEnds.selectedDateTime
            }
        })
        binding.sineCreateInvitationVisitorType.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            override fun onSelected(index: Int) {
                // Stores the title of the chosen option, the value that bind later wraps back into
                // the selection; index must lie within venueData.visitorTypes or the lookup
                // throws.
                getData().visitorType = venueData.visitorTypes[index].title
            }
        }
    }
}
