package com.dalteza.fusionapplication.common

import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

/**
 * What a [ConfirmationFragment] shows: the image, the toolbar title, the status line, the
 * reference line (in orderNumberColorId), the message under them and the two button texts. A null
 * text hides its view.
 */
@Parcelize
data class ConfirmationScreenModel(
    @DrawableRes val image: Int,
    val title: String?,
    val subTitle: String?,
    val orderNumber: String?,
    @ColorRes val orderNumberColorId: Int,
    val message: CharSequence?,
    val actionText: String?,
    val negativeActionText: String?
) : Parcelable
