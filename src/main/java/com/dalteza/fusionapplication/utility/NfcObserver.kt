/*
 * Reports NFC on/off state while the owner is resumed: on resume it sends the adapter's current
 * state, then registers for adapter-state broadcasts; on pause it unregisters. Both paths feed the
 * same callback.
 */
package com.dalteza.fusionapplication.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalteza.fusionapplication.feature.mobileaccess.model.State

class NfcObserver(
    private val context: Context,
    private val callback: (State) -> Unit
) : LifecycleObserver {
    private val nfcBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && NfcAdapter.ACTION_ADAPTER_STATE_CHANGED == intent.action) {
                // Only STATE_OFF and STATE_ON reach the callback; transitional states and a
                // missing extra (-1) are ignored.
                when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1)) {
                    NfcAdapter.STATE_OFF -> callback(State.STATE_OFF)
                    NfcAdapter.STATE_ON -> callback(State.STATE_ON)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground(): Intent? {
        // On a device without an NFC adapter no initial state is sent, though the receiver is
        // still registered.
        NfcAdapter.getDefaultAdapter(context)?.let {
            callback(if (it.isEnabled) State.STATE_ON else State.STATE_OFF)
        }
        return context.registerReceiver(nfcBroadcastReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        context.unregisterReceiver(nfcBroadcastReceiver)
    }
}
