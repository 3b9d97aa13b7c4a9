/*
 * Gson model for one external link button, marked both Parcelable and Serializable so it can
 * travel in bundles or intents. Properties defaulting to null are optional keys. Gson fills fields
 * by reflection and skips Kotlin defaults, so a missing key leaves a non-null String such as
 * linkType null and an Int such as linkToId at 0.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so AndroidDeepLinkField
 * must be parcelable too.
 */
@Parcelize
data class ExternalLinksFieldsModel(
        @SerializedName("id")
        @JvmField
        val id: Int,
        @SerializedName("link_type")
        @JvmField
        val linkType: String,
        @SerializedName("link_address")
        @JvmField
        val linkAddress: String? = null,
        @SerializedName("button_text")
        @JvmField
        val btnText: String,
        @SerializedName("android")
        @JvmField
        val androidDeepLinkField: AndroidDeepLinkField? = null,
        @SerializedName("use_internal_browser")
        @JvmField
        val useInternalBrowser: Boolean,
        @SerializedName("link_to_type")
        @JvmField
        val linkToType: String? = null,
        @SerializedName("link_to_id")
        @JvmField
        val linkToId: Int
): Parcelable, Serializable
