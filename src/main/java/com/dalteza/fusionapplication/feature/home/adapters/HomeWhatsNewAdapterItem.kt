/*
 * Supplies the row_whats_new layout and its generated view binding to HomeFeaturedAdapterItem,
 * which receives the id, title, image URL, date and click handler. bind hands the background
 * image, title and date views to the base class's bindData, which fills them, so the position
 * argument goes unused.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowWhatsNewBinding

internal class HomeWhatsNewAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    backgroundOnClick: (() -> Unit)?
): HomeFeaturedAdapterItem<RowWhatsNewBinding>(
    itemId = itemId,
    titleText = titleText,
    backgroundImageURL = backgroundImageURL,
    dateText = dateText,
    backgroundOnClick = backgroundOnClick
){
    override fun initializeViewBinding(view: View): RowWhatsNewBinding =
        RowWhatsNewBinding.bind(view)

    override fun bind(viewBinding: RowWhatsNewBinding, position: Int) {
        viewBinding.apply {
            bindData(ivBackground, title, date)
        }
    }

    override val layoutRes: Int get() = R.layout.row_whats_new
}
