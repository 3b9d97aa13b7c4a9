/*
 * Turns Bluetooth adapter state into State callbacks while the owning lifecycle is resumed. On
 * ON_RESUME it reports the current adapter state once and registers a receiver for
 * ACTION_STATE_CHANGED. On ON_PAUSE it unregisters that receiver, so the two events must come in
 * pairs.
 */
package com.dalteza.fusionapplication.utility

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dalteza.fusionapplication.feature.mobileaccess.model.State

class BluetoothObserver(private val context: Context, private val callback: (state: State) -> Unit) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground(): Intent? {
        // The as? cast and the adapter lookup give null when there is no BluetoothManager or
        // adapter. In that case no initial state is reported, but the receiver is still
        // registered.
        val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        bluetoothAdapter?.let {
            callback.invoke(if(it.isEnabled) State.STATE_ON else State.STATE_OFF)
        }

        return context.registerReceiver(bleBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        context.unregisterReceiver(bleBroadcastReceiver)
    }

    private val bleBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            with(intent) {
                if (this?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    // Only the final STATE_OFF and STATE_ON values reach the callback.
                    // Transitional values such as STATE_TURNING_ON, and the -1 default for a
                    // missing extra, match no branch and are ignored.
                    val state = getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    when (state) {
                        BluetoothAdapter.STATE_OFF -> {
                            callback.invoke(State.STATE_OFF)
                        }
                        BluetoothAdapter.STATE_ON -> {
                            callback.invoke(State.STATE_ON)
                        }
                    }
                }
            }
        }
    }
}
