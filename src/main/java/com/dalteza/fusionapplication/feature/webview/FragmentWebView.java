/*
 * Base fragment that hosts a WebView and loads one URL, sending the signed-in user's token as a
 * request header. A subclass reads its arguments, assigns progressBar, then calls
 * initializeWebView and loadWebSiteInWebView. The WebViewClient shows the progress bar while a
 * page loads. It keeps http and https links in the view and hands other schemes to an external
 * intent. When the camera flag is set, page camera requests are granted at once for hosts in
 * domainList. Other hosts go through a confirm dialog and then the runtime permission. The list
 * survives recreation through the saved state. The screen follows the sensor while the view exists
 * and returns to portrait when the view is destroyed.
 */
package com.dalteza.fusionapplication.feature.webview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.listener.DialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * Subclasses must supply a layout with R.id.webView and must set progressBar themselves, since
 * this class reads it but never assigns it.
 */
public abstract class FragmentWebView extends CbreFragment {

    protected static final String URL_ARGUMENTS_KEY = "url";
    protected static final String TOOLBAR_TITLE_ARGUMENTS_KEY = "toolbar_title";
    protected static final String SET_WEBVIEW_AGENTS = "set_webview_agents";
    protected static final String IS_CAMERA_ENABLED = "is_camera_enabled";
    protected WebView webView;
    protected ProgressBar progressBar;
    protected String url;
    private boolean setUserAgents;
    private Map<String, String> header;
    /**
     * Stays false unless the arguments turn it on, and then no camera handling is installed.
     */
    private boolean isCameraEnabled = false;
    /**
     * Hosts the user has already allowed to use the camera. It is written to the saved state and
     * read back in onCreate.
     */
    private ArrayList<String> domainList = new ArrayList<>();
    /**
     * Created lazily, so the JavaScript bridge is added to the view only once.
     */
    private WebAppInterface webAppInterface;

    public FragmentWebView() {
    }

    public FragmentWebView(int layoutId) {
        super(layoutId);
    }

    protected void getDataFromArguments() {
        Bundle bundle = requireArguments();
        url = bundle.getString(URL_ARGUMENTS_KEY);
        // A missing key reads as false, and a missing URL reads as null.
        setUserAgents = bundle.getBoolean(SET_WEBVIEW_AGENTS);
        isCameraEnabled = bundle.getBoolean(IS_CAMERA_ENABLED, false);
    }

    protected void updateOrientation(int orientation) {
        requireActivity().setRequestedOrientation(orientation);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlocks rotation while the page is shown. onDestroyView locks the screen back to
        // portrait.
        updateOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    protected void initializeWebView() {
        // Builds the header map before any load. With no signed-in user the header stays unset.
        getHeader();
        // Combines the user agent resource with the API version. It is applied only when the
        // set_webview_agents argument is true.
        String user_agentString = getStringFromResourceWrapper(R.string.webview_use_agent) + AppUtil.getApiVersion();
        webView = requireView().findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        if (setUserAgents) {
            webView.getSettings().setUserAgentString(user_agentString);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        //Enables local storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            // Always returns true, so every navigation is handled here rather than by the
            // WebView's default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handle non-http links such as tel: and mailto:
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // Schemes such as tel: or mailto: become an intent. If no activity can take
                    // it, an error message is shown instead.
                    AndroidExtensions.launchSafely(AppUtil.createIntentFromUrl(url),
                            requireContext(),
                            () -> {
                                showError(getStringFromResourceWrapper(
                                        R.string.activity_not_found_message));
                                return Unit.INSTANCE;
                            }
                    );
                    return true;
                }
                // Later navigations are loaded without the header map that was sent on the first
                // load.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Needs progressBar to be non-null, as the class comment says.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        if (isCameraEnabled) {
            // Without this, no WebChromeClient is set here, and page permission requests get no
            // handling from this class.
            enableCamera();
        }
    }

