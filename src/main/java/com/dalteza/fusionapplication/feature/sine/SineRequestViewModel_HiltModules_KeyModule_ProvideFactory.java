/*
 * Provides the Hilt view model key for SineRequestViewModel as a Factory of String. get() forwards
 * to the static provide(), which reads KeyModule.provide() and rejects null through
 * checkNotNullFromProvides. create() returns one shared, stateless instance.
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
public final class SineRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SineRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SineRequestViewModel_HiltModules.KeyModule.provide());
  }

  // Initialised on the first create() call by JVM class loading, which guarantees a single
  // instance across threads.
  private static final class InstanceHolder {
    private static final SineRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
