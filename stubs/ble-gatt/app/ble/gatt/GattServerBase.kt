// Stand-in for the GATT server base of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no registry
// serves): only what BleGattServer calls. The readers that connect to it are devices; GattServerCallback forwards
// the platform's server callbacks to BleGattServer.
package app.ble.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.SessionState
import java.util.UUID

/**
 * GattServerCallback hands the platform's server callbacks to BleGattServer. On connect it calls
 * connect, on disconnect onDisconnected, and on MTU changes requestMtu. Write values go to
 * sendData. A descriptor write equal to ENABLE_NOTIFICATION_VALUE subscribes and any other value
 * unsubscribes. Reads are answered GATT_SUCCESS with no value. Until bind is called, sendResponse
 * is skipped. UuidFactory puts an id into a template UUID: create puts it in the first 32 bits and
 * createAlt in the last 32.
 */
class GattConfig(private val autoConnect: Boolean = false) {
    fun autoConnect(): Boolean = autoConnect
}

class DeviceInfo(private val address: String, val name: String?) {
    var isSubscribed: Boolean = false

    fun address(): String = address
}

/** One reader connected to the phone's GATT server: APDUs in, responses out. */
interface DeviceLink {
    val response: ByteArray
    fun hasResponse(): Boolean
    fun requestMtu(mtu: Int)
    fun sendNotify()
    fun notifyCharacteristic(data: ByteArray)
    fun disconnect()
    fun isAllowed(info: DeviceInfo): Boolean
}

/** What the server tells its owner. */
interface ConnectHandler {
    fun onStateChanged(state: SessionState)
    fun checkAddress(address: String): Boolean
    fun createLink(info: DeviceInfo): DeviceLink?
    fun onServerClosed()
    fun onServerStarted()
    fun onDisconnect(info: DeviceInfo, state: SessionState)
}

class ServerSettings(val connectHandler: ConnectHandler)

/** Service ids and the UUID templates the server builds its services from. */
class GattProfile(
    private val services: List<Int>,
    private val serviceId: String,
    private val charId: String,
    private val descId: String
) {
    fun services(): Iterable<Int> = services
    fun serviceId(): String = serviceId
    fun charId(): String = charId
    fun descId(): String = descId
}

object UuidFactory {
    /** The template UUID with [id] in its first 32 bits. */
    @JvmStatic
    fun create(template: String, id: Int): UUID {
        val base = UUID.fromString(template)
        return UUID((base.mostSignificantBits and 0xFFFFFFFFL) or (id.toLong() shl 32), base.leastSignificantBits)
    }

    /** The template UUID with [id] in its last 32 bits. */
    @JvmStatic
    fun createAlt(template: String, id: Int): UUID {
        val base = UUID.fromString(template)
        return UUID(base.mostSignificantBits, (base.leastSignificantBits and -0x100000000L) or (id.toLong() and 0xFFFFFFFFL))
    }
}

abstract class BaseGattServer(
    protected val config: GattConfig,
    protected val context: Context,
    settings: ServerSettings,
    private val profile: GattProfile
) {
    protected val connectHandler: ConnectHandler = settings.connectHandler
    protected val bluetoothManager: BluetoothManager
        get() = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    protected fun createProfile(): GattProfile = profile

    fun stop() {
        close()
    }

    abstract fun start(): Boolean
    abstract fun close(): Boolean
    abstract fun onTimeout(invalidate: Boolean)
    abstract fun notifyCharacteristic(address: String, data: ByteArray): Boolean
}

class GattServerCallback(
    private val config: GattConfig,
    private val server: BleGattServer,
    private val onServiceAdded: Runnable
) : BluetoothGattServerCallback() {
    private var gattServer: BluetoothGattServer? = null

    fun bind(gattServer: BluetoothGattServer) {
        this.gattServer = gattServer
    }

    override fun onServiceAdded(status: Int, service: BluetoothGattService?) {
        onServiceAdded.run()
    }

    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            server.connect(device)
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            server.onDisconnected(device)
        }
    }

    override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
        server.requestMtu(device, mtu)
    }

    override fun onCharacteristicReadRequest(
        device: BluetoothDevice, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic
    ) {
        gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null)
        server.onRead(device)
    }

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice, requestId: Int, characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray
    ) {
        if (responseNeeded) {
            gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null)
        }
        server.sendData(device, value)
    }

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice, requestId: Int, descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray
    ) {
        if (responseNeeded) {
            gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null)
        }
        if (value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            server.onSubscribe(device, descriptor)
        } else {
            server.onUnsubscribe(device)
        }
    }
}
