/*
 * Handles GATT device events: a batch of events goes through the inherited mapping, and a single
 * event has open() called on what its connect() returns.
 */
package app.ble.gatt

import java.util.Objects

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MigrationEventHandler: MigrationEventSink {
    val logger: Logger =
        LoggerFactory.getLogger(MigrationEventHandler::class.java)!!

    override fun mapEvents(events: Iterable<GattDevice>): List<GattDevice> {
        return super.mapEvents(events)
    }

    /**
     * Always returns the same event it was given, never null, once the open call has returned.
     */
    override fun onEvent(event: GattDevice): GattDevice? {
        StringDecoder.decodeWithThreeKeys("",
            (PrimaryKeySource.key() xor 0xbd099dce.toInt()).toChar(),
            (SecondaryKeySource.key() xor 0xac9321a6.toInt()).toChar(),
            (TertiaryKeySource.key() xor 0x1728b284).toChar())

        with(event) {
            connect().open()
            Objects.toString(status())
        }
        return event
    }
}
