/*
 * Hosts the app's content container and themed bottom navigation bar, and sends menu tiles,
 * bottom-bar taps, external-request destinations and FragmentRouter calls to the fragment that
 * shows each feature. On creation it snapshots building, theme, user and auth data from the stored
 * config, styles the bar, requests authorization and registers with four shared observers, whose
 * results come back through update. Menu tiles come from the stored config, or from the menu
 * repository when none are stored, and the same list drives app shortcuts and the menu screen.
 * Most routes end in mapActionToFragment or a small start/launch helper that builds a fragment and
 * calls its display on this activity. Back-stack clearing is deferred through a flag while the
 * fragment manager has saved state, and is retried in onStart.
 */
package com.dalteza.fusionapplication.common;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalteza.fusionapplication.BuildConfig;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.AppMenuResponse;
import com.dalteza.fusionapplication.data.model.response.LinkResponse;
import com.dalteza.fusionapplication.data.model.response.LinkMenu;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.data.repository.AppMenuRepository;
import com.dalteza.fusionapplication.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.externalrequest.Navigator;
import com.dalteza.fusionapplication.externalrequest.NotificationDataStore;
import com.dalteza.fusionapplication.feature.braxos.BraxosCheckUserFragment;
import com.dalteza.fusionapplication.feature.buildinginfo.FragmentBuildingInfo;
import com.dalteza.fusionapplication.feature.chubb.ChubbFragment;
import com.dalteza.fusionapplication.feature.comfy.main.ComfyFragment;
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment;
import com.dalteza.fusionapplication.feature.concierge.FragmentConciergeServices;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryFragment;
import com.dalteza.fusionapplication.feature.events.main.EventMainFragment;
import com.dalteza.fusionapplication.feature.feedback.FragmentFeedback;
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager;
import com.dalteza.fusionapplication.feature.hid.HidServiceHolder;
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.registration.HidRegistrationFragment;
import com.dalteza.fusionapplication.feature.home.HomeFragment;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils;
import com.dalteza.fusionapplication.feature.legal.PolicyUpgradeActivity;
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayMainFragment;
import com.dalteza.fusionapplication.feature.menu.FragmentMenu;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.feature.myqrcode.FragmentMyQRCode;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment;
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment;
import com.dalteza.fusionapplication.feature.noticeboard.FragmentNoticeBoard;
import com.dalteza.fusionapplication.feature.offers.list.OffersListFragment;
import com.dalteza.fusionapplication.feature.openpath.OpenpathCheckUserFragment;
import com.dalteza.fusionapplication.feature.ordering.main.OrderingMainFragment;
import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayFragment;
import com.dalteza.fusionapplication.feature.qrscanner.QrScannerFragment;
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanFragment;
import com.dalteza.fusionapplication.feature.scanservice.main.ScanServiceFragment;
import com.dalteza.fusionapplication.feature.settings.FragmentSetting;
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment;
import com.dalteza.fusionapplication.feature.sine.SineInvitationsFragment;
import com.dalteza.fusionapplication.feature.taxi.TaxiFragment;
import com.dalteza.fusionapplication.feature.taxi.TaxisFragment;
import com.dalteza.fusionapplication.feature.tsr.TsrMainFragment;
import com.dalteza.fusionapplication.feature.tsr.old.FragmentTSRWelcome;
import com.dalteza.fusionapplication.feature.urlredirect.UrlRedirectFragment;
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment;
import com.dalteza.fusionapplication.feature.webview.FragmentToolbarWebView;
import com.dalteza.fusionapplication.feature.webview.FragmentWebView;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.AuthObserver;
import com.dalteza.fusionapplication.observer.MyProfileObserver;
import com.dalteza.fusionapplication.observer.SendEmailObserver;
import com.dalteza.fusionapplication.observer.ValidateObserver;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.FluidContentResizer;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.PresentationMapper;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.extensions.ShortcutExtensions;
import com.dalteza.fusionapplication.utility.picasso.PicassoUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import timber.log.Timber;

/**
 * Hilt generates the Hilt_MainActivity superclass from this annotation; the config, navigator,
 * isResumed and shared-preference fields used below come from that superclass chain.
 */
