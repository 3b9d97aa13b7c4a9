/*
 * Builds a vertical form field from an inflated layout with a label, a single-line input and a
 * warning label, and exposes label, mandatory flag, enabled state and bold styling through
 * delegates bound to those child views. Each edit in the input trims the text, passes it to the
 * optional listener, stores it as the field value and clears any shown error. Validation callers
 * check shouldShowError, then call showError or hideError. The field value is saved to and
 * restored from a Bundle alongside the superclass state.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.util.AttributeSet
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

class SingleLineTextFormFieldView : LinearLayout, FormFieldView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Property initializers and the init block run before this body, so binding exists when
        // attributes are applied.
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    internal val binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    override var fieldId: String? by ViewIdDelegate(binding.inputView)
    override var label: CharSequence? by FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_enter)
    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)
    override var value: FormFieldValue = FormFieldValue.EmptyValue

    /**
     * An error is due only for a mandatory field whose value reports no content.
     */
    override fun shouldShowError(): Boolean = isMandatory && !value.valueExists()

    // Attribute indices within R.styleable.SingleLineTextCustomFieldView:
    // 0 = hint, 1 = label, 2 = mandatory flag, 3 = show-hint flag
    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.SingleLineTextCustomFieldView
            )
        // Indices follow the styleable order noted above: 1 is the label.
        label = typedArray.getString(1)
        // The hint shows only when the show-hint flag is true, which is the default; a missing
        // hint string becomes empty.
        hint =
            if (typedArray.getBoolean(3, true))
                typedArray.getString(0) ?: ""
            else
                ""
        // Without the attribute the current flag is kept.
        isMandatory = typedArray.getBoolean(2, isMandatory)
        // The input's id comes from the label's hash, and a null label hashes to 0.
        binding.inputView.id = label.hashCode()
        typedArray.recycle()
    }

    override var enableInput: Boolean by EnableDelegate(binding.inputView)

    override var isBold: Boolean by BoldDelegate(binding.labelView)

    /**
     * A value below 1 adds nothing; each value of 1 or more appends another LengthFilter next to
     * the existing filters.
     */
    var maximumCharacters: Int by Delegates.observable(0) { _, _, value ->
        if (value >= 1) {
            binding.inputView.filters += InputFilter.LengthFilter(value)
        }
    }

    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    private var allCaps = false
    fun setAllCaps(value: Boolean) {
        allCaps = value
        if (value) {
            binding.inputView.filters += InputFilter.AllCaps()
        } else {
            // Removes every AllCaps filter and keeps all other filters, such as length limits.
            binding.inputView.filters = binding.inputView.filters.filter { it !is InputFilter.AllCaps }.toTypedArray()
        }
    }

    fun isAllCaps(): Boolean = allCaps

    override fun showError(error: String?) {
        // Without an explicit message, the error text is formatted from the label, or from the
        // label view's text when the label is null.
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label ?: binding.labelView.text)
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))

    }

    var text: String
        get() = binding.inputView.text.toString()
        set(value) = binding.inputView.setText(value, TextView.BufferType.EDITABLE)

    interface TextChangeListener {
        fun onTextChanged(text: String?)
    }

    var textChangeListener: TextChangeListener? = null

    init {
        this.orientation = LinearLayout.VERTICAL
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(text, start, before, count)
                // Trimming means " ab " is stored as "ab", and whitespace-only input becomes
                // EmptyValue.
                val textString = text?.toString()?.trim()
                // The listener is called before value changes, so it cannot read the new value
                // from this view.
                textChangeListener?.onTextChanged(textString)
                value = if (textString.isNullOrBlank()) FormFieldValue.EmptyValue else FormFieldValue.StringValue(textString)
                // Any edit clears the error state, including edits made through the text setter.
                hideError()
            }
        })
    }

    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Restores the value that onSaveInstanceState put under the same key, before the
            // superclass state is handed back.
            value = state.getParcelable<Parcelable>("customfield_value") as FormFieldValue
            val super_state = state.getParcelable<Parcelable>("view_state")
            super.onRestoreInstanceState(super_state)
        } else
            super.onRestoreInstanceState(state)
    }
}
