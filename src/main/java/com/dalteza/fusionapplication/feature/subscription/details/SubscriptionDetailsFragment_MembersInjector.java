/*
 * Fills the hostApi field of a SubscriptionDetailsFragment for Dagger. create wraps a HostApi
 * provider, and injectMembers asks that provider for a value on each call. It then hands the value
 * to the static injectHostApi, which assigns the field directly.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

import com.dalteza.fusionapplication.data.HostApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionDetailsFragment_MembersInjector implements MembersInjector<SubscriptionDetailsFragment> {
  private final Provider<HostApi> hostApiProvider;

  public SubscriptionDetailsFragment_MembersInjector(Provider<HostApi> hostApiProvider) {
    this.hostApiProvider = hostApiProvider;
  }

  public static MembersInjector<SubscriptionDetailsFragment> create(
      Provider<HostApi> hostApiProvider) {
    return new SubscriptionDetailsFragment_MembersInjector(hostApiProvider);
  }

  @Override
  public void injectMembers(SubscriptionDetailsFragment instance) {
    // A new get call is made for every injection, so whether fragments share one HostApi depends
    // on the provider's scope.
    injectHostApi(instance, hostApiProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment.hostApi")
  public static void injectHostApi(SubscriptionDetailsFragment instance, HostApi hostApi) {
    // The direct assignment needs hostApi to be non-private and reachable from this package.
    instance.hostApi = hostApi;
  }
}
