/*
 * Builds a BraxosHostService under the HostApis qualifier: each get() fetches a Retrofit from
 * retrofitProvider and hands it to ApplicationModule.provideBraxosHostService. Nothing is stored
 * besides the module and the provider, so every get() goes through the module again.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.braxos.BraxosHostService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBraxosHostServiceFactory implements Factory<BraxosHostService> {
  private final ApplicationModule module;

  // Queried inside get() rather than in the constructor, so the Retrofit is resolved lazily and
  // its own binding decides whether the same instance comes back.
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBraxosHostServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BraxosHostService get() {
    return provideBraxosHostService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBraxosHostServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBraxosHostServiceFactory(module, retrofitProvider);
  }

  public static BraxosHostService provideBraxosHostService(ApplicationModule instance,
      Retrofit retrofit) {
    // Rejects a null service with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosHostService(retrofit));
  }
}
