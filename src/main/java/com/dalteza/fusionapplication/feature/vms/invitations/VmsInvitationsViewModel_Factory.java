/*
 * Creates VmsInvitationsViewModel objects for Dagger from two providers, a VmsRepository and a
 * ResourceProvider. get fetches a value from each provider on every call and hands both to
 * newInstance, which calls the constructor. create only wraps the providers in a new factory
 * instance.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.repository.VmsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsInvitationsViewModel_Factory implements Factory<VmsInvitationsViewModel> {
  private final Provider<VmsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public VmsInvitationsViewModel_Factory(Provider<VmsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public VmsInvitationsViewModel get() {
    // Arguments go to newInstance in constructor order, repository first and then resources; the
    // two provider types differ, so swapping them would not compile.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static VmsInvitationsViewModel_Factory create(
      Provider<VmsRepository> repositoryProvider, Provider<ResourceProvider> resourcesProvider) {
    return new VmsInvitationsViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static VmsInvitationsViewModel newInstance(VmsRepository repository,
      ResourceProvider resources) {
    return new VmsInvitationsViewModel(repository, resources);
  }
}
