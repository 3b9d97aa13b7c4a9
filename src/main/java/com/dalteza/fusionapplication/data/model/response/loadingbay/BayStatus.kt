/*
 * Defines the booking states of a loading bay, each read from a lowercase JSON value through
 * Gson's SerializedName, and turns a state into a label for display. getFormattedText pairs each
 * state with a string resource and a color resource, then passes the resolved color to the color
 * extension, which returns the SpannableString. Several states share resources: PENDING and
 * PENDING_APPROVAL show the same pending text, and DECLINED and CANCELLED use the same cancelled
 * color.
 */
package com.dalteza.fusionapplication.data.model.response.loadingbay

import android.content.Context
import android.text.SpannableString
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.extensions.color
import com.google.gson.annotations.SerializedName

enum class BayStatus {
    @SerializedName("pending")
    PENDING,

    /**
     * The JSON value "review" maps here, but users see the same pending label as PENDING.
     */
    @SerializedName("review")
    PENDING_APPROVAL,

    @SerializedName("accepted")
    ACCEPTED,

    @SerializedName("declined")
    DECLINED,

    @SerializedName("cancelled")
    CANCELLED,

    @SerializedName("completed")
    COMPLETED;

    fun getFormattedText(
        context: Context
    ): SpannableString {
        val resources = context.resources
        // This when has no else branch, so adding a constant to the enum will not compile until it
        // gets a branch here; ACCEPTED and COMPLETED both use the complete color.
        return when (this) {
            PENDING,
            PENDING_APPROVAL -> {
                resources.getString(R.string.loading_bay_status_pending)
                    .color(context.getColor(R.color.status_pending))
            }

            ACCEPTED -> {
                resources.getString(R.string.loading_bay_status_accepted)
                    .color(context.getColor(R.color.status_complete))
            }

            DECLINED -> {
                resources.getString(R.string.loading_bay_status_declined)
                    .color(context.getColor(R.color.status_cancelled))
            }

            CANCELLED -> {
                resources.getString(R.string.loading_bay_status_cancelled)
                    .color(context.getColor(R.color.status_cancelled))
            }

            COMPLETED -> {
                resources.getString(R.string.loading_bay_status_completed)
                    .color(context.getColor(R.color.status_complete))
            }

        }
    }
}
