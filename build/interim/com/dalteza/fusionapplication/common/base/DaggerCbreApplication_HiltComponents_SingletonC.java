package com.dalteza.fusionapplication.common.base;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Build-only interim, not part of the app: while the committed Dagger component (which names nearly every class)
 * is still on the pom's exclude list, this lets Hilt_CbreApplication, and so everything that uses CbreApplication,
 * compile. It builds no component. The pom stages it only beside the excluded real one; it goes when that compiles.
 */
public final class DaggerCbreApplication_HiltComponents_SingletonC {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      return this;
    }

    public Object build() {
      throw new UnsupportedOperationException("the Dagger component is not in the build yet");
    }
  }
}
