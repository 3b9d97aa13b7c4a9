/*
 * Declares the contract that Hilt_ManageCardsFragment.inject() casts its generated component to.
 * The component implements it and fills the fragment's injected members.
 */
package com.dalteza.fusionapplication.feature.payment.managecards;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject ManageCardsFragment.
 */
@OriginatingElement(
    topLevelClass = ManageCardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ManageCardsFragment_GeneratedInjector {
  /**
   * Called at most once per instance, guarded by the injected flag.
   */
  void injectManageCardsFragment(ManageCardsFragment manageCardsFragment);
}
