/*
 * Shows a bottom sheet where the user edits sound and vibration switches, a stepped distance seek
 * bar, working start and finish times and working days, and grants the activity-recognition and
 * phone-state permissions. The fragment acts as a passive view: each widget change is forwarded to
 * DallanexSettingsPresenter, which pushes stored values back through the Display setters from its
 * onViewCreated. The presenter's display is cleared in onPause and set again in onResume, so
 * presenter callbacks reach the widgets only while the sheet is resumed. Every dismissal runs
 * onDismiss, which tells the presenter and the optional callbackListener.
 */
package com.dalteza.fusionapplication.feature.dallanex.settings

import android.Manifest
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetDallanexSettingsBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.reset_pin.DallanexResetPinConfirmationDialog
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.launchAppSettings
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexSettingsFragment : CustomBottomSheet(), DallanexSettingsPresenter.Display {

    companion object {
        /**
         * Used as the seek bar's max, so progress runs from 0 to 8. That gives nine positions and
         * eight steps, whose seven inner marks are placed by setSeekBarStepCounters.
         */
        const val DALLANEX_STEP_INCREMENTS = 8
        /**
         * Splits the presenter's stored times, counted in minutes since midnight, into an hour and
         * a minute: 510 gives 8 and 30.
         */
        const val MINUTES_PER_HOUR = 60

        fun newInstance(): DallanexSettingsFragment {
            return DallanexSettingsFragment()
        }
    }

    /**
     * Assigned in onViewCreated; reading it before then throws, as lateinit does.
     */
    private lateinit var presenter: DallanexSettingsPresenter

    /**
     * Binds lazily from the view returned by onCreateView, so it is only usable while that view
     * exists.
     */
    private val binding by viewBinding(BottomSheetDallanexSettingsBinding::bind)

    /**
     * Optional listener told from onDismiss after the presenter; when null, nobody else is
     * notified.
     */
    var callbackListener: CallbackListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_dallanex_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is made for each view creation, and the display is attached before any
        // listener can call back into it.
        presenter = DallanexSettingsPresenter()
        presenter.display = this

        DallanexUtils.getLogFile { }

        // These listeners are attached before presenter.onViewCreated, so if it pushes stored
        // values through switchSound or switchVibrate, a value that differs from the layout
        // default is reported back through these callbacks.
        binding.switchSound.setOnCheckedChangeListener { _, on -> presenter.onSwitchSoundChanged(on) }
        binding.switchVibrate.setOnCheckedChangeListener { _, on -> presenter.onSwitchVibrateChanged(on) }

        // Must be set before the markers are laid out, since setSeekBarStepCounters divides the
        // track width by max.
        binding.seekBarRange.max = DALLANEX_STEP_INCREMENTS

        //calculate the width as soon as it is created
        binding.seekBarRange.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //remove the listener so we don't keep recalculating
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Runs once after the first layout pass, when the seek bar's width is known;
                // before then the width is 0 and the step width would come out negative.
                setSeekBarStepCounters(binding.seekBarRange.width.toFloat())
            }
        })

        binding.seekBarRange.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so programmatic changes such as setSeekDistance also reach
                // onDistanceSelected.
                presenter.onDistanceSelected(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.editStartTime.setOnClickListener {
            // Opens a 12-hour picker (the false argument) seeded from the stored start time; 510
            // minutes opens it at 8:30 AM.
            val timeDate = presenter.getStartTime()
            val hours = timeDate / MINUTES_PER_HOUR
            val minutes = timeDate % MINUTES_PER_HOUR
            val dialog = TimePickerDialog(activity, { _, hourOfDay, minutes ->
                presenter.onStartTimeSelected(hourOfDay, minutes)
                // The lambda's minutes shadows the outer value, so the picked time, not the stored
                // one, is saved and then formatted by the presenter for the field.
                val displayTime = presenter.getDisplayTime(hourOfDay, minutes)
                binding.editStartTime.text = displayTime
            }, hours, minutes, false)
            dialog.setTitle(getStringFromResourceWrapper(R.string.dallanex_settings_start_time))
            dialog.show()
        }
        binding.editFinishTime.setOnClickListener {
            // Same flow as the start time, but reading and writing the finish time.
            val timeDate = presenter.getFinishTime()
            val hours = timeDate / MINUTES_PER_HOUR
            val minutes = timeDate % MINUTES_PER_HOUR
            val dialog = TimePickerDialog(activity, { _, hourOfDay, minutes ->
                presenter.onFinishTimeSelected(hourOfDay, minutes)
                val displayTime = presenter.getDisplayTime(hourOfDay, minutes)
                binding.editFinishTime.text = displayTime
            }, hours, minutes, false)
            dialog.setTitle(getStringFromResourceWrapper(R.string.dallanex_settings_finish_time))
            dialog.show()
        }
        binding.btnFeedback.setOnClickListener {
            (DallanexUtils.getFeedbackEmailIntents(requireActivity()) {
                // The intents handed back by getFeedbackEmailIntents are added as the chooser's
                // initial entries on top of its bare ACTION_SENDTO target.
                val intent = Intent.createChooser(Intent(Intent.ACTION_SENDTO), getStringFromResourceWrapper(R.string.common_share))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, it.toTypedArray())
                requireActivity().startActivity(intent)
            })
        }

        // Both buttons tell the presenter first and then dismiss, which runs onDismiss and so
        // onDialogDismiss as well.
        binding.btnResetPin.setOnClickListener { presenter.onResetPinClicked(); dismiss() }
        binding.btnDone.setOnClickListener { presenter.onDoneClicked(); dismiss() }

        presenter.onViewCreated()

        // The listeners pass no checked state, so the presenter tracks each day itself. They are
        // attached after onViewCreated has ticked the stored days, so only the user's taps toggle
        // a day.
        binding.chkWorkDaysMon.setOnCheckedChangeListener { _, _ -> presenter.onMondayToggled() }
        binding.chkWorkDaysTue.setOnCheckedChangeListener { _, _ -> presenter.onTuesdayToggled() }
        binding.chkWorkDaysWed.setOnCheckedChangeListener { _, _ -> presenter.onWednesdayToggled() }
        binding.chkWorkDaysThu.setOnCheckedChangeListener { _, _ -> presenter.onThursdayToggled() }
        binding.chkWorkDaysFri.setOnCheckedChangeListener { _, _ -> presenter.onFridayToggled() }
        binding.chkWorkDaysSat.setOnCheckedChangeListener { _, _ -> presenter.onSaturdayToggled() }
        binding.chkWorkDaysSun.setOnCheckedChangeListener { _, _ -> presenter.onSundayToggled() }

        // Visibility is decided before the text methods wire the banner buttons. With no context,
        // all four leave the banners as inflated.
        updateActivityPermissionVisibility()
        updateActivityPermissionText()
        updatePhonePermissionVisibility()
        updatePhonePermissionText()
    }

    override fun onPause() {
        super.onPause()
        // Cleared while paused so presenter callbacks do not touch this sheet's widgets; onResume
        // sets it again.
        presenter.display = null
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    /**
     * Wires the activity-recognition banner buttons. Below API 29 it returns early, because from
     * API 29 on that permission is requested at runtime.
     */
    private fun updateActivityPermissionText() {
        val context = context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        val preferenceUtil = SharedPrefWrapper(context)
        binding.activityDisabled.onPositiveClick = View.OnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                // A first tap requests the permission. After an earlier request, a denial that
                // still allows a rationale requests again; otherwise (requested true, rationale
                // false) it opens app settings. "!= true" treats a null answer as never requested.
                if (preferenceUtil.hasPermissionRequested(Manifest.permission.ACTIVITY_RECOGNITION) != true) {
                    requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), AppConsts.ACTIVITY_RECOGNITION_PERMISSION)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACTIVITY_RECOGNITION)) {
                    requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), AppConsts.ACTIVITY_RECOGNITION_PERMISSION)
                } else {
                    launchAppSettings()
                }
            }
        }
        // Closing only hides the banner for this view; it comes back whenever visibility is next
        // recomputed.
        binding.activityDisabled.onNegativeClick = View.OnClickListener { binding.activityDisabled.visibility = View.GONE }
    }

    /**
     * Unlike the activity banner, this one also picks its label. The denied text is used only when
     * the permission is missing, was already requested and the system offers no rationale; any
     * other mix shows the request message.
     */
    private fun updatePhonePermissionText() {
        val context = context ?: return
        val preferenceUtil = SharedPrefWrapper(context)
        binding.phoneDisabled.label = (
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                && preferenceUtil.hasPermissionRequested(Manifest.permission.READ_PHONE_STATE) == true
                && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getText(R.string.dallanex_phone_permission_denied)
        } else {
            getText(R.string.dallanex_phone_permission_message)
        })
        // Same three-way choice as the activity banner: request, request again after a denial that
        // allows a rationale, or open app settings.
        binding.phoneDisabled.onPositiveClick = View.OnClickListener {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (preferenceUtil.hasPermissionRequested(Manifest.permission.READ_PHONE_STATE) != true) {
                    requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), AppConsts.READ_PHONE_STATE_PERMISSION)
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), AppConsts.READ_PHONE_STATE_PERMISSION)
                } else {
                    launchAppSettings()
                }
            }
        }
        binding.phoneDisabled.onNegativeClick = View.OnClickListener { binding.phoneDisabled.visibility = View.GONE }
    }

    /**
     * Shows the banner only on API 29 and above while the permission is missing; with no context
     * the visibility is left unchanged.
     */
    private fun updateActivityPermissionVisibility() {
        context?.let { context ->
            binding.activityDisabled.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * READ_PHONE_STATE is checked at every API level, unlike the activity permission.
     */
    private fun updatePhonePermissionVisibility() {
        context?.let { context ->
            binding.phoneDisabled.visibility = if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) View.VISIBLE else View.GONE
        }
    }

    /**
     * Overrides CustomBottomSheet's rootView with the bound layout root.
     */
    override val rootView: CoordinatorLayout get() {
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from SETTINGS_REQUEST, the permissions may have changed outside the app, so
        // both banners' visibility is recomputed; their texts are not.
        if (requestCode == AppConsts.SETTINGS_REQUEST) {
            updateActivityPermissionVisibility()
            updatePhonePermissionVisibility()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == AppConsts.READ_PHONE_STATE_PERMISSION && permissions.isNotEmpty()) {
            // Reads the current grant state instead of grantResults, then records that the
            // permission was requested so the next banner tap can tell a first ask from a denial.
            // An empty permissions array, as from an interrupted request, skips the block.
            val hasPermission = ContextCompat.checkSelfPermission(requireContext(), permissions.first()) == PackageManager.PERMISSION_GRANTED
            SharedPrefWrapper(requireContext()).requestedPermission(Manifest.permission.READ_PHONE_STATE, true)
            binding.phoneDisabled.visibility = if (hasPermission) View.GONE else View.VISIBLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestCode == AppConsts.ACTIVITY_RECOGNITION_PERMISSION && permissions.isNotEmpty()) {
            val hasPermission = ContextCompat.checkSelfPermission(requireContext(), permissions.first()) == PackageManager.PERMISSION_GRANTED
            SharedPrefWrapper(requireContext()).requestedPermission(Manifest.permission.ACTIVITY_RECOGNITION, true)
            binding.activityDisabled.visibility = if (hasPermission) View.GONE else View.VISIBLE
        }
        // Rebuilt after any result so the phone banner's label reflects the newly stored requested
        // flag.
        updatePhonePermissionText()
        updateActivityPermissionText()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, so the presenter is told even when the sheet closes without
        // Done.
        presenter.onDialogDismiss()
        callbackListener?.onDismissDialog()
    }

    override fun switchSound(on: Boolean) {
        // Setting isChecked fires the switch listener when the value changes, which forwards it to
        // the presenter.
        binding.switchSound.isChecked = on
    }

    override fun switchVibrate(on: Boolean) {
        binding.switchVibrate.isChecked = on
    }

    override fun displayAccessModeDescription(descriptionResId: Int) {
        binding.txtAccessModesDescription.text = getStringFromResourceWrapper(descriptionResId)
    }

    override fun setSeekDistance(position: Int) {
        // When the position differs, this triggers onProgressChanged, so the presenter also
        // receives it through onDistanceSelected.
        binding.seekBarRange.progress = position
    }

    override fun setWorkDayMon(on: Boolean) {
        // Before the day listeners are attached, this only ticks the box. Afterwards, a change
        // also calls onMondayToggled, and the same holds for the other six days.
        binding.chkWorkDaysMon.isChecked = on
    }

    override fun setWorkDayTue(on: Boolean) {
        binding.chkWorkDaysTue.isChecked = on
    }

    override fun setWorkDayWed(on: Boolean) {
        binding.chkWorkDaysWed.isChecked = on
    }

    override fun setWorkDayThu(on: Boolean) {
        binding.chkWorkDaysThu.isChecked = on
    }

    override fun setWorkDayFri(on: Boolean) {
        binding.chkWorkDaysFri.isChecked = on
    }

    override fun setWorkDaySat(on: Boolean) {
        binding.chkWorkDaysSat.isChecked = on
    }

    override fun setWorkDaySun(on: Boolean) {
        binding.chkWorkDaysSun.isChecked = on
    }

    override fun setWorkStartTime(time: String) {
        // Receives text the presenter has already formatted.
        binding.editStartTime.text = time
    }

    override fun setWorkFinishTime(time: String) {
        binding.editFinishTime.text = time
    }

    private fun setSeekBarStepCounters(width: Float) {
        // Splits the padded track into max equal steps: a width of 1000 with 50 px padding on each
        // side gives (1000 - 100) / 8 = 112 px per step, truncated.
        val localWidth: Int = ((width - binding.seekBarRange.paddingLeft - binding.seekBarRange.paddingRight) / binding.seekBarRange.max).toInt()
        // The stepper dimension, in pixels, is divided by density and handed to
        // Utility.getPixelFromDp.
        val seekbarWidth = Utility.getPixelFromDp(resources.getDimension(R.dimen.dallanex_settings_seekbar_stepper_width) / resources.displayMetrics.density, context).toInt()

        val layoutParamsSeek1 = binding.seekBarStepper1.layoutParams as MarginLayoutParams
        // Only the first marker adds the left padding. With the numbers above and a 6 px marker,
        // its margin is 50 + 112 - 6 = 156.
        layoutParamsSeek1.leftMargin = (binding.seekBarRange.paddingLeft + localWidth) - seekbarWidth
        binding.seekBarStepper1.layoutParams = layoutParamsSeek1

        val layoutParamsSeek2 = binding.seekBarStepper2.layoutParams as MarginLayoutParams
        // Each later marker takes one step width less the marker width: 112 - 6 = 106 in the
        // example.
        layoutParamsSeek2.leftMargin = localWidth - seekbarWidth
        binding.seekBarStepper2.layoutParams = layoutParamsSeek2

        val layoutParamsSeek3 = binding.seekBarStepper3.layoutParams as MarginLayoutParams
        layoutParamsSeek3.leftMargin = localWidth - seekbarWidth
        binding.seekBarStepper3.layoutParams = layoutParamsSeek3

        val layoutParamsSeek4 = binding.seekBarMidPoint.layoutParams as MarginLayoutParams
        // The midpoint and the marker after it also subtract half the midpoint's measured width,
        // which is known here because this runs after layout.
        layoutParamsSeek4.leftMargin = localWidth - (binding.seekBarMidPoint.width / 2) - seekbarWidth
        binding.seekBarMidPoint.layoutParams = layoutParamsSeek4

        val layoutParamsSeek5 = binding.seekBarStepper4.layoutParams as MarginLayoutParams
        layoutParamsSeek5.leftMargin = localWidth - (binding.seekBarMidPoint.width / 2) - seekbarWidth
        binding.seekBarStepper4.layoutParams = layoutParamsSeek5

        val layoutParamsSeek6 = binding.seekBarStepper5.layoutParams as MarginLayoutParams
        layoutParamsSeek6.leftMargin = localWidth - seekbarWidth
        binding.seekBarStepper5.layoutParams = layoutParamsSeek6

        val layoutParamsSeek7 = binding.seekBarStepper6.layoutParams as MarginLayoutParams
        layoutParamsSeek7.leftMargin = localWidth - seekbarWidth
        binding.seekBarStepper6.layoutParams = layoutParamsSeek7
    }

    /**
     * Implemented by whoever sets callbackListener; onDismiss calls it each time the sheet is
     * dismissed.
     */
    interface CallbackListener {
        fun onDismissDialog()
    }

    override fun showResetPINConfirmationDialog() {
        // Shown on parentFragmentManager rather than this sheet's child manager.
        DallanexResetPinConfirmationDialog.newInstance()
            .show(parentFragmentManager, (::DallanexResetPinConfirmationDialog).javaClass.name)
    }
}
