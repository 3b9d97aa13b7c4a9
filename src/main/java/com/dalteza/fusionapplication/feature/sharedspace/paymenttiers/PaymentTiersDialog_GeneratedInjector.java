/*
 * Through @InstallIn, the generated fragment component implements this interface, so code that
 * holds that component can cast it to this type and inject the dialog.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject PaymentTiersDialog.
 */
@OriginatingElement(
    topLevelClass = PaymentTiersDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PaymentTiersDialog_GeneratedInjector {
  void injectPaymentTiersDialog(PaymentTiersDialog paymentTiersDialog);
}
