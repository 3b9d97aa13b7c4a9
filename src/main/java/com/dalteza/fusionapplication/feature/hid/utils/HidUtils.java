/*
 * Provides static helpers for the Origo mobile-keys feature. They switch NFC card emulation and
 * Bluetooth reader scanning on and off, checking device support, permissions and adapter state
 * first. They also build the service notifications and check typed invitation codes.
 * updateHidConfigOnDeviceLockUnlock ties these together: it starts scanning and emulation after
 * unlock and stops both when the screen goes off while locked, in each case only if mobile-ID
 * protection is on. Two static flags hold state shared across calls, and methods that need
 * settings read them through a fresh SharedPrefWrapper each time.
 */
package com.dalteza.fusionapplication.feature.hid.utils;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.service.HidService;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.ble.OrigoOpeningTrigger;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;
import com.selbevia.origo.api.ble.OrigoTwistAndGoOpeningTrigger;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HidUtils {

    /**
     * Changed only through setHidSdkStatus and starts out false.
     */
    private static boolean hasHidSdkStarted;
    /**
     * Set when isValidInput first sees a full-length code and cleared by any later call that does
     * not take that branch.
     */
    private static boolean finalizeFullInvitationCode;


    /**
     * Enables the card of a previously added mobile key to emulate a NFC card, provided the following 2 conditions
     * are met:
     * <p>
     * 1) the device supports NFC
     * <p>
     * 2) the NFC adapter is enabled on the device
     */
    public static void enableHidNfc(Context context) {

        if (!isNfcSupportedOnDevice(context)) {
            return;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // The support check above proved the adapter non-null, so no null check is needed here.
        if (!nfcAdapter.isEnabled()) {
            return;
        }

        OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController().enableHce();

    }


    /**
     * Disables the card of a previously added mobile key to emulate a NFC card.
     */
    public static void disableHidNfc() {
        OrigoReaderConnectionController connectionController =
                OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
        // Failures are logged instead of rethrown, so screen-off handling carries on to the
        // remaining steps.
        try {
            connectionController.disableHce();
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Starts scanning for HID readers in the foreground, scanning is only started if permission has been granted
     * and Bluetooth is supported and turned on
     */
    public static void startScanning(Context context) {

        Resources resources = context.getResources();

        // Checks run cheapest-first: permission, adapter presence and adapter enabled. Any failure
        // returns without touching the SDK.
        boolean permissionsDenied = PermissionUtil.permissionsDenied(context, AppConsts.FOREGROUND_LOCATION_PERMISSIONS);

        if (permissionsDenied) {
            return;
        }

        if (!isBluetoothSupportedOnDevice()) {
            return;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (!bluetoothAdapter.isEnabled()) {
            return;
        }

        OrigoReaderConnectionController connectionController =
                OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();

        // Returning early here means repeated unlocks neither restart a running scan nor post
        // another notification.
        if (connectionController.isScanning()) {
            return;
        }

        // Foreground scanning needs a notification. Its single action sends
        // ACTION_STOP_HID_BT_SERVICE to HidService, which puts it on the mobile-access channel at
        // low priority.
        connectionController.startForegroundScanning(

                HidUtils.getHidNotification(
                        context,
                        HidConsts.ACTION_STOP_HID_BT_SERVICE,
                        resources.getString(R.string.hid_notification_title_hid_bt_service),
                        resources.getString(R.string.hid_notification_title_hid_bt_service_description),
                        resources.getString(R.string.hid_notification_action_title_stop_service))

        );

    }

    /**
     * Stops scanning for HID readers
     */
    public static void stopScanning() {

        OrigoReaderConnectionController connectionController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();

        try {
            connectionController.stopScanning();
        } catch (Exception e) {
            Timber.e(e);
        }

    }


    /**
     * Checks if the currently running device has a Bluetooth adapter
     *
     * @return boolean
     */
    public static boolean isBluetoothSupportedOnDevice() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null;
    }


    /**
     * Check if the currently running device has NFC support
     *
     * @param context Context associated with the caller
     * @return if NFC is supported
     */
    public static boolean isNfcSupportedOnDevice(Context context) {
        // A null context yields false instead of throwing.
        return context != null && NfcAdapter.getDefaultAdapter(context) != null;
    }


    public static boolean getHidSdkStatus() {
        return hasHidSdkStarted;
    }


    public static void setHidSdkStatus(boolean status) {
        hasHidSdkStarted = status;
    }


    public static String concatString(char[] invitationCodeCharArray) {
        StringBuilder builder = new StringBuilder();
        // Zero chars, which are the unfilled slots from toScrubbedArray, are skipped. A divider
        // follows indices p-1, 2p-1 and so on, where p is INVITE_CODE_DIVIDER_POSITION, but never
        // the array's last slot. A partly filled code whose last letter lands on such an index
        // still gets a divider after it.
        for (int index = 0; index < invitationCodeCharArray.length; index++) {
            char character = invitationCodeCharArray[index];
            if (character != 0) {
                builder.append(character);

                if (index > 0 && index < invitationCodeCharArray.length - 1 && (index + 1) % HidConsts.INVITE_CODE_DIVIDER_POSITION == 0) {
                    builder.append(HidConsts.INVITE_CODE_DIVIDER);
                }
            }
        }
        return builder.toString();
    }


    public static char[] toScrubbedArray(final Editable code) {
        // Slots never written keep the char default of 0, which concatString later skips.
        char[] invitationCode = new char[HidConsts.INVITE_CODE_TOTAL];

        int index = 0;
        for (int i = 0; i < code.length() && index < HidConsts.INVITE_CODE_TOTAL; i++) {
            char character = code.charAt(i);
            // Separators and other symbols are dropped, letters are upper-cased, and copying stops
            // once INVITE_CODE_TOTAL characters are kept.
            if (Character.isLetterOrDigit(character)) {
                invitationCode[index++] = Character.toUpperCase(character);
            }
        }
        return invitationCode;
    }


    public static boolean isValidInput(Editable code) {
        boolean valid = code.length() <= HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER;
        for (int i = 0; i < code.length(); i++) {
            // Ternary precedence makes the test (i > 0 && (i + 1) % m == 0), where m is
            // INVITE_CODE_MODULO. Indices m-1, 2m-1 and so on must hold the divider, and every
            // other index a letter or digit. One bad character makes the whole result false.
            valid &= i > 0 && (i + 1) % HidConsts.INVITE_CODE_MODULO == 0 ? HidConsts.INVITE_CODE_DIVIDER == code.charAt(i) : Character.isLetterOrDigit(code.charAt(i));
        }

        // Traced on the same full-length input: the first call returns false and sets the flag;
        // the second clears it and returns the real validity; a third returns false again. Shorter
        // input always clears the flag.
        boolean fullInvitationCode = !finalizeFullInvitationCode && code.length() == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER;

        // The first time the full code is reached, it is reported as not yet valid
        if (fullInvitationCode) {
            finalizeFullInvitationCode = true;
            valid = false;
        } else {
            finalizeFullInvitationCode = false;
        }

        return valid;
    }


    public static ArrayList<Integer> getTutorialsLayouts(int tutorialLaunchedFrom) {

        ArrayList<Integer> layouts = new ArrayList<>();

        // Order matters because the tutorial fragment addresses pages by index. Registration gets
        // 5 pages with an extra first page, and every other source gets the same 4 pages.
        if (tutorialLaunchedFrom == HidConsts.REGISTRATION_SCREEN) {
            layouts.add(R.layout.fragment_hid_tutorial_first_page);
        }

        layouts.add(R.layout.fragment_hid_tutorial_touch_and_go);
        layouts.add(R.layout.fragment_hid_tutorial_twist_and_go);
        layouts.add(R.layout.fragment_hid_tutorial_bt_nfc_wallet);
        layouts.add(R.layout.fragment_hid_tutorial_phone_access_settings);

        return layouts;

    }


    public static void updateTriggerConfig(Context context, OrigoScanConfiguration scanConfiguration) {

        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(context);

        if (scanConfiguration == null) {
            return;
        }

        List<OrigoOpeningTrigger> triggers = scanConfiguration.getRootOpeningTrigger().getOpeningTriggers();

        if (!JavaUtil.isValidList(triggers)) {
            return;
        }

        // Only the first twist and go trigger is updated
        for (OrigoOpeningTrigger trigger : triggers) {

            if (trigger instanceof OrigoTwistAndGoOpeningTrigger) {

                OrigoTwistAndGoOpeningTrigger twistTrigger = (OrigoTwistAndGoOpeningTrigger) trigger;
                // Changes the trigger object reached through the given configuration in place,
                // enabling it exactly when the twist-and-go setting is on.
                twistTrigger.setEnabled(sharedPrefWrapper.getHidSettings().switchTwistAndGo);
                break;

            }

        }

    }


    public static void vibrate(Context context) {

        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(context);

        boolean vibrateOnUnlock = sharedPrefWrapper.getHidSettings().switchVibrateOnUnlock;

        if (!vibrateOnUnlock) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Missing vibration hardware, like the setting being off, makes this a silent no-op.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }

        // API 26 and later use a one-shot VibrationEffect at default amplitude, while older
        // versions use the duration-only overload. Both vibrate for the same duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(HidConsts.VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(HidConsts.VIBRATION_DURATION);
        }

    }


    public static void updateHidConfigOnDeviceLockUnlock(Context context, String intentAction) {

        // intentAction must be non-null, since equals is called on it. Actions other than
        // user-present and screen-off are ignored.
        if (intentAction.equals(Intent.ACTION_USER_PRESENT)) {

            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager == null) {
                return;
            }

            SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(context);

            // User-present follows unlock, and the keyguard is checked again so scanning and
            // emulation resume only once it is actually unlocked. With protection off, lock state
            // changes nothing here.
            if (!keyguardManager.isKeyguardLocked() && sharedPrefWrapper.getHidSettings().switchMobileIdProtection) {
                HidUtils.startScanning(context);
                HidUtils.enableHidNfc(context);
            }

        } else if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {

            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager == null) {
                return;
            }

            SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(context);

            // If the keyguard is not yet locked when the screen turns off, scanning and NFC
            // emulation keep running.
            if (keyguardManager.isKeyguardLocked() && sharedPrefWrapper.getHidSettings().switchMobileIdProtection) {
                HidUtils.stopScanning();
                HidUtils.disableHidNfc();
            }

        }

    }



    /**
     * -----------------------------------------------------------------------
     * Notification Utils
     * -----------------------------------------------------------------------
     **/

    public static Intent getHidServiceIntent(Context context, @Nullable String action) {

        // A null context gives a null intent, which getHidServicePendingIntent then passes on as a
        // null PendingIntent.
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(context, HidService.class);

        if (JavaUtil.isValidStr(action)) {
            intent.setAction(action);
        }

        return intent;

    }

    public static PendingIntent getHidServicePendingIntent(@NonNull Context context, @Nullable String action) {

        Intent serviceIntent = getHidServiceIntent(context, action);

        if (serviceIntent == null) {
            return null;
        }

        // Every call uses request code 0. Intents that differ only by action still map to distinct
        // PendingIntents, because the action is part of PendingIntent matching, while the same
        // action reuses one. FLAG_IMMUTABLE keeps the receiving side from altering the intent.
        return PendingIntent.getService(
                context,
                0,
                serviceIntent,
                PendingIntent.FLAG_IMMUTABLE
        );

    }


    public static Notification getHidNotification(
            @NonNull Context context,
            @NonNull String pendingIntentAction,
            @NonNull String notificationTitle,
            @NonNull String notificationDescription,
            @NonNull String notificationAction
    ) {

        String notificationChannelId = "";
        int priority = NotificationCompat.PRIORITY_DEFAULT;
        String pendingIntentActionReceived = "";
        PendingIntent pendingIntent;

        // Matching ignores case, but the intent carries the constant's exact spelling. An action
        // that matches neither branch keeps the initial defaults.
        if (HidConsts.ACTION_STOP_HID_MONITOR_SERVICE.equalsIgnoreCase(pendingIntentAction)) {
            notificationChannelId = AppConsts.GENERAL_CHANNEL_ID;
            priority = NotificationCompat.PRIORITY_DEFAULT;
            pendingIntentActionReceived = HidConsts.ACTION_STOP_HID_MONITOR_SERVICE;
        } else if (HidConsts.ACTION_STOP_HID_BT_SERVICE.equalsIgnoreCase(pendingIntentAction)) {
            notificationChannelId = AppConsts.MOBILE_ACCESS_CHANNEL_ID;
            priority = NotificationCompat.PRIORITY_LOW;
            pendingIntentActionReceived = HidConsts.ACTION_STOP_HID_BT_SERVICE;
        }

        pendingIntent = getHidServicePendingIntent(context, pendingIntentActionReceived);

        return new NotificationCompat
                .Builder(context, notificationChannelId)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentTitle(notificationTitle)
                .setOnlyAlertOnce(true)
                .setContentText(notificationDescription)
                .setPriority(priority)
                .addAction(HidConsts.NO_ICON, notificationAction, pendingIntent)
                .build();

    }


    // Logs a mobile keys exception with its error code and cause message
    public static void logMobileKeyException(@NonNull OrigoMobileKeysException mobileKeysException, @NonNull String message) {

        Timber.e(mobileKeysException, "%s. error code: %s, message: %s", message, mobileKeysException.getErrorCode().toString(), mobileKeysException.getCauseMessage());

    }


}
