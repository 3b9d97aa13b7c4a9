/*
 * Chooses one of three modes from the app's private shared preferences. With no usable credential
 * the result is THIRD. Otherwise ReaderStatusMatcher compares a status built from the context with
 * one built from the same preferences, and the result is FIRST on a match or SECOND otherwise. One
 * preferences instance is opened per call and passed to every check.
 */
package app.ble.gatt

import android.content.Context
import android.content.SharedPreferences
import app.ble.gatt.ModeSelector.Mode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DefaultModeSelector(private val context: Context) : ModeSelector {

    private val logger: Logger = LoggerFactory.getLogger(DefaultModeSelector::class.java)

    /**
     * The preferences are read once here, so the credential test and the matcher both see the same
     * instance.
     */
    override fun selectMode(): Mode {
        val sp = preferencesFor(context)

        return if (this.hasCredential(sp)) {
            if (ReaderStatusMatcher.check(
                    createReaderStatus(),
                    createPrefsStatus(sp),
                    sp
                )
            ) Mode.FIRST else Mode.SECOND
        } else {
            Mode.THIRD
        }
    }

    /**
     * The file name is built at runtime from two computed characters, and MODE_PRIVATE restricts
     * the file to this app.
     */
    private fun preferencesFor(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            u3bau3bau3bau3bau3bau3b9u3b9.Р04200420РР04200420(
                "",
                (u3bau3b6u3b6u3bau3bau3bau3ba.Ѥ0464Ѥ04640464Ѥ0464() xor 0xbd099da6.toInt()).toChar(),
                (u3bau3b6u3b6u3bau3bau3bau3ba.Ѥ0464Ѥ04640464Ѥ0464() xor 0xbd099d4b.toInt()).toChar()
            ), Context.MODE_PRIVATE
        )
    }

    /**
     * Each call returns a new status object wrapping a new ContextSource for the stored context.
     */
    fun createReaderStatus(): ReaderStatus {
        return ContextReaderStatus(ContextSource(context))
    }

    fun createPrefsStatus(sp: SharedPreferences): ReaderStatus {
        return PrefsReaderStatus(sp)
    }

    /**
     * True only when the first key holds a string and the second key holds none; if both are set,
     * the result is false.
     */
    private fun hasCredential(sp: SharedPreferences): Boolean {

        val credStored = (sp.getString(
            u3bau3bau3bau3bau3bau3b9u3b9.Р04200420РР04200420(
                "",
                (u3bau3b6u3b6u3bau3bau3bau3ba.Ѥ0464Ѥ04640464Ѥ0464() xor 0xbd099d21.toInt()).toChar(),
                (u3bau3b6u3b6u3bau3bau3bau3ba.Ѥ0464Ѥ04640464Ѥ0464() xor 0xbd099d4f.toInt()).toChar()
            ), null
        ) != null)

        // The && skips the second lookup when no credential string is stored.
        return (credStored && sp.getString(
            u3bau3bau3bau3bau3bau3b9u3b9.Р04200420РР04200420(
                "",
                (u3bau3b6u3bau3bau3bau3bau3ba.ѤѤѤ0464ѤѤ0464() xor 0x9b265f90.toInt()).toChar(),
                (u3bau3b6u3b6u3bau3bau3bau3ba.Ѥ0464Ѥ04640464Ѥ0464() xor 0xbd099d4c.toInt()).toChar()
            ), null
        ) == null)
    }
}
