package com.dalteza.fusionapplication.feature.ordering.tipping;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject OrderTippingBottomSheet.
 */
@OriginatingElement(
    topLevelClass = OrderTippingBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OrderTippingBottomSheet_GeneratedInjector {
  void injectOrderTippingBottomSheet(OrderTippingBottomSheet orderTippingBottomSheet);
}
