/*
 * Declares the contract that Hilt_SelectPaymentMethodBottomSheet.inject() casts its generated
 * component to, so the fragment component can fill the bottom sheet's injected members.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SelectPaymentMethodBottomSheet.
 */
@OriginatingElement(
    topLevelClass = SelectPaymentMethodBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelectPaymentMethodBottomSheet_GeneratedInjector {
  /**
   * Reached from onAttach through inject(), at most once per instance.
   */
  void injectSelectPaymentMethodBottomSheet(SelectPaymentMethodBottomSheet selectPaymentMethodBottomSheet);
}
