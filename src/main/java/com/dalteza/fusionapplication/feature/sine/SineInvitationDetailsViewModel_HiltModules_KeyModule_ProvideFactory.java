/*
 * Exposes, under Hilt's view model key-set qualifier, the String returned by
 * SineInvitationDetailsViewModel_HiltModules.KeyModule.provide(). get() and the static provide()
 * both delegate to that method. checkNotNullFromProvides throws if the method returns null. The
 * factory holds no state, so create() always returns one shared instance.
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
public final class SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SineInvitationDetailsViewModel_HiltModules.KeyModule.provide());
  }

  // Holder idiom: the JVM initialises this class, and so INSTANCE, only on the first create()
  // call, and class initialisation is thread-safe without locks.
  private static final class InstanceHolder {
    private static final SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
