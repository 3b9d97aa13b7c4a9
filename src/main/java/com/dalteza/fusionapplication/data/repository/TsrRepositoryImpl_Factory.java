/*
 * Supplies TsrRepositoryImpl objects to the injector. Each get() call draws a HostApi from
 * apiProvider at that moment and wraps it in a new repository.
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
public final class TsrRepositoryImpl_Factory implements Factory<TsrRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public TsrRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TsrRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static TsrRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new TsrRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Static, so a repository can be built from an already resolved HostApi without any factory
   * instance or provider.
   */
  public static TsrRepositoryImpl newInstance(HostApi api) {
    return new TsrRepositoryImpl(api);
  }
}
