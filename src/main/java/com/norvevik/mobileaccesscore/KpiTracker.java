/*
 * Gathers usage and network counters plus running-time timers, and every two hours logs two JSON
 * reports at info level, one for network traffic and one for usage. After each report it zeroes
 * what that report covered. Counters are bumped by synchronized methods from any thread, while
 * timer starts and stops are posted to the "kpi" handler thread. Both report tasks run on that
 * thread while holding the object's monitor, so each reads and resets a consistent snapshot. The
 * constructor only records the static instance; startKpi must run before any timer method or stop.
 * reload zeroes everything and starts a fresh thread, while reset only stops reporting.
 */
package com.norvevik.mobileaccesscore;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

class KpiTracker {

    /**
     * Set by each constructor call, so getInstance returns the most recently built tracker, or
     * null before the first one.
     */
    private static KpiTracker instance;

    /**
     * Used only to read the app's versionCode for the build field of each report.
     */
    private OpenpathForegroundService service;

    /**
     * Replaced by each startKpi. Timer fields are changed only by tasks on this thread, or by
     * reload under the monitor.
     */
    private HandlerThread kpiThread;
    private Handler handler;

    /**
     * Start of the current network window; each network report writes it as startTime and then
     * moves it to now.
     */
    private long networkStartTime = 0;

    // refresh credentials
    private int refreshCredentialsDataReceived = 0;
    /**
     * Each DataReceived field sums payload lengths and each MessagesReceived field counts
     * messages; the network report reads and zeroes every pair.
     */
    private int refreshCredentialsMessagesReceived = 0;

    // sync mobile
    private int syncMobileDataReceived = 0;
    private int syncMobileMessagesReceived = 0;

    // unlock notifications
    private int unlockNotificationDataReceived = 0;
    private int unlockNotificationMessagesReceived = 0;

    /**
     * Byte totals across all MQTT traffic, kept alongside the per-topic sums.
     */
    private int totalMqttDataReceived = 0;
    private int totalMqttDataSent = 0;

    // shadow state
    private int shadowStateDataReceived = 0;
    private int shadowStateMessagesReceived = 0;

    // acu configs
    private int acuConfigDataReceived = 0;
    private int acuConfigMessagesReceived = 0;

    // mobile tokens
    private int tokenDataReceived = 0;
    private int tokenMessagesReceived = 0;

    // usage data
    private long usageStartTime = 0;
    private int appStartCount = 0;

    private int motionEventCount = 0;
    private long motionStartTime = 0;
    private long motionOnTime = 0;
    /**
     * True between startMotionTracking and stopMotionTracking; while it is true, each usage report
     * banks the elapsed time up to the report.
     */
    private boolean motionActive;

    private int locationEventCount = 0;
    private long locationStartTime = 0;
    private long locationOnTime = 0;
    private boolean locationActive;

    private int reloadTokensAndConfigsCount = 0;
    private int writeLogFilesCount = 0;
    private int readWriteUserDataCount = 0;
    private int javascriptEventCount = 0;

    // BLE data usage
    private int bleAdvertisementCount = 0;
    private boolean bleScanningActive = false;
    private long bleScanningStartTime = 0;
    private long bleScanningTime = 0;
    private int bleReaderConnectCount = 0;
    /**
     * Number of reader connections open at once; connected time runs only while this is above
     * zero.
     */
    private int bleReaderConnectedDepth = 0;
    private long bleReaderConnectedStartTime = 0;
    private long bleReaderConnectedTime = 0;
    private int bleReaderTlsCount = 0;
    private int bleSendTokenCount = 0;
    private int bleRequestCount = 0;

    // IoT
    private int heliumGetUserAwsCredentialsCount = 0;
    private int heliumSyncMobileCount = 0;
    private int mqttConnectTryCount = 0;
    private boolean mqttConnectedActive = false;
    private long mqttConnectedStartTime = 0;
    private long mqttConnectedTime = 0;
    private int mdnsFoundCount = 0;
    private int mdnsRemoveCount = 0;
    private int cloudwatchLogsUploadCount = 0;

    private int wifiEventCount = 0;
    private int alarmEventCount = 0;

    /**
     * Adds time only if a connection was being timed, so a second stop without a new start adds
     * nothing.
     */
    void stopMqttConnectedTimer() {
        handler.post(() -> {
            if (mqttConnectedActive) {
                mqttConnectedActive = false;
                mqttConnectedTime += System.currentTimeMillis() - mqttConnectedStartTime;
            }
        });
    }

