/*
 * Entry point through which Hilt_SubscriptionDetailsFragment reaches its fragment component to
 * fill the fragment's injected fields.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject SubscriptionDetailsFragment.
 */
@OriginatingElement(
    topLevelClass = SubscriptionDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionDetailsFragment_GeneratedInjector {
  /**
   * Called from the base class's inject() on the first onAttach only; the injected flag blocks any
   * later call.
   */
  void injectSubscriptionDetailsFragment(SubscriptionDetailsFragment subscriptionDetailsFragment);
}
