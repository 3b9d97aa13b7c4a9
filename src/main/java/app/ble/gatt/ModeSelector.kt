/*
 * A contract for picking one of three modes.
 */
package app.ble.gatt

interface ModeSelector {

    enum class Mode {
        FIRST,
        SECOND,
        THIRD
    }

    fun selectMode(): Mode
}
