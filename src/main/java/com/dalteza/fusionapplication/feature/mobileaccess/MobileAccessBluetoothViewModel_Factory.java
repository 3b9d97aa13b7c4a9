/*
 * Supplies MobileAccessBluetoothViewModel instances to Dagger. The view model takes no
 * dependencies, so get() calls newInstance(), which builds a new object on every call. create()
 * returns one shared factory kept in InstanceHolder.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MobileAccessBluetoothViewModel_Factory implements Factory<MobileAccessBluetoothViewModel> {
  @Override
  public MobileAccessBluetoothViewModel get() {
    return newInstance();
  }

  public static MobileAccessBluetoothViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MobileAccessBluetoothViewModel newInstance() {
    return new MobileAccessBluetoothViewModel();
  }

  /**
   * The JVM initializes this holder class, and so INSTANCE, only when create() first touches it.
   * Class initialization runs once.
   */
  private static final class InstanceHolder {
    private static final MobileAccessBluetoothViewModel_Factory INSTANCE = new MobileAccessBluetoothViewModel_Factory();
  }
}
