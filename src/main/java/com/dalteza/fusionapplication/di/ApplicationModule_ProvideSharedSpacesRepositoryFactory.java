/*
 * Supplies the SharedSpacesRepository binding by calling
 * ApplicationModule.provideSharedSpacesRepository, which needs no inputs besides the module. Like
 * the HomeRepository factory, it has no providers, so get() simply delegates to the static method.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata is empty, this class does not cache, and each get() calls the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSharedSpacesRepositoryFactory implements Factory<SharedSpacesRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSharedSpacesRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedSpacesRepository get() {
    return provideSharedSpacesRepository(module);
  }

  public static ApplicationModule_ProvideSharedSpacesRepositoryFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSharedSpacesRepositoryFactory(module);
  }

  public static SharedSpacesRepository provideSharedSpacesRepository(ApplicationModule instance) {
    // A null repository from the module throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedSpacesRepository());
  }
}
