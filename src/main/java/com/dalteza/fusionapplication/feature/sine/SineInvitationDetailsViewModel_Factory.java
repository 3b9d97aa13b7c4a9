/*
 * Builds SineInvitationDetailsViewModel objects for Dagger from a single Provider of
 * SineRepository. On each get(), the factory pulls a repository from that provider and hands it to
 * newInstance, which calls the view model's constructor. create() and the public constructor yield
 * the same factory. newInstance serves callers that already hold a repository.
 */
package com.dalteza.fusionapplication.feature.sine;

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
public final class SineInvitationDetailsViewModel_Factory implements Factory<SineInvitationDetailsViewModel> {
  private final Provider<SineRepository> repositoryProvider;

  public SineInvitationDetailsViewModel_Factory(Provider<SineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SineInvitationDetailsViewModel get() {
    // The provider is queried on every call, so whether two view models share one repository
    // depends on that provider's binding scope, not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static SineInvitationDetailsViewModel_Factory create(
      Provider<SineRepository> repositoryProvider) {
    return new SineInvitationDetailsViewModel_Factory(repositoryProvider);
  }

  public static SineInvitationDetailsViewModel newInstance(SineRepository repository) {
    return new SineInvitationDetailsViewModel(repository);
  }
}
