/*
 * Dagger factory for TsrRequestsViewModel, whose only dependency is a ResourceProvider. The stored
 * provider is resolved on each get and passed to newInstance, which calls the constructor.
 */
package com.dalteza.fusionapplication.feature.tsr.requests;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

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
public final class TsrRequestsViewModel_Factory implements Factory<TsrRequestsViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  public TsrRequestsViewModel_Factory(Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TsrRequestsViewModel get() {
    // Returns a fresh view model per call, with the ResourceProvider fetched from the provider
    // again each time.
    return newInstance(resourcesProvider.get());
  }

  public static TsrRequestsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider) {
    // Static equivalent of the constructor.
    return new TsrRequestsViewModel_Factory(resourcesProvider);
  }

  public static TsrRequestsViewModel newInstance(ResourceProvider resources) {
    return new TsrRequestsViewModel(resources);
  }
}
