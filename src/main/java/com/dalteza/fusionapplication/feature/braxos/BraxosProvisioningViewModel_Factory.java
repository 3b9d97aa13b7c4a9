/*
 * Dagger Factory that builds a BraxosProvisioningViewModel from a SharedPrefWrapper and a
 * BraxosRepository. get takes one value from each provider on every call and passes them to
 * newInstance; create only wraps the two providers.
 */
package com.dalteza.fusionapplication.feature.braxos;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BraxosProvisioningViewModel_Factory implements Factory<BraxosProvisioningViewModel> {
  // Providers rather than values are stored, so each get asks them afresh.
  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<BraxosRepository> repositoryProvider;

  public BraxosProvisioningViewModel_Factory(Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  // Each call returns a newly constructed view model; nothing is reused.
  @Override
  public BraxosProvisioningViewModel get() {
    return newInstance(sharedPrefWrapperProvider.get(), repositoryProvider.get());
  }

  public static BraxosProvisioningViewModel_Factory create(
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    return new BraxosProvisioningViewModel_Factory(sharedPrefWrapperProvider, repositoryProvider);
  }

  // Creates the view model from ready values. The argument order must match the constructor.
  public static BraxosProvisioningViewModel newInstance(SharedPrefWrapper sharedPrefWrapper,
      BraxosRepository repository) {
    return new BraxosProvisioningViewModel(sharedPrefWrapper, repository);
  }
}
