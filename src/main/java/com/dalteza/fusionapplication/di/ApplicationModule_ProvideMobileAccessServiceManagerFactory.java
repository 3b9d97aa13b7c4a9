/*
 * Supplies the MobileAccessServiceManager binding from an Android Context by passing it to
 * ApplicationModule.provideMobileAccessServiceManager. The same manager type is an input to both
 * the scan-for-doors data store factory and the Openpath manager factory in this package. get()
 * fetches the Context again on each call and keeps no state beyond the module and the provider.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names ApplicationContext, so the Context used here is the one bound under
 * that Hilt qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideMobileAccessServiceManagerFactory implements Factory<MobileAccessServiceManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideMobileAccessServiceManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MobileAccessServiceManager get() {
    // The Context is fetched on each call, and the resulting manager is returned without being
    // stored.
    return provideMobileAccessServiceManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMobileAccessServiceManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideMobileAccessServiceManagerFactory(module, contextProvider);
  }

  public static MobileAccessServiceManager provideMobileAccessServiceManager(
      ApplicationModule instance, Context context) {
    // A null manager from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideMobileAccessServiceManager(context));
  }
}
