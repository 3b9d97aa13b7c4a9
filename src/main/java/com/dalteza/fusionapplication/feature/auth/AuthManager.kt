/*
 * Signs a user in to an OpenID provider through AppAuth, keeps the resulting AuthState stored
 * under the provider's name, and refreshes or ends that session. The constructor restores any
 * stored state. authenticate then either reports a usable token, starts discovery plus a browser
 * authorization request, or starts a token request. The host activity must hand the returned
 * intent to handleAuthorizationResponse and then call refreshToken to exchange the code. Errors
 * reach the activity only if it implements AuthErrorDisplay, and unbind disposes the
 * AuthorizationService.
 */
package com.dalteza.fusionapplication.feature.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenResponse
import timber.log.Timber

class AuthManager(context: Context, private val providerProfile: ProviderProfile) {

    companion object {
        /**
         * Only this code is used inside the class; endSession launches with whatever code its
         * caller passes.
         */
        const val REQUEST_CODE_AUTHENTICATE = 8001
        const val REQUEST_CODE_LOGOUT = 8002
        const val REQUEST_CODE_RESTART = 8003
        const val REQUEST_CODE_CLEAR = 8004
    }


    /**
     * Contains the profile information of the identity provider
     *
     * @param providerName the name of the identity provider, also used as the key of the stored auth state
     * @param issuerUrl the issuer URL of the identity provider
     * @param clientId the oauth client id
     * @param secret the oauth client secret
     * @param scope openid scopes (defaults to openid, profile, email and offline_access when missing or empty)
     */
    @Parcelize
    data class ProviderProfile(
        @SerializedName(value = "providerName")
        val providerName: String,
        @SerializedName(value = "secret")
        val secret: String,
        @SerializedName(value = "clientId")
        val clientId: String,
        @SerializedName(value = "issuerUrl")
        val issuerUrl: String,
        @SerializedName(value = "scope")
        val scope: List<String>? = null
    ) : Parcelable

    // Every assignment is persisted under the provider's name
    private var authState: AuthState = AuthState()
        /**
         * The property initializer above sets the field directly, so storage is first written by
         * the assignment in init, not at declaration.
         */
        private set(value) {
            field = value
            sharedPrefWrapper.saveAuthState(providerProfile.providerName, authState.jsonSerializeString() ?: "")
        }
    /**
     * This must stay declared above the init block, because init assigns authState through the
     * setter, which uses this wrapper.
     */
    private val sharedPrefWrapper: SharedPrefWrapper = SharedPrefWrapper(context)

    init {
        // A missing or blank stored string yields a fresh AuthState, and restoring writes the
        // value back through the setter.
        authState = sharedPrefWrapper.readAuthState(providerProfile.providerName)
            ?.takeIf { it.isNotBlank() }
            ?.let { AuthState.jsonDeserialize(it) }
            ?: AuthState()

    }

    /**
     * The same URI serves as the authorization redirect and the post-logout redirect.
     */
    private val redirectUri = Uri.Builder()
        .scheme("hostappauth")
        .authority("appauth")
        .build()

    private val authorizationService = AuthorizationService(context)

    /**
     * Returns true only when the intent carries an authorization response. A null intent or a user
     * cancel returns false and leaves the current state untouched.
     */
    fun handleAuthorizationResponse(intent: Intent?): Boolean {

        if (intent == null) {
            return false
        }

        val authError = AuthorizationException.fromIntent(intent)
        if (authError == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
            return false
        }

        val authResponse = AuthorizationResponse.fromIntent(intent)
        // Without a response (any other error), the state is reset to empty, dropping the service
        // configuration, so the next authenticate() fetches it from the issuer again, and false is
        // reported.
        authState = when {
            // The stored response is what refreshToken later exchanges for tokens via its
            // authorization code.
            authResponse != null -> AuthState(authResponse, authError)
            else -> AuthState()
        }
        return authResponse != null
    }

    fun clearAuthState() {
        authState = AuthState()
    }

    /**
     * Returns true only when already authorized and no refresh is due. Both false paths start
     * asynchronous work. An unauthorized state leads to discovery and the browser, and an expired
     * token leads to a token request, so the caller should retry after the result arrives.
     */
    fun authenticate(activity: Activity, actionAfterRefreshToken: (() -> Unit)? = null): Boolean {
        if (!authState.isAuthorized) {
            fetchFromIssuer(activity)
            return false
        } else if (authState.needsTokenRefresh) {
            // The follow-up action runs only when the refresh succeeded.
            refreshToken(activity) { _, exception ->
                if (exception == null) actionAfterRefreshToken?.invoke()
            }
            return false
        }
        return true
    }

