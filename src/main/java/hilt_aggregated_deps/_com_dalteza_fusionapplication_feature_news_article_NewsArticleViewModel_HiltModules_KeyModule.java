package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel_HiltModules.KeyModule"
)
public class _com_dalteza_fusionapplication_feature_news_article_NewsArticleViewModel_HiltModules_KeyModule {
}