    /**
     * Example: connect at 0 s, connect at 5 s, disconnect at 8 s, disconnect at 12 s. Depth goes
     * 1, 2, 1, 0, and 12 s are added at the last disconnect.
     */
    void onBleReaderConnected() {
        handler.post(() -> {
            bleReaderConnectCount++;

            if (bleReaderConnectedDepth == 0) {
                // connected event (only on first one)
                bleReaderConnectedStartTime = System.currentTimeMillis();
            }
            ++bleReaderConnectedDepth;
        });
    }

    void onBleReaderDisconnected() {
        handler.post(() -> {
            // A disconnect at depth zero is ignored, so the depth never goes negative.
            if (bleReaderConnectedDepth >= 1) {
                --bleReaderConnectedDepth;

                if (bleReaderConnectedDepth == 0) {
                    // disconnected event (only on last one)
                    bleReaderConnectedTime += System.currentTimeMillis() - bleReaderConnectedStartTime;
                }
            }
        });
    }

    /**
     * These counters share the monitor with the report tasks, so each increment lands wholly in
     * one report window or the next.
     */
    synchronized void countBleReaderTls() {
        bleReaderTlsCount++;
    }
    synchronized void countReloadTokens() {reloadTokensAndConfigsCount++;}
    synchronized void countBleSendToken() {bleSendTokenCount++;}
    synchronized void countReadWriteUserData() {readWriteUserDataCount++;}

    /**
     * Does not start the thread; startKpi does that.
     */
    KpiTracker(OpenpathForegroundService service) {
        this.service = service;
        instance = this;
    }

    /**
     * Each call builds a new thread and handler without touching any earlier ones. Both reports
     * first fire after 2 × 3,600,000 = 7,200,000 ms, which is two hours.
     */
    void startKpi() {
        // handled tracked events here and publish kpi json
        kpiThread = new HandlerThread("kpi", Process.THREAD_PRIORITY_BACKGROUND);
        kpiThread.start();

        handler = new Handler(kpiThread.getLooper());

        handler.removeCallbacks(networkKpiTask);
        handler.postDelayed(networkKpiTask, 2 * 3600000);

        handler.postDelayed(usageKpiTask, 2 * 3600000);

        networkStartTime = System.currentTimeMillis();
        usageStartTime = System.currentTimeMillis();
    }

    /**
     * Requires startKpi to have run, since handler and kpiThread are null before it. quit discards
     * pending reports and queued timer posts, while counters and timers keep their values.
     */
    void stop() {
        handler.removeCallbacksAndMessages(null);
        kpiThread.quit();
    }

    synchronized void addMqttDataSent(int payloadLength) {
        totalMqttDataSent += payloadLength;
    }

    /**
     * A credentials message also counts as a credential fetch for the usage report, so it appears
     * in both reports.
     */
    synchronized void addRefreshCredentialsReceived(int payloadLength) {
        refreshCredentialsMessagesReceived++;
        refreshCredentialsDataReceived += payloadLength;

        heliumGetUserAwsCredentialsCount++;
    }

    synchronized void addShadowStateReceived(int payloadLength) {
        shadowStateMessagesReceived++;
        shadowStateDataReceived += payloadLength;
    }

    synchronized void addSyncMobileReceived(int payloadLength) {
        syncMobileMessagesReceived++;
        syncMobileDataReceived += payloadLength;

        heliumSyncMobileCount++;
    }

    synchronized void addTokenReceived(int payloadLength) {
        tokenMessagesReceived++;
        tokenDataReceived += payloadLength;
    }

    synchronized void addUnlockNotificationReceived(int payloadLength) {
        unlockNotificationMessagesReceived++;

        unlockNotificationDataReceived += payloadLength;
    }

    synchronized void countAlarmEvent() {
        alarmEventCount++;
    }

    synchronized void countAppStart() {
        appStartCount++;
    }

    synchronized void countBleAdvertisement() {
        bleAdvertisementCount++;
    }
    synchronized void countBleRequest() {
        bleRequestCount++;
    }

    // BLE scanning timer
    void startBleScanning() {
        handler.post(() -> {
            bleScanningActive = true;
            bleScanningStartTime = System.currentTimeMillis();
        });
    }

    void stopBleScanning() {
        handler.post(() -> {
            if (bleScanningActive) {
                bleScanningActive = false;

                bleScanningTime += System.currentTimeMillis() - bleScanningStartTime;
            }
        });
    }

