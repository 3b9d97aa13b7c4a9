/*
 * Builds one selectable card in an event's session list. bind first sets the card width when there
 * are exactly two sessions, routes clicks to onSessionClicked with the row position, and writes
 * the date plus either a status label or the session time. It then styles the card's
 * GradientDrawable background, border and both text colors from eventStatus and isSelected, mixing
 * a color from the app config's theme with fixed resource colors. Width is only touched in the
 * two-session case, so in other cases the view keeps the width it already has.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.app.Activity
import android.util.DisplayMetrics
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.databinding.ItemEventSessionBinding
import com.dalteza.fusionapplication.feature.events.details.EventSessionStatus
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * Being a data class, equality and hashCode cover every constructor value, including
 * onSessionClicked, whose function objects compare by reference.
 */
data class EventSessionViewModel(
    val eventSession: EventSession?,
    val sessionDate: String?,
    val isSelected: Boolean,
    val numberOfSessions: Int,
    val eventStatus: EventSessionStatus,
    val onSessionClicked: (position: Int) -> Unit
) :
    AdapterItem<ItemEventSessionBinding>() {
    override val layoutRes: Int = R.layout.item_event_session
    /**
     * Falls back to an empty string when sessionDate is null; sessions sharing a date also share
     * this id.
     */
    override var itemId: String = sessionDate ?: ""

    override fun initializeViewBinding(view: View): ItemEventSessionBinding {
        return ItemEventSessionBinding.bind(view)
    }

    override fun bind(viewBinding: ItemEventSessionBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources
        // Read on every bind; only mobileDark from this theme is used, as the border color of a
        // selected card.
        val themeModel: ThemeModel =
            Utility.getCbreConfig(context).theme
        // For exactly two sessions, the card is set to half of what is left of the screen width
        // after three list_space gaps, so two cards fit side by side; e.g. 1080px wide with a 32px
        // gap gives (1080 - 96) / 2 = 492px.
        if (numberOfSessions == 2) {
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val paddingInPx = context.resources.getDimension(R.dimen.list_space).toInt()
            viewBinding.eventSessionView.layoutParams.width = (width - paddingInPx * 3) / 2
        }
        // The listener is replaced on each bind, so it always reports the position from the latest
        // bind call.
        viewBinding.eventSessionView.setOnClickListener {
            onSessionClicked(position)
        }

        viewBinding.eventDateTv.displayValidText(sessionDate)

        // Booked and cancelling share one label; sold out and closed each get their own; any other
        // status, including cancelled, shows the session's start and end time.
        when (eventStatus) {
            EventSessionStatus.BOOKED,
            EventSessionStatus.CANCELLING -> {
                viewBinding.eventTimeTv.setText(resources.getString(R.string.session_booked).bold())
            }
            EventSessionStatus.SOLD_OUT -> {
                viewBinding.eventTimeTv.setText(resources.getString(R.string.sold_out).bold())
            }
            EventSessionStatus.CLOSED -> {
                viewBinding.eventTimeTv.setText(resources.getString(R.string.event_closed).bold())
            }
            else -> {
                viewBinding.eventTimeTv.displayValidText(eventSession?.startEndTime)
            }
        }

        // Set UI data and colors
        val sessionBackgroundDrawable = viewBinding.eventSessionView.background as GradientDrawable
        val radius: Float = 1 * Utility.getPixelFromDp(5f, context)
        // Cancelled is greyed here even though its text still shows the time.
        val backgroundColor: Int = when (eventStatus) {
            EventSessionStatus.SOLD_OUT,
            EventSessionStatus.CLOSED,
            EventSessionStatus.CANCELLED -> ContextCompat.getColor(context, R.color.light_grey)
            else -> ContextCompat.getColor(context, R.color.transparent)
        }

        // Selected cards get a 2dp border in the theme color; unselected ones get a 1dp border in
        // the fixed unhighlighted color, both with the 5dp corner radius.
        if (isSelected) {
            val borderWidth: Float = Utility.getPixelFromDp(2f, context)
            Utility.setDrawableColorRadiusAndBorderWidth(
                backgroundColor,
                sessionBackgroundDrawable, themeModel.mobileDark, radius, borderWidth
            )
            // The date color is the same for every status while selected.
            viewBinding.eventDateTv.setTextColor(context.getColor(R.color.event_text_selected))
            when (eventStatus) {
                EventSessionStatus.BOOKED,
                EventSessionStatus.CANCELLING -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.success_green)
                    )
                }
                EventSessionStatus.SOLD_OUT -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.red_warning)
                    )
                }
                EventSessionStatus.CLOSED -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.dark_gray)
                    )
                }
                else -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.event_text_selected)
                    )
                }
            }

        } else {
            val borderWidth: Float = 1 * Utility.getPixelFromDp(1f, context)
            Utility.setDrawableColorRadiusAndBorderWidth(
                backgroundColor,
                sessionBackgroundDrawable,
                ContextCompat.getColor(context, R.color.event_border_unhightlighted),
                radius,
                borderWidth
            )
            // Unselected sold-out and closed dates use the dimmed unavailable color.
            viewBinding.eventDateTv.setTextColor(
                context.getColor(
                    when (eventStatus) {
                        EventSessionStatus.SOLD_OUT,
                        EventSessionStatus.CLOSED -> R.color.event_text_unavailable_unselected
                        else -> R.color.event_text_unselected
                    }
                )
            )
            if (eventSession?.soldOut == true) {
                viewBinding.eventTimeTv.setTextColor(
                    context.getColor(R.color.red_warning)
                )
            } else {
                viewBinding.eventTimeTv.setTextColor(
                    context.getColor(R.color.event_text_unselected)
                )
            }
            // Unselected time colors match the selected ones except closed, which uses the
            // unavailable-unselected color, and the fallback, which uses event_text_unselected.
            when (eventStatus) {
                EventSessionStatus.BOOKED,
                EventSessionStatus.CANCELLING -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.success_green)
                    )
                }
                EventSessionStatus.SOLD_OUT -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.red_warning)
                    )
                }
                EventSessionStatus.CLOSED -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.event_text_unavailable_unselected)
                    )
                }
                else -> {
                    viewBinding.eventTimeTv.setTextColor(
                        context.getColor(R.color.event_text_unselected)
                    )
                }
            }
        }
    }
}
