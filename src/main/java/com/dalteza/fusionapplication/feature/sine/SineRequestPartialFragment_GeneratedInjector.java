/*
 * Declares the one method through which the fragment component fills SineRequestPartialFragment's
 * injected fields.
 */
package com.dalteza.fusionapplication.feature.sine;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SineRequestPartialFragment.
 */
@OriginatingElement(
    topLevelClass = SineRequestPartialFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SineRequestPartialFragment_GeneratedInjector {
  /**
   * Takes the fragment to fill; the component generated for FragmentComponent implements it.
   */
  void injectSineRequestPartialFragment(SineRequestPartialFragment sineRequestPartialFragment);
}
