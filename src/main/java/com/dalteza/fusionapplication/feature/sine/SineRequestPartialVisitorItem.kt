/*
 * Describes a visitor row that shows an image, the name as a label and the email as a value.
 * initializeViewBinding adjusts the value text's top margin when the binding is created, while
 * bind only sets the image and texts.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSinePartialVisitorBinding
import timber.log.Timber

data class SineRequestPartialVisitorItem(
    override var itemId: String,
    val name: String,
    val email: String,
    @DrawableRes val drawable: Int
) : AdapterItem<RowSinePartialVisitorBinding>() {
    override val layoutRes: Int
        get() = R.layout.row_sine_partial_visitor

    override fun initializeViewBinding(view: View) = RowSinePartialVisitorBinding.bind(view).apply {
        // Adds a small top margin above the value text
        val params = this.labelValueView.valueView.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        params.topMargin = root.resources.getDimensionPixelOffset(R.dimen.spacing_1)
        // The params are assigned back so that the view picks up the changed margin.
        this.labelValueView.valueView.layoutParams = params
    }

    override fun bind(viewBinding: RowSinePartialVisitorBinding, position: Int) {
        viewBinding.image.setImageResource(drawable)
        Timber.d("===== item bind $name $email")
        viewBinding.labelValueView.label = name
        viewBinding.labelValueView.setValue(email)
    }
}
