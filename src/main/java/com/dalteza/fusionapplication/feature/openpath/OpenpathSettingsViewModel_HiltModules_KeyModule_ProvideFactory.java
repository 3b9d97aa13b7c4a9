/*
 * Supplies the string key that lists the settings view model in Hilt's view model key set.
 * provide() passes the module's key through checkNotNullFromProvides, which fails on null.
 * create() returns one shared instance held in a nested class.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OpenpathSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
