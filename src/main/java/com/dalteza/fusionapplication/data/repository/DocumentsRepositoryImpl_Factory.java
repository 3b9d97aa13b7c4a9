/*
 * Dagger-generated factory that supplies DocumentsRepositoryImpl instances, each built around a
 * HostApi taken from an injected Provider.
 */
package com.dalteza.fusionapplication.data.repository;

import com.dalteza.fusionapplication.data.HostApi;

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
public final class DocumentsRepositoryImpl_Factory implements Factory<DocumentsRepositoryImpl> {
  private final Provider<HostApi> apiProvider;

  public DocumentsRepositoryImpl_Factory(Provider<HostApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DocumentsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static DocumentsRepositoryImpl_Factory create(Provider<HostApi> apiProvider) {
    return new DocumentsRepositoryImpl_Factory(apiProvider);
  }

  // Static path that builds the repository from a HostApi the caller already holds, without the
  // provider.
  public static DocumentsRepositoryImpl newInstance(HostApi api) {
    return new DocumentsRepositoryImpl(api);
  }
}