    synchronized void countCloudwatchUpload() {
        cloudwatchLogsUploadCount++;
    }

    synchronized void countJavascriptEvent() {
        javascriptEventCount++;
    }

    // location timer
    void startLocationTracking() {
        // Only the first start sets the start time. Nothing in this class sets locationActive back
        // to false, so once started, location time accrues in every usage report.
        handler.post(() -> {
            if (!locationActive) {
                locationActive = true;
                locationStartTime = System.currentTimeMillis();
            }
        });
    }

    synchronized void countLocationEvent() {
        locationEventCount++;
    }

    synchronized void countWriteLogFiles() {
        writeLogFilesCount++;
    }

    // motion timer
    void startMotionTracking() {
        // Like BLE scanning, a repeated start moves the start time to now.
        handler.post(() -> {
            motionActive = true;
            motionStartTime = System.currentTimeMillis();
        });
    }

    void stopMotionTracking() {
        handler.post(() -> {
            if (motionActive) {
                motionActive = false;

               motionOnTime += System.currentTimeMillis() - motionStartTime;
            }
        });
    }

    synchronized void countMotionEvent() {
        motionEventCount++;
    }

    /**
     * Each call counts one connection attempt and restarts the connected timer.
     */
    void startMqttConnected() {
        handler.post(() -> {
            mqttConnectedActive = true;
            mqttConnectedStartTime = System.currentTimeMillis();

            mqttConnectTryCount++;
        });
    }

    synchronized void addMqttDataReceived(int payloadLength) {
        totalMqttDataReceived += payloadLength;
    }

    synchronized void addAcuConfigReceived(int payloadLength) {
        acuConfigMessagesReceived++;
        acuConfigDataReceived += payloadLength;
    }

    // publish intermediate results
    private Runnable networkKpiTask = new Runnable() {
        @Override
        public void run() {
            // Holding the monitor keeps the synchronized counter methods out while the payload is
            // read and the fields are zeroed.
            synchronized (KpiTracker.this) {
            OpenpathLogging.d("publishing network kpi");

            try {
                JSONObject payload = new JSONObject();
                payload.put("tag", "kpi");
                payload.put("os", "android");
                // versionCode of the app's own package; a NameNotFoundException lands in the catch
                // like a JSON error.
                payload.put("build", service.getPackageManager().getPackageInfo(service.getPackageName(), 0).versionCode);

                payload.put("startTime", networkStartTime);
                payload.put("endTime", System.currentTimeMillis());

                payload.put("refreshCredentialsDataReceived", refreshCredentialsDataReceived);
                payload.put("refreshCredentialsMessagesReceived", refreshCredentialsMessagesReceived);

                payload.put("syncMobileDataReceived", syncMobileDataReceived);
                payload.put("syncMobileMessagesReceived", syncMobileMessagesReceived);

                payload.put("totalMqttDataReceived", totalMqttDataReceived);
                payload.put("totalMqttDataSent", totalMqttDataSent);

                payload.put("shadowStateDataReceived", shadowStateDataReceived);
                payload.put("shadowStateMessagesReceived", shadowStateMessagesReceived);

                payload.put("unlockNotificationDataReceived", unlockNotificationDataReceived);
                payload.put("unlockNotificationMessagesReceived", unlockNotificationMessagesReceived);

                payload.put("acuConfigDataReceived", acuConfigDataReceived);
                payload.put("acuConfigMessagesReceived", acuConfigMessagesReceived);

                payload.put("tokenDataReceived", tokenDataReceived);
                payload.put("tokenMessagesReceived", tokenMessagesReceived);

                OpenpathLogging.i(payload.toString());
            } catch (JSONException | PackageManager.NameNotFoundException e) {
                OpenpathLogging.e("error generating data usage kpi", e);
            }

            // Zeroing runs even when building the payload failed, so those counts are dropped
            // rather than carried over.
            networkStartTime = System.currentTimeMillis();

            refreshCredentialsDataReceived = 0;
            refreshCredentialsMessagesReceived = 0;

            syncMobileDataReceived = 0;
            syncMobileMessagesReceived = 0;

            totalMqttDataReceived = 0;
            totalMqttDataSent = 0;

            shadowStateDataReceived = 0;
            shadowStateMessagesReceived = 0;

            unlockNotificationDataReceived = 0;
            unlockNotificationMessagesReceived = 0;

            acuConfigDataReceived = 0;
            acuConfigMessagesReceived = 0;

            tokenDataReceived = 0;
            tokenMessagesReceived = 0;

            // Removing first ensures only one pending network task stays scheduled.
            handler.removeCallbacks(networkKpiTask);
            handler.postDelayed(networkKpiTask, 2 * 3600000);
            }
        }
    };

