/*
 * Builds AddCardViewModel instances for Dagger from a PaymentRepository provider. create and the
 * constructor only store the provider, so nothing is resolved until get runs. get then fetches a
 * repository and passes it to newInstance, which calls the view model's constructor.
 */
package com.dalteza.fusionapplication.feature.payment.addcard;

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
public final class AddCardViewModel_Factory implements Factory<AddCardViewModel> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public AddCardViewModel_Factory(Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public AddCardViewModel get() {
    // Each call builds a new view model. Whether the repository is shared between them is left to
    // the provider.
    return newInstance(paymentRepositoryProvider.get());
  }

  public static AddCardViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AddCardViewModel_Factory(paymentRepositoryProvider);
  }

  public static AddCardViewModel newInstance(PaymentRepository paymentRepository) {
    return new AddCardViewModel(paymentRepository);
  }
}
