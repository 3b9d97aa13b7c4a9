/*
 * Runs the taxi screen: a map of taxi locations, an overview bottom sheet and a filter list, all
 * driven by a TaxiPresenter that this fragment serves as its Screen. User input from these views,
 * the toolbar refresh icon and the hardware back button is logged to analytics and then forwarded
 * to the presenter, which calls back the Screen methods here to change what is shown. onCreate
 * must build the presenter before onViewCreated hands it the view. The map arrives later and
 * asynchronously: getMapAsync leads to onMapReady, the presenter, and then initMap, which wraps
 * the map and sets up location access. Until then googleMap is null, so each Screen method
 * null-checks the view it touches and does nothing if that view is missing.
 */
package com.dalteza.fusionapplication.feature.taxi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.HostApi;
import com.dalteza.fusionapplication.data.repository.TaxiRepositoryImpl;
import com.dalteza.fusionapplication.feature.onboard.OnboardFragment;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.view.TaxiLocationFilterView;
import com.dalteza.fusionapplication.feature.taxi.view.banner.FilterBannerViewModel;
import com.dalteza.fusionapplication.feature.taxi.view.map.TaxiMap;
import com.dalteza.fusionapplication.feature.taxi.view.overview.TaxiOverviewBottomSheet;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiOverviewProgress;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiProgressViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class TaxiFragment extends Hilt_TaxiFragment implements OnMapReadyCallback, TaxiPresenter.Screen, OnboardFragment.OnCallbackListener {

    /**
     * onRequestPermissionsResult uses this code to recognise the answer to
     * requestLocationPermissions; results with any other code go to the superclass.
     */
    protected static final int PERMISSIONS_REQUEST_CODE = 1234;

    /**
     * Container that initMap passes, together with the map wrapper, to the bottom sheet.
     */
    private ViewGroup mapViewPort;
    /**
     * Cover view that initMap hands to the TaxiMap wrapper.
     */
    private View mapCover;
    /**
     * Overlay that lockScreen shows and unLockScreen hides.
     */
    private View screenCover;
    private TaxiPresenter presenter;
    private TaxiOverviewBottomSheet taxiOverviewBottomSheet;
    private TaxiLocationFilterView locationFilterView;
    private String screenTitle;
    /**
     * Wrapper around the Google map; it stays null until initMap runs, so each map call checks it
     * first.
     */
    private TaxiMap googleMap;

    /**
     * TaxiFragment_MembersInjector.injectApi sets this field; onCreate reads it to build the
     * repository, so injection must happen before onCreate.
     */
    @Inject
    HostApi api;

    /**
     * The keys "screenTitle" and "navigation" must match the reads in onViewCreated and
     * configureEventTrack; the path is only sent as an analytics parameter.
     */
    public static TaxiFragment newInstance(String title, final String path) {
        TaxiFragment fragment = new TaxiFragment();
        Bundle args = new Bundle ();
        args.putString ("screenTitle", title);
        args.putString("navigation", path);
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // The presenter and interactor refer to each other: the presenter receives the interactor
        // when it is built, and the interactor gets the presenter as its listener afterwards, once
        // the presenter exists.
        TaxiInteractor interactor = new TaxiInteractor(new TaxiRepositoryImpl(api), ResourceWrapper.getInstance(), sharedPrefWrapper);
        TaxiPresenter presenter = new TaxiPresenter(this, interactor);
        interactor.setListener(presenter);
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_taxi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);

        // Without arguments, screenTitle stays null.
        Bundle args = getArguments();
        if (args != null) {
            screenTitle = args.getString("screenTitle");
        }

        // The screen view and the TAXI_OPENED event are tracked after the presenter has received
        // the view.
        presenter.onViewCreated(view);
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MOTHER_APP.getKey());
        configureEventTrack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Location control is turned on when either of the first two results is granted.
        // These are fine and coarse, in the order
        // requestLocationPermissions asks for them. Otherwise nothing happens and there is no
        // further prompt.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                if (grantResults != null
                        && ((grantResults.length > 0
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length > 1
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    showUserLocationControl();
                }
                break;
            }
            default: {
                // Results carrying any other request code are passed to the superclass unchanged.
                super.onRequestPermissionsResult (requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Always consumes the hardware back press and lets the presenter decide what happens; the real
     * exit goes through navigateBack. The lint warning is suppressed because super is not called
     * here.
     */
    @SuppressLint ("MissingSuperCall")
    @Override
    public boolean onBackPressed() {
        presenter.onHardwareBackPressed();
        return true;
    }

    @Override
    public void initView(View rootView) {
        if (JavaUtil.isValidStr(screenTitle)) {
            cbreToolbar.setTitle(screenTitle);
        }

        // The toolbar back arrow skips the presenter and calls the superclass back handling
        // directly, unlike the hardware back button.
        cbreToolbar.setOnBackClickListener (() -> super.onBackPressed());

        // Turns the toolbar's menu text view into an 18 dp square refresh icon, which
        // onMenuClicked handles. The cast requires the view's parent to be a RelativeLayout.
        CustomTextView textView = cbreToolbar.findViewById (R.id.menu_text);
        int size = (int) Utility.getPixelFromDp(18, rootView.getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;


        textView.setBackground(ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_refresh));
        textView.setVisibility (View.VISIBLE);
        cbreToolbar.findViewById(R.id.ivLogo).setVisibility (View.GONE);

        mapViewPort = rootView.findViewById(R.id.rl_app);
        mapCover = rootView.findViewById(R.id.map_cover);
        screenCover = rootView.findViewById(R.id.screen_cover);

        locationFilterView = rootView.findViewById (R.id.location_detail_layout);
        // Clear-filter and the filter view's back button both call onClearFilterClick; only the
        // analytics event logged differs.
        locationFilterView.setOnClearFilterClickListener(() -> {
            AnalyticsUtil.trackEventsForFb(requireContext(),
                    EventName.TAXI_CLEAR_FILTER_TAPPED.getKey(),
                    new Bundle());
            presenter.onClearFilterClick();
        });

        locationFilterView.setOnBackClickListener(() -> {
            AnalyticsUtil.trackEventsForFb(requireContext(),
                    EventName.TAXI_BACK_TAPPED.getKey(),
                    new Bundle());

            presenter.onClearFilterClick();
        });
        locationFilterView.setOnLocationClickListener(model -> {
            Bundle bundle = new Bundle();
            bundle.putString(EventParameter.LOCATION_NAME.getKey(), model.name);
            AnalyticsUtil.trackEventsForFb(requireContext(),
                    EventName.TAXI_DETAIL_ITEM_TAPPED.getKey(),
                    bundle);

            presenter.onLocationClick(model);
        });
        // Scrolling the filter list tells the presenter which location was reached, and logs no
        // analytics event.
        locationFilterView.setOnScrollChangedListener(model -> presenter.onScrollToLocation(model));

        taxiOverviewBottomSheet = rootView.findViewById (R.id.bottom_sheet);
        taxiOverviewBottomSheet.init ();
        // Each of the three status filters logs TAXI_FILTER_TAPPED with its own status string
        // ("quiet", "some_delay" or "busy") and then calls the matching presenter method.
        taxiOverviewBottomSheet.setOnQuietClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putString(EventParameter.STATUS.getKey(), "quiet");
            AnalyticsUtil.trackEventsForFb(requireContext(), EventName.TAXI_FILTER_TAPPED.getKey(), bundle);
            presenter.onQuietClick();
        });
        taxiOverviewBottomSheet.setOnSomeDelayClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putString(EventParameter.STATUS.getKey(), "some_delay");
            AnalyticsUtil.trackEventsForFb(requireContext(), EventName.TAXI_FILTER_TAPPED.getKey(), bundle);
            presenter.onSomeDelayClick();
        });
        taxiOverviewBottomSheet.setOnBusyClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putString(EventParameter.STATUS.getKey(), "busy");
            AnalyticsUtil.trackEventsForFb(requireContext(), EventName.TAXI_FILTER_TAPPED.getKey(), bundle);
            presenter.onBusyClick();

        });
        // A tap in the list, the detail view or on a map pin logs a different event: LIST_ITEM,
        // DETAIL_ITEM or PIN.
        taxiOverviewBottomSheet.setOnLocationClickListener(model -> {
            Bundle bundle = new Bundle();
            bundle.putString(EventParameter.LOCATION_NAME.getKey(), model.name);
            AnalyticsUtil.trackEventsForFb(requireContext(),
                    EventName.TAXI_LIST_ITEM_TAPPED.getKey(),
                    bundle);
            presenter.onLocationClick(model);
        });

        // The map is a child fragment in the layout. If it is not found, getMapAsync is never
        // called and initMap never runs, so every map-dependent Screen method stays a no-op.
        final SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.taxi_map);
        if (fragment != null) {
            fragment.getMapAsync (this);
        }
    }

    @Override
    protected void onMenuClicked() {
        AnalyticsUtil.trackEventsForFb(requireContext(),
                EventName.TAXI_REFRESH_TAPPED.getKey(),
                new Bundle());
        presenter.onRefreshClick();
    }

    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        // The ready map is not used here; it is passed on to the presenter.
        presenter.onMapReady(googleMap);
    }

    @Override
    public void initMap(@NonNull GoogleMap googleMap) {
        // Each call replaces the wrapper, and that same wrapper is then shared with the bottom
        // sheet below.
        this.googleMap = new TaxiMap(googleMap, mapCover);
        this.googleMap.setOnCameraAnimateListener(() -> presenter.onCameraAnimateFinished());
        this.googleMap.setOnMarkerClickedListener(model -> {
            Bundle bundle = new Bundle();
            bundle.putString(EventParameter.LOCATION_NAME.getKey(), model.name);
            AnalyticsUtil.trackEventsForFb(requireContext(),
                    EventName.TAXI_PIN_TAPPED.getKey(),
                    bundle);
            presenter.onMarkerClicked(model);
        });
        this.taxiOverviewBottomSheet
                .setTaxiMap(this.googleMap, mapViewPort);

        // If fine or coarse location is already granted, my-location is enabled at once. Otherwise
        // the user is prompted, and onRequestPermissionsResult enables it only if access is
        // granted. googleMap is assigned above, so showUserLocationControl acts in both paths.
        if (isLocationAccessible()) {
            showUserLocationControl();
        } else {
            requestLocationPermissions();
        }
    }

    @Override
    public void showMapMarkers(final List<LocationModel> locations) {
        // Markers sent before initMap are dropped rather than queued.
        if (googleMap != null) {
            googleMap.setLocations(locations);
        }
    }

    @Override
    public void hideTaxiOverview() {
        if (taxiOverviewBottomSheet != null) {
            taxiOverviewBottomSheet.hide();
        }
    }

    @Override
    public void showTaxiOverview(final List<BaseItem> data, final FilterBannerViewModel state) {
        if (taxiOverviewBottomSheet != null) {
            taxiOverviewBottomSheet.display(data, state);
        }
    }

    @Override
    public void hideTaxiFilterView() {
        if (locationFilterView != null) {
            locationFilterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTaxiFilterView(final List<LocationModel> data,
                                   final boolean showBackButton,
                                   final @StringRes int filterOptionTextRes) {
        // The list is loaded and its state set before the view is made visible and interactive.
        if (locationFilterView != null) {
            locationFilterView.display(data);
            locationFilterView.setupFilterState(showBackButton, filterOptionTextRes);
            locationFilterView.setVisibility(View.VISIBLE);
            locationFilterView.setFocusable(true);
            locationFilterView.setEnabled(true);
        }
    }

    @Override
    public void navigateBack() {
        // The path that actually leaves the screen, since the onBackPressed override always
        // consumes the press.
        super.onBackPressed();
    }

    @Override
    public void slideFilterListToLocation(final LocationModel model) {
        if (locationFilterView != null) {
            locationFilterView.slideToLocation(model);
        }
    }

    @Override
    public void setMapToLocation(final LocationModel model, final boolean isClick) {
        if (googleMap != null) {
            googleMap.selectLocation(model, isClick);
        }
    }

    @Override
    public void zoomToCurrentLocations() {
        if (googleMap != null) {
            googleMap.zoomToCurrentLocations();
        }
    }

    @Override
    public void lockScreen() {
        if (screenCover != null) {
            screenCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unLockScreen() {
        if (screenCover != null) {
            screenCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTutorialScreen() {
        // The tutorial is skipped when a context exists but there is no network. With a null
        // context the condition is false and the delay is still scheduled; the isAdded check then
        // stops it.
        if (getContext() != null
                && !Utility.isNetworkConnected(getContext())) {
            return;
        }

        // run delay to show tutorial screens
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Two tutorial pages, in order: location status, then availability.
            ArrayList<Integer> tutorialList = new ArrayList<>();
            tutorialList.add(R.layout.taxi_tutorial_location_status);
            tutorialList.add(R.layout.taxi_tutorial_availability);
            // The 2-second delay is never cancelled, so the fragment may have been detached, or
            // stopped with its state saved (the user left the app), by the time it fires.
            if (isAdded() && !isStateSaved()) {
                OnboardFragment fragment = OnboardFragment.newInstance(tutorialList);
                // The listener routes the tutorial's permanent-dismiss action to
                // onDismissPermanentlyClicked.
                fragment.setListener(this);
                fragment.show(getChildFragmentManager(), "");
            }
        }, 2 * 1000); // 2 seconds
    }

    /* Helper methods */

    private boolean isLocationAccessible() {
        // Returns true when either the fine or the coarse permission is granted; a null context
        // gives false, so initMap asks for permission.
        final Context context = getContext();
        return context != null && (PermissionChecker
                .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED || PermissionChecker
                .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED);
    }

    private void requestLocationPermissions() {
        // Fine is asked for first and coarse second; onRequestPermissionsResult relies on this
        // order when it checks results 0 and 1.
        requestPermissions(new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                PERMISSIONS_REQUEST_CODE);
    }

    private void showUserLocationControl() {
        if (googleMap != null) {
            // Has no effect until initMap has created the wrapper.
            googleMap.setMyLocationEnabled(getContext(), true);
        }
    }

    @Override
    public void onDismissPermanentlyClicked() {
        // Called from the tutorial dialog; the presenter records that the tutorial should not be
        // shown again.
        presenter.permanentlyDismissOnboarding();
    }

    /**
     * The navigation path is logged under the MENU_HOMPAGE key. Without arguments, TAXI_OPENED is
     * logged with an empty bundle.
     */
    private void configureEventTrack() {
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putString(EventParameter.MENU_HOMPAGE.getKey(),
                    getArguments().getString("navigation"));
        }

        AnalyticsUtil.trackEventsForFb(getActivity(),
                EventName.TAXI_OPENED.getKey(),
                bundle);
    }

    @Override
    public void onViewInstantiated(@NonNull final ViewGroup layout) {
        // Fills the tutorial's progress cards with fixed values, 0.75 for taxis and 0.43 for
        // waiting people, not with presenter data. Each card uses the same string for both text
        // slots and leaves the middle one empty. Layouts that lack these IDs are left untouched.
        final TaxiOverviewProgress progressOne = layout.findViewById(R.id.taxi_progress_one);
        if (progressOne != null) {
            progressOne.load(new TaxiProgressViewModel(R.drawable.ic_car,
                    0.75f,
                    requireContext().getString(R.string.taxi_filter_card_taxi_stand_end_display),
                    "",
                    requireContext().getString(R.string.taxi_filter_card_taxi_stand_end_display),
                    R.color.text_color));
        }

        final TaxiOverviewProgress progressTwo = layout.findViewById(R.id.taxi_progress_two);
        if (progressTwo != null) {
            progressTwo.load(new TaxiProgressViewModel(R.drawable.ic_people_group_icon,
                    0.43f,
                    requireContext().getString(R.string.taxi_filter_card_people_wait_end_display),
                    "",
                    requireContext().getString(R.string.taxi_filter_card_people_wait_end_display),
                    R.color.text_color));
        }
    }

    @Override
    public void handleApiError(String errorMessage) {
        // Errors that arrive after the fragment is detached are dropped.
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // showError is passed as a callback to Utility.ifNetworkConnected instead of being called
        // directly.
        Utility.ifNetworkConnected(context, () ->showError(errorMessage));
    }
}
