/*
 * Builds ManageCardsViewModel instances from providers of a ResourceProvider, a SharedPrefWrapper
 * and a PaymentRepository. create and the constructor only keep the providers. get resolves each
 * provider once per call and passes the values to newInstance, which invokes the view model's
 * constructor, so every get yields a new view model.
 */
package com.dalteza.fusionapplication.feature.payment.managecards;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.repository.PaymentRepository;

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
    "rawtypes"
})
public final class ManageCardsViewModel_Factory implements Factory<ManageCardsViewModel> {
  // The fields follow the view model's constructor parameters in order: resources, shared
  // preferences, then the payment repository.
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SharedPrefWrapper> sharedPreferencesProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public ManageCardsViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public ManageCardsViewModel get() {
    // Each provider is asked once, left to right. The three types are distinct, so a swapped
    // argument would not compile.
    return newInstance(resourcesProvider.get(), sharedPreferencesProvider.get(), paymentRepositoryProvider.get());
  }

  public static ManageCardsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new ManageCardsViewModel_Factory(resourcesProvider, sharedPreferencesProvider, paymentRepositoryProvider);
  }

  public static ManageCardsViewModel newInstance(ResourceProvider resources,
      SharedPrefWrapper sharedPreferences, PaymentRepository paymentRepository) {
    return new ManageCardsViewModel(resources, sharedPreferences, paymentRepository);
  }
}
