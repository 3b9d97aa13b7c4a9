package com.dalteza.fusionapplication.feature.ordering.vendordetails

import android.content.Intent
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.auth.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * ORD-02, the app's side of signing in to a Ritual vendor: the provider is recorded for the
 * vendor and sign-in starts at the provider's issuer; an issuer that cannot be reached shows the
 * network error. (The provider's own sign-in and the vendor's web ordering are outside.)
 */
@RunWith(RobolectricTestRunner::class)
class RitualAuthActivityTest {

    @Test
    fun theProviderIsRecordedAndAnUnreachableIssuerShowsTheNetworkError() {
        SignedIn.start()
        SignedIn.app.cbreConfig.setFirebaseTokenSent(true)
        // An identity provider that does not answer (the sign-in library speaks https only).
        val profile = AuthManager.ProviderProfile("Ritual", "secret", "client-1", "https://127.0.0.1:1/issuer")
        val intent = Intent(SignedIn.app, RitualAuthActivity::class.java)
            .putExtra("provider", profile)
            .putExtra(RitualAuthActivity.KEY_WEBVIEW_URL, "https://vendor.example/menu")
            .putExtra("type", "Ritual")
            .putExtra("action", AuthManager.REQUEST_CODE_AUTHENTICATE)

        Robolectric.buildActivity(RitualAuthActivity::class.java, intent).setup()

        assertEquals(profile, SharedPrefWrapper(SignedIn.app).getAuthProvider("Ritual"))
        val dialog = SignedIn.await("network error") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(SignedIn.app.getString(R.string.no_network_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
