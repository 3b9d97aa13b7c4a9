/*
 * Lets ViewModelProvider build a FloorPlansViewModel with the supplied repository. Any other
 * requested class is rejected with IllegalArgumentException.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.data.repository.FloorPlansRepository

class FloorPlansViewModelFactory(val repository: FloorPlansRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(FloorPlansViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // This unchecked cast holds because of the assignability check above.
        return FloorPlansViewModel(repository) as T
    }
}
