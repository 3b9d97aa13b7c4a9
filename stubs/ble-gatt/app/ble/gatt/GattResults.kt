// Stand-in for the missing result types of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no
// registry serves): only what the app.ble.gatt files call.
package app.ble.gatt

/** A result of a GATT operation; [GattDevice] is the one kind of it the layer hands to listeners. */
interface GattResult {
    enum class Error {
        EXCEPTION,
        TIMEOUT,
        DISCONNECTED
    }

    fun status(): Any?
}

/** A result tied to the device connection it came from. */
abstract class GattDevice : GattResult {
    enum class Event {
        MIGRATION_INCOMPLETE,
        MIGRATION_FAILED
    }

    /** A failure reported to [GattEventListener.onFailure]. */
    class Error(val kind: GattResult.Error, val message: String?)

    /** The link to the device a result belongs to. */
    class Connection {
        var isOpen: Boolean = false
            private set

        fun open(): Connection {
            isOpen = true
            return this
        }

        fun disconnect() {
            isOpen = false
        }
    }

    val connection: Connection = Connection()

    fun connect(): Connection = connection
}

/** A result made of a kind (an event or an error) and named values. */
open class BaseResult(val kind: Any, vararg entries: Pair<String, Any?>) : GattDevice() {
    val values: Map<String, Any?> = linkedMapOf(*entries)

    override fun status(): Any? = kind

    override fun toString(): String = "$kind $values"
}

object ExceptionWrapper {
    @JvmStatic
    fun wrap(e: Exception): Any = "${e.javaClass.name}: ${e.message}"
}

fun Int.format(): String = String.format("0x%08X", this)
