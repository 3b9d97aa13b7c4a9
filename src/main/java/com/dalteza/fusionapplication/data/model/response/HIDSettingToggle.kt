/*
 * Maps a settings text key to one of three toggle states.
 */
package com.dalteza.fusionapplication.data.model.response

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class HIDSettingToggle(@JvmField val key: String) {
    ENABLED("enable"),
    DISABLED("disable"),
    USER("user");

    companion object {
        @JvmStatic
        fun fromString(text: String?): HIDSettingToggle = HIDSettingToggle.values().find {
            it.key.equals(text, ignoreCase = true)
        } ?: USER
    }
}
