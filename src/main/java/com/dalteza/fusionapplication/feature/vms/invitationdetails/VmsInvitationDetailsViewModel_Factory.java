/*
 * Creates VmsInvitationDetailsViewModel objects for Dagger: get pulls a VmsRepository from the
 * stored provider and passes it to newInstance, which just calls the constructor. create wraps a
 * provider in a new factory.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

import com.dalteza.fusionapplication.data.repository.VmsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsInvitationDetailsViewModel_Factory implements Factory<VmsInvitationDetailsViewModel> {
  private final Provider<VmsRepository> repositoryProvider;

  public VmsInvitationDetailsViewModel_Factory(Provider<VmsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VmsInvitationDetailsViewModel get() {
    // The repository is requested on each get, so the provider's own scoping decides whether view
    // models share one.
    return newInstance(repositoryProvider.get());
  }

  public static VmsInvitationDetailsViewModel_Factory create(
      Provider<VmsRepository> repositoryProvider) {
    return new VmsInvitationDetailsViewModel_Factory(repositoryProvider);
  }

  public static VmsInvitationDetailsViewModel newInstance(VmsRepository repository) {
    return new VmsInvitationDetailsViewModel(repository);
  }
}
