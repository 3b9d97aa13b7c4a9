/*
 * Dagger Factory that yields the String from
 * BraxosProfileLinkingViewModel_HiltModules.KeyModule.provide under the HiltViewModelMap.KeySet
 * qualifier. get and the static provide both return that call's result.
 */
package com.dalteza.fusionapplication.feature.braxos;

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
public final class BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // The factory is stateless, so one shared instance from the holder is returned every time.
  public static BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(BraxosProfileLinkingViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initialises this holder, and so INSTANCE, on its first use from create.
  private static final class InstanceHolder {
    static final BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
