/*
 * Hilt entry point in the fragment component. Its one method lets the component inject the
 * dependencies of a BraxosPinFragment.
 */
package com.dalteza.fusionapplication.feature.braxos;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosPinFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosPinFragment_GeneratedInjector {
  void injectBraxosPinFragment(BraxosPinFragment braxosPinFragment);
}
