/*
 * Runs the splash screen and decides where the app goes next. A launch from a notification is
 * handed to AppUtil. Otherwise the screen shows a random background, asks for the notification
 * permission, then location, then checks the network, and each permission answer re-enters the
 * chain through onRequestPermissionsResult. When online, SplashViewModel fetches the app
 * configuration, and both of its LiveData streams feed handleState. handleState requests further
 * data after configuration arrives, then routes to the main screen, the walkthrough or client
 * registration, finishing this activity. Subclasses supply the background images.
 */
package com.dalteza.fusionapplication.feature.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ClientModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils;
import com.dalteza.fusionapplication.feature.registration.ClientActivity;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughViewModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import timber.log.Timber;

@AndroidEntryPoint
public abstract class SplashBaseActivity extends Hilt_SplashBaseActivity {

    /**
     * Request code for the coarse-location prompt; any result code other than
     * NOTIFICATION_PERMISSION, this one included, leads to the connectivity check.
     */
    private final static Integer LOCATION = 1234;
    private SplashViewModel viewModel;
    /**
     * Assigned in initControls, which must run before CheckForInternetConnection reads this field
     * and ivLogo.
     */
    private RelativeLayout layout_internet;
    private ImageView ivLogo;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // Both streams go to the same handler, and observing with this activity as owner delivers
        // updates only while it is started.
        viewModel.getState().observe(this, this::handleState);
        viewModel.getAppConfigurationData().observe(this, this::handleState);
        Intent intent = getIntent();
        // The notification path skips launchApp, so views, permissions and the configuration fetch
        // are not started from here.
        if (AppUtil.requiredLaunchFromNotification(intent)) {
            AppUtil.launchAppFromNotification(this, intent);
        } else {
            launchApp();
        }
    }

    private void launchApp() {
        // Controls are bound first because later steps, through CheckForInternetConnection, change
        // their visibility.
        initControls();
        setRandomSplash();
        askNotificationPermission();
    }

    /**
     * Return null to keep the layout's background; a non-null array must not be empty, since
     * Random.nextInt(0) throws IllegalArgumentException.
     */
    abstract protected int[] getSplashDrawableIds();

    protected void initControls() {
        layout_internet = findViewById(R.id.layout_internet);
        ivLogo = findViewById(R.id.ivLogo);
        findViewById(R.id.btn_internet).setOnClickListener(v -> CheckForInternetConnection(0));
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.ivBackground);
    }

    private void setRandomSplash() {

        ImageView ivBG = findViewById(R.id.ivBackground);
        int[] splashDrawableIds = getSplashDrawableIds();
        if (splashDrawableIds != null) {
            Random random = new Random();
            // With three ids, nextInt(3) returns 0, 1 or 2, each equally likely.
            int randomIndex = random.nextInt(splashDrawableIds.length);
            // fit() makes Picasso wait until the view is measured, centerCrop fills it, and noFade
            // skips the fade-in.
            Picasso.get().load(splashDrawableIds[randomIndex]).noFade().fit().centerCrop().into(ivBG);
        }
    }

    private void askNotificationPermission() {
        // The prompt is shown only on API 33 and up; below that the flow moves straight on to
        // location.
        if (PermissionUtil.permissionsDenied(this, new String[]{"android.permission.POST_NOTIFICATIONS"}) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, AppConsts.NOTIFICATION_PERMISSION);
        } else {
            askForLocationPermission();
        }
    }

    private void askForLocationPermission() {
        // Below API 30, a denied foreground location permission is handled by PermissionUtil with
        // the superclass field sharedPrefWrapper; otherwise only coarse location is checked.
        if (PermissionUtil.permissionsDenied(this, AppConsts.FOREGROUND_LOCATION_PERMISSIONS) && Build.VERSION.SDK_INT < 30) {
            PermissionUtil.getLocationPermission(this, sharedPrefWrapper);
        } else {
            if (PermissionUtil.permissionsDenied(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"})) {
                // The answer arrives in onRequestPermissionsResult under LOCATION and continues to
                // the connectivity check.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, LOCATION);

            } else {
                CheckForInternetConnection(0);
            }
        }
    }

    /**
     * Method used to check for internet connectivity and show the UI accordingly
     *
     * @return True if connected, else returns False.
     */
    protected boolean CheckForInternetConnection(int navigation) {
        boolean connection = Utility.isNetworkConnected(this);
        if (connection) {
            layout_internet.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
            // The configuration result arrives through the observers set in onCreate, not through
            // this return value.
            viewModel.getAppConfiguration(getCountryIso());
        } else {
            BuildingDataModel selectedBuilding=Utility.getCbreConfig(this).getBuildingData();
            // Offline entry requires all four: a selected building, offline access enabled for it,
            // an authenticated user, and a menu list that JavaUtil accepts as valid.
            if (selectedBuilding!=null && selectedBuilding.offlineAccessEnabled && AppUtil.isUserAuthenticated(Utility.getCbreConfig(this))&&JavaUtil.isValidList(Utility.getCbreConfig(this).getAppMenuData())){
                //if the selected building is offline enabled and user is authenticated, then allow the user to access the app
                startApplication();
            }else {
                layout_internet.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
            }
        }
        // This reports connectivity only, so it is false even when the offline branch has started
        // the main screen.
        return connection;
    }

    @NonNull
    private String getCountryIso() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The SIM value may be lowercase and the locale fallback uppercase, and the code passes
        // either on without normalising case.
        String countryCodeValue = tm.getSimCountryIso();//returns code like "us"
        if (!JavaUtil.isValidStr(countryCodeValue)) {
            countryCodeValue = Locale.getDefault().getCountry();//returns code like "US"
        }

        return countryCodeValue;
    }

    private void makeApiRequests() {
        // Runs only after an AppConfiguration success; its outcome returns to handleState through
        // the same observers.
        viewModel.getData(null, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant results are never inspected, so a denial continues the chain just as a grant does.
        if (requestCode == AppConsts.NOTIFICATION_PERMISSION) {
            askForLocationPermission();
        } else {
            CheckForInternetConnection(0);
        }
    }

    private void handleState(Resource<LaunchState> state) {
        if (state instanceof Resource.Failure) {
            // Bluetooth is closed on every failure, before the error type is examined.
            DallanexUtils.closeBLE();
            Throwable throwable = ((Resource.Failure<?>) state).getThrowable();
            // Unregistered gets an alert whose button erases local data and relaunches the app;
            // other errors only show a message.
            if(throwable instanceof Unregistered){
                Utility.showAlert(this,
                        throwable.getMessage()!=null?throwable.getMessage():getString(R.string.error),null,
                        getString(R.string.reregister),
                        (dialog, i) -> clearData());
            }else if (throwable != null && JavaUtil.isValidStr(throwable.getMessage())) {
                showError(throwable.getMessage());
            } else {
                Timber.e(throwable);
                showError(getString(R.string.error));
            }
        } else if (state instanceof Resource.Success) {
            // Unchecked cast, relying on the observed streams carrying LaunchState data.
            LaunchState data = ((Resource.Success<LaunchState>) state).getData();
            if (data instanceof LaunchState.AppConfiguration) {
                makeApiRequests();
            }
           else if (data instanceof LaunchState.Home) {
                launchHome();
            }
           else if (data instanceof LaunchState.Walkthrough) {
                LaunchState.Walkthrough walkthrough = ((LaunchState.Walkthrough) data);
                startWalkthroughActivity(walkthrough.getWalkThrough(), walkthrough.getModel());
            } else if (data instanceof LaunchState.Registration) {
                startClientActivity(((LaunchState.Registration) data).getModel());
            } else {
                // A null payload also lands here, because instanceof is false for null.
                showError(getString(R.string.error));
            }
        }
    }

    private void launchHome() {
        // Dallanex Bluetooth is started only for registered users and closed for everyone else.
        if(cbreConfig.getBuildingData().isDallanexRegisteredUser){
            DallanexUtils.init(getApplication());
        }else{
            DallanexUtils.closeBLE();
        }
        startApplication();
    }

    /**
     * Method used to start the main activity
     */
    protected void startApplication() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        if (navigator != null) {
            // The superclass field navigator is forwarded under "NAVIGATOR_KEY" only when it is
            // set.
            mainIntent.putExtra("NAVIGATOR_KEY", navigator);
        }
        startActivity(mainIntent);
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish();
    }

    /**
     * Method used to start the client activity
     *
     * @param clientModel to pass data to client activity
     */
    protected void startClientActivity(ClientModel clientModel) {
        // The configuration list and the chosen entry come from the view model, so the
        // configuration fetch must have completed first.
        startActivity(ClientActivity.getIntent(this, clientModel, viewModel.getConfigItems(), viewModel.getSelectedConfig()));
        finish();
    }

    private void startWalkthroughActivity(ArrayList<WalkthroughViewModel> list, ClientModel clientModel) {
        startActivity(WalkthroughActivity.newIntent(this, list, clientModel, viewModel.getConfigItems(), viewModel.getSelectedConfig()));
        finish();
    }

    private void clearData() {
        // Data is erased first; if the package has no launch intent, nothing is relaunched and
        // this activity stays open.
        Utility.eraseAllData(this);
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(launchIntent);
        }
    }
}
