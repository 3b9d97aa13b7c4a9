/*
 * Builds ConciergeRequestsViewModel instances for Dagger. The three providers given to create or
 * to the constructor are kept. Each get call then reads a repository, a resource provider and date
 * formats from them and passes them to newInstance, which calls the view model constructor
 * directly.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;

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
public final class ConciergeRequestsViewModel_Factory implements Factory<ConciergeRequestsViewModel> {
  private final Provider<ConciergeRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  public ConciergeRequestsViewModel_Factory(Provider<ConciergeRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
  }

  @Override
  public ConciergeRequestsViewModel get() {
    // This factory caches nothing and asks each provider again on every call. Whether the
    // dependencies are shared across view models is up to the providers themselves.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), dateFormatsProvider.get());
  }

  public static ConciergeRequestsViewModel_Factory create(
      Provider<ConciergeRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    return new ConciergeRequestsViewModel_Factory(repositoryProvider, resourcesProvider, dateFormatsProvider);
  }

  // Takes ready dependencies rather than providers, so a caller that already holds them can build
  // the view model without going through get.
  public static ConciergeRequestsViewModel newInstance(ConciergeRepository repository,
      ResourceProvider resources, DateFormats dateFormats) {
    return new ConciergeRequestsViewModel(repository, resources, dateFormats);
  }
}
