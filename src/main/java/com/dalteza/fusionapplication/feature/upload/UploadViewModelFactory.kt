/*
 * Lets a ViewModelProvider build UploadViewModel with a given repository. Any other requested
 * class throws IllegalArgumentException.
 */
package com.dalteza.fusionapplication.feature.upload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UploadViewModelFactory(val repository: UploadRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(
                UploadViewModel::class.java
            )
        ) {
            // This unchecked cast holds because modelClass was just checked to accept
            // UploadViewModel.
            UploadViewModel(repository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
