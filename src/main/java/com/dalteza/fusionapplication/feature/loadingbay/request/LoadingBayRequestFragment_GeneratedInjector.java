/*
 * Gives the fragment component a members-injection method for LoadingBayRequestFragment.
 * Hilt_LoadingBayRequestFragment.inject() casts its component to this interface and calls it on
 * the first attach only.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject LoadingBayRequestFragment.
 */
@OriginatingElement(
    topLevelClass = LoadingBayRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoadingBayRequestFragment_GeneratedInjector {
  void injectLoadingBayRequestFragment(LoadingBayRequestFragment loadingBayRequestFragment);
}
