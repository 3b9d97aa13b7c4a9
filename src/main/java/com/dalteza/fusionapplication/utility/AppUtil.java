/*
 * Collects static helpers that read menu, user, theme and time data and turn deep links,
 * notifications, store links and calendar entries into screen navigation or intents. The deep-link
 * path runs from requiredLaunchFromNotification, which checks whether the intent extras carry a
 * known typeId, to launchAppFromNotification, which reads the extras and calls handleDeepLink.
 * handleDeepLink picks a destination, hands it to a new ExternalRequestHandler and then finishes
 * the activity. The only state shared across calls is the static dialog, which showAppUpdateDialog
 * guards so that one update prompt shows at a time. updateConfig writes server-supplied endpoint
 * and client ids into the static fields of Config and AppConsts.
 */
package com.dalteza.fusionapplication.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.AppConfiguration;
import com.dalteza.fusionapplication.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.externalrequest.Navigator;
import com.dalteza.fusionapplication.externalrequest.NotificationDataStore;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import timber.log.Timber;

public class AppUtil {

    /**
     * Finds the concierge entry with menuId 0, so only category or action-only matching applies.
     * Returns its hideSecondtab flag, and false when the list is null, nothing matches or the
     * match has no params.
     */
    public static boolean shouldConciergeHideControls(@Nullable String category, @Nullable List<MenuModel>
            listMenuItem) {
        if (null == listMenuItem)
            return false;
        else {

            MenuModel concierge = getMatchingMenuModel("concierge", category, 0, listMenuItem);
            if (concierge != null && concierge.params != null)
                return concierge.params.hideSecondtab;

        }
        return false;
    }

    /**
     *
     * @param action Must match MenuModel.action
     * @param category Must match MenuModel.params.category
     * @param menuId Must match MenuModel.id
     * @param listMenuItem List of menu items
     * @return MenuModel when matched
     */
    @Nullable public static MenuModel getMatchingMenuModel(@NonNull String action,
            @Nullable String category, int menuId, @Nullable List<MenuModel> listMenuItem) {
        // Null or invalid lists return null before the loop, so the loop can read listMenuItem
        // directly.
        if (!JavaUtil.isValidList(listMenuItem)) return null;
        MenuModel menuModelMatched = null;
        // An id or category match breaks out at once. An action-only match is only recorded and
        // the loop goes on, so a later id or category match replaces it. For example, with
        // category "x" and items A (concierge, no category) and B (concierge, category "x"), A is
        // recorded and then B wins. With category null, B fails the action-only test because it
        // has a category, so A is returned.
        for (MenuModel model : listMenuItem) {
            //  Match by "id"
            if (menuId != 0 && String.valueOf(menuId).equals(model.id) && action.equals
                    (model.action)) {
                menuModelMatched = model;
                break;
            }
            //  Match by "category"
            else if (category != null && model.params != null && category.equals(model.params
                    .category) && action.equals(model.action)) {
                menuModelMatched = model;
                break;
            }
            //  Match by "action only"
            else if (action.equals(model.action)) {
                // Only uncategorised items qualify here, and each later one overwrites the
                // earlier, so the last such item in the list is the one returned.
                if (model.params == null || !JavaUtil.isValidStr(model.params.category)) {
                    menuModelMatched = model;
                }
            }
        }
        return menuModelMatched;
    }

    public static boolean isUserAuthenticated(@NonNull CbreConfig config) {
        UserModel user = config.getUserDetails();
        // Both a saved user and its registered flag are required. A missing user counts as
        // unauthenticated rather than throwing.
        return user != null && user.isRegistered();
    }

    public static boolean isUserEmailValidated(@Nullable UserModel user) {
        // isEmailValidated is held as a string, so JavaUtil.stringToBool decides which values
        // count as true.
        return user != null && JavaUtil.stringToBool(user.isEmailValidated);
    }

