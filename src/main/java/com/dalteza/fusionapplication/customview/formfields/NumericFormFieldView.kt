/*
 * Implements a numeric form field whose text input is turned into a FormFieldValue as the user
 * types. Property delegates tie the id, label, mandatory flag, enabled state and bold style to the
 * inflated label and input views. Each constructor sets vertical orientation and number-only
 * input, then registers a watcher that updates value and clears any error. Setting max rewrites
 * the label and adds a second watcher that shows an error when the typed number exceeds the limit.
 * The current value is saved to and restored from a Bundle alongside the superclass state.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

import kotlin.properties.Delegates

class NumericFormFieldView : LinearLayout, FormFieldView {

    /**
     * Property initializers run before any constructor body, so the child views already exist when
     * the delegates below and the constructors use them.
     */
    internal val binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    override var fieldId by ViewIdDelegate(binding.inputView)
    override var label by FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_enter)
    override var isMandatory by MandatoryDelegate(binding.labelView)
    override var value: FormFieldValue = FormFieldValue.EmptyValue
    override var enableInput by EnableDelegate(binding.inputView)
    override var isBold by BoldDelegate(binding.labelView)

    /**
     * An error is due only for a mandatory field whose value reports no content, for example while
     * it is still EmptyValue.
     */
    override fun shouldShowError(): Boolean = isMandatory && !value.valueExists()

    // Shows the limit in the label and adds a watcher that flags input above it
    var max by Delegates.observable(0) { _, _, newValue ->
        binding.labelView.text = resources.getString(R.string.custom_field_max, label, newValue)

        // Assigning the flag to itself sends the current value through its delegate again after
        // the label text above has been replaced.
        if (isMandatory) {
            isMandatory = isMandatory
        }

        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editTextContents: Editable?) {
                // Text that is blank or not an integer counts as 0. Example: with max 10, typing
                // 12 gives 10 < 12 and shows the error, while 10 hides it. The constructor
                // watcher's onTextChanged runs before this afterTextChanged, so its hideError call
                // does not remove this error.
                if(newValue < editTextContents.toString().toIntOrNull() ?: 0) {
                    showError(resources.getString(R.string.custom_field_max_number))
                } else {
                    hideError()
                }
            }
        })
    }

    override fun showError(error: String?) {
        // A null error falls back to a generic message built from the label.
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label)
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    /**
     * Setting text fires the constructor watcher, so value is updated as if the user had typed it.
     */
    var text: String
        get() = binding.inputView.text.toString()
        set(value) = binding.inputView.setText(value, TextView.BufferType.EDITABLE)

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_CLASS_NUMBER

        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                // "42" becomes NumberValue(42). An empty string, or a number too large for Int
                // such as 99999999999, makes toIntOrNull return null and gives EmptyValue.
                value = s?.toString()?.toIntOrNull()?.let { FormFieldValue.NumberValue(it) } ?: FormFieldValue.EmptyValue

                hideError()
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_CLASS_NUMBER

        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                value = s?.toString()?.toIntOrNull()?.let { FormFieldValue.NumberValue(it) } ?: FormFieldValue.EmptyValue

                hideError()
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_CLASS_NUMBER

        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                value = s?.toString()?.toIntOrNull()?.let { FormFieldValue.NumberValue(it) } ?: FormFieldValue.EmptyValue

                hideError()
            }
        })
    }

    /**
     * The superclass state is nested under its own key so that onRestoreInstanceState can hand it
     * back unchanged.
     */
    override fun onSaveInstanceState(): Bundle = bundleOf("view_state" to super.onSaveInstanceState(), "customfield_value" to value)

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a Bundle goes straight to the superclass.
        if (state is Bundle) {
            value = state.getParcelable<Parcelable>("customfield_value") as FormFieldValue
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
