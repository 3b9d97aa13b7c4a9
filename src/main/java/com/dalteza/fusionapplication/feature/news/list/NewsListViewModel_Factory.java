/*
 * Creates NewsListViewModel objects for Dagger from a repository provider and a resource provider.
 * The static create() wraps the two providers without resolving them. Every get() resolves both
 * providers and passes the results to newInstance, which calls the view model constructor.
 */
package com.dalteza.fusionapplication.feature.news.list;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.news.data.NewsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NewsListViewModel_Factory implements Factory<NewsListViewModel> {
  private final Provider<NewsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public NewsListViewModel_Factory(Provider<NewsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NewsListViewModel get() {
    // Nothing is cached between calls, so repeated get() calls produce separate view models, each
    // with freshly resolved dependencies.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static NewsListViewModel_Factory create(Provider<NewsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new NewsListViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static NewsListViewModel newInstance(NewsRepository repository,
      ResourceProvider resources) {
    return new NewsListViewModel(repository, resources);
  }
}
