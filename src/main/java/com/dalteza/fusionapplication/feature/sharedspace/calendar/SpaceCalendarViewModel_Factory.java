/*
 * Supplies SpaceCalendarViewModel instances for Dagger through a no-argument constructor. get()
 * returns a new view model on every call, while create() hands out one shared factory object.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpaceCalendarViewModel_Factory implements Factory<SpaceCalendarViewModel> {
  @Override
  public SpaceCalendarViewModel get() {
    return newInstance();
  }

  public static SpaceCalendarViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpaceCalendarViewModel newInstance() {
    return new SpaceCalendarViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first used by create().
     */
    private static final SpaceCalendarViewModel_Factory INSTANCE = new SpaceCalendarViewModel_Factory();
  }
}
