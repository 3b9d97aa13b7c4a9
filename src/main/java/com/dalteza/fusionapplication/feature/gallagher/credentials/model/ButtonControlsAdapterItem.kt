/*
 * Builds the row of two buttons: bind wires the register button to newAccess and the support
 * button to contactSupport.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ItemButtonControlsBinding

/**
 * The button row under the credentials: register a new access, or contact support.
 */
data class ButtonControlsAdapterItem(
    val newAccess: () -> Unit,
    val contactSupport: () -> Unit
) : AdapterItem<ItemButtonControlsBinding>() {
    override val layoutRes = R.layout.item_button_controls
    /**
     * The id is fixed; as a data class its equality compares the two lambdas, so a rebuilt item
     * with new lambdas is not equal.
     */
    override var itemId: String = "button_controls"

    override fun initializeViewBinding(view: View) = ItemButtonControlsBinding.bind(view)

    override fun bind(viewBinding: ItemButtonControlsBinding, position: Int) {
        viewBinding.btnRegisterAccess.setOnClickListener { newAccess() }
        viewBinding.btnContactSupport.setOnClickListener { contactSupport() }
    }
}
