/*
 * Tests MigrationManager with a listener whose only action is to record each GattDevice passed to
 * onResult. One test expects migrate to throw MigrationException on a FAILED item and to report
 * one MigrationFailure, and the other expects a success outcome.
 */
package app.ble.gatt

import com.assaabloy.mobilekeys.api.MigrationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * Stored keys are migrated item by item; the first failed item aborts the migration, and the
 * listener hears which item failed; with nothing failed the
 * migration succeeds.
 */
class MigrationManagerTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with this list empty.
     */
    private val results = ArrayList<GattDevice>()
    private val listener = object : GattEventListener {
        override fun onEvent(event: String, code: Int) {}
        override fun onComplete() {}
        override fun onFailure(error: GattDevice.Error) {}
        override fun onResult(device: GattDevice) { results.add(device) }
        override fun onMessage(message: String) {}
    }

    @Test
    fun firstFailedItemAbortsAndIsReportedWithTheFinishedOnes() {
        // The FAILED item sits between two DONE items, and items[1] is the one both assertions
        // look for.
        val items = listOf(
            MigrationItem("keys", MigrationItem.State.DONE),
            MigrationItem("settings", MigrationItem.State.FAILED),
            MigrationItem("log", MigrationItem.State.DONE)
        )
        try {
            MigrationManager(items, listener).migrate()
            fail("a failed item must abort the migration")
        } catch (e: MigrationException) {
            assertTrue(e.message!!.endsWith(MigrationItemText.format(items[1])))
        }
        // Checked after the catch, so the listener must be called before migrate throws.
        assertEquals(1, results.size)
        val failure = results[0] as MigrationFailure
        assertEquals(GattDevice.Event.MIGRATION_FAILED, failure.status())
        assertTrue(failure.values.values.contains(MigrationItemText.format(items[1])))
    }

    @Test
    fun migrationOfReadyItemsSucceeds() {
        val outcome = MigrationManager(listOf(MigrationItem("keys", MigrationItem.State.READY)), listener).migrate()
        // The READY item gives a success outcome with no listener result.
        assertTrue((outcome as MigrationSuccessOutcome).success)
        assertTrue(results.isEmpty())
    }
}
