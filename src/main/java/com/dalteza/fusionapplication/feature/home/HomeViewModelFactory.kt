/*
 * Lets ViewModelProvider build HomeViewModel from the three repositories and the CbreConfig held
 * here, passing the same instances to each model it creates.
 */
package com.dalteza.fusionapplication.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.repository.AppMenuRepository
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.data.repository.HomeRepository

class HomeViewModelFactory(
    private val homeRepository: HomeRepository,
    private val appMenuRepository: AppMenuRepository,
    private val buildingRepository: BuildingRepository,
    val cbreConfig: CbreConfig
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts HomeViewModel or any supertype of it, such as ViewModel itself,
        // and a HomeViewModel is returned in each case.
        return if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            HomeViewModel(
                homeRepository,
                appMenuRepository,
                buildingRepository,
                cbreConfig
            ) as T
        } else {
            // Any other requested class is rejected, so this factory serves only HomeViewModel.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
