/*
 * Injects the hostApi field of an EventcheckoutFragment. injectMembers takes one HostApi from the
 * provider and hands it to injectHostApi, which assigns it directly to the fragment.
 */
package com.dalteza.fusionapplication.feature.events.checkout;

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
public final class EventcheckoutFragment_MembersInjector implements MembersInjector<EventcheckoutFragment> {
  private final Provider<HostApi> hostApiProvider;

  public EventcheckoutFragment_MembersInjector(Provider<HostApi> hostApiProvider) {
    this.hostApiProvider = hostApiProvider;
  }

  public static MembersInjector<EventcheckoutFragment> create(Provider<HostApi> hostApiProvider) {
    return new EventcheckoutFragment_MembersInjector(hostApiProvider);
  }

  @Override
  public void injectMembers(EventcheckoutFragment instance) {
    // A value is requested on every call, so injecting the same fragment twice overwrites the
    // field with whatever the provider returns at that point.
    injectHostApi(instance, hostApiProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment.hostApi")
  public static void injectHostApi(EventcheckoutFragment instance, HostApi hostApi) {
    // Direct assignment requires hostApi to be visible to this class from the same package, so it
    // cannot be private.
    instance.hostApi = hostApi;
  }
}
