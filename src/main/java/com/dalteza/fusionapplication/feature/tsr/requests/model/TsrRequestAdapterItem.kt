/*
 * A list row model for one request that holds its display values and a click callback and writes
 * them into a RowTsrRequestBinding. The list adapter inflates layoutRes, turns the view into a
 * binding through initializeViewBinding, then calls bind to fill it. The details text is cut to
 * two lines with a see-more link, and tapping that link calls onClick with the row's itemId.
 */
package com.dalteza.fusionapplication.feature.tsr.requests.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderWithIconView
import com.dalteza.fusionapplication.databinding.RowTsrRequestBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.truncateWith
import java.io.Serializable

data class TsrRequestAdapterItem(
    override var itemId: String,
    val title: String,
    val type: String,
    val status: String,
    val location: HeaderWithIconView.HeaderWithIconModel,
    val date: HeaderWithIconView.HeaderWithIconModel,
    val submitter: HeaderWithIconView.HeaderWithIconModel,
    val details: String,
    val seeMore: String,
    val forceSeeMoreOn: Boolean,
    val onClick: (String) -> Unit,
) : AdapterItem<RowTsrRequestBinding>(), Serializable {

    /**
     * The layout inflated for this row; its view must be one RowTsrRequestBinding.bind accepts.
     */
    override var layoutRes: Int = R.layout.row_tsr_request

    override fun initializeViewBinding(view: View): RowTsrRequestBinding {
        return RowTsrRequestBinding.bind(view)
    }

    override fun bind(viewBinding: RowTsrRequestBinding, position: Int) {
        with(viewBinding) {
            requestTitleLabel.text = title
            // The id is shown as text and is also the value handed to onClick.
            requestIdLabel.text = itemId
            typeChip.displayValidText(type)
            statusChip.displayValidText(status)
            locationRow.render(location)
            dateRow.render(date)
            personRow.render(submitter)
            // Details go through truncateWith with seeMore as the link label and forceSeeMoreOn as
            // forceDisplay, and the link's callback forwards itemId to onClick.
            detailsLabel.truncateWith(
                textToTruncate = details,
                maximumLines = 2,
                seeMoreText = seeMore,
                forceDisplay = forceSeeMoreOn,
            ) { onClick.invoke(itemId) }
        }
    }
}
