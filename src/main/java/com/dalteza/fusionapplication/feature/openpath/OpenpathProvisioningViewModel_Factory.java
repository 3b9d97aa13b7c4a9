/*
 * Builds the provisioning view model for Hilt from a manager provider and a repository provider.
 * No qualifier is needed for either. get() pulls one value from each and passes them to
 * newInstance, so each call makes a new view model. create() is the static way to build the
 * factory.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OpenpathProvisioningViewModel_Factory implements Factory<OpenpathProvisioningViewModel> {
  private final Provider<OpenpathManager> managerProvider;

  private final Provider<OpenpathRepository> repositoryProvider;

  public OpenpathProvisioningViewModel_Factory(Provider<OpenpathManager> managerProvider,
      Provider<OpenpathRepository> repositoryProvider) {
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OpenpathProvisioningViewModel get() {
    return newInstance(managerProvider.get(), repositoryProvider.get());
  }

  public static OpenpathProvisioningViewModel_Factory create(
      Provider<OpenpathManager> managerProvider, Provider<OpenpathRepository> repositoryProvider) {
    return new OpenpathProvisioningViewModel_Factory(managerProvider, repositoryProvider);
  }

  /**
   * Direct construction, with the arguments in the order manager then repository.
   */
  public static OpenpathProvisioningViewModel newInstance(OpenpathManager manager,
      OpenpathRepository repository) {
    return new OpenpathProvisioningViewModel(manager, repository);
  }
}
