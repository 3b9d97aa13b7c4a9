package com.dalteza.fusionapplication.feature.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in ActivityComponent: lets the activity component inject SplashBaseActivity.
 */
@OriginatingElement(
    topLevelClass = SplashBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SplashBaseActivity_GeneratedInjector {
  void injectSplashBaseActivity(SplashBaseActivity splashBaseActivity);
}
