/*
 * Supplies an ExceptionHandlingInterceptor built from a Gson and the application Context: get()
 * resolves the Gson provider first and the Context provider second, then hands both to
 * ApplicationModule.provideExceptionHandlingInterceptor and throws if it returns null. The factory
 * keeps only the module and the two providers, so each get() yields whatever a new module call
 * builds.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideExceptionHandlingInterceptorFactory implements Factory<ExceptionHandlingInterceptor> {
  private final ApplicationModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideExceptionHandlingInterceptorFactory(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExceptionHandlingInterceptor get() {
    return provideExceptionHandlingInterceptor(module, gsonProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideExceptionHandlingInterceptorFactory create(
      ApplicationModule module, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideExceptionHandlingInterceptorFactory(module, gsonProvider, contextProvider);
  }

  public static ExceptionHandlingInterceptor provideExceptionHandlingInterceptor(
      ApplicationModule instance, Gson gson, Context context) {
    // A null interceptor from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideExceptionHandlingInterceptor(gson, context));
  }
}
