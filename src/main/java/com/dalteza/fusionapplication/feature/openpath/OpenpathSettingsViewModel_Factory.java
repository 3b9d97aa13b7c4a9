/*
 * Builds the settings view model for Hilt from three providers: a Context carrying the
 * application-context qualifier, a manager, and the data store behind the scan-for-doors setting.
 * get() takes one value from each provider and passes them to newInstance, so each call makes a
 * new view model. create() is the static way to build the factory.
 */
package com.dalteza.fusionapplication.feature.openpath;

import android.content.Context;

import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OpenpathSettingsViewModel_Factory implements Factory<OpenpathSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OpenpathManager> managerProvider;

  private final Provider<MobileAccessScanForDoorsDataStore> mobileAccessScanForDoorsDataStoreProvider;

  public OpenpathSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<OpenpathManager> managerProvider,
      Provider<MobileAccessScanForDoorsDataStore> mobileAccessScanForDoorsDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.mobileAccessScanForDoorsDataStoreProvider = mobileAccessScanForDoorsDataStoreProvider;
  }

  @Override
  public OpenpathSettingsViewModel get() {
    // The argument order (context, manager, data store) must match newInstance and the view model
    // constructor.
    return newInstance(contextProvider.get(), managerProvider.get(), mobileAccessScanForDoorsDataStoreProvider.get());
  }

  public static OpenpathSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OpenpathManager> managerProvider,
      Provider<MobileAccessScanForDoorsDataStore> mobileAccessScanForDoorsDataStoreProvider) {
    return new OpenpathSettingsViewModel_Factory(contextProvider, managerProvider, mobileAccessScanForDoorsDataStoreProvider);
  }

  /**
   * Direct construction from ready values, bypassing the providers.
   */
  public static OpenpathSettingsViewModel newInstance(Context context, OpenpathManager manager,
      MobileAccessScanForDoorsDataStore mobileAccessScanForDoorsDataStore) {
    return new OpenpathSettingsViewModel(context, manager, mobileAccessScanForDoorsDataStore);
  }
}
