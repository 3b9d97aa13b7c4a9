/*
 * Shows a date in an input the user cannot type into, and lets the user pick a date from a
 * DatePickerDialog. Each constructor inflates the single-line input layout, makes the input
 * non-focusable with a tinted calendar icon, and installs a touch listener. On finger lift, that
 * listener either forwards to a click listener set through setOnClickListener, or builds and shows
 * the picker bounded by selectableDays or by minNotice and maxNotice. A chosen date goes through
 * datePickerCallback to the optional listener and then into value as a string, whose setter
 * reformats it for display with the configured short date format. Label, id, mandatory, bold and
 * enabled state are handled by helper objects that wrap the label and input views, while error
 * display and saved state complete the FormFieldView contract.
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
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Locale

/**
 * The lint suppression covers the touch listener on the input, which acts on ACTION_UP without
 * calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class DateFormFieldView : LinearLayout, FormFieldView {

    /**
     * Inflated into this LinearLayout by each constructor; it holds the label, input and warning
     * views that every other member works on.
     */
    private val binding: ViewSingleLineInputFieldBinding
    /**
     * Each delegate wraps one or two views from binding and backs one of the overriding properties
     * declared below. They are assigned after the touch listener in every constructor and must
     * exist before applyAttributes runs.
     */
    private val fieldIdDelegate: ViewIdDelegate
    private val labelDelegate: FormFieldDelegate
    private val isMandatoryDelegate: MandatoryDelegate
    private val isBoldDelegate: BoldDelegate
    private val enableInputDelegate: EnableDelegate

    /**
     * The initializer writes the backing field directly, so no text is set at construction. Only a
     * StringValue changes the text: its data is parsed with AppConsts.DATE_FORMAT_SHORT in
     * Locale.US and reformatted with the short pattern from the app configuration's building date
     * formats in the device locale. Any other value is stored without touching the shown text.
     */
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.StringValue) {
                binding.inputView.setText(
                    DateTimeUtil.convertBetweenDateFormats(
                        value.data,
                        AppConsts.DATE_FORMAT_SHORT,
                        Locale.US,
                        DateTimeUtil.getShortDateFormat(Utility.getCbreConfig(context).buildingData.dateFormats),
                        Locale.getDefault()
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }

    /**
     * The initial true goes straight to the backing field without running this setter, so the hint
     * color is applied only when the property is assigned, as applyAttributes does. False makes
     * the hint transparent rather than removing it.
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
     * Days after today for the latest selectable date; any negative value means no upper bound.
     * The touch listener may overwrite it with -1, and that reset stays in place for later taps.
     */
    var maxNotice = -1

    /**
     * Days after today for the earliest selectable date; null means no lower bound. Negative
     * values are passed on unchanged and so reach into the past.
     */
    var minNotice: Int? = null
    /**
     * When non-null and non-empty, this alone restricts the picker and both notice fields are
     * ignored.
     */
    var selectableDays: Array<Calendar>? = null

    /**
     * Receives each picked date as a Calendar, before value is updated.
     */
    var listener: DateCustomFieldViewListener? = null
    /**
     * Set only through the overridden setOnClickListener; when present, it replaces the picker on
     * every tap.
     */
    private var clickListener: OnClickListener? = null

    /**
     * Needed to show the picker; while it is null, taps are consumed but no dialog appears.
     */
    var fragmentManager: FragmentManager? = null

    /**
     * Starts from the current moment and overwrites year, zero-based month and day, so the
     * time-of-day fields keep the current time. A monthOfYear of 0 gives January, matching
     * Calendar.MONTH numbering.
     */
    private val datePickerCallback = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        val dateCalendar: Calendar = Calendar.getInstance()
        dateCalendar.set(Calendar.YEAR, year)
        dateCalendar.set(Calendar.MONTH, monthOfYear)
        dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // Runs before value and the error state change, so the listener still sees the previous
        // value.
        listener?.onSelected(dateCalendar)

        // The display string is passed to the value setter, which parses it with
        // AppConsts.DATE_FORMAT_SHORT, so the two formats are expected to agree. The hideError
        // call then clears any mandatory-field error that the pick has satisfied.
        val dateString = DateTimeUtil.dateToYearMonthDayDisplay(dateCalendar.time)
        value = FormFieldValue.StringValue(dateString)
        hideError()
    }

    /**
     * Implemented by callers that need the picked Calendar itself rather than the formatted string
     * held in value.
     */
    interface DateCustomFieldViewListener {
        fun onSelected(calendar: Calendar)
    }

    /**
     * Used from code without attributes, so applyAttributes is not called, and label, hint color
     * and mandatory flag keep their defaults.
     */
    constructor(context: Context?) : super(context) {
        binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = VERTICAL

        // TYPE_NULL together with disabled focus keeps the soft keyboard away, so the date can
        // only change through the picker opened by the touch listener.
        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false

        // Puts the calendar icon at the right end, 8dp from the text, tinted with the event info
        // icon color.
        binding.inputView.setDrawable(right = ContextCompat.getDrawable(this.context, R.drawable.ic_calendar))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )

        // Acts only on ACTION_UP and consumes it by returning true. Every other event returns
        // false, so the input's own touch handling still runs.
        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    clickListener?.onClick(this)
                } else {
                    val datePickerDialog = DatePickerDialog.newInstance(datePickerCallback)
                    // The accent color is read from the app configuration theme each time a picker
                    // is built.
                    datePickerDialog.accentColor = Utility.getCbreConfig(this.context).theme.mobileDark

                    // Example bounds: minNotice 2 and maxNotice 10 allow today plus 2 through
                    // today plus 10 days. With minNotice 3 and maxNotice 1, the check below sets
                    // maxNotice to -1, and only the lower bound of today plus 3 applies. A
                    // maxNotice of 0 caps the range at today.
                    if (!selectableDays.isNullOrEmpty()) {
                        datePickerDialog.selectableDays = selectableDays
                    } else {
                        // A max notice shorter than the min notice is ignored
                        if (minNotice != null && maxNotice >= 0 && maxNotice < minNotice!!) {
                            maxNotice = -1
                        }

                        if (maxNotice >= 0) {
                            val instance = Calendar.getInstance()
                            // Adding days to the current moment keeps its time of day, and
                            // Calendar carries the result across month and year ends.
                            instance.add(Calendar.DAY_OF_YEAR, maxNotice)
                            datePickerDialog.maxDate = instance
                        }

                        if (minNotice != null) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, minNotice!!)
                            datePickerDialog.minDate = instance
                        }
                    }

                    fragmentManager?.let {
                        // Shown with a null tag, and only when a FragmentManager is available at
                        // tap time.
                        datePickerDialog.show(it, null)
                    }
                }
                return@setOnTouchListener true
            }
            false
        }

        fieldIdDelegate = ViewIdDelegate(binding.inputView)
        labelDelegate = FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
        isMandatoryDelegate = MandatoryDelegate(binding.labelView)
        isBoldDelegate = BoldDelegate(binding.labelView)
        enableInputDelegate = EnableDelegate(binding.inputView)
    }

    /**
     * Used for inflation from XML: same setup as the plain constructor, then the styled attributes
     * are applied last, because the label and isMandatory setters go through delegates assigned
     * just before.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false

        binding.inputView.setDrawable(right = ContextCompat.getDrawable(this.context, R.drawable.ic_calendar))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )

        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    clickListener?.onClick(this)
                } else {
                    val datePickerDialog = DatePickerDialog.newInstance(datePickerCallback)
                    datePickerDialog.accentColor = Utility.getCbreConfig(this.context).theme.mobileDark

                    if (!selectableDays.isNullOrEmpty()) {
                        datePickerDialog.selectableDays = selectableDays
                    } else {
                        // A max notice shorter than the min notice is ignored
                        if (minNotice != null && maxNotice >= 0 && maxNotice < minNotice!!) {
                            maxNotice = -1
                        }

                        if (maxNotice >= 0) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, maxNotice)
                            datePickerDialog.maxDate = instance
                        }

                        if (minNotice != null) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, minNotice!!)
                            datePickerDialog.minDate = instance
                        }
                    }

                    fragmentManager?.let {
                        datePickerDialog.show(it, null)
                    }
                }
                return@setOnTouchListener true
            }
            false
        }

        fieldIdDelegate = ViewIdDelegate(binding.inputView)
        labelDelegate = FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
        isMandatoryDelegate = MandatoryDelegate(binding.labelView)
        isBoldDelegate = BoldDelegate(binding.labelView)
        enableInputDelegate = EnableDelegate(binding.inputView)
        applyAttributes(attrs)
    }

    /**
     * Same setup as the XML constructor, with a default style attribute passed to the superclass
     * before the attributes are read.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false

        binding.inputView.setDrawable(right = ContextCompat.getDrawable(this.context, R.drawable.ic_calendar))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )

        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    clickListener?.onClick(this)
                } else {
                    val datePickerDialog = DatePickerDialog.newInstance(datePickerCallback)
                    datePickerDialog.accentColor = Utility.getCbreConfig(this.context).theme.mobileDark

                    if (!selectableDays.isNullOrEmpty()) {
                        datePickerDialog.selectableDays = selectableDays
                    } else {
                        // A max notice shorter than the min notice is ignored
                        if (minNotice != null && maxNotice >= 0 && maxNotice < minNotice!!) {
                            maxNotice = -1
                        }

                        if (maxNotice >= 0) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, maxNotice)
                            datePickerDialog.maxDate = instance
                        }

                        if (minNotice != null) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, minNotice!!)
                            datePickerDialog.minDate = instance
                        }
                    }

                    fragmentManager?.let {
                        datePickerDialog.show(it, null)
                    }
                }
                return@setOnTouchListener true
            }
            false
        }

        fieldIdDelegate = ViewIdDelegate(binding.inputView)
        labelDelegate = FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
        isMandatoryDelegate = MandatoryDelegate(binding.labelView)
        isBoldDelegate = BoldDelegate(binding.labelView)
        enableInputDelegate = EnableDelegate(binding.inputView)
        applyAttributes(attrs)
    }

    /**
     * Programmatic variant that stores the given FragmentManager at the end. The touch listener
     * reads this.fragmentManager only at tap time, so the late assignment is already in place
     * before any tap. No attributes are applied.
     */
    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        binding = ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(this.context), this)
        orientation = VERTICAL

        binding.inputView.inputType = InputType.TYPE_NULL
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false

        binding.inputView.setDrawable(right = ContextCompat.getDrawable(this.context, R.drawable.ic_calendar))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(
            binding.inputView,
            ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.event_info_icon))
        )

        binding.inputView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (clickListener != null) {
                    clickListener?.onClick(this)
                } else {
                    val datePickerDialog = DatePickerDialog.newInstance(datePickerCallback)
                    datePickerDialog.accentColor = Utility.getCbreConfig(this.context).theme.mobileDark

                    if (!selectableDays.isNullOrEmpty()) {
                        datePickerDialog.selectableDays = selectableDays
                    } else {
                        // A max notice shorter than the min notice is ignored
                        if (minNotice != null && maxNotice >= 0 && maxNotice < minNotice!!) {
                            maxNotice = -1
                        }

                        if (maxNotice >= 0) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, maxNotice)
                            datePickerDialog.maxDate = instance
                        }

                        if (minNotice != null) {
                            val instance = Calendar.getInstance()
                            instance.add(Calendar.DAY_OF_YEAR, minNotice!!)
                            datePickerDialog.minDate = instance
                        }
                    }

                    this.fragmentManager?.let {
                        datePickerDialog.show(it, null)
                    }
                }
                return@setOnTouchListener true
            }
            false
        }

        fieldIdDelegate = ViewIdDelegate(binding.inputView)
        labelDelegate = FormFieldDelegate(binding.labelView, binding.inputView, R.string.custom_field_hint_select)
        isMandatoryDelegate = MandatoryDelegate(binding.labelView)
        isBoldDelegate = BoldDelegate(binding.labelView)
        enableInputDelegate = EnableDelegate(binding.inputView)

        this.fragmentManager = fragmentManager
    }

    /**
     * Reads the DateCustomFieldView styleable by index: 0 as the label, 2 as the hint flag and 1
     * as the mandatory flag. Each boolean falls back to the property's current value when the
     * attribute is absent.
     */
    private fun applyAttributes(attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, R.styleable.DateCustomFieldView).apply {
            label = getString(0)
            showHint = getBoolean(2, showHint)
            isMandatory = getBoolean(1, isMandatory)
            // The input id comes from the label's hash, so equal labels give equal ids, and a null
            // label gives 0 through Kotlin's nullable hashCode.
            binding.inputView.id = label.hashCode()

            // Recycling returns the TypedArray to its pool, so nothing may read it after this
            // call.
            recycle()
        }
    }

    /**
     * Each accessor forwards by hand to a delegate object built in the constructors, passing this
     * view and the property reference as a Kotlin property delegate would receive them.
     */
    override var fieldId: String?
        get() = fieldIdDelegate.getValue(this, ::fieldId)
        set(value) = fieldIdDelegate.setValue(this, ::fieldId, value)
    override var label: CharSequence?
        get() = labelDelegate.getValue(this, ::label)
        set(value) = labelDelegate.setValue(this, ::label, value)
    override var isMandatory: Boolean
        get() = isMandatoryDelegate.getValue(this, ::isMandatory)
        set(value) = isMandatoryDelegate.setValue(this, ::isMandatory, value)
    override var isBold: Boolean
        get() = isBoldDelegate.getValue(this, ::isBold)
        set(value) = isBoldDelegate.setValue(this, ::isBold, value)
    override var enableInput: Boolean
        get() = enableInputDelegate.getValue(this, ::enableInput)
        set(value) = enableInputDelegate.setValue(this, ::enableInput, value)

    /**
     * Reports an error only for a mandatory field whose value reports that nothing is present.
     */
    override fun shouldShowError(): Boolean {
        return isMandatory && !value.valueExists()
    }

    /**
     * With a null error, the message is the custom_field_error string formatted with label,
     * falling back to the label view's current text when label is null. The input also switches to
     * the error background and error text color.
     */
    override fun showError(error: String?) {
        binding.warningLabelView.label = error ?: resources.getString(R.string.custom_field_error, label ?: binding.labelView.text)
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    /**
     * Hides the warning and restores the normal background and text color that showError replaced.
     * It is also called after every picked date.
     */
    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background = ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    /**
     * Does not call the LinearLayout implementation, so the view itself gets no click handling.
     * The touch listener invokes the stored listener on ACTION_UP with this view as argument, and
     * passing null brings the picker back.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    /**
     * Stores the value next to the superclass state under its own key; bundleOf accepts it only as
     * a type a Bundle supports, such as Parcelable.
     */
    override fun onSaveInstanceState(): Bundle {
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    /**
     * Restores the value first, which rewrites the input text for a StringValue, then hands the
     * superclass its own state from the key used when saving. A state that is not a Bundle goes
     * straight to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            value = state.getParcelable<Parcelable>("customfield_value") as FormFieldValue
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

}
