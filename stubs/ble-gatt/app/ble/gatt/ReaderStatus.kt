// Stand-in for the reader-status types of the com.assaabloy BLE layer (app.ble.gatt, part of a vendor AAR no
// registry serves): only what DefaultModeSelector and KeyStoreLoader call.
package app.ble.gatt

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import java.security.KeyStore

interface ReaderStatus {
    fun value(): String?
}

class ContextSource(private val context: Context) {
    /** "on" when the phone's Bluetooth adapter is enabled, else "off". */
    fun bluetoothState(): String {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return if (manager?.adapter?.isEnabled == true) "on" else "off"
    }
}

class ContextReaderStatus(private val source: ContextSource) : ReaderStatus {
    override fun value(): String = source.bluetoothState()
}

class PrefsReaderStatus(private val prefs: SharedPreferences) : ReaderStatus {
    override fun value(): String? = prefs.getString(KEY, null)

    companion object {
        const val KEY = "reader_status"
    }
}

object ReaderStatusMatcher {
    /** The stored status matches the live one; a missing stored status matches nothing. */
    @JvmStatic
    fun check(live: ReaderStatus, stored: ReaderStatus, prefs: SharedPreferences): Boolean {
        val saved = stored.value() ?: prefs.getString(PrefsReaderStatus.KEY, null) ?: return false
        return saved == live.value()
    }
}

/** The phone's keystore (a device), loaded. */
class KeyStoreProvider {
    companion object {
        fun keyStoreFrom(companion: Companion): KeyStore =
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }
}
