/*
 * Declares the Dagger component tree that Hilt uses to inject the app. SingletonC is the
 * @Singleton root, with two children: ActivityRetainedC and ServiceC. ActivityRetainedC parents
 * ActivityC and ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents
 * ViewWithFragmentC. Each parent-child link takes two pieces: a builder module that names the
 * child in @Module(subcomponents = ...) and is installed in the parent, and an entry-point
 * interface that hands out the child's builder. Bindings flow only downward, so the component a
 * module is installed in decides who can use it. Each ViewModel is wired in two halves: its
 * KeyModule sits in ActivityRetainedC and its BindsModule sits in ViewModelC.
 */
package com.dalteza.fusionapplication.common.base;

import com.dalteza.fusionapplication.common.MainActivity_GeneratedInjector;
import com.dalteza.fusionapplication.di.ApplicationModule;
import com.dalteza.fusionapplication.di.RepositoryModule;
import com.dalteza.fusionapplication.feature.braxos.BraxosCheckUserFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.BraxosConfirmDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.BraxosElevatorFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.BraxosElevatorViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.BraxosPinFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.BraxosPinViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.braxos.BraxosProfileLinkingViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.BraxosProvisioningViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.braxos.BraxosResendPinBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.documents.DocumentOptionsSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.dallanex.success_screen.DallanexSuccessFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBayListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.bays.LoadingBaysViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.myrequests.MyBayRequestsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.loadingbay.request.LoadingBayRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessBluetoothViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.news.list.NewsListViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.openpath.OpenpathCheckUserFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.openpath.OpenpathListDoorsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.openpath.OpenpathProvisioningViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.openpath.OpenpathSettingsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodBottomSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.payment.selectpayment.SelectPaymentMethodViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineInvitationDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialConfirmationViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.sine.SineRequestPartialFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.sine.SineRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.splash.SplashBaseActivity_GeneratedInjector;
import com.dalteza.fusionapplication.feature.splash.SplashViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.taxi.TaxiFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.taxi.TaxisFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.taxi.TaxisViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.tsr.requests.TsrRequestsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationsViewModel_HiltModules;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment_GeneratedInjector;
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestViewModel_HiltModules;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Set;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types, which Dagger reads through
 * their annotations.
 */
public final class CbreApplication_HiltComponents {
  /**
   * The private constructor means no instance of the holder can exist; nothing here has instance
   * state.
   */
  private CbreApplication_HiltComponents() {
  }

