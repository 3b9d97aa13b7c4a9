package com.dalteza.fusionapplication.feature.ordering.vendordetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in ActivityComponent: lets the activity component inject RitualAuthActivity.
 */
@OriginatingElement(
    topLevelClass = RitualAuthActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RitualAuthActivity_GeneratedInjector {
  void injectRitualAuthActivity(RitualAuthActivity ritualAuthActivity);
}
