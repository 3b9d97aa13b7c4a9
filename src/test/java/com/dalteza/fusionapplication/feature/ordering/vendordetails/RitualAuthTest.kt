package com.dalteza.fusionapplication.feature.ordering.vendordetails

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.ordering.main.OrderingMainFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * From the "Food & drink" tile: a vendor that takes orders on its own page signs
 * the user in with its sign-in provider (the seed's stand-in) through AppAuth, then opens its page
 * (its own address, query and all, in embedded mode); when the page asks for a fresh token after the
 * provider's one expired, it is refreshed without signing in again; a second vendor signs in at its
 * own provider; a provider that cannot be reached shows the network error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class RitualAuthTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = StartPath.startBackend { seed ->
            val vendors = seed.getAsJsonArray("vendors")
            val kitchen = vendors[1].asJsonObject
            kitchen.getAsJsonObject("details").addProperty("webview_url", "https://order.ritual.localhost/corner-kitchen?site=canal")
            // Tokens that last half a minute are due for a refresh at once.
            kitchen.getAsJsonObject("integrations").getAsJsonObject("ritual").addProperty("token_lifetime", 30)
            vendors.add(kitchen.deepCopy().apply {
                getAsJsonObject("details").apply { addProperty("id", "3"); addProperty("vendor_name", "Canal Deli") }
                getAsJsonObject("integrations").getAsJsonObject("ritual").addProperty("authentication_server", "https://signin.deli.localhost")
            })
        }
        // The phone's browser, which opens the provider's sign-in page.
        val browser = ComponentName("com.android.browser", "com.android.browser.Browser")
        shadowOf(StartPath.app().packageManager).apply {
            installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("0a")) })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
            })
        }
    }

    @After
    fun closeScreens() = StartPath.closeAll()

    private fun openVendor(path: StartPath, name: String): RitualAuthActivity {
        val main: MainActivity = path.openMain()
        val vendors = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        waitFor("the vendors", main) { visibleTexts(vendors).contains(name) }
        tap(vendors, name)
        return path.follow(main, RitualAuthActivity::class.java)
    }

    /** The provider's sign-in screen that [vendor] started, up. */
    private fun signInScreen(vendor: RitualAuthActivity): Pair<Intent, ActivityController<AuthorizationManagementActivity>> {
        var signIn: ShadowActivity.IntentForResult? = null
        // Robolectric lists every screen started as one started for a result, the vendor's own too.
        waitFor("the sign-in", vendor) {
            signIn = shadowOf(vendor).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
            signIn != null
        }
        return signIn!!.intent to Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn!!.intent).setup()
    }

    @Test
    fun theVendorsPageOpensOnceSignedInAndItsTokenIsRefreshed() {
        val kitchen = openVendor(StartPath(), "Corner Kitchen")
        val (signIn, manager) = signInScreen(kitchen)

        // The browser opens the provider's page, which signs the user in and sends it back to the app.
        val signInPage = shadowOf(manager.get()).nextStartedActivity.data.toString()
        assertTrue(signInPage.startsWith("https://signin.ritual.localhost/authorize?"))
        val answer = (URL(signInPage).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(answer.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
        // Android hands that address to the activity the manifest names for it.
        assertEquals(RedirectUriReceiverActivity::class.java.name, kitchen.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, back).create()
        manager.newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
        shadowOf(kitchen).receiveResult(signIn, shadowOf(manager.get()).resultCode, shadowOf(manager.get()).resultIntent)

        val page = kitchen.findViewById<WebView>(R.id.webView)
        waitFor("the vendor's page", kitchen) { shadowOf(page).lastLoadedUrl != null }
        assertEquals("https://order.ritual.localhost/corner-kitchen?site=canal&embed=1", shadowOf(page).lastLoadedUrl)
        assertEquals("Corner Kitchen", SharedPrefWrapper(kitchen).getAuthProvider("Ritual")?.providerName)
        receiver.destroy()
        manager.pause().stop().destroy()

        // The page asks for a fresh token (window.Android.refreshRitualAccessToken()): a new one, no sign-in.
        val token = AuthState.jsonDeserialize(SharedPrefWrapper(kitchen).readAuthState("Corner Kitchen")).accessToken!!
        (shadowOf(page).getJavascriptInterface("Android") as RitualAuthActivity.RitualInterface).refreshRitualAccessToken()
        waitFor("the fresh token", kitchen) { shadowOf(page).lastEvaluatedJavascript?.contains("onRitualAccessTokenRefreshed(\"at-") == true }
        assertFalse(shadowOf(page).lastEvaluatedJavascript.contains(token))
    }

    @Test
    fun eachVendorSignsInAtItsOwnProvider() {
        val (_, manager) = signInScreen(openVendor(StartPath(), "Canal Deli"))
        assertEquals("signin.deli.localhost", shadowOf(manager.get()).nextStartedActivity.data.host)
        manager.pause().stop().destroy()
    }

    @Test
    fun aProviderThatCannotBeReachedShowsTheNetworkError() {
        val path = StartPath()
        val main: MainActivity = path.openMain()
        val vendors = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        waitFor("the vendors", main) { visibleTexts(vendors).contains("Corner Kitchen") }
        server.stop()
        tap(vendors, "Corner Kitchen")
        val kitchen = path.follow(main, RitualAuthActivity::class.java)
        waitFor("the network error", kitchen) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(kitchen.getString(R.string.no_network_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
