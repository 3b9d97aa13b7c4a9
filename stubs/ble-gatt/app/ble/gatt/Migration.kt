// Stand-in for the migration types of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no registry
// serves): only what MigrationManager and MigrationEventHandler call.
package app.ble.gatt

import com.assaabloy.mobilekeys.api.MobileKeysCallback

class MigrationItem(val name: String, private val state: State) {
    enum class State {
        PENDING,
        READY,
        DONE,
        FAILED
    }

    fun state(): State = state
}

object MigrationItemText {
    @JvmStatic
    fun format(item: MigrationItem): String = "${item.name} (${item.state()})"
}

interface MigrationOutcome

class MigrationSuccessOutcome(val success: Boolean) : MigrationOutcome

class MigrationCallbackOutcome(val callback: MobileKeysCallback) : MigrationOutcome

interface MigrationTask {
    fun migrate(): MigrationOutcome
}

class MigrationIncomplete(failed: List<String>) : BaseResult(GattDevice.Event.MIGRATION_INCOMPLETE, "failed" to failed)

interface MigrationEventSink {
    fun mapEvents(events: Iterable<GattDevice>): List<GattDevice> = events.mapNotNull { onEvent(it) }

    fun onEvent(event: GattDevice): GattDevice?
}
