/*
 * Supplies the ResourceProvider binding by passing a Context to
 * ApplicationModule.provideResourceProvider. The Context comes from a provider under Hilt's
 * ApplicationContext qualifier. get() resolves it again on each call and holds on to nothing.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final ApplicationModule module;

  /**
   * Resolved lazily, so constructing this factory does not touch the Context.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideResourceProviderFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    return provideResourceProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideResourceProviderFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideResourceProviderFactory(module, contextProvider);
  }

  /**
   * Callers that already hold a Context can call this directly. A null result from the module
   * throws.
   */
  public static ResourceProvider provideResourceProvider(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceProvider(context));
  }
}
