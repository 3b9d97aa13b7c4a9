package com.dalteza.fusionapplication.feature.qrscanner;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject QrScannerFragment.
 */
@OriginatingElement(
    topLevelClass = QrScannerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface QrScannerFragment_GeneratedInjector {
  void injectQrScannerFragment(QrScannerFragment qrScannerFragment);
}
