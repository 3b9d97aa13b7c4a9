/*
 * Supplies the String key that registers BookedSpaceViewModel in Hilt's view model key set, as the
 * qualifier shows. provide() takes the key from KeyModule.provide(), and checkNotNullFromProvides
 * throws if that returns null.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BookedSpaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BookedSpaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BookedSpaceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built lazily the first time create() touches this class. The factory
   * keeps no state, so one instance serves every caller.
   */
  private static final class InstanceHolder {
    private static final BookedSpaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookedSpaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
