/*
 * Base for single home cards: subclasses pass their image, title and date views to bindData, which
 * fills them from the constructor values and sends image taps to backgroundOnClick.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.load

abstract class HomeFeaturedAdapterItem<T : ViewBinding> constructor(
    override var itemId: String,
    val titleText: String?,
    val backgroundImageURL: String?,
    val dateText: String?,
    val backgroundOnClick: (() -> Unit)?
) : AdapterItem<T>() {

    /**
     * The image and text values may be null. The click listener is set either way, and a null
     * callback leaves the tap with no effect.
     */
    protected fun bindData(backgroundView: ImageView, titleView: TextView, dateView: TextView) {
        backgroundView.load(backgroundImageURL)
        titleView.displayValidText(titleText)
        dateView.displayValidText(dateText)
        backgroundView.setOnClickListener {
            backgroundOnClick?.invoke()
        }
    }
}
