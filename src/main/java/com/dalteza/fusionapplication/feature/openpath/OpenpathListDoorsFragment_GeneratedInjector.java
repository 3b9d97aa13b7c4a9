/*
 * Hilt_OpenpathListDoorsFragment.inject() casts its generated component to this interface and
 * calls the method below with itself, filling the fragment's injected members.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject OpenpathListDoorsFragment.
 */
@OriginatingElement(
    topLevelClass = OpenpathListDoorsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OpenpathListDoorsFragment_GeneratedInjector {
  /**
   * This runs from onAttach. The injected flag in Hilt_OpenpathListDoorsFragment limits it to one
   * call per instance.
   */
  void injectOpenpathListDoorsFragment(OpenpathListDoorsFragment openpathListDoorsFragment);
}
