/*
 * Builds SpacesFilterViewModel instances for Hilt's injection graph. The factory keeps a config
 * provider and a resource provider, and each get call takes a fresh value from both and passes
 * them to newInstance.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter;

import com.dalteza.fusionapplication.common.base.CbreConfig;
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
public final class SpacesFilterViewModel_Factory implements Factory<SpacesFilterViewModel> {
  private final Provider<CbreConfig> configProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public SpacesFilterViewModel_Factory(Provider<CbreConfig> configProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.configProvider = configProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SpacesFilterViewModel get() {
    // Both providers are queried on every call, so each call yields a new view model, and any
    // sharing of the config or resources depends on how those providers are scoped.
    return newInstance(configProvider.get(), resourcesProvider.get());
  }

  public static SpacesFilterViewModel_Factory create(Provider<CbreConfig> configProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new SpacesFilterViewModel_Factory(configProvider, resourcesProvider);
  }

  // Builds the view model directly from ready values, without going through providers.
  public static SpacesFilterViewModel newInstance(CbreConfig config, ResourceProvider resources) {
    return new SpacesFilterViewModel(config, resources);
  }
}
