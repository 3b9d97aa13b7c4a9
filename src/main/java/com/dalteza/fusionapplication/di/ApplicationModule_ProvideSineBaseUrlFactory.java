/*
 * Supplies a String base URL under the Sine qualifier by calling
 * ApplicationModule.provideSineBaseUrl, which takes no inputs. The qualifier keeps this String
 * apart from other String bindings in the graph.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
public final class ApplicationModule_ProvideSineBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSineBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSineBaseUrl(module);
  }

  public static ApplicationModule_ProvideSineBaseUrlFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSineBaseUrlFactory(module);
  }

  public static String provideSineBaseUrl(ApplicationModule instance) {
    // This throws if the module returns null, so the URL is never injected as null.
    return Preconditions.checkNotNullFromProvides(instance.provideSineBaseUrl());
  }
}
