/*
 * A vertical form field that wraps a multi-line edit text with a label, an optional "typed / max"
 * counter, a mandatory marker and error styling. Each edit trims the text into `value`, where
 * blank text becomes `EmptyValue`, then clears any error and passes the trimmed text to
 * `listener`. Property initializers, including the delegates that bind label, mandatory, enabled,
 * bold and field id to the inflated views, run before any constructor body. Each constructor then
 * calls `init()` and after it `applyAttributes`. `value` is saved and restored through a Bundle
 * alongside the superclass state.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomEditText
import com.dalteza.fusionapplication.databinding.ViewMultiLineInputFieldBinding
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import kotlin.properties.Delegates

@SuppressLint("SetTextI18n", "ClickableViewAccessibility")
class MultiLineTextFormFieldView : LinearLayout, FormFieldView {

    var showHint: Boolean = true
        set(value) {
            // Hiding makes the hint colour transparent instead of clearing it, so `hint` keeps its
            // text and turning `showHint` back on brings it back.
            field = value
            if (value) inputView.setHintTextColor(context.getColor(R.color.field_input_hint))
            else if (!value) inputView.setHintTextColor(context.getColor(R.color.transparent))
        }

    var hint: String = ""
        set(value) {
            field = value
            inputView.hint = value
        }

    /**
     * Inflating with `this` as parent attaches the layout's views directly to this LinearLayout.
     */
    internal val binding = ViewMultiLineInputFieldBinding.inflate(LayoutInflater.from(context), this)
    private val inputView: CustomEditText get() = binding.inputView

    val inputValue: CustomEditText
        get() = binding.inputView

    /**
     * Gets the trimmed text, or "" when the text is null, on every change.
     */
    var listener: ((String) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        init()
        applyAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
        applyAttributes(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
        applyAttributes(attrs)
    }

    // A positive limit caps the input length and shows a "typed / max" counter.
    var maximumCharacters: Int by Delegates.observable(0) { _, _, newValue ->
        if (newValue >= 1) {
            // Replaces every existing input filter with a single length filter.
            binding.inputView.filters = arrayOf(InputFilter.LengthFilter(newValue))
            binding.editTextCounter.visibility = View.VISIBLE
            // The counter counts untrimmed characters, so typing "hi " with a limit of 200 shows
            // "3 / 200" while `value` holds "hi".
            binding.editTextCounter.text = inputView.text.length.toString().bold() + " / " + newValue.toString().normal()
            // Each assignment of 1 or more adds another watcher, and values below 1 leave any
            // earlier filter and counter in place.
            inputView.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editTextContents: Editable?) {
                    val s = editTextContents.toString()
                    binding.editTextCounter.text = s.length.toString().bold() + " / " + newValue.toString().normal()
                }

            })
        }
    }

    private fun init() {
        orientation = VERTICAL
        // While focused, keep the parent from stealing touches so the text can scroll; scroll events go back to the parent.
        inputView.setOnTouchListener { _, event ->
            if (hasFocus()) {
                parent.requestDisallowInterceptTouchEvent(true)
                // Masking drops the pointer index bits so the comparison holds for any pointer.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            // Returning false lets the edit text go on to handle the touch itself.
            false
        }
        inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                // Trimming makes whitespace-only text such as "   " count as `EmptyValue`, so a
                // mandatory field still fails `shouldShowError`.
                val value = s?.toString()?.trim()
                this@MultiLineTextFormFieldView.value = when {
                    value.isNullOrBlank() -> FormFieldValue.EmptyValue
                    else -> FormFieldValue.StringValue(value)
                }
                // Any edit clears the error styling, even if the new text is still empty.
                hideError()
                listener?.invoke(value ?: "")
            }
        })
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        with(context.obtainStyledAttributes(attrs, R.styleable.MultiLineTextFormFieldView)) {
            // Setting `label` goes through `labelDelegate`, which is already initialized because
            // property initializers run before this constructor body.
            label = getString(R.styleable.MultiLineTextFormFieldView_label)
            getString(R.styleable.MultiLineTextFormFieldView_hint)?.let { hint = it }
            showHint = getBoolean(R.styleable.MultiLineTextFormFieldView_showHintText,showHint)
            isMandatory = getBoolean(R.styleable.MultiLineTextFormFieldView_isMandatory, isMandatory)
            // The default of 0 leaves out the filter and the counter unless the attribute is set.
            maximumCharacters = getInt(R.styleable.MultiLineTextFormFieldView_maxCharacters, 0)
            // The input's view id comes from the label's hash code, and is 0 when there is no
            // label.
            inputView.id = label?.hashCode() ?: 0
            // Frees the TypedArray, which must not be read after this call.
            recycle()
        }
    }

    private val fieldIdDelegate = ViewIdDelegate(view = inputView)
    override var fieldId: String? by fieldIdDelegate

    private val labelDelegate = FormFieldDelegate(label = binding.labelView, input = binding.inputView, hint = R.string.custom_field_hint_enter)
    override var label: CharSequence? by labelDelegate

    private val isMandatoryDelegate = MandatoryDelegate(labelView = binding.labelView)
    override var isMandatory: Boolean by isMandatoryDelegate

    override var value: FormFieldValue = FormFieldValue.EmptyValue

    private val enableInputDelegate = EnableDelegate(view = inputView)
    override var enableInput: Boolean by enableInputDelegate

    private val isBoldDelegate = BoldDelegate(labelView = binding.labelView)
    override var isBold: Boolean by isBoldDelegate
    /**
     * True only for a mandatory field whose value is empty, which includes blank text.
     */
    override fun shouldShowError(): Boolean = isMandatory && !value.valueExists()
    override fun showError(error: String?) {
        // A null error falls back to the generic message formatted with the label.
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label)
        binding.warningLabelView.isVisible = true
        binding.inputView.background = ContextCompat.getDrawable(context,R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context,R.color.error_text))
    }
    override fun hideError() {
        binding.warningLabelView.isVisible = false
        // Puts back the normal background and text colour, and runs on every text change.
        binding.inputView.background = ContextCompat.getDrawable(context,R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context,R.color.text_color))
    }


    /**
     * Trims the same way as `value`, but returns "" rather than `EmptyValue` when the text is
     * blank.
     */
    fun getText() = binding.inputView.text.toString().trim()

    fun setText(value: String) {
        // This goes through the text watchers, so `value` is updated, any error is hidden and
        // `listener` is called.
        inputView.setText(value, TextView.BufferType.EDITABLE)
    }

    override fun onSaveInstanceState(): Bundle {
        // `bundleOf` keeps the superclass state under its own key, so restore can unwrap it before
        // handing it back.
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // The `!!` throws if the Bundle has no "customfield_value" entry.
                value = state.getParcelable("customfield_value")!!
                val viewState = state.getParcelable<Parcelable>("view_state")
                super.onRestoreInstanceState(viewState)
            }
            else -> super.onRestoreInstanceState(state)
        }
    }
}
