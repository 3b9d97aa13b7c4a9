/*
 * Lists the statuses a visitor invitation can have, each pairing a color resource for the
 * background tint with a string resource for the label.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.dalteza.fusionapplication.R
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
enum class SineInvitationVisitorStatus(
    @ColorRes val backgroundTint: Int,
    @StringRes val labelInt: Int
) : Parcelable {
    /**
     * Gson reads and writes these statuses by the serialized text, not the constant name, so only
     * these three texts map to a constant.
     */
    @SerializedName("invite sent") sent(R.color.sine_invitation_status_sent, R.string.sine_invitation_status_sent),
    @SerializedName("checked in") checkedIn(R.color.sine_invitation_status_checked_in, R.string.sine_invitation_status_checked_in),
    @SerializedName("rejected") rejected(R.color.sine_invitation_status_rejected, R.string.sine_invitation_status_rejected)
}
