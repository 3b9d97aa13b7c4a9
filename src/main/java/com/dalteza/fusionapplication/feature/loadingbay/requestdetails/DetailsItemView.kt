/*
 * A horizontal row that shows a label next to a value, with both texts exposed as properties. The
 * label can also be set from the detailsItemLabel XML attribute.
 */
package com.dalteza.fusionapplication.feature.loadingbay.requestdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewLoadingBayRequestDetailsBinding

class DetailsItemView : LinearLayout {

    /**
     * Initializers run in order after the superclass constructor and before any secondary
     * constructor body. So the orientation and binding are ready before applyAttributes sets the
     * label.
     */
    init {
        orientation = HORIZONTAL
    }

    /**
     * Passing this as the parent inflates the row layout straight into this view.
     */
    private val binding: ViewLoadingBayRequestDetailsBinding = ViewLoadingBayRequestDetailsBinding.inflate(LayoutInflater.from(context), this)
    private val labelDelegate = TextViewDelegate(binding.labelView)
    private val fieldDelegate = TextViewDelegate(binding.fieldView)

    /**
     * With no AttributeSet there is nothing to read, so the label keeps whatever the inflated
     * layout gives it.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    /**
     * Reads and writes of label go through the TextViewDelegate that wraps labelView; field does
     * the same with fieldView.
     */
    var label: CharSequence? by labelDelegate
    var field: CharSequence? by fieldDelegate

    private fun applyAttributes(attrs: AttributeSet?) {
        with(context.obtainStyledAttributes(attrs, R.styleable.DetailsItemView)) {
            // The label is the first attribute of the DetailsItemView styleable.
            label = getString(R.styleable.DetailsItemView_detailsItemLabel)
            // The TypedArray must be recycled after reading, and no values may be read from it
            // afterwards.
            recycle()
        }
    }
}
