/*
 * Binds a news section from layout_news_carousel by adding item spacing and then running the
 * shared bindData. Whether any item is a HomeNewsAdapterItem is decided once, at construction, and
 * sets both the snapping and whether the view-all link and over-scroll effect appear.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.LayoutNewsCarouselBinding
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator

class HomeNewsCarouselAdapterItem(
    categoryTitle: String,
    linkTo: String,
    items: List<HomeFeaturedAdapterItem<*>>,
    viewAllOnClick: (() -> Unit)?
) : HomeCategoryAdapterItem<LayoutNewsCarouselBinding>(
    linkTo,
    categoryTitle,
    items,
    viewAllOnClick
) {
    /**
     * Replaces the base PagerSnapHelper. For example, a list holding only
     * HomeSingleNewsAdapterItem entries gets null, so bindData attaches no snapping.
     */
    override val snapHelper: LinearSnapHelper? =
        when {
            items.any { it is HomeNewsAdapterItem } -> LinearSnapHelper()
            else -> null
        }

    override fun initializeViewBinding(view: View): LayoutNewsCarouselBinding {
        return LayoutNewsCarouselBinding.bind(view)
    }

    override fun bind(viewBinding: LayoutNewsCarouselBinding, position: Int) {
        with(viewBinding) {
            rvItems.setItemDecorator(SpaceItemDecoration(true))
            bindData(rvItems, txtWhatsNew, txtViewAll)
            // Null means no HomeNewsAdapterItem was present, so view-all is hidden and over-scroll
            // is turned off. Both branches set these values because the bound views may come
            // recycled from another section.
            if (snapHelper == null) {
                txtViewAll.visibility = View.GONE
                viewBinding.rvItems.overScrollMode = View.OVER_SCROLL_NEVER
            } else {
                txtViewAll.visibility = View.VISIBLE
                viewBinding.rvItems.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
        }
    }

    override val layoutRes: Int get() {
        return R.layout.layout_news_carousel
    }
}
