/*
 * Shows one uploaded response image as a thumbnail with rounded corners and reports taps on it.
 * CustomFieldResponseView creates one per file and passes a callback that receives the image URL.
 */
package com.dalteza.fusionapplication.customview.customfields.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalteza.fusionapplication.databinding.ViewEventImageCustomFieldResponseBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation

class CustomFieldImageView : FrameLayout {

    private val binding = ViewEventImageCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setImage(url: String, onImageClicked: (String) -> Unit) {
        binding.apply {
            // 3dp is converted to pixels for the current density and truncated, so a density of
            // 2.0 gives a radius of 6px.
            val imageCornerRadius = Utility.getPixelFromDp(3f, context).toInt()
            imageThumbnail.load(url, transformation = RoundedTransformation(imageCornerRadius, 0))
            // The URL captured here is the one handed back, so the caller knows which image was
            // tapped.
            imageThumbnail.setOnClickListener { onImageClicked(url) }
        }
    }

}
