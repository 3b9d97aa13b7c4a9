/*
 * Builds warning rows for a list adapter, each pairing a description string resource with one
 * affirmative button label and two click callbacks. The companion factories fix the itemId and
 * description for each warning kind and resolve the button text through a ResourceProvider when
 * the item is built. By default they keep the row's margins. The adapter creates a binding once
 * per view, where an optional margin reset happens, and then calls bind, which fills the warning
 * view and wires its buttons to the callbacks.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.model

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemWarningBinding

/**
 * As a data class, equality also compares the two lambdas, so items built with different callback
 * instances are not equal even when all their text matches.
 */
data class WarningAdapterItem(
    override var itemId: String,
    @StringRes val descriptionId: Int,
    val noMargin: Boolean,
    val affirmative: String,
    val onDismissClick: () -> Unit,
    val onAffirmativeClick: () -> Unit
) : AdapterItem<ItemWarningBinding>() {

    override val layoutRes = R.layout.item_warning

    /**
     * Runs only when the binding is created, not on each bind. When noMargin is true it zeroes the
     * start and end margins. If the root's layout params are not MarginLayoutParams, the as? cast
     * yields null and nothing changes.
     */
    override fun initializeViewBinding(view: View) = ItemWarningBinding.bind(view).apply {
        if (noMargin) {
            (root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
            (root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
        }
    }

    override fun bind(viewBinding: ItemWarningBinding, position: Int) {
        // The description is resolved here from the view's context, whereas the button label
        // arrives already resolved.
        viewBinding.warningView.label = viewBinding.root.context.getText(descriptionId)
        viewBinding.warningView.setButtonLabels(affirmative)
        // Listeners are set again on every bind, so the view invokes this item's callbacks rather
        // than those of an item bound earlier.
        viewBinding.warningView.onPositiveClick = View.OnClickListener {
            onAffirmativeClick.invoke()
        }
        viewBinding.warningView.onNegativeClick = View.OnClickListener {
            onDismissClick.invoke()
        }
    }

    /**
     * Each factory below stamps one of these as itemId, so every warning of one kind shares the
     * same id.
     */
    companion object {
        const val BLE_ITEM_ID = "bluetooth_item"
        const val BLE_PERMISSIONS_ITEM_ID = "bluetooth_permissions_item"
        const val LOCATION_ACCESS_ITEM_ID = "location_access_item"
        const val LOCATION_ITEM_ID = "location_item"
        const val NFC_ITEM_ID = "nfc_item"

        fun buildBluetoothWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ) : WarningAdapterItem {
            return WarningAdapterItem(
                itemId = BLE_ITEM_ID,
                descriptionId = R.string.mobile_access_bluetooth_warning,
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_bluetooth),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        fun buildBluetoothPermissionWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ) : WarningAdapterItem {
            return WarningAdapterItem(
                itemId = BLE_PERMISSIONS_ITEM_ID,
                descriptionId = R.string.mobile_access_bluetooth_permission_warning,
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.allow),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        fun buildNfcWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ) : WarningAdapterItem {
            return WarningAdapterItem(
                itemId = NFC_ITEM_ID,
                descriptionId = R.string.mobile_access_nfc_warning,
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_nfc),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        /**
         * Unlike the other factories, the caller supplies the description here. The button text
         * matches buildLocationAccessWarning, but the itemId differs.
         */
        fun buildLocationPermissionWarning(
            @StringRes descriptionId: Int,
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ) : WarningAdapterItem {
            return WarningAdapterItem(
                itemId = LOCATION_ITEM_ID,
                descriptionId = descriptionId,
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_now),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }

        fun buildLocationAccessWarning(
            resources: ResourceProvider,
            onDismissClick: () -> Unit,
            onAffirmativeClick: () -> Unit,
            clearMargin: Boolean = false
        ) : WarningAdapterItem {
            return WarningAdapterItem(
                itemId = LOCATION_ACCESS_ITEM_ID,
                descriptionId = R.string.mobile_access_location_services_warning,
                noMargin = clearMargin,
                affirmative = resources.getString(R.string.mobile_access_enable_now),
                onDismissClick = onDismissClick,
                onAffirmativeClick = onAffirmativeClick
            )
        }
    }
}
