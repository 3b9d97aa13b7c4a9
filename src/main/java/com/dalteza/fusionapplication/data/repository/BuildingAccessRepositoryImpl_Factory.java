/*
 * Dagger-generated factory that builds a BuildingAccessRepositoryImpl from the HostApi supplied by
 * an injected Provider.
 */
package com.dalteza.fusionapplication.data.repository;

import com.dalteza.fusionapplication.data.HostApi;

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
public final class BuildingAccessRepositoryImpl_Factory implements Factory<BuildingAccessRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public BuildingAccessRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BuildingAccessRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static BuildingAccessRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new BuildingAccessRepositoryImpl_Factory(apiProvider);
  }

  // Builds the repository straight from a given HostApi and does not go through the provider.
  public static BuildingAccessRepositoryImpl newInstance(HostApi api) {
    return new BuildingAccessRepositoryImpl(api);
  }
}
