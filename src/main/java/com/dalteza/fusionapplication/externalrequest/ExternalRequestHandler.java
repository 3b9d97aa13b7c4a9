/*
 * Maps the numeric typeId carried in links and message data to app targets. getDestinationFromId
 * turns it into a Navigator.Destination, and getNotificationTypeFromId turns it into a menu action
 * string, with getTypeIdInt parsing the raw text first. An instance wraps a Context and launches
 * SplashActivity, either bare (handleDefault) or with a Navigator extra built from a destination,
 * item id and category (navigateTo), always clearing the current task.
 */
package com.dalteza.fusionapplication.externalrequest;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.externalrequest.Navigator.Destination;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.HashMap;

public class ExternalRequestHandler {
    /**
     * Intent extra key under which navigateTo stores the Serializable Navigator for
     * SplashActivity.
     */
    public static final String NAVIGATOR_KEY = "NAVIGATOR_KEY";
    /**
     * These three keys are shared with DeepLinkActivity, which reads them as query parameters, and
     * with the FCM service, which reads them from message data.
     */
    public static final String CATEGORY = "category";
    public static final String TYPE_ID = "typeId";
    public static final String ID = "id";
    /**
     * Key for the item id inside the Navigator's data map, which is separate from the ID
     * query-parameter key.
     */
    public static final String ITEM_ID = "itemId";
    public static final String NO_VENDOR_ID = "-1";
    public static final String TARGET_ID = "targetId";

    /**
     * Used only to build intents and start activities; FLAG_ACTIVITY_NEW_TASK lets this be a
     * non-activity context.
     */
    private final Context context;

    /**
     * Returned by getTypeIdInt for missing or unparsable input. No case matches it, so it maps to
     * HOME and to a null notification type.
     */
    public static final int INVALID_ID = -1;
    /**
     * Each id below has a case in getDestinationFromId. HID_TYPE and MENU_TILE_TYPE have no case
     * in getNotificationTypeFromId.
     */
    public static final int NEWS_TYPE = 101;
    public static final int NOTICEBOARD_TYPE = 104;
    public static final int EVENT_TYPE = 102;
    public static final int CONCIERGE_TYPE = 106;
    public static final int FOOD_BEV_TYPE = 105;
    public static final int OFFER_TYPE = 112;
    public static final int SPACES_TYPE = 111;
    public static final int MYPROFILE_TYPE = 107;
    public static final int HID_TYPE = 113;
    public static final int TRANSPORT_TYPE = 130;
    public static final int PRIVILEGES_TYPE = 131;
    public static final int FEEDBACK_TYPE = 140;
    public static final int CHUBB_TYPE = 141;
    public static final int GALLAGHER_TYPE = 118;
    public static final int LOADING_BAY_TYPE = 119;
    public static final int DOCUMENT_LIBRARY_TYPE = 114;
    public static final int VMS_TYPE = 142;
    public static final int QR_SCANNER_TYPE = 133;
    public static final int OPENPATH_TYPE = 136;
    public static final int BRAXOS_TYPE = 135;
    public static final int BUILDING_TYPE = 100;
    public static final int QR_READER_TYPE = 115;
    public static final int MY_QR_TYPE = 137;
    public static final int QR_DISPLAY_TYPE = 138;
    public static final int MENU_TILE_TYPE = 143;
    public static final int SINE_TYPE = 144;

    @NonNull
    public static Destination getDestinationFromId(int typeId) {
        Destination destination = Destination.HOME;

        switch (typeId) {
            case BUILDING_TYPE:
                destination = Destination.BUILDING_INFO;
                break;
            case NEWS_TYPE:
                destination = Destination.NEWS;
                break;
            case EVENT_TYPE:
                destination = Destination.EVENT;
                break;
            case NOTICEBOARD_TYPE:
                destination = Destination.NOTICE_BOARD;
                break;
            case FOOD_BEV_TYPE:
                destination = Destination.FOOD_BEV;
                break;
            case CONCIERGE_TYPE:
                destination = Destination.CONCIERGE;
                break;
            case OFFER_TYPE:
                destination = Destination.OFFER;
                break;
            case SPACES_TYPE:
                destination = Destination.SPACE;
                break;
            case MYPROFILE_TYPE:
                destination = Destination.MYPROFILE;
                break;
            case HID_TYPE:
                destination = Destination.HID;
                break;
            case TRANSPORT_TYPE:
                destination = Destination.TRANSPORT;
                break;
            case PRIVILEGES_TYPE:
                destination = Destination.PRIVILEGES;
                break;
            case FEEDBACK_TYPE:
                destination = Destination.FEEDBACK;
                break;
            case CHUBB_TYPE:
                destination = Destination.CHUBB;
                break;
            case GALLAGHER_TYPE:
                destination = Destination.GALLAGHER;
                break;
            case LOADING_BAY_TYPE:
                destination = Destination.LOADING_BAY;
                break;
            case DOCUMENT_LIBRARY_TYPE:
                destination = Destination.DOCUMENT_LIBRARY;
                break;
            case VMS_TYPE:
                destination = Destination.VMS;
                break;
            case QR_SCANNER_TYPE:
                destination = Destination.QR_SCANNER;
                break;
            case QR_READER_TYPE:
                destination = Destination.QR_READER;
                break;
            case MY_QR_TYPE:
                destination = Destination.MY_QR;
                break;
            case QR_DISPLAY_TYPE:
                destination = Destination.QR_DISPLAY;
                break;
            case OPENPATH_TYPE:
                destination = Destination.OPENPATH;
                break;
            case BRAXOS_TYPE:
                destination = Destination.BRAXOS;
                break;
            case MENU_TILE_TYPE:
                destination = Destination.MENU_TILE;
                break;
            case SINE_TYPE:
                destination = Destination.SINE;
                break;
            default:
                break;
        }

        return destination;
    }

