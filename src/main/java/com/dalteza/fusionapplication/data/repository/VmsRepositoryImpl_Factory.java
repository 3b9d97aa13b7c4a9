/*
 * Produces VmsRepositoryImpl objects. get() takes the current HostApi from apiProvider and passes
 * it to newInstance, giving a new repository on each call.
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
public final class VmsRepositoryImpl_Factory implements Factory<VmsRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public VmsRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VmsRepositoryImpl get() {
    // The provider is consulted on every call rather than once at construction, so whatever
    // HostApi it yields at that time is the one used.
    return newInstance(apiProvider.get());
  }

  public static VmsRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new VmsRepositoryImpl_Factory(apiProvider);
  }

  public static VmsRepositoryImpl newInstance(HostApi api) {
    return new VmsRepositoryImpl(api);
  }
}
