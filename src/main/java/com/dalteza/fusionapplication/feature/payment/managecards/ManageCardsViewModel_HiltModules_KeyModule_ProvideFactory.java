/*
 * Provides the String key for ManageCardsViewModel, qualified for Hilt's view-model key set. The
 * key comes from ManageCardsViewModel_HiltModules.KeyModule.provide and is checked for null
 * through Dagger's Preconditions. get and provide share that path, and create returns one reused
 * factory.
 */
package com.dalteza.fusionapplication.feature.payment.managecards;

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
public final class ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ManageCardsViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this class on first access, so INSTANCE is created lazily and exactly
  // once, without synchronization.
  private static final class InstanceHolder {
    private static final ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
