/*
 * A closed set of launch outcomes, where the walkthrough and registration cases carry a
 * ClientModel and Home and AppConfiguration carry nothing.
 */
package com.dalteza.fusionapplication.feature.splash

import com.dalteza.fusionapplication.data.model.ClientModel
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughViewModel

import java.util.ArrayList

sealed class LaunchState {
    data class Walkthrough(val walkThrough: ArrayList<WalkthroughViewModel>, val model : ClientModel) : LaunchState()
    data class Registration(val model: ClientModel) : LaunchState()
    /**
     * These are singleton objects because they hold no data.
     */
    object Home : LaunchState()
    object AppConfiguration : LaunchState()
}
