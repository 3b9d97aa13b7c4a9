/*
 * Creates the SineApiService binding from a Retrofit instance by calling
 * ApplicationModule.provideSineApiService. Its qualifier metadata names Sine rather than HostApis,
 * which keeps this Retrofit-based service apart from the HostApis chain. The Sine base URL factory
 * in this package carries the same qualifier.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.sine.SineApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
public final class ApplicationModule_ProvideSineApiServiceFactory implements Factory<SineApiService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideSineApiServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SineApiService get() {
    // A Retrofit is resolved on every call and passed straight through to the module.
    return provideSineApiService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideSineApiServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideSineApiServiceFactory(module, retrofitProvider);
  }

  public static SineApiService provideSineApiService(ApplicationModule instance, Retrofit retrofit) {
    // A null service from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideSineApiService(retrofit));
  }
}
