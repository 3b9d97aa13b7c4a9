package com.dalteza.fusionapplication.feature.vms.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject VmsRequestFragment.
 */
@OriginatingElement(
    topLevelClass = VmsRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VmsRequestFragment_GeneratedInjector {
  void injectVmsRequestFragment(VmsRequestFragment vmsRequestFragment);
}
