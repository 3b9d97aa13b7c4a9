/*
 * Opens a GATT connection to a device using the configured auto-connect flag and the given
 * callback. Before returning the connection, it looks up a method on the connection object by a
 * name built at run time and calls it. Reconnection is refused for every connection, and
 * connection-change events are ignored.
 */
package app.ble.gatt

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@TargetApi(19)
open class BleGattClient(context: Context, config: GattConfig, uuids: Map<Int,UuidPair>, serviceContext: GattServiceContext, timeout: GattTimeouts,
                    options: GattTimeouts.Policy) : GattClientBase(context, config, uuids, serviceContext, timeout, options) {
    private val log: Logger = LoggerFactory.getLogger(BleGattClient::class.java)
    /** Called directly after connection; invokes a hidden method of the GATT object by reflection. **/
    private fun refreshGattCache(gatt: BluetoothGatt) {
        // The name is assembled from masked character values. getMethod only finds a public method
        // that takes no parameters.
        val methodName = StringDecoder.decodeB("",
                (SecondaryMask.value() xor 0xac9321df.toInt()).toChar(),
                (QuaternaryMask.value() xor 0x1728b28f).toChar())
        try {
            // The return value is ignored.
            val method = gatt.javaClass.getMethod(methodName)
            method.invoke(gatt)
        } catch (e: Exception) {
        }

    }

    override fun onConnectionChanged(gatt: BluetoothGatt, state: Int) {

    }

    override fun onStatusChanged(status: Int) {

        // The decoded string is discarded, so status changes have no other effect.
        StringDecoder.decodeB("",
                (SecondaryMask.value() xor 0xac93210c.toInt()).toChar(),
                (PrimaryMask.value() xor 0xbd099d48.toInt()).toChar())
    }

    override fun connect(device: BluetoothDevice, callback: GattCallback): BluetoothGatt? {
        val gatt: BluetoothGatt = device.connectGatt(context, config.autoConnect(), callback)
        refreshGattCache(gatt)
        return gatt
    }

    override fun shouldReconnect(gatt: BluetoothGatt): Boolean {
        // Always answers no, whatever the connection.
        return false
    }

}
