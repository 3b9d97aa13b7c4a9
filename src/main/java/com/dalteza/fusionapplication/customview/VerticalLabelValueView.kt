/*
 * Shows a label above a value and hides itself when the value is empty. The label comes from the
 * first attribute of the VerticalLabelValueView styleable and can be changed later through the
 * delegated label property.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewVerticalLabelValueBinding

class VerticalLabelValueView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before labelDelegate and the init block, since both use the inflated views and
     * initializers run in declaration order.
     */
    private val binding = ViewVerticalLabelValueBinding.inflate(LayoutInflater.from(context), this)

    private val labelDelegate = TextViewDelegate(binding.labelView)

    var label by labelDelegate

    init {
        orientation = VERTICAL

        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.VerticalLabelValueView).apply {
            label = getString(0)
            recycle()
        }
    }

    fun setValue(value: String?) {
        // Null and empty both hide the whole view, label included.
        visibility = if (!value.isNullOrEmpty()) VISIBLE else GONE
        binding.valueView.text = value ?: ""
    }

    val labelView: CustomTextView
        get() = binding.labelView

    val valueView: CustomTextView
        get() = binding.valueView
}
