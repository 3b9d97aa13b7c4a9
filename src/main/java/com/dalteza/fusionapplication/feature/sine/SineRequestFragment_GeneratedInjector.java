package com.dalteza.fusionapplication.feature.sine;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SineRequestFragment.
 */
@OriginatingElement(
    topLevelClass = SineRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SineRequestFragment_GeneratedInjector {
  void injectSineRequestFragment(SineRequestFragment sineRequestFragment);
}
