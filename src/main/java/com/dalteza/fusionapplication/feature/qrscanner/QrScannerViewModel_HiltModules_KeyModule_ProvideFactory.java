/*
 * Dagger factory that supplies the view model key string from KeyModule.provide: create hands out
 * one shared instance, and get delegates to the static provide, which checks the result for null.
 */
package com.dalteza.fusionapplication.feature.qrscanner;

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
public final class QrScannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrScannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is initialized on first use, so every call returns the same
    // stateless instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the @Provides method fails here instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(QrScannerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final QrScannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrScannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
