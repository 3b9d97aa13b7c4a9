package com.dalteza.fusionapplication.common

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName

/**
 * Watches the whole app's lifecycle (ProcessLifecycleOwner) and records the app session: an app
 * open event when the app comes to the foreground and a background event when it leaves it. On
 * leaving, the cached backend events, the background event with them, are uploaded.
 */
class ApplicationObserver(private val context: Context) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        AnalyticsUtil.trackEvent(context, EventName.APP_OPEN, EventCategory.APP_SESSION)
    }

    override fun onStop(owner: LifecycleOwner) {
        AnalyticsUtil.trackEvent(context, EventName.APP_BACKGROUND, EventCategory.APP_SESSION)
        AnalyticsUtil.sendAnalyticsToBe(context)
    }
}
