/*
 * A header view for a collapsible section that inflates its layout into itself, paints a tinted
 * rounded background and shows a text plus an arrow. Callers set the text with setHeader and flip
 * the arrow with expandLayout; it starts out collapsed.
 */
package com.dalteza.fusionapplication.feature.sine

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.SineRequestAccordionHeaderLayoutBinding

class SineRequestAccordionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views straight to the
     * RelativeLayout.
     */
    private val binding: SineRequestAccordionHeaderLayoutBinding =
        SineRequestAccordionHeaderLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val drawableBackgroundColor: Int =
        ResourcesCompat.getColor(resources, R.color.sine_accordion_header, null)

    init {
        // The drawable is tinted with the accordion colour, so it gives the shape and the tint
        // gives the colour.
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_rectangle_dark_green)
        backgroundTintList = ColorStateList.valueOf(drawableBackgroundColor)
        // Each new header starts with the down arrow.
        expandLayout(false)
    }

    /**
     * This only swaps the arrow image: up when expanded, down when collapsed. It does not show or
     * hide any content.
     */
    fun expandLayout(expand: Boolean) = binding.headerArrow.setImageResource(
        if (expand) {
            R.drawable.up_arrow
        } else {
            R.drawable.down_arrow
        }
    )

    fun setHeader(text: String) {
        binding.headerText.text = text
    }
}
