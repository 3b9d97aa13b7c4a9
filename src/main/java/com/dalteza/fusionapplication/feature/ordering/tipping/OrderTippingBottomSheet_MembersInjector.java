/*
 * Sets the hostApi field of an OrderTippingBottomSheet through Dagger's MembersInjector interface.
 * The injector keeps only a HostApi provider. Every injectMembers call pulls a value from that
 * provider and passes it to injectHostApi. Because injectHostApi is static, it can also assign a
 * HostApi obtained some other way.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping;

import com.dalteza.fusionapplication.data.HostApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderTippingBottomSheet_MembersInjector implements MembersInjector<OrderTippingBottomSheet> {
  private final Provider<HostApi> hostApiProvider;

  public OrderTippingBottomSheet_MembersInjector(Provider<HostApi> hostApiProvider) {
    this.hostApiProvider = hostApiProvider;
  }

  public static MembersInjector<OrderTippingBottomSheet> create(Provider<HostApi> hostApiProvider) {
    return new OrderTippingBottomSheet_MembersInjector(hostApiProvider);
  }

  @Override
  public void injectMembers(OrderTippingBottomSheet instance) {
    // Whether repeated injections share one HostApi depends on how the provider's binding is
    // scoped, not on this class.
    injectHostApi(instance, hostApiProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet.hostApi")
  public static void injectHostApi(OrderTippingBottomSheet instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }
}
