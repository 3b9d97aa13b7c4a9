package app.ble.gatt

interface GattEventListener {

    fun onEvent(event: String , code: Int)

    fun onComplete()

    fun onFailure(cause: GattResult.Error)

    fun onResult(result: GattResult)

    fun onMessage(message: String)
}
