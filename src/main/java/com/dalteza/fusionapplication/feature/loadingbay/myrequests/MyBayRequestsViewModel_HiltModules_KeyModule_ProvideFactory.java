/*
 * Supplies the String key returned by MyBayRequestsViewModel_HiltModules.KeyModule.provide(),
 * failing if that key is null, through one shared factory instance.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests;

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
public final class MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same holder instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the provided key is null.
    return Preconditions.checkNotNullFromProvides(MyBayRequestsViewModel_HiltModules.KeyModule.provide());
  }

  // Holder class idiom: INSTANCE is created on first use of create(), and JVM class initialization
  // makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
