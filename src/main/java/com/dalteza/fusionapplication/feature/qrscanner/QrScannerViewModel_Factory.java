/*
 * Builds a QrScannerViewModel for dependency injection from a MobileAccessRepository provider.
 * get() resolves the repository on each call and hands it to newInstance, so each call creates a
 * separate view model.
 */
package com.dalteza.fusionapplication.feature.qrscanner;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QrScannerViewModel_Factory implements Factory<QrScannerViewModel> {
  private final Provider<MobileAccessRepository> repositoryProvider;

  public QrScannerViewModel_Factory(Provider<MobileAccessRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QrScannerViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Wraps the given provider without resolving it; nothing is created until get() is called.
   */
  public static QrScannerViewModel_Factory create(
      Provider<MobileAccessRepository> repositoryProvider) {
    return new QrScannerViewModel_Factory(repositoryProvider);
  }

  public static QrScannerViewModel newInstance(MobileAccessRepository repository) {
    return new QrScannerViewModel(repository);
  }
}
