/*
 * Builds GallagherRegistrationViewModel for a ViewModelProvider and passes on the ResourceWrapper
 * it was given.
 */
package com.dalteza.fusionapplication.feature.gallagher.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper

class GallagherRegistrationViewModelFactory(val resourceWrapper: ResourceWrapper) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself, and any other requested class ends in
        // the exception below.
        if (modelClass.isAssignableFrom(GallagherRegistrationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GallagherRegistrationViewModel(
                resourceWrapper
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
