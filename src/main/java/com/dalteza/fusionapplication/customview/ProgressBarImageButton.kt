/*
 * A button-like frame with a text label, an optional icon and a progress spinner. bind sets the
 * colours, content and click action and hides the spinner. A click shows the spinner before
 * running the action, and it stays visible until the caller calls showHideProgressBar(false) or
 * binds again.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.dalteza.fusionapplication.databinding.ButtonWithProgressbarImageBinding

class ProgressBarImageButton : FrameLayout {

    private val binding = ButtonWithProgressbarImageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Replaced on each bind call; it may be null.
     */
    private var action: (() -> Unit)? = null

    init {
        // The spinner is shown on every click, even when no action is set.
        setOnClickListener {
            showHideProgressBar(true)
            action?.invoke()
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bind(text: String, textColor: Int, backgroundColor: Int, image: Drawable?, action: (() -> Unit)?) {
        changeBackgroundColor(backgroundColor)
        this.action = action
        binding.buttonText.text = text
        binding.buttonText.setTextColor(textColor)
        binding.buttonIcon.setImageDrawable(image)
        // The spinner takes the text colour so it stays readable on the background.
        binding.buttonProgress.indeterminateTintList = ColorStateList.valueOf(textColor)
        showHideProgressBar(false)
    }

    fun changeBackgroundColor(backgroundColor: Int) {
        backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    fun showHideProgressBar(show: Boolean) {
        binding.buttonProgress.isVisible = show
        // The icon shows only while not loading and only when a drawable is set, so binding a null
        // image keeps it hidden.
        binding.buttonIcon.isVisible = !show && binding.buttonIcon.drawable != null
    }

    fun showHideText(show: Boolean) {
        binding.buttonText.isVisible = show
    }

}