@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity implements Observer, FragmentRouter {
    /**
     * Building data read once in getDataFromModel; later read for footer style, concierge URL,
     * vendor list, deeplink schema and the status check in update.
     */
    private BuildingDataModel model;
    /**
     * Reloaded from the config on every bottom-bar selection, so the email-validated check sees
     * details saved by the ValidateObserver branch of update.
     */
    private UserModel userModel;
    /**
     * Empty Bundle created in getDataFromModel and handed to HomeFragment and FragmentMenu;
     * nothing here puts values into it.
     */
    private Bundle bundle;
    private BottomNavigationView navigation;
    /**
     * Fab toggle state: 0 means the next fab press opens the menu, 1 means it pops the top
     * back-stack entry.
     */
    public int menuPressed = 0;
    private FloatingActionButton fab;
    private FragmentManager fragmentManager;
    private ThemeModel themeModel;
    /**
     * Null when the config holds no auth data; replaced whenever AuthObserver delivers a non-null
     * AuthModel.
     */
    @Nullable
    private AuthModel authModel;
    /**
     * Set when loadTenantFragment runs after the fragment manager saved its state; onStart checks
     * it and replays the home load.
     */
    private boolean needToClearBackStack = false;

    /**
     * Picasso holds its targets weakly, so these fields keep the four icon targets reachable until
     * the images arrive.
     */
    private Target homeIcon;
    private Target item1Icon;
    private Target item2Icon;
    private Target menuIcon;

    /**
     * Taken from the application's mobile-access manager; decides between the cards and
     * registration screens and is unbound in onDestroy.
     */
    private HidServiceHolder hidServiceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup must run first so the injected config and fragment support exist before
        // anything below reads them.
        super.onCreate(savedInstanceState);

        MobileAccessServiceManager mobileAccessServiceManager =
                ((CbreApplication) getApplication()).getMobileAccessServiceManager();
        hidServiceHolder = mobileAccessServiceManager.hidServiceHolder;

        // The layout must be set before the fragment manager, view lookups and resizer are used,
        // since they all work on its views.
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        FluidContentResizer.listen(this);

        // Must precede initializeComponent, which dereferences themeModel at once; a null snapshot
        // there would throw a NullPointerException.
        getDataFromModel();

        BuildingDataModel buildingDataModel = cbreConfig.getBuildingData();
        // Crash reports get the building name only when building data is stored; otherwise no
        // custom key is set.
        if (buildingDataModel != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("building_name", buildingDataModel.buildingName);
        }

        // Order matters: initializeComponent finds the navigation view,
        // loadBottomNavigationIconsFromURL clears and reinflates its menu, and only then does
        // updateBottomNavigation hide or remove items, otherwise the reinflation would undo those
        // changes.
        initializeComponent();
        loadBottomNavigationIconsFromURL();
        updateBottomNavigation();
        // The auth result is handled by the AuthObserver branch of update, which addObserver
        // registers on the next line.
        makeCallToAuthorizationAPI();
        addObserver();
        // Posts the home screen load and any pending navigator destination 20 ms later, once the
        // bar has been set up.
        setListFragmentSelected(false);

        // A non-empty list of policies needing forced upgrade opens the policy upgrade screen over
        // this activity.
        if (JavaUtil.isValidList(PolicyProvider.getInstance().needForceUpgradePolicies())) {
            AndroidExtensions.launchSafely(PolicyUpgradeActivity.getIntent(this), this);
        }

        // Check if there's menu data stored locally, if there is, create the app shortcuts using that information
        appMenuRepository = new AppMenuRepository();
        // The repository must exist before handleMenuData, which may call updateAppMenu straight
        // away when no menu is stored.
        handleMenuData();

        // Initialization runs last, after the activity's views, fragments and observers are in
        // place.
        mobileAccessServiceManager.initialize();
    }

    /**
     * Uses the stored menu when it has entries and otherwise fetches it; also rerun from onStart
     * when a deferred back-stack clear is pending.
     */
    private void handleMenuData() {
        List<MenuModel> menuTiles = cbreConfig.getAppMenuData();
        if (JavaUtil.isValidList(menuTiles)) {
            processAppMenuData(menuTiles);
        }else{
            updateAppMenu();
        }
    }

    private AppMenuRepository appMenuRepository;
    /**
     * On failure a retry dialog is shown only while no menu is stored; its button dismisses the
     * dialog and calls this method again, so retries repeat until a fetch succeeds or the user
     * leaves.
     */
    private void updateAppMenu() {
        appMenuRepository.getAppMenu(new RequestListener<AppMenuResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                List<MenuModel> appMenuData = cbreConfig.getAppMenuData();
                if (!JavaUtil.isValidList(appMenuData)) {
                    new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                            .setMessage(getResources().getString(R.string.error_get_menu_fail))
                            .setPositiveButton(R.string.common_retry, (dialog, which) -> {
                                dialog.dismiss();
                                updateAppMenu();
                            }).show();
                }
            }

            @Override
            public void onSuccess(@Nullable AppMenuResponse data) {
                // A successful reply with a null body changes nothing, and the stored menu stays
                // as it was.
                if (data != null) {
                    // Saving before processing lets launchMenu, which reads the stored menu, find
                    // the new tiles.
                    cbreConfig.saveAppMenuData(data.menuList);
                    processAppMenuData(data.menuList);
                }

            }
        });
    }

    /**
     * Builds app shortcuts from the tiles and may open the menu; runs for stored tiles on startup
     * and for fetched tiles after a successful request.
     */
    private void processAppMenuData(List<MenuModel> menuTiles) {
        if (JavaUtil.isValidList(menuTiles)) {
            // Update scheme
            if (!TextUtils.equals(model.deeplink_schema, BuildConfig.DYNAMIC_DEEP_LINK_SCHEME)) {
                Timber.e("Incorrect deeplink schema: %s", model.deeplink_schema);
            }
            // Update shortcuts
            ShortcutExtensions.createAppShortcuts(this, menuTiles, themeModel);
        }

        // The menu opens on load only when no external navigator destination is pending and the
        // building enables it; 75 ms lets the home load posted at 20 ms by setListFragmentSelected
        // land first, so the menu opens above home.
        if (navigator == null && cbreConfig.getBuildingData().launchMenuOnLoad) {
            navigation.postDelayed(() -> {
                launchMenu();
                // Checking the menu item keeps the bottom bar in step with the menu that was just
                // opened.
                navigation.getMenu().findItem(R.id.navigation_menu).setChecked(true);
            }, 75);
        }
    }

    /**
     * Snapshot of stored data; only authModel and userModel are refreshed later, the building and
     * theme values stay as read here.
     */
    private void getDataFromModel() {
        model = cbreConfig.getBuildingData();
        themeModel = cbreConfig.getTheme();
        userModel = cbreConfig.getUserDetails();
        authModel = cbreConfig.getAuth();
        bundle = new Bundle();
    }

    // Call to authorization API
    private void makeCallToAuthorizationAPI() {
        // When offline no request is made and nothing here retries it later.
        if (Utility.isNetworkConnected(this)) {
            APIManager.getSharedInstance().makeAuthorizationAPIRequest(this);
        }
    }

    private void loadTenantFragment() {
        // Popping the back stack after state is saved throws IllegalStateException, so the clear
        // and home load wait until onStart sees the flag.
        if (fragmentManager.isStateSaved()) {
            //setup flag and do back stack clear later
            needToClearBackStack = true;
        } else {
            needToClearBackStack = false;
            // An existing home fragment, found by its simple class name tag, is reused; a new one
            // is built from bundle only when none is attached.
            HomeFragment tenantFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
            clearFragmentStack();
            if (tenantFragment == null) {
                tenantFragment = HomeFragment.newInstance(bundle);
            }
            tenantFragment.display(this, false);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared only inside loadTenantFragment, so this replays the home load and
        // menu handling once state can be committed.
        if (needToClearBackStack) {
            setListFragmentSelected(false);
            handleMenuData();
        }
    }

    /**
     * Adds the concierge fragment directly into the content container without a back-stack entry,
     * after clearing the stack, and logs a concierge-viewed event.
     */
    private void loadNavigationConciergeFragment() {
        clearFragmentStack();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FragmentConciergeServices fragment = FragmentConciergeServices.newInstance(model.conciergeURL);
        fragmentTransaction.add(R.id.content, fragment, FragmentConciergeServices.class.getSimpleName());
        fragmentTransaction.commit();
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.CONCIERGE_VIEWED.getKey(), EventCategory.CONCIERGE.getKey(), null);
    }

    /**
     * Marks the home item checked without firing the selection listener; no-op if the item is not
     * in the menu.
     */
    public void setHomeChecked() {
        MenuItem menuItem = navigation.getMenu().findItem(R.id.navigation_home);
        if (menuItem != null) {
            menuItem.setChecked(true);
        }
    }

    // Set up the fab, the bottom navigation and the menu buttons
    private void initializeComponent() {
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> onFabClick());
        fab.setBackgroundTintList(ColorStateList.valueOf(themeModel.mobileDark));
        navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener);


        // Apply bottom menu background color
        if (themeModel.bottom_menu_background_color != null) {
            // A theme bottom-menu color wins; otherwise the bar uses the theme's dark mobile
            // color, the same color as the fab and menu layout.
            navigation.setBackground(new ColorDrawable(themeModel.bottom_menu_background_color));
        } else {
            navigation.setBackground(new ColorDrawable(themeModel.mobileDark));
        }
        // Apply tint color to bottom menu icon
        ColorStateList tintColorList = getBottomNavigationTintColor();
        navigation.setItemIconTintList(tintColorList);

        // Assign text color of bottom menu
        Integer footerTextColor = themeModel.footer_appmenu_text_color;
        // Without a theme footer text color, the bar keeps its default item text colors.
        if (footerTextColor != null) {
            navigation.setItemTextColor(Utility.getColorStateListWithColor(footerTextColor));
        }
        RelativeLayout menuLayout = findViewById(R.id.rl_menu);
        menuLayout.setBackgroundColor(themeModel.mobileDark);
        // The menu layout and the menu button both open the menu through launchMenu, which checks
        // for stored tiles.
        menuLayout.setOnClickListener(v -> launchMenu());

        CustomTextView btnManu = findViewById(R.id.btn_manu);
        btnManu.setOnClickListener(v -> launchMenu());

        findViewById(R.id.btn_home).setOnClickListener(v -> loadTenantFragment());
        findViewById(R.id.btn_concierge).setOnClickListener(v -> loadTenantFragment());
    }

    private void onFabClick() {
        // First press swaps the icon to a clear sign and opens the menu; the next press restores
        // the list icon and pops the top back-stack entry synchronously.
        if (menuPressed == 0) {
            fab.setImageResource(R.drawable.ic_clear);
            launchMenu();
            menuPressed = 1;
        } else {
            fab.setImageResource(R.drawable.ic_list);
            fragmentManager.popBackStackImmediate();
            menuPressed = 0;
        }
    }


    /**
     * Three layouts: footer style 1 removes the concierge item and hides both custom slots; a
     * concierge user ("1") shows the concierge item and hides the customs; everyone else loses
     * concierge and sees each custom slot only if it has an action that is not food with no
     * vendors.
     */
    private void updateBottomNavigation() {
        if (model.buildingFooterMenuStyle == 1) {
            navigation.getMenu().removeItem(R.id.navigation_concierge);
            navigation.getMenu().findItem(R.id.navigation_custom_1).setVisible(false);
            navigation.getMenu().findItem(R.id.navigation_custom_2).setVisible(false);
        } else {
            if (authModel != null && authModel.isConcierge != null && authModel.isConcierge.equalsIgnoreCase("1")) {
                MenuItem item = navigation.getMenu().findItem(R.id.navigation_concierge);
                item.setTitle(themeModel.bottom_navigation_concierge_name);
                item.setIcon(PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_concierge_icon));
                navigation.getMenu().findItem(R.id.navigation_concierge).setVisible(true);
                navigation.getMenu().findItem(R.id.navigation_custom_1).setVisible(false);
                navigation.getMenu().findItem(R.id.navigation_custom_2).setVisible(false);
            } else {
                navigation.getMenu().findItem(R.id.navigation_concierge).setVisible(false);
                //also don't show custom items if there are no food vendors available.
                if (themeModel.bottom_navigation_custom_action_1 == null ||
                        isFoodActionWithNoVendors(themeModel.bottom_navigation_custom_action_1)) {
                    navigation.getMenu().findItem(R.id.navigation_custom_1).setVisible(false);
                } else {
                    MenuItem item = navigation.getMenu().findItem(R.id.navigation_custom_1);
                    item.setTitle(themeModel.bottom_navigation_custom_name_1);
                    // When the footer image is a valid URL, Picasso already supplies the icon, so
                    // the mapped resource is set only otherwise; for example a null
                    // footer_image_item1 gets the mapped icon, an http URL keeps the loaded one.
                    if (!URLUtil.isValidUrl(themeModel.footer_image_item1))
                        item.setIcon(PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_custom_icon_1));
                    navigation.getMenu().findItem(R.id.navigation_custom_1).setVisible(true);
                }

                if (themeModel.bottom_navigation_custom_action_2 == null ||
                        isFoodActionWithNoVendors(themeModel.bottom_navigation_custom_action_2)) {
                    navigation.getMenu().findItem(R.id.navigation_custom_2).setVisible(false);
                } else {
                    MenuItem item = navigation.getMenu().findItem(R.id.navigation_custom_2);
                    item.setTitle(themeModel.bottom_navigation_custom_name_2);
                    if (!URLUtil.isValidUrl(themeModel.footer_image_item2))
                        item.setIcon(PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_custom_icon_2));
                    navigation.getMenu().findItem(R.id.navigation_custom_2).setVisible(true);
                }
            }
        }

        MenuItem homeMenuItem = navigation.getMenu().findItem(R.id.navigation_home);
        homeMenuItem.setTitle(themeModel.bottom_navigation_home_name);
        if (!URLUtil.isValidUrl(themeModel.footer_image_home))
            homeMenuItem.setIcon(PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_home_icon));

        MenuItem menuMenuItem = navigation.getMenu().findItem(R.id.navigation_menu);
        menuMenuItem.setTitle(themeModel.bottom_navigation_menu_name);
        if (!URLUtil.isValidUrl(themeModel.footer_image_menu))
            menuMenuItem.setIcon(PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_menu_icon));

        // Records the bar's current height for other screens to read through AndroidUtil.
        AndroidUtil.setBottomNavigationViewHeight(navigation.getHeight());
    }

    /**
     * Theme icon color when set, otherwise white, applied to every item state.
     */
    private ColorStateList getBottomNavigationTintColor() {
        Integer color = themeModel.footer_appmenu_icon_color;
        if (color != null) {
            return Utility.getColorStateListWithColor(color);
        } else {
            return Utility.getColorStateListWithColor(Color.WHITE);
        }
    }

    /**
     * Handles bottom-bar taps; returning true lets the bar mark the item selected, and the final
     * false leaves unknown ids unselected.
     */
    @NonNull
    private final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        userModel = cbreConfig.getUserDetails();

        NotificationDataStore notificationDataStore = NotificationDataStore.getInstance(MainActivity.this);
        // The stack is cleared before any branch runs, including those that then stop at the
        // validation dialog.
        clearFragmentStack();

        if (item.getItemId() == R.id.navigation_home) {
            // Home, concierge and both custom slots require a validated email; otherwise the
            // validation dialog is shown and no screen opens.
            if (!AppUtil.isUserEmailValidated(userModel)) {
                Utility.showValidationDialog(MainActivity.this);
            } else {
                loadTenantFragment();
            }
            return true;
        }

        if (item.getItemId() == R.id.navigation_concierge) {
            if (!AppUtil.isUserEmailValidated(userModel)) {
                Utility.showValidationDialog(MainActivity.this);
            } else {
                // Pending notifications of the matching type are removed before the screen opens;
                // custom slots do the same with their configured action.
                notificationDataStore.removeNotificationByType(AppConsts.MENU_ACTION.CONCIERGE);
                loadNavigationConciergeFragment();
            }
            return true;
        }

        if (item.getItemId() == R.id.navigation_custom_1) {
            if (!AppUtil.isUserEmailValidated(userModel)) {
                Utility.showValidationDialog(MainActivity.this);
            } else if (themeModel.bottom_navigation_custom_action_1 != null) {
                notificationDataStore.removeNotificationByType(themeModel.bottom_navigation_custom_action_1);
                // A custom slot passes its configured name as the screen title, with no tile, id
                // or category.
                mapActionToFragment(null, themeModel.bottom_navigation_custom_action_1, null, themeModel.bottom_navigation_custom_name_1, null);
            }
            return true;
        }

        if (item.getItemId() == R.id.navigation_custom_2) {
            if (!AppUtil.isUserEmailValidated(userModel)) {
                Utility.showValidationDialog(MainActivity.this);
            } else if (themeModel.bottom_navigation_custom_action_2 != null) {
                notificationDataStore.removeNotificationByType(themeModel.bottom_navigation_custom_action_2);
                mapActionToFragment(null, themeModel.bottom_navigation_custom_action_2, null, themeModel.bottom_navigation_custom_name_2, null);
            }
            return true;
        }

        if (item.getItemId() == R.id.navigation_menu) {
            // The menu item pops the back stack when a visible menu fragment is found by tag,
            // otherwise it opens the menu.
            FragmentMenu menuFragment = (FragmentMenu) fragmentManager.findFragmentByTag(FragmentMenu.class.getSimpleName());
            if (menuFragment != null && menuFragment.isVisible()) {
                fragmentManager.popBackStackImmediate();
            } else {
                launchMenu();
            }
            return true;
        }

        return false;
    };

    /**
     * True only for the food action when the building has no vendors; for example action equal to
     * FOOD_AND_BEVERAGE with an empty vendorList returns true, any other action returns false. The
     * caller must pass a non-null action, as both call sites check for null first.
     */
    private boolean isFoodActionWithNoVendors(String menuTileAction) {
        if (menuTileAction.equals(AppConsts.MENU_ACTION.FOOD_AND_BEVERAGE)) {
            BuildingDataModel model = this.model;
            return (model == null || model.vendorList == null || model.vendorList.isEmpty());
        } else {
            return false;
        }
    }

    /**
     * java.util.Observable keeps strong references to observers, so each registration here is
     * undone in deleteObserver to stop the destroyed activity being kept reachable.
     */
    private void addObserver() {
        MyProfileObserver.getSharedInstance().addObserver(this);
        AuthObserver.getSharedInstance().addObserver(this);
        SendEmailObserver.getSharedInstance().addObserver(this);
        ValidateObserver.getSharedInstance().addObserver(this);
    }

    /**
     * After 20 ms, unless the fragment manager has been destroyed, loads home (skipped when
     * disableNewPage is true) and then opens the navigator's destination; the navigator is read
     * but not cleared here.
     */
    public void setListFragmentSelected(boolean disableNewPage) {
        navigation.postDelayed(() -> {
            if (!fragmentManager.isDestroyed()) {
                if (!disableNewPage) {
                    loadTenantFragment();
                }
                if (navigator != null) {
                    switch (navigator.destination) {
                        case SPACE:
                            // Destination data is optional: with no data map the id and category
                            // become null and the screen opens in its default state.
                            HashMap<String, String> dataSpace = navigator.getData();
                            String spaceID = dataSpace != null ? dataSpace.get(ExternalRequestHandler.ITEM_ID) : null;
                            String categoryID = dataSpace != null ? dataSpace.get(ExternalRequestHandler.CATEGORY) : null;
                            startSharedSpaceFragment(AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.SPACES,
                                    categoryID, getString(R.string.spaces_title)), spaceID, categoryID);
                            break;
                        case FOOD_BEV:
                            HashMap<String, String> ordering = navigator.getData();
                            String id = ordering != null ? ordering.get(ExternalRequestHandler.ITEM_ID) : null;
                            String category = ordering != null ? ordering.get(ExternalRequestHandler.CATEGORY) : null;
                            startFoodAndBeverageFragment(
                                    AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.FOOD_AND_BEVERAGE, category, getString(R.string.food)), id, category);
                            break;
                        case OFFER:
                            HashMap<String, String> dataOffer = navigator.getData();
                            // Offers read the item id as an integer and fall back to 0 when the
                            // navigator carries no data.
                            int indexOffer = dataOffer != null ? Integer.parseInt(Objects.requireNonNull(dataOffer.get(ExternalRequestHandler.ITEM_ID))) : 0;
                            startOffersFragment(AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.OFFERS, null, getString(R.string.offers_title)), indexOffer);
                            break;
                        case NEWS:
                            HashMap<String, String> articleData = navigator.getData();
                            String listId = articleData != null ? articleData.get(ExternalRequestHandler.ITEM_ID) : null;
                            String categoryId = articleData != null ? articleData.get(ExternalRequestHandler.CATEGORY) : null;
                            startNewsFragment(AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.NEWS, categoryId,
                                    getString(R.string.latest_news)), listId, categoryId);
                            break;
                        case CONCIERGE:
                            HashMap<String, String> dataConcierge = navigator.getData();
                            String conciergeID = dataConcierge != null ? dataConcierge.get(ExternalRequestHandler.ITEM_ID) : null;
                            String conciergeCategory = dataConcierge != null ? dataConcierge.get(ExternalRequestHandler.CATEGORY) : null;
                            // The hide-controls flag comes from the stored menu tile matching the
                            // concierge category.
                            String conciergeFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.CONCIERGE, conciergeCategory);
                            boolean shouldHideControls = AppUtil.shouldConciergeHideControls(conciergeCategory, cbreConfig.getAppMenuData());
                            startConciergeFragment(conciergeFirebase, conciergeID, conciergeCategory, shouldHideControls);
                            break;
                        case EVENT:
                            HashMap<String, String> dataEvent = navigator.getData();
                            String eventID = dataEvent != null ? dataEvent.get(ExternalRequestHandler.ITEM_ID) : null;
                            String eventCategory = dataEvent != null ? dataEvent.get(ExternalRequestHandler.CATEGORY) : null;
                            String eventFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.EVENT_AND_CLASSES,
                                    eventCategory, getString(R.string.event_classes));
                            startEventAndClassesFragment(eventFirebase, eventID, eventCategory);
                            break;
                        case NOTICE_BOARD:
                            String noticeboardFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.NOTICEBOARD,
                                    null, getString(R.string.notice_board));
                            HashMap<String, String> dataNoticeboard = navigator.getData();
                            String noticeboardID = dataNoticeboard != null ? dataNoticeboard.get(ExternalRequestHandler.ITEM_ID) : null;
                            startNoticeboardFragment(noticeboardFirebase, noticeboardID);
                            break;
                        case PRIVILEGES:
                            String privFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.PRIVILEGE, null);
                            startOffersFragment(privFirebase, 0);
                            break;
                        case MYPROFILE:
                            String profileFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.MY_PROFILE, null);
                            FragmentSetting fragmentSetting = FragmentSetting.newInstance(profileFirebase);
                            fragmentSetting.display(this);
                            break;
                        case GALLAGHER:
                            String gallagherFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.GALLAGHER_MOBILE_ACCESS, null);
                            HashMap<String, String> gallagherData = navigator.getData();
                            String gallagherID = gallagherData != null ? gallagherData.get(ExternalRequestHandler.ITEM_ID) : null;
                            GallagherManager.getGallagherScreen(
                                    (Application) getApplicationContext(), gallagherFirebase, gallagherID)
                                    .display(this);
                            break;
                        case TRANSPORT:
                            String taxiFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.TAXI, null);
                            // Transport opens the taxi screen with an empty category string.
                            startTaxiFragment(taxiFirebase, "");
                            break;
                        case HID:
                            String mobileAccessFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.MOBILE_ACCESS, null);
                            HashMap<String, String> hidData = navigator.getData();
                            // Access data falls back to an empty invitation string rather than
                            // null.
                            String hidID = hidData != null ? hidData.get(ExternalRequestHandler.ITEM_ID) : "";
                            startHidMainFragment(mobileAccessFirebase, HidConsts.SOURCE_DEFAULT, hidID);
                            break;
                        case LOADING_BAY: {
                            String loadingBayFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.LOADING_BAY, null);
                            startLoadingBayFragment(loadingBayFirebase);
                            break;
                        }
                        case DOCUMENT_LIBRARY: {
                            String documentLibraryFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.DOCUMENT_LIBRARY, null);
                            startDocumentLibraryFragment(documentLibraryFirebase);
                            break;
                        }
                        case VMS: {
                            String vmsFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.VMS, null);
                            launchVms(vmsFirebase);
                            break;
                        }
                        case QR_SCANNER:
                            launchQrScanner();
                            break;
                        case OPENPATH:
                            launchOpenpath();
                            break;
                        case BRAXOS:
                            launchBraxos();
                            break;
                        case BUILDING_INFO:
                            startBuildingInfoFragment();
                            break;
                        case HOME:
                            loadTenantFragment();
                            break;
                        case QR_READER:
                            String eventQRFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.QR_READER, null);
                            startEventFragment(eventQRFirebase);
                            break;
                        case MY_QR:
                            startMyQRCodeFragment();
                            break;
                        case QR_DISPLAY:
                            String qrCodeFirebase = AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.QR_DISPLAY, null);
                            launchQrDisplay(qrCodeFirebase);
                            break;
                        case FEEDBACK:
                            startFeedbackFragment();
                            break;
                        case CHUBB:
                            startChubbFragment();
                            break;
                        case MENU_TILE:
                            HashMap<String, String> dataMenu = navigator.getData();
                            String menuId = dataMenu != null ? dataMenu.get(ExternalRequestHandler.ITEM_ID) : null;
                            // The tile is looked up by id among the stored tiles and opened
                            // through addFragments only when found; an unknown id opens nothing.
                            MenuModel menuModel = AppExtensions.getMenuTileFromMenuTileId(this, menuId);
                            if (menuModel != null) {
                                addFragments(menuModel);
                            }
                            break;
                        case SINE:
                            startSineFragment();
                            break;
                    }
                }
            }
        }, 20);
    }

    /**
     * Null when no settings fragment is attached under its simple class name tag.
     */
    public FragmentSetting getSettingFragment() {
        return (FragmentSetting) fragmentManager.findFragmentByTag(FragmentSetting.class.getSimpleName());
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each branch tests the observable type independently; the profile result is forwarded
        // only while a settings fragment is attached.
        if (o instanceof MyProfileObserver) {
            FragmentSetting fragment = getSettingFragment();
            if (fragment != null) {
                fragment.saveDataAfterWebServiceResponse(arg);
            }
        }

        if (o instanceof AuthObserver) {
            // A null auth result is ignored and the previous authModel is kept.
            if (arg == null) {
                return;
            }
            authModel = (AuthModel) arg;
            // Auth handling runs only when the stored building data's status equals "success"
            // (case-insensitive).
            if (model.status.equalsIgnoreCase("success")) {
                // A blocked user ("1") gets the blocking dialog, and the bottom bar is then
                // rebuilt for the new concierge flag before the result is saved.
                if (authModel.isBlocked.equalsIgnoreCase("1")) {
                    showAuthDialog();
                }
                updateBottomNavigation();
                cbreConfig.saveAuth(authModel);
                // A pending profile destination opens settings only after auth arrives, so the
                // screen sees the saved auth data.
                if (navigator != null && navigator.destination != null && navigator.destination == Navigator.Destination.MYPROFILE) {
                    startFragmentSetting(getString(R.string.my_profile));
                }
            }
        }

        if (o instanceof SendEmailObserver) { // Validate email address
            // The progress bar is hidden first so it closes on both the error and the success
            // path.
            Utility.hideProgressBar();
            if (arg == null) {
                showError(getString(R.string.error));
                return;
            }
            ResponseModel model = (ResponseModel) arg;
            showError(model.message);
            if (model.status.equalsIgnoreCase("success")) {
                Utility.hideDialog();
            }
        }

        if (o instanceof ValidateObserver) {
            AuthModel model = (AuthModel) arg;
            // On success the new validated flag is copied into the stored user details, so later
            // bottom-bar taps, which reload userModel, pass the email check.
            cbreConfig.saveEmailValidation(model);
            showError(model.message);
            if (model.status.equalsIgnoreCase("success")) {
                UserModel detailsModel = cbreConfig.getUserDetails();
                detailsModel.isEmailValidated = model.isEmailValidated;
                cbreConfig.saveUserDetails(detailsModel);
                Utility.hideDialog();
            }
        }
    }

    /**
     * Untitled dialog on a transparent window; neither back nor touches outside it dismiss it.
     */
    private void showAuthDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_authorization);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cleanup undoes onCreate's setup: observer registrations, the service binding and the
        // application's beacon manager.
        super.onDestroy();
        deleteObserver();
        hidServiceHolder.unbindHidService();
        ((CbreApplication) getApplication()).getLiftOffBeaconManager().stop();
    }

    private void deleteObserver() {
        MyProfileObserver.getSharedInstance().deleteObserver(this);
        AuthObserver.getSharedInstance().deleteObserver(this);
        SendEmailObserver.getSharedInstance().deleteObserver(this);
        ValidateObserver.getSharedInstance().deleteObserver(this);
    }

    /**
     * Resets only the fab icon; menuPressed is left unchanged.
     */
    public void changeMenuImage() {
        fab.setImageResource(R.drawable.ic_list);
    }

    /**
     * Reads the stored menu each time, so tiles saved later by updateAppMenu are picked up; with
     * none, an error message is shown instead.
     */
    public void launchMenu() {
        List<MenuModel> data = cbreConfig.getAppMenuData();
        if (JavaUtil.isValidList(data)) {
            startMenuFragment();
        } else {
            showError("No menu has been setup for this building. Please contact support.");
        }
    }

    private void startMenuFragment() {
        // Only opens while the activity is resumed, so requests arriving after a pause, such as
        // the delayed launch-on-load, are dropped.
        if (isResumed) {
            FragmentMenu fragmentMenu = FragmentMenu.newInstance(bundle);
            fragmentMenu.display(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ZXing scan results go to a visible EventScanFragment first, else to a visible
        // ScanServiceFragment, else they are dropped; cancelled scans are ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) { // Result from returned Barcode
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && resultCode == RESULT_OK) {
                if (result.getContents() == null) {
                    showError("Result Not Found");
                } else {
                    String resultValue = result.getContents();
                    EventScanFragment scanFragment = (EventScanFragment) fragmentManager.findFragmentByTag(EventScanFragment.class.getSimpleName());
                    if (scanFragment != null && scanFragment.isVisible()) {
                        scanFragment.onScanResult(resultValue);
                    } else {
                        ScanServiceFragment scanServiceFragment = (ScanServiceFragment) fragmentManager.findFragmentByTag(ScanServiceFragment.class.getSimpleName());
                        if (scanServiceFragment != null && scanServiceFragment.isVisible()) {
                            scanServiceFragment.onScanResult(resultValue);
                        }
                    }

                }
            }
        }
    }


    /**
     * If the content is a web view fragment it is unbound first, then one pop is queued per
     * back-stack entry (for example 3 entries give 3 pops) and executePendingTransactions applies
     * them at once, so the next fragment starts from an empty stack.
     */
    private void clearFragmentStack() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content);
        if (frag instanceof FragmentWebView) {
            ((FragmentWebView) frag).unbind();
        }
        /** Here we are removing all the fragments that are shown in backstack */
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStack();
        }
        fragmentManager.executePendingTransactions();
    }

    /**
     * A tile whose params mark coming soon ("1") only shows a notice and neither clears the stack
     * nor navigates.
     */
    public void addFragments(MenuModel selectedMenuModel) {
        MenuParamsModel param = selectedMenuModel.params;
        if (param != null) {
            String coming_soon = selectedMenuModel.params.comingSoon;
            if (coming_soon != null && coming_soon.equals("1")) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.this_feature_coming_soon)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
        }

        clearFragmentStack();
        // The mapping runs on a later main-looper message, after the current callback returns and
        // the stack has been cleared.
        new Handler().post(() -> mapActionToFragment(selectedMenuModel, selectedMenuModel.action, null));
    }

    /**
     * Tile-based overload: title from the tile's screen name, params and category from the tile; a
     * null tile gives null params and an empty category.
     */
    private void mapActionToFragment(@Nullable MenuModel selectedMenuModel, @NonNull String action, @Nullable String id) {
        String title = AppExtensions.getScreenName(selectedMenuModel);
        MenuParamsModel param = selectedMenuModel != null ? selectedMenuModel.params : null;
        mapActionToFragment(param, action, id, title, param != null ? param.category : "");
    }

    /**
     * Central action switch; actions with no case open nothing.
     */
    private void mapActionToFragment(@Nullable MenuParamsModel param, @NonNull String action, String id, String title, String category) {
        switch (action) {
            case AppConsts.MENU_ACTION.DALLANEX_MOBILE_ACCESS:
                DallanexUtils.getDallanexScreen(getApplicationContext()).display(this);
                break;
            case AppConsts.MENU_ACTION.VMS:
                launchVms(title);
                break;
            case AppConsts.MENU_ACTION.DOCUMENT_LIBRARY:
                startDocumentLibraryFragment(title);
                break;
            case AppConsts.MENU_ACTION.LOADING_BAY:
                startLoadingBayFragment(title);
                break;
            case AppConsts.MENU_ACTION.CHUBB_ACCESS:
                startChubbFragment();
                break;
            case AppConsts.MENU_ACTION.WEBVIEW:
                // Web view tiles need params with a usable URL; a noHeader value of "1" hides the
                // header.
                if (param == null || !JavaUtil.isValidStr(param.url)) {
                    return;
                }
                boolean noHeader = "1".equals(param.noHeader);
                startWebViewFragment(param.url, title, param.icon, noHeader);
                break;
            case AppConsts.MENU_ACTION.QR_SCANNER:
                launchQrScanner();
                break;
            case AppConsts.MENU_ACTION.OPENPATH_MOBILE_ACCESS:
                launchOpenpath();
                break;
            case AppConsts.MENU_ACTION.BRAXOS_ELEVATOR_ACCESS:
                launchBraxos();
                break;
            case AppConsts.MENU_ACTION.URL_REDIRECT:
                // Redirects need params; startUrlRedirectFragment also returns early when the
                // location is not a valid string.
                if (param == null) {
                    return;
                }
                startUrlRedirectFragment(title, param.location, param.noHeader);
                break;
            case AppConsts.MENU_ACTION.DEEP_LINK:
                launchExternalApp(param);
                break;
            case AppConsts.MENU_ACTION.MY_PROFILE:
                startFragmentSetting(title);
                break;
            case AppConsts.MENU_ACTION.SPACES:
                startSharedSpaceFragment(title, id, category);
                break;
            case AppConsts.MENU_ACTION.TENANT_REQUESTS:
                String integration = param != null && JavaUtil.isValidStr(param.integration) ? param.integration : "";
                // The older request flow reads its integration from shared preferences, so it is
                // saved before the screen opens; the newer flow below receives it directly.
                sharedPrefWrapper.saveTSRIntegration(integration);
                startTechnicalServiceFragment(title);
                break;
            case AppConsts.MENU_ACTION.TAXI:
                startTaxiFragment(title, ScreenName.MENU.getKey());
                break;
            case AppConsts.MENU_ACTION.TAXI_OLD:
                startOldTaxiFragment(title, ScreenName.MENU.getKey());
                break;
            case AppConsts.MENU_ACTION.NEWS:
                startNewsFragment(title, id, category);
                break;
            case AppConsts.MENU_ACTION.CONCIERGE:
                // Without params the second concierge tab stays visible.
                startConciergeFragment(title, id, category, param != null ? param.hideSecondtab : false);
                break;
            case AppConsts.MENU_ACTION.NOTICEBOARD:
                startNoticeboardFragment(title, id);
                break;
            case AppConsts.MENU_ACTION.OFFERS:
                int offerID = 0;
                try {
                    // Integer.parseInt throws NumberFormatException for null or non-numeric ids,
                    // leaving 0; for example "12" opens offer 12, null opens the list at 0.
                    offerID = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                }
                // An empty title falls back to the default offers title.
                startOffersFragment(JavaUtil.isValidStr(title) ? title : getString(R.string.offers_title), offerID);
                break;
            case AppConsts.MENU_ACTION.BUILDING_INFO:
                startBuildingInfoFragment();
                break;
            case AppConsts.MENU_ACTION.FOOD_AND_BEVERAGE:
                startFoodAndBeverageFragment(title, id, category);
                break;
            case AppConsts.MENU_ACTION.COMFY:
                startComfyFragment(title);
                break;
            case AppConsts.MENU_ACTION.EVENT_AND_CLASSES:
                startEventAndClassesFragment(title, id, category);
                break;
            case AppConsts.MENU_ACTION.MOBILE_ACCESS:
                // Opens the access flow with an empty invitation string.
                startHidMainFragment(title, HidConsts.SOURCE_DEFAULT, "");
                break;
            case AppConsts.MENU_ACTION.MY_QRCODE:
                startQRAccessFragment();
                break;
            case AppConsts.MENU_ACTION.TSR_NEW:
                String tsrIntegration = param != null && JavaUtil.isValidStr(param.integration) ? param.integration : "";
                startTsrFragment(title, tsrIntegration);
                break;
            case AppConsts.MENU_ACTION.QR_DISPLAY:
                launchQrDisplay(title);
                break;
            case AppConsts.MENU_ACTION.QR_READER:
                startEventFragment(title);
                break;
            case AppConsts.MENU_ACTION.FEEDBACK:
                startFeedbackFragment(title);
                break;
            case AppConsts.MENU_ACTION.SINE:
                startSineFragment();
                break;
            case AppConsts.MENU_ACTION.GALLAGHER_MOBILE_ACCESS:
                GallagherManager.getGallagherScreen((Application) getApplicationContext(), title).display(this);
                break;
        }
    }


    private void launchVms(String title) {
        VmsInvitationListFragment.newInstance(title).display(this);
    }

    private void launchQrDisplay(String title) {
        QrDisplayFragment.newInstance(title).display(this);
    }

    private void launchQrScanner() {
        QrScannerFragment.newInstance().display(this);
    }

    private void launchOpenpath() {
        OpenpathCheckUserFragment.newInstance().display(this);
    }

    private void launchBraxos() {
        BraxosCheckUserFragment.newInstance().display(this);
    }

    /**
     * Needs params for the schema and URL; the content container is passed as the root view.
     */
    private void launchExternalApp(MenuParamsModel menuParamsModel) {
        if (menuParamsModel == null) {
            return;
        }

        AndroidUtil.launchDeeplink(getRootView(), menuParamsModel.androidSchema, menuParamsModel.androidUrl);
    }

    private void startFragmentSetting(String title) {
        FragmentSetting.newInstance(title).display(this);
    }

    private void startUrlRedirectFragment(@Nullable String title, @Nullable String url, @Nullable String value) {
        if (!JavaUtil.isValidStr(url)) {
            return;
        }
        UrlRedirectFragment.newInstance(title, url, value).display(this);
    }

    private void startChubbFragment() {
        ChubbFragment.newInstance().display(this);
    }

    private void startLoadingBayFragment(@Nullable String title) {
        LoadingBayMainFragment.newInstance(title).display(this);
    }

    private void startQRAccessFragment() {
        FragmentMyQRCode.newInstance().display(this);
    }

    private void startFeedbackFragment(String title) {
        FragmentFeedback.newInstance(title).display(this);
    }

    private void startSharedSpaceFragment(String title, String id, String category) {
        SharedSpaceFragment.newInstance(title, id, category).display(this);
    }

    private void startFoodAndBeverageFragment(String title, String id, String category) {
        OrderingMainFragment.newInstance(title, id, category).display(this);
    }

    private void startConciergeFragment(String title, String id, String category, boolean hideSecondTab) {
        ConciergeMainFragment.newInstance(title, id, category, hideSecondTab).display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.CONCIERGE_VIEWED.getKey(), EventCategory.CONCIERGE.getKey(), null);
    }

    private void startBuildingInfoFragment() {
        FragmentBuildingInfo.newInstance().display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.MY_BUILDING_BUILDING_INFO_VIEWED.getKey(), EventCategory.MY_BUILDING.getKey(), null);
    }

    private void startDocumentLibraryFragment(String title) {
        DocumentLibraryFragment.newInstance(title).display(this);
    }


    /**
     * An id opens the single article; without one the list opens filtered by category.
     */
    private void startNewsFragment(@Nullable String screenName, String id, @Nullable String category) {
        if (JavaUtil.isValidStr(id)) {
            NewsArticleFragment.newInstance(id).display(this);
        } else {
            NewsListFragment.newInstance(screenName, category).display(this);
        }
    }


    /**
     * Both taxi screens log the same analytics event.
     */
    private void startTaxiFragment(String screenName, String category) {
        TaxisFragment.newInstance(screenName, category).display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.MOTHER_APP_VIEWED.getKey(), EventCategory.MOTHER_APP.getKey(), null);
    }

    private void startOldTaxiFragment(String screenName, String category) {
        TaxiFragment.newInstance(screenName, category).display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.MOTHER_APP_VIEWED.getKey(), EventCategory.MOTHER_APP.getKey(), null);
    }

    private void startNoticeboardFragment(String screenName, String id) {
        FragmentNoticeBoard.newInstance(screenName, id).display(this);
    }

    private void startTechnicalServiceFragment(String title) {
        FragmentTSRWelcome.newInstance(title).display(this);
    }

    private void startTsrFragment(String title, String tsrIntegration) {
        TsrMainFragment.newInstance(title, tsrIntegration).display(this);
    }

    private void startWebViewFragment(String link, String itemtitle, @Nullable String locationIcon, boolean noHeader) {
        FragmentToolbarWebView webviewFragment = FragmentToolbarWebView.newInstance(link, noHeader, false, itemtitle);
        webviewFragment.display(this);
        // Only web views whose icon equals the landmark key log landmark screen and event
        // analytics.
        if (JavaUtil.isValidStr(locationIcon) && locationIcon.equalsIgnoreCase(ScreenName.LANDMARK.getKey())) {
            AnalyticsUtil.trackScreensForFb(this, ScreenName.LANDMARK.getKey());
            AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.LANDMARK_VIEWED.getKey(), EventCategory.LANDMARK.getKey(), null);
        }
    }

    private void startEventFragment(String title) {
        // Concierge users ("1") get the event scan screen; everyone else, including users with no
        // auth data, gets the scan service screen.
        if (authModel != null && "1".equalsIgnoreCase(authModel.isConcierge)) {
            startScanMenuFragment();
        } else {
            startScanEventFragment(title);
        }
    }

    private void startScanEventFragment(String title) {
        // The concierge QR scan flag is read from freshly loaded building data, not from the
        // onCreate snapshot.
        ScanServiceFragment fragment = ScanServiceFragment.newInstance(cbreConfig.getBuildingData().enableConciergeQrScan, title);
        fragment.display(this);
    }

    private void startComfyFragment(@Nullable String title) {
        ComfyFragment.newInstance(title).display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.COMFY_VIEWED.getKey(), EventCategory.COMFY.getKey(), null);
    }


    private void startSineFragment() {
        SineInvitationsFragment.newInstance().display(this);
    }

    public void startOffersFragment(String title, int extra) {
        OffersListFragment.newInstance(title, extra).display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.OFFERS_LIST_VIEWED.getKey(), EventCategory.OFFERS.getKey(), null);
    }

    public void startScanMenuFragment() {
        EventScanFragment fragment = EventScanFragment.newInstance();
        fragment.display(this);
    }

    /**
     * The content container serves as the root view, for example for deep-link launches.
     */
    @Override
    public View getRootView() {
        return findViewById(R.id.content);
    }

    @Override
    public void onBackPressed() {
        // While a listener is registered it receives event 1 and default back handling is skipped
        // entirely; it stays registered until setListener replaces it.
        IFragmentListener listener = iFragmentListener;
        if (listener != null) {
            listener.onEvent(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera results go to a web view fragment in the content container; other fragments do
        // not receive them here.
        if (requestCode == AppConsts.CAMERA_PERMISSION) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment instanceof FragmentWebView) {
                ((FragmentWebView) fragment).onRequestCameraPermissionsResult(grantResults);
            }
        } else if (requestCode == AppConsts.BLUETOOTH_PERMISSION) {
            Timber.d("===== bluetooth permission " + PermissionUtil.areAllPermissionsGranted(grantResults));
            // With every bluetooth permission granted the adapter is enabled if off; a denial is
            // forwarded to the current content fragment instead.
            if (PermissionUtil.areAllPermissionsGranted(grantResults)) {
                BluetoothAdapter adapter = AndroidExtensions.getBluetoothAdapter(this);
                if (adapter != null && !adapter.isEnabled()) {
                    AndroidExtensions.enableBluetooth(this);
                }
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }

    }

    /**
     * Back-press interceptor set by fragments through setListener; null means normal back
     * handling.
     */
    private IFragmentListener iFragmentListener;

    public void setListener(IFragmentListener listener) {
        iFragmentListener = listener;
    }

    @Override
    public void startConciergeFragment(String id) {
        // Router entry with only an id: the hide flag and screen name are derived without a
        // category.
        boolean shouldHideSecondTab = AppUtil.shouldConciergeHideControls(null, cbreConfig.getAppMenuData());
        startConciergeFragment(AppExtensions.getScreenNameUsingAction(this, AppConsts.MENU_ACTION.CONCIERGE, null, ""), id, null, shouldHideSecondTab);
    }

    private void startEventAndClassesFragment(String title, String id, String category) {
        EventMainFragment.newInstance(title, id, category).display(this);
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.EVENT_VIEWED.getKey(), EventCategory.EVENT.getKey(), null);
    }

    @Override
    public void startMyQRCodeFragment() {
        FragmentMyQRCode.newInstance().display(this);
    }

    @Override
    public void startEventScanFragment() {
        startScanEventFragment("");
    }

    @Override
    public void startFeedbackFragment() {
        startFeedbackFragment("");
    }

    @Override
    public void startFragmentOnAction(String action, MenuModel menuTile, String itemId) {
        mapActionToFragment(menuTile, action, itemId);
    }

    @Override
    public void startFragmentHome() {
        // Clears the stack, then loads home, which clears it again when state is not saved.
        clearFragmentStack();
        loadTenantFragment();
    }

    @Override
    public void startFragmentWithLink(@NonNull LinkResponse link) {
        // The link's menu is dereferenced without a check, so callers must supply one.
        LinkMenu menu = link.menu;
        mapActionToFragment(menu.params,
                link.action,
                link.contentId > 0 ? String.valueOf(link.contentId) : null,
                menu.title,
                link.category != null ? link.category : null);
    }

    @Override
    public void startHidMainFragment(int source) {
        startHidMainFragment("", source, "");
    }

    /**
     * Shows the cards screen when endpoint setup is complete, otherwise the registration screen,
     * logging the same analytics event either way.
     */
    private void startHidMainFragment(String title, int source, String invitationCredentialString) {
        if (hidServiceHolder.isEndpointSetUpComplete()) {
            HidCardsFragment.newInstance(source, invitationCredentialString).display(this);
        } else {
            HidRegistrationFragment.newInstance(title, invitationCredentialString).display(this);
        }
        AnalyticsUtil.trackAnalyticsForBe(getApplicationContext(), EventName.HID_BUILDING_ACCESS_VIEWED.getKey(), EventCategory.HID.getKey(), null);
    }

    private void loadBottomNavigationIconsFromURL() {
        Resources resources = getResources();
        // Clearing and reinflating resets every item, including ones updateBottomNavigation
        // removed or hid, so that method must run afterwards.
        navigation.getMenu().clear();
        navigation.inflateMenu(R.menu.navigation);


        MenuItem homeIconMenu = navigation.getMenu().findItem(R.id.navigation_home);
        MenuItem item1IconMenu = navigation.getMenu().findItem(R.id.navigation_custom_1);
        MenuItem item2IconMenu = navigation.getMenu().findItem(R.id.navigation_custom_2);
        MenuItem menuIconMenu = navigation.getMenu().findItem(R.id.navigation_menu);

        int homeDividerRes = PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_home_icon);
        int item1DividerRes = PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_custom_icon_1);
        int item2DividerRes = PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_custom_icon_2);
        int menuDividerRes = PresentationMapper.mapBottomMenuFileToIcon(themeModel.bottom_navigation_menu_icon);

        // Each target starts from the theme's mapped icon resource, then receives a remote image
        // only when the matching footer URL is valid.
        homeIcon = PicassoUtil.loadImageInMenuItem(resources, homeIconMenu, homeDividerRes);
        item1Icon = PicassoUtil.loadImageInMenuItem(resources, item1IconMenu, item1DividerRes);
        item2Icon = PicassoUtil.loadImageInMenuItem(resources, item2IconMenu, item2DividerRes);
        menuIcon = PicassoUtil.loadImageInMenuItem(resources, menuIconMenu, menuDividerRes);

        if (URLUtil.isValidUrl(themeModel.footer_image_home)) {
            Picasso.get().load(themeModel.footer_image_home).into(homeIcon);
        }
        if (URLUtil.isValidUrl(themeModel.footer_image_item1)) {
            Picasso.get().load(themeModel.footer_image_item1).into(item1Icon);
        }
        if (URLUtil.isValidUrl(themeModel.footer_image_item2)) {
            Picasso.get().load(themeModel.footer_image_item2).into(item2Icon);
        }
        if (URLUtil.isValidUrl(themeModel.footer_image_menu)) {
            Picasso.get().load(themeModel.footer_image_menu).into(menuIcon);
        }
    }

    /**
     * Takes a View visibility constant and applies it to the bottom bar only; the fab and menu
     * layout are unaffected.
     */
    public void setBottomNavigationVisibility(int visibility) {
        navigation.setVisibility(visibility);
    }
}
