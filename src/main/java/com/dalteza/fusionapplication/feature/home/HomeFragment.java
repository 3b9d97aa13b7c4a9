/*
 * Runs the home screen: a looping banner carousel, a snapping "what's new" list, quick link icons
 * and a poll banner, all bound from HomeData that a HomeViewModel publishes through its state
 * LiveData. onCreate wires the view model, its observers and an activity-scoped
 * BannerMediaObserver. onViewCreated then binds a home model cached in the config, clearing it, or
 * requests data when mapping gives null. Banner auto-advance is a Handler chain that reposts one
 * Runnable every SCROLL_ANIMATION ms; it is cancelled on pause and during media playback and
 * restarted on resume, rebind and swipe. Pull-to-refresh and the offline view's retry both go
 * through updateAppData.
 */
package com.dalteza.fusionapplication.feature.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.common.consts.MediaUiState;
import com.dalteza.fusionapplication.customview.CustomPagerIndicator;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.QuickLinksCardView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.repository.AppMenuRepository;
import com.dalteza.fusionapplication.data.repository.BuildingRepository;
import com.dalteza.fusionapplication.data.repository.HomeRepository;
import com.dalteza.fusionapplication.feature.home.adapters.BannerPagerAdapter;
import com.dalteza.fusionapplication.feature.home.adapters.HomeCategoryAdapterItem;
import com.dalteza.fusionapplication.feature.home.adapters.HomeData;
import com.dalteza.fusionapplication.feature.home.model.BannerModel;
import com.dalteza.fusionapplication.feature.home.view.BannerMediaObserver;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.polls.PollsView;
import com.dalteza.fusionapplication.feature.polls.view.PollBanner;
import com.dalteza.fusionapplication.feature.polls.view.PollBottomSheetDialog;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends CbreFragment {

    /**
     * Delay in milliseconds between automatic banner advances, and before the first one after any
     * (re)scheduling.
     */
    private final int SCROLL_ANIMATION = 5000;
    private ViewPager2 viewPager2;
    private BuildingDataModel buildingDataModel;
    private ThemeModel themeModel;
    private CustomPagerIndicator pagerIndicator;
    private BannerMediaObserver bannerMediaObserver;
    private Handler handler;
    private View contentView;
    private EmptyStateView offlineStateView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private QuickLinksCardView quickLinkSection;
    private PollsView pollsView;
    private HomeViewModel viewModel;
    private HomeData homeData;
    private RecyclerView homeRecyclerView;
    private ViewPager2.OnPageChangeCallback bannerPageCallback;
    /**
     * Advances the carousel one page and reposts itself, so it runs as a self-sustaining chain
     * until removeCallbacks is called; every scheduling site removes pending posts first so only
     * one chain exists. Example: with 5 adapter items, page 4 wraps to 0 and page 2 moves to 3.
     */
    private final Runnable animateBanner = new Runnable() {
        @Override
        public void run() {
            if (viewPager2 != null) {
                int currentPage = viewPager2.getCurrentItem();
                int totalItems = viewPager2.getAdapter() != null
                    ? viewPager2.getAdapter().getItemCount() : 0;
                int nextPage = currentPage;

                // Without an adapter totalItems is 0 and the else branch just increments the
                // current page.
                if (viewPager2.getAdapter() != null && currentPage == (totalItems - 1)) {
                    nextPage = 0;
                } else {
                    nextPage++;
                }
                viewPager2.setCurrentItem(nextPage, true);
                // Reposting here keeps the chain alive; removeCallbacks(animateBanner) is the only
                // way to stop it.
                handler.postDelayed(animateBanner, SCROLL_ANIMATION);
            }
        }
    };

    @NonNull
    public static HomeFragment newInstance(@Nullable final Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing all four transitions means this fragment shows and hides without animation.
        setEnterTransition(null);
        setExitTransition(null);
        setReenterTransition(null);
        setReturnTransition(null);
        HomeViewModelFactory factory =
                new HomeViewModelFactory(
                        new HomeRepository(),
                        new AppMenuRepository(),
                        new BuildingRepository(),
                        cbreConfig);

        viewModel = new ViewModelProvider(this, factory)
                .get(HomeViewModel.class);

        // Both observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment rather than once per view.
        viewModel.getState()
                .observe(this, this::handleState);
        viewModel.getItemSelected()
                .observe(this, this::onWhatsNewItemSelected);
        // The no-argument Handler binds to the looper of the creating thread, here the main
        // thread, so the banner Runnable can touch views.
        handler = new Handler();
        pollsView = new PollsView();
        themeModel = cbreConfig.getTheme();
        buildingDataModel = cbreConfig.getBuildingData();
        // Scoped to the activity, so the same BannerMediaObserver instance is returned to anything
        // in this activity that asks for it; its media state drives onBannerUiInfoStateChanged.
        bannerMediaObserver = new ViewModelProvider(requireActivity()).get(BannerMediaObserver.class);
        bannerMediaObserver.getMediaUiState().observe(this, this::onBannerUiInfoStateChanged);
    }

    private void checkSoftUpdate() {
        // Shows the update modal only when TypeExtensions.checkSoftUpdate approves for this
        // building and the stored preferences; dismissing it writes the building's
        // softUpdateVersion into shared preferences, and the CTA opens the store listing.
        if (TypeExtensions.checkSoftUpdate(buildingDataModel, sharedPrefWrapper)) {
            CbreModalDialog dialog = CbreModalDialog.newInstance(
                getString(R.string.update_available),
                SpannableString.valueOf(getString(R.string.update_available_message,
                        getString(R.string.app_name))),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_update_required),
                getString(R.string.update_app_cta),
                getString(R.string.common_not_now),
                false,
                null
            );
            dialog.setListener(new CbreModalDialog.ModalListener() {
                @Override
                public void onDismissed() {
                    sharedPrefWrapper.setSoftUpdateVersion(buildingDataModel.softUpdateVersion);
                }

                @Override
                public void onCtaClicked() {
                    AppUtil.goToPlayStore(HomeFragment.this);
                }

                @Override
                public void onDismissClicked() {
                    // no-op
                }

                @Override
                public void onDismissImageViewClicked() {
                    // no-op
                }
            });

            dialog.show(getParentFragmentManager(), null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.homeContentView);
        homeRecyclerView = view.findViewById(R.id.rv_whats_new);
        viewPager2 = view.findViewById(R.id.viewpager2);
        pagerIndicator = view.findViewById(R.id.custom_pager_indicator);
        offlineStateView = view.findViewById(R.id.homeEmptyState);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        quickLinkSection = view.findViewById(R.id.quick_link_icons);
        // Makes the what's new list settle on one item at a time after a fling.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(homeRecyclerView);
        initToolbar();
        initializeQuickLinkIcons();
        initPollViews(view);
        trackScreenVisit();

        // The cached home model is mapped and then cleared from the config, so it is consumed only
        // by this view creation; a null mapping result falls back to a network request.
        homeData = viewModel.mapToHomeData(cbreConfig.getHomeModel());
        cbreConfig.setHomeModel(null);
        if (homeData == null) {
            makeCallToHomeAPI();
        } else {
            initializeBanner(homeData.banners);
            initializeWhatsNewSection(homeData.featured);
        }
        // Retry from the offline view and pull-to-refresh share the same refresh path.
        offlineStateView.setListener(this::updateAppData);
        swipeRefreshLayout.setOnRefreshListener(this::updateAppData);
        checkSoftUpdate();
    }

    /**
     * Playback stops auto-advance; DISPLAY_INFO and HIDE_INFO fade the indicator in or out over
     * 200 ms; every other state restarts the timer, but only while resumed, so states sent during
     * pause do not restart the carousel. The indicator stays shown for every state except
     * HIDE_INFO.
     */
    private void onBannerUiInfoStateChanged(MediaUiState mediaUiState) {
        if (mediaUiState == MediaUiState.STATE_PLAYING) {
            handler.removeCallbacks(animateBanner);
        } else if (mediaUiState == MediaUiState.STATE_DISPLAY_INFO) {
            pagerIndicator.post(() -> pagerIndicator.animate().alpha(1f).setDuration(200).setListener(null));
        } else if (mediaUiState == MediaUiState.STATE_HIDE_INFO) {
            pagerIndicator.post(() -> pagerIndicator.animate().alpha(0f).setDuration(200).setListener(null));
        } else {
            handler.removeCallbacks(animateBanner);
            if (isResumed()) {
                animateBannerIfNeeded();
            }
        }
        pagerIndicator.showPageIndicator(mediaUiState != MediaUiState.STATE_HIDE_INFO);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-advance and tells the shared media observer the home screen paused.
        handler.removeCallbacks(animateBanner);
        bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBottomNavigationVisibility(View.VISIBLE);
        }
        // Removing first keeps a second chain from starting when one is already pending.
        handler.removeCallbacks(animateBanner);
        animateBannerIfNeeded();
        bannerMediaObserver.setPlaybackStatus(MediaUiState.STATE_DISPLAY_INFO_FROM_HOME);
    }

    private void initToolbar() {
        updateToolbarTitle();
        cbreToolbar.hideBackButton();
        // Only the HKL client gets the QR menu icon; tapping it requires a validated user email,
        // otherwise the validation dialog is shown instead.
        if (Config.client == AppConsts.CLIENT.HKL) {
            cbreToolbar.setMenuIcon(R.drawable.qr_code_hkl);
            cbreToolbar.setOnMenuClickListener(() -> {
                if (!AppUtil.isUserEmailValidated(cbreConfig.getUserDetails())) {
                    Utility.showValidationDialog(getContext());
                } else {
                    FragmentRouter fragmentRouter = getFragmentRouter();
                    if (fragmentRouter != null) {
                        fragmentRouter.startMyQRCodeFragment();
                    }
                }
            });
        }
    }

    /**
     * Schedules the first advance only when the adapter has more than one item, so a single page
     * never auto-scrolls.
     */
    private void animateBannerIfNeeded() {
        if ((viewPager2.getAdapter() != null && viewPager2.getAdapter().getItemCount() > 1)) {
            handler.postDelayed(animateBanner, SCROLL_ANIMATION);
        }
    }

    private void updateToolbarTitle() {
        // Title priority: offline message when the building allows offline access and there is no
        // network, then the large header logo if valid, otherwise the building name as text.
        if (buildingDataModel.offlineAccessEnabled && !Utility.isNetworkConnected(requireActivity())) {
            cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.you_are_offline));
        } else  if (JavaUtil.isValidStr(themeModel.logoLargeHeader)) {
            cbreToolbar.setImage(themeModel.logoLargeHeader);
        } else {
            cbreToolbar.setTitle(buildingDataModel.buildingName);
        }
    }

    /**
     * Success stops the spinner, binds the data and rebuilds quick links from the current menu
     * data; Loading shows the spinner and binds partial data if present; Failure stops the spinner
     * and shows the error message only when a throwable is attached.
     */
    private void handleState(@NonNull Resource<HomeData> state) {
        if (state instanceof Resource.Success) {
            swipeRefreshLayout.setRefreshing(false);
            HomeData homeData = ((Resource.Success<HomeData>) state).getData();
            updateHomeData(homeData);
            initializeQuickLinkIcons();
        } else if (state instanceof Resource.Loading) {
            swipeRefreshLayout.setRefreshing(true);
            HomeData partialData = ((Resource.Loading<HomeData>) state).getPartialData();
            if (partialData != null) {
                updateHomeData(partialData);
            }
        } else if (state instanceof Resource.Failure) {
            swipeRefreshLayout.setRefreshing(false);
            Throwable error = ((Resource.Failure<HomeData>) state).getThrowable();
            if (error != null) {
                showError(error.getLocalizedMessage());
            }
        }
    }

    /**
     * Replaces the stored HomeData and rebuilds both the banner carousel and the what's new list
     * from it.
     */
    private void updateHomeData(@NonNull HomeData homeData) {
        this.homeData = homeData;
        initializeBanner(homeData.banners);
        initializeWhatsNewSection(homeData.featured);
    }

    /**
     * Initialize QuickLink icons
     */
    private void initializeQuickLinkIcons() {
        Map<Integer, String> menuWithQuickLinkPosition = getQuickLinkMap();
        // Needs at least four entries to show the section. The map is keyed by menu index, so
        // repeated positions count separately: entries with positions 1, 1, 2, 3 give size 4 and
        // still show it.
        if (menuWithQuickLinkPosition.size() >= 4) {
            quickLinkSection.setVisibility(View.VISIBLE);
            quickLinkSection.init(menuWithQuickLinkPosition);
        } else {
            quickLinkSection.setVisibility(View.GONE);
        }
    }

    /**
     * Get map of quicklink menu with its position based on data is in menu model
     * @return map of quick link menu
     */
    private Map<Integer, String> getQuickLinkMap() {
        // Keys are indexes into the app menu list and values are position strings. Only items with
        // params, quicklinkEnabled exactly "1" and a position among "1" to "4" are kept. Example:
        // index 0 enabled at "2" and index 3 enabled at "5" gives {0="2"}.
        Map<Integer, String> menuWithQuickLinkPosition = new HashMap<>();
        List<String> positionList = Arrays.asList("1", "2", "3", "4");
        List<MenuModel> menuListData = cbreConfig.getAppMenuData();
        if (JavaUtil.isValidList(menuListData)) {
            for (int index = 0; index<menuListData.size(); index++) {
                MenuModel menuModel = menuListData.get(index);
                if (menuModel.params != null && "1".equals(menuModel.params.quicklinkEnabled)) {
                    if (positionList.contains(menuModel.params.quicklinkPosition)) {
                        menuWithQuickLinkPosition.put(index, menuModel.params.quicklinkPosition);
                    }
                }
            }
        }
        return menuWithQuickLinkPosition;
    }

    /**
     * Initialize Poll View
     */
    private void initPollViews(@NonNull View view) {
        // Builds a new bottom sheet each call, including on refresh, and hands it with the banner
        // view, building data and user details to PollsView.
        if (getActivity() != null) {
            PollBanner banner = view.findViewById(R.id.poll_banner_id);
            PollBottomSheetDialog bottomSheetDialog = new PollBottomSheetDialog(getActivity());
            bottomSheetDialog.setContentView(getActivity().getLayoutInflater()
                    .inflate(R.layout.bottom_sheet_poll, null));
            pollsView.onViewCreated(
                    banner,
                    bottomSheetDialog,
                    cbreConfig.getBuildingData(),
                    cbreConfig.getUserDetails());
        }
    }

    /**
     * Track fb page view of screen as per config.
     */
    private void trackScreenVisit() {
        // The screen name key depends on whether the build's client is HKL.
        String key = AppConsts.CLIENT.HKL == Config.client ? ScreenName.HOME_PAGE_HKL.getKey() : ScreenName.HOME_PAGE_DEFAULT.getKey();
        AnalyticsUtil.trackScreensForFb(getActivity(), key);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializeBanner(List<BannerModel> banners) {

        // A fresh adapter is built on every bind; saving is disabled so ViewPager2 does not
        // restore a stale page on recreation. banners must be non-null because it is iterated
        // directly.
        BannerPagerAdapter adapter = new BannerPagerAdapter(this);
        adapter.addBanners(banners);
        viewPager2.setAdapter(adapter);
        viewPager2.setSaveEnabled(false);
        viewPager2.setOffscreenPageLimit(1);

        for (BannerModel banner : banners) {
            // fetch() downloads each banner image into Picasso's cache without a target, so pages
            // show faster when scrolled to.
            Picasso.get().load(banner.imageURL).fetch();
        }
        pagerIndicator.setViewPager(viewPager2, banners.size(), true);
        // The loop starts at adapter position 1. The idle callback below treats 0 and
        // banners.size() + 1 as edges: with 3 banners, settling on 0 jumps to 3 and settling on 4
        // jumps to 1, both without animation, so swiping looks endless.
        viewPager2.setCurrentItem(1, false);
        // Unregistering the previous callback stops callbacks from earlier binds, which hold their
        // own banners list, from stacking up.
        if (bannerPageCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(bannerPageCallback);
        }
        bannerPageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    int currentPos = viewPager2.getCurrentItem();
                    if (currentPos == 0) {
                        viewPager2.setCurrentItem(banners.size(), false);
                    } else if (currentPos == banners.size() + 1) {
                        viewPager2.setCurrentItem(1, false);
                    }
                }
            }
        };
        viewPager2.registerOnPageChangeCallback(bannerPageCallback);
        // Restarts auto-advance for the new adapter; with only one item animateBannerIfNeeded
        // posts nothing.
        handler.removeCallbacks(animateBanner);
        animateBannerIfNeeded();
        // A drag restarts the 5000 ms countdown so the carousel does not jump right after a manual
        // swipe; returning false leaves the touch to ViewPager2.
        viewPager2.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                handler.removeCallbacks(animateBanner);
                animateBannerIfNeeded();
            }
            return false;
        });
    }

    /**
     * A null list becomes an empty one so the RecyclerView is still cleared.
     */
    private void initializeWhatsNewSection(List<HomeCategoryAdapterItem<?>> whatsOnLists) {
        List<HomeCategoryAdapterItem<?>> whatsNewItems = whatsOnLists == null
                ? new ArrayList<>() : whatsOnLists;

        ViewExtensions.withItems(homeRecyclerView, whatsNewItems);
    }

    /**
     * Update app data
     */
    private void updateAppData() {
        if (!Utility.isNetworkConnected(requireContext())) {
            swipeRefreshLayout.setRefreshing(false);
        }
        updateToolbarTitle();
        Utility.ifNetworkConnected(getContext(), () -> {
            initPollViews(requireView());
            offlineStateView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            viewModel.refreshAppData();
        });
    }

    private void makeCallToHomeAPI() {
        // A building with offline access and no network shows the offline view; every other case
        // hands the request to ifNetworkConnected, which also unhides the content before calling
        // getHomeData.
        if (buildingDataModel.offlineAccessEnabled && !Utility.isNetworkConnected(requireContext())) {
            offlineStateView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            Utility.ifNetworkConnected(getContext(), () -> {
                offlineStateView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                viewModel.getHomeData();
            });
        }
    }
    /**
     * Selection needs a validated user email, otherwise the validation dialog appears; items with
     * an empty linkTo are ignored.
     */
    private void onWhatsNewItemSelected(@NonNull SelectedWhatsNewItem item) {
        if (!AppUtil.isUserEmailValidated(cbreConfig.getUserDetails())) {
            Utility.showValidationDialog(requireContext());
        } else if (!TextUtils.isEmpty(item.linkTo)) {
            navigateTo(item.linkTo, item.id, item.category);
        }
    }

    /**
     * Looks up the menu entry matching linkTo and category. A match routes by the menu's action
     * with its model; no match falls back to routing by the raw linkTo when building data exists.
     * Analytics fire only on these two paths, and nothing happens without a FragmentRouter.
     */
    private void navigateTo(@NonNull String linkTo, @Nullable String id,@Nullable String category) {
        MenuModel menuModel = AppUtil.getMatchingMenuModel(linkTo, category, 0, cbreConfig.getAppMenuData());
        FragmentRouter fragmentRouter = getFragmentRouter();
        if (fragmentRouter == null) {
            return;
        }

        if (menuModel != null) {
            trackCarousalAnalytics(linkTo, id);
            fragmentRouter.startFragmentOnAction(menuModel.action, menuModel, id);
        } else if (cbreConfig.getBuildingData() != null && JavaUtil.isValidStr(linkTo)) {
            trackCarousalAnalytics(linkTo, id);
            fragmentRouter.startFragmentOnAction(linkTo, null, id);
        }
    }

    /**
     * Matches linkTo case-insensitively against four keys; any other link sends no analytics
     * event.
     */
    private void trackCarousalAnalytics(String linkTo, String id) {
        if (linkTo.equalsIgnoreCase("event_and_classes")) {
            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.HOME_PAGE_EVENTS_TAPPED.getKey(),
                    EventCategory.HOME_PAGE.getKey(), id);
        } else if (linkTo.equalsIgnoreCase("latest_news")) {
            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.HOME_PAGE_NEWS_TAPPED.getKey(),
                    EventCategory.HOME_PAGE.getKey(), id);
        } else if (linkTo.equalsIgnoreCase("concierge")) {
            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.HOME_PAGE_CONCIERGE_TAPPED.getKey(),
                    EventCategory.HOME_PAGE.getKey(), id);
        } else if (linkTo.equalsIgnoreCase("offers")) {
            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.HOME_PAGE_OFFERS_TAPPED.getKey(),
                    EventCategory.HOME_PAGE.getKey(), id);
        }
    }

}