    /**
     * Mutates the stored user object and writes it back through saveUserDetails. The display name
     * is rebuilt as first name, one space, then last name.
     */
    public static void saveUserProfile(CbreConfig mConfig,
                                       String updatedFirstName,
                                       String updatedLastName,
                                       String updatedMobileNum,
                                       String updatedEmailAddress,
                                       Boolean canToggle
                                       ) {
        UserModel user = mConfig.getUserDetails();
        user.firstName = updatedFirstName;
        user.lastName = updatedLastName;
        user.name = updatedFirstName + " " + updatedLastName;
        user.mobileNumber = updatedMobileNum;
        user.emailAddress = updatedEmailAddress;
        user.canToggleBuilding = canToggle;
        mConfig.saveUserDetails(user);
    }

    /**
     * Holds the update dialog while its window is attached; a call to showAppUpdateDialog made
     * while it is showing does nothing.
     */
    static Dialog dialog;

    /**
     * Blanks the four user fields in place on the given model, so the caller's instance is changed
     * and nothing new is returned.
     */
    public static void sanitiseBuildingData(BuildingDataModel buildingDataModel) {
        buildingDataModel.userFirstName = "";
        buildingDataModel.userLastName = "";
        buildingDataModel.userMobileNumber = "";
        buildingDataModel.userEmail = "";
    }

