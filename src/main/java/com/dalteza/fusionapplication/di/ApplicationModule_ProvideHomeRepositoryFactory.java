/*
 * Supplies a HomeRepository to the dependency graph by calling
 * ApplicationModule.provideHomeRepository, which needs no inputs besides the module. get() and the
 * static provideHomeRepository follow one path, so a caller holding only the module can get the
 * same value without building a factory.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideHomeRepositoryFactory implements Factory<HomeRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHomeRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HomeRepository get() {
    // Nothing is cached here, so each get() asks the module again.
    return provideHomeRepository(module);
  }

  public static ApplicationModule_ProvideHomeRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHomeRepositoryFactory(module);
  }

  /**
   * A null return from the module throws an exception instead of entering the graph.
   */
  public static HomeRepository provideHomeRepository(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeRepository());
  }
}
