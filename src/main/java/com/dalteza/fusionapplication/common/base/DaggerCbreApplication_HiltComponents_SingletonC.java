/*
 * Builds the application's dependency graph as a tree of nested component classes. A root
 * singleton component is made from two modules, and child components serve activity-retained
 * scope, activities, fragments, views, ViewModels and services; each child keeps a reference to
 * every ancestor it was built from. Control enters through builder() on the root; Hilt then asks
 * each component for a child builder as Android objects appear, and each child builder must be
 * given its Android object before build(). Data flows downward: root provision methods turn module
 * factory calls into HTTP clients, Retrofit instances, API services and config objects, and the
 * ViewModel component combines these into repositories and ViewModels when a screen asks for one.
 * Only the activity-retained lifecycle is cached; every other provision calls its module factory
 * again on each request.
 */
package com.dalteza.fusionapplication.common.base;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor;
import com.dalteza.fusionapplication.data.HostApi;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.repository.BuildingAccessRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.DocumentsRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.LoadingBayRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.PaymentRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.TaxiRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.TsrRepositoryImpl;
import com.dalteza.fusionapplication.data.repository.VmsRepositoryImpl;
import com.dalteza.fusionapplication.di.ApplicationModule;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideAppMenuRepositoryFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBaseUrlFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBraxosApiServiceFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBraxosBaseUrlFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBraxosHostServiceFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBraxosOkHttpClientFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBraxosRetrofitFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBuildingDataModelFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideBuildingRepositoryFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideCbreConfigFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideConciergeRepositoryFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideConfigRepositoryFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideDateFormatsFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideExceptionHandlingInterceptorFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideGsonFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideHomeRepositoryFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideHostApiFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideHttpLoggingInterceptorFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideMobileAccessServiceManagerFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideOkHttpClientBuilderFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideOkHttpClientFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideOpenpathManagerFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideOpenpathServiceFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideResourceProviderFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideRetrofitFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideSharedPrefWrapperFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideSharedSpacesRepositoryFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideSineApiServiceFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideSineBaseUrlFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideSineOkHttpClientFactory;
import com.dalteza.fusionapplication.di.ApplicationModule_ProvideSineRetrofitFactory;
import com.dalteza.fusionapplication.feature.braxos.BraxosApiService;
import com.dalteza.fusionapplication.feature.braxos.BraxosCheckUserFragment;
import com.dalteza.fusionapplication.feature.braxos.BraxosConfirmDetailsFragment;
import com.dalteza.fusionapplication.feature.braxos.BraxosElevatorFragment;
import com.dalteza.fusionapplication.feature.braxos.BraxosElevatorViewModel;
import com.dalteza.fusionapplication.feature.braxos.BraxosElevatorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.braxos.BraxosHostService;
import com.dalteza.fusionapplication.feature.braxos.BraxosPinFragment;
import com.dalteza.fusionapplication.feature.braxos.BraxosPinViewModel;
import com.dalteza.fusionapplication.feature.braxos.BraxosPinViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingFragment;
import com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingViewModel;
import com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel;
import com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.braxos.BraxosRepository;
import com.dalteza.fusionapplication.feature.braxos.BraxosResendPinBottomSheet;
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryFragment;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryViewModel;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.documents.DocumentOptionsSheet;
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment;
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment_MembersInjector;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment;
import com.dalteza.fusionapplication.feature.dallanex.success_screen.DallanexSuccessFragment;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepositoryImpl;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringViewModel;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.news.data.NewsRepository;
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment;
import com.dalteza.fusionapplication.feature.news.list.NewsListViewModel;
import com.dalteza.fusionapplication.feature.news.list.NewsListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.openpath.OpenpathCheckUserFragment;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorViewModel;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorsFragment;
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager;
import com.dalteza.fusionapplication.feature.openpath.OpenpathProvisioningViewModel;
import com.dalteza.fusionapplication.feature.openpath.OpenpathProvisioningViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.openpath.OpenpathRepository;
import com.dalteza.fusionapplication.feature.openpath.OpenpathService;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsBottomSheet;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsViewModel;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment;
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment_MembersInjector;
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet;
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet_MembersInjector;
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutFragment;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutViewModel;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayFragment;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerFragment;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerViewModel;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationFragment;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationViewModel;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterViewModel;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sine.SineApiService;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsFragment;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsViewModel;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsFragment;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsViewModel;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sine.SineRepository;
import com.dalteza.fusionapplication.feature.sine.SineRequestFragment;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialConfirmationViewModel;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialFragment;
import com.dalteza.fusionapplication.feature.sine.SineRequestViewModel;
import com.dalteza.fusionapplication.feature.sine.SineRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.splash.SplashBaseActivity;
import com.dalteza.fusionapplication.feature.splash.SplashViewModel;
import com.dalteza.fusionapplication.feature.splash.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment_MembersInjector;
import com.dalteza.fusionapplication.feature.taxi.TaxiFragment;
import com.dalteza.fusionapplication.feature.taxi.TaxiFragment_MembersInjector;
import com.dalteza.fusionapplication.feature.taxi.TaxisFragment;
import com.dalteza.fusionapplication.feature.taxi.TaxisViewModel;
import com.dalteza.fusionapplication.feature.taxi.TaxisViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingFragment;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsFragment;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Never instantiated, because the constructor is private; the static builder() is the only way in,
 * and everything else is reached through the root component it returns.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCbreApplication_HiltComponents_SingletonC {
  private DaggerCbreApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a new Builder with both module slots empty, so two roots built this way
  // share nothing unless the modules passed in are shared.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the two module instances the root needs; build() checks them and hands them to
  // SingletonCImpl, which keeps them for its whole life.
  public static final class Builder {
    /**
     * Required: build() throws IllegalStateException while this is still null, because every
     * Context-based provision in the root reads it.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional: if it is still null at build(), a default-constructed module is used instead, so
     * callers only set it to supply a customised module.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument throws NullPointerException before the assignment, so a failed call leaves
      // any value set earlier in place.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Same null rule as the context module; a later call replaces an earlier module, the last
      // non-null one wins.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Still rejects null so the setter keeps the same contract as the others, but the argument
      // is then dropped and the builder comes back unchanged.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    public CbreApplication_HiltComponents.SingletonC build() {
      // The required-module check runs first, so a missing context module fails before any default
      // ApplicationModule is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Example: builder().applicationContextModule(m).build() reaches this branch and builds a
      // root holding m and a new ApplicationModule.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // The returned root is the only object holding these modules; every provision method below
      // reads them on each call.
      return new SingletonCImpl(applicationContextModule, applicationModule);
    }
  }

  // Needs no Android object, so build() can run straight away; each build gives an independent
  // retained component with its own lifecycle cache.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public CbreApplication_HiltComponents.ActivityRetainedC build() {
      // Passes only the root on; the new retained component becomes the parent of activity and
      // ViewModel components made later.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Obtained from a retained component, so the activity component it builds is linked to that
  // retained component and to the root.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stays null until activity() is called; build() throws IllegalStateException in that case.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public CbreApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The Activity is passed in but ActivityCImpl does not store it, as none of its bindings
      // read it.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Obtained from an activity component; the fragment component it builds keeps links to all three
  // ancestors so it can reach root bindings.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Must be set through fragment() before build(), otherwise build() throws
     * IllegalStateException.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public CbreApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // As with the activity, the Fragment is handed over but FragmentCImpl does not keep it.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Adds a level under the fragment: a view created inside a fragment gets a component that can
  // reach the fragment, activity, retained and root components.
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CbreApplication_HiltComponents.ViewWithFragmentC build() {
      // The View is required even though the component built from it does not store the View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // For views not tied to a fragment; they hang directly off the activity component, which is why
  // no fragment reference is carried.
  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CbreApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Parented on the retained component rather than the activity, so ViewModels can reach retained
  // and root bindings but nothing activity-scoped, which lets them outlive a single activity
  // instance.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both of these must be set before build(); the Hilt ViewModel factory supplies them on each
     * ViewModel creation.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public CbreApplication_HiltComponents.ViewModelC build() {
      // Checks run in this order, so when both values are missing the IllegalStateException names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle and lifecycle go on to ViewModelCImpl's initialize step; no ViewModel
      // constructor in this graph takes either of them.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components are children of the root alone, so a service can reach singleton bindings
  // but no activity, fragment or retained state.
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public CbreApplication_HiltComponents.ServiceC build() {
      // build() throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Carries links to its four ancestors but declares no bindings and injects nothing; the View
  // argument is accepted and not stored.
  private static final class ViewWithFragmentCImpl extends CbreApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Field injection for fragments, dialogs and bottom sheets. Most inject methods do nothing; five
  // of them hand the fragment a HostApi through its MembersInjector.
  private static final class FragmentCImpl extends CbreApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference passed to the ViewWithFragmentCBuilder below, so views under this fragment
     * link back to this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use the activity's ViewModel factory, so a fragment sees the same key set as its
      // host activity; a new factory object is still built on each call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder each time; it needs a View before build() succeeds.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * This body and the other empty inject methods below leave the instance untouched; anything
     * those screens use must reach them another way, such as through their ViewModel.
     */
    @Override
    public void injectBookedSpaceFragment(BookedSpaceFragment bookedSpaceFragment) {
    }

    @Override
    public void injectSpaceCalendarFragment(SpaceCalendarFragment spaceCalendarFragment) {
    }

    @Override
    public void injectSpacesFilterSheet(SpacesFilterSheet spacesFilterSheet) {
    }

    @Override
    public void injectPaymentTiersDialog(PaymentTiersDialog paymentTiersDialog) {
    }

    @Override
    public void injectLoadingBayListFragment(LoadingBayListFragment loadingBayListFragment) {
    }

    @Override
    public void injectLoadingBayRequestFragment(LoadingBayRequestFragment loadingBayRequestFragment) {
    }

    @Override
    public void injectMyBayRequestsFragment(MyBayRequestsFragment myBayRequestsFragment) {
    }

    @Override
    public void injectOpenpathListDoorsFragment(OpenpathListDoorsFragment openpathListDoorsFragment) {
    }

    @Override
    public void injectOpenpathSettingsBottomSheet(
        OpenpathSettingsBottomSheet openpathSettingsBottomSheet) {
    }

    @Override
    public void injectOpenpathCheckUserFragment(OpenpathCheckUserFragment openpathCheckUserFragment) {
    }

    @Override
    public void injectBraxosCheckUserFragment(BraxosCheckUserFragment braxosCheckUserFragment) {
    }

    @Override
    public void injectBraxosConfirmDetailsFragment(
        BraxosConfirmDetailsFragment braxosConfirmDetailsFragment) {
    }

    @Override
    public void injectBraxosElevatorFragment(BraxosElevatorFragment braxosElevatorFragment) {
    }

    @Override
    public void injectBraxosProfileLinkingFragment(
        BraxosProfileLinkingFragment braxosProfileLinkingFragment) {
    }

    @Override
    public void injectBraxosResendPinBottomSheet(
        BraxosResendPinBottomSheet braxosResendPinBottomSheet) {
    }

    @Override
    public void injectBraxosPinFragment(BraxosPinFragment braxosPinFragment) {
    }

    @Override
    public void injectQrDisplayFragment(QrDisplayFragment qrDisplayFragment) {
    }

    @Override
    public void injectQrScannerFragment(QrScannerFragment qrScannerFragment) {
    }

    @Override
    public void injectMobileAccessTroubleRegisteringFragment(
        MobileAccessTroubleRegisteringFragment mobileAccessTroubleRegisteringFragment) {
    }

    @Override
    public void injectVmsRequestFragment(VmsRequestFragment vmsRequestFragment) {
    }

    @Override
    public void injectVmsInvitationListFragment(VmsInvitationListFragment vmsInvitationListFragment) {
    }

    @Override
    public void injectVmsInvitationDetailsFragment(
        VmsInvitationDetailsFragment vmsInvitationDetailsFragment) {
    }

    @Override
    public void injectScanConfirmationFragment(ScanConfirmationFragment scanConfirmationFragment) {
    }

    @Override
    public void injectConciergeRequestsFragment(
        ConciergeRequestsFragment conciergeRequestsFragment) {
    }

    @Override
    public void injectTaxisFragment(TaxisFragment taxisFragment) {
    }

    @Override
    public void injectTaxiFragment(TaxiFragment taxiFragment) {
      // Routes through TaxiFragment_MembersInjector.injectApi, unlike the other four non-empty
      // methods, which call injectHostApi.
      injectTaxiFragment2(taxiFragment);
    }

    @Override
    public void injectTsrLandingFragment(TsrLandingFragment tsrLandingFragment) {
    }

    @Override
    public void injectTsrRequestsFragment(TsrRequestsFragment tsrRequestsFragment) {
    }

    @Override
    public void injectTsrRequestGroupsFragment(TsrRequestGroupsFragment tsrRequestGroupsFragment) {
    }

    @Override
    public void injectTsrRequestFragment(TsrRequestFragment tsrRequestFragment) {
    }

    @Override
    public void injectNewsListFragment(NewsListFragment newsListFragment) {
    }

    @Override
    public void injectNewsArticleFragment(NewsArticleFragment newsArticleFragment) {
    }

    @Override
    public void injectCheckoutFragment(CheckoutFragment checkoutFragment) {
    }

    @Override
    public void injectAddCardSheet(AddCardSheet addCardSheet) {
    }

    @Override
    public void injectSelectPaymentMethodBottomSheet(
        SelectPaymentMethodBottomSheet selectPaymentMethodBottomSheet) {
    }

    @Override
    public void injectOrderSummaryFragment(OrderSummaryFragment orderSummaryFragment) {
      // Same split as the taxi case: the interface method is void and delegates to a private
      // helper that returns the instance.
      injectOrderSummaryFragment2(orderSummaryFragment);
    }

    @Override
    public void injectDallanexSuccessFragment(DallanexSuccessFragment dallanexSuccessFragment) {
    }

    @Override
    public void injectSubscriptionDetailsFragment(
        SubscriptionDetailsFragment subscriptionDetailsFragment) {
      // Delegates so the HostApi assignment lives in one private helper per class.
      injectSubscriptionDetailsFragment2(subscriptionDetailsFragment);
    }

    @Override
    public void injectOrderTippingBottomSheet(OrderTippingBottomSheet orderTippingBottomSheet) {
      // A bottom sheet takes the same HostApi injection as the fragments.
      injectOrderTippingBottomSheet2(orderTippingBottomSheet);
    }

    @Override
    public void injectManageCardsFragment(ManageCardsFragment manageCardsFragment) {
    }

    @Override
    public void injectDocumentLibraryFragment(DocumentLibraryFragment documentLibraryFragment) {
    }

    @Override
    public void injectDocumentOptionsSheet(DocumentOptionsSheet documentOptionsSheet) {
    }

    @Override
    public void injectGallagherCredentialsFragment(
        GallagherCredentialsFragment gallagherCredentialsFragment) {
    }

    @Override
    public void injectHidCardsFragment(HidCardsFragment hidCardsFragment) {
    }

    @Override
    public void injectSineInvitationDetailsFragment(
        SineInvitationDetailsFragment sineInvitationDetailsFragment) {
    }

    @Override
    public void injectEventcheckoutFragment(EventcheckoutFragment eventcheckoutFragment) {
      // The last of the five non-empty injections; all five take their value from
      // singletonCImpl.hostApi().
      injectEventcheckoutFragment2(eventcheckoutFragment);
    }

    @Override
    public void injectSineRequestFragment(SineRequestFragment sineRequestFragment) {
    }

    @Override
    public void injectSineRequestPartialFragment(
        SineRequestPartialFragment sineRequestPartialFragment) {
    }

    @Override
    public void injectSineInvitationsFragment(SineInvitationsFragment sineInvitationsFragment) {
    }

    @CanIgnoreReturnValue
    private EventcheckoutFragment injectEventcheckoutFragment2(
        EventcheckoutFragment instance) {
      // hostApi() reruns the whole host chain (client builder, exception interceptor, OkHttp
      // client, Retrofit, HostApi) through module factories, and nothing here caches it, so two
      // injections in a row make separate factory calls.
      EventcheckoutFragment_MembersInjector.injectHostApi(instance, singletonCImpl.hostApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private OrderSummaryFragment injectOrderSummaryFragment2(OrderSummaryFragment instance) {
      // Same assignment as above for the order summary; the HostApi reaches the field through its
      // MembersInjector.
      OrderSummaryFragment_MembersInjector.injectHostApi(instance, singletonCImpl.hostApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private OrderTippingBottomSheet injectOrderTippingBottomSheet2(OrderTippingBottomSheet instance) {
      // Same HostApi wiring for the tipping sheet; on a null instance the outcome depends on the
      // MembersInjector.
      OrderTippingBottomSheet_MembersInjector.injectHostApi(instance, singletonCImpl.hostApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubscriptionDetailsFragment injectSubscriptionDetailsFragment2(
        SubscriptionDetailsFragment instance) {
      // HostApi injection for the subscription details screen, again through a fresh root call.
      SubscriptionDetailsFragment_MembersInjector.injectHostApi(instance, singletonCImpl.hostApi());
      return instance;
    }

    @CanIgnoreReturnValue
    private TaxiFragment injectTaxiFragment2(TaxiFragment instance) {
      // The injector method is named injectApi, so its target on TaxiFragment is not the hostApi
      // name used by the others.
      TaxiFragment_MembersInjector.injectApi(instance, singletonCImpl.hostApi());
      return instance;
    }
  }

  // Like the fragment-bound view component, it only keeps ancestor links and offers no bindings or
  // injection.
  private static final class ViewCImpl extends CbreApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Gives activities their ViewModel factory and creates fragment and view child components; its
  // three activity inject methods do nothing.
  private static final class ActivityCImpl extends CbreApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to the fragment and view builders so their components link back to
     * this activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty, as are the two below; the activities get nothing from this component directly and
     * reach their dependencies through ViewModels.
     */
    @Override
    public void injectSplashBaseActivity(SplashBaseActivity splashBaseActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectRitualAuthActivity(RitualAuthActivity ritualAuthActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory holder on each call from the full key set and a new, still unbuilt
      // ViewModelCBuilder; when a ViewModel is requested Hilt fills in its SavedStateHandle and
      // lifecycle and calls build(), so each ViewModel gets its own ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // One key per injectable ViewModel, 41 in all, in the same order as the providers in
      // ViewModelCImpl. Hilt's factory only uses the injected map for classes whose key is in this
      // set, so a ViewModel added to the map but not here falls back to the default factory.
      // ImmutableSet.of drops duplicates without error, so a repeated key would shrink the set.
      return ImmutableSet.<String>of(AddCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BookedSpaceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BraxosElevatorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BraxosPinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BraxosProvisioningViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CheckoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DocumentLibraryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoadingBayRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoadingBaysViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewsArticleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewsListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OpenpathListDoorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OpenpathProvisioningViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrScannerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScanConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SineRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SpaceCalendarViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SpacesFilterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TaxisViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TsrRequestGroupsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TsrRequestsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VmsRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A builder separate from the one held by the factory above, though both point at the same
      // retained and root components.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets its own builder linked to this activity's component chain.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // For views outside fragments; the builder skips the fragment level.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Builds ViewModels and the repositories they depend on. Hilt makes one of these per ViewModel
  // request, and all 41 provider fields route through a single SwitchingProvider class picked by
  // integer id.
  private static final class ViewModelCImpl extends CbreApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * This and the 40 fields after it are assigned only in initialize(); they are null until the
     * constructor returns, so getHiltViewModelMap must not be called during construction.
     */
    private Provider<AddCardViewModel> addCardViewModelProvider;

    private Provider<BookedSpaceViewModel> bookedSpaceViewModelProvider;

    private Provider<BraxosElevatorViewModel> braxosElevatorViewModelProvider;

    private Provider<BraxosPinViewModel> braxosPinViewModelProvider;

    private Provider<BraxosProfileLinkingViewModel> braxosProfileLinkingViewModelProvider;

    private Provider<BraxosProvisioningViewModel> braxosProvisioningViewModelProvider;

    private Provider<CheckoutViewModel> checkoutViewModelProvider;

    private Provider<ConciergeRequestsViewModel> conciergeRequestsViewModelProvider;

    private Provider<DocumentLibraryViewModel> documentLibraryViewModelProvider;

    private Provider<GallagherCredentialsViewModel> gallagherCredentialsViewModelProvider;

    private Provider<LoadingBayRequestViewModel> loadingBayRequestViewModelProvider;

    private Provider<LoadingBaysViewModel> loadingBaysViewModelProvider;

    private Provider<ManageCardsViewModel> manageCardsViewModelProvider;

    private Provider<MobileAccessBluetoothViewModel> mobileAccessBluetoothViewModelProvider;

    private Provider<MobileAccessTroubleRegisteringViewModel> mobileAccessTroubleRegisteringViewModelProvider;

    private Provider<MyBayRequestsViewModel> myBayRequestsViewModelProvider;

    private Provider<NewsArticleViewModel> newsArticleViewModelProvider;

    private Provider<NewsListViewModel> newsListViewModelProvider;

    private Provider<OpenpathListDoorViewModel> openpathListDoorViewModelProvider;

    private Provider<OpenpathProvisioningViewModel> openpathProvisioningViewModelProvider;

    private Provider<OpenpathSettingsViewModel> openpathSettingsViewModelProvider;

    private Provider<PaymentTiersViewModel> paymentTiersViewModelProvider;

    private Provider<QrDisplayViewModel> qrDisplayViewModelProvider;

    private Provider<QrScannerViewModel> qrScannerViewModelProvider;

    private Provider<ScanConfirmationViewModel> scanConfirmationViewModelProvider;

    private Provider<SelectPaymentMethodViewModel> selectPaymentMethodViewModelProvider;

    private Provider<SineInvitationDetailsViewModel> sineInvitationDetailsViewModelProvider;

    private Provider<SineInvitationsViewModel> sineInvitationsViewModelProvider;

    private Provider<SineRequestPartialConfirmationViewModel> sineRequestPartialConfirmationViewModelProvider;

    private Provider<SineRequestViewModel> sineRequestViewModelProvider;

    private Provider<SpaceCalendarViewModel> spaceCalendarViewModelProvider;

    private Provider<SpacesFilterViewModel> spacesFilterViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<TaxisViewModel> taxisViewModelProvider;

    private Provider<TsrLandingViewModel> tsrLandingViewModelProvider;

    private Provider<TsrRequestGroupsViewModel> tsrRequestGroupsViewModelProvider;

    private Provider<TsrRequestViewModel> tsrRequestViewModelProvider;

    private Provider<TsrRequestsViewModel> tsrRequestsViewModelProvider;

    private Provider<VmsInvitationDetailsViewModel> vmsInvitationDetailsViewModelProvider;

    private Provider<VmsInvitationsViewModel> vmsInvitationsViewModelProvider;

    private Provider<VmsRequestViewModel> vmsRequestViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Runs after both ancestor fields are set because every SwitchingProvider captures
      // singletonCImpl and activityRetainedCImpl when it is created; calling it first would bake
      // null links into all 41 providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Repository helpers are not cached: each call builds a new repository and asks the root for
     * new dependencies, so two ViewModels using the same repository type get separate objects.
     */
    private OpenpathRepository openpathRepository() {
      // Gson is obtained by calling the module factory directly, so whether that Gson is shared
      // with other callers is up to the module method.
      return new OpenpathRepository(singletonCImpl.openpathManager(), singletonCImpl.openpathService(), ApplicationModule_ProvideGsonFactory.provideGson(singletonCImpl.applicationModule));
    }

    /**
     * Takes resources, an API service built on its own Retrofit stack, and the config object, all
     * requested afresh from the root.
     */
    private SineRepository sineRepository() {
      return new SineRepository(singletonCImpl.resourceProvider(), singletonCImpl.sineApiService(), singletonCImpl.cbreConfig());
    }

    /**
     * Like most helpers below, this repository wraps only HostApi, so each call reruns the host
     * HTTP chain through the root.
     */
    private VmsRepositoryImpl vmsRepositoryImpl() {
      return new VmsRepositoryImpl(singletonCImpl.hostApi());
    }

    private TsrRepositoryImpl tsrRepositoryImpl() {
      return new TsrRepositoryImpl(singletonCImpl.hostApi());
    }

    /**
     * Shared by two ViewModel branches, the trouble-registering screen and the QR scanner, each
     * getting its own instance.
     */
    private MobileAccessRepositoryImpl mobileAccessRepositoryImpl() {
      return new MobileAccessRepositoryImpl(singletonCImpl.hostApi());
    }

    /**
     * Combines two services on different Retrofit stacks: one on the host Retrofit, the other on a
     * stack whose OkHttp client is built from shared preferences and Gson instead of the exception
     * interceptor.
     */
    private BraxosRepository braxosRepository() {
      return new BraxosRepository(singletonCImpl.braxosHostService(), singletonCImpl.braxosApiService(), ApplicationModule_ProvideGsonFactory.provideGson(singletonCImpl.applicationModule));
    }

    /**
     * Used by three loading-bay ViewModels; each construction makes its own repository around a
     * new HostApi.
     */
    private LoadingBayRepositoryImpl loadingBayRepositoryImpl() {
      return new LoadingBayRepositoryImpl(singletonCImpl.hostApi());
    }

    private NewsRepository newsRepository() {
      return new NewsRepository(singletonCImpl.hostApi());
    }

    /**
     * Feeds four payment-related ViewModels: add card, checkout, manage cards and select payment
     * method.
     */
    private PaymentRepositoryImpl paymentRepositoryImpl() {
      return new PaymentRepositoryImpl(singletonCImpl.hostApi());
    }

    private BuildingAccessRepositoryImpl buildingAccessRepositoryImpl() {
      return new BuildingAccessRepositoryImpl(singletonCImpl.hostApi());
    }

    private TaxiRepositoryImpl taxiRepositoryImpl() {
      return new TaxiRepositoryImpl(singletonCImpl.hostApi());
    }

    private DocumentsRepositoryImpl documentsRepositoryImpl() {
      return new DocumentsRepositoryImpl(singletonCImpl.hostApi());
    }

    /**
     * The ids run 0 to 40 in the same order as the key set and the map, and each must match its
     * case label in SwitchingProvider.get(); a mismatch would hand back the wrong class behind an
     * unchecked cast, which fails only when the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Example: id 0 makes get() take case 0 and return a new AddCardViewModel around a new
      // payment repository. None of these providers is wrapped in DoubleCheck, so each get()
      // builds a new ViewModel.
      this.addCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.bookedSpaceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.braxosElevatorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.braxosPinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.braxosProfileLinkingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.braxosProvisioningViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.checkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.conciergeRequestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.documentLibraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.gallagherCredentialsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loadingBayRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loadingBaysViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.manageCardsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mobileAccessBluetoothViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mobileAccessTroubleRegisteringViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.myBayRequestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.newsArticleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.newsListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.openpathListDoorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.openpathProvisioningViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.openpathSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.paymentTiersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.qrDisplayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.qrScannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.scanConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.selectPaymentMethodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.sineInvitationDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.sineInvitationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.sineRequestPartialConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.sineRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.spaceCalendarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.spacesFilterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.taxisViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.tsrLandingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.tsrRequestGroupsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.tsrRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.tsrRequestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.vmsInvitationDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.vmsInvitationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.vmsRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names written as literals, and lookup is by class name, so
      // moving or renaming a ViewModel class means changing its key here as well. The capacity
      // hint 41 matches the entry count; build() throws IllegalArgumentException if two puts share
      // a key. The raw Provider casts let each typed provider be stored as a Provider of
      // ViewModel.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(41).put("com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel", ((Provider) addCardViewModelProvider)).put("com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel", ((Provider) bookedSpaceViewModelProvider)).put("com.dalteza.fusionapplication.feature.braxos.BraxosElevatorViewModel", ((Provider) braxosElevatorViewModelProvider)).put("com.dalteza.fusionapplication.feature.braxos.BraxosPinViewModel", ((Provider) braxosPinViewModelProvider)).put("com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingViewModel", ((Provider) braxosProfileLinkingViewModelProvider)).put("com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel", ((Provider) braxosProvisioningViewModelProvider)).put("com.dalteza.fusionapplication.feature.payment.checkout.CheckoutViewModel", ((Provider) checkoutViewModelProvider)).put("com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel", ((Provider) conciergeRequestsViewModelProvider)).put("com.dalteza.fusionapplication.feature.documents.DocumentLibraryViewModel", ((Provider) documentLibraryViewModelProvider)).put("com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel", ((Provider) gallagherCredentialsViewModelProvider)).put("com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel", ((Provider) loadingBayRequestViewModelProvider)).put("com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel", ((Provider) loadingBaysViewModelProvider)).put("com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel", ((Provider) manageCardsViewModelProvider)).put("com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel", ((Provider) mobileAccessBluetoothViewModelProvider)).put("com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringViewModel", ((Provider) mobileAccessTroubleRegisteringViewModelProvider)).put("com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel", ((Provider) myBayRequestsViewModelProvider)).put("com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel", ((Provider) newsArticleViewModelProvider)).put("com.dalteza.fusionapplication.feature.news.list.NewsListViewModel", ((Provider) newsListViewModelProvider)).put("com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorViewModel", ((Provider) openpathListDoorViewModelProvider)).put("com.dalteza.fusionapplication.feature.openpath.OpenpathProvisioningViewModel", ((Provider) openpathProvisioningViewModelProvider)).put("com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsViewModel", ((Provider) openpathSettingsViewModelProvider)).put("com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel", ((Provider) paymentTiersViewModelProvider)).put("com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel", ((Provider) qrDisplayViewModelProvider)).put("com.dalteza.fusionapplication.feature.qrscanner.QrScannerViewModel", ((Provider) qrScannerViewModelProvider)).put("com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationViewModel", ((Provider) scanConfirmationViewModelProvider)).put("com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel", ((Provider) selectPaymentMethodViewModelProvider)).put("com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsViewModel", ((Provider) sineInvitationDetailsViewModelProvider)).put("com.dalteza.fusionapplication.feature.sine.SineInvitationsViewModel", ((Provider) sineInvitationsViewModelProvider)).put("com.dalteza.fusionapplication.feature.sine.SineRequestPartialConfirmationViewModel", ((Provider) sineRequestPartialConfirmationViewModelProvider)).put("com.dalteza.fusionapplication.feature.sine.SineRequestViewModel", ((Provider) sineRequestViewModelProvider)).put("com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel", ((Provider) spaceCalendarViewModelProvider)).put("com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterViewModel", ((Provider) spacesFilterViewModelProvider)).put("com.dalteza.fusionapplication.feature.splash.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.dalteza.fusionapplication.feature.taxi.TaxisViewModel", ((Provider) taxisViewModelProvider)).put("com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel", ((Provider) tsrLandingViewModelProvider)).put("com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel", ((Provider) tsrRequestGroupsViewModelProvider)).put("com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel", ((Provider) tsrRequestViewModelProvider)).put("com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel", ((Provider) tsrRequestsViewModelProvider)).put("com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel", ((Provider) vmsInvitationDetailsViewModelProvider)).put("com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel", ((Provider) vmsInvitationsViewModelProvider)).put("com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel", ((Provider) vmsRequestViewModelProvider)).build();
    }

    /**
     * One class stands in for 41 provider types: the id chosen at creation picks which ViewModel
     * get() builds. It holds all three component links so a branch can reach root provisions and
     * the repository helpers of its own ViewModel component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed for the provider's life; valid values are 0 to 40, matching the cases below.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each branch builds a new object and nothing is stored, so calling get() twice on one
        // provider gives two distinct ViewModels.
        switch (id) {
          case 0: // com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel 
          return (T) new AddCardViewModel(viewModelCImpl.paymentRepositoryImpl());

          case 1: // com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel 
          // The shared-spaces repository comes straight from a module factory, not from a helper
          // in this component, so its sharing depends on that module method.
          return (T) new BookedSpaceViewModel(ApplicationModule_ProvideSharedSpacesRepositoryFactory.provideSharedSpacesRepository(singletonCImpl.applicationModule));

          case 2: // com.dalteza.fusionapplication.feature.braxos.BraxosElevatorViewModel 
          // Takes the application Context from ApplicationContextModule rather than an activity,
          // so nothing here ties the ViewModel to one activity instance.
          return (T) new BraxosElevatorViewModel(viewModelCImpl.braxosRepository(), singletonCImpl.liftOffBeaconManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // com.dalteza.fusionapplication.feature.braxos.BraxosPinViewModel 
          // Both this branch and case 5 build a fresh repository through the same helper, so the
          // two ViewModels never share one.
          return (T) new BraxosPinViewModel(singletonCImpl.sharedPrefWrapper(), viewModelCImpl.braxosRepository());

          case 4: // com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingViewModel 
          return (T) new BraxosProfileLinkingViewModel(singletonCImpl.cbreConfig(), viewModelCImpl.braxosRepository());

          case 5: // com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel 
          return (T) new BraxosProvisioningViewModel(singletonCImpl.sharedPrefWrapper(), viewModelCImpl.braxosRepository());

          case 6: // com.dalteza.fusionapplication.feature.payment.checkout.CheckoutViewModel 
          // dateFormats() itself asks the root for the config object, so this branch reaches the
          // config factory once through it, besides building a new payment repository and the
          // shared-spaces repository.
          return (T) new CheckoutViewModel(ApplicationModule_ProvideSharedSpacesRepositoryFactory.provideSharedSpacesRepository(singletonCImpl.applicationModule), viewModelCImpl.paymentRepositoryImpl(), singletonCImpl.sharedPrefWrapper(), singletonCImpl.resourceProvider(), singletonCImpl.dateFormats());

          case 7: // com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel 
          // The concierge repository comes from a module factory; resources and date formats are
          // requested separately on each construction.
          return (T) new ConciergeRequestsViewModel(ApplicationModule_ProvideConciergeRepositoryFactory.provideConciergeRepository(singletonCImpl.applicationModule), singletonCImpl.resourceProvider(), singletonCImpl.dateFormats());

          case 8: // com.dalteza.fusionapplication.feature.documents.DocumentLibraryViewModel 
          // Building data is obtained per construction from a Context-based factory call.
          return (T) new DocumentLibraryViewModel(viewModelCImpl.documentsRepositoryImpl(), singletonCImpl.resourceProvider(), singletonCImpl.buildingDataModel());

          case 9: // com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel 
          return (T) new GallagherCredentialsViewModel(singletonCImpl.resourceProvider(), singletonCImpl.cbreConfig());

          case 10: // com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel 
          // Note the argument order differs from case 11: here date formats precede the resource
          // provider.
          return (T) new LoadingBayRequestViewModel(viewModelCImpl.loadingBayRepositoryImpl(), singletonCImpl.dateFormats(), singletonCImpl.resourceProvider());

          case 11: // com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel 
          return (T) new LoadingBaysViewModel(viewModelCImpl.loadingBayRepositoryImpl(), singletonCImpl.resourceProvider(), singletonCImpl.dateFormats());

          case 12: // com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel 
          return (T) new ManageCardsViewModel(singletonCImpl.resourceProvider(), singletonCImpl.sharedPrefWrapper(), viewModelCImpl.paymentRepositoryImpl());

          case 13: // com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel 
          // Constructed with no arguments, so this ViewModel takes nothing from the graph; case 30
          // is the same.
          return (T) new MobileAccessBluetoothViewModel();

          case 14: // com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringViewModel 
          return (T) new MobileAccessTroubleRegisteringViewModel(viewModelCImpl.mobileAccessRepositoryImpl());

          case 15: // com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel 
          return (T) new MyBayRequestsViewModel(viewModelCImpl.loadingBayRepositoryImpl(), singletonCImpl.resourceProvider(), singletonCImpl.dateFormats());

          case 16: // com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel 
          return (T) new NewsArticleViewModel(viewModelCImpl.newsRepository(), singletonCImpl.resourceProvider());

          case 17: // com.dalteza.fusionapplication.feature.news.list.NewsListViewModel 
          return (T) new NewsListViewModel(viewModelCImpl.newsRepository(), singletonCImpl.resourceProvider());

          case 18: // com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorViewModel 
          // The door manager is built on a new mobile access service manager each time, because
          // openpathManager() asks for one on every call.
          return (T) new OpenpathListDoorViewModel(singletonCImpl.openpathManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.dalteza.fusionapplication.feature.openpath.OpenpathProvisioningViewModel 
          return (T) new OpenpathProvisioningViewModel(singletonCImpl.openpathManager(), viewModelCImpl.openpathRepository());

          case 20: // com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsViewModel 
          // Requests the service manager twice, once via openpathManager() and once via
          // mobileAccessScanForDoorsDataStore(), each making its own factory call.
          return (T) new OpenpathSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.openpathManager(), singletonCImpl.mobileAccessScanForDoorsDataStore());

          case 21: // com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel 
          return (T) new PaymentTiersViewModel(singletonCImpl.resourceProvider());

          case 22: // com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel 
          // The only branch using the building access repository.
          return (T) new QrDisplayViewModel(viewModelCImpl.buildingAccessRepositoryImpl());

          case 23: // com.dalteza.fusionapplication.feature.qrscanner.QrScannerViewModel 
          return (T) new QrScannerViewModel(viewModelCImpl.mobileAccessRepositoryImpl());

          case 24: // com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationViewModel 
          // Same repository source as case 7, but with date formats before resources.
          return (T) new ScanConfirmationViewModel(ApplicationModule_ProvideConciergeRepositoryFactory.provideConciergeRepository(singletonCImpl.applicationModule), singletonCImpl.dateFormats(), singletonCImpl.resourceProvider());

          case 25: // com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel 
          return (T) new SelectPaymentMethodViewModel(viewModelCImpl.paymentRepositoryImpl(), singletonCImpl.resourceProvider(), singletonCImpl.sharedPrefWrapper());

          case 26: // com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsViewModel 
          return (T) new SineInvitationDetailsViewModel(viewModelCImpl.sineRepository());

          case 27: // com.dalteza.fusionapplication.feature.sine.SineInvitationsViewModel 
          // Gets the config object both directly and, indirectly, inside the repository built by
          // sineRepository().
          return (T) new SineInvitationsViewModel(singletonCImpl.cbreConfig(), viewModelCImpl.sineRepository());

          case 28: // com.dalteza.fusionapplication.feature.sine.SineRequestPartialConfirmationViewModel 
          return (T) new SineRequestPartialConfirmationViewModel(singletonCImpl.resourceProvider());

          case 29: // com.dalteza.fusionapplication.feature.sine.SineRequestViewModel 
          return (T) new SineRequestViewModel(singletonCImpl.resourceProvider(), viewModelCImpl.sineRepository());

          case 30: // com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel 
          return (T) new SpaceCalendarViewModel();

          case 31: // com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterViewModel 
          return (T) new SpacesFilterViewModel(singletonCImpl.cbreConfig(), singletonCImpl.resourceProvider());

          case 32: // com.dalteza.fusionapplication.feature.splash.SplashViewModel 
          // The widest constructor: four repositories from module factories plus config and shared
          // preferences, all requested again on each get().
          return (T) new SplashViewModel(ApplicationModule_ProvideHomeRepositoryFactory.provideHomeRepository(singletonCImpl.applicationModule), ApplicationModule_ProvideAppMenuRepositoryFactory.provideAppMenuRepository(singletonCImpl.applicationModule), ApplicationModule_ProvideBuildingRepositoryFactory.provideBuildingRepository(singletonCImpl.applicationModule), ApplicationModule_ProvideConfigRepositoryFactory.provideConfigRepository(singletonCImpl.applicationModule), singletonCImpl.cbreConfig(), singletonCImpl.sharedPrefWrapper());

          case 33: // com.dalteza.fusionapplication.feature.taxi.TaxisViewModel 
          return (T) new TaxisViewModel(viewModelCImpl.taxiRepositoryImpl(), singletonCImpl.resourceProvider(), singletonCImpl.dateFormats());

          case 34: // com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel 
          return (T) new TsrLandingViewModel(viewModelCImpl.tsrRepositoryImpl(), singletonCImpl.buildingDataModel());

          case 35: // com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel 
          // Takes date formats as well as building data, so the config factory is called once
          // through dateFormats().
          return (T) new TsrRequestGroupsViewModel(viewModelCImpl.tsrRepositoryImpl(), singletonCImpl.buildingDataModel(), singletonCImpl.dateFormats(), singletonCImpl.resourceProvider());

          case 36: // com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel 
          return (T) new TsrRequestViewModel(viewModelCImpl.tsrRepositoryImpl(), singletonCImpl.buildingDataModel(), singletonCImpl.resourceProvider());

          case 37: // com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel 
          // Unlike the other three TSR ViewModels, this one takes only the resource provider and
          // no repository.
          return (T) new TsrRequestsViewModel(singletonCImpl.resourceProvider());

          case 38: // com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel 
          return (T) new VmsInvitationDetailsViewModel(viewModelCImpl.vmsRepositoryImpl());

          case 39: // com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel 
          return (T) new VmsInvitationsViewModel(viewModelCImpl.vmsRepositoryImpl(), singletonCImpl.resourceProvider());

          case 40: // com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel 
          // Note the argument order: resources and date formats come before the repository.
          return (T) new VmsRequestViewModel(singletonCImpl.resourceProvider(), singletonCImpl.dateFormats(), viewModelCImpl.vmsRepositoryImpl());

          // Reached only if a provider was created with an id outside 0 to 40; the id travels in
          // the error to show which one.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Has no bindings or injection methods of its own; it only links a service to the root, and the
  // Service argument is not stored.
  private static final class ServiceCImpl extends CbreApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Root of the graph. Its private methods are the provision functions the child components call
  // through their singletonCImpl field; none of them stores what it returns, so each call goes
  // back to the module factories.
  private static final class SingletonCImpl extends CbreApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final ApplicationModule applicationModule;

    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        ApplicationModule applicationModuleParam) {
      // Both modules are set before any provision method can run, since those methods read these
      // fields on every call.
      this.applicationModule = applicationModuleParam;
      this.applicationContextModule = applicationContextModuleParam;


    }

    /**
     * Common starting point for all three HTTP stacks: each client method calls this separately,
     * so each stack gets its own result from the builder factory, configured with the logging
     * interceptor and the application Context.
     */
    private OkHttpClient.Builder okHttpClientBuilder() {
      return ApplicationModule_ProvideOkHttpClientBuilderFactory.provideOkHttpClientBuilder(applicationModule, ApplicationModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor(applicationModule), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Built from Gson and Context; in this component only the host API client is given it.
     */
    private ExceptionHandlingInterceptor exceptionHandlingInterceptor() {
      return ApplicationModule_ProvideExceptionHandlingInterceptorFactory.provideExceptionHandlingInterceptor(applicationModule, ApplicationModule_ProvideGsonFactory.provideGson(applicationModule), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Host client: the shared builder plus the exception interceptor, each got by a fresh call.
     */
    private OkHttpClient hostApisOkHttpClient() {
      return ApplicationModule_ProvideOkHttpClientFactory.provideOkHttpClient(applicationModule, okHttpClientBuilder(), exceptionHandlingInterceptor());
    }

    /**
     * Pairs the host client with the host base URL. HostApi and two other service interfaces are
     * built on it, and each of them triggers a new call here.
     */
    private Retrofit hostApisRetrofit() {
      return ApplicationModule_ProvideRetrofitFactory.provideRetrofit(applicationModule, hostApisOkHttpClient(), ApplicationModule_ProvideBaseUrlFactory.provideBaseUrl(applicationModule));
    }

    /**
     * Call depth for one HostApi: hostApi, hostApisRetrofit, hostApisOkHttpClient, then
     * okHttpClientBuilder and exceptionHandlingInterceptor, each ending in a module factory; Gson
     * is requested twice along the way, once here and once for the interceptor.
     */
    private HostApi hostApi() {
      return ApplicationModule_ProvideHostApiFactory.provideHostApi(applicationModule, ApplicationModule_ProvideGsonFactory.provideGson(applicationModule), hostApisRetrofit());
    }

    /**
     * Built on the host Retrofit rather than the second stack, so it shares the host base URL and
     * exception handling.
     */
    private BraxosHostService braxosHostService() {
      return ApplicationModule_ProvideBraxosHostServiceFactory.provideBraxosHostService(applicationModule, hostApisRetrofit());
    }

    /**
     * Used directly by several ViewModels and also by the second stack's HTTP client.
     */
    private SharedPrefWrapper sharedPrefWrapper() {
      return ApplicationModule_ProvideSharedPrefWrapperFactory.provideSharedPrefWrapper(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Unlike the host client, this takes shared preferences and Gson instead of the exception
     * interceptor.
     */
    private OkHttpClient braxosOkHttpClient() {
      return ApplicationModule_ProvideBraxosOkHttpClientFactory.provideBraxosOkHttpClient(applicationModule, okHttpClientBuilder(), sharedPrefWrapper(), ApplicationModule_ProvideGsonFactory.provideGson(applicationModule));
    }

    private Retrofit braxosRetrofit() {
      // The base URL comes from its own module method, so this stack does not depend on the host
      // URL.
      return ApplicationModule_ProvideBraxosRetrofitFactory.provideBraxosRetrofit(applicationModule, ApplicationModule_ProvideBraxosBaseUrlFactory.provideBraxosBaseUrl(applicationModule), braxosOkHttpClient());
    }

    private BraxosApiService braxosApiService() {
      // Each call rebuilds the second stack from the client builder upward.
      return ApplicationModule_ProvideBraxosApiServiceFactory.provideBraxosApiService(applicationModule, braxosRetrofit());
    }

    /**
     * Needs only the application Context; only the elevator ViewModel branch asks for it.
     */
    private LiftOffBeaconManager liftOffBeaconManager() {
      return ApplicationModule_ProvideBraxosLiftOffBeaconManagerFactory.provideBraxosLiftOffBeaconManager(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Asked for by many ViewModels and, indirectly, by dateFormats() and the third stack's HTTP
     * client.
     */
    private CbreConfig cbreConfig() {
      return ApplicationModule_ProvideCbreConfigFactory.provideCbreConfig(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private ResourceProvider resourceProvider() {
      return ApplicationModule_ProvideResourceProviderFactory.provideResourceProvider(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Date formats depend on the config object, so each call here runs the config factory first.
     */
    private DateFormats dateFormats() {
      return ApplicationModule_ProvideDateFormatsFactory.provideDateFormats(applicationModule, cbreConfig());
    }

    private BuildingDataModel buildingDataModel() {
      return ApplicationModule_ProvideBuildingDataModelFactory.provideBuildingDataModel(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Both the door manager and the scan-for-doors data store are built on this manager, and each
     * of those calls asks for a new one.
     */
    private MobileAccessServiceManager mobileAccessServiceManager() {
      return ApplicationModule_ProvideMobileAccessServiceManagerFactory.provideMobileAccessServiceManager(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private OpenpathManager openpathManager() {
      return ApplicationModule_ProvideOpenpathManagerFactory.provideOpenpathManager(applicationModule, mobileAccessServiceManager());
    }

    private OpenpathService openpathService() {
      // Like braxosHostService(), this service sits on the host Retrofit, so it rebuilds the host
      // HTTP chain on each call.
      return ApplicationModule_ProvideOpenpathServiceFactory.provideOpenpathService(applicationModule, hostApisRetrofit());
    }

    private MobileAccessScanForDoorsDataStore mobileAccessScanForDoorsDataStore() {
      return ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory.provideMobileAccessScanForDoorsDataStore(applicationModule, mobileAccessServiceManager());
    }

    private OkHttpClient sineOkHttpClient() {
      // The third client takes the config object instead of the exception interceptor or shared
      // preferences.
      return ApplicationModule_ProvideSineOkHttpClientFactory.provideSineOkHttpClient(applicationModule, okHttpClientBuilder(), cbreConfig());
    }

    private Retrofit sineRetrofit() {
      // Its base URL comes from a separate module method, giving this stack its own endpoint.
      return ApplicationModule_ProvideSineRetrofitFactory.provideSineRetrofit(applicationModule, ApplicationModule_ProvideSineBaseUrlFactory.provideSineBaseUrl(applicationModule), sineOkHttpClient());
    }

    private SineApiService sineApiService() {
      // The end of the third chain: service, Retrofit, client, builder and config are all rebuilt
      // on each call.
      return ApplicationModule_ProvideSineApiServiceFactory.provideSineApiService(applicationModule, sineRetrofit());
    }

    /**
     * Nothing is injected into the application object itself.
     */
    @Override
    public void injectCbreApplication(CbreApplication cbreApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No binding adds to this set, so it is empty and Hilt's default for fragment getContext
      // handling applies.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder each call; each retained component it builds has its own cached lifecycle.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services get their builder straight from the root, with no activity in between.
      return new ServiceCBuilder(singletonCImpl);
    }
  }

  // Hilt keeps this component across configuration changes of one activity; it is the parent of
  // activity components and ViewModel components.
  private static final class ActivityRetainedCImpl extends CbreApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * The only cached binding in this class tree: after the first get(), every caller on this
     * component receives the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Must run after the root link is set, because the provider it creates captures
      // singletonCImpl.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The SwitchingProvider is wrapped before assignment so the cache sits in front of the
      // factory call; DoubleCheck locks around the first creation, so concurrent first calls still
      // end with one instance.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle; the first call creates it through the factory.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch scheme as the ViewModel provider, but with a single valid id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Reached only through the DoubleCheck wrapper, so this factory runs at most once per
          // retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only an id other than 0 ends here; the id is included in the error.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
