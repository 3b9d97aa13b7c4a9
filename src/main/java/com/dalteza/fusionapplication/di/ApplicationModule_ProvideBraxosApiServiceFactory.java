/*
 * Builds a BraxosApiService from a Retrofit instance: get() first pulls the Retrofit from its
 * provider, then passes it to ApplicationModule.provideBraxosApiService and rejects a null result.
 * The Retrofit is resolved only when get() runs, not when the factory is made, and no service is
 * kept between calls.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.braxos.BraxosApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBraxosApiServiceFactory implements Factory<BraxosApiService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBraxosApiServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BraxosApiService get() {
    return provideBraxosApiService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBraxosApiServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBraxosApiServiceFactory(module, retrofitProvider);
  }

  public static BraxosApiService provideBraxosApiService(ApplicationModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosApiService(retrofit));
  }
}
