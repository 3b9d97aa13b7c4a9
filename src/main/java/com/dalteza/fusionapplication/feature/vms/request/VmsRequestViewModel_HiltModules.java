package com.dalteza.fusionapplication.feature.vms.request;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import java.lang.String;

/**
 * Hilt modules of the @HiltViewModel VmsRequestViewModel: BindsModule puts it in the view model map under its
 * class name, KeyModule adds that name to the set of keys the view model factory accepts.
 */
@OriginatingElement(
    topLevelClass = VmsRequestViewModel.class
)
public final class VmsRequestViewModel_HiltModules {
  private VmsRequestViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(VmsRequestViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel";
    }
  }
}
