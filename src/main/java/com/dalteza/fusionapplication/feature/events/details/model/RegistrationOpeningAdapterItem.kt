/*
 * Shows one list row whose label is the given opening date string. The same string is also the
 * row's item id, so two rows with equal dates share an id.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowEventRegistrationOpensBinding

class RegistrationOpeningAdapterItem(
    val openDate: String
) : AdapterItem<RowEventRegistrationOpensBinding>() {

    override val layoutRes: Int = R.layout.row_event_registration_opens
    override var itemId: String = openDate

    override fun initializeViewBinding(view: View): RowEventRegistrationOpensBinding =
        RowEventRegistrationOpensBinding.bind(view)

    override fun bind(viewBinding: RowEventRegistrationOpensBinding, position: Int) {
        viewBinding.infoLabel.label = openDate
    }
}
