/*
 * Gives the fragment component a members-injection method, so Hilt can fill
 * LoadingBayListFragment's @Inject fields and methods from that component's bindings.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject LoadingBayListFragment.
 */
@OriginatingElement(
    topLevelClass = LoadingBayListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoadingBayListFragment_GeneratedInjector {
  /**
   * Injects in place and returns nothing, so the fragment must already exist.
   */
  void injectLoadingBayListFragment(LoadingBayListFragment loadingBayListFragment);
}
