/*
 * Builds TaxiRepositoryImpl objects for dependency injection. get() asks the held provider for a
 * HostApi and hands it to newInstance, so every get() call constructs a new repository.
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
public final class TaxiRepositoryImpl_Factory implements Factory<TaxiRepositoryImpl> {
  /**
   * Read only inside get(), so no HostApi is obtained until a repository is actually built.
   */
  private final Provider<HostApi> apiProvider;

  public TaxiRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TaxiRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static TaxiRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new TaxiRepositoryImpl_Factory(apiProvider);
  }

  public static TaxiRepositoryImpl newInstance(HostApi api) {
    return new TaxiRepositoryImpl(api);
  }
}