    /**
     * Accepts either raw JSON text or a parsed JSONObject. Any other type returns false without
     * parsing.
     */
    public static boolean applyConditionForAppUpdateDialog(Context context, Object object) {
        JSONObject jsonObject;
        try {
            if (object instanceof String) {
                jsonObject = new JSONObject(((String) object));
            } else if (object instanceof JSONObject) {
                jsonObject = (JSONObject) object;
            } else {
                return false;
            }
            String key = AppConsts.COMMON_API_KEYS.RESPONSE_CODE.getKey();
            // optInt falls back to 0 when the response-code key is missing or not numeric. The
            // dialog is shown only when the value equals APP_UPDATE_RESPONSE_CODE.
            if (jsonObject.optInt(key, 0) == AppConsts.APP_UPDATE_RESPONSE_CODE) {
                showAppUpdateDialog(context);
                // true is returned even when showAppUpdateDialog returns early because a prompt is
                // already showing.
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON text lands here, is logged, and the method returns false.
            Timber.e(e);
        }
        return false;
    }

    public static void showAppUpdateDialog(final Context context) {
        // An update prompt that is already visible is reused, so repeated update responses do not
        // stack dialogs.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new Dialog(context);
        // The local copy lets the detach listener tell this dialog apart from a newer one stored
        // in the static field later.
        final Dialog shown = dialog;
        shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The field is cleared only if it still points at this dialog, so an older dialog
                // detaching cannot drop the reference to a newer one.
                if (dialog == shown)
                    dialog = null;
            }
        });
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back button nor an outside tap can dismiss the prompt, so the update button
        // is the only control offered.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_app_update);
        CustomTextView tvUpdateBodyText = dialog.findViewById(R.id.tvUpdateBodyText);
        Resources resources = context.getResources();
        String message1 = resources.getString(R.string.update_body1);
        String appName = resources.getString(R.string.app_name);
        String message2 = resources.getString(R.string.update_body2);
        // No space is inserted between the app name and the second part of the text, so any
        // separator must come from update_body2 itself.
        String bodyText = message1 + " " + appName + message2;
        tvUpdateBodyText.setText(bodyText);
        CustomMaterialButton btnUpdate = dialog.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(v -> goToPlayStore(context));
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Starts the store listing from a fragment. When no app can handle the view intent, the error
     * is logged and nothing else happens.
     */
    public static void goToPlayStore(@NonNull final Fragment fragment) {
        try {
            fragment.startActivity(getPlayStoreIntent());
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
        }
    }

    /**
     * Context variant of the same launch. It is the one the update dialog's button uses.
     */
    public static void goToPlayStore(@NonNull final Context context) {
        try {
            context.startActivity(getPlayStoreIntent());
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
        }
    }

    /**
     * Builds a plain ACTION_VIEW intent for the app's fixed store listing, which any browser or
     * store app can resolve.
     */
    private static @NonNull Intent getPlayStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalteza.hostcore"));
        return intent;
    }

    /**
     * Each field is applied on its own: a null endpoint or null client ids leaves the current
     * static value unchanged.
     */
    public static void updateConfig(@Nullable final AppConfiguration data) {
        if (data != null) {
            if (data.endpoint != null) {
                Config.BASE_URL = data.endpoint;
                AppConsts.BASE_URL = data.endpoint;
                // The endpoint is used as a prefix with no separator added, so an endpoint "base/"
                // yields "base/api/". It needs its own trailing slash.
                AppConsts.BASE_URL_API = data.endpoint + "api/";
            }
            if (data.clientIds != null) {
                Config.clientID = data.clientIds;
                AppConsts.clientID = data.clientIds;
            }
        }
    }

    /**
     * Each known type builds a fresh ExternalRequestHandler for a single destination. Several
     * destinations ignore id and category and receive nulls, and MENU_TILE passes only the id.
     * Unknown types go to handleDefault.
     */
    public static void handleDeepLink(int type, String id, String category, @NonNull Activity activity) {
        ExternalRequestHandler requestHandler;
        switch (type) {
            case ExternalRequestHandler.FOOD_BEV_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.FOOD_BEV, id, category);
                break;
            case ExternalRequestHandler.CONCIERGE_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.CONCIERGE, id, category);
                break;
            case ExternalRequestHandler.BUILDING_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.BUILDING_INFO, id, category);
                break;
            case ExternalRequestHandler.NOTICEBOARD_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.NOTICE_BOARD, id, category);
                break;
            case ExternalRequestHandler.EVENT_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.EVENT, id, category);
                break;
            case ExternalRequestHandler.NEWS_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.NEWS, id, category);
                break;
            case ExternalRequestHandler.OFFER_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.OFFER, id, category);
                break;
            case ExternalRequestHandler.DOCUMENT_LIBRARY_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.DOCUMENT_LIBRARY, null, null);
                break;
            case 117:
                // Registration link: only fall back to the default flow when not mid-registration
                SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(activity);
                // The current last-step-of-registration flag is copied into the dynamic-link flag
                // before deciding whether to navigate.
                sharedPrefWrapper.saveIsRegistrationDynamicLinkInAction(sharedPrefWrapper.getIsLastStepOfRegistration());
                // If this activity is the task root, the default flow still runs, even when a
                // registration is in progress.
                if (activity.isTaskRoot() || !sharedPrefWrapper.getIsInRegistration()) {
                    requestHandler = new ExternalRequestHandler(activity);
                    requestHandler.handleDefault();
                }

                break;
            case ExternalRequestHandler.HID_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.HID, id, category);
                break;
            case ExternalRequestHandler.SPACES_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.SPACE, id, category);
                break;
            case ExternalRequestHandler.MYPROFILE_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.MYPROFILE, null, null);
                break;
            case ExternalRequestHandler.QR_READER_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.QR_READER, null, null);
                break;
            case ExternalRequestHandler.QR_SCANNER_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.QR_SCANNER, null, null);
                break;
            case ExternalRequestHandler.LOADING_BAY_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.LOADING_BAY,id,category);
                break;
            case ExternalRequestHandler.GALLAGHER_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.GALLAGHER, id, category);
                break;
            case ExternalRequestHandler.FEEDBACK_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.FEEDBACK, null, null);

                break;
            case ExternalRequestHandler.MY_QR_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.MY_QR, null, null);
                break;
            case ExternalRequestHandler.QR_DISPLAY_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.QR_DISPLAY, null, null);
                break;
            case ExternalRequestHandler.VMS_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.VMS, null, null);
                break;
            case ExternalRequestHandler.CHUBB_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.CHUBB, null, null);
                break;

            case ExternalRequestHandler.BRAXOS_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.BRAXOS, null, null);
                break;
            case ExternalRequestHandler.OPENPATH_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.OPENPATH, null, null);
                break;
            case ExternalRequestHandler.TRANSPORT_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.TRANSPORT, null, null);
                break;
            case ExternalRequestHandler.PRIVILEGES_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.PRIVILEGES, null, null);
                break;
            case ExternalRequestHandler.MENU_TILE_TYPE:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.navigateTo(Navigator.Destination.MENU_TILE, id, null);
                break;
            default:
                requestHandler = new ExternalRequestHandler(activity);
                requestHandler.handleDefault();
        }
        // The activity is finished after every branch, including the registration case where no
        // handler ran.
        activity.finish();
    }

    @Nullable public static Drawable getCardIcon(@Nullable String cardType, @NonNull Context context) {

        // Matching ignores case. A null type and any unrecognised type both give the generic card
        // icon.
        if (cardType == null)
            return ContextCompat.getDrawable(context, R.drawable.ic_card_generic);
        else if (cardType.equalsIgnoreCase("visa"))
            return ContextCompat.getDrawable(context, R.drawable.ic_card_visa);
        else if (cardType.equalsIgnoreCase("mastercard"))
            return ContextCompat.getDrawable(context, R.drawable.ic_card_mastercard);
        else if (cardType.equalsIgnoreCase("american express"))
            return ContextCompat.getDrawable(context, R.drawable.ic_card_amex);
        else
            return ContextCompat.getDrawable(context, R.drawable.ic_card_generic);

    }

    /**
     * Returns a fixed version string set in this method, not one read from build or server data.
     */
    public static String getApiVersion() {
        return "1.71.0";
    }

    public static boolean requiredLaunchFromNotification(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                int typeId;
                // Any typeId that getTypeIdInt maps to something other than -1 counts as a
                // notification launch. Missing extras or a null intent give false.
                typeId = ExternalRequestHandler.getTypeIdInt(extras.getString("typeId"));
                return typeId != -1;
            }
        }
        return false;
    }

    public static void launchAppFromNotification(Activity activity, Intent intent) {
        if (activity == null || intent == null)
            return;

        ExternalRequestHandler requestHandler;
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // The new-task and clear-task flags are set on the incoming intent before its extras
            // are read.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int typeId;
            typeId = ExternalRequestHandler.getTypeIdInt(extras.getString("typeId"));
            String targetId = extras.getString("targetId");
            // Payloads without targetId fall back to the "id" extra.
            if (targetId == null)
                targetId = extras.getString("id");
            String category = extras.getString("category");

            // handleDeepLink navigates and also finishes the activity, so the work after this call
            // runs on an activity that is already finishing.
            AppUtil.handleDeepLink(typeId, targetId, category, activity);

            // After navigating, the stored notifications of the matching older type are removed.
            // This step is skipped when the type id maps to no valid name.
            String oldNotificationType = ExternalRequestHandler.getNotificationTypeFromId(typeId);
            if (JavaUtil.isValidStr(oldNotificationType)) {
                NotificationDataStore store = NotificationDataStore.getInstance(activity);
                store.removeNotificationByType(oldNotificationType);
            }
        } else {
            // An intent with no extras opens the default screen.
            requestHandler = new ExternalRequestHandler(activity);
            requestHandler.handleDefault();
        }
        activity.finish();

    }

    @NonNull public static String getFontFamily(@NonNull Context context, @NonNull ThemeModel theme) {
        // A font name from the theme stylesheet wins. Otherwise the app's default font resource is
        // used.
        if (theme.stylesheet_font_name != null) {
            return theme.stylesheet_font_name;
        } else {
            return context.getResources().getString(R.string.font);
        }
    }

    @NonNull public static FontWeight getFontWeight(@NonNull Resources resource,
            @Nullable String textWeight, int textStyle) {
        // A non-null textWeight decides alone and is compared exactly against the localised
        // semi_bold and bold strings. Anything else is REGULAR.
        if (textWeight != null) {
            if (textWeight.equals(resource.getString(R.string.semi_bold))) {
                return FontWeight.SEMI_BOLD;
            } else if (textWeight.equals(resource.getString(R.string.bold))) {
                return FontWeight.BOLD;
            } else {
                return FontWeight.REGULAR;
            }
        } else {
            // Only Typeface.BOLD maps to BOLD. BOLD_ITALIC and ITALIC fall through to REGULAR.
            if (textStyle == Typeface.BOLD) {
                return FontWeight.BOLD;
            } else {
                return FontWeight.REGULAR;
            }
        }
    }
    /**
     * Shifts a timestamp by the offset difference between the device's default zone and the given
     * zone at that instant. For example, with the device at UTC+1 (3,600,000 ms) and the target at
     * UTC+5:30 (19,800,000 ms), diff - newDiff is -16,200,000, so the result moves back 4.5 hours.
     */
    public static long convertTimeZoneTimeToLocal(final long timestampInUTC, @Nullable String timeZone) {
        // A zone that JavaUtil.isValidStr rejects returns the input unchanged.
        if (!JavaUtil.isValidStr(timeZone))
            return timestampInUTC;
        // Calendar.getInstance uses the default zone, so the first offset belongs to the device.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampInUTC);
        final int diff =
                cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // setTimeZone keeps the same instant, so the second offset belongs to the target zone at
        // that moment, daylight saving included. TimeZone.getTimeZone returns GMT for an unknown
        // id.
        cal.setTimeZone(TimeZone.getTimeZone(timeZone));
        final int newDiff =
                cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // Adding milliseconds changes the instant itself, which is why getTimeInMillis below
        // returns a different value.
        cal.add(Calendar.MILLISECOND, diff - newDiff);
        return cal.getTimeInMillis();
    }
    public static void addEventToCalendar(final Context context, final String eventTitle,
                                          final String eventDescription, final String eventLocation, final long beginTime,
                                          final long endTime) {

        // Without a valid title no intent is built and nothing is launched. The begin and end
        // times are epoch milliseconds passed straight to the calendar insert screen.
        if (JavaUtil.isValidStr(eventTitle)) {
            final Intent calIntent = new Intent(Intent.ACTION_INSERT);
            calIntent.setData(CalendarContract.Events.CONTENT_URI);
            calIntent.putExtra(CalendarContract.Events.TITLE, eventTitle);
            calIntent.putExtra(CalendarContract.Events.DESCRIPTION, eventDescription);
            calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation);
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
            AndroidExtensions.launchSafely(calIntent, context);
        }
    }

    @Nullable
    public static Intent createIntentFromUrl(@NonNull String url) {
        try {
            // Intent.parseUri with URI_INTENT_SCHEME parses "intent:" URIs into their parts. Other
            // URLs become an intent whose data is the URL, and that intent is returned unchanged
            // when none of the branches below match.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // If the parsed intent names a package, it is replaced with a market details link for
            // that package, and its original action and extras are dropped.
            if (JavaUtil.isValidStr(intent.getPackage())) {
                String uri = "market://details?id=" + intent.getPackage();
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            } else if (url.contains("https://play.google.com/store/apps/details?id=")) {
                // Any text before the store address is cut off, so only the store link itself
                // becomes the data.
                String uri = url.substring(url.indexOf("https://play.google.com/store/apps/details?id="));
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            } else if (url.contains("market://details?id=")) {
                String uri = url.substring(url.indexOf("market://details?id="));
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            }
            return intent;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    public static void setThemeModelFont(@NonNull TextView textView, @NonNull ThemeModel themeModel,
                                         @Nullable String textWeight) {
        // REGULAR is the default. It covers a null or blank weight and any value other than the
        // three literal keys below.
        FontWeight fontWeight = FontWeight.REGULAR;
        if (JavaUtil.isValidStr(textWeight)) {
            // These literal keys differ from the localised strings compared in getFontWeight, so
            // the two methods can read the same input differently.
            switch (textWeight) {
                case "semiBold":
                    fontWeight = FontWeight.SEMI_BOLD;
                    break;
                case "normal":
                    fontWeight = FontWeight.REGULAR;
                    break;
                case "bold":
                    fontWeight = FontWeight.BOLD;
                    break;
            }
        }
        final String mFontFamily = getFontFamily(textView.getContext(), themeModel);
        final Typeface fontCfg =
                PresentationMapper.getTypeFace(textView.getContext(), mFontFamily, fontWeight);
        // When PresentationMapper finds no typeface, the text view keeps its current font.
        if (fontCfg != null) {
            textView.setTypeface(fontCfg);
        }

    }

}
