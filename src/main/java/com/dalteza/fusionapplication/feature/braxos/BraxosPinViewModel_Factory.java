/*
 * Dagger Factory that builds a BraxosPinViewModel from a SharedPrefWrapper and a BraxosRepository.
 * get takes one value from each provider and hands both to newInstance; create only wraps the two
 * providers.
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
public final class BraxosPinViewModel_Factory implements Factory<BraxosPinViewModel> {
  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<BraxosRepository> repositoryProvider;

  public BraxosPinViewModel_Factory(Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  // Nothing is cached here, so each call yields a new view model built from the providers' current
  // values.
  @Override
  public BraxosPinViewModel get() {
    return newInstance(sharedPrefWrapperProvider.get(), repositoryProvider.get());
  }

  public static BraxosPinViewModel_Factory create(
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    return new BraxosPinViewModel_Factory(sharedPrefWrapperProvider, repositoryProvider);
  }

  // Lets a caller build the view model from ready values. The argument order matches the
  // constructor.
  public static BraxosPinViewModel newInstance(SharedPrefWrapper sharedPrefWrapper,
      BraxosRepository repository) {
    return new BraxosPinViewModel(sharedPrefWrapper, repository);
  }
}
