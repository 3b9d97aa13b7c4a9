/*
 * Gives the fragment component a members-injection method for
 * MobileAccessTroubleRegisteringFragment. Hilt_MobileAccessTroubleRegisteringFragment.inject()
 * casts its component to this interface and calls it once.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject MobileAccessTroubleRegisteringFragment.
 */
@OriginatingElement(
    topLevelClass = MobileAccessTroubleRegisteringFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MobileAccessTroubleRegisteringFragment_GeneratedInjector {
  void injectMobileAccessTroubleRegisteringFragment(MobileAccessTroubleRegisteringFragment mobileAccessTroubleRegisteringFragment);
}
