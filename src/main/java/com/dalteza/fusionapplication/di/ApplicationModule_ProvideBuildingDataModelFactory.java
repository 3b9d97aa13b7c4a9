/*
 * Supplies a BuildingDataModel created from the application Context: get() fetches the Context
 * from contextProvider and passes it to ApplicationModule.provideBuildingDataModel, which must not
 * return null. The factory stores no model, so each get() returns what a new module call gives.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.data.model.BuildingDataModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideBuildingDataModelFactory implements Factory<BuildingDataModel> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBuildingDataModelFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BuildingDataModel get() {
    return provideBuildingDataModel(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideBuildingDataModelFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideBuildingDataModelFactory(module, contextProvider);
  }

  public static BuildingDataModel provideBuildingDataModel(ApplicationModule instance,
      Context context) {
    // A null model triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildingDataModel(context));
  }
}
