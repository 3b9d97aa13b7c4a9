/*
 * Turns one event into a list row: the adapter inflates item_event, binds ItemEventBinding, then
 * calls bind to fill its views. Row clicks go back to the caller as onReadMoreClicked(itemId).
 */
package com.dalteza.fusionapplication.feature.events.events.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.databinding.ItemEventBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.setHtmlText

data class EventViewModel(
    override var itemId: String,
    val title: String?,
    val description: String?,
    val image: String?,
    val costInfo: String,
    val costColour: Int,
    val location: String,
    val lastTransactionDateTime: String?,
    val eventOrderingInfoText: String,
    val sessionList: ArrayList<EventSession>?,
    val onReadMoreClicked: (String) -> Unit
) : AdapterItem<ItemEventBinding>() {

    override var layoutRes: Int = R.layout.item_event

    override fun initializeViewBinding(view: View): ItemEventBinding = ItemEventBinding.bind(view)

    override fun bind(viewBinding: ItemEventBinding, position: Int) {
        // Tapping anywhere on the row reports this row's itemId, so the caller decides what to
        // open.
        viewBinding.container.setOnClickListener { onReadMoreClicked(itemId) }

        viewBinding.imageHeaderView.setHeaderContent(
            title,
            location,
            image
        )

        viewBinding.costLabel.text = costInfo
        // The label's current background is passed with costColour to the utility, and whatever it
        // returns becomes the new background.
        viewBinding.costLabel.background = Utility.mutateDrawableColorWithColorInt(viewBinding.costLabel.background, costColour)
        viewBinding.eventOrderingInfo.text = eventOrderingInfoText
        // The description gets the same itemId callback as the container, handed to setHtmlText.
        viewBinding.eventDescription.setHtmlText(description.cleanTagWhiteSpacesHtml()) { onReadMoreClicked(itemId) }
        // A null or blank description hides the view instead of leaving an empty block, even
        // though its text was set above.
        viewBinding.eventDescription.isVisible = !description.isNullOrBlank()
        viewBinding.apply {
            lastTransactionDateTimeTV.displayValidText(lastTransactionDateTime)
        }
    }
}
