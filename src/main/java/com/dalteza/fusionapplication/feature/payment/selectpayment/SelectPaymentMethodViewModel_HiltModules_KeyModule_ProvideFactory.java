/*
 * Supplies the string from SelectPaymentMethodViewModel_HiltModules.KeyModule.provide as a
 * Factory<String>, qualified for Hilt's view-model key set. get delegates to the static provide
 * method, and create always returns one shared instance.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null, so null never reaches the
    // key set.
    return Preconditions.checkNotNullFromProvides(SelectPaymentMethodViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared instance is built when this holder class is first touched by create, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
