/*
 * Presenter for a settings screen: it reads the stored user preference through DallanexUtils,
 * pushes its values into a Display, and writes back each change the Display reports. Every change
 * handler edits the in-memory preference and then calls saveUserSettings. That method splits the
 * fields into a user-setting model and an advanced-setting model and saves each one through
 * DallanexUtils. Access mode works differently: a click only records a pending code in accessMode,
 * and that code reaches the preference and storage only when the dialog is dismissed. display must
 * be set before onViewCreated runs, or no stored values are shown.
 */
package com.dalteza.fusionapplication.feature.dallanex.settings

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel

class DallanexSettingsPresenter : BasePresenter() {

    /**
     * Nullable: while null, the getters return 0 and saveUserSettings saves nothing, so handlers
     * have no effect.
     */
    private var dallanexUserPreference: KSUserPreferenceModel? = DallanexUtils.getUserPreference()

    /**
     * Pending access-mode code chosen in the dialog; 0 means nothing has been chosen yet, and
     * onDialogDismiss treats that as nothing to save.
     */
    private var accessMode = 0

    companion object {
        /**
         * Offset between the seek position and the stored unlockDoorDistance, applied one way in
         * onViewCreated and the other way in onDistanceSelected.
         */
        const val DALLANEX_DISTANCE_NORMALIZER = 4
        const val PM = "PM"
        const val AM = "AM"
        /**
         * Hour, two-digit minute and meridian, giving strings such as "9:05 AM".
         */
        const val DALLANEX_TIME_FORMAT = "%d:%02d %s"
        const val MINUTES_PER_HOUR = 60
        const val HOURS_CUTOFF = 12
        /**
         * These values are positions in the access-mode choice list, not the stored codes 1, 2 and
         * 4 that getAccessModeSelected and onAccessModeClicked map to and from.
         */
        enum class ACCESSMODEINDEX(val mode: Int) {
            HANDSFREE(0),
            LOWPOWER(1),
            FOREGROUND(2)
        }
    }

    var display: Display? = null

    /**
     * Minutes since midnight, so 9:30 gives 9 * 60 + 30 = 570; with no preference it returns 0,
     * the same value as midnight.
     */
    fun getStartTime(): Int {
        dallanexUserPreference?.let {
            return it.officeStartHours * MINUTES_PER_HOUR + it.officeStartMinutes
        }
        return 0
    }

    /**
     * Same calculation for the office end time, so 17:45 gives 1065.
     */
    fun getFinishTime(): Int {
        dallanexUserPreference?.let {
            return it.officeEndHours * MINUTES_PER_HOUR + it.officeEndMinutes
        }
        return 0
    }

    /**
     * Hours are read on a 24-hour clock: (13, 5) gives "1:05 PM" and (0, 0) gives "12:00 AM".
     * Minutes are reduced mod 60, so 75 prints as 15 and the hour does not change.
     */
    fun getDisplayTime(hours: Int, minutes: Int): String {
        return String.format(DALLANEX_TIME_FORMAT, validateHour(hours), minutes % MINUTES_PER_HOUR, getMeridian(hours))
    }

    /**
     * 0 becomes 12, hours above 12 lose 12 (13 becomes 1), and 1 to 12 stay as they are, so noon
     * shows as 12.
     */
    private fun validateHour(hour: Int): Int {
        var localHour = hour
        if (localHour == 0) {
            localHour = HOURS_CUTOFF
        } else if (localHour > HOURS_CUTOFF) {
            localHour -= HOURS_CUTOFF
        }

        return localHour
    }

    /**
     * 12 and above count as PM, so noon is PM and hour 0 is AM.
     */
    private fun getMeridian(hours: Int): String {
        return if (hours < HOURS_CUTOFF) AM else PM
    }

    /**
     * Turns the stored code into a list position; any other code, or a missing preference, gives
     * 0, which is the hands-free position.
     */
    fun getAccessModeSelected(): Int {
        dallanexUserPreference?.let { preference ->
            // Modes of operation: 1 = hands free, 2 = low power, 4 = foreground
            when (preference.modeOfOperation) {
                1 ->
                    return ACCESSMODEINDEX.HANDSFREE.mode
                2 ->
                    return ACCESSMODEINDEX.LOWPOWER.mode
                4 ->
                    return ACCESSMODEINDEX.FOREGROUND.mode
            }
        }
        return 0
    }

