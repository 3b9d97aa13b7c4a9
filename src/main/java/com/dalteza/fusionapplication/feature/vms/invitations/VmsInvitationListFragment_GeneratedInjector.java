/*
 * The fragment's generated Hilt component implements this interface, so casting that component to
 * it and calling its method fills the fragment's @Inject members.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject VmsInvitationListFragment.
 */
@OriginatingElement(
    topLevelClass = VmsInvitationListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VmsInvitationListFragment_GeneratedInjector {
  /**
   * Fills the members of the instance passed in, in place; nothing is returned.
   */
  void injectVmsInvitationListFragment(VmsInvitationListFragment vmsInvitationListFragment);
}
