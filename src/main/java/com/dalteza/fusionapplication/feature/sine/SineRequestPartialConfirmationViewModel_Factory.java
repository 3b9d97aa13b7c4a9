/*
 * Creates SineRequestPartialConfirmationViewModel objects for Dagger from a single Provider of
 * ResourceProvider. get() resolves the provider and forwards the value to newInstance, which calls
 * the view model's constructor. create() matches the public constructor, and newInstance serves
 * callers that already hold a ResourceProvider.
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
public final class SineRequestPartialConfirmationViewModel_Factory implements Factory<SineRequestPartialConfirmationViewModel> {
  // Yields the ResourceProvider that reaches the view model as its only constructor argument,
  // named resources there.
  private final Provider<ResourceProvider> resourcesProvider;

  public SineRequestPartialConfirmationViewModel_Factory(
      Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SineRequestPartialConfirmationViewModel get() {
    // A new view model is built per call, while the ResourceProvider it receives may be shared,
    // depending on its binding.
    return newInstance(resourcesProvider.get());
  }

  public static SineRequestPartialConfirmationViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider) {
    return new SineRequestPartialConfirmationViewModel_Factory(resourcesProvider);
  }

  public static SineRequestPartialConfirmationViewModel newInstance(
      ResourceProvider resources) {
    return new SineRequestPartialConfirmationViewModel(resources);
  }
}
