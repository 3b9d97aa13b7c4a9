/*
 * Runs an Android GATT server that serves a single BLE peer at a time and routes that peer's
 * events to a per-device link supplied by connectHandler. start() opens the platform server and
 * registers one primary service per profile service id, blocking on a semaphore after each
 * addService until the server callback signals that the service was added. connect() admits one
 * device after address and link checks and stores it in the shared connection field. Each later
 * event handler looks up that one session and ignores any device whose address differs, and every
 * state change goes through setState to connectHandler. Notifications only go out after
 * onSubscribe has recorded the service and characteristic UUIDs, and close() or onTimeout() clear
 * the session.
 */
package app.ble.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.common.tools.HexUtils
import java.util.UUID
import java.util.concurrent.Semaphore
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Keeps at most one DeviceSession in connection, and every event handler compares the calling
 * device's address against it before acting.
 */
class BleGattServer(
    config: GattConfig,
    context: Context,
    settings: ServerSettings,
    profile: GattProfile
) : BaseGattServer(config, context, settings, profile) {

    /**
     * Groups the info, platform device and link of the admitted peer. Because it is a data class,
     * resetSession can swap only the device through copy(), and the same info and link objects
     * carry over.
     */
    data class DeviceSession(
        val info: DeviceInfo,
        val device: BluetoothDevice,
        val link: DeviceLink
    )

    private val logger: Logger = LoggerFactory.getLogger(BleGattServer::class.java)!!

    /**
     * Non-null only between a successful start() and close(). Methods that need the server return
     * early, or return false, while it is null.
     */
    private var gattServer: BluetoothGattServer? = null
    /**
     * Holds the last state passed to setState. onDisconnected reports this value to connectHandler
     * before overwriting it with DISCONNECTED, so the handler learns how the session ended.
     */
    private var sessionState: SessionState = SessionState.CLOSED

    /**
     * The single admitted peer. Null means no session, and while it is set, connect() cancels any
     * other device that tries to connect.
     */
    private var connection: DeviceSession? = null
    /**
     * Set only by onSubscribe from the subscribed descriptor and cleared by close().
     * notifyCharacteristic uses it together with serviceUuid to find the characteristic to notify
     * on.
     */
    private var characteristicUuid: UUID? = null
    /**
     * Holds the callback created by start() until close() clears it.
     */
    private var gattCallback: GattServerCallback? = null
    /**
     * Set alongside characteristicUuid in onSubscribe. The UUIDs built inside start() are locals
     * that shadow these fields and do not set them.
     */
    private var serviceUuid: UUID? = null

    /**
     * Routes every state change through here so connectHandler sees each transition in the order
     * it happens.
     */
    private fun setState(newState: SessionState) {
        sessionState = newState
        connectHandler.onStateChanged(newState)
    }

    /**
     * Returns the current session only if one exists and its device has the same address as the
     * caller's device. Otherwise it logs an error and calls onError. Because onError returns
     * Nothing, it cannot complete normally, so this method either returns a matching session or
     * does not return at all.
     */
    private fun checkSession(
        errorTag: String,
        device: BluetoothDevice,
        onError: () -> Nothing
    ): DeviceSession {
        // A missing session takes the same exit as a mismatched device, after its own log line.
        val session = connection ?: run {
            logger.error(StringDecoder.decodeB("",
                (XorKeyPoolC.nextKey() xor 0x9b265fb7.toInt()).toChar(),
                (XorKeyPoolC.nextKey() xor 0x9b265f0a.toInt()).toChar())
            )
            onError()
        }

        // Matches peers by their address string, not by object identity. A different
        // BluetoothDevice instance for the same peer therefore still counts as the session device.
        if (device.address != session.device.address) {
            logger.error(
                StringDecoder.decodeA("",
                    (XorKeyPoolA.nextKey() xor 0xbd099dd5.toInt()).toChar(),
                    (XorKeyPoolA.nextKey() xor 0xbd099d1d.toInt()).toChar(),
                    (XorKeyPoolD.nextKey() xor 0xac93210a.toInt()).toChar()
                )
                        + "${device.address}"
                        + StringDecoder.decodeB("",
                    (XorKeyPoolB.nextKey() xor 0x1728b27a).toChar(),
                    (XorKeyPoolA.nextKey() xor 0xbd099d48.toInt()).toChar()
                )
                        + StringDecoder.decodeA("",
                    (XorKeyPoolA.nextKey() xor 0xbd099d5d.toInt()).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f69.toInt()).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f09.toInt()).toChar()
                )
                        + session.device.address
            )
            onError()
        }

        return session
    }

    /**
     * Stores a copy of the session that holds the latest BluetoothDevice instance passed in by an
     * event. The copy is shallow, so the same info object, with its subscription flag, and the
     * same link carry over unchanged.
     */
    private fun resetSession(session: DeviceSession, device: BluetoothDevice) {
        connection = session.copy(device = device)
    }

    // Sends the link's pending response if it has one, otherwise the session goes back to receiving
    private fun handleLinkResponse(link: DeviceLink, address: String) {
        // TRANSMIT is reported before the notification is sent. The Boolean from
        // notifyCharacteristic is not checked, so the state stays TRANSMIT even when the send is
        // refused, for example when the peer has not subscribed.
        if (link.hasResponse()) {
            setState(SessionState.TRANSMIT)
            val response: ByteArray = link.response
            notifyCharacteristic(address, response)
        } else {
            setState(SessionState.RECEIVE)
        }
    }

    /**
     * Admits a device as the single session. The order of the checks is: no server or the same
     * address already connected means a silent return; otherwise the platform connect is issued
     * first, so each later rejection can cancel it through error(). Only after the address check,
     * the busy check and the link checks all pass are connection and CONNECTED set.
     */
    fun connect(device: BluetoothDevice) {
        // Before start() or after close() there is no server, so the call does nothing.
        val server = gattServer ?: return

        // Returning before server.connect keeps a repeat event for the current peer from
        // rebuilding its session or link.
        if (connection?.device?.address == device.address) {
            // ignore reconnect
            return
        }

        // The false argument is autoConnect, which asks the platform for a direct connection
        // rather than a background one.
        server.connect(device, false)

        // Logs the message and cancels only this device's connection. The stored session, if any,
        // is left untouched.
        fun error(message: String) {
            logger.error(message)
            server.cancelConnection(device)
        }

        // rejected address: disconnect
        if (!connectHandler.checkAddress(device.address)) {
            error(
                StringDecoder.decodeA("",
                    (XorKeyPoolA.nextKey() xor 0xbd099d3a.toInt()).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f8a.toInt()).toChar(),
                    (XorKeyPoolB.nextKey() xor 0x1728b281).toChar()
                )
                        + device.address
                        + StringDecoder.decodeB("",
                    (XorKeyPoolA.nextKey() xor 0xbd099d03.toInt()).toChar(),
                    (XorKeyPoolA.nextKey() xor 0xbd099d4b.toInt()).toChar()
                )
                        + StringDecoder.decodeB("",
                    (XorKeyPoolC.nextKey() xor 0x9b265f6f.toInt()).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f0d.toInt()).toChar()
                )
                        + device.address
            )
            return
        }

        // A non-null session here always belongs to a different address, because the same address
        // already returned above. The new device is cancelled, so the first peer keeps the server
        // until it disconnects or times out.
        connection.also {
            if (it != null) {
                error(
                    StringBuilder()
                        .append(
                            StringDecoder.decodeA("",
                                (XorKeyPoolD.nextKey() xor 0xac932114.toInt()).toChar(),
                                (XorKeyPoolB.nextKey() xor 0x1728b2ca).toChar(),
                                (XorKeyPoolA.nextKey() xor 0xbd099d4d.toInt()).toChar()
                            )
                        )
                        .append(it.device.address)
                        .append(
                            StringDecoder.decodeB("",
                                (XorKeyPoolA.nextKey() xor 0xbd099da6.toInt()).toChar(),
                                (XorKeyPoolA.nextKey() xor 0xbd099d4c.toInt()).toChar()
                            )
                        )
                        .append(
                            StringDecoder.decodeA("",
                                (XorKeyPoolB.nextKey() xor 0x1728b256).toChar(),
                                (XorKeyPoolC.nextKey() xor 0x9b265f05.toInt()).toChar(),
                                (XorKeyPoolB.nextKey() xor 0x1728b286).toChar()
                            )
                        )
                        .append(device.address)
                        .toString()
                )
                return
            }

            logger.debug(
                StringBuilder()
                    .append(
                        StringDecoder.decodeA("",
                            (XorKeyPoolD.nextKey() xor 0xac93217e.toInt()).toChar(),
                            (XorKeyPoolD.nextKey() xor 0xac93218c.toInt()).toChar(),
                            (XorKeyPoolC.nextKey() xor 0x9b265f08.toInt()).toChar()
                        )
                    )
                    .append(device.address)
                    .toString()
            )
        }

        // Describes the peer by its address and name. The address is what notifyCharacteristic
        // later compares against through info.address().
        val info = DeviceInfo(
            device.address,
            device.name
        )

        // connectHandler can refuse the peer by returning no link, and the link itself can refuse
        // it through isAllowed. Either way the device is cancelled and connection stays null.
        val link = connectHandler.createLink(info)
        if (link == null || !link.isAllowed(info)) {
            error(
                StringBuilder()
                    .append(
                        StringDecoder.decodeB("",
                            (XorKeyPoolB.nextKey() xor 0x1728b2d9).toChar(),
                            (XorKeyPoolC.nextKey() xor 0x9b265f07.toInt()).toChar()
                        )
                    )
                    .append(info.address())
                    .toString()
            )
            return
        }

        // Stored only after every check has passed. From here on, all event handlers accept only
        // this device's address.
        connection = DeviceSession(
            info = info,
            device = device,
            link = link
        )
        setState(SessionState.CONNECTED)
    }

    /**
     * Does work only while a server is open. It closes the platform server, clears the server,
     * both UUIDs, the callback and the session, then tells connectHandler. It returns true even
     * when nothing was open, so repeated calls are harmless. sessionState keeps its last value,
     * and the link is not told to disconnect here.
     */
    override fun close(): Boolean {
        gattServer?.also {
            logger.debug(
                StringBuilder()
                    .append(
                        StringDecoder.decodeB("",
                            (XorKeyPoolC.nextKey() xor 0x9b265fe9.toInt()).toChar(),
                            (XorKeyPoolB.nextKey() xor 0x1728b284).toChar()
                        )
                    )
                    .append(it.hashCode().format())
                    .toString()
            )

            it.close()
            gattServer = null
            characteristicUuid = null
            serviceUuid = null
            gattCallback = null
            connection = null
            connectHandler.onServerClosed()
        }
        return true
    }

    /**
     * Forwards a negotiated MTU to the session's link, but only for the session device. A missing
     * session or a different address is just logged.
     */
    fun requestMtu(device: BluetoothDevice, mtu: Int) {
        logger.error(StringDecoder.decodeA("",
            (XorKeyPoolB.nextKey() xor 0x1728b206).toChar(),
            (XorKeyPoolB.nextKey() xor 0x1728b22f).toChar(),
            (XorKeyPoolB.nextKey() xor 0x1728b282).toChar()
        ))

        connection.let { session ->
            if (session == null) {
                logger.error(StringDecoder.decodeA("",
                    (XorKeyPoolB.nextKey() xor 0x1728b2c1).toChar(),
                    (XorKeyPoolD.nextKey() xor 0xac93214d.toInt()).toChar(),
                    (XorKeyPoolD.nextKey() xor 0xac93210c.toInt()).toChar()
                ))
                return
            }

            if (device.address == session.device.address) {
                // Refreshes the stored device before the link sees the new MTU, so both work from
                // the same peer instance.
                resetSession(session, device)
                session.link.requestMtu(mtu)
                return
            } else {
                logger.error(
                    StringDecoder.decodeB("",
                        (XorKeyPoolA.nextKey() xor 0xbd099d21.toInt()).toChar(),
                        (XorKeyPoolB.nextKey() xor 0x1728b281).toChar()
                    )
                            + device.address
                            + StringDecoder.decodeA("",
                        (XorKeyPoolD.nextKey() xor 0xac932117.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d41.toInt()).toChar(),
                        (XorKeyPoolB.nextKey() xor 0x1728b287).toChar()
                    )
                            + StringDecoder.decodeA("",
                        (XorKeyPoolD.nextKey() xor 0xac932128.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099dfa.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d4c.toInt()).toChar()
                    )
                            + session.device.address
                )
            }
        }
    }

    /**
     * With an open server and a live session, it cancels the platform connection and runs the
     * normal disconnect path. When invalidate is true it also calls stop(), whether or not a
     * session existed.
     */
    override fun onTimeout(invalidate: Boolean) {
        gattServer?.also {
            connection?.also { session ->
                logger.error(
                    StringBuilder()
                        .append(
                            StringDecoder.decodeB("",
                                (XorKeyPoolC.nextKey() xor 0x9b265f1e.toInt()).toChar(),
                                (XorKeyPoolD.nextKey() xor 0xac93210e.toInt()).toChar()
                            )
                        )
                        .append(session.device.address)
                        .toString()
                )
                it.cancelConnection(session.device)
                // TIMEOUT is set before onDisconnected, so the state that onDisconnected passes to
                // connectHandler.onDisconnect is TIMEOUT rather than the previous state.
                // onDisconnected then moves the state to DISCONNECTED and clears connection
                // itself.
                setState(SessionState.TIMEOUT)
                onDisconnected(session.device)
                connection = null
            }
        }
        if (invalidate) {
            stop()
        }
    }

    /**
     * Handles bytes received from the session device. It calls the link's sendNotify, refreshes
     * the stored device, hands the bytes to the link, and then either notifies a pending response
     * or returns to RECEIVE. Bytes from a device other than the session device, or bytes that
     * arrive with no session, are logged and dropped.
     */
    fun sendData(device: BluetoothDevice, data: ByteArray) {
        logger.trace(
            StringDecoder.decodeB("",
                (XorKeyPoolB.nextKey() xor 0x1728b263).toChar(),
                (XorKeyPoolA.nextKey() xor 0xbd099d42.toInt()).toChar()
            )
        )

        connection.let { session ->
            if (session == null) {
                logger.error(StringDecoder.decodeB("",
                    (XorKeyPoolD.nextKey() xor 0xac9321d1.toInt()).toChar(),
                    (XorKeyPoolD.nextKey() xor 0xac93210f.toInt()).toChar()
                ))
                return
            }

            if (device.address == session.device.address) {
                session.link.sendNotify()
                resetSession(session, device)
                logger.debug(
                    StringBuilder()
                        .append(
                            StringDecoder.decodeB("",
                                (XorKeyPoolD.nextKey() xor 0xac93211b.toInt()).toChar(),
                                (XorKeyPoolD.nextKey() xor 0xac932109.toInt()).toChar()
                            )
                        )
                        .append(HexUtils.toHex(data))
                        .append(
                            StringDecoder.decodeA("",
                                (XorKeyPoolA.nextKey() xor 0xbd099d4d.toInt()).toChar(),
                                (XorKeyPoolB.nextKey() xor 0x1728b25f).toChar(),
                                (XorKeyPoolD.nextKey() xor 0xac932108.toInt()).toChar()
                            )
                        )
                        .append(device.address)
                        .toString()
                )

                // The link receives the bytes before handleLinkResponse asks it whether a response
                // is pending.
                session.link.notifyCharacteristic(data)
                handleLinkResponse(session.link, device.address)
            } else {
                logger.error(
                    StringDecoder.decodeA("",
                        (XorKeyPoolC.nextKey() xor 0x9b265f97.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d31.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d4d.toInt()).toChar()
                    )
                            + device.address
                            + StringDecoder.decodeA("",
                        (XorKeyPoolD.nextKey() xor 0xac932144.toInt()).toChar(),
                        (XorKeyPoolD.nextKey() xor 0xac932123.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f09.toInt()).toChar()
                    )
                            + StringDecoder.decodeB("",
                        (XorKeyPoolD.nextKey() xor 0xac932187.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f06.toInt()).toChar()
                    )
                            + session.device.address
                )
            }
        }
    }

    /**
     * Returns true only when a server is open, a session exists, the address equals the session's
     * info address and the peer has subscribed. In that case it returns the platform's result. Any
     * failed guard returns false. The returns inside also and let exit this method directly,
     * because those functions are inline.
     */
    override fun notifyCharacteristic(address: String, data: ByteArray): Boolean {
        gattServer
            ?.also { server ->
                connection
                    ?.let { session ->
                        if (session.info.address() != address) {
                            return false
                        }

                        if (!session.info.isSubscribed) {
                            return false
                        }

                        // Looks the characteristic up by the UUIDs that onSubscribe recorded, so
                        // notifications go out on whichever service the peer subscribed to.
                        val characteristic: BluetoothGattCharacteristic = server
                            .getService(serviceUuid)
                            .getCharacteristic(characteristicUuid)

                        // The payload is written onto the server's characteristic object before
                        // the send, because notifyCharacteristicChanged sends the value held
                        // there.
                        characteristic.value = data

                        // Passing false for confirm sends a notification, which the peer does not
                        // acknowledge, rather than an indication.
                        return server.notifyCharacteristicChanged(
                            session.device,
                            characteristic,
                            false
                        )
                    }
            }

        return false
    }

    /**
     * Builds the profile, opens the platform server with a callback holding the release signal,
     * and adds one primary service per profile service id. After each addService, the calling
     * thread blocks until the callback releases a permit, so the release must come from another
     * thread. It returns true after connectHandler.onServerStarted, or false if the platform gave
     * no server.
     */
    override fun start(): Boolean {
        val gattProfile = createProfile()

        // The semaphore starts with zero permits, so each acquire blocks until a matching release
        // arrives. For example, a profile with two service ids makes two addService calls and
        // needs two releases before start() can return.
        val sema = Semaphore(0)

        // released by the server callback; each addService() below waits for it
        class ServiceAddedSignal : Runnable {
            override fun run() {
                sema.release()
            }
        }

        // starting the server
        val callback = GattServerCallback(config, this, ServiceAddedSignal())
        gattCallback = callback
        // openGattServer can return null, for example while Bluetooth is off. In that case
        // gattServer stays unset and start() returns false.
        bluetoothManager
            .openGattServer(context, callback)
            .also { server ->
                if (server != null) {
                    gattServer = server

                    logger.debug(
                        StringBuilder()
                            .append(StringDecoder.decodeA("",
                                (XorKeyPoolB.nextKey() xor 0x1728b2c1).toChar(),
                                (XorKeyPoolB.nextKey() xor 0x1728b2d4).toChar(),
                                (XorKeyPoolC.nextKey() xor 0x9b265f0e.toInt()).toChar()
                            ))
                            .append(server.hashCode().format())
                            .toString()
                    )

                    // Each service id produces its own service UUID through create and its own
                    // characteristic UUID through createAlt. The descriptor UUID comes from the
                    // profile and is the same for every service.
                    gattProfile.services().forEach { serviceId ->
                        val serviceUuid: UUID =
                            UuidFactory.create(gattProfile.serviceId(), serviceId)
                        val characteristicUuid: UUID = UuidFactory.createAlt(
                            gattProfile.charId(),
                            serviceId
                        )
                        val descriptorUuid =
                            UUID.fromString(gattProfile.descId())
                        logger.debug(
                            StringDecoder.decodeB("",
                                (XorKeyPoolD.nextKey() xor 0xac93212d.toInt()).toChar(),
                                (XorKeyPoolC.nextKey() xor 0x9b265f07.toInt()).toChar()
                            )
                                    + serviceUuid.toString()
                        )
                        logger.debug(
                            StringDecoder.decodeA("",
                                (XorKeyPoolA.nextKey() xor 0xbd099d12.toInt()).toChar(),
                                (XorKeyPoolA.nextKey() xor 0xbd099dbe.toInt()).toChar(),
                                (XorKeyPoolC.nextKey() xor 0x9b265f0c.toInt()).toChar()
                            )
                                    + characteristicUuid.toString()
                        )
                        logger.debug(
                            StringDecoder.decodeB("",
                                (XorKeyPoolB.nextKey() xor 0x1728b20f).toChar(),
                                (XorKeyPoolA.nextKey() xor 0xbd099d4c.toInt()).toChar()
                            )
                                    + descriptorUuid.toString()
                        )

                        callback.bind(server)

                        // The descriptor can be read and written and starts with the
                        // enable-notification value.
                        val descriptor =
                            BluetoothGattDescriptor(
                                descriptorUuid,
                                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                            )
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE

                        // Offers write-without-response and notify, but no read property. Incoming
                        // data arrives without acknowledgement, and replies leave as
                        // notifications.
                        val characteristic = BluetoothGattCharacteristic(
                            characteristicUuid,
                            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
                        )
                        characteristic.writeType =
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        characteristic.addDescriptor(descriptor)
                        val service =
                            BluetoothGattService(
                                serviceUuid,
                                BluetoothGattService.SERVICE_TYPE_PRIMARY
                            )
                        service.addCharacteristic(characteristic)
                        server.addService(service)
                        // Waits here until the callback has run ServiceAddedSignal for this
                        // service, so services are registered one after another.
                        sema.acquire()
                    }

                    // Reported only after every service in the profile has been added.
                    connectHandler.onServerStarted()

                    return true
                }
            }

        return false
    }

    /**
     * For the session device, it reports the disconnect to connectHandler, disconnects the link,
     * sets DISCONNECTED and clears the session, so connect() will accept a new peer. An event for
     * a different address is logged and the current session is kept.
     */
    fun onDisconnected(device: BluetoothDevice) {
        logger.error(StringDecoder.decodeA("",
            (XorKeyPoolC.nextKey() xor 0x9b265fee.toInt()).toChar(),
            (XorKeyPoolA.nextKey() xor 0xbd099df4.toInt()).toChar(),
            (XorKeyPoolC.nextKey() xor 0x9b265f08.toInt()).toChar()
        ))

        connection.let {
            if (it == null) {
                logger.error(StringDecoder.decodeA("",
                    (XorKeyPoolC.nextKey() xor 0x9b265f38.toInt()).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f21.toInt()).toChar(),
                    (XorKeyPoolA.nextKey() xor 0xbd099d4c.toInt()).toChar()
                ))
                return
            }

            if (device.address == it.device.address) {
                // Runs before setState, so connectHandler receives the state the session ended in,
                // such as SUBSCRIBED or TIMEOUT, not DISCONNECTED.
                connectHandler.onDisconnect(it.info, sessionState)
                it.link.disconnect()
                setState(SessionState.DISCONNECTED)
                connection = null
            } else {
                logger.error(
                    StringDecoder.decodeA("",
                        (XorKeyPoolA.nextKey() xor 0xbd099d74.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f23.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f0b.toInt()).toChar()
                    )
                            + device.address
                            + StringDecoder.decodeA("",
                        (XorKeyPoolD.nextKey() xor 0xac932164.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d0f.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f0f.toInt()).toChar()
                    )
                            + StringDecoder.decodeA("",
                        (XorKeyPoolB.nextKey() xor 0x1728b28e).toChar(),
                        (XorKeyPoolD.nextKey() xor 0xac932114.toInt()).toChar(),
                        (XorKeyPoolD.nextKey() xor 0xac932108.toInt()).toChar()
                    )
                            + it.device.address
                )
            }
        }
    }

    /**
     * For the session device, it marks the peer as subscribed and records the UUIDs of the
     * descriptor's characteristic and service. notifyCharacteristic depends on both. With two
     * services, a subscription on the second one sends all later notifications through the second.
     */
    fun onSubscribe(device: BluetoothDevice, descriptor: BluetoothGattDescriptor) {
        logger.debug(StringDecoder.decodeA("",
            (XorKeyPoolD.nextKey() xor 0xac93215a.toInt()).toChar(),
            (XorKeyPoolB.nextKey() xor 0x1728b266).toChar(),
            (XorKeyPoolA.nextKey() xor 0xbd099d4a.toInt()).toChar()
        ))

        connection.let { session ->
            if (session == null) {
                logger.error(StringDecoder.decodeB("",
                    (XorKeyPoolB.nextKey() xor 0x1728b2f8).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f0b.toInt()).toChar()
                ))
                return
            }

            if (device.address == session.device.address) {
                // The flag is set on the shared info object, so it survives the copy made by
                // resetSession below.
                session.info.isSubscribed = true
                characteristicUuid = descriptor.characteristic.uuid
                serviceUuid = descriptor.characteristic.service.uuid
                setState(SessionState.SUBSCRIBED)
                resetSession(session, device)
                return
            } else {
                logger.error(
                    StringDecoder.decodeB("",
                        (XorKeyPoolA.nextKey() xor 0xbd099d88.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d4a.toInt()).toChar()
                    )
                            + device.address
                            + StringDecoder.decodeB("",
                        (XorKeyPoolA.nextKey() xor 0xbd099d21.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d4a.toInt()).toChar()
                    )
                            + StringDecoder.decodeB("",
                        (XorKeyPoolA.nextKey() xor 0xbd099db7.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f0d.toInt()).toChar()
                    )
                            + session.device.address
                )
            }
        }
    }

    /**
     * For the session device, it refreshes the stored device and then either sends the link's
     * pending response as a notification or moves the state to RECEIVE. Other addresses are only
     * logged.
     */
    fun onRead(device: BluetoothDevice) {
        logger.error(
            device.address
                    + StringDecoder.decodeB(
                "",
                (XorKeyPoolC.nextKey() xor 0x9b265fb8.toInt()).toChar(),
                (XorKeyPoolC.nextKey() xor 0x9b265f06.toInt()).toChar()
            )
        )

        connection.let {
            if (it == null) {
                logger.error(StringDecoder.decodeB("",
                    (XorKeyPoolC.nextKey() xor 0x9b265f54.toInt()).toChar(),
                    (XorKeyPoolC.nextKey() xor 0x9b265f09.toInt()).toChar()
                ))
                return
            }

            if (device.address == it.device.address) {
                resetSession(it, device)
                handleLinkResponse(it.link, device.address)
                return
            } else {
                logger.error(
                    StringDecoder.decodeA("",
                        (XorKeyPoolB.nextKey() xor 0x1728b269).toChar(),
                        (XorKeyPoolB.nextKey() xor 0x1728b25d).toChar(),
                        (XorKeyPoolB.nextKey() xor 0x1728b284).toChar()
                    )
                            + device.address
                            + StringDecoder.decodeB("",
                        (XorKeyPoolA.nextKey() xor 0xbd099d3d.toInt()).toChar(),
                        (XorKeyPoolB.nextKey() xor 0x1728b287).toChar()
                    )
                            + StringDecoder.decodeA("",
                        (XorKeyPoolA.nextKey() xor 0xbd099df7.toInt()).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f80.toInt()).toChar(),
                        (XorKeyPoolD.nextKey() xor 0xac93210a.toInt()).toChar()
                    )
                            + it.device.address
                )
            }
        }
    }

    /**
     * For the session device, it clears the subscription flag, so notifyCharacteristic returns
     * false from then on. It also reports UNSUBSCRIBED. The recorded UUIDs stay set until the next
     * subscribe or close().
     */
    fun onUnsubscribe(device: BluetoothDevice) {
        logger.error(StringDecoder.decodeA("",
            (XorKeyPoolA.nextKey() xor 0xbd099d5d.toInt()).toChar(),
            (XorKeyPoolC.nextKey() xor 0x9b265f06.toInt()).toChar(),
            (XorKeyPoolB.nextKey() xor 0x1728b284).toChar()
        ))

        connection.let {
            if (it == null) {
                logger.error(StringDecoder.decodeB("",
                    (XorKeyPoolB.nextKey() xor 0x1728b2fe).toChar(),
                    (XorKeyPoolA.nextKey() xor 0xbd099d4e.toInt()).toChar()
                ))
                return
            }

            if (device.address == it.device.address) {
                it.info.isSubscribed = false
                resetSession(it, device)
                setState(SessionState.UNSUBSCRIBED)
                return
            } else {
                logger.error(
                    StringDecoder.decodeB("",
                        (XorKeyPoolB.nextKey() xor 0x1728b2da).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f09.toInt()).toChar()
                    )
                            + device.address
                            + StringDecoder.decodeB("",
                        (XorKeyPoolD.nextKey() xor 0xac932121.toInt()).toChar(),
                        (XorKeyPoolD.nextKey() xor 0xac932101.toInt()).toChar()
                    )
                            + StringDecoder.decodeA("",
                        (XorKeyPoolB.nextKey() xor 0x1728b225).toChar(),
                        (XorKeyPoolC.nextKey() xor 0x9b265f93.toInt()).toChar(),
                        (XorKeyPoolA.nextKey() xor 0xbd099d4f.toInt()).toChar()
                    )
                            + it.device.address
                )
            }
        }
    }

}
