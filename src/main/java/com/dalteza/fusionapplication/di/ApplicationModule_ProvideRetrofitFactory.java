/*
 * Builds the Retrofit binding under the HostApis qualifier by calling
 * ApplicationModule.provideRetrofit with an OkHttpClient and a base URL string, both taken from
 * providers. The HostApi and OpenpathService factories in this package each take a Retrofit, so
 * the client and URL passed here shape what they build.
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
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * The base URL arrives as a plain String through its own provider and is resolved only when
   * get() runs.
   */
  private final Provider<String> baseUrlProvider;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the URL, following Java's left-to-right argument order.
    return provideRetrofit(module, httpClientProvider.get(), baseUrlProvider.get());
  }

  public static ApplicationModule_ProvideRetrofitFactory create(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(module, httpClientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(ApplicationModule instance, OkHttpClient httpClient,
      String BASE_URL) {
    // The module receives the client and URL unchanged, and a null Retrofit from the module throws
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(httpClient, BASE_URL));
  }
}
