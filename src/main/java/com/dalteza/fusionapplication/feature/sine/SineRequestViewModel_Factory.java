/*
 * Produces SineRequestViewModel objects for Dagger from a ResourceProvider provider and a
 * SineRepository provider. Construction and create() only store the providers. Each get() resolves
 * both providers in constructor order and calls newInstance, which invokes the view model
 * constructor. Callers holding both dependencies already can use newInstance directly, bypassing
 * the providers.
 */
package com.dalteza.fusionapplication.feature.sine;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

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
public final class SineRequestViewModel_Factory implements Factory<SineRequestViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SineRepository> repositoryProvider;

  public SineRequestViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<SineRepository> repositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SineRequestViewModel get() {
    // Resources are resolved before the repository; an exception from the first provider leaves
    // the second unqueried.
    return newInstance(resourcesProvider.get(), repositoryProvider.get());
  }

  public static SineRequestViewModel_Factory create(Provider<ResourceProvider> resourcesProvider,
      Provider<SineRepository> repositoryProvider) {
    return new SineRequestViewModel_Factory(resourcesProvider, repositoryProvider);
  }

  public static SineRequestViewModel newInstance(ResourceProvider resources,
      SineRepository repository) {
    // No checks happen here, so direct callers must supply both dependencies themselves.
    return new SineRequestViewModel(resources, repository);
  }
}
