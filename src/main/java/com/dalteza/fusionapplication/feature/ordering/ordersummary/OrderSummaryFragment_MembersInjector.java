/*
 * Fills the hostApi field of an OrderSummaryFragment from a HostApi provider, following Dagger's
 * MembersInjector contract. create wraps a provider in a new injector. injectMembers asks that
 * provider for a HostApi on each call and hands it to the static injectHostApi, which can also be
 * called directly with a HostApi already in hand.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary;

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
public final class OrderSummaryFragment_MembersInjector implements MembersInjector<OrderSummaryFragment> {
  private final Provider<HostApi> hostApiProvider;

  public OrderSummaryFragment_MembersInjector(Provider<HostApi> hostApiProvider) {
    this.hostApiProvider = hostApiProvider;
  }

  public static MembersInjector<OrderSummaryFragment> create(Provider<HostApi> hostApiProvider) {
    return new OrderSummaryFragment_MembersInjector(hostApiProvider);
  }

  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    injectHostApi(instance, hostApiProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment.hostApi")
  public static void injectHostApi(OrderSummaryFragment instance, HostApi hostApi) {
    // This is a plain field write, so hostApi must not be private and must stay reachable from
    // this package.
    instance.hostApi = hostApi;
  }
}
