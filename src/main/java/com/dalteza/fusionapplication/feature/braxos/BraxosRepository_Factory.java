/*
 * Dagger Factory that builds a BraxosRepository from a BraxosHostService, a BraxosApiService and a
 * Gson. get takes one value from each provider and forwards them to newInstance; create only wraps
 * the three providers.
 */
package com.dalteza.fusionapplication.feature.braxos;

import com.google.gson.Gson;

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
public final class BraxosRepository_Factory implements Factory<BraxosRepository> {
  // Providers are kept instead of values, so each get call asks each of them again.
  private final Provider<BraxosHostService> hostServiceProvider;

  private final Provider<BraxosApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public BraxosRepository_Factory(Provider<BraxosHostService> hostServiceProvider,
      Provider<BraxosApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    this.hostServiceProvider = hostServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  // Each call constructs a new repository; this factory does no caching.
  @Override
  public BraxosRepository get() {
    return newInstance(hostServiceProvider.get(), apiServiceProvider.get(), gsonProvider.get());
  }

  public static BraxosRepository_Factory create(Provider<BraxosHostService> hostServiceProvider,
      Provider<BraxosApiService> apiServiceProvider, Provider<Gson> gsonProvider) {
    return new BraxosRepository_Factory(hostServiceProvider, apiServiceProvider, gsonProvider);
  }

  // Builds the repository from ready values. The argument order matches the repository
  // constructor.
  public static BraxosRepository newInstance(BraxosHostService hostService,
      BraxosApiService apiService, Gson gson) {
    return new BraxosRepository(hostService, apiService, gson);
  }
}
