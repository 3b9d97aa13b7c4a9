/*
 * Supplies the string key that registers the invitations view model in Hilt's view-model key set.
 * get delegates to the static provide, which reads KeyModule.provide and rejects a null result
 * through checkNotNullFromProvides.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VmsInvitationsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one instance that create returns, built lazily by the JVM's one-time class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
