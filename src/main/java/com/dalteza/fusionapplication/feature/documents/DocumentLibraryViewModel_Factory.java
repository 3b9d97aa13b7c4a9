/*
 * Builds DocumentLibraryViewModel instances for the dependency-injection graph from three
 * providers: a DocumentsRepository, a ResourceProvider and a BuildingDataModel. The graph obtains
 * the factory through create. Each get call asks every provider for a value and passes the three
 * to newInstance, which calls the view-model constructor in that argument order.
 */
package com.dalteza.fusionapplication.feature.documents;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.repository.DocumentsRepository;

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
public final class DocumentLibraryViewModel_Factory implements Factory<DocumentLibraryViewModel> {
  // Providers are stored rather than their values, so each get reads them afresh; whether that
  // yields a new object depends on each provider's own scope.
  private final Provider<DocumentsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public DocumentLibraryViewModel_Factory(Provider<DocumentsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public DocumentLibraryViewModel get() {
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  public static DocumentLibraryViewModel_Factory create(
      Provider<DocumentsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    return new DocumentLibraryViewModel_Factory(repositoryProvider, resourcesProvider, buildingProvider);
  }

  // Takes already-resolved dependencies, letting callers build the view model without going
  // through providers.
  public static DocumentLibraryViewModel newInstance(DocumentsRepository repository,
      ResourceProvider resources, BuildingDataModel building) {
    return new DocumentLibraryViewModel(repository, resources, building);
  }
}
