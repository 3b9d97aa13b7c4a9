/*
 * Supplies the String key under which ConciergeRequestsViewModel is entered in Hilt's view model
 * key set. get delegates to provide, which reads the key from
 * ConciergeRequestsViewModel_HiltModules.KeyModule and passes it through Dagger's non-null check
 * for provides methods.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests;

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
public final class ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so every call returns the one instance held by InstanceHolder.
    // That instance is built the first time the holder class is touched.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConciergeRequestsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
