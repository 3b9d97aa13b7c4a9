/*
 * Parcelable holder of an analytics category plus optional settings and retry event names, both
 * defaulting to null.
 */
package com.dalteza.fusionapplication.utility.analytics.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkConnectionAnalytics(
    @JvmField val analyticsCategory: EventCategory,
    @JvmField val analyticsSettingsEvent: EventName? = null,
    @JvmField val analyticsRetryEvent: EventName? = null
) : Parcelable
