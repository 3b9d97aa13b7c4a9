/*
 * A ViewModelProvider factory that builds GallagherSettingsViewModel with the given
 * ResourceWrapper and rejects any other requested class.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper

class GallagherSettingsViewModelFactory(
    val resourceWrapper: ResourceWrapper
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and those requests
        // get a GallagherSettingsViewModel too.
        if (modelClass.isAssignableFrom(GallagherSettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GallagherSettingsViewModel(
                resources = resourceWrapper
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
