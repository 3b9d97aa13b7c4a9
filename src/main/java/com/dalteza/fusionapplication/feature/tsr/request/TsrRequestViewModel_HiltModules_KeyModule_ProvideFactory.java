/*
 * Supplies the String that goes into Hilt's view-model key set under the KeySet qualifier, taken
 * from TsrRequestViewModel_HiltModules.KeyModule.provide().
 */
package com.dalteza.fusionapplication.feature.tsr.request;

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
public final class TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // is never passed on.
    return Preconditions.checkNotNullFromProvides(TsrRequestViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialized on the first create call, which yields one shared instance;
  // the factory holds no state, so all callers can share it.
  private static final class InstanceHolder {
    private static final TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
