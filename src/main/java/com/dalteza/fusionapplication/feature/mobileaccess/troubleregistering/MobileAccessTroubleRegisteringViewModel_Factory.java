/*
 * Creates MobileAccessTroubleRegisteringViewModel for Dagger, passing in a MobileAccessRepository
 * taken from a Provider. create() wraps the provider in a new factory. newInstance() lets a caller
 * that already holds a repository build the view model directly. The dependency is typed as the
 * interface, so the binding behind the provider decides which implementation arrives.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MobileAccessTroubleRegisteringViewModel_Factory implements Factory<MobileAccessTroubleRegisteringViewModel> {
  private final Provider<MobileAccessRepository> repositoryProvider;

  public MobileAccessTroubleRegisteringViewModel_Factory(
      Provider<MobileAccessRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MobileAccessTroubleRegisteringViewModel get() {
    // Each call asks the provider for a repository and returns a new view model built on it.
    return newInstance(repositoryProvider.get());
  }

  public static MobileAccessTroubleRegisteringViewModel_Factory create(
      Provider<MobileAccessRepository> repositoryProvider) {
    return new MobileAccessTroubleRegisteringViewModel_Factory(repositoryProvider);
  }

  public static MobileAccessTroubleRegisteringViewModel newInstance(
      MobileAccessRepository repository) {
    return new MobileAccessTroubleRegisteringViewModel(repository);
  }
}
