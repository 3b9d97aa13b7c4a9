/*
 * Static Android helpers for parceling maps through a Bundle, measuring screens and views,
 * centering a RecyclerView item with a smooth scroll, opening external links with analytics,
 * rendering and scaling bitmaps, and widening touch targets. External link taps enter through
 * handleExternalLinkClick, which chooses a launch path by the lowercased link type and then
 * records the tap. For deep links, launchDeeplink first tries internal navigation inside
 * MainActivity, then an ACTION_VIEW intent for the schema, and finally a custom tab for the
 * fallback url. The only shared state is the static bottom navigation height, which callers set
 * and read through its accessors.
 */
package com.dalteza.fusionapplication.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.data.model.AndroidDeepLinkField;
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel;
import com.dalteza.fusionapplication.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.externalrequest.Navigator;
import com.dalteza.fusionapplication.feature.webview.FragmentToolbarWebView;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class AndroidUtil {

    /**
     * Holds whatever setBottomNavigationViewHeight last stored and stays 0 until then; nothing in
     * this class computes it.
     */
    private static int bottomNavigationViewHeight;

    /**
     * Puts every entry into one new Bundle under its own key and writes that Bundle to the parcel.
     * readMapFromBundle reads it back, so the two calls must sit at matching positions in the
     * parcel's write and read order.
     */
    public static <T extends Serializable> void writeMapAsBundle(Parcel dest, Map<String, T> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, T> itemPair : map.entrySet())
            bundle.putSerializable(itemPair.getKey(), itemPair.getValue());
        dest.writeBundle(bundle);
    }

    /**
     * The loader must be able to resolve the stored value classes. Read keys overwrite any
     * matching keys already in the caller's map, and a null bundle leaves the map untouched.
     */
    public static <T extends Serializable> void readMapFromBundle(Parcel in, Map<String, T> map, ClassLoader loader) {
        Bundle bundle = in.readBundle(loader);
        if (bundle != null)
            for (String key : bundle.keySet())
                map.put(key, (T) bundle.getSerializable(key));
    }

    public static int getBottomNavigationViewHeight() {
        return bottomNavigationViewHeight;
    }

    public static void setBottomNavigationViewHeight(int bottomNavigationViewHeight) {
        AndroidUtil.bottomNavigationViewHeight = bottomNavigationViewHeight;
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when no
     * such resource exists, so the method then returns 0 instead of failing.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * Scrolls until the item at clickPosition sits centered in the list. Nothing happens when
     * createSnapScroller returns null.
     */
    public static void scrollToCenter(final LinearLayoutManager layoutManager, RecyclerView recyclerList, int clickPosition) {
        final RecyclerView.SmoothScroller smoothScroller = createSnapScroller(recyclerList, layoutManager);
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(clickPosition);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Returns null when the layout manager is not a ScrollVectorProvider, so scrollToCenter skips
     * the scroll.
     */
    @androidx.annotation.Nullable
    private static LinearSmoothScroller createSnapScroller(RecyclerView mRecyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                return 70f / (float) displayMetrics.densityDpi;
            }
        };
    }

    /**
     * Returns {dx, dy}. An axis the layout manager can't scroll stays 0, so a vertical list only
     * moves vertically.
     */
    private static int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    /**
     * A positive result means the child's center lies past the container's center. Example:
     * horizontal, start padding 0, total space 1000, child start 700 and width 200 gives
     * childCenter 800, containerCenter 500, result 300. When clip to padding is off, the padding
     * counts as visible, so the center is half of the end.
     */
    private static int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                        @NonNull View targetView, OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    /**
     * Dispatches on the link type; any other type launches and tracks nothing. Each known type
     * tries to launch, shows failures as a snackbar on contentView, then logs the tap with
     * trackExternalLinkTapEvent and AnalyticsUtil.trackAnalyticsForBe. For web links, launch
     * errors arrive through the callback and the tracking calls still run afterwards.
     */
    public static void handleExternalLinkClick(@NonNull final View contentView,
                                               ExternalLinksFieldsModel externalLinkModel,
                                               String eventKey,
                                               String eventKeyValue,
                                               String eventOriginValue,
                                               @NonNull String cbreAnalyticsCategory,
                                               @Nullable String cbreAnalyticsItemId,
                                               Bundle eventBundle) {
        Context context = contentView.getContext();
        // Lowercasing lets "Web" or "EMAIL" match the cases below. The lowercased value is also
        // what appears in the error text and the tap event.
        String linkType = externalLinkModel.linkType.toLowerCase();
        String linkAddress = externalLinkModel.linkAddress;
        String linkId = String.valueOf(externalLinkModel.id);
        AndroidDeepLinkField deepLinkField = externalLinkModel.androidDeepLinkField;
        switch (linkType) {
            case "web":
                AndroidUtil.openWebBrowser(
                        externalLinkModel.useInternalBrowser,
                        context,
                        linkAddress,
                        externalLinkModel.btnText,
                        e -> showExternalLinkError(contentView, linkType)
                );
                trackExternalLinkTapEvent(context, linkType, eventKey, eventKeyValue, eventOriginValue, eventBundle);
                AnalyticsUtil.trackAnalyticsForBe(context, EventName.EXTERNAL_LINK_WEB_TAPPED.getKey(),
                        cbreAnalyticsCategory, cbreAnalyticsItemId, linkId);
                // A web link whose linkToType is "library" is also counted as a document download,
                // keyed by linkToId.
                if("library".equals(externalLinkModel.linkToType)) {
                    AnalyticsUtil.trackDocumentDownload(context, String.valueOf(externalLinkModel.linkToId));
                }
                break;
            case "email":
                AndroidExtensions.launchSafely(Utility.getEmailIntent(linkAddress), context,
                        () -> {
                            showExternalLinkError(contentView, linkType);
                            return Unit.INSTANCE;
                        });
                trackExternalLinkTapEvent(context, linkType, eventKey, eventKeyValue, eventOriginValue, eventBundle);
                AnalyticsUtil.trackAnalyticsForBe(context, EventName.EXTERNAL_LINK_EMAIL_TAPPED.getKey(),
                        cbreAnalyticsCategory, cbreAnalyticsItemId, linkId);
                break;
            case "phone":
                AndroidExtensions.launchSafely(Utility.getPhoneIntent(context, linkAddress), context,
                        () -> {
                            showExternalLinkError(contentView, linkType);
                            return Unit.INSTANCE;
                        });
                trackExternalLinkTapEvent(context, linkType, eventKey, eventKeyValue, eventOriginValue, eventBundle);
                AnalyticsUtil.trackAnalyticsForBe(context, EventName.EXTERNAL_LINK_PHONE_TAPPED.getKey(),
                        cbreAnalyticsCategory, cbreAnalyticsItemId, linkId);
                break;
            case "deeplink":
                // A deeplink with no Android field does nothing, and no event is tracked.
                if (deepLinkField != null) {
                    // The Be tracking receives launchDeeplink's return value in the item id slot.
                    // That is the schema when the link was handled internally or its intent
                    // started, otherwise the fallback url, or null when that url was invalid.
                    String url = launchDeeplink(contentView, deepLinkField.androidSchema, deepLinkField.androidUrl);
                    trackExternalLinkTapEvent(context, linkType, eventKey, eventKeyValue, eventOriginValue, eventBundle);
                    AnalyticsUtil.trackAnalyticsForBe(context, EventName.EXTERNAL_LINK_DEEPLINK_TAPPED.getKey(),
                            cbreAnalyticsCategory, url, linkId);
                }
                break;
        }
    }


    /**
     * @return The schema or url used to open the content
     */
    @NonNull
    public static String launchDeeplink(@NonNull View contentView, @Nullable String schema, @Nullable String url) {
        Context context = contentView.getContext();
        Intent intent = null;
        Uri uri = null;
        try {
            // A schema that fails to parse leaves both uri and intent null, which sends the flow
            // to the custom tab fallback.
            uri = Uri.parse(schema);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } catch (Exception e) {
            Timber.e(e);
        }
        // isHostDeeplink tests the resolved activity, not the raw view context, for MainActivity.
        // The given context is used when no activity is found.
        Context activity = AndroidExtensions.getActivity(context);
        if (activity == null) { // fall back to the given context when no activity is found
            activity = context;
        }
        // If host scheme and navigation host is given as deep link then handle it internally
        if (isHostDeeplink(activity, uri)) {
            int typeId = ExternalRequestHandler.getTypeIdInt(uri.getQueryParameter("typeId"));
            String id = uri.getQueryParameter("id");
            openExternalLinkInternally((MainActivity) activity, typeId, id);
        } else if (intent != null) {
            try {
                // Started from the view's context. If no app handles the schema, the url is tried
                // in a custom tab, and that call's result replaces the returned schema.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                schema = launchUrlInCustomTab(contentView, url);
            }
        } else {
            schema = launchUrlInCustomTab(contentView, url);
        }
        return schema;
    }

    /**
     * Opens only urls that URLUtil accepts and returns that url. An invalid or null url opens
     * nothing and returns null. A failed launch shows the deeplink error, but the url is still
     * returned.
     */
    private static String launchUrlInCustomTab(View contentView, String url) {
        String actualUrl = null;
        if (URLUtil.isValidUrl(url)) {
            actualUrl = url;
            try {
                AndroidUtil.launchCustomBrowsingTab(contentView.getContext(), url);
            } catch (Exception e) {
                showExternalLinkError(contentView, "deeplink");
            }
        }
        return actualUrl;
    }

    /**
     * Maps typeId to a destination, builds a navigator for it with the given id and a null third
     * argument, installs it on the activity and marks the list fragment as selected.
     */
    public static void openExternalLinkInternally(@NonNull MainActivity activity, int typeId, @Nullable String id) {
        Navigator.Destination destination = ExternalRequestHandler.getDestinationFromId(typeId);
        ExternalRequestHandler externalRequestHandler = new ExternalRequestHandler(activity);
        activity.setNavigator(externalRequestHandler.createNavigator(destination, id, null));
        activity.setListFragmentSelected(true);
    }

    /**
     * True only for scheme "hostcore" and host "navigation" while the context is a MainActivity;
     * the cast in launchDeeplink depends on this last check. TextUtils.equals treats a null scheme
     * or host as a non-match here rather than throwing.
     */
    private static boolean isHostDeeplink(@NonNull Context context, @Nullable Uri uri) {
        return uri != null
                && TextUtils.equals(uri.getScheme(), "hostcore")
                && TextUtils.equals(uri.getHost(), "navigation")
                && context instanceof MainActivity;
    }

    /**
     * Uses the in-app web view only when it is requested, the context is an Activity it can
     * display into, and the url doesn't end in ".pdf". Every other case goes to a custom tab,
     * whose exceptions are passed to exceptionError instead of propagating.
     */
    public static void openWebBrowser(boolean useInternalBrowser, @NonNull Context context, String webUrl,
                                      String title, @NonNull ExceptionError exceptionError) {
        if (useInternalBrowser && context instanceof Activity && !webUrl.endsWith(".pdf")) {
            FragmentToolbarWebView.newInstance(webUrl, false, false, title).display((Activity) context);
        } else {
            try {
                AndroidUtil.launchCustomBrowsingTab(context, webUrl);
            } catch (Exception e) {
                exceptionError.handleError(e);
            }
        }
    }

    /**
     * For deeplinks, uses the Android schema when JavaUtil.isValidStr accepts it and otherwise the
     * fallback url. Other types use linkAddress. The type is compared ignoring case, like the
     * lowercasing in handleExternalLinkClick.
     */
    public static String getExternalLinkUrl(ExternalLinksFieldsModel link) {
        String url;
        if (link.linkType.equalsIgnoreCase("deeplink")) {
            AndroidDeepLinkField deepLinkField = link.androidDeepLinkField;
            if (JavaUtil.isValidStr(deepLinkField.androidSchema)) {
                url = deepLinkField.androidSchema;
            } else {
                url = deepLinkField.androidUrl;
            }
        } else url = link.linkAddress;
        return url;
    }

    /**
     * A non-empty bundle from the caller is sent as is, without the link type, origin, key/value
     * or date. Only a null or empty bundle is replaced by one built from those values and dated
     * with the current day.
     */
    private static void trackExternalLinkTapEvent(Context context,
                                                  String linkType,
                                                  String eventKey,
                                                  String eventKeyValue,
                                                  String eventOriginValue,
                                                  Bundle eventBundle) {
        if (eventBundle == null || eventBundle.isEmpty()) {
            eventBundle = new Bundle();
            eventBundle.putString(EventParameter.LINK_TYPE.getKey(), linkType);
            eventBundle.putString(EventParameter.ORIGIN.getKey(), eventOriginValue);
            eventBundle.putString(eventKey, eventKeyValue);
            eventBundle.putString(EventParameter.DATE.getKey(), DateTimeUtil.dateToYearMonthDayData(Calendar.getInstance().getTime()));
        }
        AnalyticsUtil.trackEventsForFb(context, EventName.EXTERNAL_LINK_TAPPED.getKey(), eventBundle);
    }

    private static void showExternalLinkError(final View view, final String linkType) {
        // The error string's placeholder __EXTERNAL_LINK_TYPE__ is replaced by the link type, for
        // example "phone".
        Utility.showSnackbar(view, view.getResources().getString(R.string.external_link_error).replaceAll("__EXTERNAL_LINK_TYPE__", linkType));
    }

    /**
     * The url goes through Utility.getValidatedWebUrl before parsing. Exceptions from the launch
     * reach the caller, which is why openWebBrowser and launchUrlInCustomTab wrap this call.
     */
    public static void launchCustomBrowsingTab(final Context context, final String url) {
        String newUrl = Utility.getValidatedWebUrl(url);
        new CustomTabsIntent.Builder()
                .build()
                .launchUrl(context, Uri.parse(newUrl));
    }

    /**
     * Unlike handleExternalLinkClick, this and sendEmail call launchSafely without an error
     * callback.
     */
    public static void makePhoneCall(final Context context, final String number) {
        Intent intent = Utility.getPhoneIntent(context, number);
        AndroidExtensions.launchSafely(intent, context);
    }

    public static void sendEmail(final Context context, final String emailAddress) {
        Intent intent = Utility.getEmailIntent(emailAddress);
        AndroidExtensions.launchSafely(intent, context);
    }

    /**
     * Measures with UNSPECIFIED so the view takes its preferred size, lays it out at the origin
     * with that size, and draws it into an ARGB_8888 bitmap of the same size. The view's own
     * layout bounds change as a side effect.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, 200x100 to
     * 100x100 gives ratioX 0.5 and ratioY 1.0. The result uses the source bitmap's config, and
     * bitmap filtering smooths the resampling.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return scaledBitmap;
    }

    /**
     * Uses the label resource when one is declared. A labelRes of 0 means the label is a literal
     * string, which is read from nonLocalizedLabel.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getResources().getString(stringId);
    }

    /**
     * A percentage outside (0, 1] is treated as 1, so 0 or 1.5 give the full width. For example,
     * 1080 px at 0.5 gives 540. Any exception returns 0.
     */
    public static int getScreenWidth(@NotNull Activity parent, float percentage) {
        int width = 0;
        try {
            if (percentage <= 0 || percentage > 1)
                percentage = 1;
            DisplayMetrics metrics = new DisplayMetrics();
            parent.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = (int) (metrics.widthPixels * percentage);
        } catch (Exception ignored) {

        }
        return width;
    }

    /**
     * Reads the tab view's last measured width, which is 0 before it has been measured.
     */
    public static int getTabViewWidth(@NonNull TabLayout.Tab tab) {
        return tab.view.getMeasuredWidth();
    }


    /**
     * The listener runs on every layout pass and is never removed, so the delegate is rebuilt each
     * time. The ancestor holds only this one delegate, because setTouchDelegate replaces any
     * earlier one.
     */
    public static void expandTouchArea(@NonNull final View ancestorView, @NonNull final View childView, final float extraPadding) {
        ancestorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            TouchDelegate touchDelegate = null;
            if (childView.isShown()) {
                Rect ancestorRect = new Rect();
                childView.getHitRect(ancestorRect);
                int[] ancestorLocation = new int[2];
                ancestorView.getLocationInWindow(ancestorLocation);
                int[] parentLocation = new int[2];
                View parentView = (View) childView.getParent();
                parentView.getLocationInWindow(parentLocation);

                // The hit rect is in the parent's coordinates; adding the gap between the parent's
                // and the ancestor's window positions moves it into the ancestor's coordinates.
                // Example: left 10, parent at x 50, ancestor at x 20, padding 8 gives a final left
                // of 10 + 30 - 8 = 32.
                int left = ancestorRect.left + (parentLocation[0] - ancestorLocation[0]);
                int right = ancestorRect.right + (parentLocation[0] - ancestorLocation[0]);
                int top = ancestorRect.top + (parentLocation[1] - ancestorLocation[1]);
                int bottom = ancestorRect.bottom + (parentLocation[1] - ancestorLocation[1]);

                ancestorRect.top = (int) (top - extraPadding);
                ancestorRect.bottom = (int) (bottom + extraPadding);
                ancestorRect.left = (int) (left - extraPadding);
                ancestorRect.right = (int) (right + extraPadding);

                touchDelegate = new TouchDelegate(ancestorRect, childView);
            }

            // When the child isn't shown, the delegate is cleared with null, so hidden children
            // receive no widened touches.
            ancestorView.setTouchDelegate(touchDelegate);
        });
    }

    /**
     * Receives the exception when openWebBrowser can't launch the custom tab.
     */
    public interface ExceptionError {
        void handleError(Exception exception);
    }

}
