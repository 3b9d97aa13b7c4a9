/*
 * Builds a PaymentTiersViewModel from a supplied ResourceProvider for Dagger. create wraps the
 * provider, and each get call asks it for a ResourceProvider and passes that to newInstance, which
 * calls the constructor.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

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
public final class PaymentTiersViewModel_Factory implements Factory<PaymentTiersViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  public PaymentTiersViewModel_Factory(Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PaymentTiersViewModel get() {
    // A new view model is built on every call, and the provider is asked for its value each time
    // rather than once at construction.
    return newInstance(resourcesProvider.get());
  }

  public static PaymentTiersViewModel_Factory create(Provider<ResourceProvider> resourcesProvider) {
    return new PaymentTiersViewModel_Factory(resourcesProvider);
  }

  public static PaymentTiersViewModel newInstance(ResourceProvider resources) {
    return new PaymentTiersViewModel(resources);
  }
}
