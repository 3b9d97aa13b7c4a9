package app.ble.gatt

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.mobilekeys.common.tools.HexUtils
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.SeosApduFactory
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.util.SeosConstants
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.Closeable

/**
 * Processes APDU commands by delegating to the SEOS implementation.
 */
class SeosReaderConnection(private val mobileKeys: MobileKeys, private val callback: ReaderCallback) : CardReader, CardChannel, Closeable {

    private var session: ReaderSession? = null
    private var opened = false
    private val logger: Logger = LoggerFactory.getLogger(SeosReaderConnection::class.java)


    override fun close() {
        closeSession()
    }

    /**
     * Schedule Readback.
     */
    fun scheduleReadback() {
        mobileKeys.scheduleReadback()
    }

    /**
     * Open a reader session.
     * After this method is called you can start transmitting APDUs.
     * You must call [closeSession] when your reader no longer needs the
     * SEOS service.
     *
     */
    @Throws(ReaderException::class)
    fun openSession() {

        if (opened) return

        try {
            session = mobileKeys.openReaderSession()
            opened = true
        } catch (e: MobileKeysException) {
            val status = StatusWord.UNKNOWN
            val message = StringCipher.decryptWithTwoKeys("",
                    (XorKeyPoolB.nextKey() xor 0x1728b2b1).toChar(),
                    (XorKeyPoolB.nextKey() xor 0x1728b282).toChar())
            throw ReaderException(message, e, status)
        } catch (e: RuntimeException) {
            val status = StatusWord.UNKNOWN
            val message = StringCipher.decryptWithTwoKeys("",
                    (XorKeyPoolA.nextKey() xor 0xbd099df7.toInt()).toChar(),
                    (XorKeyPoolB.nextKey() xor 0x1728b28f).toChar())
            throw ReaderException(message, e, status)
        }
    }

    class TransmitResponse(val bytes: ByteArray, val status: StatusWord)

    /**
     * Transmit an APDU command coded as described in ISO 7816-4.
     * @param bytes the bytes representing the ADPU to send to SEOS Access.
     * @return the ADPU from SEOS Access coded as described in ISO 7816-4.
     */
    @Throws(ReaderException::class)
    fun transmit(bytes: ByteArray): TransmitResponse {

        // Evaluated for logging only; the results are not used.
        StringCipher.decryptWithTwoKeys("",
                (XorKeyPoolA.nextKey() xor 0xbd099d88.toInt()).toChar(),
                (XorKeyPoolA.nextKey() xor 0xbd099d48.toInt()).toChar())
        HexUtils.toHex(bytes)

        val session = session ?: throw ReaderException(StringCipher.decryptWithTwoKeys("",
                (XorKeyPoolB.nextKey() xor 0x1728b285).toChar(),
                (XorKeyPoolB.nextKey() xor 0x1728b281).toChar()), StatusWord.FILE_NOT_FOUND)

        try {
            val command = ApduCommand.parse(bytes)

            var result: ApduResult
            if (command.isSelectAid()) {

                val incomingAid = command.data
                if (!AidSelector.isSeosAid(incomingAid)) {

                    // Only send 6A82 when selecting another applet.
                    HexUtils.toHex(incomingAid)
                    val status = StatusWord.FILE_NOT_FOUND
                    return TransmitResponse(status.toBytes(), status)
                }

                val select = SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid())
                result = session.process(select)

                if (result.status() == StatusWord.NO_ERROR) {
                    // Return the selectAppResponse.
                    result = AidSelector.selectSeosAppResult(incomingAid)
                }
            } else {
                result = session.process(command)
            }

            // Evaluated for logging only; the results are not used.
            StringCipher.decryptWithThreeKeys("",
                    (XorKeyPoolB.nextKey() xor 0x1728b28f).toChar(),
                    (XorKeyPoolC.nextKey() xor 0xac9321e8.toInt()).toChar(),
                    (XorKeyPoolD.nextKey() xor 0x9b265f0b.toInt()).toChar())
            result.toHexString()
            return TransmitResponse(result.toBytes(), result.status())
        } catch (e: RuntimeException) {
            HexUtils.toHex(bytes)
            // Report the failure and answer with an error status instead of throwing.
            (mobileKeys as EventBusProvider).eventBus().post(CardTransactionException(callback, e))
            val status = StatusWord.WRONG_LENGTH
            return TransmitResponse(status.toBytes(), status)
        }
    }

    fun closeSession() {
        session?.close()
        mobileKeys.scheduleReadback()
    }

    override fun transceive(command: ByteArray): ByteArray {
        try {
            return transmit(command).bytes
        } catch (e: ReaderException) {
            throw ReaderRuntimeException(e.message)
        }
    }

    override fun getMaxCommandLength(): Int {
        return 0
    }

    override fun isOpen(): Boolean {
        return session?.isSessionOpen() ?: false
    }

    override fun activate(): ByteArray? {
        try {
            openSession()
        } catch (e: ReaderException) {
            throw ReaderRuntimeException(e.message)
        }
        return null
    }

    override fun getStatusText(): String? {
        return null
    }

    override fun needsReopen(): Boolean {
        return !isOpen() && opened
    }

    override fun duplicate(): CardReader {
        return SeosReaderConnection(mobileKeys, callback)
    }

}
