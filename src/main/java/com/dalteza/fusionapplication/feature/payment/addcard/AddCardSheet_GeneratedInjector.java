package com.dalteza.fusionapplication.feature.payment.addcard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject AddCardSheet.
 */
@OriginatingElement(
    topLevelClass = AddCardSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddCardSheet_GeneratedInjector {
  void injectAddCardSheet(AddCardSheet addCardSheet);
}
