/*
 * Dagger factory that builds the credentials view model. It holds one provider per constructor
 * dependency, and each get() pulls a resource provider and a config from them and hands both to
 * newInstance, which calls the constructor. The static create and newInstance let generated
 * components build the factory, or the view model, directly.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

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
public final class GallagherCredentialsViewModel_Factory implements Factory<GallagherCredentialsViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public GallagherCredentialsViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    this.resourcesProvider = resourcesProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public GallagherCredentialsViewModel get() {
    // Both providers are resolved on every call, so whether a dependency is shared or fresh
    // depends on the providers passed in, not on this factory.
    return newInstance(resourcesProvider.get(), cbreConfigProvider.get());
  }

  public static GallagherCredentialsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new GallagherCredentialsViewModel_Factory(resourcesProvider, cbreConfigProvider);
  }

  public static GallagherCredentialsViewModel newInstance(ResourceProvider resources,
      CbreConfig cbreConfig) {
    return new GallagherCredentialsViewModel(resources, cbreConfig);
  }
}
