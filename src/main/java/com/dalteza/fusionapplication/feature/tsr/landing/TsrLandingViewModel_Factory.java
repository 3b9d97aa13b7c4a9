/*
 * Dagger factory for TsrLandingViewModel that holds one provider per constructor argument. On each
 * get it asks both providers for a value and calls the constructor. create wraps two providers
 * into a factory, and newInstance builds the view model from already resolved instances.
 */
package com.dalteza.fusionapplication.feature.tsr.landing;

import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.repository.TsrRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TsrLandingViewModel_Factory implements Factory<TsrLandingViewModel> {
  private final Provider<TsrRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  public TsrLandingViewModel_Factory(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
  }

  @Override
  public TsrLandingViewModel get() {
    // The providers are queried on every call, so whether the repository and building model are
    // shared depends on their bindings' scopes, not on this factory.
    return newInstance(repositoryProvider.get(), buildingDataModelProvider.get());
  }

  public static TsrLandingViewModel_Factory create(
      Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider) {
    return new TsrLandingViewModel_Factory(repositoryProvider, buildingDataModelProvider);
  }

  public static TsrLandingViewModel newInstance(TsrRepository repository,
      BuildingDataModel buildingDataModel) {
    return new TsrLandingViewModel(repository, buildingDataModel);
  }
}
