/*
 * Builds CheckoutViewModel instances from five providers: the shared spaces and payment
 * repositories, the SharedPrefWrapper, the ResourceProvider and the DateFormats. The constructor
 * and create only store these providers. Each get call resolves all five and forwards them to
 * newInstance, which calls the CheckoutViewModel constructor directly. newInstance can also build
 * a view model from values that are already available.
 */
package com.dalteza.fusionapplication.feature.payment.checkout;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.PaymentRepository;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;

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
public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  // Providers are kept rather than their values, so each get call receives whatever the bindings
  // yield at that moment. A provider is not touched before then.
  private final Provider<SharedSpacesRepository> spacesRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SharedPrefWrapper> sharedPrefsProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  public CheckoutViewModel_Factory(Provider<SharedSpacesRepository> spacesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefsProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    this.spacesRepositoryProvider = spacesRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Java evaluates these get calls left to right, so the spaces repository is resolved first and
    // dateFormats last. All five parameter types differ, so arguments in the wrong order would
    // fail to compile rather than mix up dependencies.
    return newInstance(spacesRepositoryProvider.get(), paymentRepositoryProvider.get(), sharedPrefsProvider.get(), resourcesProvider.get(), dateFormatsProvider.get());
  }

  public static CheckoutViewModel_Factory create(
      Provider<SharedSpacesRepository> spacesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefsProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    return new CheckoutViewModel_Factory(spacesRepositoryProvider, paymentRepositoryProvider, sharedPrefsProvider, resourcesProvider, dateFormatsProvider);
  }

  public static CheckoutViewModel newInstance(SharedSpacesRepository spacesRepository,
      PaymentRepository paymentRepository, SharedPrefWrapper sharedPrefs,
      ResourceProvider resources, DateFormats dateFormats) {
    return new CheckoutViewModel(spacesRepository, paymentRepository, sharedPrefs, resources, dateFormats);
  }
}
