/*
 * Produces the MobileAccessScanForDoorsDataStore binding, which depends on a
 * MobileAccessServiceManager. get() resolves the manager through its provider and passes it to
 * ApplicationModule.provideMobileAccessScanForDoorsDataStore. The static method of the same name
 * lets a caller that already holds a module and a manager skip the provider step. The provider and
 * the module decide whether repeated calls share one manager or one data store, and this class has
 * no say in it.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory implements Factory<MobileAccessScanForDoorsDataStore> {
  private final ApplicationModule module;

  /**
   * This is resolved only when get() runs, not at construction, so building the factory does not
   * create a manager.
   */
  private final Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider;

  public ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory(
      ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    this.module = module;
    this.mobileAccessServiceManagerProvider = mobileAccessServiceManagerProvider;
  }

  @Override
  public MobileAccessScanForDoorsDataStore get() {
    // The manager provider runs first and its result goes straight to the module method. If either
    // one throws, no data store is returned.
    return provideMobileAccessScanForDoorsDataStore(module, mobileAccessServiceManagerProvider.get());
  }

  public static ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory create(
      ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    return new ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory(module, mobileAccessServiceManagerProvider);
  }

  public static MobileAccessScanForDoorsDataStore provideMobileAccessScanForDoorsDataStore(
      ApplicationModule instance,
      MobileAccessServiceManager mobileAccessServiceManager) {
    // The null check throws if the module returns null, so this binding can never resolve to null.
    return Preconditions.checkNotNullFromProvides(instance.provideMobileAccessScanForDoorsDataStore(mobileAccessServiceManager));
  }
}
