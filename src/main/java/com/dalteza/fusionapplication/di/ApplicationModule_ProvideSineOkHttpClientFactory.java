/*
 * Supplies the Sine-qualified OkHttpClient to Dagger. get() takes a builder and the CbreConfig
 * from their providers and passes both to ApplicationModule.provideSineOkHttpClient.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The qualifier metadata names the Sine qualifier, so this binding serves only injection points
 * that ask for an OkHttpClient annotated with it.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideSineOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideSineOkHttpClientFactory(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved again on each call, and this factory keeps no instance of its
    // own, so every get() runs the module method once more.
    return provideSineOkHttpClient(module, builderProvider.get(), cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideSineOkHttpClientFactory create(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideSineOkHttpClientFactory(module, builderProvider, cbreConfigProvider);
  }

  public static OkHttpClient provideSineOkHttpClient(ApplicationModule instance,
      OkHttpClient.Builder builder, CbreConfig cbreConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null client fails here and is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSineOkHttpClient(builder, cbreConfig));
  }
}
