/*
 * Reports whether location is enabled while the owner is resumed: on resume it sends the current
 * value, then registers a receiver for provider-change broadcasts that sends it again; on pause
 * the receiver is unregistered.
 */
package com.dalteza.fusionapplication.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalteza.fusionapplication.utility.extensions.isLocationEnabled

class LocationServicesObserver(
    private val context: Context,
    private val callback: (Boolean) -> Unit
) : LifecycleObserver {
    private val locationServicesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts arriving with a null context are dropped without a callback.
            context?.let {
                callback.invoke(context.isLocationEnabled())
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground(): Intent? {
        // Reporting before registering gives the callback a value even if no broadcast follows.
        callback(context.isLocationEnabled())
        return context.registerReceiver(locationServicesReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        context.unregisterReceiver(locationServicesReceiver)
    }
}