    private fun fetchFromIssuer(activity: Activity) {
        // On success the state is replaced by one holding only the discovered configuration, then
        // the browser flow starts. On failure the state is kept and the activity sees a network
        // error.
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(providerProfile.issuerUrl)) { serviceConfiguration: AuthorizationServiceConfiguration?, authorizationException: AuthorizationException? ->
            when {
                serviceConfiguration != null -> {
                    authState = AuthState(serviceConfiguration)
                    performAuthorizationRequest(activity)
                }
                else -> {
                    Timber.e(
                        authorizationException,
                        "failed to fetch configuration"
                    )
                    (activity as? AuthErrorDisplay)?.displayAuthNetworkError()
                }
            }
        }
    }

    private fun performAuthorizationRequest(activity: Activity) {
        // Without a configuration nothing is launched and no error is shown.
        authState.authorizationServiceConfiguration?.let { serviceConfiguration ->
            val authRequestBuilder = AuthorizationRequest.Builder(
                serviceConfiguration,
                providerProfile.clientId,
                "code",
                redirectUri
            )

            val authRequest = authRequestBuilder
                .setScopes(providerProfile.scope.takeIf { !it.isNullOrEmpty() } ?: listOf("openid", "profile", "email", "offline_access"))
                .build()

            activity.startActivityForResult(authorizationService.getAuthorizationRequestIntent(authRequest), REQUEST_CODE_AUTHENTICATE)
        }
    }

    /**
     * Without a configuration no browser round trip happens, and the activity is told the logout
     * finished under the same code.
     */
    fun endSession(activity: Activity, logoutCode: Int) {
        authState.authorizationServiceConfiguration?.let { serviceConfiguration ->
            val endSessionRequest = EndSessionRequest
                .Builder(serviceConfiguration)
                .setIdTokenHint(authState.idToken)
                .setPostLogoutRedirectUri(redirectUri)
                .build()
            activity.startActivityForResult(authorizationService.getEndSessionRequestIntent(endSessionRequest), logoutCode)
        } ?: (activity as? AuthErrorDisplay)?.processLogoutResult(logoutCode)

    }

    fun refreshToken(activity: Activity, action: (String?, Exception?) -> Unit) {
        // Right after sign-in the last authorization response's code is exchanged; once that gave a
        // refresh token, the tokens are refreshed with it. Without an authorization response,
        // action is never invoked.
        authState.lastAuthorizationResponse?.let { authorizationResponse ->
            authorizationService.performTokenRequest(
                if (authState.refreshToken == null) authorizationResponse.createTokenExchangeRequest() else authState.createTokenRefreshRequest(),
                ClientSecretBasic(providerProfile.secret),
                AuthorizationService.TokenResponseCallback { tokenResponse: TokenResponse?, authorizationException: AuthorizationException? ->
                    when {
                        authorizationException != null -> {

                            when (authorizationException) {
                                AuthorizationException.TokenRequestErrors.INVALID_GRANT -> {
                                    Timber.e(authorizationException, "failed to refresh token")
                                    (activity as? AuthErrorDisplay)?.apply {
                                        // An invalid grant with no access token yet means the
                                        // first code exchange failed, so it is shown as a network
                                        // error; with a token present it is shown as an expired
                                        // session.
                                        if (authState.accessToken.isNullOrEmpty()) displayAuthNetworkError() else displayAuthExpired()
                                    }
                                }
                                else -> {
                                    Timber.e(authorizationException, "failed to refresh token")
                                    (activity as? AuthErrorDisplay)?.displayAuthNetworkError()
                                }
                            }

                        }
                        else -> authState = authState.apply { update(tokenResponse, authorizationException) }
                    }
                    // The callback runs after both success and failure. On failure the state is
                    // left unchanged and the token argument is null.
                    action.invoke(tokenResponse?.accessToken, authorizationException)
                })
        }
    }

    /**
     * True after a successful authorization response until the state is reset.
     */
    fun hasAuthorizationCode() = !authState.lastAuthorizationResponse?.authorizationCode.isNullOrEmpty()
    fun getAccessToken() = authState.accessToken
    /**
     * Mirrors AuthState's own expiry check, which authenticate also uses.
     */
    fun requiresTokenRefresh() = authState.needsTokenRefresh
    /**
     * After this the service can no longer launch intents or send token requests, so it belongs in
     * the owner's teardown.
     */
    fun unbind() = authorizationService.dispose()

    /**
     * Implemented by the activity passed to this class to receive error and logout callbacks. An
     * activity without it gets none.
     */
    interface AuthErrorDisplay {
        fun displayAuthNetworkError()
        fun displayAuthExpired()
        fun processLogoutResult(requestCode: Int)
    }
}
