/*
 * Receives GATT events, messages, completion, failure and device results.
 */
package app.ble.gatt

interface GattEventListener {

    fun onEvent(event: String , code: Int)

    fun onComplete()

    fun onFailure(error: GattDevice.Error)

    fun onResult(device: GattDevice)

    fun onMessage(message: String)
}
