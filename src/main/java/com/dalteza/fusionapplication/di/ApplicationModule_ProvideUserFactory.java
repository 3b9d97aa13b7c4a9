/*
 * Supplies the unqualified UserModel binding to Dagger. The qualifier metadata is empty, and the
 * CbreConfig from its provider is passed to ApplicationModule.provideUser.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.UserModel;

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
public final class ApplicationModule_ProvideUserFactory implements Factory<UserModel> {
  private final ApplicationModule module;

  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideUserFactory(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public UserModel get() {
    // The config is fetched fresh on each get(), and nothing is cached here, so repeated requests
    // call provideUser again.
    return provideUser(module, cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideUserFactory create(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideUserFactory(module, cbreConfigProvider);
  }

  public static UserModel provideUser(ApplicationModule instance, CbreConfig cbreConfig) {
    // Throws a NullPointerException if provideUser returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUser(cbreConfig));
  }
}
