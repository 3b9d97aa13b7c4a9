/*
 * Supplies a ConciergeRepository by delegating to the held ApplicationModule's
 * provideConciergeRepository; the binding has no inputs or qualifier, and the factory keeps no
 * instance, so each get() asks the module again.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.ConciergeRepository;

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
public final class ApplicationModule_ProvideConciergeRepositoryFactory implements Factory<ConciergeRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConciergeRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConciergeRepository get() {
    return provideConciergeRepository(module);
  }

  public static ApplicationModule_ProvideConciergeRepositoryFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideConciergeRepositoryFactory(module);
  }

  public static ConciergeRepository provideConciergeRepository(ApplicationModule instance) {
    // A null repository from the module is rejected with a NullPointerException instead of
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideConciergeRepository());
  }
}
