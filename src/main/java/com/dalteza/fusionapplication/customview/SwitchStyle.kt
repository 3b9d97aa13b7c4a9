/*
 * Maps stored integer codes to switch styles. fromInt returns the constant whose code matches and
 * falls back to SETTING for any unknown code, so 1 gives PROFILE and 5 gives SETTING.
 */
package com.dalteza.fusionapplication.customview

enum class SwitchStyle(val typeInt: Int) {
    SETTING(0),
    PROFILE(1);

    companion object {
        fun fromInt(type: Int): SwitchStyle {
            SwitchStyle.values().forEach {
                if (it.typeInt == type) {
                    return it
                }
            }
            return SETTING
        }
    }

}
