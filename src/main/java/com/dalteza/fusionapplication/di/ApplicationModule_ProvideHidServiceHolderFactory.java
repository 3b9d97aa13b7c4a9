/*
 * Wraps a MobileAccessServiceManager into a HidServiceHolder: get() obtains the manager from its
 * provider and passes it to ApplicationModule.provideHidServiceHolder, rejecting a null result
 * with a NullPointerException. No qualifier is involved and no holder is stored, so every get()
 * call goes through the module again with whatever manager the provider returns at that moment.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.hid.HidServiceHolder;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideHidServiceHolderFactory implements Factory<HidServiceHolder> {
  private final ApplicationModule module;

  // Read only inside get(), so the MobileAccessServiceManager is resolved when a holder is
  // requested and not when this factory is created.
  private final Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider;

  public ApplicationModule_ProvideHidServiceHolderFactory(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    this.module = module;
    this.mobileAccessServiceManagerProvider = mobileAccessServiceManagerProvider;
  }

  @Override
  public HidServiceHolder get() {
    return provideHidServiceHolder(module, mobileAccessServiceManagerProvider.get());
  }

  public static ApplicationModule_ProvideHidServiceHolderFactory create(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    return new ApplicationModule_ProvideHidServiceHolderFactory(module, mobileAccessServiceManagerProvider);
  }

  // Static, so the module method can be reached with a ready manager and no factory object.
  public static HidServiceHolder provideHidServiceHolder(ApplicationModule instance,
      MobileAccessServiceManager mobileAccessServiceManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideHidServiceHolder(mobileAccessServiceManager));
  }
}
