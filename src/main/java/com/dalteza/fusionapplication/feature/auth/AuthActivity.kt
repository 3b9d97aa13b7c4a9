/*
 * Runs sign-in and sign-out for an identity provider whose profile, type and requested action come
 * in as intent extras, and leaves the screen content to subclasses through abstract hooks.
 * onCreate builds an AuthManager and, if the network is connected, either starts authentication or
 * asks the manager to end the session. Results come back through onActivityResult. The
 * authenticate request code ends in a token refresh, and any other code is handled as a logout
 * outcome. Most paths call onAuthenticationEnded before they report success, show an error or
 * finish.
 */
package com.dalteza.fusionapplication.feature.auth

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.utility.Utility
import timber.log.Timber

abstract class AuthActivity : CbreActivity(), AuthManager.AuthErrorDisplay {
    companion object {
        const val KEY_PROVIDER_PROFILE = "provider"
        const val KEY_ACTION = "action"
        const val KEY_PROVIDER_TYPE = "type"
    }

    protected lateinit var authManager: AuthManager
    /**
     * This is read once, on first access. The non-null assertion throws if the launching intent
     * left out the extra.
     */
    protected val providerProfile: AuthManager.ProviderProfile by lazy {
        intent.getParcelableExtra<AuthManager.ProviderProfile>(KEY_PROVIDER_PROFILE)!!
    }
    protected val providerType: String by lazy {
        intent.getStringExtra(KEY_PROVIDER_TYPE)!!
    }
    /**
     * This defaults to the authenticate code, so an intent without this extra starts a login.
     */
    protected val action: Int by lazy {
        intent.getIntExtra(KEY_ACTION, AuthManager.REQUEST_CODE_AUTHENTICATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is assigned before initLayoutViews and every later use, because reading a lateinit
        // property before assignment throws.
        authManager = AuthManager(this, providerProfile)

        initLayoutViews() // subclass must implement this

        if (Utility.isNetworkConnected(this)) {
            if (action == AuthManager.REQUEST_CODE_AUTHENTICATE) { // login request
                // The provider is saved before authentication starts, so it stays stored even if
                // the flow is abandoned. onLogout removes it by the same type.
                sharedPrefWrapper.saveAuthProvider(providerType, providerProfile)
                // Both the immediate true result and the later callback run the same pair of
                // hooks, with ended called before authenticated.
                if (authManager.authenticate(this) {
                    onAuthenticationEnded()
                    onAuthenticated()
                }) { // true = already have auth state
                    onAuthenticationEnded()
                    onAuthenticated()
                } else { // false = need the user to go through another auth activity
                    onAuthenticationStarted()
                }
            } else {
                // Logout-type actions pass their code to endSession. onActivityResult then sends
                // every non-authenticate request code to processLogoutResult.
                hideViews()
                authManager.endSession(this, action)
            }
        } else {
            displayAuthNetworkError()
        }
    }

    private fun onLogout() {
        // This clears the manager's auth state and the saved provider entry for this type before
        // it closes the activity.
        authManager.clearAuthState()
        sharedPrefWrapper.removeAuthProvider(providerType)
        onAuthenticationEnded()
        finish()
    }

    override fun processLogoutResult(requestCode: Int) {
        when (requestCode) {
            AuthManager.REQUEST_CODE_LOGOUT -> { onLogout() }
            AuthManager.REQUEST_CODE_RESTART -> {
                // relaunch the app, then log out
                val force = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
                if (force != null) {
                    force.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(force)
                }
                onLogout()
            }
            AuthManager.REQUEST_CODE_CLEAR -> {
                // wipe all data and relaunch the app
                Utility.eraseAllData(this)
                onAuthenticationEnded()
                // This is the same relaunch as the restart case, but it follows a full data wipe
                // instead of clearing auth state.
                val launchIntent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(launchIntent)
                }
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AuthManager.REQUEST_CODE_AUTHENTICATE) { // login request
            if (authManager.handleAuthorizationResponse(data)) {
                if (authManager.hasAuthorizationCode()) { // has access code, good
                    // Only a successful refresh reports authentication. A failure is logged and
                    // shown as a network error, and dismissing that dialog finishes the activity.
                    authManager.refreshToken(this){_, ex ->
                        onAuthenticationEnded()
                        if(ex == null) {
                            onAuthenticated()
                        } else {
                            Timber.e(ex, "failed to refresh token")
                            displayAuthNetworkError()
                        }
                    }

                }
            } else { // no authorization response
                finish()
            }
        } else { // logout request
            processLogoutResult(requestCode)
        }
    }

    override fun displayAuthNetworkError() {
        onAuthenticationEnded()
        Utility.displayNetworkNotConnected(this, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            finish()
        })
    }

    override fun displayAuthExpired() {
        onAuthenticationEnded()
        // When the user accepts, the stale state is cleared and a new authenticate call starts.
        // Its boolean result is ignored here, so only the callback reports success.
        Utility.showAlert(this, getString(R.string.session_expired), null, null, DialogInterface.OnClickListener {
            dialog, _ -> dialog.dismiss()
            authManager.clearAuthState()
            onAuthenticationStarted()
            authManager.authenticate(this) {
                onAuthenticationEnded()
                onAuthenticated()
            }
        })
    }

    override fun onDestroy() {
        // The manager is unbound before the superclass tears down the activity.
        authManager.unbind()
        super.onDestroy()
    }

    protected abstract fun initLayoutViews()
    protected abstract fun onAuthenticated()
    protected abstract fun onAuthenticationStarted()
    protected abstract fun onAuthenticationEnded()
    protected abstract fun hideViews()
}