    /**
     * Running timers are banked at report time: elapsed time is added and the start moves to now,
     * so a long interval is split across reports, not lost or counted twice.
     */
    private Runnable usageKpiTask = new Runnable() {
        @Override
        public void run() {
            synchronized (KpiTracker.this) {
            OpenpathLogging.d("publishing usage kpi");

            try {
                JSONObject payload = new JSONObject();
                payload.put("tag", "kpi");
                payload.put("os", "android");
                payload.put("build", service.getPackageManager().getPackageInfo(service.getPackageName(), 0).versionCode);

                payload.put("startTime", usageStartTime);
                payload.put("endTime", System.currentTimeMillis());

                payload.put("appStartCount", appStartCount);

                payload.put("motionEventCount", motionEventCount);
                payload.put("locationEventCount", locationEventCount);

                payload.put("reloadTokensAndConfigsCount", reloadTokensAndConfigsCount);
                payload.put("writeLogFilesCount", writeLogFilesCount);
                payload.put("readWriteUserDataCount", readWriteUserDataCount);
                payload.put("javascriptEventCount", javascriptEventCount);

                if (motionActive) {
                    motionOnTime += System.currentTimeMillis() - motionStartTime;
                    motionStartTime = System.currentTimeMillis();
                }

                payload.put("motionOnTime", motionOnTime);

                if (locationActive) {
                    locationOnTime += System.currentTimeMillis() - locationStartTime;
                    locationStartTime = System.currentTimeMillis();
                }

                payload.put("locationOnTime", locationOnTime);

                payload.put("bleAdvertisementCount", bleAdvertisementCount);
                payload.put("bleReaderConnectCount", bleReaderConnectCount);
                payload.put("bleReaderTlsCount", bleReaderTlsCount);
                payload.put("bleSendTokenCount", bleSendTokenCount);
                payload.put("bleRequestCount", bleRequestCount);

                // Example: scanning that started 30 minutes before the report adds 30 minutes
                // here; a stop 10 minutes later adds 10 minutes to the next report.
                if (bleScanningActive) {
                    bleScanningTime += System.currentTimeMillis() - bleScanningStartTime;
                    bleScanningStartTime = System.currentTimeMillis();
                }
                payload.put("bleScanningTime", bleScanningTime);

                if (bleReaderConnectedDepth > 0) {
                    bleReaderConnectedTime += System.currentTimeMillis() - bleReaderConnectedStartTime;
                    bleReaderConnectedStartTime = System.currentTimeMillis();
                }

                payload.put("bleReaderConnectedTime", bleReaderConnectedTime);

                payload.put("heliumGetUserAwsCredentialsCount", heliumGetUserAwsCredentialsCount);
                payload.put("heliumSyncMobileCount", heliumSyncMobileCount);
                payload.put("mqttConnectTryCount", mqttConnectTryCount);

                payload.put("mdnsFoundCount", mdnsFoundCount);
                payload.put("mdnsRemoveCount", mdnsRemoveCount);
                payload.put("cloudwatchLogsUploadCount", cloudwatchLogsUploadCount);

                payload.put("wifiEventCount", wifiEventCount);

                payload.put("alarmEventCount", alarmEventCount);

                if (mqttConnectedActive) {
                    mqttConnectedTime += System.currentTimeMillis() - mqttConnectedStartTime;
                    mqttConnectedStartTime = System.currentTimeMillis();
                }

                payload.put("mqttConnectedTime", mqttConnectedTime);

                OpenpathLogging.i(payload.toString());
            } catch (JSONException | PackageManager.NameNotFoundException e) {
                OpenpathLogging.e("error generating data usage kpi", e);
            }

            // Active flags and the reader depth are left as they are, so timers still running
            // carry on into the new window.
            usageStartTime = System.currentTimeMillis();

            appStartCount = 0;
            motionEventCount = 0;
            locationEventCount = 0;
            reloadTokensAndConfigsCount = 0;
            writeLogFilesCount = 0;
            readWriteUserDataCount = 0;
            javascriptEventCount = 0;

            motionOnTime = 0;
            locationOnTime = 0;

            bleAdvertisementCount = 0;
            bleReaderConnectCount = 0;
            bleReaderTlsCount = 0;
            bleSendTokenCount = 0;
            bleRequestCount = 0;
            bleScanningTime = 0;
            bleReaderConnectedTime = 0;

            // These counts rise with network messages but are zeroed on the usage schedule.
            heliumGetUserAwsCredentialsCount = 0;
            heliumSyncMobileCount = 0;
            mqttConnectTryCount = 0;

            mdnsFoundCount = 0;
            mdnsRemoveCount = 0;
            cloudwatchLogsUploadCount = 0;

            wifiEventCount = 0;

            alarmEventCount = 0;

            mqttConnectedTime = 0;

            handler.removeCallbacks(usageKpiTask);
            handler.postDelayed(usageKpiTask, 2 * 3600000);
            }
        }
    };

