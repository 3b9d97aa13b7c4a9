/*
 * Dagger factory that builds a BookedSpaceViewModel from a SharedSpacesRepository provider. get()
 * asks the provider for a repository and hands it to newInstance, which calls the constructor.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace;

import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookedSpaceViewModel_Factory implements Factory<BookedSpaceViewModel> {
  private final Provider<SharedSpacesRepository> repositoryProvider;

  public BookedSpaceViewModel_Factory(Provider<SharedSpacesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookedSpaceViewModel get() {
    // The provider is asked again on each call, so whether view models share one repository
    // depends on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static BookedSpaceViewModel_Factory create(
      Provider<SharedSpacesRepository> repositoryProvider) {
    return new BookedSpaceViewModel_Factory(repositoryProvider);
  }

  public static BookedSpaceViewModel newInstance(SharedSpacesRepository repository) {
    return new BookedSpaceViewModel(repository);
  }
}
