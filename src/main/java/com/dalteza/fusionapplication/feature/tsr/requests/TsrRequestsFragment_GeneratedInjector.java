package com.dalteza.fusionapplication.feature.tsr.requests;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject TsrRequestsFragment.
 */
@OriginatingElement(
    topLevelClass = TsrRequestsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrRequestsFragment_GeneratedInjector {
  void injectTsrRequestsFragment(TsrRequestsFragment tsrRequestsFragment);
}
