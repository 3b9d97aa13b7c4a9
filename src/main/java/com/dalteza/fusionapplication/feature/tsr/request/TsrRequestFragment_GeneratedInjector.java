package com.dalteza.fusionapplication.feature.tsr.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject TsrRequestFragment.
 */
@OriginatingElement(
    topLevelClass = TsrRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrRequestFragment_GeneratedInjector {
  void injectTsrRequestFragment(TsrRequestFragment tsrRequestFragment);
}
