/*
 * Builds one horizontally centred text item for accordion navigation, either from XML attributes
 * or from code with a text and a theme type. After construction the text can be replaced with a
 * policy-style string, or recoloured.
 */
package com.dalteza.fusionapplication.customview.accordian

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomLinearLayout
import com.dalteza.fusionapplication.databinding.AccoridonNavItemBinding
import com.dalteza.fusionapplication.utility.Utility

class AccordionNavItem : CustomLinearLayout {

    private val binding = AccoridonNavItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * XML path: the label comes from index 0 of the AccordionNavItem styleable. A missing
     * attribute gives null, which leaves the text empty.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccordionNavItem)
            binding.navText.text = typedArray.getString(0)
            typedArray.recycle()
        }
    }

    /**
     * Code path: themeType is passed to CustomLinearLayout, and the text is set as given.
     */
    constructor(context: Context, text: String?, themeType: String?) : super(context, themeType) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        binding.navText.text = text
    }


    fun setText(description: String?, isMandatory: Boolean) {
       // The text is built by Utility.createPolicyString, so the mandatory flag affects what it
       // shows rather than being stored.
       binding.navText.text = Utility.createPolicyString(description, isMandatory)
    }

    fun setTextColor(color : Int) {
        binding.navText.setTextColor(color)
    }
}
