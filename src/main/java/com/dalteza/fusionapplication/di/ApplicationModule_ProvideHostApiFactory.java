/*
 * Builds the HostApi binding by resolving a Gson and a Retrofit from their providers and handing
 * both to ApplicationModule.provideHostApi. get() pulls fresh values from both providers on each
 * call and keeps nothing, so any reuse depends on those providers and the module. The qualifier
 * metadata names HostApis, which ties this binding to that qualified set of network objects.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.HostApi;
import com.google.gson.Gson;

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
public final class ApplicationModule_ProvideHostApiFactory implements Factory<HostApi> {
  private final ApplicationModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideHostApiFactory(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HostApi get() {
    // Gson is resolved before Retrofit because Java evaluates arguments left to right, so a
    // failure in the Gson provider means the Retrofit provider is never called.
    return provideHostApi(module, gsonProvider.get(), retrofitProvider.get());
  }

  public static ApplicationModule_ProvideHostApiFactory create(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideHostApiFactory(module, gsonProvider, retrofitProvider);
  }

  public static HostApi provideHostApi(ApplicationModule instance, Gson gson, Retrofit retrofit) {
    // A null HostApi from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHostApi(gson, retrofit));
  }
}
