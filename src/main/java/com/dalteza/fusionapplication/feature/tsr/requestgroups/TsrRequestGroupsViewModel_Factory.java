/*
 * Builds TsrRequestGroupsViewModel instances for Dagger from four providers: a TsrRepository, a
 * BuildingDataModel, DateFormats and a ResourceProvider. The constructor and create only store the
 * providers, and nothing is resolved until get is called. get pulls one value from each provider
 * and hands them to newInstance, which holds the actual constructor call. newInstance can also be
 * called directly when the four dependencies are already at hand.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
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
public final class TsrRequestGroupsViewModel_Factory implements Factory<TsrRequestGroupsViewModel> {
  private final Provider<TsrRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public TsrRequestGroupsViewModel_Factory(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TsrRequestGroupsViewModel get() {
    // Every call asks each provider again, in constructor-argument order, so each get returns a
    // new view model. Whether the dependencies inside it are shared depends on how each provider
    // is scoped.
    return newInstance(repositoryProvider.get(), buildingDataModelProvider.get(), dateFormatsProvider.get(), resourcesProvider.get());
  }

  public static TsrRequestGroupsViewModel_Factory create(
      Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourcesProvider) {
    // Static entry point equivalent to the public constructor.
    return new TsrRequestGroupsViewModel_Factory(repositoryProvider, buildingDataModelProvider, dateFormatsProvider, resourcesProvider);
  }

  public static TsrRequestGroupsViewModel newInstance(TsrRepository repository,
      BuildingDataModel buildingDataModel, DateFormats dateFormats,
      ResourceProvider resources) {
    return new TsrRequestGroupsViewModel(repository, buildingDataModel, dateFormats, resources);
  }
}
