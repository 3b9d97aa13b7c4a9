/*
 * Describes the service behind a concierge request; comparing its mode with "loan" decides whether
 * the request's QR code may show.
 */
package com.dalteza.fusionapplication.data.model.response.concierge

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Service(
    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("mode")
    val mode: String,

    @SerializedName("image_url")
    val imageUrl: String
) : Serializable
