/*
 * Static helpers for an Android app, covering five areas: network checks that run a callback or
 * show a "no network" dialog, theme colouring of the status bar, drawables and widgets, confirm
 * and alert dialogs, and the email-validation dialog that starts the auth and send-email API
 * calls. Smaller helpers convert units, wipe app data and build dial, mail and web strings or
 * intents. The ifNetworkConnected overloads all end in the five-argument form, which either runs
 * the callback or picks one of the two dialog builders. The static noNetWorkDialog allows one
 * no-network dialog at a time across both builders. The static progressBar and dialog are set by
 * showValidationDialog and read by makeCallToAuthAPI, makeCallToValidationAPI, hideProgressBar and
 * hideDialog, so showValidationDialog has to run before the calls that dereference them without a
 * check.
 */
package com.dalteza.fusionapplication.utility;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ContextWrapper;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.NetworkConnectionSettingParam;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.NetworkConnectionAnalytics;
import com.dalteza.fusionapplication.utility.listener.DialogListener;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Utility {

    /**
     * Callback for work that needs the network; it runs on the calling thread, either at once or
     * after the user presses "try again" in the settings dialog and the re-check passes.
     */
    public interface NetworkConnection {
        void networkConnected();
    }

    /**
     * Shared defaults handed to ifNetworkConnected; the NoSettings constant is what the
     * two-argument overload passes, so callers using it get the plain OK dialog path.
     */
    public static final NetworkConnectionSettingParam defaultNetworkConnectionSettingParam = new NetworkConnectionSettingParam(true, null);
    public static final NetworkConnectionSettingParam defaultNetworkConnectionSettingParamNoSettings = new NetworkConnectionSettingParam(false, null);

    /**
     * The one no-network dialog now shown by either display method; while it is non-null both
     * methods return without building another, so a burst of failed checks yields a single dialog.
     * Dismiss listeners and the retry button reset it.
     */
    @Nullable private static AlertDialog noNetWorkDialog = null;

    /**
     * A null active network (for example with no default network at all) counts as disconnected;
     * only the connected state is read, not whether a server is actually reachable.
     */
    public static boolean isNetworkConnected(@NonNull Context c) {

        ConnectivityManager conMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shortest form: plain OK dialog, no analytics, and the dialog can be cancelled.
     */
    public static void ifNetworkConnected(@Nullable Context context, @NonNull NetworkConnection networkConnection) {
        ifNetworkConnected(context, defaultNetworkConnectionSettingParamNoSettings, networkConnection);
    }

    public static void ifNetworkConnected(@Nullable Context context, NetworkConnectionSettingParam settingParam, @NonNull NetworkConnection networkConnection) {
        ifNetworkConnected(context, settingParam, null, networkConnection);
    }

    public static void ifNetworkConnected(@Nullable Context context, @NonNull NetworkConnectionSettingParam settingParam, @Nullable NetworkConnectionAnalytics analytics, @NonNull NetworkConnection networkConnection) {
        ifNetworkConnected(context, settingParam, true, analytics, networkConnection);
    }

    /**
     * A null context drops the request silently, and the callback never runs.
     */
    public static void ifNetworkConnected(@Nullable Context context, @NonNull NetworkConnectionSettingParam settingParam, boolean cancellable, @Nullable NetworkConnectionAnalytics analytics, @NonNull NetworkConnection networkConnection) {

        if (context == null) {
            return;
        }

        // When connected, the callback runs synchronously before this method returns.
        if (isNetworkConnected(context)) {
            networkConnection.networkConnected();
        } else {

            if (settingParam.provideSettings) {
                displayNetworkNotConnectedProvidingSettingsRetry(context, settingParam, cancellable, analytics, networkConnection);
            } else {
                // On this branch the analytics and callback are unused; the plain dialog never
                // calls the callback back, so the caller must trigger the work again itself.
                displayNetworkNotConnected(context, cancellable);
            }
        }
    }

    public static void displayNetworkNotConnected(@Nullable Context context) {
        displayNetworkNotConnected(context, null, true);
    }

    public static void displayNetworkNotConnected(@Nullable Context context, boolean cancellable) {
        displayNetworkNotConnected(context, null, cancellable);
    }

    public static void displayNetworkNotConnected(@Nullable Context context, @Nullable DialogInterface.OnClickListener positiveButtonListener) {
        displayNetworkNotConnected(context, positiveButtonListener, true);
    }

    /**
     * While a dialog is already up, a later call is ignored along with its listener and
     * cancellable flag, so the first caller's listener is the one the OK button forwards to.
     */
    public static void displayNetworkNotConnected(@Nullable Context context, @Nullable final DialogInterface.OnClickListener positiveButtonListener, boolean cancellable) {

        if (context == null) {
            return;
        }

        if (noNetWorkDialog == null) {

            noNetWorkDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.no_network_title)
                .setMessage(R.string.no_network_message)
                .setPositiveButton(
                    R.string.common_ok,
                    (dialog, which) -> {
                        // Dismissing before forwarding lets the listener start something new, such
                        // as another network check, once this dialog is on its way out.
                        dialog.dismiss();
                        if (positiveButtonListener != null) {
                            positiveButtonListener.onClick(dialog, which);
                        }
                    })
                .setOnDismissListener(dialogInterface -> noNetWorkDialog = null)
                .setCancelable(cancellable)
                .create();

            // The field is set before show(), so a call made during showing already sees a live
            // dialog.
            noNetWorkDialog.show();
        }
    }

    /**
     * Variant whose "try again" button re-runs the full network check and whose settings button
     * opens the system connectivity screen; analytics events are only sent when both the object
     * and the matching event name are non-null.
     */
    public static void displayNetworkNotConnectedProvidingSettingsRetry(@Nullable Context context, @NonNull NetworkConnectionSettingParam settingParam, boolean cancellable, @Nullable NetworkConnectionAnalytics analytics, @NonNull NetworkConnection networkConnection) {

        if (context == null) {
            return;
        }

        if (noNetWorkDialog == null) {

            noNetWorkDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.no_network_title)
                    .setMessage(R.string.no_network_message_with_settings)
                    .setPositiveButton(
                        R.string.try_again,
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (analytics != null && analytics.analyticsRetryEvent != null) {
                                AnalyticsUtil.trackEvent(context, analytics.analyticsRetryEvent, analytics.analyticsCategory, null, null, null);
                            }
                            // Dialog dismiss listeners are delivered through a posted message, so
                            // this dialog's listener has not run yet; clearing the field here is
                            // what lets the re-check below show a fresh dialog instead of finding
                            // a non-null field and doing nothing.
                            noNetWorkDialog = null;
                            // The retry passes this dialog's cancellable flag on, so any dialog it
                            // shows is built with the same flag.
                            ifNetworkConnected(context, settingParam, cancellable, analytics, networkConnection);
                        })
                    .setNegativeButton(
                        R.string.settings,
                        (dialog, which) -> {
                            if (cancellable) {
                                dialog.dismiss();
                            }
                            if (analytics != null && analytics.analyticsSettingsEvent != null) {
                                AnalyticsUtil.trackEvent(context, analytics.analyticsSettingsEvent, analytics.analyticsCategory, null, null, null);
                            }
                            // The caller's hook runs before the settings screen is started.
                            if (settingParam.preLaunchSettings != null) {
                                settingParam.preLaunchSettings.action();
                            }
                            // Android 10 and later get the inline internet-connectivity panel;
                            // older versions open the main Settings screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                context.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
                            } else {
                                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }
                        })
                    .setOnDismissListener(dialogInterface -> {
                        // The identity check matters after a retry: by the time this late dismiss
                        // callback arrives, the field may hold the new dialog built by the
                        // re-check, and clearing it would let a second dialog stack up.
                        if (noNetWorkDialog == dialogInterface) {
                            noNetWorkDialog = null;
                        }
                    })
                    .setCancelable(cancellable)
                    .create();

            // The lambda needs an effectively final reference, and the static field may be nulled
            // or replaced before the show listener runs.
            AlertDialog alert = noNetWorkDialog;
            noNetWorkDialog.setOnShowListener(dialog -> {
                // The buttons exist only once the dialog is shown, hence the show listener;
                // turning off all-caps keeps the label casing from the string resources.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
            });

            noNetWorkDialog.show();
        }
    }

    /**
     * Both fields point at the views of the most recent validation dialog and stay set after it is
     * dismissed; each showValidationDialog call overwrites them.
     */
    static ProgressBar progressBar;
    static Dialog dialog;

    public static void setStatusBarColor(Activity activity, ThemeModel themeModel) {
        Window window = activity.getWindow();
        // Drawing system bar backgrounds and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Integer backgroundColorAsCustomStatusBar = themeModel.stylesheet_header_background;
        // The header background wins when present; otherwise mobileDark is used, e.g. a null
        // header colour yields the theme's dark colour.
        int backgroundColor = backgroundColorAsCustomStatusBar != null ? backgroundColorAsCustomStatusBar : themeModel.mobileDark;

        window.setStatusBarColor(backgroundColor);
        setLightStatusBar(themeModel.stylesheet_header_is_light, window);
    }

    /**
     * On API 30 and later, the mask limits the change to the light-status-bar bit, and passing 0
     * clears it. Older versions read the current flags and set or clear only that bit, so other
     * flags such as fullscreen layout survive.
     */
    public static void setLightStatusBar(boolean isLightStatusBar, @NonNull Window window) {

        View view = window.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (window.getInsetsController() != null) {
                window.getInsetsController().setSystemBarsAppearance(isLightStatusBar ? APPEARANCE_LIGHT_STATUS_BARS : 0, APPEARANCE_LIGHT_STATUS_BARS);
            }


        } else {
            int flags = view.getSystemUiVisibility();

            if (isLightStatusBar) {
                view.setSystemUiVisibility(flags | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                view.setSystemUiVisibility(flags & ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * The negated attribute matches "not checked". ColorStateList takes the first spec that
     * matches, so unchecked buttons get mobileLight and checked ones get mobileDark.
     */
    public static void setRadioButtonColor(AppCompatRadioButton radioButton, ThemeModel themeModel) {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        themeModel.mobileLight,
                        themeModel.mobileDark
                }
        );

        radioButton.setSupportButtonTintList(colorStateList);
    }

    /**
     * Both states map to the same colour, so the tint stays fixed whether the control is checked
     * or not.
     */
    public static ColorStateList getColorStateListWithColor(@ColorInt int stateColor) {

        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        stateColor,
                        stateColor
                }
        );
    }

    /**
     * Each end of the top-to-bottom gradient falls back on its own: a missing top colour becomes
     * mobileLight and a missing bottom colour becomes mobileDark. A radius of 0 gives square
     * corners.
     */
    public static void setGradient(View view, ThemeModel themeModel) {

        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

        GradientDrawable gradientDrawable = new GradientDrawable(
                orientation,
                new int[]{
                        themeModel.stylesheet_registration_top_color != null
                                ? themeModel.stylesheet_registration_top_color
                                : themeModel.mobileLight,
                        themeModel.stylesheet_registration_bottom_color != null
                                ? themeModel.stylesheet_registration_bottom_color
                                : themeModel.mobileDark
                });
        gradientDrawable.setCornerRadius(0f);
        view.setBackgroundDrawable(gradientDrawable);
    }

    @ColorInt
    public static int createTransparentColor(@ColorInt int productTintColor, int transparency){
        // The alpha byte is replaced and RGB is kept; transparency must be 0 to 255, and
        // ColorUtils throws outside that range. For example, 0xFF336699 with 128 gives 0x80336699.
        return ColorUtils.setAlphaComponent(productTintColor, transparency);
    }

    public static void setBorder(View view, ThemeModel themeModel) {

        // The view's background must already be a GradientDrawable or the cast throws; the stroke
        // is 1 pixel wide in mobileDark.
        GradientDrawable gd = (GradientDrawable) view.getBackground();
        gd.setStroke(1, themeModel.mobileDark);
    }

    public static void changeDrawableColor(int drawable_id, Context context, ThemeModel themeModel) {
        // SRC_ATOP paints the colour over opaque pixels and keeps the drawable's alpha; the
        // drawable fetched here is not returned to the caller.
        ContextCompat.getDrawable(context, drawable_id).setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
    }

    public static void changeDrawableColorWithColorInt(Drawable drawable, int colorInt) {
        drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
    }

    @NonNull
    public static Drawable mutateDrawableColorWithColorInt(@NonNull Drawable drawable, @ColorInt int color) {
        // mutate() gives this drawable its own state so the filter does not spread to other
        // drawables loaded from the same resource. Callers should use the returned instance, which
        // may be a different object.
        drawable = drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void changeDrawableColorWhite(int drawable_id, Context context) {
        ContextCompat.getDrawable(context, drawable_id).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    public static void changeBackgroundThemeColor(View view, Integer themeColor) {
        // A null colour leaves the background alone; otherwise the background must be a
        // GradientDrawable.
        if (themeColor != null) {
            ((GradientDrawable) view.getBackground()).setColor(themeColor);
        }

    }

    public static void getConfirmDialog(Context mContext, String title, String strValue, String strPositive, String strNegative, boolean isParentClick,
                                        final DialogListener target) {

        // The plain string is wrapped so the Spanned overload below does all the work.
        SpannableString message = new SpannableString(strValue);

        getConfirmDialog(mContext, title, message, strPositive, strNegative, isParentClick, target);
    }

    public static void getConfirmDialog(Context mContext, String title, Spanned message, String strPositive, String strNegative, boolean isParentClick,
                                        final DialogListener target) {

        // A null target leaves both buttons as plain close buttons.
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_MinWidth);

        alertDialog.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(strPositive,
                target == null ? null : (dialog, id) -> target.PositiveMethod(dialog, id)).setNegativeButton(strNegative,
                target != null ? (dialog, id) -> target.NegativeMethod(dialog, id) : null);
        Dialog d = alertDialog.create();
        // The builder's setCancelable(false) is overridden here on the created dialog, so
        // isParentClick alone decides whether back or an outside tap closes it.
        d.setCancelable(isParentClick);
        d.show();
        if (isParentClick) {
            // When cancelling is allowed, a cancel is reported as the negative choice with id 0,
            // so callers cannot tell it apart from a negative press passing 0.
            d.setOnCancelListener(dialog -> {
                if (target != null) {
                    target.NegativeMethod(dialog, 0);
                }
            });
        }
    }

    public static void getNormalConfirmDialog(Context mContext, String title, Spanned message, String strPositive, String strNegative, boolean isParentClick,
                                              final DialogListener target) {

        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_MinWidth);

        alertDialog.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(strPositive,
                target == null ? null : (dialog, id) -> target.PositiveMethod(dialog, id)).setNegativeButton(strNegative,
                target != null ? (dialog, id) -> target.NegativeMethod(dialog, id) : null);
        Dialog d = alertDialog.create();
        // Unlike getConfirmDialog, cancelling here just closes the dialog without calling the
        // target.
        d.setCancelable(isParentClick);
        d.show();
    }

    public static void showScanErrorDialog(Context mContext, @Nullable String message, final DialogListener target) {
        if (mContext == null) {
            return;
        }

        Resources res = mContext.getResources();

        SpannableString strMessage;

        // An invalid message falls back to the generic scan_error text. OK is the positive button
        // and Retry the negative one; the dialog can be cancelled with no callback.
        if (JavaUtil.isValidStr(message)) {
            strMessage = new SpannableString(message);
        } else {
            strMessage = new SpannableString(res.getString(R.string.scan_error));
        }

        getNormalConfirmDialog(mContext, res.getString(R.string.scan_error_dialog_title), strMessage, res.getString(R.string.common_ok),
                res.getString(R.string.common_retry), true, target);
    }

    /**
     * A null context does nothing. The alert cannot be cancelled with back, so the user has to
     * press its single button; a null title omits the title and a null button label uses
     * common_ok.
     */
    public static void showAlert(Context context, @NonNull String message, @Nullable String title, @Nullable String okButtonTitle, @Nullable DialogInterface.OnClickListener clickListener) {
        if (context != null) {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_MinWidth);

            if (title != null) {
                alertDialogBuilder.setTitle(title);
            }
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(okButtonTitle == null ? context.getResources().getString(R.string.common_ok) : okButtonTitle, clickListener);

            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public static void showAlert(Context context, @NonNull String message, @Nullable String title) {
        showAlert(context, message, title, null, null);
    }

    public static void showAlert(Context context, @NonNull String message) {
        showAlert(context, message, null, null, null);
    }

    public static float getPixelFromDp(float dp, Context context) {
        Resources r = context.getResources();
        // The factor is densityDpi over 160, e.g. 480 dpi gives 3, so 16 dp becomes 48.0 px;
        // nothing is rounded.
        return dp * ((float) r.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float getDpFromPixels(float pixels, Context context) {
        Resources r = context.getResources();
        // The inverse of getPixelFromDp, e.g. 48 px at 480 dpi gives 16 dp.
        return pixels / ((float) r.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float getSPFromPixel(float pixels, Context context) {
        // scaledDensity includes the user's font scale, e.g. 33 px at a scaledDensity of 3.3 gives
        // 10 sp.
        return pixels / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Dispatches on the drawable type. A ShapeDrawable gets only its paint colour, and the radius
     * is ignored. For a GradientDrawable, a colour of 0 keeps the current fill and a radius of 0
     * or less keeps the corners. A ColorDrawable takes the colour even when it is 0. Any other
     * type is left untouched.
     */
    public static void setDrawableColorAndRadius(Drawable d, int color, float radius) {

        if (d instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = ((ShapeDrawable) d);
            shapeDrawable.getPaint().setColor((color));

        } else if (d instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = ((GradientDrawable) d);
            if (color != 0) {
                gradientDrawable.setColor((color));
            }

            if (radius > 0) {
                gradientDrawable.setCornerRadius(radius);
            }

        } else if (d instanceof ColorDrawable) {
            ColorDrawable cd = ((ColorDrawable) d);
            cd.setColor(color);

        }
    }

    /**
     * Same as above, but the radii array is always applied to a GradientDrawable; it holds eight
     * values, an x/y pair per corner, from top-left clockwise.
     */
    public static void setDrawableColorAndRadius(Drawable d, int color, float radius[]) {
        if (d instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = ((ShapeDrawable) d);
            shapeDrawable.getPaint().setColor((color));
        } else if (d instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = ((GradientDrawable) d);
            if (color != 0) {
                gradientDrawable.setColor((color));
            }
            gradientDrawable.setCornerRadii(radius);

        } else if (d instanceof ColorDrawable) {
            ColorDrawable cd = ((ColorDrawable) d);
            cd.setColor(color);
        }
    }

    /**
     * Note the argument order, with the solid colour first. A ShapeDrawable gets the stroke colour
     * and width on its paint, and solidColor is unused. A ColorDrawable is filled with the stroke
     * colour.
     */
    public static void setDrawableColorRadiusAndBorderWidth(int solidColor, Drawable d, int strokeColor, float radius, float width) {
        if (d instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = ((ShapeDrawable) d);
            shapeDrawable.getPaint().setColor(strokeColor);
            shapeDrawable.getPaint().setStrokeWidth(width);
        } else if (d instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = ((GradientDrawable) d);

            // The width is truncated, e.g. 2.7 becomes 2 px. The fill is set even when solidColor
            // is 0, which differs from setDrawableColorAndRadius.
            gradientDrawable.setStroke((int) width, strokeColor);
            gradientDrawable.setColor(solidColor);
            if (radius > 0) {
                gradientDrawable.setCornerRadius(radius);
            }

        } else if (d instanceof ColorDrawable) {
            ColorDrawable cd = ((ColorDrawable) d);
            cd.setColor(strokeColor);
        }
    }

    //Email Verification Dialog
    public static void showValidationDialog(final Context mContext) {

        // All three models come from the app config; a null email-validation model means no dialog
        // is shown.
        UserModel user = getCbreConfig(mContext).getUserDetails();
        AuthModel auth = getCbreConfig(mContext).getEmailValidation();
        ThemeModel theme = getCbreConfig(mContext).getTheme();

        if (auth == null) {
            return;
        }

        // Replaces the static dialog reference. Back can close the dialog but a tap outside
        // cannot, and the transparent window background lets the layout's own shape show.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_validation);

        // Kept static so the API helpers and hideProgressBar can reach it after this method
        // returns.
        progressBar = dialog.findViewById(R.id.progressBar);

        //Custom Edittext
        CustomEditText etEmail = dialog.findViewById(R.id.etEmail);

        // Pre-filled with the stored address.
        etEmail.setText(user.emailAddress);

        //setting error text
        TextView emailError = dialog.findViewById(R.id.email_error);

        //Resend Button
        CustomTextView btnResend = dialog.findViewById(R.id.btn_resend);
        btnResend.setOnClickListener(view -> {
            String email = etEmail.getText().toString();

            Resources res = mContext.getResources();

            // Checks run in order and the first failing one shows its error. Empty input, then the
            // pattern, which must match the whole string and needs a dot after the domain part and
            // an ending of letters; inside the class, "+-/" is a range covering + , - . and /. Last
            // comes the domain list, checked only when non-empty. Its entries are compared
            // case-sensitively against the text from the last '@', including the '@', e.g.
            // "@example.com".
            if (email.equals("")) {

                emailError.setVisibility(View.VISIBLE);
                emailError.setText(res.getString(R.string.toast_enter_email));

            } else if (!(Pattern.matches("[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-zA-Z.]+", email))) {

                emailError.setVisibility(View.VISIBLE);
                emailError.setText(res.getString(R.string.toast_valid_email));

            } else if (JavaUtil.isValidList(user.domainList) && !user.domainList.contains(email.substring(email.lastIndexOf("@")))) {

                //Work email address has to be of one of the domains provided by the administrator
                emailError.setVisibility(View.VISIBLE);
                emailError.setText(res.getString(R.string.toast_work_email));
            } else {
                emailError.setVisibility(View.GONE);

                if (!user.emailAddress.equalsIgnoreCase(email)) {
                    user.emailAddress = email;
                    getCbreConfig(mContext).saveUserDetails(user);
                }
                makeCallToValidationAPI(user.emailAddress, mContext);
            }
        });

        //Send Email Button
        CustomTextView sendEmail = dialog.findViewById(R.id.sendEmail);
        // The button view is passed along so a missing mail app can be reported with a snackbar
        // anchored to it.
        sendEmail.setOnClickListener(view -> sendEmail(auth.receptionEmail, sendEmail));

        CustomTextView btnValidated = dialog.findViewById(R.id.btn_validated);
        // Re-runs the auth request, with the same network gate and progress display as
        // makeCallToAuthAPI.
        btnValidated.setOnClickListener(view -> {
            //Make a call to Auth API again
            makeCallToAuthAPI(mContext);
        });

        // An empty reception address hides the send-email option.
        if (auth.receptionEmail.equals("")) {
            sendEmail.setVisibility(View.GONE);
        }

        // The email field's background must be a GradientDrawable for this border to apply.
        setBorder(etEmail, theme);

        dialog.show();
    }

    @Nullable
    public static Snackbar showSnackbar(View view, String strMessage) {

        // Returns null for a null view or an empty message, so callers must check the result.
        if (view == null || TextUtils.isEmpty(strMessage)) {
            return null;
        }

        // An indefinite snackbar stays until its Dismiss action is pressed or it is replaced; the
        // text may wrap to 10 lines.
        final Snackbar snackbar = Snackbar.make(view, strMessage, Snackbar.LENGTH_INDEFINITE);

        snackbar.setTextMaxLines(10)
            .setBackgroundTint(Color.BLACK)
            .setTextColor(Color.GRAY)
            .setActionTextColor(Color.WHITE)

            .setAction(R.string.dismiss_button_text,
                view1 -> snackbar.dismiss()
            )
        .show();

        return snackbar;
    }

    public static void makeCallToAuthAPI(Context context) {
        // Uses the plain no-network dialog; the progress bar is shown only if a validation dialog
        // has been built, so this also works without one.
        Utility.ifNetworkConnected(context,
            () -> {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                APIManager.getSharedInstance().makeAuthAPIRequest(context);
            }
        );
    }

    private static void makeCallToValidationAPI(String email, Context context) {
        Utility.ifNetworkConnected(context,
            () -> {
                // Dereferenced without a check, so showValidationDialog must have run first.
                progressBar.setVisibility(View.VISIBLE);

                JSONObject requestParams = new JSONObject();
                try {
                    // A JSON error is only logged, and the request is still sent with whatever the
                    // object holds.
                    requestParams.put("email_address", email);
                } catch (JSONException e) {
                    Timber.d(e);
                }
                APIManager.getSharedInstance().makeSendEmailRequest(context, requestParams);
            }
        );
    }

    public static void hideProgressBar() {
        // Needs progressBar set by showValidationDialog.
        progressBar.setVisibility(View.GONE);
    }

    public static void hideDialog() {
        // Safe before any dialog exists; dismissing a dialog that is already closed has no effect.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void sendEmail(String email, View view) {
        // EXTRA_EMAIL takes an array of recipients; the chooser lets the user pick a mail app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        try {
            view.getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // With no app able to handle the intent, the user sees an indefinite snackbar instead
            // of a crash.
            showSnackbar(view, "There are no email clients installed.");
        }
    }

    /**
     * Replaces any existing layout params with FrameLayout params of full width and content
     * height, so earlier size settings are discarded; the margins take effect when the parent lays
     * children out with FrameLayout params.
     */
    public static void setCardMargin(View card, int left, int top, int right, int bottom) {
        //True margins in case of Cardview
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(left, top, right, bottom);
        card.setLayoutParams(cardParams);
    }

    public static int getActionBarHeight(Context mContext, @Nullable Activity activity) {
        // AppCompat activities resolve the app's actionBarSize attribute, other activities the
        // framework one.
        int actionBarHeightAttr = activity != null && activity instanceof AppCompatActivity
                ? R.attr.actionBarSize
                : android.R.attr.actionBarSize;

        int height = 0;
        TypedValue tv = new TypedValue();
        // An attribute the theme cannot resolve gives 0. The conversion rounds to whole pixels,
        // e.g. 56 dp at density 3 gives 168.
        if (mContext.getTheme().resolveAttribute(actionBarHeightAttr, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }

        return height;
    }

    public static void setMargin(View view, int l, int t, int r, int b) {
        // The view's current params must already be MarginLayoutParams or the cast throws; setting
        // them back asks for a new layout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(l, t, r, b);
        view.setLayoutParams(layoutParams);
    }

    public static void clearApplicationData(@NonNull Context context) {

        if (context == null) {
            return;
        }

        File cacheDirectory = context.getApplicationContext().getCacheDir();
        // The app's data directory is taken as the parent of the cache directory.
        File applicationDirectory = new File(cacheDirectory.getParent());

        if (applicationDirectory.exists()) {

            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                // Every entry except "lib" is handed to deleteFile, so files under directories
                // such as cache and shared preferences are deleted.
                if (!fileName.equals("lib")) {
                    deleteFile(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    public static void eraseAllData(@NonNull Activity activity) {

        // Files go first, then cookies (the null callback means no completion notice), then
        // in-memory config, then plain and encrypted preferences, and finally the mobile-access
        // unprovisioning.
        Utility.clearApplicationData(activity);

        CookieManager.getInstance().removeAllCookies(null);

        ((CbreApplication) activity.getApplication()).getCbreConfig().clearData();

        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(activity);
        sharedPrefWrapper.clearAllPrefData();
        sharedPrefWrapper.clearEncryptedPreferences();
        ((CbreApplication) activity.getApplication()).getMobileAccessServiceManager().openpathManager.unprovision();
    }

    /**
     * Directories are emptied recursively, but the directory entries themselves are not deleted. A
     * null file counts as success, and false means some delete failed.
     */
    private static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (String child : children) {
                    // The recursive call comes before && so a failure does not short-circuit
                    // deletion of the remaining children.
                    deletedAll = deleteFile(new File(file, child)) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }

    @Nullable
    public static Intent getEmailIntent(String emailId) {

        if (emailId == null) {
            return null;
        }

        emailId = Utility.getValidatedEmailAddress(emailId);

        return new Intent(Intent.ACTION_SENDTO, Uri.parse(emailId));
    }

    public static Intent getPhoneIntent(Context context, String phoneNumber) {
        Intent intent = null;

        try {
            // Null is returned when the device has no telephony feature or when anything throws; a
            // null number makes Uri.parse throw, which the catch turns into null.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);

                phoneNumber = Utility.getValidatedPhoneNumber(phoneNumber);

                dialIntent.setData(Uri.parse(phoneNumber));
                intent = dialIntent;
            }
        } catch (Exception e) {
            Timber.e("#### An error occurred using the dialer:" + e.getMessage());
        }

        return intent;
    }

    /**
     * Prepend 'http://' if the url does not start with 'http://' or 'https://'.
     */
    public static String getValidatedWebUrl(String url) {

        if (url == null) {
            return null;
        }
        //Verify whether the url is starting with http:// or https://
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * Prepend 'tel:' if missing.
     */
    public static String getValidatedPhoneNumber(String phoneNumber) {
        // Null passes through; "12345" becomes "tel:12345", while "tel:12345" is returned
        // unchanged.
        if (phoneNumber == null) {
            return null;
        }
        if (!phoneNumber.startsWith("tel:")) {
            return "tel:" + phoneNumber;
        }
        return phoneNumber;
    }

    /**
     * Prepend 'mailto:' if missing.
     */
    public static String getValidatedEmailAddress(String emailAddress) {
        // Null passes through; an address without the case-sensitive "mailto:" prefix gets it
        // added.
        if (emailAddress == null) {
            return null;
        }
        if (!emailAddress.startsWith("mailto:")) {
            return "mailto:" + emailAddress;
        }
        return emailAddress;
    }

    @Nullable
    public static MenuModel getMenuFromAction(@NonNull Context context, @Nullable String action) {
        // Returns the first menu entry whose action equals the argument ignoring case. A null
        // action or an invalid menu list gives null, and entries with a null action never match.
        CbreConfig appConfig = ((CbreApplication) context.getApplicationContext()).getCbreConfig();

        if (JavaUtil.isValidList(appConfig.getAppMenuData()) && action != null) {

            for (MenuModel menuModel : appConfig.getAppMenuData()) {
                if (action.equalsIgnoreCase(menuModel.action)) {
                    return menuModel;
                }
            }
        }

        return null;
    }
    public static boolean isMenuActionAvailable(Context context, String action) {
        List<MenuModel> recentDocsOfMenu = ((CbreApplication) context.getApplicationContext()).getCbreConfig().getAppMenuData();
        // Same ignore-case match as getMenuFromAction, but an empty action is also rejected.
        if(JavaUtil.isValidList(recentDocsOfMenu) && !TextUtils.isEmpty(action)) {
            for(MenuModel menuModel: recentDocsOfMenu) {
                if(action.equalsIgnoreCase(menuModel.action)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static CbreConfig getCbreConfig(@NonNull Context mContext) {
        // The application context must be the app's CbreApplication or the cast throws.
        return ((CbreApplication) mContext.getApplicationContext()).getCbreConfig();
    }

    public static String createPolicyString(String title, boolean isMandatory) {
        // The mandatory suffix is appended only when isMandatory is true.
        return title + (isMandatory ? AppConsts.MANDATORY_POLICY_SUFFIX : "");
    }

    public static TimeZone getBuildingTimeZone() {
        // Uses the globally held app context rather than a caller's. TimeZone.getTimeZone returns
        // GMT for an ID it does not recognise.
        CbreConfig config = Utility.getCbreConfig(ContextWrapper.getInstance().getAppContext());
        return TimeZone.getTimeZone(config.getBuildingData().buildingTimeZone);
    }
}
