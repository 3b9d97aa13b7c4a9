/*
 * Holds the icon URL, image URL, title and body text of one walkthrough page as a Parcelable.
 */
package com.dalteza.fusionapplication.feature.walkthrough

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
class WalkthroughViewModel(
    @JvmField val iconUrl: String,
    @JvmField val imageUrl: String,
    @JvmField val titleText: String,
    @JvmField val bodyText: String,

    ): Parcelable
