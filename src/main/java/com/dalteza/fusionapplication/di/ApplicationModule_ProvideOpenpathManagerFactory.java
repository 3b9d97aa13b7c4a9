/*
 * Supplies the OpenpathManager binding by handing a MobileAccessServiceManager to
 * ApplicationModule.provideOpenpathManager. The scan-for-doors data store factory takes the same
 * manager type, so both bindings draw on one provider type. The factory keeps nothing beyond the
 * module and the provider it was built with, and get() repeats the full resolution on each call.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideOpenpathManagerFactory implements Factory<OpenpathManager> {
  private final ApplicationModule module;

  private final Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider;

  public ApplicationModule_ProvideOpenpathManagerFactory(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    this.module = module;
    this.mobileAccessServiceManagerProvider = mobileAccessServiceManagerProvider;
  }

  @Override
  public OpenpathManager get() {
    // The manager provider runs first, then the module method. A throw from either one leaves no
    // partial result.
    return provideOpenpathManager(module, mobileAccessServiceManagerProvider.get());
  }

  public static ApplicationModule_ProvideOpenpathManagerFactory create(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    return new ApplicationModule_ProvideOpenpathManagerFactory(module, mobileAccessServiceManagerProvider);
  }

  public static OpenpathManager provideOpenpathManager(ApplicationModule instance,
      MobileAccessServiceManager mobileAccessServiceManager) {
    // This throws when the module returns null, so injection never receives a null
    // OpenpathManager.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenpathManager(mobileAccessServiceManager));
  }
}
