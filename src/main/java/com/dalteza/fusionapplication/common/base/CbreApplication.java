/*
 * Application entry point. It initialises Firebase and logging, then optionally applies stored
 * app-finder config. It registers the static ContextWrapper and builds the shared CbreConfig that
 * every CbreActivity and CbreFragment reads through getCbreConfig(). It then sets up notification
 * channels, creates the mobile-access and beacon managers, and prunes old custom-field responses.
 * Finally it subscribes to process-wide lifecycle events so that isForeground reflects whether any
 * activity of the app is resumed.
 */
package com.dalteza.fusionapplication.common.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.ApplicationObserver;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.data.HostDatabase;
import com.dalteza.fusionapplication.data.model.CustomFieldDao;
import com.dalteza.fusionapplication.data.repository.CustomFieldsRepository;
import com.dalteza.fusionapplication.data.repository.PolicyRepository;
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.DebugTools;
import com.dalteza.fusionapplication.utility.ReleaseTree;
import com.google.firebase.FirebaseApp;

import dagger.hilt.android.HiltAndroidApp;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@HiltAndroidApp
public class CbreApplication extends Hilt_CbreApplication implements DefaultLifecycleObserver {
    private CbreConfig cbreConfig;

    private MobileAccessServiceManager mobileAccessServiceManager;
    private LiftOffBeaconManager liftOffBeaconManager;

    /**
     * Written only by the process lifecycle callbacks below. It is true while at least one
     * activity of the app is resumed.
     */
    public boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is initialised first, because CbreActivity later uses FirebaseMessaging for
        // token upload.
        FirebaseApp.initializeApp(this);

        //initialize Timber
        initializeTimber();

        //do something on app startup
        DebugTools.onAppStartup(this);

        // This runs before CbreConfig and the other objects below are built, so any stored
        // configuration is applied before they are created.
        if (Config.USE_APP_FINDER) checkAppConfigData();

        // Initialize the application context to avoid memory leaks
        new ContextWrapper(this);

        // Activities and fragments cast the application and call getCbreConfig(), so this must be
        // assigned in onCreate before any of them are created.
        this.cbreConfig = new CbreConfig(this);

        //init PolicyProvider
        new PolicyProvider(
                new SharedPrefWrapper(this),
                new PolicyRepository());

        // Channels are created first and the default channel is deleted after. Creating channels
        // that already exist only updates them, so running this on every startup is harmless.
        createNotificationChannels();
        removeDefaultChannel();

        mobileAccessServiceManager = new MobileAccessServiceManager(this);
        liftOffBeaconManager = new LiftOffBeaconManager(this);

//        Clean up custom fields DB
        cleanUpCustomFieldsDB();

        //observer to global application state
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver(this));
        // Registering this object means onResume/onPause below receive ProcessLifecycleOwner
        // events, which are app-wide rather than per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        isForeground = true;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        isForeground = false;
    }

    private void initializeTimber() {
        Timber.plant(new ReleaseTree());
    }

    /**
     * The saved config is applied only if one exists. With nothing stored, the build-time defaults
     * are left as they are.
     */
    private void checkAppConfigData() {
        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper(this);
        if (sharedPrefWrapper.hasConfigData()) {
            AppUtil.updateConfig(sharedPrefWrapper.getConfigData());
        }
    }

    public CbreConfig getCbreConfig() {
        return cbreConfig;
    }

    public MobileAccessServiceManager getMobileAccessServiceManager() {
        return mobileAccessServiceManager;
    }

    public LiftOffBeaconManager getLiftOffBeaconManager() {
        return liftOffBeaconManager;
    }

    /**
     * Notification channels exist only from API 26 (O), so older devices skip this step. The
     * channel factory methods below return null in that case, but they are only called inside this
     * guard.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager systemNotificationManager =
                    getSystemService(NotificationManager.class);

            List<NotificationChannel> channelList = new ArrayList<>();
            channelList.add(createGeneralChannel());
            channelList.add(createBadgeChannel());
            channelList.add(createMobileAccessChannel());
            // Registers the three channels in one call, in the order general, badge, mobile
            // access.
            systemNotificationManager.createNotificationChannels(channelList);
        }
    }

    private void removeDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager systemNotificationManager =
                    getSystemService(NotificationManager.class);
            String defChannelId =
                    AppConsts.DEFAULT_CHANNEL_ID;
            systemNotificationManager.deleteNotificationChannel(defChannelId);
        }
    }

    /**
     * The general channel uses default importance, shows badges, vibrates and is public on the
     * lock screen.
     */
    private NotificationChannel createGeneralChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName =
                    getString(R.string.general_channel_name);
            String channelId =
                    AppConsts.GENERAL_CHANNEL_ID;
            String channelDescription =
                    getString(R.string.general_channel_name);
            int importance =
                    NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    importance
            );
            mChannel.setShowBadge(true);
            mChannel.setDescription(channelDescription);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            return mChannel;
        }
        return null;
    }

    /**
     * The mobile-access channel uses low importance, with no badge and no vibration, so its
     * notifications stay quiet.
     */
    private NotificationChannel createMobileAccessChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName =
                    getString(R.string.mobile_access_channel_name);
            String channelId =
                    AppConsts.MOBILE_ACCESS_CHANNEL_ID;
            String channelDescription =
                    getString(R.string.mobile_access_channel_name);
            int importance =
                    NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    importance
            );
            mChannel.setShowBadge(false);
            mChannel.setDescription(channelDescription);
            mChannel.enableVibration(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            return mChannel;
        }
        return null;
    }

    /**
     * The badge channel uses high importance, which lets its notifications pop up as heads-up
     * alerts. It also vibrates and shows badges.
     */
    private NotificationChannel createBadgeChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName =
                    getString(R.string.badge_channel_name);
            String channelId =
                    AppConsts.BADGE_CHANNEL_ID;
            String channelDescription =
                    getString(R.string.badge_channel_description);
            int importance =
                    NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    importance
            );
            mChannel.setShowBadge(true);
            mChannel.setDescription(channelDescription);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            return mChannel;
        }
        return null;
    }

    /**
     * Runs on every app start and asks the repository to drop stored custom-field responses it
     * considers old.
     */
    private void cleanUpCustomFieldsDB() {
        CustomFieldDao customFieldDao = HostDatabase.getDatabase(this).customFieldDao();
        CustomFieldsRepository customFieldsRepository = new CustomFieldsRepository(customFieldDao);
        customFieldsRepository.clearOutOldResponses();
    }
}
