/*
 * Pairs a provideSettings flag with an optional callback; the class only holds them and never runs
 * the callback.
 */
package com.dalteza.fusionapplication.data.model

import kotlin.jvm.JvmField

data class NetworkConnectionSettingParam(
        @JvmField
        val provideSettings: Boolean,
        @JvmField
        val preLaunchSettings: PreLaunchSettingsAction?
) {

    interface PreLaunchSettingsAction {
        fun action()
    }

}
