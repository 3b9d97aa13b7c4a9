/*
 * Dagger factory for the base URL string. Both get() and the static provideBaseUrl ask the module
 * for it, and pass the result through checkNotNullFromProvides, so a null from the module throws
 * before it can reach Retrofit.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The unqualified String binding: the app server's API base URL that Retrofit consumes.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static ApplicationModule_ProvideBaseUrlFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBaseUrlFactory(module);
  }

  /**
   * Static, so a caller that holds the module can get the URL without a factory; nothing is
   * cached.
   */
  public static String provideBaseUrl(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
