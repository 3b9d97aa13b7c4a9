/*
 * Supplies the Sine-qualified Retrofit to Dagger. get() takes a base URL string and an
 * OkHttpClient from their providers and passes them to ApplicationModule.provideSineRetrofit.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideSineRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<String> baseUrlProvider;

  // Which OkHttpClient binding arrives here is decided where the component wires this factory, not
  // in this class.
  private final Provider<OkHttpClient> httpClientProvider;

  public ApplicationModule_ProvideSineRetrofitFactory(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves both providers and builds the result through the module again, because
    // this factory holds no cached Retrofit.
    return provideSineRetrofit(module, baseUrlProvider.get(), httpClientProvider.get());
  }

  public static ApplicationModule_ProvideSineRetrofitFactory create(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    return new ApplicationModule_ProvideSineRetrofitFactory(module, baseUrlProvider, httpClientProvider);
  }

  public static Retrofit provideSineRetrofit(ApplicationModule instance, String BASE_URL,
      OkHttpClient httpClient) {
    // A null from the module method becomes a NullPointerException here rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideSineRetrofit(BASE_URL, httpClient));
  }
}
