/*
 * Dagger Factory that builds a BraxosElevatorViewModel from a repository, a LiftOffBeaconManager
 * and a Context. The QualifierMetadata marks the Context as the application context. get pulls one
 * value from each provider and passes them to newInstance; create only wraps the three providers.
 */
package com.dalteza.fusionapplication.feature.braxos;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BraxosElevatorViewModel_Factory implements Factory<BraxosElevatorViewModel> {
  // Providers are held rather than values, so each get call asks them again.
  private final Provider<BraxosRepository> repositoryProvider;

  private final Provider<LiftOffBeaconManager> beaconManagerProvider;

  private final Provider<Context> contextProvider;

  public BraxosElevatorViewModel_Factory(Provider<BraxosRepository> repositoryProvider,
      Provider<LiftOffBeaconManager> beaconManagerProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.contextProvider = contextProvider;
  }

  // No caching happens here, so every call constructs a new view model.
  @Override
  public BraxosElevatorViewModel get() {
    return newInstance(repositoryProvider.get(), beaconManagerProvider.get(), contextProvider.get());
  }

  public static BraxosElevatorViewModel_Factory create(
      Provider<BraxosRepository> repositoryProvider,
      Provider<LiftOffBeaconManager> beaconManagerProvider, Provider<Context> contextProvider) {
    return new BraxosElevatorViewModel_Factory(repositoryProvider, beaconManagerProvider, contextProvider);
  }

  // Builds the view model directly from ready values without going through providers. The argument
  // order matches the view model constructor.
  public static BraxosElevatorViewModel newInstance(BraxosRepository repository,
      LiftOffBeaconManager beaconManager, Context context) {
    return new BraxosElevatorViewModel(repository, beaconManager, context);
  }
}
