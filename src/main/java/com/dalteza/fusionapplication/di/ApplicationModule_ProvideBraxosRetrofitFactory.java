/*
 * Produces the Braxos Retrofit from two inputs, a base URL string and an OkHttpClient. get()
 * resolves the URL first and the client second, then passes both to
 * ApplicationModule.provideBraxosRetrofit and rejects a null result. Nothing is cached here, so
 * each get() builds through the module again.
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
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBraxosRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  // Base URL passed first to provideBraxosRetrofit; read on every get() rather than fixed at
  // construction.
  private final Provider<String> baseUrlProvider;

  // HTTP client used by the Retrofit; resolved after the URL on each get().
  private final Provider<OkHttpClient> httpClientProvider;

  public ApplicationModule_ProvideBraxosRetrofitFactory(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideBraxosRetrofit(module, baseUrlProvider.get(), httpClientProvider.get());
  }

  public static ApplicationModule_ProvideBraxosRetrofitFactory create(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    return new ApplicationModule_ProvideBraxosRetrofitFactory(module, baseUrlProvider, httpClientProvider);
  }

  public static Retrofit provideBraxosRetrofit(ApplicationModule instance, String baseUrl,
      OkHttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosRetrofit(baseUrl, httpClient));
  }
}
