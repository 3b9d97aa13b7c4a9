/*
 * Renders an error row from an optional image, title and caption. bind hides the image view when
 * no drawable is given, and otherwise sets the drawable and shows the view. The title is passed
 * through wordCase before displayValidText, while the caption goes in unchanged.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowMobileAccessErrorBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.wordCase

data class MobileAccessErrorAdapterItem(
    private val image: Drawable?,
    private val title: String?,
    private val text: String?
) : AdapterItem<RowMobileAccessErrorBinding>() {
    override val layoutRes: Int = R.layout.row_mobile_access_error
    /**
     * Constant for every instance, unlike the data-class equality, which compares image, title and
     * text.
     */
    override var itemId: String = "MobileAccessError"

    override fun initializeViewBinding(view: View): RowMobileAccessErrorBinding {
        return RowMobileAccessErrorBinding.bind(view)
    }

    override fun bind(viewBinding: RowMobileAccessErrorBinding, position: Int) {
        // Visibility is set in both branches, so a view bound earlier under the other case is
        // corrected rather than keeping its old state.
        if (image == null) {
            viewBinding.mobileAccessErrorImage.isVisible = false
        } else {
            viewBinding.mobileAccessErrorImage.setImageDrawable(image)
            viewBinding.mobileAccessErrorImage.isVisible = true
        }

        viewBinding.mobileAccessErrorTitle.displayValidText(title?.wordCase())
        viewBinding.mobileAccessErrorCaption.displayValidText(text)
    }
}
