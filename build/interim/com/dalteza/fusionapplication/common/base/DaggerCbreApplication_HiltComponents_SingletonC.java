// Build-only interim, not app code: stands in for the committed Dagger component
// (src/main/java/.../common/base/DaggerCbreApplication_HiltComponents_SingletonC.java) only while that
// file is on the exclude list, because it names nearly every class of the app. With this in its place,
// Hilt_CbreApplication (and so CbreApplication, CbreActivity, CbreFragment, ...) compile before the
// last feature does. Only the builder calls Hilt_CbreApplication makes are here; building the
// component fails loudly. Drop this file (and its source root) once the real component compiles.
package com.dalteza.fusionapplication.common.base;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class DaggerCbreApplication_HiltComponents_SingletonC {
  private DaggerCbreApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      return this;
    }

    public Object build() {
      throw new IllegalStateException("the Dagger component is not in the build yet");
    }
  }
}
