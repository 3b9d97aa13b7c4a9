/*
 * Derives DateFormats from a CbreConfig: get() first asks cbreConfigProvider for the config, then
 * passes it to ApplicationModule.provideDateFormats and throws if the result is null. The binding
 * has no qualifier and nothing is cached here, so each get() resolves the config and calls the
 * module again.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.response.DateFormats;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideDateFormatsFactory implements Factory<DateFormats> {
  private final ApplicationModule module;

  // Queried inside get(), so a DateFormats request triggers the CbreConfig lookup first.
  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideDateFormatsFactory(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public DateFormats get() {
    return provideDateFormats(module, cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideDateFormatsFactory create(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideDateFormatsFactory(module, cbreConfigProvider);
  }

  public static DateFormats provideDateFormats(ApplicationModule instance, CbreConfig cbreConfig) {
    // Null formats end in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDateFormats(cbreConfig));
  }
}
