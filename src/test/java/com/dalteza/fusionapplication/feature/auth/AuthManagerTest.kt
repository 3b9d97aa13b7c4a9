package com.dalteza.fusionapplication.feature.auth

import android.content.Intent
import android.net.Uri
import com.dalteza.fusionapplication.common.base.AndroidKeyStoreStandIn
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sign-in's state keeping: the provider's answer to a sign-in is kept under the provider's name
 * across AuthManager instances (as the ordering screens make a new one each time); a cancelled
 * sign-in leaves it alone, a failed one and sign-out clear it. (The sign-in itself opens the
 * provider's pages over https, which nothing here serves.)
 */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    private val app = RuntimeEnvironment.getApplication().also { AndroidKeyStoreStandIn.install() }
    private val ritual = AuthManager.ProviderProfile("ritual", "secret", "client-1", "https://id.example.test/")

    private fun answer(code: String): Intent {
        val config = AuthorizationServiceConfiguration(Uri.parse("https://id.example.test/authorize"), Uri.parse("https://id.example.test/token"))
        val request = AuthorizationRequest.Builder(config, "client-1", "code", Uri.parse("hostappauth://appauth")).build()
        return AuthorizationResponse.Builder(request).setAuthorizationCode(code).setState(request.state).build().toIntent()
    }

    @Test
    fun signInAnswerIsKeptPerProviderUntilSignOut() {
        assertTrue(AuthManager(app, ritual).handleAuthorizationResponse(answer("code-1")))
        assertTrue(AuthManager(app, ritual).hasAuthorizationCode())
        assertFalse(AuthManager(app, ritual.copy(providerName = "other")).hasAuthorizationCode())

        val cancelled = AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.toIntent()
        assertFalse(AuthManager(app, ritual).handleAuthorizationResponse(cancelled))
        assertFalse(AuthManager(app, ritual).handleAuthorizationResponse(null))
        assertTrue(AuthManager(app, ritual).hasAuthorizationCode())

        AuthManager(app, ritual).clearAuthState()
        assertFalse(AuthManager(app, ritual).hasAuthorizationCode())

        AuthManager(app, ritual).handleAuthorizationResponse(answer("code-2"))
        val failed = AuthorizationException.GeneralErrors.NETWORK_ERROR.toIntent()
        assertFalse(AuthManager(app, ritual).handleAuthorizationResponse(failed))
        assertFalse(AuthManager(app, ritual).hasAuthorizationCode())
    }
}
