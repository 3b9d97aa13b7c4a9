/*
 * Entry point, installed in FragmentComponent, through which that component injects
 * GallagherCredentialsFragment.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject GallagherCredentialsFragment.
 */
@OriginatingElement(
    topLevelClass = GallagherCredentialsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GallagherCredentialsFragment_GeneratedInjector {
  /**
   * Called by Hilt_GallagherCredentialsFragment.inject, at most once per instance thanks to its
   * injected flag, after casting the generated component to this type.
   */
  void injectGallagherCredentialsFragment(GallagherCredentialsFragment gallagherCredentialsFragment);
}
