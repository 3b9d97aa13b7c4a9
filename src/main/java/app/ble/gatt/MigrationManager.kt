/*
 * Walks the migration items in order and branches on each item's state, collecting the DONE items
 * as formatted text. A FAILED item, or an ApiException while handling an item, goes to
 * failMigration, which reports a MigrationFailure and then throws. Only a run that passes every
 * item sends the MigrationIncomplete report and returns an outcome.
 */
package app.ble.gatt

import com.assaabloy.mobilekeys.api.MigrationException
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.internal.util.ApiException

import org.slf4j.LoggerFactory

class MigrationManager(
    private val items: List<MigrationItem>,
    private val listener: GattEventListener? = null,
    private val callback: MobileKeysCallback? = null
): MigrationTask {
    private val logger = LoggerFactory.getLogger(MigrationManager::class.java)!!

    override fun migrate(): MigrationOutcome {
        items.size
        StringDecoder.decodeWithTwoKeys("",
            (TertiaryKeySource.key() xor 0x1728b249).toChar(),
            (TertiaryKeySource.key() xor 0x1728b282).toChar())

        val failedMigrations = mutableListOf<String>()

        items.forEach { item ->
            StringBuilder(StringDecoder.decodeWithThreeKeys("",
                (PrimaryKeySource.key() xor 0xbd099df5.toInt()).toChar(),
                (TertiaryKeySource.key() xor 0x1728b2b0).toChar(),
                (TertiaryKeySource.key() xor 0x1728b281).toChar()))
                .append(MigrationItemText.format(item))
            try {
                // READY items, and any state not listed below, add nothing to the collected list.
                when (item.state()) {
                    MigrationItem.State.READY -> {
                        StringDecoder.decodeWithThreeKeys("",
                            (PrimaryKeySource.key() xor 0xbd099d8a.toInt()).toChar(),
                            (SecondaryKeySource.key() xor 0xac9321b9.toInt()).toChar(),
                            (TertiaryKeySource.key() xor 0x1728b281).toChar())
                        MigrationItemText.format(item)
                    }
                    // The list named failedMigrations holds DONE items, so [DONE a, DONE b, READY
                    // c] leaves it as [a, b].
                    MigrationItem.State.DONE -> {
                        failedMigrations.add(MigrationItemText.format(item))
                    }
                    MigrationItem.State.FAILED -> {
                        // Passes on the items collected so far, so [DONE a, FAILED b] gives the
                        // listener MigrationFailure([a], b) and ends the loop.
                        failMigration(failedMigrations, MigrationItemText.format(item), null)
                    }
                    else -> {
                        // we do nothing
                    }
                }
            } catch (e: ApiException) {
                // An ApiException from state() or format() takes the same path and is kept as the
                // cause.
                failMigration(failedMigrations, MigrationItemText.format(item), e)
            }
        }

        // Reached only when no item failed; the report is sent whenever at least one DONE item was
        // collected.
        if (failedMigrations.isNotEmpty()) {
            listener?.onResult(MigrationIncomplete(failedMigrations))
        }

        // Without a callback, the result is MigrationSuccessOutcome(true).
        return callback?.let { MigrationCallbackOutcome(it) } ?: MigrationSuccessOutcome(true)
    }

    /**
     * The Nothing return type means every call ends by throwing, so the when branch that calls it
     * yields no value.
     */
    private fun failMigration(
        finishedMigrations: List<String>,
        currentFailId: String,
        e: ApiException?
    ): Nothing {
        StringDecoder.decodeWithThreeKeys("",
            (SecondaryKeySource.key() xor 0xac9321ee.toInt()).toChar(),
            (PrimaryKeySource.key() xor 0xbd099d77.toInt()).toChar(),
            (SecondaryKeySource.key() xor 0xac93210d.toInt()).toChar())
        StringDecoder.decodeWithTwoKeys("",
            (QuaternaryKeySource.key() xor 0x9b265fa9.toInt()).toChar(),
            (PrimaryKeySource.key() xor 0xbd099d4c.toInt()).toChar())

        listener?.onResult(MigrationFailure(finishedMigrations, currentFailId))
        // We abort on first error
        if (e != null) {
            // The message ends with the failing item's text, and any ApiException is attached as
            // the cause.
            throw MigrationException(StringDecoder.decodeWithTwoKeys("",
                (PrimaryKeySource.key() xor 0xbd099d2d.toInt()).toChar(),
                (TertiaryKeySource.key() xor 0x1728b286).toChar()) + currentFailId, e)
        } else {
            throw MigrationException(StringDecoder.decodeWithTwoKeys("",
                (TertiaryKeySource.key() xor 0x1728b293).toChar(),
                (TertiaryKeySource.key() xor 0x1728b287).toChar()) + currentFailId)
        }
    }
}
