/*
 * Gives the fragment component a members-injection method for MyBayRequestsFragment.
 * Hilt_MyBayRequestsFragment.inject() casts its component to this interface and calls it on the
 * first attach only.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject MyBayRequestsFragment.
 */
@OriginatingElement(
    topLevelClass = MyBayRequestsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyBayRequestsFragment_GeneratedInjector {
  void injectMyBayRequestsFragment(MyBayRequestsFragment myBayRequestsFragment);
}
