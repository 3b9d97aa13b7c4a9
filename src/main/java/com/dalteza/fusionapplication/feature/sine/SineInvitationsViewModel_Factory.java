/*
 * Supplies SineInvitationsViewModel objects to Dagger from two providers, one for CbreConfig and
 * one for SineRepository. The constructor and create() only store the providers. Nothing is
 * resolved until get(), which pulls one value from each provider and passes both to newInstance.
 * newInstance calls the view model constructor directly.
 */
package com.dalteza.fusionapplication.feature.sine;

import com.dalteza.fusionapplication.common.base.CbreConfig;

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
public final class SineInvitationsViewModel_Factory implements Factory<SineInvitationsViewModel> {
  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<SineRepository> repositoryProvider;

  public SineInvitationsViewModel_Factory(Provider<CbreConfig> cbreConfigProvider,
      Provider<SineRepository> repositoryProvider) {
    this.cbreConfigProvider = cbreConfigProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SineInvitationsViewModel get() {
    // Providers are queried in constructor-parameter order, config before repository; if the first
    // throws, the second is never called.
    return newInstance(cbreConfigProvider.get(), repositoryProvider.get());
  }

  public static SineInvitationsViewModel_Factory create(Provider<CbreConfig> cbreConfigProvider,
      Provider<SineRepository> repositoryProvider) {
    return new SineInvitationsViewModel_Factory(cbreConfigProvider, repositoryProvider);
  }

  public static SineInvitationsViewModel newInstance(CbreConfig cbreConfig,
      SineRepository repository) {
    // Argument order matches the SineInvitationsViewModel constructor: config first, repository
    // second.
    return new SineInvitationsViewModel(cbreConfig, repository);
  }
}
