/*
 * Assembles SineRepository objects for Dagger from three providers: a ResourceProvider, a
 * SineApiService and a CbreConfig. The providers are only stored at construction and by create().
 * get() resolves all three and passes them to newInstance, which calls the repository constructor.
 * Whether each get() yields a fresh repository or the injected parts are shared depends on the
 * bindings behind the providers.
 */
package com.dalteza.fusionapplication.feature.sine;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SineRepository_Factory implements Factory<SineRepository> {
  // Despite its name, this field is a Provider whose get() yields a ResourceProvider; it is not
  // the ResourceProvider itself.
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SineApiService> apiProvider;

  private final Provider<CbreConfig> configProvider;

  public SineRepository_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<SineApiService> apiProvider, Provider<CbreConfig> configProvider) {
    this.resourceProvider = resourceProvider;
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SineRepository get() {
    // Resolution order is resources, API, then config, matching the SineRepository constructor's
    // parameter order.
    return newInstance(resourceProvider.get(), apiProvider.get(), configProvider.get());
  }

  public static SineRepository_Factory create(Provider<ResourceProvider> resourceProvider,
      Provider<SineApiService> apiProvider, Provider<CbreConfig> configProvider) {
    return new SineRepository_Factory(resourceProvider, apiProvider, configProvider);
  }

  public static SineRepository newInstance(ResourceProvider resourceProvider, SineApiService api,
      CbreConfig config) {
    return new SineRepository(resourceProvider, api, config);
  }
}
