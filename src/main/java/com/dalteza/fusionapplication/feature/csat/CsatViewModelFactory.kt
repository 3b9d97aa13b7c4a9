/*
 * Builds CsatViewModel with its question response and repository, constructor arguments that the
 * default ViewModel provider cannot supply.
 */
package com.dalteza.fusionapplication.feature.csat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse
import com.dalteza.fusionapplication.data.repository.CsatRepository

class CsatViewModelFactory(
    private val csatQuestionResponse: CsatQuestionResponse,
    private val repository: CsatRepository = CsatRepository()
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom accepts CsatViewModel or any of its supertypes, such as ViewModel. Any
     * other class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CsatViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CsatViewModel(csatQuestionResponse, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
