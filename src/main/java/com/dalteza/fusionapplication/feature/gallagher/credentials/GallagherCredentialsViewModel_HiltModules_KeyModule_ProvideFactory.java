/*
 * Dagger factory for the String key that Hilt's view-model key set uses to register the
 * credentials view model. It has no dependencies, so create returns one shared instance from a
 * lazily initialised holder class.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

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
public final class GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key comes from KeyModule.provide(). checkNotNullFromProvides throws if that returns
    // null, because a provided binding may not be null.
    return Preconditions.checkNotNullFromProvides(GallagherCredentialsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
