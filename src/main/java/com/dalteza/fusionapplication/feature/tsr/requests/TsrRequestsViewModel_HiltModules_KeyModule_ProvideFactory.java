/*
 * Provides the String key that Hilt's view-model key set uses for TsrRequestsViewModel. The key is
 * read from TsrRequestsViewModel_HiltModules.KeyModule.provide and rejected by
 * Preconditions.checkNotNullFromProvides if it is null.
 */
package com.dalteza.fusionapplication.feature.tsr.requests;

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
public final class TsrRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TsrRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory keeps no state, so every create returns the same lazily built instance held in
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TsrRequestsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TsrRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TsrRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
