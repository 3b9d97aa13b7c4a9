/*
 * Renders one loading bay as a row_loading_bay list row and reports taps back by bay id through
 * onClick. itemId is the id as text, and the row's header gets the name, building info and image.
 * The hours label is picked from three cases: open, closed with opening hours, or closed with no
 * hours.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowLoadingBayBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.isValid
import java.io.Serializable

class LoadingBayAdapterItem(
    val id: Int,
    val name: String,
    private val buildingInfo: String,
    val isAvailable: Boolean,
    val imageUrl: String?,
    private val openingHoursDescription: String,
    val onClick: (bayId: Int) -> Unit,
) : AdapterItem<RowLoadingBayBinding>(), Serializable {

    override var layoutRes: Int = R.layout.row_loading_bay
    /**
     * The item identity is the numeric id as a string, so bay 7 becomes "7".
     */
    override var itemId: String = id.toString()

    override fun initializeViewBinding(view: View): RowLoadingBayBinding =
        RowLoadingBayBinding.bind(view)

    override fun bind(viewBinding: RowLoadingBayBinding, position: Int) = with(viewBinding) {
        val res = root.resources
        imageHeaderView.setHeaderContent(name, buildingInfo, imageUrl)

        // Availability is checked first, so an open bay always gets the open text, even when
        // openingHoursDescription fails isValid().
        openingHoursLabel.text = when {
            isAvailable -> res.getString(R.string.loading_bay_open, openingHoursDescription)
            // The bold end is the formatted length minus the hours length. For example, a
            // 25-character closed message with 11 characters of hours bolds offsets 0 to 14, which
            // is right only when the translation puts the hours at the end.
            openingHoursDescription.isValid() -> {
                // Bold the text before the opening hours, leaving the hours themselves plain
                res.getString(R.string.loading_bay_closed, openingHoursDescription).bold(
                    0,
                    res.getString(R.string.loading_bay_closed, openingHoursDescription).length - openingHoursDescription.length,
                )
            }
            else -> res.getString(R.string.common_closed).bold()
        }

        // The listener passes this item's id, not the adapter position, so the callback still gets
        // the right bay if the list is reordered.
        root.setOnClickListener { onClick(id) }
    }
}
