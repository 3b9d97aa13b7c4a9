package com.dalteza.fusionapplication.data.model.response.ordering

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The vendor's sign-in settings (OpenID Connect issuer and client) and the page to open once
 * signed in.
 */
class RitualIntegration(
    @SerializedName("client_id")
    val clientId: String,

    @SerializedName("client_secret")
    val clientSecret: String,

    @SerializedName("authentication_server")
    val authenticationServer: String,

    @SerializedName("webview_url")
    var webviewUrl: String?
) : Serializable
