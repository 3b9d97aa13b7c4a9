/*
 * Parcelable link response that nests a LinkMenu, so both are parceled together.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkResponse(
    @JvmField val action: String,
    @SerializedName("actionId")
    @JvmField val contentId: Int,
    @JvmField val category: String?,
    @JvmField val menu: LinkMenu,
) : Parcelable
