/*
 * Describes a list row that shows a progress layout with a title and caption taken from string
 * resources. The texts are set once, when the view binding is created, and binding to a position
 * does nothing, so every instance looks the same wherever it sits.
 */
package com.dalteza.fusionapplication.common.base.list

import android.view.View

import androidx.annotation.StringRes

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.CommonLottieProgressBinding

class CommonLottieProgressItem(@StringRes val titleRes: Int, @StringRes val captionRes: Int) : AdapterItem<CommonLottieProgressBinding>() {
    override var itemId = "commonLottieProgress"
    override val layoutRes = R.layout.common_lottie_progress
    override fun bind(viewBinding: CommonLottieProgressBinding, position: Int) = Unit
    override fun initializeViewBinding(view: View): CommonLottieProgressBinding =
        CommonLottieProgressBinding.bind(view).apply {
            // A resource id of zero or below counts as absent, so the layout's own text stays in
            // place.
            if (titleRes > 0) {
                title.text = root.resources.getString(titleRes)
            }
            if (captionRes > 0) {
                caption.text = root.resources.getString(captionRes)
            }
        }
}
