/*
 * Declares the one method through which Hilt's fragment component injects a TaxiFragment, tied to
 * that class by OriginatingElement.
 */
package com.dalteza.fusionapplication.feature.taxi;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TaxiFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TaxiFragment_GeneratedInjector {
  void injectTaxiFragment(TaxiFragment taxiFragment);
}
