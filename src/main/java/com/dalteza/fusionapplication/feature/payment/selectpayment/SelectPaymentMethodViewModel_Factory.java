/*
 * Builds SelectPaymentMethodViewModel instances for Dagger. The three providers given to the
 * constructor or to create are kept as fields. Each get call pulls a value from every provider and
 * passes them to newInstance, which calls the view model's constructor in repository, resources,
 * shared-preferences order. Nothing is cached here, so whether the dependencies are shared depends
 * only on how each provider is scoped.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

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
public final class SelectPaymentMethodViewModel_Factory implements Factory<SelectPaymentMethodViewModel> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SharedPrefWrapper> sharedPreferencesProvider;

  public SelectPaymentMethodViewModel_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SelectPaymentMethodViewModel get() {
    // Each call queries the providers again and runs a new constructor call, so two calls give two
    // separate view models.
    return newInstance(paymentRepositoryProvider.get(), resourcesProvider.get(), sharedPreferencesProvider.get());
  }

  public static SelectPaymentMethodViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider) {
    return new SelectPaymentMethodViewModel_Factory(paymentRepositoryProvider, resourcesProvider, sharedPreferencesProvider);
  }

  /**
   * Static route that bypasses the providers, for a caller that already holds all three
   * dependencies.
   */
  public static SelectPaymentMethodViewModel newInstance(PaymentRepository paymentRepository,
      ResourceProvider resources, SharedPrefWrapper sharedPreferences) {
    return new SelectPaymentMethodViewModel(paymentRepository, resources, sharedPreferences);
  }
}
