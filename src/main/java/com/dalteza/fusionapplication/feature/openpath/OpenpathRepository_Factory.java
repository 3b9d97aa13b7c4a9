/*
 * Builds the repository from three providers: a manager, a service and a Gson instance. get()
 * takes one value from each and calls newInstance, so each call gives a new repository unless the
 * bindings themselves share instances. create() is the static way to build the factory.
 */
package com.dalteza.fusionapplication.feature.openpath;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OpenpathRepository_Factory implements Factory<OpenpathRepository> {
  private final Provider<OpenpathManager> managerProvider;

  private final Provider<OpenpathService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public OpenpathRepository_Factory(Provider<OpenpathManager> managerProvider,
      Provider<OpenpathService> serviceProvider, Provider<Gson> gsonProvider) {
    this.managerProvider = managerProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OpenpathRepository get() {
    return newInstance(managerProvider.get(), serviceProvider.get(), gsonProvider.get());
  }

  public static OpenpathRepository_Factory create(Provider<OpenpathManager> managerProvider,
      Provider<OpenpathService> serviceProvider, Provider<Gson> gsonProvider) {
    return new OpenpathRepository_Factory(managerProvider, serviceProvider, gsonProvider);
  }

  /**
   * The arguments go in the order manager, service, Gson, matching the repository's constructor.
   */
  public static OpenpathRepository newInstance(OpenpathManager manager, OpenpathService service,
      Gson gson) {
    return new OpenpathRepository(manager, service, gson);
  }
}
