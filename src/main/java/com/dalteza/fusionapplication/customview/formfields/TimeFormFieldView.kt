/*
 * Shows a form field that cannot be typed into; its time is set only by picking one in a dialog.
 * Touch listeners, set up in each constructor, open a TimePickerDialog on finger-up, limited by
 * timeFrom and timeTo. The dialog's callback stores the chosen time as a StringValue in value, and
 * value's setter formats it for display using the app config. Delegates wrapping the inflated
 * binding views hold the label, mandatory, bold, enabled and id state, while showError and
 * hideError switch the error styling. fragmentManager must be set before a tap, and value is kept
 * across recreation through the saved-state bundle.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

/**
 * The touch listeners set in the constructors trigger this lint check, so it is suppressed here
 * for the whole class.
 */
@SuppressLint("ClickableViewAccessibility")
class TimeFormFieldView : LinearLayout, FormFieldView {

    /**
     * Property initializers run in declaration order before any constructor body, so the binding
     * must come first: every delegate below takes one of its views.
     */
    private val binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)
    private val fieldIdDelegate = ViewIdDelegate(binding.inputView)
    private val labelDelegate = FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
    private val isMandatoryDelegate = MandatoryDelegate(binding.labelView)
    private val isBoldDelegate = BoldDelegate(binding.labelView)
    /**
     * The initializer writes the backing field directly without calling the setter, so a new view
     * starts with empty text and no formatting work.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            // Only the raw string is stored; the visible text is rebuilt through Timer in the
            // display mode read from the config's date formats, so the shown text can differ from
            // value.data.
            if (value is FormFieldValue.StringValue) {
                val config = Utility.getCbreConfig(context)
                val timeFormat = DateTimeUtil.getTimeDisplayMode(config.buildingData.dateFormats)
                val timeObject = Timer(value.data)
                timeObject.setDisplayMode(timeFormat)
                binding.inputView.setText(timeObject.toString(), TextView.BufferType.EDITABLE)
            } else {
                binding.inputView.text.clear()
            }
        }
    private val enableInputDelegate = EnableDelegate(binding.inputView)
    /**
     * The initializer does not run the setter, so the hint color changes only on a later
     * assignment, such as the one in applyAttributes.
     */
    var showHint: Boolean = true
        set(value) {
            field = value
            if (value) {
                binding.inputView.setHintTextColor(context.getColor(R.color.field_input_hint))
            } else if (!value) {
                binding.inputView.setHintTextColor(context.getColor(R.color.transparent))
            }
        }
    /**
     * When set, these are parsed through Timer as the picker's earliest and latest selectable hour
     * and minute; null leaves that end unbounded.
     */
    var timeFrom: String? = null
    var timeTo: String? = null
    /**
     * Assigning value runs its setter, which fills the text, and hideError then clears any error
     * shown while the field was empty.
     */
    private val timePickerCallback = TimePickerDialog.OnTimeSetListener { dialog, hourOfDay, minute, second ->
        val selectedTime = DateTimeUtil.formatTimeWithLeadingZero(hourOfDay, minute)
        value = FormFieldValue.StringValue(selectedTime)
        hideError()
    }
    var fragmentManager: FragmentManager? = null

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context?) : super(context) {
        setOrientation(LinearLayout.VERTICAL)
        // With no input type and no focus, no keyboard appears, so the picker below is the only
        // way to change the text.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(this.context, R.drawable.ic_clock),
        )
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )
        // Only ACTION_UP opens the picker and is consumed; other events return false and pass on,
        // so a single tap opens one dialog.
        binding.inputView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // false asks the library for its 12-hour picker.
                val timePickerDialog = TimePickerDialog.newInstance(
                    timePickerCallback,
                    false
                )
                timePickerDialog.setAccentColor(Utility.getCbreConfig(this.context).theme.mobileDark)
                timeFrom?.let {
                    timePickerDialog.setMinTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                timeTo?.let {
                    timePickerDialog.setMaxTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                // With no fragment manager the dialog is built but never shown, so the tap has no
                // visible effect.
                fragmentManager?.let {
                    timePickerDialog.show(it, null)
                }

                return@setOnTouchListener true
            }

            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOrientation(LinearLayout.VERTICAL)
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(this.context, R.drawable.ic_clock),
        )
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )
        binding.inputView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val timePickerDialog = TimePickerDialog.newInstance(
                    timePickerCallback,
                    false
                )
                timePickerDialog.setAccentColor(Utility.getCbreConfig(this.context).theme.mobileDark)
                timeFrom?.let {
                    timePickerDialog.setMinTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                timeTo?.let {
                    timePickerDialog.setMaxTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                fragmentManager?.let {
                    timePickerDialog.show(it, null)
                }

                return@setOnTouchListener true
            }

            false
        }
        // Unlike the context-only constructor, this one reads label, mandatory and hint settings
        // from the XML attributes.
        applyAttributes(attrs)
    }

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOrientation(LinearLayout.VERTICAL)
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(this.context, R.drawable.ic_clock),
        )
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )
        binding.inputView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val timePickerDialog = TimePickerDialog.newInstance(
                    timePickerCallback,
                    false
                )
                timePickerDialog.setAccentColor(Utility.getCbreConfig(this.context).theme.mobileDark)
                timeFrom?.let {
                    timePickerDialog.setMinTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                timeTo?.let {
                    timePickerDialog.setMaxTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                fragmentManager?.let {
                    timePickerDialog.show(it, null)
                }

                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Each getBoolean default is the property's current value, so an attribute left out keeps
        // what the field already has.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeCustomFieldView)
        // TimeCustomFieldView indices: 0 label, 1 mandatory, 2 show hint
        label = typedArray.getString(0)
        showHint = typedArray.getBoolean(
            2,
            showHint
        )
        isMandatory = typedArray.getBoolean(
            1,
            isMandatory
        )
        // The same label text always gives the same id; a null label gives 0, since Kotlin's
        // hashCode on null returns 0.
        binding.inputView.id = label.hashCode()
        // The typed array must be recycled only after every read above.
        typedArray.recycle()
    }

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        setOrientation(LinearLayout.VERTICAL)
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(
            right = ContextCompat.getDrawable(this.context, R.drawable.ic_clock),
        )
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )
        // The constructor's fragmentManager parameter hides the property here, so the listener
        // reads this.fragmentManager when the tap happens, not the value passed in.
        binding.inputView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val timePickerDialog = TimePickerDialog.newInstance(
                    timePickerCallback,
                    false
                )

                timePickerDialog.setAccentColor(Utility.getCbreConfig(this.context).theme.mobileDark)
                timeFrom?.let {
                    timePickerDialog.setMinTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                timeTo?.let {
                    timePickerDialog.setMaxTime(com.wdullaer.materialdatetimepicker.time.Timepoint(Timer(it).hour, Timer(it).minute))
                }
                this.fragmentManager?.let {
                    timePickerDialog.show(it, null)
                }

                return@setOnTouchListener true
            }

            false
        }

        // The assignment happens after the listener is set; that is fine because the listener
        // reads the property only when tapped.
        this.fragmentManager = fragmentManager
    }

    /**
     * FormFieldView implementation
     */

    override var fieldId by fieldIdDelegate
    override var label: CharSequence? by labelDelegate
    override var isMandatory: Boolean by isMandatoryDelegate
    /**
     * An optional field never reports an error; a mandatory one does only while value holds no
     * value.
     */
    override fun shouldShowError(): Boolean {
        return isMandatory && !value.valueExists()
    }
    /**
     * A null error falls back to the generic message with the label formatted into it.
     */
    override fun showError(error: String?) {
        binding.warningLabelView.label = error
                ?: resources.getString(R.string.custom_field_error, label)
        binding.warningLabelView.visibility = View.VISIBLE
        // The error background and text color stay until hideError sets the normal ones again.
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }
    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }
    override var isBold: Boolean by isBoldDelegate
    override var enableInput: Boolean by enableInputDelegate

    /**
     * The superclass state is nested under its own key so both halves can be split apart again on
     * restore.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Restoring value runs its setter, which rebuilds the displayed text from the saved
            // raw time before the superclass state is applied.
            value = state.getParcelable<Parcelable>("customfield_value") as FormFieldValue
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            // A state that is not a Bundle did not come from onSaveInstanceState above, so it goes
            // to the superclass unchanged.
            super.onRestoreInstanceState(state)
        }
    }

}
