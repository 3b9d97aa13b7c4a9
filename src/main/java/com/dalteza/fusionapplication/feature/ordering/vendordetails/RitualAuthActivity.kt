/*
 * Shows a vendor web page in a WebView and hands the user's access token to that page through a
 * JavaScript bridge. `launchActivity` passes the URL and other extras in. When `onAuthenticated`
 * runs, the vendor URL is loaded with `embed=1` added if it is missing. Page scripts call the
 * `Android` bridge to get or refresh a token. Each call is posted to the UI thread, checked
 * against the vendor URL's scheme and authority, and answered by calling back into
 * `window.embeddedIntegration`. Links that are not http or https go to the OS as intents.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.databinding.ActivityRitualAuthBinding
import com.dalteza.fusionapplication.feature.auth.AuthManager
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RitualAuthActivity : Hilt_RitualAuthActivity() {

    companion object {
        const val KEY_WEBVIEW_URL = "url"

        /**
         * Only the URL is read in this class, through `KEY_WEBVIEW_URL`; `action` is later
         * compared with `REQUEST_CODE_AUTHENTICATE` to decide the toolbar title.
         */
        fun launchActivity(fragment: Fragment, profile: AuthManager.ProviderProfile, url: String, action: Int) {
            fragment.startActivity(
                Intent(fragment.context, RitualAuthActivity::class.java)
                    .putExtra("provider", profile)
                    .putExtra(KEY_WEBVIEW_URL, url)
                    .putExtra("type", AppConsts.AUTH_PROVIDER_TYPES.RITUAL.key)
                    .putExtra("action", action)
            )
        }
    }

    lateinit var binding: ActivityRitualAuthBinding

    /**
     * A missing extra becomes an empty string. With it, `getUrl` loads an empty URL and
     * `isVendorOrigin` returns false, so no token ever reaches the page.
     */
    private val vendorUrl: String by lazy {
        intent!!.getStringExtra(KEY_WEBVIEW_URL) ?: ""
    }

    override fun getRootView(): View = binding.root

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        WebView.setWebContentsDebuggingEnabled(false)

        binding.webView.apply {
            settings.apply {
                // The user agent is a string resource with the API version appended straight after
                // it.
                userAgentString = getString(R.string.webview_use_agent) + AppUtil.getApiVersion()
                setSupportZoom(true)
                loadsImagesAutomatically = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                javaScriptEnabled = true
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                loadWithOverviewMode = true
                useWideViewPort = true
                domStorageEnabled = true
            }

            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false lets the WebView load http and https pages itself.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false
                    }
                    // Otherwise allow the OS to handle it
                    AppUtil.createIntentFromUrl(url).launchSafely(this@RitualAuthActivity) {
                        showError(getString(R.string.activity_not_found_message))
                    }
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // handle, such as tel: or mailto:.
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    binding.progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Page scripts reach `RitualInterface` as `window.Android`; `onDestroy` removes it
            // again.
            binding.webView.addJavascriptInterface(
                RitualInterface(),
                "Android"
            )
        }
    }

    override fun initLayoutViews() {
        // `binding` is lateinit, so it must be inflated here before `getRootView` or any
        // progress-bar callback touches it.
        binding = ActivityRitualAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cbreToolbarView.run {
            if (action == AuthManager.REQUEST_CODE_AUTHENTICATE) setTitle(providerProfile.providerName)
            setOnBackClickListener { onBackPressed() }
            setMenuText(getString(R.string.logout))
            // The logout menu ends the session with the logout request code instead of just
            // closing the screen.
            setOnMenuClickListener { authManager.endSession(this@RitualAuthActivity, AuthManager.REQUEST_CODE_LOGOUT) }
        }
        initWebView()
    }

    override fun hideViews() {
        binding.root.visibility = View.GONE
    }

    override fun onAuthenticated() {
        // The progress bar stays visible until `onPageFinished` hides it.
        binding.progressBar.visibility = View.VISIBLE
        loadUrl()
    }

    override fun onAuthenticationStarted() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onAuthenticationEnded() {
        binding.progressBar.visibility = View.GONE
    }

    private fun loadUrl() {
        binding.webView.loadUrl(getUrl())
    }

    // Makes sure the vendor page is requested in embedded mode
    private fun getUrl() : String =
        vendorUrl.takeIf { it.isNotEmpty() }?.let { url ->
            val uri = Uri.parse(url)
            when(uri.getQueryParameter("embed")) {
                null -> {
                    Uri.Builder().run {
                        scheme(uri.scheme)
                        authority(uri.authority)
                        path(uri.path)
                        encodedQuery(uri.encodedQuery)
                        appendQueryParameter("embed", "1")
                        build().toString()
                    }
                }
                else -> url
            }
        } ?: ""

    // Only the vendor's own origin may receive the access token
    private fun isVendorOrigin(url: String?): Boolean {
        // Without a current page URL or a vendor URL there is nothing to match, so the token is
        // withheld.
        if (url.isNullOrEmpty() || vendorUrl.isEmpty()) return false
        val current = Uri.parse(url)
        val vendor = Uri.parse(vendorUrl)
        // A vendor URL with no scheme or authority, such as a relative path, can never match.
        if (vendor.scheme == null || vendor.authority == null) return false
        return current.scheme.equals(vendor.scheme, ignoreCase = true) &&
            current.authority.equals(vendor.authority, ignoreCase = true)
    }

    inner class RitualInterface {
        @JavascriptInterface
        fun refreshRitualAccessToken() {
            // Calls that arrive while not resumed are dropped, and the page gets no reply.
            if(!isResumed) return
            // JavaScript interface methods run off the UI thread, so reading `webView.url` and
            // evaluating script are posted to it.
            binding.webView.post {
                // The origin is checked when the posted block runs, because the page may have
                // navigated since the call.
                if (!isVendorOrigin(binding.webView.url)) return@post
                if(authManager.requiresTokenRefresh()){
                    authManager.refreshToken(this@RitualAuthActivity) { token, _ ->
                        if (isVendorOrigin(binding.webView.url)) {
                            binding.webView.evaluateJavascript("window.embeddedIntegration.onRitualAccessTokenRefreshed(\"$token\")") { }
                        }
                    }
                } else {
                    // No refresh is needed, so the current token is returned at once.
                    binding.webView.evaluateJavascript("window.embeddedIntegration.onRitualAccessTokenRefreshed(\"${authManager.getAccessToken()}\")") { }
                }
            }
        }

        @JavascriptInterface
        fun getRitualAccessToken() {
            if(!isResumed) return
            binding.webView.post {
                if (!isVendorOrigin(binding.webView.url)) return@post
                binding.webView.evaluateJavascript("window.embeddedIntegration.onRitualGetAccessToken(\"${authManager.getAccessToken()}\")") { }
            }
        }
    }

    override fun onDestroy() {
        binding.webView.removeJavascriptInterface("Android")
        super.onDestroy()
    }
}
