package com.dalteza.fusionapplication.feature.openpath

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMobileAccessEntryBinding

/**
 * One door of the Openpath list. Tapping the row expands or collapses it; an expanded row shows the
 * unlock button. A shown failed or unlocked state asks for the door to return to locked later.
 */
data class DoorInfoItem(
    override var itemId: String,
    val type: String,
    val id: Int,
    val expanded: Boolean,
    val doorStatus: DoorStatus,
    val viewData: ViewData
) : AdapterItem<RowMobileAccessEntryBinding>() {

    override val layoutRes: Int = R.layout.row_mobile_access_entry

    override fun initializeViewBinding(view: View) = RowMobileAccessEntryBinding.bind(view)

    override fun bind(viewBinding: RowMobileAccessEntryBinding, position: Int) {
        with(viewBinding) {
            mobileAccessEntryTitle.text = viewData.title
            mobileAccessEntryExpandStatus.setImageDrawable(viewData.expandDrawable)
            // A door being unlocked shows a spinner instead of a status icon.
            mobileAccessEntryStatusIconImage.setImageDrawable(viewData.statusIcon)
            mobileAccessEntryStatusIconImage.isVisible = viewData.statusIcon != null
            mobileAccessEntryStatusProgress.isVisible = doorStatus == DoorStatus.STATE_CONNECTING
            mobileAccessEntryStatusLabel.text = viewData.statusLabel
            mobileAccessEntryStatusLabel.setTextColor(viewData.statusColor)

            mobileAccessEntryExtraInfo.isVisible = expanded
            mobileAccessEntryButton.isVisible = expanded
            mobileAccessEntryButton.bind(
                viewData.buttonText,
                viewData.buttonTextColor,
                viewData.buttonBackgroundColor,
                viewData.buttonImage,
                viewData.onUnlock?.let { unlock -> { unlock(id, type) } }
            )
            mobileAccessEntryButton.showHideProgressBar(doorStatus == DoorStatus.STATE_CONNECTING)

            root.setOnClickListener { viewData.onExpand(id, type) }
        }
        viewData.onRestoreLocked?.invoke(id, type)
    }

    /**
     * What the row shows for the door's current status, and what its taps do.
     */
    data class ViewData(
        val title: String,
        val expandDrawable: Drawable?,
        val statusIcon: Drawable?,
        val statusLabel: String,
        val statusColor: Int,
        val buttonImage: Drawable?,
        val buttonText: String,
        val buttonTextColor: Int,
        val buttonBackgroundColor: Int,
        val onExpand: (Int, String) -> Unit,
        val onRestoreLocked: ((Int, String) -> Unit)?,
        val onUnlock: ((Int, String) -> Unit)?
    )
}
