/*
 * Dagger-generated factory producing PaymentRepositoryImpl from a provided HostApi. The graph
 * calls create() with the provider, then calls get() each time the repository is injected.
 * newInstance() is the static path that takes a HostApi directly.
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
public final class PaymentRepositoryImpl_Factory implements Factory<PaymentRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public PaymentRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    // No caching happens here: each get() asks the provider for a HostApi and constructs a fresh
    // repository around it.
    return newInstance(apiProvider.get());
  }

  public static PaymentRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new PaymentRepositoryImpl_Factory(apiProvider);
  }

  public static PaymentRepositoryImpl newInstance(HostApi api) {
    return new PaymentRepositoryImpl(api);
  }
}
