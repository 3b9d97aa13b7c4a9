package com.dalteza.fusionapplication.feature.news.article;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject NewsArticleFragment.
 */
@OriginatingElement(
    topLevelClass = NewsArticleFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NewsArticleFragment_GeneratedInjector {
  void injectNewsArticleFragment(NewsArticleFragment newsArticleFragment);
}
