/*
 * Declares the call that fills the injected fields of TsrRequestGroupsFragment;
 * Hilt_TsrRequestGroupsFragment casts its generated component to this type inside inject().
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject TsrRequestGroupsFragment.
 */
@OriginatingElement(
    topLevelClass = TsrRequestGroupsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrRequestGroupsFragment_GeneratedInjector {
  void injectTsrRequestGroupsFragment(TsrRequestGroupsFragment tsrRequestGroupsFragment);
}