    fun onViewCreated() {
        // Reloads the preference so the screen shows what is stored now rather than what was read
        // at construction.
        dallanexUserPreference = DallanexUtils.getUserPreference()

        dallanexUserPreference?.let { pref ->
            display?.switchSound(pref.isSoundEnable)
            display?.switchVibrate(pref.isVibrateEnable)
            // The stored distance is offset by DALLANEX_DISTANCE_NORMALIZER, so the seek position is
            // that value plus 4; a stored -4 shows at position 0 and a stored 2 at position 6.
            display?.setSeekDistance(pref.unlockDoorDistance + DALLANEX_DISTANCE_NORMALIZER)

            // Working days are bit flags: Monday = 1 ... Sunday = 64
            if (pref.workingDaysList.contains(1))
                display?.setWorkDayMon(true)
            if (pref.workingDaysList.contains(2))
                display?.setWorkDayTue(true)
            if (pref.workingDaysList.contains(4))
                display?.setWorkDayWed(true)
            if (pref.workingDaysList.contains(8))
                display?.setWorkDayThu(true)
            if (pref.workingDaysList.contains(16))
                display?.setWorkDayFri(true)
            if (pref.workingDaysList.contains(32))
                display?.setWorkDaySat(true)
            if (pref.workingDaysList.contains(64))
                display?.setWorkDaySun(true)

            // Hours 0 and 12 both become 12 and 13 becomes 1, which matches validateHour for hours
            // 0 to 23.
            val startTimeHourHand =
                if (pref.officeStartHours % HOURS_CUTOFF == 0) HOURS_CUTOFF else pref.officeStartHours % HOURS_CUTOFF
            val finishTimeHourHand =
                if (pref.officeEndHours % HOURS_CUTOFF == 0) HOURS_CUTOFF else pref.officeEndHours % HOURS_CUTOFF

            // The meridian is worked out as in getMeridian, but minutes are not reduced mod 60
            // here as they are in getDisplayTime.
            display?.setWorkStartTime(
                String.format(
                    DALLANEX_TIME_FORMAT,
                    startTimeHourHand, pref.officeStartMinutes, if (pref.officeStartHours < HOURS_CUTOFF) AM else PM
                )
            )
            display?.setWorkFinishTime(
                String.format(
                    DALLANEX_TIME_FORMAT,
                    finishTimeHourHand, pref.officeEndMinutes, if (pref.officeEndHours < HOURS_CUTOFF) AM else PM
                )
            )
        }
    }

    fun onDialogDismiss() {
        // accessMode stays 0 until onAccessModeClicked runs with a display set, so dismissing
        // without a choice leaves the stored mode unchanged.
        if (accessMode != 0) {
            dallanexUserPreference?.modeOfOperation = accessMode
            saveUserSettings()
        }
    }

    fun onSwitchSoundChanged(on: Boolean) {
        dallanexUserPreference?.isSoundEnable = on
        saveUserSettings()
    }

    fun onSwitchVibrateChanged(on: Boolean) {
        dallanexUserPreference?.isVibrateEnable = on
        saveUserSettings()
    }

    fun onDistanceSelected(position: Int) {
        // Reverses the offset applied in onViewCreated: position 6 stores 2 and position 0 stores
        // -4.
        dallanexUserPreference?.unlockDoorDistance = position - DALLANEX_DISTANCE_NORMALIZER
        saveUserSettings()
    }

    fun onAccessModeClicked(position: Int) {
        // With no display nothing happens, so accessMode keeps its previous value. A position
        // outside 0 to 2 stores code 1 and keeps the hands-free description.
        display?.let { display ->
            var descriptionResId = R.string.mobile_access_hands_free_description
            when (position) {
                0 -> {
                    accessMode = 1
                    descriptionResId = R.string.mobile_access_hands_free_description
                }
                1 -> {
                    accessMode = 2
                    descriptionResId = R.string.dallanex_settings_low_power_description
                }
                2 -> {
                    accessMode = 4
                    descriptionResId = R.string.mobile_access_foreground_description
                }
                else ->
                    accessMode = 1
            }
            display.displayAccessModeDescription(descriptionResId)
        }
    }

