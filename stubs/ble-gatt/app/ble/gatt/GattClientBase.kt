// Stand-in for the GATT client base of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no registry
// serves): only what BleGattClient calls.
package app.ble.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.util.UuidPair

class GattServiceContext(val name: String)

class GattTimeouts(val connectMillis: Long, val transactionMillis: Long) {
    enum class Policy {
        RETRY,
        FAIL
    }
}

/** Forwards connection and status changes to its client. */
open class GattCallback(private val client: GattClientBase) : BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        client.onStatusChanged(status)
        client.onConnectionChanged(gatt, newState)
    }
}

abstract class GattClientBase(
    protected val context: Context,
    protected val config: GattConfig,
    protected val uuids: Map<Int, UuidPair>,
    protected val serviceContext: GattServiceContext,
    protected val timeout: GattTimeouts,
    protected val options: GattTimeouts.Policy
) {
    /** Connects to [device] with a callback that reports back here. */
    fun open(device: BluetoothDevice): BluetoothGatt? = connect(device, GattCallback(this))

    abstract fun onConnectionChanged(gatt: BluetoothGatt, state: Int)
    abstract fun onStatusChanged(status: Int)
    abstract fun connect(device: BluetoothDevice, callback: GattCallback): BluetoothGatt?
    abstract fun shouldReconnect(gatt: BluetoothGatt): Boolean
}
