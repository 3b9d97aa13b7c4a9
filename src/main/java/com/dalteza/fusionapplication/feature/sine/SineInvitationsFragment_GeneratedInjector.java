/*
 * Hilt_SineInvitationsFragment.inject() casts its generated component to this type and calls the
 * method from onAttach, at most once per instance because of its injected flag.
 */
package com.dalteza.fusionapplication.feature.sine;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SineInvitationsFragment.
 */
@OriginatingElement(
    topLevelClass = SineInvitationsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SineInvitationsFragment_GeneratedInjector {
  void injectSineInvitationsFragment(SineInvitationsFragment sineInvitationsFragment);
}
