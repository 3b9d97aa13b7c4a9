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
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.databinding.ViewSingleLineInputFieldBinding
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A Type of [FormFieldView] to prompt the user to input a Date-Time value.
 * This view showed as an InputField with a Calendar icon at the right.
 * Clicking on this field opens a Date-picker dialog, following with a Time-picker dialog.
 * When a valid date-time value is selected, this view will return the value in the dateTime string.
 */
@SuppressLint("ClickableViewAccessibility")
class DateTimeInputView : LinearLayout, FormFieldView {
    // ================= Listener Class ============ //

    interface DateTimeCustomFieldListener {
        fun onDateSelected(calendar: Calendar) {}

        fun onComplete(dateTime: String) {}
    }


    // region Properties

    // ====== FormFieldAttrs  ======
    private val binding: ViewSingleLineInputFieldBinding =
        ViewSingleLineInputFieldBinding.inflate(LayoutInflater.from(context), this)

    init {
        this.orientation = VERTICAL

        // To disable keyboard
        binding.inputView.inputType = InputType.TYPE_NULL
        // The field is not focusable, so a tap opens the picker instead of placing a cursor.
        binding.inputView.isFocusableInTouchMode = false
        binding.inputView.isFocusable = false
        binding.inputView.setDrawable(right = ContextCompat.getDrawable(
            this.context, R.drawable.ic_calendar))
        binding.inputView.compoundDrawablePadding = Utility.getPixelFromDp(8f, this.context).toInt()
        TextViewCompat.setCompoundDrawableTintList(binding.inputView, ColorStateList.valueOf(
            ContextCompat.getColor(this.context, R.color.event_info_icon)
        ))

        // In order to open the picker dialog whenever the inputView is clicked.
        // This will have no effect is the inputView is disabled.
        binding.inputView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The click is consumed on finger-up only, so a scroll that starts on the field
                // still reaches the parent.
                createDateDialog()
                return@setOnTouchListener true
            }
            false
        }
    }

    override var fieldId: String? by ViewIdDelegate(binding.inputView)

    override var label: CharSequence? by FormFieldDelegate(
        binding.labelView, binding.inputView,
        R.string.custom_field_hint_select
    )

    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)

    override var isBold: Boolean by BoldDelegate(binding.labelView)

    override var enableInput: Boolean by EnableDelegate(binding.inputView)

    // ====== Value ======
    override var value: FormFieldValue = FormFieldValue.EmptyValue
        set(value) {
            field = value
            if (value is FormFieldValue.StringValue) {
                val dateFormats = Utility.getCbreConfig(context).buildingData.dateFormats
                // The stored value is expected as "yyyy-MM-dd HH:mm", split on the single space,
                // so "2024-03-05 14:30" gives a Timer for "14:30". A value without a space throws
                // here.
                val timeStr = Timer(value.data.split(" ")[1])
                timeStr.setDisplayMode(DateTimeUtil.getTimeDisplayMode(dateFormats))

                // Only the date half is reformatted. It is read with Locale.US and written in the
                // building's short format in the device locale, so the shown text is "<short
                // date>, <time>".
                val strDate =
                    DateTimeUtil.convertBetweenDateFormats(
                        value.data.split(" ")[0],
                        AppConsts.DATE_FORMAT_SHORT,
                        Locale.US,
                        DateTimeUtil.getShortDateFormat(dateFormats),
                        Locale.getDefault()
                    )

                binding.inputView.setText(
                    strDate + ", " + timeStr.toString(),
                    TextView.BufferType.EDITABLE
                )
            } else {
                // Any value that is not a StringValue, including EmptyValue, blanks the text.
                binding.inputView.text.clear()
            }
        }

    var showHint: Boolean = true
        set(value) {
            field = value
            when {
                value -> {
                    binding.inputView.setHintTextColor(context.getColor(R.color.field_input_hint))
                }

                !value -> {
                    // The hint is hidden by making its colour transparent, so the hint text is
                    // kept.
                    binding.inputView.setHintTextColor(context.getColor(R.color.transparent))
                }
            }
        }

    var hint: String = ""
        set(value) {
            field = value
            binding.inputView.hint = value
        }

    private var selectedDate: Date = Date()

    // ====== DatePicker -  Date Config ======

    // List of selectable days.
    // Note: selectableDays and maxDateNotice are mutually exclusive.
    var selectableDays : List<Calendar>? = null

    // Days notice starting from today.
    // If minDateNotice is null, minDate of the calendar will not be set.
    var minDateNotice : Int? = null

    // Days notice starting from today.
    // By default, maxDateNotice is -1
    // If maxDateNotice is negative, maxDate of the calendar will not be set.
    // Note: maxDateNotice and selectableDays are mutually exclusive.
    var maxDateNotice : Int = -1

    // ====== TimePicker - Time Config ======

    // Minimum time to be set for hour and minutes.
    var timeFrom: String? = null
    // Maximum time to be set for hour and minutes.
    var timeTo: String? = null
    // Notice period from current time in minutes.
    // Note: In order to have an accurate result of notice period,
    // this property should be set along with minDateNotice.
    var noticePeriodMinutes : Int? = null

    var listener: DateTimeCustomFieldListener? = null
    /**
     * This holds epoch millis of the last confirmed pick, with 0 meaning unset. The value property
     * holds the same moment as text.
     */
    var selectedDateTime : Long = 0

    // FragmentManager required to show the picker dialogs
    var fragmentManager: FragmentManager? = null

    // endregion

    // region: Constructors

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateTimeInputView)

        label = typedArray.getString(R.styleable.DateTimeInputView_label)

        showHint = typedArray.getBoolean(R.styleable.DateTimeInputView_showHint, showHint)
        hint = typedArray.getString(R.styleable.DateTimeInputView_hint) ?: ""

        isMandatory = typedArray.getBoolean(R.styleable.DateTimeInputView_isMandatory, isMandatory)
        // The input's id comes from the label text, so two fields with the same label get the same
        // id.
        binding.inputView.id = label.hashCode()
        // The inner input does not save its own text; this view saves and restores the value.
        binding.inputView.isSaveEnabled = false
        typedArray.recycle()
    }

    // For declaration where fragmentManager is required to show the picker dialogs
    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        this.fragmentManager = fragmentManager
    }

    // endregion

    // ====== show DatePickerDialog ======
    private fun createDateDialog() {
        var datePickerDialog: DatePickerDialog

        // selectedDateTime of 0 means nothing has been picked yet. Otherwise the picker reopens on
        // the last chosen date.
        if(selectedDateTime > 0) {
            val cal: Calendar = Calendar.getInstance()
            cal.timeInMillis = selectedDateTime
            datePickerDialog =
                DatePickerDialog.newInstance(
                    datePickerCallback,
                    cal
                )
        } else {
            datePickerDialog =
                DatePickerDialog.newInstance(
                    datePickerCallback
                )
        }

        val cbreConfig = Utility.getCbreConfig(context)
        val themeColor = cbreConfig.theme.mobileDark
        datePickerDialog.setAccentColor(themeColor)

        if (selectableDays.isNullOrEmpty()) {
            val localMin = minDateNotice
            if (localMin != null) {

                val localMax = maxDateNotice
                if (localMax >= 0) {
                    // An upper bound before the lower bound is dropped by writing -1 back to the
                    // property. It stays cleared for every later opening, not just this one.
                    if (localMax < localMin){
                        maxDateNotice = -1
                    }
                }
            }

            // Will not set dateMin if minDateNotice is Null
            if (localMin != null) {
                val dateMin = localMin
                val cal: Calendar = Calendar.getInstance()
                // The current time of day is kept, so the bound is n days from this moment.
                cal.add(Calendar.DAY_OF_YEAR, dateMin)
                datePickerDialog.minDate = cal
            }

            // Will not set dateMax if maxDateNotice is negative
            if (maxDateNotice >= 0) {
                val cal: Calendar = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, maxDateNotice)
                datePickerDialog.maxDate = cal
            }

        } else {
            // A non-empty selectableDays list replaces both the minDateNotice and maxDateNotice
            // bounds.
            datePickerDialog.setSelectableDays(selectableDays!!.toTypedArray())
        }

        // NOTE: Can only set the minDate with notice period here, and set the PROPER minTime ONLY IF THE SELECTED DAY IS TODAY.
        // Will just set the minDate ONLY with the above ISSUE INMIND.

        if (noticePeriodMinutes != null && timeTo != null && (minDateNotice == null || minDateNotice!! < 1)) {
            val tempCal = Calendar.getInstance()
            val currentTimeString = String.format("%02d:%02d",
                tempCal.get(Calendar.HOUR_OF_DAY),
                tempCal.get(Calendar.MINUTE))

            val timeNow = Timer(currentTimeString).toMinutes()
            val minInMinutes = noticePeriodMinutes!!
            val timeTo = Timer(this.timeTo!!).toMinutes()

            if(timeNow + minInMinutes > timeTo)
            {
                val cal: Calendar = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_YEAR, 1)
                datePickerDialog.minDate = cal
            }
            else
            {
                // tempCal is "now", so today stays the first selectable day. This replaces any
                // minDate set above, and it also applies when selectableDays is used.
                datePickerDialog.minDate = tempCal
            }
        }

        // Without a fragmentManager the tap does nothing and no dialog appears.
        if(fragmentManager != null) {
            datePickerDialog.show(fragmentManager!!, null)
        }
    }

    // ====== DatePicker Callback, which calls build TimePickerDialog ======
    private val datePickerCallback =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val cal: Calendar = Calendar.getInstance()
            // Only the date fields are set. The hour and minute still hold the current time until
            // the time callback replaces them.
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // The listener hears about the date before a time is chosen. It can fire even if the
            // time dialog is then dismissed.
            listener?.onDateSelected(cal)
            selectedDate = cal.time
            createTimeDialog()
        }

    // ====== show TimePickerDialog ======
    private fun createTimeDialog() {
        var timePickerDialog: TimePickerDialog

        if(selectedDateTime > 0){

            val cal: Calendar = Calendar.getInstance()
            cal.timeInMillis = selectedDateTime

            val hr = cal.get(Calendar.HOUR_OF_DAY)
            val min = cal.get(Calendar.MINUTE)

            // The trailing false requests 12-hour mode. The last picked hour and minute are
            // preselected.
            timePickerDialog = TimePickerDialog.newInstance(
                timePickerCallback,
                hr,
                min,
                false
            )
        } else {
            timePickerDialog = TimePickerDialog.newInstance(
                timePickerCallback,
                false
            )
        }

        val cbreConfig = Utility.getCbreConfig(context)
        val themeColor = cbreConfig.theme.mobileDark
        timePickerDialog.setAccentColor(themeColor)

        if (timeFrom != null) {
            val min_hour = Timer(timeFrom!!).hour
            val min_min = Timer(timeFrom!!).minute
            timePickerDialog.setMinTime(Timepoint(min_hour, min_min))
        }

        if (timeTo!= null) {
            val max_hour = Timer(timeTo!!).hour
            val max_min = Timer(timeTo!!).minute
            timePickerDialog.setMaxTime(Timepoint(max_hour, max_min))
        }

        if (noticePeriodMinutes != null) {

            val minInMinutes = noticePeriodMinutes

            val selectedCal = Calendar.getInstance()
            selectedCal.time = selectedDate

            val tempCal = Calendar.getInstance()

            //Check if the selected day equals the current day
            if(tempCal.get(Calendar.DAY_OF_YEAR) == selectedCal.get(Calendar.DAY_OF_YEAR)
                && tempCal.get(Calendar.YEAR) == selectedCal.get(Calendar.YEAR))
            {
                val currentTimeString = String.format("%02d:%02d",
                    tempCal.get(Calendar.HOUR_OF_DAY),
                    tempCal.get(Calendar.MINUTE))

                val timeNow = Timer(currentTimeString)

                if(timeFrom != null)
                {
                    //Check if current time + NoticePeriod > TimeFrom
                    val TimeFrom = Timer(this.timeFrom!!)
                    // This only raises the minimum above timeFrom. For example, at 09:40 with a
                    // 30-minute notice and timeFrom 09:00, the minimum becomes 10:10. If timeFrom
                    // is null the notice period alone sets the minimum.
                    if(timeNow.toMinutes() + minInMinutes!! > TimeFrom.toMinutes())
                    {
                        //If so, set current time + NoticePeriod as MinTime;
                        val temp = timeNow.timerPlusOffset(minInMinutes)
                        // This overrides the setMinTime from timeFrom above, so it must stay after
                        // that call.
                        timePickerDialog.setMinTime(Timepoint(temp.hour, temp.minute))
                    }
                }
                else
                {
                    val temp = timeNow.timerPlusOffset(minInMinutes!!)
                    timePickerDialog.setMinTime(Timepoint(temp.hour, temp.minute))
                }
            }
        }

        if(fragmentManager != null) {
            timePickerDialog.show(fragmentManager!!, null)
        }

    }


    // ====== TimePicker Callback ======
    private val timePickerCallback =
        TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, second ->
            this.value = FormFieldValue.StringValue(
                "${DateTimeUtil.dateToYearMonthDayDisplay(selectedDate)} ${DateTimeUtil.formatTimeWithLeadingZero(hourOfDay, minute)}"
            )

            // update the selectedDateTime
            val cal = Calendar.getInstance()
            cal.time = selectedDate
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            cal.set(Calendar.SECOND, 0)
            // Seconds are zeroed so the stored millis match the minute shown in the text.
            selectedDateTime = cal.timeInMillis

            // The cast holds because value was assigned a StringValue at the start of this
            // callback.
            listener?.onComplete((value as FormFieldValue.StringValue).data)
            // A successful pick clears any mandatory-field error shown earlier.
            hideError()
        }

    // ====== Error Display ======
    override fun shouldShowError(): Boolean {
        // This will only return true if the following conditions are met:
        // 1. Field isMandatory
        // 2. There is no value in the field
        return this.isMandatory && !this.value.valueExists()
    }

    /**
     * Call this within your View item validation method when you want to
     * display an error message.
     *
     * Default behaviour: When error is null,
     * the error message displayed would be `Please specify the <field-label>`
     * or else will be displaying the message.
     */
    override fun showError(error: String?) {
        binding.warningLabelView.label =
            error ?: resources.getString(R.string.custom_field_error, label)
        binding.warningLabelView.visibility = View.VISIBLE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_error)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.error_text))
    }

    override fun hideError() {
        binding.warningLabelView.visibility = View.GONE
        binding.inputView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_custom_field_input)
        binding.inputView.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    // ====== Save Instance ======
    override fun onSaveInstanceState(): Bundle {
        // These keys must match the ones read in onRestoreInstanceState.
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to this.value,
            "selected_date_time" to this.selectedDateTime
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {

            val restoredValue = state.getParcelable<FormFieldValue>("customfield_value")
            // Assigning through the setter redraws the text from the restored value.
            this.value = restoredValue!!
            this.selectedDateTime = state.getLong("selected_date_time", 0)
            // The parent state is restored from the nested bundle, not the outer bundle this class
            // created.
            super.onRestoreInstanceState(state.getParcelable("view_state"))

        } else
            super.onRestoreInstanceState(state)
    }

    companion object

}
