/*
 * Supplies the string key that registers the invitation-details view model in Hilt's view-model
 * key set, as the qualifier annotation marks. get delegates to the static provide, which takes the
 * key from KeyModule.provide and fails through checkNotNullFromProvides if it is null.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VmsInvitationDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building the single instance that create returns until first use, through
   * the JVM's one-time class initialization.
   */
  private static final class InstanceHolder {
    private static final VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
