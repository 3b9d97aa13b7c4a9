/*
 * A list row that shows one invited visitor's name, start and end times, and a colour-tinted
 * status badge, and reports taps on the row through a callback. The adapter inflates the layout
 * from layoutRes, creates the binding once through initializeViewBinding, and then calls bind for
 * each position that this item fills.
 */
package com.dalteza.fusionapplication.feature.sine

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.databinding.RowSineInvitationsVisitorBinding

class SineInvitationsVisitorItem(
    override var itemId: String,
    val data: SineInvitationVisitorModel,
    val buildingDataModel: BuildingDataModel,
    val onItemClick: (SineInvitationVisitorModel) -> Unit
) :
    AdapterItem<RowSineInvitationsVisitorBinding>() {
    override val layoutRes: Int = R.layout.row_sine_invitations_visitor

    /**
     * The start and end label texts do not depend on the visitor, so they are set once here when
     * the binding is created rather than on every bind.
     */
    override fun initializeViewBinding(view: View): RowSineInvitationsVisitorBinding {
        val binding = RowSineInvitationsVisitorBinding.bind(view)
        binding.sineInvitationVisitorStart.sineInvitationVisitorDatetimeLabel.text =
            binding.root.resources
                .getString(R.string.vms_start_time)
        binding.sineInvitationVisitorEnd.sineInvitationVisitorDatetimeLabel.text =
            binding.root.resources
                .getString(R.string.vms_end_time)
        return binding
    }

    override fun bind(viewBinding: RowSineInvitationsVisitorBinding, position: Int) {
        viewBinding.apply {
            // The name comes from a format resource that takes the first name and then the last
            // name as its arguments.
            sineInvitationVisitorName.text = root.resources.getString(
                R.string.sine_new_visitor_invitation_name_format,
                data.firstName, data.lastName
            )
            // Each time is formatted with the building model and the ", " separator, so the start
            // and end rows read the same way.
            sineInvitationVisitorStart.sineInvitationVisitorDatetimeText.text =
                data.startTime.getDateTimeText(
                    buildingDataModel,
                    ", "
                )
            sineInvitationVisitorEnd.sineInvitationVisitorDatetimeText.text =
                data.endTime.getDateTimeText(
                    buildingDataModel,
                    ", "
                )
            // Both the label and the badge tint come from the status itself, so a new status value
            // needs both resources.
            sineInvitationVisitorStatus.text = root.resources.getString(data.status.labelInt)
            sineInvitationVisitorStatus.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    root.resources,
                    data.status.backgroundTint, null
                )
            )

            // The listener is replaced on every bind, so a reused row always reports the visitor
            // it currently shows.
            root.setOnClickListener {
                onItemClick(data)
            }
        }
    }
}
