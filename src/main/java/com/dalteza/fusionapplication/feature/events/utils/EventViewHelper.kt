/*
 * Provides view helpers for event items. One picks a background and text color pair for a status
 * badge; the others build the location and session-time strings. setStatusColor returns resolved
 * color ints, or the pair (-1, -1) when no case applies, so callers must check for that pair
 * before using the colors.
 */
package com.dalteza.fusionapplication.feature.events.utils

import android.content.Context
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.FAILED
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PAID
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PAYMENT_FAILED
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PENDING
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PENDING_APPROVAL
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.PENDING_REFUND
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.REFUNDED
import com.dalteza.fusionapplication.feature.events.utils.EventConsts.REJECTED
import com.dalteza.fusionapplication.utility.extensions.isValid

object EventViewHelper {
    fun setStatusColor(
        context: Context,
        paymentStatus: String?,
        hasSoldOut: Boolean,
        allowsBooking: Boolean?
    ): Pair<Int, Int> {

        // A non-empty payment status takes priority over the sold-out and booking flags. An
        // unrecognised status returns (-1, -1) without falling back to those flags.
        return when {
            !paymentStatus.isNullOrEmpty() -> {
                when {
                    // Every status comparison ignores case, so "Refunded" and "REFUNDED" both
                    // match.
                    paymentStatus.equals(
                        REFUNDED,
                        true
                    ) || paymentStatus.equals(REJECTED, true) -> Pair(
                        context.getColor(R.color.event_cancelled),
                        context.getColor(R.color.white)
                    )

                    paymentStatus.equals(
                        PAYMENT_FAILED,
                        true
                    ) || paymentStatus.equals(FAILED, true) -> Pair(
                        context.getColor(R.color.event_cancelled),
                        context.getColor(R.color.white)
                    )

                    // The three pending states share the refund status color with normal text
                    // color.
                    paymentStatus.equals(PENDING_APPROVAL,true) ||
                    paymentStatus.equals(PENDING,true)||
                            paymentStatus.equals(PENDING_REFUND,true) -> Pair(
                        context.getColor(R.color.event_refund_status),
                        context.getColor(R.color.text_color)
                    )

                    paymentStatus.equals(PAID,true) -> Pair(
                        context.getColor(R.color.event_paid_status),
                        context.getColor(R.color.text_color)
                    )

                    else -> return Pair(-1, -1)
                }
            }

            // This branch is reached only when the payment status is null or empty, and sold out
            // outranks booking being disabled.
            hasSoldOut -> return Pair(
                context.getColor(R.color.event_cancelled),
                context.getColor(R.color.white)
            )

            // A null allowsBooking does not count as false, so it falls through to (-1, -1).
            allowsBooking == false -> return Pair(
                context.getColor(R.color.disabled_grey),
                context.getColor(R.color.white)
            )

            else -> return Pair(-1, -1)
        }
    }

    /**
     * For example, label "Lobby" with location "Floor 2" gives "Lobby, Floor 2", and with a
     * location that fails isValid it gives "Lobby". Without the tag the result is the location, or
     * "" if it is null.
     */
    fun updatedLocation(label: String?,location: String?, displayImageTag: Boolean) = when{
        displayImageTag -> label + (if (location.isValid()) ", $location" else "")
        else -> location ?: ""
    }

    /**
     * For example, "9:00 - 10:00" with "PST" gives "9:00 - 10:00 PST", while a null or blank zone
     * adds nothing.
     */
    fun getSessionTime(startEndTime: String, timeZone: String?) =
        startEndTime + if (timeZone.isNullOrBlank()) "" else " $timeZone"
}
