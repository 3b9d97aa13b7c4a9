/*
 * Supplies the String key returned by PaymentTiersViewModel_HiltModules.KeyModule.provide under
 * Hilt's view-model key-set qualifier. provide rejects a null key through Dagger's not-null check,
 * and create always returns the same shared factory.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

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
public final class PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PaymentTiersViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class puts off building the single instance until create first reads it, and class
  // initialization makes that setup run only once.
  private static final class InstanceHolder {
    private static final PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
