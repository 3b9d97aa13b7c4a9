/*
 * Supplies a CbreConfig read through the application Context: get() takes the Context from
 * contextProvider, hands it to ApplicationModule.provideCbreConfig and throws if the result is
 * null. Nothing is cached here, so each get() calls the module again.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.common.base.CbreConfig;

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
public final class ApplicationModule_ProvideCbreConfigFactory implements Factory<CbreConfig> {
  private final ApplicationModule module;

  // Resolved inside get(), so the Context is fetched only when a CbreConfig is requested.
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCbreConfigFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CbreConfig get() {
    return provideCbreConfig(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideCbreConfigFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCbreConfigFactory(module, contextProvider);
  }

  public static CbreConfig provideCbreConfig(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCbreConfig(context));
  }
}
