package com.dalteza.fusionapplication.feature.hid.cards;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject HidCardsFragment.
 */
@OriginatingElement(
    topLevelClass = HidCardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HidCardsFragment_GeneratedInjector {
  void injectHidCardsFragment(HidCardsFragment hidCardsFragment);
}
