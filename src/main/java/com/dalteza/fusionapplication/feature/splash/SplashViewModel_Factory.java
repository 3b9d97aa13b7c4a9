/*
 * Supplies SplashViewModel objects to Dagger from six providers: home, app menu, building and
 * config repositories, plus a CbreConfig and a SharedPrefWrapper. The constructor and create()
 * only store the providers, so nothing is resolved while the factory is built. Each get() pulls
 * one value from every provider and passes them to newInstance, which calls the view model
 * constructor with the same six arguments. newInstance serves callers that already hold all six
 * dependencies and want to skip the providers.
 */
package com.dalteza.fusionapplication.feature.splash;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.repository.AppMenuRepository;
import com.dalteza.fusionapplication.data.repository.BuildingRepository;
import com.dalteza.fusionapplication.data.repository.ConfigRepository;
import com.dalteza.fusionapplication.data.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  // Each provider field yields the dependency of the same name; none is resolved until get() runs.
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<AppMenuRepository> appMenuRepositoryProvider;

  private final Provider<BuildingRepository> buildingRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  public SplashViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppMenuRepository> appMenuRepositoryProvider,
      Provider<BuildingRepository> buildingRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<CbreConfig> cbreConfigProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.appMenuRepositoryProvider = appMenuRepositoryProvider;
    this.buildingRepositoryProvider = buildingRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.cbreConfigProvider = cbreConfigProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public SplashViewModel get() {
    // Providers are called left to right in constructor order, so if one throws, those after it
    // are not queried and no view model is made. Whether the repositories are fresh or shared
    // follows from each provider's binding scope.
    return newInstance(homeRepositoryProvider.get(), appMenuRepositoryProvider.get(), buildingRepositoryProvider.get(), configRepositoryProvider.get(), cbreConfigProvider.get(), sharedPrefWrapperProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppMenuRepository> appMenuRepositoryProvider,
      Provider<BuildingRepository> buildingRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<CbreConfig> cbreConfigProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider) {
    // Same as the public constructor; any provider passed here is only stored, not resolved.
    return new SplashViewModel_Factory(homeRepositoryProvider, appMenuRepositoryProvider, buildingRepositoryProvider, configRepositoryProvider, cbreConfigProvider, sharedPrefWrapperProvider);
  }

  public static SplashViewModel newInstance(HomeRepository homeRepository,
      AppMenuRepository appMenuRepository, BuildingRepository buildingRepository,
      ConfigRepository configRepository, CbreConfig cbreConfig,
      SharedPrefWrapper sharedPrefWrapper) {
    // Performs no null or validity checks, so direct callers must supply all six dependencies, in
    // this order, themselves.
    return new SplashViewModel(homeRepository, appMenuRepository, buildingRepository, configRepository, cbreConfig, sharedPrefWrapper);
  }
}
