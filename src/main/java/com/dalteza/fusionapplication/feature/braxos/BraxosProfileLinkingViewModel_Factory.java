/*
 * Dagger Factory that builds a BraxosProfileLinkingViewModel from a CbreConfig and a
 * BraxosRepository. get reads each provider once per call and forwards the two values to
 * newInstance; create only wraps the providers.
 */
package com.dalteza.fusionapplication.feature.braxos;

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
public final class BraxosProfileLinkingViewModel_Factory implements Factory<BraxosProfileLinkingViewModel> {
  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<BraxosRepository> repositoryProvider;

  public BraxosProfileLinkingViewModel_Factory(Provider<CbreConfig> cbreConfigProvider,
      Provider<BraxosRepository> repositoryProvider) {
    this.cbreConfigProvider = cbreConfigProvider;
    this.repositoryProvider = repositoryProvider;
  }

  // No instance is kept, so each call constructs a new view model.
  @Override
  public BraxosProfileLinkingViewModel get() {
    return newInstance(cbreConfigProvider.get(), repositoryProvider.get());
  }

  public static BraxosProfileLinkingViewModel_Factory create(
      Provider<CbreConfig> cbreConfigProvider, Provider<BraxosRepository> repositoryProvider) {
    return new BraxosProfileLinkingViewModel_Factory(cbreConfigProvider, repositoryProvider);
  }

  // Builds the view model from values already at hand. The parameter order follows the
  // constructor.
  public static BraxosProfileLinkingViewModel newInstance(CbreConfig cbreConfig,
      BraxosRepository repository) {
    return new BraxosProfileLinkingViewModel(cbreConfig, repository);
  }
}
