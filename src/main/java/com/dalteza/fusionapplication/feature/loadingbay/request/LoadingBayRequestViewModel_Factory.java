/*
 * Dagger-generated factory that builds LoadingBayRequestViewModel from three dependencies: a
 * LoadingBayRepository, DateFormats and a ResourceProvider. The constructor stores one Provider
 * for each dependency. Each get() call asks every provider for a value and passes the three values
 * to newInstance, so whether instances are shared depends on how each provider is scoped. create()
 * is the static entry point used for wiring. newInstance() lets a caller that already holds the
 * dependencies build the view model without providers.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.LoadingBayRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoadingBayRequestViewModel_Factory implements Factory<LoadingBayRequestViewModel> {
  private final Provider<LoadingBayRepository> repositoryProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<ResourceProvider> resourceWrapperProvider;

  public LoadingBayRequestViewModel_Factory(Provider<LoadingBayRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider,
      Provider<ResourceProvider> resourceWrapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.resourceWrapperProvider = resourceWrapperProvider;
  }

  @Override
  public LoadingBayRequestViewModel get() {
    // Providers are read in constructor-argument order: repository, then date formats, then
    // resources.
    return newInstance(repositoryProvider.get(), dateFormatsProvider.get(), resourceWrapperProvider.get());
  }

  public static LoadingBayRequestViewModel_Factory create(
      Provider<LoadingBayRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider,
      Provider<ResourceProvider> resourceWrapperProvider) {
    return new LoadingBayRequestViewModel_Factory(repositoryProvider, dateFormatsProvider, resourceWrapperProvider);
  }

  public static LoadingBayRequestViewModel newInstance(LoadingBayRepository repository,
      DateFormats dateFormats, ResourceProvider resourceWrapper) {
    return new LoadingBayRequestViewModel(repository, dateFormats, resourceWrapper);
  }
}
