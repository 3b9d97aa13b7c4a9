/*
 * Creates the OkHttpClient.Builder binding from an HttpLoggingInterceptor and the application
 * Context, both resolved through providers when get() runs. The builder type it returns is the
 * input that the OkHttpClient factory in this package takes, so setup done here comes before that
 * factory's step. A builder is mutable, and only the module method decides whether two callers
 * share one.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ApplicationModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideOkHttpClientBuilderFactory(ApplicationModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The interceptor is resolved before the Context because of Java's left-to-right argument
    // order. An exception from the interceptor provider skips the Context provider.
    return provideOkHttpClientBuilder(module, httpLoggingInterceptorProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientBuilderFactory create(
      ApplicationModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideOkHttpClientBuilderFactory(module, httpLoggingInterceptorProvider, contextProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(ApplicationModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, Context context) {
    // The call throws instead of returning null if the module yields no builder.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientBuilder(httpLoggingInterceptor, context));
  }
}
