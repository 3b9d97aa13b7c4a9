/*
 * Hilt_BookedSpaceFragment.inject() casts its fragment component to this interface and calls it
 * from onAttach, only once thanks to its injected flag.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject BookedSpaceFragment.
 */
@OriginatingElement(
    topLevelClass = BookedSpaceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookedSpaceFragment_GeneratedInjector {
  /**
   * Receives the Hilt base itself, cast without checks to BookedSpaceFragment.
   */
  void injectBookedSpaceFragment(BookedSpaceFragment bookedSpaceFragment);
}
