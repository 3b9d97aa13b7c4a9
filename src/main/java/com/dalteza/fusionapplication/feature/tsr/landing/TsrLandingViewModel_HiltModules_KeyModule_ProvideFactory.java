/*
 * Dagger factory that supplies the String key entered into Hilt's view-model key set for
 * TsrLandingViewModel, taken from KeyModule.provide. It keeps no state, so create hands out one
 * shared instance and get delegates to the static provide.
 */
package com.dalteza.fusionapplication.feature.tsr.landing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, because this binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(TsrLandingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building the single instance until create first touches it, and the JVM
   * initialises it exactly once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
