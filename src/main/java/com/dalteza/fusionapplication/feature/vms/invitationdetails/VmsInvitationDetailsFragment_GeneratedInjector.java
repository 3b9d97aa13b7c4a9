/*
 * Hilt_VmsInvitationDetailsFragment casts its generated component to this interface in inject()
 * and calls the method below, at most once per fragment instance because of its injected flag.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject VmsInvitationDetailsFragment.
 */
@OriginatingElement(
    topLevelClass = VmsInvitationDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VmsInvitationDetailsFragment_GeneratedInjector {
  void injectVmsInvitationDetailsFragment(VmsInvitationDetailsFragment vmsInvitationDetailsFragment);
}
