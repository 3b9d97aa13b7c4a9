package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher

/***
 * *EmailFormFieldView*
 *
 * This class is a custom FormFieldView for the email input field. It
 * shows the label, hint, and error if there is any.
 */
class EmailFormFieldView : LinearLayout, FormFieldView {

    /***
     * *binding*
     *
     * View binding of the view view_single_line_input_field.xml
     */
    private val binding: ViewSingleLineInputFieldBinding =
        ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This runs after binding is inflated, since binding is declared above it. It also runs before
     * any constructor body, so applyAttributes can rely on binding and the delegates.
     */
    init {
        // 1 is LinearLayout.VERTICAL.
        this.orientation = 1
        binding.inputView.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val email = s?.toString()?.trim()

                // Blank or null text clears value and leaves any shown error as it was. Only
                // non-blank, trimmed text replaces value and hides the error.
                if (!email.isNullOrBlank()) {
                    value = FormFieldValue.StringValue(email)
                    hideError()
                } else {
                    value = FormFieldValue.EmptyValue
                }

                // This is called on every change, including blank ones, with the trimmed text or
                // an empty string.
                listener?.invoke(email ?: "")
            }
        })
    }

    private val fieldIdDelegate = ViewIdDelegate(binding.inputView)

    private val labelDelegate = FormFieldDelegate(
        binding.labelView,
        binding.inputView,
        R.string.custom_field_hint_enter
    )

    private val isMandatoryDelegate = MandatoryDelegate(binding.labelView)
    private val isBoldDelegate = BoldDelegate(binding.labelView)
    private val enableInputDelegate = EnableDelegate(binding.inputView)

    override var fieldId: String? by fieldIdDelegate
    override var label: CharSequence? by labelDelegate
    override var isMandatory: Boolean by isMandatoryDelegate
    override var isBold: Boolean by isBoldDelegate
    override var enableInput: Boolean by enableInputDelegate

    var listener: ((String) -> Unit)? = null

    /***
     * *text*
     *
     * The getter and setter to set the text of the inputView
     */
    var text: String
        get() = binding.inputView.text.toString()
        set(value) {
            binding.inputView.setText(value, TextView.BufferType.EDITABLE)
        }

    /***
     * *hint*
     *
     * It is used to set the hint of the inputView
     */
    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    /***
     * *value*
     *
     * The current value of the field.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.EmailCustomFieldView)

        label = typedArray.getString(1)
        // Index 3 tells whether the hint at index 0 is used
        hint =
            if (typedArray.getBoolean(3, true)) {
                typedArray.getString(0) ?: ""
            } else {
                ""
            }
        // Without the attribute, the current value stays.
        isMandatory =
            typedArray.getBoolean(2, isMandatory)
        // The input id comes from the label's hash, or 0 without a label. Fields that share a
        // label therefore share an id.
        binding.inputView.id = label?.hashCode() ?: 0

        typedArray.recycle()
    }

    /**
     * Optional and empty gives no error. Mandatory and empty gives an error. When a value is
     * present, there is an error only if the input fails the email pattern.
     */
    override fun shouldShowError(): Boolean =
        (isMandatory || value.valueExists()) && (
                (isMandatory && !value.valueExists()) || !isValidEmail()
                )

    override fun showError(error: String?) {
        // A non-blank caller message wins. Otherwise a missing value gives the required-field
        // message before the invalid-email one is considered.
        val message = if (!error.isNullOrBlank()) {
            error
        } else {
            when {
                !value.valueExists() -> resources.getString(R.string.custom_field_error, label)
                !isValidEmail() -> resources.getString(R.string.custom_field_invalid_email)
                else -> resources.getString(R.string.custom_field_error, label)
            }
        }

        binding.warningLabelView.label = message
        binding.warningLabelView.visibility = VISIBLE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = GONE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                val customFieldValue = state.getParcelable<Parcelable>("customfield_value")
                // This reads back the key written in onSaveInstanceState. The nested view_state
                // then goes to super.
                value = customFieldValue as FormFieldValue
                val superParcelable = state.getParcelable<Parcelable>("view_state")
                super.onRestoreInstanceState(superParcelable)
            }
            else -> {
                super.onRestoreInstanceState(state)
            }
        }
    }

    /**
     * This matches the raw input text, not the trimmed value, so leading or trailing spaces fail
     * the check.
     */
    private fun isValidEmail(): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(binding.inputView.text).matches()

    /***
     * *constructor*
     *
     * One of the secondary constructors of the class.
     * It applies the XML attributes to the view.
     */
    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    /***
     * *constructor*
     *
     * One of the secondary constructors of the class.
     * It applies the XML attributes to the view.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    /***
     * *constructor*
     *
     * One of the secondary constructors of the class.
     */
    constructor(context: Context?) : super(context)
}
