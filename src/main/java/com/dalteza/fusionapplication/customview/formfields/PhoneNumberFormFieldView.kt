/*
 * Wraps an inflated single-line input as a phone-number form field: typing into the input updates
 * the field's value, clears any shown error and calls an optional listener with the trimmed text.
 * Label, id, mandatory, enabled and bold state are routed to the bound views through property
 * delegates. Styled attributes from the layout set label, hint and mandatory flag after the init
 * block has installed the phone input type and text watcher. Validation and error display use the
 * same value, and that value is kept across instance-state save and restore.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

class PhoneNumberFormFieldView : LinearLayout, FormFieldView {

    /**
     * Passing this as parent attaches the inflated layout to this LinearLayout, so every later
     * binding access targets child views of this field.
     */
    private val binding: ViewSingleLineInputFieldBinding =
        ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    override var fieldId: String? by ViewIdDelegate(binding.inputView)
    override var label: CharSequence? by FormFieldDelegate(
        binding.labelView,
        binding.inputView,
        R.string.custom_field_hint_enter
    )
    override var isMandatory by MandatoryDelegate(binding.labelView)
    /**
     * Starts empty and changes only through the text watcher or state restore.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
    override var enableInput by EnableDelegate(binding.inputView)
    override var isBold by BoldDelegate(binding.labelView)
    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    var text: String
        get() = binding.inputView.text.toString()
        set(value) = binding.inputView.setText(value, TextView.BufferType.EDITABLE)

    var listener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.inputView.inputType = InputType.TYPE_CLASS_PHONE
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Blank text leaves value as it was and does not hide the error, but the listener
                // below still runs, receiving "" when s is null.
                val value = s?.toString()?.trim()
                if (!value.isNullOrBlank()) {
                    this@PhoneNumberFormFieldView.value =
                        FormFieldValue.StringValue(value)
                    hideError()
                }
                listener?.invoke(value ?: "")
            }
        })
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // The attributes are read by position in this styleable, so reordering its entries changes
        // which index holds which attribute.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PhoneNumberCustomFieldView)
        label = array.getString(1)
        // When the boolean at index 3 is false, or absent and the string at index 0 is missing,
        // the hint becomes "".
        hint = if (array.getBoolean(
                3,
                true
            )
        ) array.getString(0) ?: "" else ""
        // Falls back to the current isMandatory when the attribute is absent.
        isMandatory = array.getBoolean(
            2,
            isMandatory
        )
        // The input id comes from the label text, and a null label gives id 0.
        binding.inputView.id = label?.hashCode() ?: 0
        array.recycle()
    }

    /**
     * Optional and empty gives false; mandatory and empty gives true; a stored value with blank
     * raw text also gives true, because isValidPhoneNumber reads the input rather than value.
     */
    override fun shouldShowError(): Boolean {
        if (isMandatory || value.valueExists()) {
            return (isMandatory && !value.valueExists()) || !isValidPhoneNumber()
        }
        return false
    }

    override fun showError(error: String?) {
        // A null or blank error argument falls through to a message chosen from the current value
        // and text.
        binding.warningLabelView.label = error?.takeIf {
            it.isNotBlank()
        } ?: when {
            !value.valueExists() -> {
                resources.getString(R.string.custom_field_error, label)
            }
            !isValidPhoneNumber() -> {
                resources.getString(R.string.custom_field_invalid_phone)
            }
            else -> {
                resources.getString(R.string.custom_field_error, label)
            }
        }
        binding.warningLabelView.isVisible = true
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.isVisible = false
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    private fun isValidPhoneNumber(): Boolean {
        // Only checks for non-blank text; the number's format is not inspected.
        return binding.inputView.text.toString().isNotBlank()
    }

    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The !! throws if a Bundle arrives without this key; value is restored before the
            // super view state.
            value = state.getParcelable("customfield_value")!!
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
