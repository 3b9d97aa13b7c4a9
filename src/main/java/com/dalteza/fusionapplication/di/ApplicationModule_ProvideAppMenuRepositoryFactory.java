/*
 * Hands the dependency graph an AppMenuRepository by delegating to the held ApplicationModule; the
 * binding takes no inputs and no qualifier, and nothing is cached here, so each get() call asks
 * the module again.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.AppMenuRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideAppMenuRepositoryFactory implements Factory<AppMenuRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppMenuRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppMenuRepository get() {
    return provideAppMenuRepository(module);
  }

  public static ApplicationModule_ProvideAppMenuRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppMenuRepositoryFactory(module);
  }

  public static AppMenuRepository provideAppMenuRepository(ApplicationModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideAppMenuRepository());
  }
}
