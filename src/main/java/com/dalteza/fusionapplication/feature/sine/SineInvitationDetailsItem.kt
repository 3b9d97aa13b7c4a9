/*
 * Renders one invitation's visitor and visit details into a details layout and passes taps on the
 * cancel button to a supplied callback. The adapter builds the binding from the inflated view,
 * then calls bind. bind reads every displayed value from the visitor model and formats times
 * against the building model.
 */
package com.dalteza.fusionapplication.feature.sine

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.databinding.LayoutSineInvitationDetailsBinding
import com.dalteza.fusionapplication.utility.extensions.convertDateAndTimeFromIso
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class SineInvitationDetailsItem(
    val data: SineInvitationVisitorModel,
    val buildingDataModel: BuildingDataModel,
    val onCancelClick: () -> Unit,
) : AdapterItem<LayoutSineInvitationDetailsBinding>() {

    /**
     * Fixed id, so every instance of this item reports the same identity to the adapter.
     */
    override var itemId: String = "details"

    override val layoutRes: Int = R.layout.layout_sine_invitation_details

    override fun initializeViewBinding(view: View) = LayoutSineInvitationDetailsBinding.bind(view)

    override fun bind(viewBinding: LayoutSineInvitationDetailsBinding, position: Int) {
        val resources = viewBinding.root.resources

        // Inside with, bare names such as firstName, status and startTime come from the visitor
        // model.
        with(data) {
            // Visitor details
            viewBinding.sineVisitorDetailName.text = resources.getString(
                R.string.sine_new_visitor_invitation_name_format,
                firstName,
                lastName
            )
            viewBinding.sineVisitorDetailStatus.text = resources.getString(status.labelInt)
            // The status gives a colour resource, which is resolved without a theme and wrapped in
            // a single-colour state list, so every view state gets the same tint.
            viewBinding.sineVisitorDetailStatus.backgroundTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, status.backgroundTint, null))

            viewBinding.sineVisitorDetailPhone.displayValidText(phone)
            viewBinding.sineVisitorDetailEmail.text = email
            viewBinding.sineVisitorDetailCompany.displayValidText(company)

            // Visit details
            viewBinding.sineVisitorDetailStart.setValue(startTime.getDateTimeText(buildingDataModel, "\n"))
            // Start and end are both formatted against the building model, with the newline string
            // passed in as the separator argument.
            viewBinding.sineVisitorDetailEnd.setValue(endTime.getDateTimeText(buildingDataModel, "\n"))
            viewBinding.sineVisitorDetailSubject.setValue(subject)
            viewBinding.sineVisitorDetailMessage.setValue(message)
            viewBinding.sineVisitorDetailVisitorType.setValue(visitorType)
            viewBinding.sineVisitorDetailLocation.setValue(resources.getString(
                R.string.sine_new_visitor_invitation_address,
                tenancy,
                building,
                address
            ))
            viewBinding.sineVisitorDetailNote.setValue(notes)
            // convertDateAndTimeFromIso returns a nullable pair whose first and second parts fill
            // the create-date format; a null result passes null straight to displayValidText.
            viewBinding.sineVisitorDetailCreateDatetime.displayValidText(
                createDateTime.convertDateAndTimeFromIso(buildingDataModel)
                    ?.let {
                        resources.getString(
                            R.string.sine_invitation_detail_create_date,
                            it.first,
                            it.second
                        )
                    }
            )

            // Set again on each bind, replacing any listener left on a reused view, so a tap
            // reaches this item's callback.
            viewBinding.sineVisitorDetailCancelInvitation.setOnClickListener {
                onCancelClick()
            }
        }
    }
}
