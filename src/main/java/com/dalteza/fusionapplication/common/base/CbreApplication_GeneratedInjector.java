package com.dalteza.fusionapplication.common.base;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in SingletonComponent: lets the application component inject CbreApplication.
 */
@OriginatingElement(
    topLevelClass = CbreApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface CbreApplication_GeneratedInjector {
  void injectCbreApplication(CbreApplication cbreApplication);
}
