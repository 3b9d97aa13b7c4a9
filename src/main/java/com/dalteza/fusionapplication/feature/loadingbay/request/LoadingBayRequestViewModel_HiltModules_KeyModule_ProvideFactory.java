/*
 * Dagger-generated factory that supplies the String key registered for LoadingBayRequestViewModel
 * in Hilt's view-model key set, as the HiltViewModelMap.KeySet qualifier marks. It holds no state,
 * so create() always returns one shared instance. get() delegates to provide(), which reads the
 * key from the module and throws if it is null.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request;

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
    "KotlinInternalInJava",
    "cast"
})
public final class LoadingBayRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoadingBayRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoadingBayRequestViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class is initialised only on first access, which makes the singleton lazy and
  // thread-safe under JVM class-initialisation rules.
  private static final class InstanceHolder {
    private static final LoadingBayRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoadingBayRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
