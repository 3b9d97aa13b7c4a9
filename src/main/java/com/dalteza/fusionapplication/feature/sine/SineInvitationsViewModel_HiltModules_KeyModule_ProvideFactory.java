/*
 * Returns the Hilt view model key for SineInvitationsViewModel as a Dagger Factory of String. Both
 * get() and the static provide() read the key from KeyModule.provide(), and a null key makes
 * checkNotNullFromProvides throw. Because the factory is stateless, create() returns a single
 * lazily created instance.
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
public final class SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SineInvitationsViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is created on the first create() call, through JVM class initialisation, which needs
  // no explicit synchronisation.
  private static final class InstanceHolder {
    private static final SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
