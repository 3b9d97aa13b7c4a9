/*
 * Hilt_SpaceCalendarFragment.inject() casts its fragment component to this interface and calls it
 * from onAttach, only once thanks to its injected flag.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SpaceCalendarFragment.
 */
@OriginatingElement(
    topLevelClass = SpaceCalendarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SpaceCalendarFragment_GeneratedInjector {
  /**
   * Receives the Hilt base itself, cast without checks to SpaceCalendarFragment.
   */
  void injectSpaceCalendarFragment(SpaceCalendarFragment spaceCalendarFragment);
}
