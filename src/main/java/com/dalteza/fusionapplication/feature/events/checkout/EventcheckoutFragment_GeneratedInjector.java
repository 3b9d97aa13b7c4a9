/*
 * Entry point, installed in FragmentComponent, through which that component injects
 * EventcheckoutFragment.
 */
package com.dalteza.fusionapplication.feature.events.checkout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject EventcheckoutFragment.
 */
@OriginatingElement(
    topLevelClass = EventcheckoutFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventcheckoutFragment_GeneratedInjector {
  /**
   * Called by Hilt_EventcheckoutFragment.inject, at most once per instance, after casting the
   * generated component to this type.
   */
  void injectEventcheckoutFragment(EventcheckoutFragment eventcheckoutFragment);
}
