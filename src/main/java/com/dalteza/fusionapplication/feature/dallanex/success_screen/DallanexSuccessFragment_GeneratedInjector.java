package com.dalteza.fusionapplication.feature.dallanex.success_screen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the fragment component. It injects the fields of
 * DallanexSuccessFragment.
 */
@OriginatingElement(topLevelClass = DallanexSuccessFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DallanexSuccessFragment_GeneratedInjector {
  void injectDallanexSuccessFragment(DallanexSuccessFragment dallanexSuccessFragment);
}
