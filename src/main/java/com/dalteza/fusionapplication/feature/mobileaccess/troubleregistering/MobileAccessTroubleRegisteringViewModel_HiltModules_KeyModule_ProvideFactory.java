/*
 * Supplies the String key under which Hilt lists MobileAccessTroubleRegisteringViewModel in the
 * view-model key set named by the class qualifier. get() and provide() both return
 * KeyModule.provide() after Preconditions.checkNotNullFromProvides, so a null key raises an
 * exception instead of being returned. create() hands out one instance kept in InstanceHolder.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MobileAccessTroubleRegisteringViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE when create() first touches this holder class, and only once.
   */
  private static final class InstanceHolder {
    private static final MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
