/*
 * Shared constants for the HID feature: event codes passed to view onUpdate callbacks, service and
 * switch identifiers, invitation-code sizing, and timing values.
 */
package com.dalteza.fusionapplication.feature.hid.consts;

public class HidConsts {
    public static final int TYPE_BROADCAST_RECEIVER = 1;
    public static final int TYPE_HID_SDK_CALLBACK = 2;
    public static final int TYPE_GENERAL = 3;
    public static final int NFC = 1;
    public static final int BLUETOOTH = 2;
    public static final int ID_HID_SERVICE = 1;
    public static final int LOCK_SERVICE_CODE = 2;
    public static final int CARD_TAP = 200;
    /**
     * SHOW_PROGRESS through ON_ENDPOINT_UPDATE_FAILURE are the codes the presenters send through
     * IView.onUpdate and the registration fragment switches on, so they must stay distinct.
     */
    public static final int SHOW_PROGRESS = 100;
    public static final int HIDE_PROGRESS = 101;
    public static final int ON_ENDPOINT_SETUP_SUCCESS = 102;
    public static final int ON_ENDPOINT_SETUP_FAILURE = 103;
    public static final int ON_ENDPOINT_UPDATE_SUCCESS = 104;
    public static final int ON_ENDPOINT_UPDATE_FAILURE = 105;

    public static final String ACTION_STOP_HID_MONITOR_SERVICE = "stop_hid_monitor_service";
    public static final String ACTION_STOP_HID_BT_SERVICE = "stop_hid_bt_service";
    public static final String TUTORIAL_LAUNCHED_FROM = "TutorialLaunchedFrom";
    public static final String DUMMY_CARD_NUMBER = "00000";

    /**
     * Milliseconds HidCardsPresenter.startPolling waits before the polling runnable runs.
     */
    public static final int CARD_FETCH_DELAY = 10000; // 10 seconds.

    public static final int STATE_HID_APPLICATION_START_UP = 1000;
    public static final int STATE_STOP_HID_MONITOR_SERVICE = 1001;

    public static final int NO_ICON = 0;
    /**
     * REGISTRATION_SCREEN is passed to HidTutorialMainFragment.newInstance once endpoint setup
     * succeeds.
     */
    public static final int REGISTRATION_SCREEN = 0;
    public static final int REGISTRATION_MODAL = 1;


    public static final char INVITE_CODE_DIVIDER = '-';
    public static final int INVITE_CODE_TOTAL = 16;
    /**
     * The full typed length required before Register is enabled: 16 code characters plus 3
     * dividers, 19 in all.
     */
    public static final int INVITE_CODE_TOTAL_INCLUDING_DIVIDER = INVITE_CODE_TOTAL + 3;
    public static final int INVITE_CODE_DIVIDER_POSITION = 4;
    public static final int INVITE_CODE_MODULO = 5;
    public static final int SOURCE_DEFAULT = 2;

    public static final int VIBRATION_DURATION = 500;

    public static final int SWITCH_MOBILE_ID_PROTECTION = 1;
    public static final int SWITCH_TWIST_AND_GO = 2;
    public static final int SWITCH_SOUND_ON_UNLOCK = 3;
    public static final int SWITCH_VIBRATE_ON_UNLOCK = 4;
}
