/*
 * Assembles the Braxos OkHttpClient from three inputs: an OkHttpClient.Builder, a
 * SharedPrefWrapper and a Gson. get() resolves the three providers in that order, since Java
 * evaluates arguments left to right, and passes them to
 * ApplicationModule.provideBraxosOkHttpClient; a null client is turned into an exception. The
 * factory keeps only the module and the providers, so every get() configures a client again from
 * whatever the builder provider returns.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBraxosOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  // Each get() draws a builder from this provider; whether it is a fresh one or shared with other
  // clients depends on that binding, not on this class.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideBraxosOkHttpClientFactory(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBraxosOkHttpClient(module, builderProvider.get(), sharedPrefWrapperProvider.get(), gsonProvider.get());
  }

  public static ApplicationModule_ProvideBraxosOkHttpClientFactory create(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideBraxosOkHttpClientFactory(module, builderProvider, sharedPrefWrapperProvider, gsonProvider);
  }

  public static OkHttpClient provideBraxosOkHttpClient(ApplicationModule instance,
      OkHttpClient.Builder builder, SharedPrefWrapper sharedPrefWrapper, Gson gson) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosOkHttpClient(builder, sharedPrefWrapper, gson));
  }
}