    /**
     * Flag 1 is removed if present and added otherwise, so two toggles restore the original list.
     * saveUserSettings runs even with no preference, but then it saves nothing.
     */
    fun onMondayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(1))
                preference.workingDaysList.remove(1)
            else preference.workingDaysList.add(1)
        }
        saveUserSettings()
    }

    /**
     * Same toggle with flag 2; the later days use flags 4, 8, 16, 32 and 64 in turn.
     */
    fun onTuesdayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(2))
                preference.workingDaysList.remove(2)
            else preference.workingDaysList.add(2)
        }
        saveUserSettings()
    }

    fun onWednesdayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(4))
                preference.workingDaysList.remove(4)
            else preference.workingDaysList.add(4)
        }
        saveUserSettings()
    }

    fun onThursdayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(8))
                preference.workingDaysList.remove(8)
            else preference.workingDaysList.add(8)
        }
        saveUserSettings()
    }

    fun onFridayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(16))
                preference.workingDaysList.remove(16)
            else preference.workingDaysList.add(16)
        }
        saveUserSettings()
    }

    fun onSaturdayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(32))
                preference.workingDaysList.remove(32)
            else preference.workingDaysList.add(32)
        }
        saveUserSettings()
    }

    fun onSundayToggled() {
        dallanexUserPreference?.let { preference ->
            if (preference.workingDaysList.contains(64))
                preference.workingDaysList.remove(64)
            else preference.workingDaysList.add(64)
        }
        saveUserSettings()
    }

    /**
     * Hours are stored as given; getStartTime and the display formatting treat them as 24-hour
     * values, with anything below 12 shown as AM.
     */
    fun onStartTimeSelected(hours: Int, minutes: Int) {
        dallanexUserPreference?.let { pref ->
            pref.officeStartHours = hours
            pref.officeStartMinutes = minutes
        }
        saveUserSettings()
    }

    /**
     * Stores the end time the same way as onStartTimeSelected, with hours read on a 24-hour clock.
     */
    fun onFinishTimeSelected(hours: Int, minutes: Int) {
        dallanexUserPreference?.let { pref ->
            pref.officeEndHours = hours
            pref.officeEndMinutes = minutes
        }
        saveUserSettings()
    }

    fun onResetPinClicked() {
        display?.showResetPINConfirmationDialog()
    }

    /**
     * Saves the current preference again without changing any field.
     */
    fun onDoneClicked() {
        saveUserSettings()
    }

    /**
     * Fresh models are built on each call, so only the fields copied here are set. Sound, vibrate
     * and distance go to the user settings, while days, office hours and mode go to the advanced
     * settings. Both saves are skipped when there is no preference.
     */
    private fun saveUserSettings() {
        val userSettingModel = KSUserSettingModel()
        dallanexUserPreference?.let { pref ->
            userSettingModel.isSoundEnable = pref.isSoundEnable
            userSettingModel.isVibrateEnable = pref.isVibrateEnable
            userSettingModel.unlockDoorDistance  = pref.unlockDoorDistance
            DallanexUtils.saveUserSettings(userSettingModel)
        }
        val advancedSettingModel = KSAdvanceSettingModel()
        dallanexUserPreference?.let { pref ->
            advancedSettingModel.workingDaysList = pref.workingDaysList
            advancedSettingModel.officeStartHours = pref.officeStartHours
            advancedSettingModel.officeStartMinutes = pref.officeStartMinutes
            advancedSettingModel.officeEndMinutes = pref.officeEndMinutes
            advancedSettingModel.officeEndHours = pref.officeEndHours
            advancedSettingModel.modeOfOperation = pref.modeOfOperation
            DallanexUtils.saveAdvancedSettings(advancedSettingModel)
        }
    }

    /**
     * Implemented by the view. The presenter calls it only through the nullable display field, so
     * every call is skipped while display is unset.
     */
    interface Display {
        fun switchSound(on: Boolean)
        fun switchVibrate(on: Boolean)
        fun setWorkDayMon(on: Boolean)
        fun setWorkDayTue(on: Boolean)
        fun setWorkDayWed(on: Boolean)
        fun setWorkDayThu(on: Boolean)
        fun setWorkDayFri(on: Boolean)
        fun setWorkDaySat(on: Boolean)
        fun setWorkDaySun(on: Boolean)
        fun setWorkStartTime(time: String)
        fun setWorkFinishTime(time: String)
        fun setSeekDistance(position: Int)
        fun displayAccessModeDescription(descriptionResId: Int)
        fun showResetPINConfirmationDialog()
    }
}
