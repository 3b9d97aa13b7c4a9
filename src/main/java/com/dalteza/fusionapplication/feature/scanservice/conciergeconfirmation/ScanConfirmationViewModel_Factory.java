/*
 * Builds ScanConfirmationViewModel instances for Dagger from three providers: a concierge
 * repository, date formats and a resource provider. On every call, get asks each provider for a
 * value in constructor order and hands them to newInstance. create wraps the providers in a new
 * factory, and newInstance builds the view model directly from values already at hand.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation;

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
public final class ScanConfirmationViewModel_Factory implements Factory<ScanConfirmationViewModel> {
  private final Provider<ConciergeRepository> repositoryProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ScanConfirmationViewModel_Factory(Provider<ConciergeRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ScanConfirmationViewModel get() {
    // The providers are queried on every call, so whether two view models share a repository
    // depends on how each provider is scoped.
    return newInstance(repositoryProvider.get(), dateFormatsProvider.get(), resourceProvider.get());
  }

  public static ScanConfirmationViewModel_Factory create(
      Provider<ConciergeRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourceProvider) {
    return new ScanConfirmationViewModel_Factory(repositoryProvider, dateFormatsProvider, resourceProvider);
  }

  // Calls the constructor directly, with no providers involved.
  public static ScanConfirmationViewModel newInstance(ConciergeRepository repository,
      DateFormats dateFormats, ResourceProvider resourceProvider) {
    return new ScanConfirmationViewModel(repository, dateFormats, resourceProvider);
  }
}
