/*
 * Reports whether the device runs below Android N and has a manufacturer or brand matching one
 * name built at runtime.
 */
package app.ble.gatt

import android.os.Build

object LegacyManufacturerCheck {
    /**
     * The value is recomputed on each read: below API 24 it compares the manufacturer and brand
     * ignoring case, and from N onward it is false.
     */
    val isLegacyManufacturer: Boolean
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val brand = listOf(Build.MANUFACTURER, Build.BRAND)
            brand.any {
                it.equals(
                    u3bau3bau3bau3bau3bau3b9u3b9.Р0420Р0420Р04200420(
                        "",
                        (u3bau3bau3bau3b6u3bau3bau3ba.ѤѤ0464Ѥ0464Ѥ0464() xor 0xac9321f7.toInt()).toChar(),
                        (u3bau3b6u3bau3bau3bau3bau3ba.ѤѤѤ0464ѤѤ0464() xor 0x9b265f8d.toInt()).toChar(),
                        (u3bau3bau3b6u3bau3bau3bau3ba.ѤѤ04640464ѤѤ0464() xor 0x1728b282).toChar()
                    ), true
                )
            }
        } else false
}
