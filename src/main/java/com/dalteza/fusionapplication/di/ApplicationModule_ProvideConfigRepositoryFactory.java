/*
 * Supplies a ConfigRepository by calling the held ApplicationModule's provideConfigRepository;
 * there are no inputs or qualifier, and since nothing is stored here each get() call reaches the
 * module anew.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.ConfigRepository;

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
public final class ApplicationModule_ProvideConfigRepositoryFactory implements Factory<ConfigRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConfigRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConfigRepository get() {
    return provideConfigRepository(module);
  }

  public static ApplicationModule_ProvideConfigRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideConfigRepositoryFactory(module);
  }

  public static ConfigRepository provideConfigRepository(ApplicationModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRepository());
  }
}
