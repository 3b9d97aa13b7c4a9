package com.dalteza.fusionapplication.feature.news.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject NewsListFragment.
 */
@OriginatingElement(
    topLevelClass = NewsListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NewsListFragment_GeneratedInjector {
  void injectNewsListFragment(NewsListFragment newsListFragment);
}
