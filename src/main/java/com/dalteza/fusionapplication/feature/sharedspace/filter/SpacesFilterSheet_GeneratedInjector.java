package com.dalteza.fusionapplication.feature.sharedspace.filter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SpacesFilterSheet.
 */
@OriginatingElement(
    topLevelClass = SpacesFilterSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SpacesFilterSheet_GeneratedInjector {
  void injectSpacesFilterSheet(SpacesFilterSheet spacesFilterSheet);
}
