// Stand-in for the reader link of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no registry
// serves): what BleGattServer hands a connected reader's APDUs to. Each APDU goes to the phone's SEOS applet
// through SeosReaderConnection, and its answer is the response the server notifies back. A reader is allowed
// only when a session on the applet opens (the phone carries a key). A transaction that fails is reported by
// SeosReaderConnection on the applet's event bus.
package app.ble.gatt

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.StatusWord

class SeosDeviceLink(mobileKeys: MobileKeys) : DeviceLink, ReaderCallback {
    private val connection = SeosReaderConnection(mobileKeys, this)
    private var pending: ByteArray? = null
    private var last: ByteArray? = null

    /** True once the reader read data past the applet's selection: the credential, which opens the door. */
    var credentialRead: Boolean = false
        private set

    override val response: ByteArray
        get() = pending!!.also { pending = null }

    override fun hasResponse(): Boolean = pending != null

    override fun requestMtu(mtu: Int) {}

    override fun sendNotify() {
        pending = null
    }

    override fun notifyCharacteristic(data: ByteArray) {
        val answer = connection.transmit(data)
        if (answer.status == StatusWord.NO_ERROR && answer.bytes.size > 2 && !ApduCommand.parse(data).isSelectAid()) {
            credentialRead = true
        }
        last = answer.bytes
        pending = answer.bytes
    }

    override fun disconnect() {
        connection.close()
    }

    override fun isAllowed(info: DeviceInfo): Boolean = try {
        connection.openSession()
        true
    } catch (e: ReaderException) {
        false
    }

    override fun readResult(): Any? = last
}
