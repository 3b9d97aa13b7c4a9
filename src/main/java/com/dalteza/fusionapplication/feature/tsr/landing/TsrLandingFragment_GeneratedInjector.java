package com.dalteza.fusionapplication.feature.tsr.landing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject TsrLandingFragment.
 */
@OriginatingElement(
    topLevelClass = TsrLandingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrLandingFragment_GeneratedInjector {
  void injectTsrLandingFragment(TsrLandingFragment tsrLandingFragment);
}
