/*
 * A horizontal row that pairs a CustomCheckBox with a QuantityPriceView, both taken from an
 * inflated layout in every constructor. Tick changes and quantity changes both report to the one
 * checkListener, passing this item so the listener reads the current state back from it. Raising
 * the quantity to one or more ticks the box. Quantity changes reach the listener only after
 * setMaxQuantity has attached quantityListener. The cost comes straight from the quantity view.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.widget.CompoundButtonCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCheckBox
import java.util.UUID

class CheckBoxItem : LinearLayout, QuantityPriceField {

    lateinit var checkboxView: CustomCheckBox
    lateinit var quantityView: QuantityPriceView
    /**
     * Written by setChecked, but isChecked() reads the checkbox itself, not this field.
     */
    private var isChecked: Boolean = false

    var label: String? = null
        set(value) {
            field = value
            checkboxView.text = value
        }

    var checkListener: CheckboxInputListener? = null

    private val quantityListener =
        object : QuantityPriceView.QuantityListener {
            // The listener is told first and the box is ticked afterwards. For example, going from
            // 0 to 2 while unticked notifies the listener and then checks the box, but going back
            // to 0 leaves the box checked.
            override fun onQuantityChanged(newQuantity: Int) {
                checkListener?.onQuantityChanged(this@CheckBoxItem)

                if (newQuantity >= 1 && !checkboxView.isChecked) {
                    checkboxView.isChecked = true
                }
            }
        }

    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.view_checkbox_item, this)
        // Ensure the checkbox and label are horizontal
        orientation = HORIZONTAL
        clipChildren = false

        checkboxView = findViewById(R.id.checkboxView)
        // Giving each view a random id stops several items on one screen from sharing the layout's
        // ids, which would mix up their saved view state.
        checkboxView.id = UUID.randomUUID().hashCode()
        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()
        checkboxView.setCustomOnCheckedChangeListener { checkbox, isChecked ->
            checkListener?.onCheckChanged(this)
        }
        // The label setter writes to checkboxView, so this must run after checkboxView is
        // assigned.
        label = ""
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.view_checkbox_item, this)
        // Ensure the checkbox and label are horizontal
        orientation = HORIZONTAL
        clipChildren = false

        checkboxView = findViewById(R.id.checkboxView)
        checkboxView.id = UUID.randomUUID().hashCode()
        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()
        checkboxView.setCustomOnCheckedChangeListener { checkbox, isChecked ->
            checkListener?.onCheckChanged(this)
        }
        label = ""
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.view_checkbox_item, this)
        // Ensure the checkbox and label are horizontal
        orientation = HORIZONTAL
        clipChildren = false

        checkboxView = findViewById(R.id.checkboxView)
        checkboxView.id = UUID.randomUUID().hashCode()
        quantityView = findViewById(R.id.quantityView)
        quantityView.id = UUID.randomUUID().hashCode()
        checkboxView.setCustomOnCheckedChangeListener { checkbox, isChecked ->
            checkListener?.onCheckChanged(this)
        }
        label = ""
    }

    override fun setPrice(price: Float?) {
        quantityView.price = price
    }

    override fun setMaxQuantity(maxQuantity: Int?) {
        // quantityListener is attached here rather than in the constructors, so quantity changes
        // notify nobody until this is called.
        quantityView.listener = quantityListener
        quantityView.maxQuantity = maxQuantity
    }

    override fun getCost(): Float {
        return quantityView.getCost()
    }

    fun setQuantity(quantity: Int) {
        // The quantity is stored only when a max is set, but the buttons are refreshed either way.
        if (quantityView.maxQuantity != null) {
            quantityView.quantity = quantity
        }
        quantityView.updateButtons()
    }

    fun isChecked(): Boolean {
        return checkboxView.isChecked
    }

    fun setChecked(value: Boolean) {
        this.isChecked = value
        checkboxView.isChecked = value
    }

    fun updateColors(errorColor: Int, states: Array<IntArray>, colors: IntArray) {
        // If either array is empty, this falls back to setButtonColor. The text color is set to
        // errorColor in both cases.
        if (states.isNotEmpty() && colors.isNotEmpty()) {
            CompoundButtonCompat.setButtonTintList(checkboxView, ColorStateList(states, colors))
        } else {
            checkboxView.setButtonColor()
        }
        checkboxView.setTextColor(errorColor)
    }

    interface CheckboxInputListener {
        fun onCheckChanged(checkBoxItem: CheckBoxItem)
        fun onQuantityChanged(checkBoxItem: CheckBoxItem)
    }
}