    @Nullable
    public static String getNotificationTypeFromId(int typeId) {
        String notificationType = null;

        switch (typeId) {
            case BUILDING_TYPE:
                notificationType = AppConsts.MENU_ACTION.BUILDING_INFO;
                break;
            case NEWS_TYPE:
                notificationType = AppConsts.MENU_ACTION.NEWS;
                break;
            case EVENT_TYPE:
                notificationType = AppConsts.MENU_ACTION.EVENT_AND_CLASSES;
                break;
            case NOTICEBOARD_TYPE:
                notificationType = AppConsts.MENU_ACTION.NOTICEBOARD;
                break;
            case FOOD_BEV_TYPE:
                notificationType = AppConsts.MENU_ACTION.FOOD_AND_BEVERAGE;
                break;
            case CONCIERGE_TYPE:
                notificationType = AppConsts.MENU_ACTION.CONCIERGE;
                break;
            case OFFER_TYPE:
                notificationType = AppConsts.MENU_ACTION.OFFERS;
                break;
            case SPACES_TYPE:
                notificationType = AppConsts.MENU_ACTION.SPACES;
                break;
            case MYPROFILE_TYPE:
                notificationType = AppConsts.MENU_ACTION.MY_PROFILE;
                break;
            case TRANSPORT_TYPE:
                notificationType = AppConsts.MENU_ACTION.TAXI;
                break;
            case PRIVILEGES_TYPE:
                notificationType = AppConsts.MENU_ACTION.PRIVILEGE;
                break;
            case FEEDBACK_TYPE:
                notificationType = AppConsts.MENU_ACTION.FEEDBACK;
                break;
            case CHUBB_TYPE:
                notificationType = AppConsts.MENU_ACTION.CHUBB_ACCESS;
                break;
            case GALLAGHER_TYPE:
                notificationType = AppConsts.MENU_ACTION.GALLAGHER_MOBILE_ACCESS;
                break;
            case LOADING_BAY_TYPE:
                notificationType = AppConsts.MENU_ACTION.LOADING_BAY;
                break;
            case DOCUMENT_LIBRARY_TYPE:
                notificationType = AppConsts.MENU_ACTION.DOCUMENT_LIBRARY;
                break;
            case VMS_TYPE:
                notificationType = AppConsts.MENU_ACTION.VMS;
                break;
            case QR_SCANNER_TYPE:
                notificationType = AppConsts.MENU_ACTION.QR_SCANNER;
                break;
            case QR_READER_TYPE:
                notificationType = AppConsts.MENU_ACTION.QR_READER;
                break;
            case MY_QR_TYPE:
                notificationType = AppConsts.MENU_ACTION.MY_QRCODE;
                break;
            case QR_DISPLAY_TYPE:
                notificationType = AppConsts.MENU_ACTION.QR_DISPLAY;
                break;
            case OPENPATH_TYPE:
                notificationType = AppConsts.MENU_ACTION.OPENPATH_MOBILE_ACCESS;
                break;
            case BRAXOS_TYPE:
                notificationType = AppConsts.MENU_ACTION.BRAXOS_ELEVATOR_ACCESS;
                break;
            case SINE_TYPE:
                notificationType = AppConsts.MENU_ACTION.SINE;
                break;
        }

        return notificationType;
    }

    public ExternalRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * Examples: "101" gives 101, "-5" gives -5, while null, "abc", "12.5", " 101" or a value
     * beyond int range gives -1.
     */
    public static int getTypeIdInt(String typeIdStr) {
        int typeId = INVALID_ID;
        if (JavaUtil.isValidStr(typeIdStr)) {
            try {
                typeId = Integer.parseInt(typeIdStr);
            } catch (Exception e) {}
        }
        return typeId;
    }

    /**
     * Opens SplashActivity without a Navigator extra.
     */
    public void handleDefault() {
        Intent intent = new Intent(context, SplashActivity.class);
        launchActivity(intent);
    }

    @NonNull
    public Navigator createNavigator(@NonNull Destination destination, @Nullable String itemId, @Nullable String category) {
        Navigator navigator = new Navigator(destination);
        HashMap<String, String> map = new HashMap<>();
        if (JavaUtil.isValidStr(itemId)) {
            map.put(ExternalRequestHandler.ITEM_ID, itemId);
        }
        if (JavaUtil.isValidStr(category)) {
            map.put(ExternalRequestHandler.CATEGORY, category);
        }
        if (!map.isEmpty()) {
            navigator.setData(map);
        }
        return navigator;
    }

    public void navigateTo(@NonNull Destination destination, @Nullable String itemId, @Nullable String category) {
        Intent intent = new Intent(context, SplashActivity.class);
        // putExtra takes the Navigator as a Serializable, which is why Navigator and its HashMap
        // field must stay serializable.
        intent.putExtra(NAVIGATOR_KEY, createNavigator(destination, itemId, category));
        launchActivity(intent);
    }

    private void launchActivity(@NonNull Intent intent) {
        // CLEAR_TASK with NEW_TASK removes the existing task, so the started activity becomes the
        // only one in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
