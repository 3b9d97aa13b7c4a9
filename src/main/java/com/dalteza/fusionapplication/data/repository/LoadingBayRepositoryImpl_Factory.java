/*
 * Dagger-generated factory that builds a LoadingBayRepositoryImpl around a HostApi taken from the
 * injected provider. Dagger wires it in through create(), and get() yields a repository per call.
 * newInstance() builds one directly from an already resolved HostApi.
 */
package com.dalteza.fusionapplication.data.repository;

import com.dalteza.fusionapplication.data.HostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class LoadingBayRepositoryImpl_Factory implements Factory<LoadingBayRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public LoadingBayRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoadingBayRepositoryImpl get() {
    // The provider is asked on every get(), so nothing is cached here; any sharing depends on the
    // provider's own scope.
    return newInstance(apiProvider.get());
  }

  public static LoadingBayRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new LoadingBayRepositoryImpl_Factory(apiProvider);
  }

  public static LoadingBayRepositoryImpl newInstance(HostApi api) {
    return new LoadingBayRepositoryImpl(api);
  }
}
