/*
 * A footer bar holding a main button, an optional secondary button and an optional remove/add
 * stepper with a count label. Setting count refreshes the label and, through updateButtonStates,
 * the stepper buttons' enabled states, which setting max also refreshes. The stepper clicks first
 * set count and then tell countListener. Each time the view is attached it walks up its parents,
 * and it gets an 8dp elevation and a visible border only when no scrolling container lies above
 * it.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewFooterButtonBinding
import com.dalteza.fusionapplication.utility.Utility

class FooterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so the binding exists when applyAttributes runs, since property
     * initializers and init blocks run in declaration order.
     */
    private val binding: ViewFooterButtonBinding =
        ViewFooterButtonBinding.inflate(LayoutInflater.from(context), this, true)

    val buttonView = binding.button

    var text: CharSequence? by TextViewDelegate(binding.button)

    /**
     * Stays at 0 when the stepper is hidden; the stepper's own clicks never take it below 1.
     */
    var count: Int = 0
        set(value) {
            field = value
            binding.countLabel.text = value.toString()
            updateButtonStates()
        }

    /**
     * An upper bound only through the add button's enabled state. The setter and the add click do
     * not clamp count to it.
     */
    var max: Int? = null
        set(value) {
            field = value
            updateButtonStates()
        }

    var countListener: CountListener? = null

    init {
        outlineProvider = ViewOutlineProvider.BOUNDS
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.FooterButton).apply {
            // Index 1 of the FooterButton styleable gives the label and index 0 gives the
            // stepper's visibility.
            text = getString(1)
            binding.controls.visibility =
                if (getBoolean(0, false)) View.VISIBLE else View.GONE
            if (binding.controls.isVisible) {
                // This goes through the setter, so the label shows "1" and the remove button
                // starts disabled.
                count = 1
            }

            recycle()
        }
        binding.removeBtn.setOnClickListener {
            // Clamped at 1. At count 1 the value becomes 0 and is raised back to 1, and the
            // listener is still called with 1.
            count = (this.count - 1).coerceAtLeast(minimumValue = 1)
            countListener?.onUpdate(count = count)
        }
        binding.addBtn.setOnClickListener {
            count = this.count + 1
            countListener?.onUpdate(count = count)
        }
    }


    interface CountListener {
        fun onUpdate(count: Int)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    /**
     * Only the inner button is enabled or disabled; super is not called, so the layout itself and
     * the stepper keep their state.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var topParent = parent
        // A depth of 1 means no ScrollView, NestedScrollView or RecyclerView lies on the way to
        // the root, so the footer gets an 8dp shadow.
        val shadowDepth = if (depth(topParent) > 0) {
            8f
        } else {
            0f
        }
        elevation = Utility.getPixelFromDp(shadowDepth, context)
        binding.border.isVisible = shadowDepth > 0
    }

    // 1 when the top of the hierarchy is reached without passing a scrolling container, 0 otherwise
    private tailrec fun depth(viewParent: ViewParent): Int {
        // This is checked before the type test, so a topmost parent with no parent of its own
        // returns 1 even if it is one of the scrolling types.
        return if (viewParent.parent == null) {
            1
        } else if (viewParent is ScrollView || viewParent is NestedScrollView || viewParent is RecyclerView)
            0
        else {
            depth(viewParent.parent)
        }
    }

    /**
     * The color changes while the button stays enabled, so clicks still reach its listener.
     */
    fun setFakeDisabled(disabled: Boolean) {
        if (disabled) {
            binding.button.updateButtonColor(
                resources.getString(R.string.material_btn_color_disabled)
            )
        } else {
            binding.button.updateButtonColor(null)
        }
    }

    fun setSecondaryButton(buttonLabel: String, onClick: () -> Unit) {
        binding.secondaryButton.setText(buttonLabel)
        binding.secondaryButton.visibility = View.VISIBLE
        binding.secondaryButton.setOnClickListener { onClick() }
    }

    private fun updateButtonStates() {
        // When max is null, addBtn keeps whatever enabled state it had before. For example, with
        // max 3, count 3 disables add and count 2 enables it.
        binding.removeBtn.isEnabled = count > 1
        max?.let {
            binding.addBtn.isEnabled = count < it
        }
    }
}