  @dagger.Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
  }

  /**
   * Installed in SingletonC, this module makes ServiceC a child of the root. It works together
   * with ServiceComponentManager.ServiceComponentBuilderEntryPoint on SingletonC, which exposes
   * the builder. If the module is removed, that entry point's builder has no binding and the
   * component graph fails to build.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
  }

  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
  }

  @dagger.Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
  }

  @dagger.Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  interface ViewCBuilderModule {
  }

  @dagger.Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
  }

  @dagger.Module(subcomponents = ViewModelC.class)
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
  }

  /**
   * FragmentC adds to its graph the members of each listed ..._GeneratedInjector interface, and
   * that is how the fragments, sheets and dialogs named there are injected. A fragment whose
   * injector is missing from this list gets no injection path from this graph.
   * DefaultViewModelFactories.FragmentEntryPoint is how a fragment obtains the ViewModel factory.
   * ViewWithFragmentComponentBuilderEntryPoint exposes the builder bound by
   * ViewWithFragmentCBuilderModule, so the entry point and the module must stay together.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements BraxosCheckUserFragment_GeneratedInjector,
      BraxosConfirmDetailsFragment_GeneratedInjector,
      BraxosElevatorFragment_GeneratedInjector,
      BraxosPinFragment_GeneratedInjector,
      BraxosProfileLinkingFragment_GeneratedInjector,
      BraxosResendPinBottomSheet_GeneratedInjector,
      ConciergeRequestsFragment_GeneratedInjector,
      DocumentLibraryFragment_GeneratedInjector,
      DocumentOptionsSheet_GeneratedInjector,
      EventcheckoutFragment_GeneratedInjector,
      GallagherCredentialsFragment_GeneratedInjector,
      HidCardsFragment_GeneratedInjector,
      DallanexSuccessFragment_GeneratedInjector,
      LoadingBayListFragment_GeneratedInjector,
      MyBayRequestsFragment_GeneratedInjector,
      LoadingBayRequestFragment_GeneratedInjector,
      MobileAccessTroubleRegisteringFragment_GeneratedInjector,
      NewsArticleFragment_GeneratedInjector,
      NewsListFragment_GeneratedInjector,
      OpenpathCheckUserFragment_GeneratedInjector,
      OpenpathListDoorsFragment_GeneratedInjector,
      OpenpathSettingsBottomSheet_GeneratedInjector,
      OrderSummaryFragment_GeneratedInjector,
      OrderTippingBottomSheet_GeneratedInjector,
      AddCardSheet_GeneratedInjector,
      CheckoutFragment_GeneratedInjector,
      ManageCardsFragment_GeneratedInjector,
      SelectPaymentMethodBottomSheet_GeneratedInjector,
      QrDisplayFragment_GeneratedInjector,
      QrScannerFragment_GeneratedInjector,
      ScanConfirmationFragment_GeneratedInjector,
      BookedSpaceFragment_GeneratedInjector,
      SpaceCalendarFragment_GeneratedInjector,
      SpacesFilterSheet_GeneratedInjector,
      PaymentTiersDialog_GeneratedInjector,
      SineInvitationDetailsFragment_GeneratedInjector,
      SineInvitationsFragment_GeneratedInjector,
      SineRequestFragment_GeneratedInjector,
      SineRequestPartialFragment_GeneratedInjector,
      SubscriptionDetailsFragment_GeneratedInjector,
      TaxiFragment_GeneratedInjector,
      TaxisFragment_GeneratedInjector,
      TsrLandingFragment_GeneratedInjector,
      TsrRequestFragment_GeneratedInjector,
      TsrRequestGroupsFragment_GeneratedInjector,
      TsrRequestsFragment_GeneratedInjector,
      VmsInvitationDetailsFragment_GeneratedInjector,
      VmsInvitationListFragment_GeneratedInjector,
      VmsRequestFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          AddCardViewModel_HiltModules.BindsModule.class,
          BookedSpaceViewModel_HiltModules.BindsModule.class,
          BraxosElevatorViewModel_HiltModules.BindsModule.class,
          BraxosPinViewModel_HiltModules.BindsModule.class,
          BraxosProfileLinkingViewModel_HiltModules.BindsModule.class,
          BraxosProvisioningViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          ConciergeRequestsViewModel_HiltModules.BindsModule.class,
          DocumentLibraryViewModel_HiltModules.BindsModule.class,
          GallagherCredentialsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoadingBayRequestViewModel_HiltModules.BindsModule.class,
          LoadingBaysViewModel_HiltModules.BindsModule.class,
          ManageCardsViewModel_HiltModules.BindsModule.class,
          MobileAccessBluetoothViewModel_HiltModules.BindsModule.class,
          MobileAccessTroubleRegisteringViewModel_HiltModules.BindsModule.class,
          MyBayRequestsViewModel_HiltModules.BindsModule.class,
          NewsArticleViewModel_HiltModules.BindsModule.class,
          NewsListViewModel_HiltModules.BindsModule.class,
          OpenpathListDoorViewModel_HiltModules.BindsModule.class,
          OpenpathProvisioningViewModel_HiltModules.BindsModule.class,
          OpenpathSettingsViewModel_HiltModules.BindsModule.class,
          PaymentTiersViewModel_HiltModules.BindsModule.class,
          QrDisplayViewModel_HiltModules.BindsModule.class,
          QrScannerViewModel_HiltModules.BindsModule.class,
          RepositoryModule.class,
          ScanConfirmationViewModel_HiltModules.BindsModule.class,
          SelectPaymentMethodViewModel_HiltModules.BindsModule.class,
          SineInvitationDetailsViewModel_HiltModules.BindsModule.class,
          SineInvitationsViewModel_HiltModules.BindsModule.class,
          SineRequestPartialConfirmationViewModel_HiltModules.BindsModule.class,
          SineRequestViewModel_HiltModules.BindsModule.class,
          SpaceCalendarViewModel_HiltModules.BindsModule.class,
          SpacesFilterViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          TaxisViewModel_HiltModules.BindsModule.class,
          TsrLandingViewModel_HiltModules.BindsModule.class,
          TsrRequestGroupsViewModel_HiltModules.BindsModule.class,
          TsrRequestViewModel_HiltModules.BindsModule.class,
          TsrRequestsViewModel_HiltModules.BindsModule.class,
          VmsInvitationDetailsViewModel_HiltModules.BindsModule.class,
          VmsInvitationsViewModel_HiltModules.BindsModule.class,
          VmsRequestViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
  }

  /**
   * ActivityC implements the injectors for the three activities listed, which gives those
   * activities their injection members. FragmentCBuilderModule and ViewCBuilderModule make
   * FragmentC and ViewC its children, and their builders come out through
   * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint. The
   * DefaultViewModelFactories activity module and ActivityEntryPoint work together to supply the
   * activity-level ViewModel factory.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      RitualAuthActivity_GeneratedInjector,
      SplashBaseActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Returns the builder for ViewModelC. ViewModelCBuilderModule binds that builder in the parent
    // ActivityRetainedC, and ActivityC can reach it because a child sees its parent's bindings.
    // The ViewModel factory calls this method to build a fresh ViewModelC for each ViewModel it
    // creates.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // The @HiltViewModelMap.KeySet qualifier selects the set that the KeyModules in
    // ActivityRetainedC assemble. The factory checks a requested ViewModel against this set to
    // decide whether to build it through ViewModelC. For example, NewsListViewModel is in the set
    // because NewsListViewModel_HiltModules.KeyModule is installed, so it is taken from the map
    // filled by its BindsModule. A ViewModel without a KeyModule is left to the default factory
    // instead.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set<String> getViewModelKeys();
  }

  /**
   * ViewC is the view-level component for views created directly under an activity. It declares no
   * modules, so it offers only ActivityC's graph and the graphs above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
  }

  /**
   * ServiceC declares no modules and lists no injector interfaces, so its graph is whatever
   * SingletonC provides. SingletonC exposes its builder through ServiceComponentBuilderEntryPoint.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
  }

  /**
   * This component lives across configuration changes of one activity, and each activity instance
   * in that span hangs its ActivityC beneath it. The KeyModules contribute ViewModel names to the
   * key set that ActivityC's getViewModelKeys returns. ActivityCBuilderModule and
   * ViewModelCBuilderModule make it the parent of both ActivityC and ViewModelC. LifecycleModule
   * works together with ActivityRetainedLifecycleEntryPoint, which is how library code reads what
   * that module supplies.
   */
  @Subcomponent(
      modules = {
          AddCardViewModel_HiltModules.KeyModule.class,
          BookedSpaceViewModel_HiltModules.KeyModule.class,
          BraxosElevatorViewModel_HiltModules.KeyModule.class,
          BraxosPinViewModel_HiltModules.KeyModule.class,
          BraxosProfileLinkingViewModel_HiltModules.KeyModule.class,
          BraxosProvisioningViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          ConciergeRequestsViewModel_HiltModules.KeyModule.class,
          DocumentLibraryViewModel_HiltModules.KeyModule.class,
          GallagherCredentialsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LoadingBayRequestViewModel_HiltModules.KeyModule.class,
          LoadingBaysViewModel_HiltModules.KeyModule.class,
          ManageCardsViewModel_HiltModules.KeyModule.class,
          MobileAccessBluetoothViewModel_HiltModules.KeyModule.class,
          MobileAccessTroubleRegisteringViewModel_HiltModules.KeyModule.class,
          MyBayRequestsViewModel_HiltModules.KeyModule.class,
          NewsArticleViewModel_HiltModules.KeyModule.class,
          NewsListViewModel_HiltModules.KeyModule.class,
          OpenpathListDoorViewModel_HiltModules.KeyModule.class,
          OpenpathProvisioningViewModel_HiltModules.KeyModule.class,
          OpenpathSettingsViewModel_HiltModules.KeyModule.class,
          PaymentTiersViewModel_HiltModules.KeyModule.class,
          QrDisplayViewModel_HiltModules.KeyModule.class,
          QrScannerViewModel_HiltModules.KeyModule.class,
          ScanConfirmationViewModel_HiltModules.KeyModule.class,
          SelectPaymentMethodViewModel_HiltModules.KeyModule.class,
          SineInvitationDetailsViewModel_HiltModules.KeyModule.class,
          SineInvitationsViewModel_HiltModules.KeyModule.class,
          SineRequestPartialConfirmationViewModel_HiltModules.KeyModule.class,
          SineRequestViewModel_HiltModules.KeyModule.class,
          SpaceCalendarViewModel_HiltModules.KeyModule.class,
          SpacesFilterViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          TaxisViewModel_HiltModules.KeyModule.class,
          TsrLandingViewModel_HiltModules.KeyModule.class,
          TsrRequestGroupsViewModel_HiltModules.KeyModule.class,
          TsrRequestViewModel_HiltModules.KeyModule.class,
          TsrRequestsViewModel_HiltModules.KeyModule.class,
          VmsInvitationDetailsViewModel_HiltModules.KeyModule.class,
          VmsInvitationsViewModel_HiltModules.KeyModule.class,
          VmsRequestViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements CbreApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
