/*
 * Creates the OpenpathService binding from a Retrofit instance by calling
 * ApplicationModule.provideOpenpathService. Its qualifier metadata names HostApis, the same
 * qualifier as the Retrofit and OkHttpClient factories in this package.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.openpath.OpenpathService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideOpenpathServiceFactory implements Factory<OpenpathService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideOpenpathServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OpenpathService get() {
    // Retrofit is resolved on each call, and no service is cached in this class.
    return provideOpenpathService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideOpenpathServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideOpenpathServiceFactory(module, retrofitProvider);
  }

  public static OpenpathService provideOpenpathService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null service from the module causes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenpathService(retrofit));
  }
}
