/*
 * Shows a vertical single-choice list of radio items, each with a quantity control and a price,
 * and publishes the chosen item's label and quantity as a SelectionValue. Setting options rebuilds
 * the items, hooks each one to the shared radioListener and inserts it above the warning label.
 * That listener keeps only one item checked, updates value and forwards the event to the external
 * listener. Assigning value from outside ticks a matching item only when none is checked yet.
 * Showing an error recolours every item and reveals the warning label, and hideError undoes both.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCheckboxInputFieldBinding

class RadioFormFieldView : LinearLayout, FormFieldView {

    interface RadioCustomFieldListener {

        fun onUpdate(radio: RadioItem)
    }

    private val binding = ViewCheckboxInputFieldBinding.inflate(LayoutInflater.from(context), this)

    private val radios = mutableListOf<RadioItem>()

    /**
     * A null assignment is stored but not pushed, so the items keep their previous symbol. A
     * non-null symbol reaches every existing item, and the options setter applies it to items
     * built later.
     */
    var currencySymbol: String? = null
        set(value) {
            field = value
            value ?: return

            radios.forEach { radio -> radio.quantityView.currencySymbol = value }
        }

    private val radioListener = object : RadioItem.RadioInputListener {

        // Every item other than the sender is unchecked first. Value then takes the label and
        // quantity of the item still checked, with a quantity of 0 recorded as 1. If the sender
        // was unchecked, nothing stays checked and value keeps its old content.
        override fun onCheckChanged(radio: RadioItem) {
            hideError()

            radios.forEach { item ->
                if (item != radio) {
                    item.setChecked(false)
                }

                if (item.isChecked()) {
                    this@RadioFormFieldView.value =
                        FormFieldValue.SelectionValue(item.label to item.quantityView.quantity.coerceAtLeast(1))
                }
            }

            listener?.onUpdate(radio)
        }

        // Value follows this item's quantity whether or not the item is currently checked.
        override fun onQuantityChanged(radio: RadioItem) {
            if (binding.warningLabelView.isVisible) {
                hideError()
            }

            this@RadioFormFieldView.value =
                FormFieldValue.SelectionValue(radio.label to radio.quantityView.quantity.coerceAtLeast(1))

            listener?.onUpdate(radio)
        }
    }

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        clipChildren = false
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        clipChildren = false
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        clipChildren = false
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RadioFormFieldView).apply {
            // Attribute indices within the RadioFormFieldView styleable: 0 = label, 1 = mandatory flag
            label = getString(0)
            // When the attribute is absent, the default is the current isMandatory, so the
            // delegate's value is kept.
            isMandatory = getBoolean(
                1,
                isMandatory
            )
            recycle()
        }
    }

    override var fieldId: String? by ViewIdDelegate(this)

    override var label: CharSequence? by TextViewDelegate(binding.labelView)

    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)

    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value

            // This only applies while nothing is checked, so an incoming value never replaces a
            // selection already made. The first item whose label matches is ticked. With no match,
            // no item is checked, but value is still stored.
            if (value is FormFieldValue.SelectionValue && !radios.any { it.isChecked() }) {
                val newlyChecked = radios
                    .firstOrNull { it.label == value.data.first }

                // The item's listener is detached during the programmatic check and quantity
                // change, so these changes do not reach radioListener. It is reattached
                // afterwards.
                newlyChecked?.radioListener = null
                newlyChecked?.setChecked(true)
                newlyChecked?.setQuantity(value.data.second)
                newlyChecked?.radioListener = radioListener
            }

        }

    override var isBold: Boolean by BoldDelegate(binding.labelView)

    override var enableInput: Boolean by EnableDelegate(this)

    var options: List<QuantityPriceOption> = emptyList()
        set(value) {
            field = value

            radios.forEach(::removeView)
            radios.clear()

            // If any option has a maximum, options without one get a maximum of 1. If none has a
            // maximum, null is passed through for all of them.
            val addMaxQuantity = value.any { it.maxQuantity != null }

            value.forEach { option ->
                val radio = RadioItem(context).apply {
                    id = option.id
                    when {
                        option.subTitle.isNullOrBlank() -> this.label = option.title
                        else -> this.setTitleAndSubtitle(option.title, option.subTitle)
                    }
                    if(addMaxQuantity) {
                        this.setMaxQuantity(option.maxQuantity ?: 1)
                    }
                    else{
                        this.setMaxQuantity(option.maxQuantity)
                    }
                    setPrice(option.price)
                    enableItem(option.isAvailable)
                    radioListener = this@RadioFormFieldView.radioListener

                    // When several options are defaults, each assigns value in turn, so the last
                    // one processed determines value.
                    if (option.isDefault) {
                        this.setChecked(option.isDefault)
                        this@RadioFormFieldView.value =
                            FormFieldValue.SelectionValue(this.label to this.quantityView.quantity.coerceAtLeast(1))
                    }

                    quantityView.hidePrice(priceHidden)
                    this@RadioFormFieldView.currencySymbol?.let { quantityView.currencySymbol = it }
                }

                radios.add(radio)

                // Each item is inserted just before the warning label, so the label stays below
                // all items.
                addView(radio, indexOfChild(binding.warningLabelView))
            }
        }

    var listener: RadioCustomFieldListener? = null

    override fun shouldShowError(): Boolean {
        // This also reports an error when a checked item has quantity 0, even though value records
        // such a quantity as 1.
        return (isMandatory && !value.valueExists())
                || radios.any { radio -> radio.isChecked() && radio.quantityView.quantity == 0 }
    }

    override fun showError(error: String?) {
        // A message from the caller wins. Otherwise a zero quantity on a checked item selects the
        // minimum-quantity text, and any other case uses the generic text filled with the label.
        val warningMessage = error ?: when {
            radios.any { radio -> radio.isChecked() && radio.quantityView.quantity == 0 } ->
                resources.getString(R.string.custom_field_min_quantity_warning)
            else -> resources.getString(R.string.custom_field_error, label)

        }

        binding.warningLabelView.label = warningMessage
        binding.warningLabelView.isVisible = true

        val errorColour = ContextCompat.getColor(context, R.color.error_text)

        // All three states map to the error colour, so checked, disabled and unchecked items all
        // show it.
        val colorStateStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colorStateColours = intArrayOf(errorColour, errorColour, errorColour)

        radios.forEach { radio ->
            radio.updateColors(errorColour, colorStateStates, colorStateColours)
        }
    }

    override fun hideError() {
        binding.warningLabelView.isGone = true

        val textColour = ContextCompat.getColor(context, R.color.text_color)

        radios.forEach { radio ->
            radio.updateColors(textColour, arrayOf(), intArrayOf())
        }

    }

    /**
     * The flag is remembered so that items created later by the options setter hide or show their
     * price the same way.
     */
    private var priceHidden = false

    fun hidePrice(hidePrice: Boolean) {
        priceHidden = hidePrice

        radios.forEach { radioItem -> radioItem.quantityView.hidePrice(hidePrice) }
    }

    /**
     * The superclass state and value are saved under separate keys, and onRestoreInstanceState
     * reads those same keys back.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Restoring goes through the value setter, so an item is ticked only if none is
            // checked at that point.
            value = state.getParcelable<Parcelable>("customfield_value") as FormFieldValue

            super.onRestoreInstanceState(
                state.getParcelable("view_state")
            )
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
