/*
 * Binds a news card from row_home_single_news through the same base bindData as
 * HomeNewsAdapterItem and differs only in its layout. It is not a HomeNewsAdapterItem, so a news
 * carousel made only of these gets no snap helper and hides its view-all link.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeSingleNewsBinding

class HomeSingleNewsAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    backgroundOnClick: (() -> Unit)?
) : HomeFeaturedAdapterItem<RowHomeSingleNewsBinding>(
    itemId,
    titleText,
    backgroundImageURL,
    dateText,
    backgroundOnClick
){
    override fun initializeViewBinding(view: View): RowHomeSingleNewsBinding {
        return RowHomeSingleNewsBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeSingleNewsBinding, position: Int) {
        with(viewBinding) {
            bindData(homeNewsImage, homeNewsTitle, homeNewsDate)
        }
    }

    override val layoutRes: Int get() {
        return R.layout.row_home_single_news
    }
}
