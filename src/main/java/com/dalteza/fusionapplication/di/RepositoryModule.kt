/*
 * Binds eight repository interfaces to their implementations inside Hilt's ViewModel component, so
 * ViewModels and anything they inject can ask for the interface type alone.
 */
package com.dalteza.fusionapplication.di

import com.dalteza.fusionapplication.data.repository.BuildingAccessRepository
import com.dalteza.fusionapplication.data.repository.BuildingAccessRepositoryImpl
import com.dalteza.fusionapplication.data.repository.DocumentsRepository
import com.dalteza.fusionapplication.data.repository.DocumentsRepositoryImpl
import com.dalteza.fusionapplication.data.repository.LoadingBayRepository
import com.dalteza.fusionapplication.data.repository.LoadingBayRepositoryImpl
import com.dalteza.fusionapplication.data.repository.PaymentRepository
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl
import com.dalteza.fusionapplication.data.repository.TaxiRepository
import com.dalteza.fusionapplication.data.repository.TaxiRepositoryImpl
import com.dalteza.fusionapplication.data.repository.TsrRepository
import com.dalteza.fusionapplication.data.repository.TsrRepositoryImpl
import com.dalteza.fusionapplication.data.repository.VmsRepository
import com.dalteza.fusionapplication.data.repository.VmsRepositoryImpl
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * Because the module sits in ViewModelComponent, singleton-scoped classes, activities and
 * fragments cannot inject these interfaces; such a request fails at compile time as a missing
 * binding.
 */
@Module
@InstallIn(ViewModelComponent::class)
abstract class RepositoryModule {

    @Binds
    abstract fun bindDocumentsRepository(impl: DocumentsRepositoryImpl): DocumentsRepository

    @Binds
    abstract fun bindTaxiRepository(impl: TaxiRepositoryImpl): TaxiRepository

    @Binds
    abstract fun bindVmsRepository(impl: VmsRepositoryImpl): VmsRepository

    @Binds
    abstract fun bindBuildingAccessRepository(impl: BuildingAccessRepositoryImpl): BuildingAccessRepository

    @Binds
    abstract fun bindTsrRepository(impl: TsrRepositoryImpl): TsrRepository

    @Binds
    abstract fun bindPaymentRepository(impl: PaymentRepositoryImpl): PaymentRepository

    @Binds
    abstract fun bindLoadingBayRepository(impl: LoadingBayRepositoryImpl): LoadingBayRepository

    @Binds
    abstract fun bindMobileAccessRepository(impl: MobileAccessRepositoryImpl): MobileAccessRepository
}
