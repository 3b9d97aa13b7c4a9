/*
 * Supplies the String key that Hilt's view-model key set uses for TsrRequestGroupsViewModel, taken
 * from TsrRequestGroupsViewModel_HiltModules.KeyModule.provide. The factory has no state, so
 * create always returns one shared instance.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TsrRequestGroupsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TsrRequestGroupsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Preconditions.checkNotNullFromProvides throws rather than letting a null key through.
    return Preconditions.checkNotNullFromProvides(TsrRequestGroupsViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is built the first time create touches this holder class, and JVM class
  // initialization runs that only once.
  private static final class InstanceHolder {
    private static final TsrRequestGroupsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TsrRequestGroupsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
