package com.dallanex.kastlesdk

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.splash.StartPath
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.robolectric.Shadows.shadowOf

/**
 * Door readers and locks near the phone. They are devices: each advertises its designator to the phone's
 * Bluetooth LE scans and answers a GATT connection as the real one does. A Dallanex reader offers its credential
 * service and takes the card credential written to it; an Allegion lock challenges the phone, checks the AUTH
 * answer against its tour key and token, then takes the CONFIG record or the UNLOCK command.
 */
object NearbyReaders {
    private val CREDENTIAL_SERVICE = UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81810")
    private val CREDENTIAL = UUID.fromString("41fb60a1-d4d0-4ae9-8cbb-b62b5ae81811")
    private val LOCK_SERVICE = UUID.fromString("6e400001-0000-4000-8000-00805f9b34fb")
    private val LOCK_RX = UUID.fromString("6e400002-0000-4000-8000-00805f9b34fb")
    private val LOCK_TX = UUID.fromString("6e400003-0000-4000-8000-00805f9b34fb")

    /**
     * The Bluetooth stack's thread: connections, notifications and the answers to the phone's GATT calls arrive on
     * it one after another, after the call that caused them has returned.
     */
    private val radio = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()) {
        Thread(it, "nearby-readers").apply { isDaemon = true }
    }

    /** The phone as its user keeps it: Bluetooth on, nearby devices and location (all the time) allowed. */
    fun readyPhone() {
        shadowOf(adapter()).setEnabled(true)
        shadowOf(StartPath.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Ends a test: the screens closed, then the SDK's BLE engine, process-wide as the app's observers are, stopped once
     * the readers' last GATT events are handled.
     */
    fun leave() {
        StartPath.closeAll()
        quiet()
        DallanexUtils.closeBLE()
    }

    /** Waits (at most 10 s) until the GATT events of the sessions under way have all been handled. */
    fun quiet() {
        var rounds = 500
        while ((radio.queue.isNotEmpty() || radio.activeCount > 0) && rounds-- > 0) Thread.sleep(20)
    }

    /** The phone's GATT callback called as the stack calls it: on the stack's thread, not inside the phone's call. */
    private fun deliverLater(gatt: BluetoothGatt) {
        val app = shadowOf(gatt).gattCallback
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
                radio.execute { app.onConnectionStateChange(g, status, newState) }
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = radio.execute { app.onServicesDiscovered(g, status) }
            // a write is confirmed once it has gone over the air: a connection interval later
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
                radio.execute { Thread.sleep(15); app.onCharacteristicWrite(g, c, status) }
            @Deprecated("Deprecated in Java")
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = radio.execute { app.onCharacteristicChanged(g, c) }
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = radio.execute { app.onMtuChanged(g, mtu, status) }
        })
    }

    open class Device(val device: BluetoothDevice) {
        /** GATT sessions the phone opened with this device. */
        @Volatile var connections = 0
    }

    class Reader(device: BluetoothDevice) : Device(device) {
        /** What the phone wrote to the credential characteristic, one entry a session. */
        val credentials = CopyOnWriteArrayList<ByteArray>()
    }

    class Lock(device: BluetoothDevice) : Device(device) {
        /** Whether each AUTH the phone sent was right (its card, the challenge under the tour key, a tour token). */
        val authentications = CopyOnWriteArrayList<Boolean>()
        val configurations = CopyOnWriteArrayList<ByteArray>()
        /** Whether each UNLOCK the phone sent carried the toured card. */
        val unlocks = CopyOnWriteArrayList<Boolean>()
    }

    private fun adapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /** A Dallanex reader advertising [designator] at [rssi]. */
    fun reader(designator: String, address: String, rssi: Int): Reader {
        val reader = Reader(adapter().getRemoteDevice(address))
        shadowOf(reader.device).setGattConnectionInterceptor { gatt ->
            reader.connections++
            deliverLater(gatt)
            val credential = object : BluetoothGattCharacteristic(CREDENTIAL, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                override fun setValue(value: ByteArray?): Boolean {
                    value?.let { reader.credentials.add(it.clone()) }
                    return super.setValue(value)
                }
            }
            shadowOf(gatt).addDiscoverableService(BluetoothGattService(CREDENTIAL_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                addCharacteristic(credential)
            })
            radio.execute { Thread.sleep(50); gatt.connect() }
        }
        advertise(reader.device, designator, rssi)
        return reader
    }

    /**
     * An Allegion lock advertising [designator], toured with [tempKeyHex]: it sends a challenge once the phone
     * listens, answers 0 to a right AUTH (else 1), 0 to the CONFIG record that follows (no answer unless it
     * [configures]), and to an UNLOCK 0 when it [opens] for the toured card (else 1).
     */
    fun lock(designator: String, address: String, rssi: Int, tempKeyHex: String, cardHex: String, tokenHex: String, opens: Boolean = true,
             configures: Boolean = true): Lock {
        val lock = Lock(adapter().getRemoteDevice(address))
        shadowOf(lock.device).setGattConnectionInterceptor { gatt ->
            lock.connections++
            deliverLater(gatt)
            val tx = BluetoothGattCharacteristic(LOCK_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
            val challenge = ByteArray(16) { (it * 7 + lock.connections).toByte() }
            val received = ArrayList<ByteArray>()
            fun notify(value: ByteArray) = radio.execute {
                Thread.sleep(100)
                tx.value = value
                shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, tx)
            }
            val rx = object : BluetoothGattCharacteristic(LOCK_RX, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                override fun setValue(value: ByteArray?): Boolean {
                    value?.let { received.add(it.clone()); onReceived(lock, received, challenge, tempKeyHex, cardHex, tokenHex, opens, configures, ::notify) }
                    return super.setValue(value)
                }
            }
            shadowOf(gatt).addDiscoverableService(BluetoothGattService(LOCK_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                addCharacteristic(rx)
                addCharacteristic(tx)
            })
            shadowOf(gatt).allowCharacteristicNotification(tx)
            radio.execute {
                Thread.sleep(50)
                gatt.connect()
                notify(challenge)
            }
        }
        advertise(lock.device, designator, rssi)
        return lock
    }

    /**
     * AUTH: 4-byte header, data, 2-byte CRC. CONFIG: 20-byte header holding the length, 20-byte chunks, CRC. UNLOCK:
     * header 80000205, the card, CRC.
     */
    private fun onReceived(lock: Lock, received: List<ByteArray>, challenge: ByteArray, tempKeyHex: String, cardHex: String,
                           tokenHex: String, opens: Boolean, configures: Boolean, notify: (ByteArray) -> Unit) {
        if (received.size == 3 && received[0].size == 4) {
            val aes = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(hex(tempKeyHex), "AES")) }
            val right = received[1].contentEquals(hex(cardHex) + aes.doFinal(challenge) + hex(tokenHex))
            lock.authentications.add(right)
            notify(byteArrayOf(if (right) 0 else 1))
        } else if (received.size == 6 && received[3].contentEquals(hex("80000205"))) {
            val right = received[4].contentEquals(hex(cardHex))
            lock.unlocks.add(right)
            notify(byteArrayOf(if (opens && right) 0 else 1))
        } else if (received.size > 4 && received[3].size == 20) {
            val length = (received[3][0].toInt() and 0xff) or ((received[3][1].toInt() and 0xff) shl 8)
            val chunks = (length + 19) / 20
            if (received.size == 4 + chunks + 1) {
                lock.configurations.add(received.subList(4, 4 + chunks).reduce { a, b -> a + b }.copyOf(length))
                if (configures) notify(byteArrayOf(0))
            }
        }
    }

    private fun advertise(device: BluetoothDevice, name: String, rssi: Int) {
        val nameBytes = name.toByteArray()
        val record = ScanRecord.parseFromBytes(byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes)
        shadowOf(adapter().bluetoothLeScanner).addScanResult(ScanResult(device, record, rssi, System.nanoTime()))
    }

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
