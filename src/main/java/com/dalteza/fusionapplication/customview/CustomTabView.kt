/*
 * Gives a single tab its look: a title text inflated from ViewTabBinding and styled as active or
 * inactive. CustomTabLayout creates these views and calls setActive when tabs are set up and when
 * the selection changes.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewTabBinding

class CustomTabView : FrameLayout {

    /**
     * Inflated and attached to this layout during construction, before any constructor body runs,
     * so title and setActive work right after creation.
     */
    private val binding: ViewTabBinding = ViewTabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads and writes go through TextViewDelegate, which is bound to the tab's text view.
     */
    var title by TextViewDelegate(binding.tabViewText)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Active uses text_color with the semi-bold typeface, and inactive uses text_grey_1 with the
     * regular one. Each typeface is passed by its string resource name.
     */
    fun setActive(isActive: Boolean) {
        if (isActive) {
            binding.tabViewText.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.tabViewText.setCustomTypeFace(resources.getString(R.string.semi_bold))
        } else {
            binding.tabViewText.setTextColor(ContextCompat.getColor(context, R.color.text_grey_1))
            binding.tabViewText.setCustomTypeFace(resources.getString(R.string.regular))
        }
    }
}
