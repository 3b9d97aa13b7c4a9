// Stand-in for the card-reader types of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no
// registry serves): only what SeosReaderConnection calls.
package app.ble.gatt

import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.util.SeosConstants

interface CardChannel {
    fun transceive(command: ByteArray): ByteArray
    fun isOpen(): Boolean
}

interface CardReader {
    fun transceive(command: ByteArray): ByteArray
    fun getMaxCommandLength(): Int
    fun isOpen(): Boolean
    fun activate(): ByteArray?
    fun getStatusText(): String?
    fun needsReopen(): Boolean
    fun duplicate(): CardReader
}

interface ReaderCallback {
    fun readResult(): Any?
}

interface EventBusProvider {
    interface Bus {
        fun post(event: Any)
    }

    fun eventBus(): Bus
}

class CardTransactionException(val callback: ReaderCallback, e: RuntimeException) : RuntimeException(e)

class ReaderRuntimeException(message: String?) : RuntimeException(message)

object AidSelector {
    @JvmStatic
    fun isSeosAid(aid: ByteArray): Boolean = aid.contentEquals(SeosConstants.getSeosAppletAid())

    /** The select answer for [aid]: an FCI template (6F) holding the AID (84), status 9000. */
    @JvmStatic
    fun selectSeosAppResult(aid: ByteArray): ApduResult {
        val fci = byteArrayOf(0x6F, (aid.size + 2).toByte(), 0x84.toByte(), aid.size.toByte()) + aid
        return ApduResult(fci, StatusWord.NO_ERROR)
    }
}
