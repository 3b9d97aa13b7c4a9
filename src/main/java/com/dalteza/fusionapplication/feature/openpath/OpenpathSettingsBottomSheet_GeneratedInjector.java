/*
 * Hilt_OpenpathSettingsBottomSheet.inject() casts its generated component to this interface and
 * calls the method below with itself, filling the bottom sheet's injected members.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject OpenpathSettingsBottomSheet.
 */
@OriginatingElement(
    topLevelClass = OpenpathSettingsBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OpenpathSettingsBottomSheet_GeneratedInjector {
  /**
   * This runs from onAttach. The injected flag in Hilt_OpenpathSettingsBottomSheet limits it to
   * one call per instance.
   */
  void injectOpenpathSettingsBottomSheet(OpenpathSettingsBottomSheet openpathSettingsBottomSheet);
}