    protected void loadWebSiteInWebView() {
        loadWebSiteInWebView(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void loadWebSiteInWebView(boolean enableJsInterface) {
        if (checkForNetwork()) {
            if (enableJsInterface && webAppInterface == null) {
                webAppInterface = new WebAppInterface();
                webView.addJavascriptInterface(webAppInterface, "android");
            }
            // Passes the Authorization and Content-Type headers that getHeader built.
            webView.loadUrl(url, header);
        }
    }

    //Check for network connectivity
    private boolean checkForNetwork() {
        // Online shows the web view. Offline hides both the view and the spinner, shows a message,
        // and returns false, so nothing is loaded.
        if (Utility.isNetworkConnected(requireActivity())) {
            webView.setVisibility(View.VISIBLE);
            return true;
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Utility.displayNetworkNotConnected(getContext());
            return false;
        }
    }

    /**
     * Get header as map to be post as data.
     */
    private void getHeader() {
        UserModel userModel = cbreConfig.getUserDetails();
        if (userModel == null) {
            return;
        }
        header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        // The raw auth token is sent as the Authorization value.
        header.put("Authorization", userModel.authToken);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the allowed hosts after recreation, so those hosts are not asked about
            // again.
            domainList = savedInstanceState.getStringArrayList("domain_list");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("domain_list", domainList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes cookies to persistent storage when the fragment pauses, so the session survives
        // if the process is killed.
        CookieManager.getInstance().flush();
    }

    public void unbind() {
        if (isCameraEnabled) {
            // Replaces the page with a blank one so it stops running, but only for camera-enabled
            // views.
            webView.loadUrl("about:blank");
        }
    }

    private void enableCamera() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                //Grant directly for already allowed domains, otherwise ask the user.
                String domain = request.getOrigin().getHost();
                // Compares the requesting origin's host with the saved list, for example a page
                // from a listed host gets all requested resources at once.
                if (domainList.contains(domain)) {
                    request.grant(request.getResources());
                } else {
                    Utility.getConfirmDialog(requireContext(), null,
                            getStringFromResourceWrapper(R.string.webview_camera_permission, domain),
                            getStringFromResourceWrapper(R.string.allow),
                            getStringFromResourceWrapper(R.string.block),
                            false,
                            new DialogListener() {
                                @Override
                                public void PositiveMethod(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Allow goes on to the runtime camera permission. Block denies
                                    // the page's request.
                                    requestNativePermission(request, domain);
                                }

                                @Override
                                public void NegativeMethod(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    request.deny();
                                }
                            });
                }
            }
        });
    }

    /**
     * Called from outside with the runtime permission results. When all are granted, the current
     * page's host is added once to domainList and the page is reloaded. The page's next camera
     * request then matches the list and is granted without the dialog.
     */
    public void onRequestCameraPermissionsResult(@NonNull int[] grantResults) {
        if (PermissionUtil.areAllPermissionsGranted(grantResults)) {
            String resolvedURl = webView.getUrl();
            if (resolvedURl != null) {
                Uri uri = Uri.parse(resolvedURl);
                String domain = uri.getHost();
                if (!domainList.contains(domain)) {
                    domainList.add(domain);
                }
                webView.reload();
            }
        }
    }

    private void requestNativePermission(PermissionRequest request, String domain) {
        FragmentActivity activity = requireActivity();
        String appName = AndroidUtil.getAppName(activity);
        SpannableString message = new SpannableString(
                getStringFromResourceWrapper(R.string.camera_permission_settings_msg, appName));
        // Bolds the first appName.length() characters, which assumes the formatted message starts
        // with the app name. A 6-letter name bolds characters 0 to 6.
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String[] permissions = PermissionUtil.getTakePhotoPermissions();
        PermissionUtil.checkAndRequestPermissions(activity,
                sharedPrefWrapper,
                message,
                permissions,
                AppConsts.CAMERA_PERMISSION,
                () -> {
                    domainList.add(domain);
                    request.grant(request.getResources());
                    return Unit.INSTANCE;
                });
    }

    @Override
    public boolean onBackPressed() {
        // Clears a camera page before the parent handles the back press.
        unbind();
        return super.onBackPressed();
    }

    /**
     * Hook for subclasses, empty by default. It receives the value the page passes to showQRCode,
     * on the main thread.
     */
    protected void onWebCallback(String data) {

    }

    /**
     * Web app client class to handle js interrupts.
     */
    private class WebAppInterface {
        WebAppInterface() {

        }

        /**
         * QR code js interface.
         * Forwards the value from the web page to onWebCallback on the main thread.
         *
         * @param data Value passed from the web page.
         */
        @JavascriptInterface
        public void showQRCode(final String data) {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // callback is posted to the main looper before it can touch views.
            new Handler(Looper.getMainLooper()).post(() -> FragmentWebView.this.onWebCallback(data));
        }

    }

}
