/*
 * Builds TsrRequestViewModel instances for Dagger from three providers: a TsrRepository, a
 * BuildingDataModel and a ResourceProvider. create only wraps the providers and resolves nothing;
 * get asks each provider for a value and passes the values to newInstance in constructor order.
 */
package com.dalteza.fusionapplication.feature.tsr.request;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TsrRequestViewModel_Factory implements Factory<TsrRequestViewModel> {
  private final Provider<TsrRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public TsrRequestViewModel_Factory(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
    this.resourcesProvider = resourcesProvider;
  }

  // Calls every provider on each call, so each get returns a new view model; whether its
  // dependencies are shared depends on how those providers are scoped.
  @Override
  public TsrRequestViewModel get() {
    return newInstance(repositoryProvider.get(), buildingDataModelProvider.get(), resourcesProvider.get());
  }

  public static TsrRequestViewModel_Factory create(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new TsrRequestViewModel_Factory(repositoryProvider, buildingDataModelProvider, resourcesProvider);
  }

  // Constructs the view model directly from ready values without any provider, keeping the
  // argument order of the TsrRequestViewModel constructor.
  public static TsrRequestViewModel newInstance(TsrRepository repository,
      BuildingDataModel buildingDataModel, ResourceProvider resources) {
    return new TsrRequestViewModel(repository, buildingDataModel, resources);
  }
}
