/*
 * Shows the building information screen as a set of swipeable tabs built from a BuildingInfoModel
 * delivered through the shared BuildingInfoObserver. On view creation it binds the views,
 * registers with the observer, then asks APIManager for the data, showing the empty-state view in
 * the meantime. When update receives a successful model, setupViewPager turns each recognised key
 * in tabs into one page, and logScreenView sends analytics for whichever page is shown.
 * Unrecognised keys produce no page, so toTabIndex maps page positions back to tabs indices before
 * logging. The observer registration is removed in onDestroy.
 */
package com.dalteza.fusionapplication.feature.buildinginfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomTabLayout;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.TabAdapter;
import com.dalteza.fusionapplication.feature.buildinginfo.amenities.FragmentGallery;
import com.dalteza.fusionapplication.feature.buildinginfo.contacts.FragmentLeasing;
import com.dalteza.fusionapplication.feature.buildinginfo.directory.FragmentAbout;
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansFragment;
import com.dalteza.fusionapplication.feature.buildinginfo.map.FragmentMap;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.BuildingInfoObserver;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.listener.SimpleOnPageChangeListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class FragmentBuildingInfo extends CbreFragment implements Observer {

    /**
     * These are set by initControls; makeCallToAPI and update toggle emptyStateView and content,
     * so these views must be bound before either of them runs.
     */
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;
    private EmptyStateView emptyStateView;
    private View content;

    @NonNull
    public static FragmentBuildingInfo newInstance() {
        return new FragmentBuildingInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_building_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: views are bound before the request callback touches them, and the
        // observer is registered before the request so an update raised for it finds this fragment
        // listening.
        initControls(view);
        addObserver();
        makeCallToAPI();
    }

    @Override
    public boolean onBackPressed() {
        // Marks the home item in the bottom navigation before the default back handling runs; the
        // superclass result is passed through unchanged.
        setBottomNavigationbarHomeChecked();
        return super.onBackPressed();
    }

    private void initControls(View view) {
        //Set title if there is a building name
        if (JavaUtil.isValidStr(cbreConfig.getBuildingData().buildingName)) {
            cbreToolbar.setTitle(cbreConfig.getBuildingData().buildingName);
        } else {
            cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.building_info));
        }
        viewPager = view.findViewById(R.id.container);
        tabLayout = view.findViewById(R.id.tabs);
        emptyStateView = view.findViewById(R.id.emptyState);
        content = view.findViewById(R.id.content);
    }

    private void makeCallToAPI() {
        // Skips the request when the fragment has no context, since requireContext below would
        // otherwise throw.
        if (getContext() == null) {
            return;
        }
        Utility.ifNetworkConnected(requireContext(), () -> {
            // Shows the empty-state view and hides the tab content while waiting; update flips
            // both back whatever the response holds.
            emptyStateView.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            APIManager.getSharedInstance().makeBuildingInfoAPIRequest(getActivity());
        });
    }

    private void addObserver() {
        BuildingInfoObserver.getSharedInstance().addObserver(this);
    }

    private void setupViewPager(@NonNull BuildingInfoModel buildingInfoModel) {
        // Builds pages in the order of tabs. Keys that match none of the five known keys are
        // skipped silently, so a page index and its tabs index can differ.
        ArrayList<TabAdapter.Tab> tabList = new ArrayList<>();
        if (buildingInfoModel.tabs != null && buildingInfoModel.tabs.size() > 0) {
            for (int i = 0; i < buildingInfoModel.tabs.size(); i++) {

                if (buildingInfoModel.tabs.get(i).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.DIRECTORY.getKey())) {
                    // Each tab's title is looked up in tabTitles under the same key; a missing or
                    // invalid title falls back to a string resource.
                    String directoryTitle = buildingInfoModel.tabTitles.get(AppConsts.BUILDING_DIRECTORY_KEYS.DIRECTORY.getKey());
                    directoryTitle = !(JavaUtil.isValidStr(directoryTitle)) ? getStringFromResourceWrapper(R.string.about) : directoryTitle;
                    tabList.add(new TabAdapter.Tab(FragmentAbout.newInstance(buildingInfoModel), directoryTitle));
                } else if (buildingInfoModel.tabs.get(i).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.CONTACTS.getKey())) {
                    String contactsTitle = buildingInfoModel.tabTitles.get(AppConsts.BUILDING_DIRECTORY_KEYS.CONTACTS.getKey());
                    contactsTitle = !(JavaUtil.isValidStr(contactsTitle)) ? getStringFromResourceWrapper(R.string.contacts) : contactsTitle;
                    tabList.add(new TabAdapter.Tab(FragmentLeasing.newInstance(buildingInfoModel), contactsTitle));
                } else if (buildingInfoModel.tabs.get(i).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.AMENITIES.getKey())) {
                    String galleryTitle = buildingInfoModel.tabTitles.get(AppConsts.BUILDING_DIRECTORY_KEYS.AMENITIES.getKey());
                    galleryTitle = !(JavaUtil.isValidStr(galleryTitle)) ? getStringFromResourceWrapper(R.string.gallery) : galleryTitle;
                    tabList.add(new TabAdapter.Tab(FragmentGallery.newInstance(buildingInfoModel), galleryTitle));
                } else if (buildingInfoModel.tabs.get(i).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.MAP.getKey())) {
                    String mapTitle = buildingInfoModel.tabTitles.get(AppConsts.BUILDING_DIRECTORY_KEYS.MAP.getKey());
                    mapTitle = !(JavaUtil.isValidStr(mapTitle)) ? getStringFromResourceWrapper(R.string.map) : mapTitle;
                    tabList.add(new TabAdapter.Tab(FragmentMap.newInstance(buildingInfoModel), mapTitle));
                } else if (buildingInfoModel.tabs.get(i).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.FLOOR_PLANS.getKey())) {
                    String mapTitle = buildingInfoModel.tabTitles.get(AppConsts.BUILDING_DIRECTORY_KEYS.FLOOR_PLANS.getKey());
                    mapTitle = !(JavaUtil.isValidStr(mapTitle)) ? getStringFromResourceWrapper(R.string.floor_plans) : mapTitle;
                    // Floor plans is the only page created without the model.
                    tabList.add(new TabAdapter.Tab(FloorPlansFragment.newInstance(), mapTitle));
                }
            }
        }

        // Set up the ViewPager with the sections adapter.
        viewPager.setOffscreenPageLimit(tabList.size() - 1);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        TabAdapter mSectionsPagerAdapter = new TabAdapter(getChildFragmentManager(), tabList);
        viewPager.setAdapter(mSectionsPagerAdapter);

        // Sizes the tab strip for the number of pages before linking it to the pager.
        tabLayout.stretchScrollableTabsToFit(tabList.size());
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setVisibility(View.VISIBLE);

        // Logs analytics on every page switch. The direct call after the listener covers the first
        // page shown, since ViewPager does not report the initial page through onPageSelected.
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                logScreenView(position, buildingInfoModel);

            }
        });
        logScreenView(viewPager.getCurrentItem(), buildingInfoModel);
    }

    /**
     * Returns the index in buildingInfoModel.tabs of the key shown at the given page, skipping
     * unrecognised keys as setupViewPager does, or -1 when there is no such page.
     */
    private int toTabIndex(int position, @NonNull BuildingInfoModel buildingInfoModel) {
        for (int i = 0; i < buildingInfoModel.tabs.size(); i++) {
            String key = buildingInfoModel.tabs.get(i);
            // This set of keys must match the branches in setupViewPager, or page positions map to
            // the wrong tabs entry.
            boolean recognised = key.equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.DIRECTORY.getKey())
                    || key.equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.CONTACTS.getKey())
                    || key.equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.AMENITIES.getKey())
                    || key.equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.MAP.getKey())
                    || key.equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.FLOOR_PLANS.getKey());
            // The && short-circuit decrements position only for recognised keys, so unrecognised
            // ones consume no page. Example: with tabs = [A, U, B], U unrecognised and position 1,
            // A compares 1 and leaves 0, U is skipped, and B compares 0 and returns 2.
            if (recognised && position-- == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps position, a page index, to its key in buildingInfoModel.tabs. Each recognised key sends one
     * backend event and one Fb screen event. Nothing is sent when JavaUtil.isValidList rejects
     * tabs or the key is unrecognised.
     */
    private void logScreenView(int position, @NonNull BuildingInfoModel buildingInfoModel) {
        // Reuses the position parameter to hold the tabs index; -1 covers both a list rejected by
        // isValidList and a page with no recognised key.
        position = JavaUtil.isValidList(buildingInfoModel.tabs) ? toTabIndex(position, buildingInfoModel) : -1;
        if (position >= 0) {
            // The matched key selects its EventName for trackAnalyticsForBe and its ScreenName for
            // trackScreensForFb, all under EventCategory.MY_BUILDING.
            if (buildingInfoModel.tabs.get(position).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.DIRECTORY.getKey())) {
                AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_BUILDING_DIRECTORY_TAPPED.getKey(), EventCategory.MY_BUILDING.getKey(), null);
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_BUILDING_DIRECTORY.getKey());
            } else if (buildingInfoModel.tabs.get(position).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.CONTACTS.getKey())) {
                AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_BUILDING_CONTACTS_TAPPED.getKey(), EventCategory.MY_BUILDING.getKey(), null);
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_BUILDING_CONTACTS.getKey());
            } else if (buildingInfoModel.tabs.get(position).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.AMENITIES.getKey())) {
                AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_BUILDING_AMENITIES_TAPPED.getKey(), EventCategory.MY_BUILDING.getKey(), null);
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_BUILDING_AMENITIES.getKey());
            } else if (buildingInfoModel.tabs.get(position).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.MAP.getKey())) {
                AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_BUILDING_MAP_TAPPED.getKey(), EventCategory.MY_BUILDING.getKey(), null);
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_BUILDING_MAP.getKey());
            } else if (buildingInfoModel.tabs.get(position).equalsIgnoreCase(AppConsts.BUILDING_DIRECTORY_KEYS.FLOOR_PLANS.getKey())) {
                AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_BUILDING_FLOOR_PLAN_TAPPED.getKey(), EventCategory.MY_BUILDING.getKey(), null);
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_BUILDING_FLOOR_PLAN.getKey());
            }
        }
    }

    /**
     * Implemented method of Observer interface which will be invoked when any variable of BuildingInfoObserver will change/notify.
     *
     * @param observable the observable object.
     * @param data       the data passed to notifyObservers.
     */
    @Override
    public void update(@Nullable Observable observable, @Nullable Object data) {
        // Ignores notifications from any other Observable.
        if (observable instanceof BuildingInfoObserver) {
            // The loading state ends on every BuildingInfoObserver notification, even one without
            // data or with a failed status.
            emptyStateView.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

            if (data == null) {
                return;
            }

            // The payload is cast to BuildingInfoModel; only a status of exactly "success" builds
            // the tabs, and any other status shows the model's message through showError.
            BuildingInfoModel buildingInfoModel = (BuildingInfoModel) data;
            if (buildingInfoModel.status.equals("success")) {
                setupViewPager(buildingInfoModel);
            } else {
                showError(buildingInfoModel.message);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared observer, pairing addObserver in onViewCreated, so
        // notifications stop reaching this fragment after destruction.
        BuildingInfoObserver.getSharedInstance().deleteObserver(this);
    }
}