    /**
     * Returns null until a tracker has been constructed.
     */
    static KpiTracker getInstance() {
        return instance;
    }

    /**
     * trackShadowStateBytes, trackNotificationBytes, trackTokenBytes and trackAcuConfigBytes
     * forward to the synchronized add methods, each counting one message plus its payload length.
     */
    void trackShadowStateBytes(int payloadLength) {
        addShadowStateReceived(payloadLength);
    }

    void trackNotificationBytes(int payloadLength) {
        addUnlockNotificationReceived(payloadLength);
    }

    void trackTokenBytes(int payloadLength) {
        addTokenReceived(payloadLength);
    }

    void trackAcuConfigBytes(int payloadLength) {
        addAcuConfigReceived(payloadLength);
    }

    /**
     * A foreground start is reported as appStartCount, and recordCallback below as
     * javascriptEventCount.
     */
    void countForegroundStart() {
        countAppStart();
    }

    void recordCallback() {
        countJavascriptEvent();
    }

    /**
     * Starts the reports over for the user just loaded: the earlier counts and times are dropped,
     * and a timer still running counts on from now.
     */
    synchronized void reload() {
        if (handler != null) {
            stop();
        }
        refreshCredentialsDataReceived = 0;
        refreshCredentialsMessagesReceived = 0;
        syncMobileDataReceived = 0;
        syncMobileMessagesReceived = 0;
        totalMqttDataReceived = 0;
        totalMqttDataSent = 0;
        shadowStateDataReceived = 0;
        shadowStateMessagesReceived = 0;
        unlockNotificationDataReceived = 0;
        unlockNotificationMessagesReceived = 0;
        acuConfigDataReceived = 0;
        acuConfigMessagesReceived = 0;
        tokenDataReceived = 0;
        tokenMessagesReceived = 0;

        appStartCount = 0;
        motionEventCount = 0;
        locationEventCount = 0;
        reloadTokensAndConfigsCount = 0;
        writeLogFilesCount = 0;
        readWriteUserDataCount = 0;
        javascriptEventCount = 0;
        motionOnTime = 0;
        locationOnTime = 0;
        bleAdvertisementCount = 0;
        bleReaderConnectCount = 0;
        bleReaderTlsCount = 0;
        bleSendTokenCount = 0;
        bleRequestCount = 0;
        bleScanningTime = 0;
        bleReaderConnectedTime = 0;
        heliumGetUserAwsCredentialsCount = 0;
        heliumSyncMobileCount = 0;
        mqttConnectTryCount = 0;
        mdnsFoundCount = 0;
        mdnsRemoveCount = 0;
        cloudwatchLogsUploadCount = 0;
        wifiEventCount = 0;
        alarmEventCount = 0;
        mqttConnectedTime = 0;

        // Moving every start time to now keeps time from before the reload out of the new window.
        motionStartTime = System.currentTimeMillis();
        locationStartTime = System.currentTimeMillis();
        bleScanningStartTime = System.currentTimeMillis();
        bleReaderConnectedStartTime = System.currentTimeMillis();
        mqttConnectedStartTime = System.currentTimeMillis();
        // startKpi also resets both window start times and schedules the first reports two hours
        // ahead.
        startKpi();
    }

    /**
     * The user's data is gone: no further reports until the next reload.
     */
    void reset() {
        // Counters and timers keep their values, and handler stays non-null, so a later reload
        // calls stop again before zeroing and restarting.
        if (handler != null) {
            stop();
        }
    }
}
