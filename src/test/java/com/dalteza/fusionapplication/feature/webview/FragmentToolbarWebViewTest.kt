/*
 * Opens the webview and url_redirect tiles in Robolectric against a backend started for each test,
 * closing every screen after each. Loaded URLs, headers and clients are read through the WebView's
 * Robolectric shadow, since no page is really rendered. The redirect tile is reached through the
 * menu, and its page is found by fragment tag once the server's answer arrives.
 */
package com.dalteza.fusionapplication.feature.webview

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * In the app's shell: the webview tile opens its configured page with the user's
 * token as Authorization and hands tel: links to the phone; the url_redirect tile opens the page the
 * server resolves for its location, and an unknown location shows the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentToolbarWebViewTest {

    /**
     * Held so each test can build the expected URLs from the server's base URL.
     */
    private lateinit var server: BackendServer

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun theWebviewTileLoadsItsPageAsTheUserAndHandsPhoneLinksOn() {
        server = StartPath.startBackend()
        val main = StartPath().openMain()
        val page = StartPath.openTile(main, "webview", FragmentToolbarWebView::class.java)
        val web = shadowOf(page.requireView().findViewById<WebView>(R.id.webView))

        // The page path comes from the tile's configuration, resolved against the backend's base
        // URL.
        assertEquals(server.baseUrl() + "files/my_building.html", web.lastLoadedUrl)
        // The token is sent as the bare Authorization value, with no scheme before it.
        assertEquals("demo-user-token", web.lastAdditionalHttpHeaders["Authorization"])

        // Returning true means the web view does not load the tel: link itself; the app starts an
        // activity with it instead, checked next.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(page.requireView().findViewById(R.id.webView), "tel:+442079460000"))
        assertEquals("tel:+442079460000", shadowOf(main).nextStartedActivity.data.toString())
    }

    @Test
    fun aPageAskingForTheCameraIsRefusedWhenTheUserBlocksIt() {
        server = StartPath.startBackend()
        val main = StartPath().openMain()
        val page = StartPath.openTile(main, "webview", FragmentToolbarWebView::class.java)
        var denied = false
        // A hand-made request for the camera from the server's origin; deny records the answer and
        // grant does nothing.
        val ask = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(server.baseUrl())
            override fun getResources() = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) {}
            override fun deny() { denied = true }
        }
        shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).webChromeClient.onPermissionRequest(ask)
        // The page's request shows a prompt whose negative button reads Block.
        val prompt = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val block = prompt.getButton(DialogInterface.BUTTON_NEGATIVE)
        // Waiting for a height makes sure the button is laid out, so the touch lands on it.
        StartPath.waitFor("the camera prompt", main) { block.height > 0 }
        assertEquals("Block", block.text.toString())
        StartPath.touch(block)
        assertFalse(prompt.isShowing)
        // Blocking closes the prompt and denies the request.
        assertTrue(denied)
    }

    @Test
    fun theUrlRedirectTileOpensTheResolvedPage() {
        server = StartPath.startBackend()
        val main = openRedirectTile()

        var loaded: String? = null
        // The page is looked up by its class's simple name as tag on each poll, because it only
        // appears after the server answers.
        StartPath.waitFor("the reply", main) {
            val page = main.supportFragmentManager.findFragmentByTag(FragmentToolbarWebView::class.java.simpleName)
            loaded = page?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
            loaded != null
        }
        // The resolved page carries the user's id as a query parameter.
        assertEquals(server.baseUrl() + "files/booking_portal.html?user=u1", loaded)
    }

    private fun openRedirectTile(): MainActivity {
        val main = StartPath().openMain()
        // The tile is found by its action in the loaded menu and tapped by its title.
        val tile = StartPath.app().cbreConfig.appMenuData.first { it.action == "url_redirect" }
        StartPath.tapTile(main, StartPath.openMenu(main), tile.title)
        return main
    }

    @Test
    fun anUnknownLocationShowsTheServersError() {
        // An unknown location, set in the seed, makes the server answer with its error message.
        server = StartPath.startBackend { seed ->
            seed.getAsJsonArray("menu").map { it.asJsonObject }.first { it["action"].asString == "url_redirect" }
                .getAsJsonObject("params").addProperty("location", "nowhere")
        }
        val main = openRedirectTile()
        StartPath.waitFor("the error", main) { "Unknown location nowhere" in StartPath.visibleTexts(main) }
        // No web page fragment is opened when the server reports an error.
        assertTrue(main.supportFragmentManager.fragments.none { it is FragmentToolbarWebView })
    }
}
