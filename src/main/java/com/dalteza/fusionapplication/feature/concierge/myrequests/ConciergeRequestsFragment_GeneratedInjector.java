/*
 * Hilt_ConciergeRequestsFragment.inject() casts the fragment component to this interface and calls
 * it once per fragment, guarded by its injected flag.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject ConciergeRequestsFragment.
 */
@OriginatingElement(
    topLevelClass = ConciergeRequestsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConciergeRequestsFragment_GeneratedInjector {
  /**
   * Receives the fragment itself, cast from the Hilt base class, when it is attached.
   */
  void injectConciergeRequestsFragment(ConciergeRequestsFragment conciergeRequestsFragment);
}
