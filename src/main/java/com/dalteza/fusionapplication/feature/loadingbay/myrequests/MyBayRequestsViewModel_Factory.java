/*
 * Builds MyBayRequestsViewModel instances for dependency injection. It holds one Provider each for
 * the loading bay repository, the resource wrapper and the date formats; get() asks each for a
 * value and passes them to the view model constructor in that order. The static create and
 * newInstance give the same construction without an existing factory object.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests;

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
    "rawtypes"
})
public final class MyBayRequestsViewModel_Factory implements Factory<MyBayRequestsViewModel> {
  // Queried on every get() call; whether the repository is shared or new depends on its binding.
  private final Provider<LoadingBayRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourceWrapperProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  public MyBayRequestsViewModel_Factory(Provider<LoadingBayRepository> repositoryProvider,
      Provider<ResourceProvider> resourceWrapperProvider,
      Provider<DateFormats> dateFormatsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceWrapperProvider = resourceWrapperProvider;
    this.dateFormatsProvider = dateFormatsProvider;
  }

  @Override
  public MyBayRequestsViewModel get() {
    // Each call builds a new view model; the argument order matches the constructor parameters.
    return newInstance(repositoryProvider.get(), resourceWrapperProvider.get(), dateFormatsProvider.get());
  }

  public static MyBayRequestsViewModel_Factory create(
      Provider<LoadingBayRepository> repositoryProvider,
      Provider<ResourceProvider> resourceWrapperProvider,
      Provider<DateFormats> dateFormatsProvider) {
    return new MyBayRequestsViewModel_Factory(repositoryProvider, resourceWrapperProvider, dateFormatsProvider);
  }

  public static MyBayRequestsViewModel newInstance(LoadingBayRepository repository,
      ResourceProvider resourceWrapper, DateFormats dateFormats) {
    // Calls the constructor directly with the values given, without going through any provider.
    return new MyBayRequestsViewModel(repository, resourceWrapper, dateFormats);
  }
}
