/*
 * Supplies the String key that registers SpacesFilterViewModel in Hilt's view model key set, by
 * delegating to the KeyModule provide method.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter;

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
public final class SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so callers never receive a null key.
    return Preconditions.checkNotNullFromProvides(SpacesFilterViewModel_HiltModules.KeyModule.provide());
  }

  // Holds the one shared factory, created by the JVM when create first touches this class.
  private static final class InstanceHolder {
    private static final SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
