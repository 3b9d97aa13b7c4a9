/*
 * Provides the String key under which Hilt lists MobileAccessBluetoothViewModel in the view-model
 * key set named by the class qualifier. get() and the static provide() both return
 * KeyModule.provide() through Preconditions.checkNotNullFromProvides, which throws if the module
 * yields null. create() always returns the single instance held in InstanceHolder.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * provide() is static, so callers can fetch the key without a factory object. The null check
   * runs on every call.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MobileAccessBluetoothViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
