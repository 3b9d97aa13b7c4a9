/*
 * Hilt entry point installed in the fragment component; its one method lets that component inject
 * ScanConfirmationFragment's dependencies.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScanConfirmationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ScanConfirmationFragment_GeneratedInjector {
  void injectScanConfirmationFragment(ScanConfirmationFragment scanConfirmationFragment);
}
