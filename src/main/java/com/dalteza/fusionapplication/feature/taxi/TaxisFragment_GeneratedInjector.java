package com.dalteza.fusionapplication.feature.taxi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject TaxisFragment.
 */
@OriginatingElement(
    topLevelClass = TaxisFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TaxisFragment_GeneratedInjector {
  void injectTaxisFragment(TaxisFragment taxisFragment);
}
