/*
 * Scans for iBeacons through the AltBeacon library and keeps a live set of nearby BraxosBeacon
 * entries. The constructor builds one region per fixed UUID, sets the parser and scan periods,
 * starts region monitoring and binds to the beacon service. start() shows a foreground scanning
 * notification, ranges every region and starts a cleanup loop that runs every second; stop()
 * removes the notification, stops ranging and unbinds. Ranging callbacks pass beacons to
 * addBeacons, which merges them into braxosBeacons by matching getHmac values, while cleanBeacons
 * drops expired or invalid entries. Both run on different threads and synchronize on the set
 * itself.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import androidx.core.app.NotificationCompat
import com.dalteza.fusionapplication.common.MainActivity
import java.util.Date
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.powersave.BackgroundPowerSaver
import org.altbeacon.beacon.service.RangedBeacon
import org.altbeacon.beacon.startup.BootstrapNotifier
import org.altbeacon.beacon.startup.RegionBootstrap
import timber.log.Timber

class LiftOffBeaconManager internal constructor(
    private val application: Application
) : BootstrapNotifier, BeaconConsumer, RangeNotifier {
    // this is the format for creating your own scan layout for ibeacon 
    private val ibeaconLayout = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
    private var beaconManager: BeaconManager? = null
    /**
     * One Region per UUID, built in init and used by the bootstrap, start(), stop() and the
     * cleanup.
     */
    private var regions: MutableList<Region>
    /**
     * Guards start() and stop() against repeated calls, and ends the cleanup loop when it turns
     * false.
     */
    var started = false
    var always = false
    private var backgroundPowerSaver: BackgroundPowerSaver? = null
    private var regionBootstrap: RegionBootstrap? = null
    /**
     * Each UUID becomes one region with no major or minor filter.
     */
    private val uuids = listOf(
        "c25e8ed8-5ada-47ed-8e09-6970aee05c05",
        "e11123ee-1bcd-43d8-9934-2aaa6b405932",
        "845b9872-6d57-43d3-b966-d3454d271b31",
        "03b1c4a1-d0c1-4aa8-900f-81f29643276e")
    /**
     * Set to true on region entry and false on exit, but only when the ranging call succeeds.
     */
    private var inRegion: Boolean = false

    /**
     * Written by the ranging callback and pruned by the cleanup thread, so every access in this
     * class is wrapped in synchronized(braxosBeacons).
     */
    var braxosBeacons = mutableSetOf<BraxosBeacon>()
    /**
     * Copied into each newly scanned beacon only; entries already in the set keep the threshold
     * they were created with.
     */
    var pinThreshold: Long = 5L

    init {
        regions = mutableListOf()
        // Starts at 1, so region ids run from "com.braXos.liftoff1" to "com.braXos.liftoff4".
        var i = 1
        for (uuid in uuids) {
            regions.add(
                (Region(
                    "com.braXos.liftoff" + i,
                    Identifier.parse(uuid), null, null
                ))
            )
            i++
        }

        // Gets the application-wide BeaconManager; the parser and scan settings below apply to
        // that shared instance.
        beaconManager = BeaconManager.getInstanceForApplication(application.applicationContext)

        // Only parse the iBeacon layout
        beaconManager!!.beaconParsers.clear()
        beaconManager!!.beaconParsers
            .add(BeaconParser().setBeaconLayout(ibeaconLayout))

        // Expire ranged RSSI samples after one second
        RangedBeacon.setSampleExpirationMilliseconds(1000)
        // 0 - no pause between scans when the app is in background
        beaconManager!!.setBackgroundBetweenScanPeriod(0L)
        // 1 -Scan for 1.1 seconds when the app is in background
        beaconManager!!.setBackgroundScanPeriod(1100L)
        // 2 - Scan for 1.1 seconds when the app is in foreground
        beaconManager!!.setForegroundScanPeriod(1100L)
        // 3 - Update scan period params
        beaconManager!!.updateScanPeriods()
        // 4 - Enable background power saving
        backgroundPowerSaver = BackgroundPowerSaver(application.applicationContext)

        // Start the region bootstrap for the registered regions
        regionBootstrap = RegionBootstrap(this, regions)
        // Bind this consumer to the beacon service
        beaconManager!!.bind(this)
    }

    /**
     * Creates the notification channel on Android O and later, where channels are required; its id
     * is the package name plus ".scanning". It then builds a notification that opens MainActivity
     * when tapped and passes it to the beacon manager so scanning runs as a foreground service.
     */
    private fun notifyScanning() {
        val notificationId = application.packageName + ".scanning"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationId,
                "Beacon Scanning",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "LiftOff scanning for beacons"
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(application, notificationId)
        builder.setContentTitle("Scanning for beacons")
        val intent = Intent(applicationContext, MainActivity::class.java)
        // Android 12 and later require an explicit mutability flag on a PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing intent with request code 0.
        val pendingIntent = PendingIntent.getActivity(
            application, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        beaconManager!!.enableForegroundServiceScanning(builder.build(), 2147483646)

    }

    /**
     * cancelAll removes every notification this app has posted, not only the scanning one.
     */
    private fun cancelNotification() {
        val notificationManager =
            applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * started is set to true before startCleanBeacons is called, because that method returns at
     * once while started is false.
     */
    fun start() {
        if (started) return
        started = true
        notifyScanning()
        // Bind again if stop() unbound this consumer
        if (!beaconManager!!.isBound(this)) beaconManager!!.bind(this)
        // Start ranging in each region
        for (region in regions) beaconManager!!.startRangingBeaconsInRegion(region)
        startCleanBeacons()
        Timber.d("LocationManager started")
    }

    /**
     * Clearing started makes the next pass of the cleanup loop return, so cleaning stops within
     * about one second.
     */
    fun stop() {
        if (!started) return
        started = false

        // Remove the scanning notification
        cancelNotification()
        // Stop ranging in each region
        for (region in regions) beaconManager!!.stopRangingBeaconsInRegion(region)
        // Stop long running scan
        beaconManager!!.unbind(this)
        Timber.d("LocationManager stopped")
    }

    /**
     * Cleans once right away, then starts a new thread that sleeps one second and calls this
     * method again. Each pass runs on a fresh thread, and the chain ends at the first pass that
     * sees started set to false.
     */
    fun startCleanBeacons() {
        if (!started) return
        cleanBeacons()
        Thread {
            Thread.sleep(1000)
            startCleanBeacons()
        }.start()
    }

    /**
     * For each ranged beacon, builds a BraxosBeacon from id2 as major, id3 as minor, id1 as the
     * UUID, plus the RSSI, the last detection time and the distance. It then looks for entries
     * with the same getHmac value. A new beacon is added only if getInRange is true. A known
     * beacon has its RSSI, timestamp and accuracy refreshed in place.
     */
    fun addBeacons(beacons: Collection<Beacon>?) {
        for (b in beacons!!) {
            var scannedBeacon = BraxosBeacon()
            scannedBeacon.setMajorMinor(b.id2.toInt(), b.id3.toInt())
            scannedBeacon.setUuid(b.id1.toUuid().toString())
            scannedBeacon.setPinThreshold(pinThreshold)
            scannedBeacon.setRssi(b.rssi)
            scannedBeacon.setTimestamp(Date(b.getLastCycleDetectionTimestamp()))
            scannedBeacon.setAccuracy(b.distance)
            scannedBeacon.setEntered(Date())
            // filter returns a new list, so the updates to knownBeacon below happen outside the
            // lock on objects still held in the set.
            var matchingBeacons = synchronized(braxosBeacons) { braxosBeacons.filter { x -> x.getHmac() == scannedBeacon.getHmac() } }
            if (matchingBeacons.isNullOrEmpty())
            {
                if (scannedBeacon.getInRange())
                    synchronized(braxosBeacons)
                    {
                        braxosBeacons.add(scannedBeacon)
                    }
            }
            else
            {
                // Only the first match is updated, even if several entries share the same getHmac
                // value.
                var knownBeacon = matchingBeacons.first()
                knownBeacon.setRssi(scannedBeacon.getRssi())
                knownBeacon.setTimestamp(scannedBeacon.getTimestamp())
                knownBeacon.setAccuracy(scannedBeacon.getAccuracy())
                // entered is reset only when getUnknownCntr is 0; otherwise the earlier entry time
                // is kept.
                if (knownBeacon.getUnknownCntr()==0)
                    knownBeacon.setEntered(Date())
            }

        }
    }

    /**
     * Drops entries whose getExpired or getInvalid is true. The set is pruned in place.
     */
    fun cleanBeacons() {
        var beaconCount = 0
        // The size is read inside the lock, so the logged count matches the set right after
        // pruning.
        synchronized(braxosBeacons)  {
            braxosBeacons.retainAll { x -> (x.getExpired() == false) && (x.getInvalid() == false) }
            beaconCount = braxosBeacons.size
        }
        Timber.d("Beacons: ${beaconCount}")
    }

    /**
     * Starts scanning when Bluetooth is available and stops it otherwise. If the availability
     * check throws a RuntimeException, that is only logged, and neither start() nor stop() is
     * called.
     */
    fun verifyBluetooth(context: Context) {
        try {
            val instance = BeaconManager.getInstanceForApplication(context)
            if (!instance.checkAvailability()) {
                Timber.e("Bluetooth is not enabled")
                stop()

            } else {
                start()
            }
        } catch (e: RuntimeException) {
            Timber.e("Device does not support Bluetooth LE")
        }
    }

    /**
     * Only logs the outcome, based on the first grant result. An empty result array counts as
     * denied, and unknown request codes are ignored.
     */
    fun checkPermissions(context: Context, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Fine location permission granted" )
            }
            else
            {
                Timber.w("Location access has not been granted")
            }
            PERMISSION_REQUEST_BACKGROUND_LOCATION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Background location permission granted")
            }
            else
            {
                Timber.w("Background location access has not been granted")
            }
        }

    }

    /**
     * BeaconConsumer methods delegate to the application context, so service binding is not tied
     * to any activity.
     */
    override fun getApplicationContext(): Context {
        return application.applicationContext
    }

    override fun unbindService(serviceConnection: ServiceConnection?) {
        applicationContext.unbindService(serviceConnection!!)
    }

    override fun bindService(
        intent: Intent?,
        serviceConnection: ServiceConnection?,
        bindFlags: Int
    ): Boolean {
        return applicationContext.bindService(intent!!, serviceConnection!!, bindFlags)
    }

    /**
     * The range notifier is registered only once the service connects, so no ranging results
     * arrive before this call.
     */
    override fun onBeaconServiceConnect() {
        Timber.d("onBeaconServiceConnect")
        beaconManager!!.addRangeNotifier(this)
    }

    /**
     * BootstrapNotifier - listeners for enter and exit region events
     *
     */
    override fun didEnterRegion(region: Region?) {
        // Ranging starts for the entered region; if it throws a RemoteException, inRegion keeps
        // its previous value.
        Timber.d("didEnterRegion: ${region!!.id1}")
        try {
            beaconManager!!.startRangingBeaconsInRegion(region)
            inRegion = true
        } catch (e: RemoteException) {
            Timber.d("didEnterRegion Error: $e")
        }
    }

    override fun didExitRegion(region: Region?) {
        // Ranging stops for the exited region; a RemoteException is logged and inRegion is left
        // unchanged.
        Timber.d("didExitRegion: ${region!!.id1}")
        try {
            beaconManager!!.stopRangingBeaconsInRegion(region)
            inRegion = false

        } catch (e: RemoteException) {
            Timber.d("didExitRegion Error: $e")
        }
    }

    override fun didDetermineStateForRegion(state: Int, region: Region?) {
        // Lets ranging follow the region's reported state even without a separate enter or exit
        // event; any state other than INSIDE or OUTSIDE is ignored.
        Timber.d("state: ${region!!.id1} {$state}")
        when (state) {
            MonitorNotifier.INSIDE -> beaconManager!!.startRangingBeaconsInRegion(region)
            MonitorNotifier.OUTSIDE -> beaconManager!!.stopRangingBeaconsInRegion(region)
        }
    }

    override fun didRangeBeaconsInRegion(beacons: Collection<Beacon>?, region: Region?) {
        // The region argument is ignored, so beacons from all four regions merge into the one
        // shared set.
        addBeacons(beacons)
    }

    /**
     * These codes are the ones checkPermissions matches on, so permission requests must use the
     * same values.
     */
    companion object {
        // location permission request codes
        const val PERMISSION_REQUEST_LOCATION = 1
        const val PERMISSION_REQUEST_BACKGROUND_LOCATION = 2
    }
}
