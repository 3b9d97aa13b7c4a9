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
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * ORD-02 and AUTH-01 from the "Food & drink" tile: a vendor that takes orders on its own page signs
 * the user in with its sign-in provider (the seed's stand-in) through AppAuth, then opens its page;
 * a provider that cannot be reached shows the network error.
 */
@RunWith(RobolectricTestRunner::class)
class RitualAuthTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = StartPath.startBackend()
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

    private fun openKitchen(path: StartPath): RitualAuthActivity {
        val main: MainActivity = path.openMain()
        val vendors = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        waitFor("the vendors", main) { visibleTexts(vendors).contains("Corner Kitchen") }
        tap(vendors, "Corner Kitchen")
        return path.follow(main, RitualAuthActivity::class.java)
    }

    @Test
    fun theVendorsPageOpensOnceSignedIn() {
        val path = StartPath()
        val kitchen = openKitchen(path)
        var signIn: ShadowActivity.IntentForResult? = null
        // Robolectric lists every screen started as one started for a result, the kitchen itself too.
        waitFor("the sign-in", kitchen) {
            signIn = shadowOf(kitchen).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
            signIn != null
        }
        val manager = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn!!.intent).setup()

        // The browser opens the provider's page, which signs the user in and sends it back to the app.
        val signInPage = shadowOf(manager.get()).nextStartedActivity.data.toString()
        val answer = (URL(signInPage).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(answer.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
        // Android hands that address to the activity the manifest names for it.
        assertEquals(RedirectUriReceiverActivity::class.java.name, kitchen.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, back).create()
        manager.newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
        shadowOf(kitchen).receiveResult(signIn!!.intent, shadowOf(manager.get()).resultCode, shadowOf(manager.get()).resultIntent)

        val page = kitchen.findViewById<WebView>(R.id.webView)
        waitFor("the vendor's page", kitchen) { shadowOf(page).lastLoadedUrl != null }
        assertEquals("https://order.ritual.localhost/corner-kitchen?embed=1", shadowOf(page).lastLoadedUrl)
        assertEquals("Corner Kitchen", SharedPrefWrapper(kitchen).getAuthProvider("Ritual")?.providerName)
        receiver.destroy()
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
