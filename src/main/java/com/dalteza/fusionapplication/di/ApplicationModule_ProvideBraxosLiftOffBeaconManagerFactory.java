/*
 * Supplies a LiftOffBeaconManager built from the application Context: get() reads the Context from
 * contextProvider and passes it to ApplicationModule.provideBraxosLiftOffBeaconManager, throwing
 * if the module returns null. The factory caches nothing, so each get() makes a new call into the
 * module.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager;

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
public final class ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory implements Factory<LiftOffBeaconManager> {
  private final ApplicationModule module;

  // Read on every get(), so the Context is fetched only when a manager is requested.
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiftOffBeaconManager get() {
    return provideBraxosLiftOffBeaconManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory(module, contextProvider);
  }

  public static LiftOffBeaconManager provideBraxosLiftOffBeaconManager(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosLiftOffBeaconManager(context));
  }
}
