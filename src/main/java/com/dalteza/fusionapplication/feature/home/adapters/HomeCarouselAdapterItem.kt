/*
 * Binds a carousel section from layout_carousel by passing its list, title and view-all views to
 * bindData in HomeCategoryAdapterItem, and keeps the default PagerSnapHelper.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.LayoutCarouselBinding

/**
 * Takes the title before the link, but the base constructor takes linkTo first, so the two are
 * swapped when passed up.
 */
class HomeCarouselAdapterItem(
    categoryTitle: String,
    linkTo: String,
    items: List<HomeFeaturedAdapterItem<*>>,
    viewAllOnClick: (() -> Unit)?
) : HomeCategoryAdapterItem<LayoutCarouselBinding>(linkTo, categoryTitle, items, viewAllOnClick) {
    override fun initializeViewBinding(view: View): LayoutCarouselBinding {
        return LayoutCarouselBinding.bind(view)
    }

    override fun bind(viewBinding: LayoutCarouselBinding, position: Int) {
        with(viewBinding) {
            bindData(rvItems, txtWhatsNew, txtViewAll)
        }
    }

    override val layoutRes: Int get() {
        return R.layout.layout_carousel
    }
}
