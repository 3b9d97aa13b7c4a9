/*
 * Hilt_BraxosCheckUserFragment casts its fragment component to this interface and calls it from
 * inject. Its injected flag limits that to once per instance.
 */
package com.dalteza.fusionapplication.feature.braxos;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject BraxosCheckUserFragment.
 */
@OriginatingElement(
    topLevelClass = BraxosCheckUserFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosCheckUserFragment_GeneratedInjector {
  /**
   * Sets the fragment's injected members from the fragment component.
   */
  void injectBraxosCheckUserFragment(BraxosCheckUserFragment braxosCheckUserFragment);
}
