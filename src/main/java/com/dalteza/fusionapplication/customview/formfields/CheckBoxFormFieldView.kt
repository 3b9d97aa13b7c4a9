/*
 * A multi-select form field that shows one checkbox row, with quantity and price, per option, and
 * keeps a list of (label, quantity) pairs in step with those rows. Setting options builds
 * CheckBoxItem rows and wires each to one shared listener. Every check or quantity change
 * recomputes value through determineValue, and a check change also reruns checkMaxSelections,
 * which disables unchecked rows once max is reached. A value assigned from outside ticks rows by
 * matching option titles, so options must be set first.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewCheckboxInputFieldBinding
import kotlin.collections.emptyList
import kotlin.properties.Delegates

class CheckBoxFormFieldView : LinearLayout, FormFieldView {
    internal val binding: ViewCheckboxInputFieldBinding =
        ViewCheckboxInputFieldBinding.inflate(LayoutInflater.from(context), this)
    override var fieldId: String? by ViewIdDelegate(this)
    override var label: CharSequence? by TextViewDelegate(binding.labelView)
    override var isMandatory by MandatoryDelegate(binding.labelView)
    override var isBold by BoldDelegate(binding.labelView)
    override var enableInput by EnableDelegate(this)

    // region properties
    private var priceHidden = false
    /**
     * Rows in the order their options were given; ListValue entries find their row by label.
     */
    private val checkBoxes = mutableListOf<CheckBoxItem>()
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.ListValue) {
                // A value is applied only while nothing is checked, so an option checked by
                // default keeps a restored or preset value from being applied.
                if (checkBoxes.none { it.checkboxView.isChecked }) {
                    value.data.forEach { data ->
                        checkBoxes.find { it.label == data.first }?.run {
                            // The listener is detached so setChecked does not call onCheckChanged,
                            // which would rewrite value mid-loop and hide any error.
                            checkListener = null
                            setChecked(true)
                            setQuantity(data.second)
                            checkListener = listener
                        }
                    }
                    checkMaxSelections() // enable/disable controls
                }
            }
        }
    // endregion

    private val listener = object : CheckBoxItem.CheckboxInputListener {
        override fun onCheckChanged(checkBoxItem: CheckBoxItem) {
            hideError()
            value = determineValue()
            checkMaxSelections()
        }

        override fun onQuantityChanged(checkBoxItem: CheckBoxItem) {
            if (binding.warningLabelView.visibility == View.VISIBLE) hideError()
            value = determineValue()
        }
    }
    /**
     * Zero means no limit, because checkMaxSelections acts only when max > 0.
     */
    var max by Delegates.observable(0) { _, _, _ ->
        checkMaxSelections()
    }
    var options: List<QuantityPriceOption> = emptyList()
        set(newOptions) {
            field = newOptions
            // If any option has a max quantity, options without one get 1; otherwise every row is
            // unlimited. For example, maxes [3, null] become 3 and 1.
            val hasMax = newOptions.any { it.maxQuantity != null }
            newOptions.forEach {
                val item = CheckBoxItem(context).apply {
                    label = it.title
                    if (hasMax) setMaxQuantity(it.maxQuantity ?: 1) else setMaxQuantity(null)
                    setPrice(it.price)
                    // The listener is attached before the default check is applied; value is
                    // recomputed after the loop in any case.
                    checkListener = listener
                    setChecked(it.isDefault)
                    quantityView.hidePrice(priceHidden)
                    currencySymbol?.let { symbol -> quantityView.currencySymbol = symbol }
                }
                checkBoxes.add(item)
                // Inserting at the warning label's index keeps that label below every row.
                addView(item, indexOfChild(binding.warningLabelView))
            }
            value = determineValue()
        }

    var currencySymbol: String? = null
        set(value) {
            field = value
            // A null symbol leaves the rows' current symbols as they are.
            if (value == null) return
            checkBoxes.forEach { it.quantityView.currencySymbol = value }
        }

    // region lifecycle
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        orientation = VERTICAL
        clipChildren = false
    }
    // endregion

    override fun shouldShowError(): Boolean {
        // A checked row with quantity 0 fails validation, even though determineValue reports it as
        // quantity 1.
        return (isMandatory && !value.valueExists()) || checkBoxes.any { it.isChecked() && it.quantityView.quantity == 0 }
    }

    override fun showError(error: String?) {
        binding.warningLabelView.apply {
            // A caller's message wins; otherwise the minimum-quantity message takes precedence
            // over the generic message built from the field label.
            this.label = error ?: if (checkBoxes.any { it.isChecked() && it.quantityView.quantity == 0 })
                resources.getString(R.string.custom_field_min_quantity_warning)
            else resources.getString(R.string.custom_field_error, this@CheckBoxFormFieldView.label)
            this.visibility = View.VISIBLE
        }
        val color = ContextCompat.getColor(context, R.color.error_text)
        val checkedState = intArrayOf(android.R.attr.state_checked)
        val uncheckedState = intArrayOf(-android.R.attr.state_enabled)
        val unselectedState = intArrayOf(-android.R.attr.state_checked)
        val states = arrayOf(checkedState, uncheckedState, unselectedState)
        // All three state arrays map to the same error color.
        val colors = intArrayOf(color, color, color)
        // Rows disabled by the max limit keep their current colors.
        checkBoxes.filter { it.isEnabled }
            .forEach { it.updateColors(color, states, colors) }
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        val color = ContextCompat.getColor(context, R.color.text_color)
        // Rows are given the normal text color with empty state and color arrays.
        checkBoxes.forEach { it.updateColors(color, arrayOf(), intArrayOf()) }
    }

    private fun checkMaxSelections() {
        val checked = checkBoxes.count { it.isChecked() }
        // With max 2 and two rows checked, the unchecked rows and their quantity controls are
        // disabled. Unchecking one brings the count to 1, and every row is enabled again.
        if (checked >= max && max > 0) {
            checkBoxes.forEach {
                if (!it.isChecked()) {
                    it.checkboxView.isEnabled = false
                    it.quantityView.enableControls(false)
                }
            }
        } else {
            checkBoxes.forEach {
                it.checkboxView.isEnabled = true
                it.quantityView.enableControls(true)
            }
        }
    }

    private fun determineValue(): FormFieldValue {
        val checked = checkBoxes.filter { it.isChecked() }
        return if (checked.isNotEmpty()) {
            // Quantity is floored at 1, so a checked row showing 0 is stored as 1.
            FormFieldValue.ListValue(checked.map { Pair(it.label, maxOf(it.quantityView.quantity, 1)) })
        } else FormFieldValue.EmptyValue
    }

    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The bundle must come from onSaveInstanceState, or the forced non-null read throws;
            // the field value is restored before the super state.
            val value = state.getParcelable<FormFieldValue>("customfield_value")!!
            this.value = value
            super.onRestoreInstanceState(state.getParcelable<Parcelable>("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun hidePrice(hidePrice: Boolean) {
        // The setting is stored so rows created later by the options setter get it too.
        priceHidden = hidePrice
        checkBoxes.forEach { it.quantityView.hidePrice(hidePrice) }
    }
}
