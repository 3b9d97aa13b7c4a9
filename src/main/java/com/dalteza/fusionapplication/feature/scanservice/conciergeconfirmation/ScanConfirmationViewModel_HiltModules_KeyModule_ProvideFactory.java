/*
 * Supplies the string key under which Hilt's view model map records ScanConfirmationViewModel.
 * create always returns one shared factory, get just calls provide, and provide throws if
 * KeyModule.provide returns null.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation;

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
public final class ScanConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScanConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScanConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the shared factory until create first touches it; JVM class
  // initialization makes that creation happen once.
  private static final class InstanceHolder {
    private static final ScanConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
