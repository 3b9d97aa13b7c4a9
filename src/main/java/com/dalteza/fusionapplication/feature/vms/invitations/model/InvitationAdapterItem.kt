/*
 * Represents one invitation row, holding preformatted text and a click callback. It binds them
 * into the invitation item layout through view binding, showing status, reference number, start
 * and end times, and visit type with the visitor count.
 */
package com.dalteza.fusionapplication.feature.vms.invitations.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.data.model.response.vms.InvitationStatus
import com.dalteza.fusionapplication.data.model.response.vms.getLabel
import com.dalteza.fusionapplication.databinding.ItemVmsInvitationBinding

data class InvitationAdapterItem(
    val id: String,
    val status: InvitationStatus?,
    val startDate: String,
    val endDate: String,
    val visitType: String,
    val numVisitors: String,
    val onClick: (String) -> Unit
) : AdapterItem<ItemVmsInvitationBinding>() {
    /**
     * itemId reuses the invitation id, the same value that is later handed to onClick.
     */
    override var itemId = id
    override val layoutRes = R.layout.item_vms_invitation

    override fun initializeViewBinding(view: View) = ItemVmsInvitationBinding.bind(view)

    override fun bind(viewBinding: ItemVmsInvitationBinding, position: Int) {
        with(viewBinding.root.resources) {
            // The click passes back only the id. The view model maps that id to its Invite.
            viewBinding.root.setOnClickListener { onClick(id) }

            // The label is computed even for a null status. The next statement hides it in that
            // case.
            viewBinding.statusLabel.text = status.getLabel(ResourceWrapper.getInstance())
            viewBinding.statusLabel.visibility =
                if (status != null) View.VISIBLE else View.GONE
            // The reference text is the id formatted into the vms_reference_number string.
            viewBinding.referenceLabel.text = getString(
                R.string.vms_reference_number,
                id
            )

            viewBinding.startTimeRow.render(
                getString(R.string.vms_start_time),
                startDate, R.drawable.ic_start_time
            )

            viewBinding.endTimeRow.render(
                getString(R.string.vms_end_time),
                endDate, R.drawable.ic_end_time
            )

            // The visit type fills the title slot of this row, and the visitor count text fills
            // the value slot.
            viewBinding.visitTypeRow.render(
                visitType,
                numVisitors,
                R.drawable.ic_user
            )
        }
    }
}
