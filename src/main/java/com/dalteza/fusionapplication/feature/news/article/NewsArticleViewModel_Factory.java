/*
 * Builds NewsArticleViewModel instances for Dagger from two providers, one for the news repository
 * and one for resources. create() only stores the providers and resolves nothing. Each get() call
 * pulls a repository and a resource provider from them and hands both to newInstance, which calls
 * the view model constructor directly.
 */
package com.dalteza.fusionapplication.feature.news.article;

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
public final class NewsArticleViewModel_Factory implements Factory<NewsArticleViewModel> {
  private final Provider<NewsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public NewsArticleViewModel_Factory(Provider<NewsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NewsArticleViewModel get() {
    // Both providers are queried on every call, so each get() constructs a new view model; the
    // repository and resources it receives are whatever the providers return at that moment.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static NewsArticleViewModel_Factory create(Provider<NewsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new NewsArticleViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static NewsArticleViewModel newInstance(NewsRepository repository,
      ResourceProvider resources) {
    return new NewsArticleViewModel(repository, resources);
  }
}
