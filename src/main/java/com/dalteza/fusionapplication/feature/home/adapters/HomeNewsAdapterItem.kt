/*
 * Binds a news card from row_home_news by passing its image, title and date views to the base
 * bindData. If a HomeNewsCarouselAdapterItem holds one of these, that carousel gets a
 * LinearSnapHelper and shows its view-all link.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHomeNewsBinding

class HomeNewsAdapterItem(
    itemId: String,
    titleText: String?,
    backgroundImageURL: String?,
    dateText: String?,
    backgroundOnClick: (() -> Unit)?
) :
    HomeFeaturedAdapterItem<RowHomeNewsBinding>(
        itemId,
        titleText,
        backgroundImageURL,
        dateText,
        backgroundOnClick
    ) {
    override fun initializeViewBinding(view: View): RowHomeNewsBinding {
        return RowHomeNewsBinding.bind(view)
    }

    override fun bind(viewBinding: RowHomeNewsBinding, position: Int) {
        with(viewBinding) {
            bindData(homeNewsImage, homeNewsTitle, homeNewsDate)
        }
    }

    override val layoutRes: Int get() {
        return R.layout.row_home_news
    }
}
