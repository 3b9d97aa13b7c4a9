package com.dalteza.fusionapplication.feature.qrdisplay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject QrDisplayFragment.
 */
@OriginatingElement(
    topLevelClass = QrDisplayFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface QrDisplayFragment_GeneratedInjector {
  void injectQrDisplayFragment(QrDisplayFragment qrDisplayFragment);
}
