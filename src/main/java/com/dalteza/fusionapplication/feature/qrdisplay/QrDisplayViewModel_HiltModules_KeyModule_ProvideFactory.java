/*
 * Supplies the String key from QrDisplayViewModel_HiltModules.KeyModule for Hilt's view-model key
 * set. The qualifier names the set that receives this value.
 */
package com.dalteza.fusionapplication.feature.qrdisplay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single shared instance is created lazily by the holder class on first use; the factory has
    // no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(QrDisplayViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
