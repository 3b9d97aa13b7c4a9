/*
 * Turns an OkHttpClient.Builder and an ExceptionHandlingInterceptor into the OkHttpClient binding
 * under the HostApis qualifier, by calling ApplicationModule.provideOkHttpClient. It sits between
 * two other factories in this package: it takes the builder type the builder factory supplies, and
 * it returns the client type the Retrofit factory asks for. Each get() resolves both inputs again
 * and stores nothing.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  /**
   * This is held as a provider, so no builder is created until get() is called.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<ExceptionHandlingInterceptor> exceptionHandlingInterceptorProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ExceptionHandlingInterceptor> exceptionHandlingInterceptorProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.exceptionHandlingInterceptorProvider = exceptionHandlingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is resolved before the interceptor. If creating the builder fails, the
    // interceptor provider is never called.
    return provideOkHttpClient(module, builderProvider.get(), exceptionHandlingInterceptorProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ExceptionHandlingInterceptor> exceptionHandlingInterceptorProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, builderProvider, exceptionHandlingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApplicationModule instance,
      OkHttpClient.Builder builder,
      ExceptionHandlingInterceptor exceptionHandlingInterceptor) {
    // A null client from the module becomes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(builder, exceptionHandlingInterceptor));
  }
}
