/*
 * A GattEventListener that ignores every callback except onResult, where it closes the reported
 * device's connection.
 */
package app.ble.gatt

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LoggingGattEventListener : GattEventListener {
    private val logger: Logger = LoggerFactory.getLogger(LoggingGattEventListener::class.java)
    override fun onEvent(event: String, code: Int) {
        // nop
    }

    override fun onFailure(error: GattDevice.Error) {
        // nop
    }

    /**
     * Disconnects as soon as a result arrives, so no result keeps its connection open.
     */
    override fun onResult(device: GattDevice) {
        device.connection.disconnect()
    }

    override fun onMessage(message: String) {
        // nop
    }

    override fun onComplete() {
        // nop
    }

}
