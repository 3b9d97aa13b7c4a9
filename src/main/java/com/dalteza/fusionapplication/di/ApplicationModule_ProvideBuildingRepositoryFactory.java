/*
 * Supplies a BuildingRepository by calling the held ApplicationModule's provideBuildingRepository,
 * with no inputs and no qualifier. The module is fixed at construction and each get() goes back to
 * it, so this class holds no repository of its own.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.BuildingRepository;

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
public final class ApplicationModule_ProvideBuildingRepositoryFactory implements Factory<BuildingRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBuildingRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BuildingRepository get() {
    return provideBuildingRepository(module);
  }

  public static ApplicationModule_ProvideBuildingRepositoryFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideBuildingRepositoryFactory(module);
  }

  public static BuildingRepository provideBuildingRepository(ApplicationModule instance) {
    // checkNotNullFromProvides turns a null repository into a NullPointerException at the point of
    // injection.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildingRepository());
  }
}
