/*
 * Builds MobileAccessRepositoryImpl for Dagger from a HostApi. The factory keeps a
 * Provider<HostApi> and passes what it returns into newInstance on every get(), so whether each
 * repository shares one HostApi depends on how that provider is scoped. Unlike the dependency-free
 * factories, create() makes a new factory on each call.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import com.dalteza.fusionapplication.data.HostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MobileAccessRepositoryImpl_Factory implements Factory<MobileAccessRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public MobileAccessRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MobileAccessRepositoryImpl get() {
    // The HostApi is fetched when get() is called, not when the factory is built, so the binding
    // can be supplied lazily.
    return newInstance(apiProvider.get());
  }

  public static MobileAccessRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new MobileAccessRepositoryImpl_Factory(apiProvider);
  }

  public static MobileAccessRepositoryImpl newInstance(HostApi api) {
    return new MobileAccessRepositoryImpl(api);
  }
}
