/*
 * Hands Hilt the String key for SineRequestPartialConfirmationViewModel, which
 * SineRequestPartialConfirmationViewModel_HiltModules.KeyModule.provide() returns. get() forwards
 * to the static provide(), which passes the value through checkNotNullFromProvides so that a null
 * key throws instead of being registered. The factory is stateless, so create() shares one
 * instance.
 */
package com.dalteza.fusionapplication.feature.sine;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SineRequestPartialConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  // Lazy holder: INSTANCE is built once, when create() first touches this class, with thread
  // safety from JVM class loading.
  private static final class InstanceHolder {
    private static final SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
