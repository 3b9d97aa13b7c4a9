/*
 * Sets TaxiFragment's HostApi field. Each injectMembers call takes a HostApi from the provider and
 * assigns it through injectApi, which writes the package-private field directly.
 */
package com.dalteza.fusionapplication.feature.taxi;

import com.dalteza.fusionapplication.data.HostApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TaxiFragment_MembersInjector implements MembersInjector<TaxiFragment> {
  private final Provider<HostApi> apiProvider;

  public TaxiFragment_MembersInjector(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TaxiFragment> create(Provider<HostApi> apiProvider) {
    return new TaxiFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TaxiFragment instance) {
    // Calls get() on every injection; whether the same instance comes back depends on the
    // provider's scope.
    injectApi(instance, apiProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.taxi.TaxiFragment.api")
  public static void injectApi(TaxiFragment instance, HostApi api) {
    instance.api = api;
  }
}
