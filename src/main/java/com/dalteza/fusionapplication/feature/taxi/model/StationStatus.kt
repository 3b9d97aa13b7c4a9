/*
 * Pairs each taxi stand status with the string, colour and drawable resource ids that a row uses
 * to display it. The fields are @JvmField, so Java callers read them directly without getters.
 */
package com.dalteza.fusionapplication.feature.taxi.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dalteza.fusionapplication.R

enum class StationStatus(
    @StringRes @JvmField val label: Int,
    @ColorRes @JvmField val color: Int,
    @DrawableRes @JvmField val background: Int
) {
    IDLE(
        R.string.taxi_idle_text,
        R.color.taxi_idle_item,
        R.drawable.taxi_state_idle
    ),
    BUSY(
        R.string.taxi_busy_text,
        R.color.taxi_busy_item,
        R.drawable.taxi_state_busy
    ),
    VERY_BUSY(
        R.string.taxi_very_busy_text,
        R.color.taxi_very_busy_item,
        R.drawable.taxi_state_very_busy
    ),
    /**
     * OFFLINE reuses the shared disabled grey colour and is also what toStationStatus returns for
     * closed stands or unrecognised colours.
     */
    OFFLINE(
        R.string.taxi_offline_text,
        R.color.disabled_grey,
        R.drawable.taxi_state_offline
    )
}
