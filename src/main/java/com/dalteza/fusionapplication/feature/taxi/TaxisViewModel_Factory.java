/*
 * Builds TaxisViewModel instances for dependency injection from three providers of its constructor
 * arguments: the taxi repository, a resource provider and date formats. get asks each provider for
 * a value on every call and passes the values to newInstance, so each call returns a new view
 * model. create wraps the providers in a factory, and newInstance constructs a view model directly
 * from values already in hand.
 */
package com.dalteza.fusionapplication.feature.taxi;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.TaxiRepository;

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
public final class TaxisViewModel_Factory implements Factory<TaxisViewModel> {
  private final Provider<TaxiRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  public TaxisViewModel_Factory(Provider<TaxiRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
  }

  // Providers are queried in constructor order: repository, resources, then date formats.
  @Override
  public TaxisViewModel get() {
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), dateFormatsProvider.get());
  }

  public static TaxisViewModel_Factory create(Provider<TaxiRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    return new TaxisViewModel_Factory(repositoryProvider, resourcesProvider, dateFormatsProvider);
  }

  public static TaxisViewModel newInstance(TaxiRepository repository, ResourceProvider resources,
      DateFormats dateFormats) {
    return new TaxisViewModel(repository, resources, dateFormats);
  }
}
