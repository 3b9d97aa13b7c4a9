/*
 * Draws the clickable header row of an accordion section: a text label plus an arrow, on a rounded
 * background taken from the app theme. Both backgrounds are loaded once. Their colour and corner
 * radius are set from the theme before the first state is applied. After that,
 * expandLayout(Boolean) only swaps the arrow image and the background. A new header always starts
 * collapsed, and its text comes from the AccordionHeader styleable or from setHeader.
 */
package com.dalteza.fusionapplication.customview.accordian

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.AccordionHeaderLayoutBinding
import com.dalteza.fusionapplication.utility.Utility

class AccordionHeader : RelativeLayout {

    /**
     * Kotlin runs property initializers before the secondary constructor body, so binding and both
     * drawables already exist when init runs.
     */
    private val binding = AccordionHeaderLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val expandedBackground = AppCompatResources.getDrawable(context, R.drawable.upper_rounded_rectangle)
    private val collapsedBackground = AppCompatResources.getDrawable(context, R.drawable.rounded_rectangle_dark_green)

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Order matters: drawables are tinted before hideLayout applies one of them, so the first
     * collapsed background already has the theme colour.
     */
    private fun init(attrs: AttributeSet?) {
        initDrawables()
        hideLayout()
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.AccordionHeader)
            // Index 0 is the first attribute of the AccordionHeader styleable. If it is unset,
            // getString returns null and the label is left empty.
            binding.headerText.text = attributes.getString(0)
            attributes.recycle()
        }
    }

    /**
     * Public toggle for callers: true shows the up arrow and the top-rounded background, false
     * restores the down arrow and the fully rounded one.
     */
    fun expandLayout(expand: Boolean) {
        if (expand) {
            expandLayout()
        } else {
            hideLayout()
        }
    }

    fun setHeader(text: String) {
        binding.headerText.text = text
    }

    private fun expandLayout() {
        binding.headerArrow.setImageResource(R.drawable.up_arrow)
        // setConfig is re-run after each image swap so the new arrow gets the same treatment as
        // the previous one.
        binding.headerArrow.setConfig()
        background = expandedBackground
    }

    private fun hideLayout() {
        binding.headerArrow.setImageResource(R.drawable.down_arrow)
        binding.headerArrow.setConfig()
        background = collapsedBackground
    }

    private fun initDrawables() {
        val theme = Utility.getCbreConfig(context).theme
        val cornerRadius = theme.accordian_container_border_radius
        // When the theme has no building background colour, both drawables keep their resource
        // colours and radii, and the corner radius is not applied either.
        theme.background_color_building?.toInt()?.let { backgroundColor ->
            // upper corners rounded only
            Utility.setDrawableColorAndRadius(expandedBackground, backgroundColor, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f))
            // all corners rounded
            Utility.setDrawableColorAndRadius(collapsedBackground, backgroundColor, cornerRadius)
        }
    }

}
