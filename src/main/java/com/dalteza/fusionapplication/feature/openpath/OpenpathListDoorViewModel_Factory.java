/*
 * Builds the door list view model for Hilt from a manager provider and an application Context
 * provider. get() pulls one value from each provider and hands them to newInstance, so every call
 * yields a new view model. create() is the static way to build this factory.
 */
package com.dalteza.fusionapplication.feature.openpath;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OpenpathListDoorViewModel_Factory implements Factory<OpenpathListDoorViewModel> {
  private final Provider<OpenpathManager> managerProvider;

  private final Provider<Context> contextProvider;

  public OpenpathListDoorViewModel_Factory(Provider<OpenpathManager> managerProvider,
      Provider<Context> contextProvider) {
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenpathListDoorViewModel get() {
    return newInstance(managerProvider.get(), contextProvider.get());
  }

  public static OpenpathListDoorViewModel_Factory create(Provider<OpenpathManager> managerProvider,
      Provider<Context> contextProvider) {
    return new OpenpathListDoorViewModel_Factory(managerProvider, contextProvider);
  }

  /**
   * Builds the view model straight from ready values, in the order manager then context.
   */
  public static OpenpathListDoorViewModel newInstance(OpenpathManager manager, Context context) {
    return new OpenpathListDoorViewModel(manager, context);
  }
}
