/*
 * Immutable gallery entry that Android components can pass to each other as a Parcelable;
 * @JvmField exposes each property as a plain Java field.
 */
package com.dalteza.fusionapplication.data

import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
data class Gallery(
        @JvmField val name: String,
        @JvmField val url: String,
        @JvmField val linkToFeatureAction: String,
        @JvmField val linkToContentId: Int,
        @JvmField val linkToMenuId: Int) : Parcelable
