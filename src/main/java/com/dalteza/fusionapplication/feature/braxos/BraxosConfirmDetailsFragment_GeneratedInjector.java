/*
 * Hilt entry point installed in the fragment component. Its one method lets that component inject
 * the dependencies of a BraxosConfirmDetailsFragment.
 */
package com.dalteza.fusionapplication.feature.braxos;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosConfirmDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosConfirmDetailsFragment_GeneratedInjector {
  void injectBraxosConfirmDetailsFragment(BraxosConfirmDetailsFragment braxosConfirmDetailsFragment);
}
