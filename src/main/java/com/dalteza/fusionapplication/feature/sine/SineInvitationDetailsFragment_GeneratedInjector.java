/*
 * Hilt_SineInvitationDetailsFragment.inject() casts its generated component to this type and calls
 * the method from onAttach; its injected flag keeps a second attach from injecting again.
 */
package com.dalteza.fusionapplication.feature.sine;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SineInvitationDetailsFragment.
 */
@OriginatingElement(
    topLevelClass = SineInvitationDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SineInvitationDetailsFragment_GeneratedInjector {
  void injectSineInvitationDetailsFragment(SineInvitationDetailsFragment sineInvitationDetailsFragment);
}
