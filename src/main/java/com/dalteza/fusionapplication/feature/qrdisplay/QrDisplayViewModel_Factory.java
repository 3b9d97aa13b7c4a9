/*
 * Builds a QrDisplayViewModel for dependency injection. get() draws a BuildingAccessRepository
 * from the stored provider each time it is called and passes it to newInstance, so every call
 * yields a new view model rather than a cached one.
 */
package com.dalteza.fusionapplication.feature.qrdisplay;

import com.dalteza.fusionapplication.data.repository.BuildingAccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QrDisplayViewModel_Factory implements Factory<QrDisplayViewModel> {
  private final Provider<BuildingAccessRepository> repositoryProvider;

  /**
   * The provider is kept and not resolved here, so the repository is fetched only when get() runs.
   */
  public QrDisplayViewModel_Factory(Provider<BuildingAccessRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QrDisplayViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static QrDisplayViewModel_Factory create(
      Provider<BuildingAccessRepository> repositoryProvider) {
    return new QrDisplayViewModel_Factory(repositoryProvider);
  }

  public static QrDisplayViewModel newInstance(BuildingAccessRepository repository) {
    return new QrDisplayViewModel(repository);
  }
}
