/*
 * Supplies the SharedPrefWrapper binding by passing a Context to
 * ApplicationModule.provideSharedPrefWrapper. The Context comes from a provider under Hilt's
 * ApplicationContext qualifier each time get() runs. The factory holds only the module and that
 * provider, so whether callers share one wrapper is up to the module method.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideSharedPrefWrapperFactory implements Factory<SharedPrefWrapper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPrefWrapperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefWrapper get() {
    // A fresh resolution runs on every call, and nothing is stored between calls.
    return provideSharedPrefWrapper(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPrefWrapperFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPrefWrapperFactory(module, contextProvider);
  }

  public static SharedPrefWrapper provideSharedPrefWrapper(ApplicationModule instance,
      Context context) {
    // This throws when the module returns null, so an injected SharedPrefWrapper is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefWrapper(context));
  }
}
