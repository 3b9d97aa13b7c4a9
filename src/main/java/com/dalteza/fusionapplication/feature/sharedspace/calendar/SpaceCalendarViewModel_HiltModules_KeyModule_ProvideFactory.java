/*
 * Supplies the String key that registers SpaceCalendarViewModel in Hilt's view-model key set, as
 * the HiltViewModelMap.KeySet qualifier shows. One shared instance comes from create(), and get()
 * forwards to provide().
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The value comes from SpaceCalendarViewModel_HiltModules.KeyModule.provide(), and
    // checkNotNullFromProvides throws if it is null, so no null key can enter the set.
    return Preconditions.checkNotNullFromProvides(SpaceCalendarViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first used by create().
     */
    private static final SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
