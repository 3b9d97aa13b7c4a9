/*
 * Supplies the Braxos base URL string by asking the held ApplicationModule each time get() is
 * called; the String binding carries the Braxos qualifier, so it is matched only where that
 * qualifier is requested, not for plain String injections.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBraxosBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBraxosBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBraxosBaseUrl(module);
  }

  public static ApplicationModule_ProvideBraxosBaseUrlFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBraxosBaseUrlFactory(module);
  }

  public static String provideBraxosBaseUrl(ApplicationModule instance) {
    // A null URL from the module ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosBaseUrl());
  }
}
