/*
 * Creates VmsRequestViewModel objects for Dagger from three providers: a ResourceProvider,
 * DateFormats and a VmsRepository. get asks each provider for a value on every call and passes
 * them to newInstance, which calls the constructor with them. create only wraps the three
 * providers in a new factory.
 */
package com.dalteza.fusionapplication.feature.vms.request;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.VmsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsRequestViewModel_Factory implements Factory<VmsRequestViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<VmsRepository> repositoryProvider;

  public VmsRequestViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<VmsRepository> repositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VmsRequestViewModel get() {
    // Values are fetched in the constructor's order (resources, date formats, repository), so any
    // provider that builds its value lazily does so in that sequence.
    return newInstance(resourcesProvider.get(), dateFormatsProvider.get(), repositoryProvider.get());
  }

  public static VmsRequestViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider,
      Provider<VmsRepository> repositoryProvider) {
    return new VmsRequestViewModel_Factory(resourcesProvider, dateFormatsProvider, repositoryProvider);
  }

  /**
   * Builds the view model directly from ready values, without going through any provider.
   */
  public static VmsRequestViewModel newInstance(ResourceProvider resources, DateFormats dateFormats,
      VmsRepository repository) {
    return new VmsRequestViewModel(resources, dateFormats, repository);
  }
}
