/*
 * A horizontal row that inflates its label and response views into itself, and lets callers set
 * both texts in one call.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.dalteza.fusionapplication.databinding.ViewOrderingCustomFieldResponseBinding

class OrderingCustomFieldResponseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The two-argument inflate adds the layout's children directly to this LinearLayout rather
     * than nesting another root view.
     */
    private val binding: ViewOrderingCustomFieldResponseBinding =
        ViewOrderingCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
    }

    /**
     * Either text may be null, which leaves that TextView blank.
     */
    fun setCustomField(label: String?, response: String?) {
        binding.customFieldLabel.text = label
        binding.customFieldResponse.text = response
    }
}
