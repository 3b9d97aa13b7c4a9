/*
 * Checks the reader model that the BLE engine hands to registered callbacks. Each test builds a
 * device whose reader data has calibrated thresholds of -60 and -80 and passes it to
 * updateReaderStatusOnUserInterface. It then runs the main looper so the posted callback fires,
 * and reads back the single model that onBLEReaderScan collected. setUp initialises the SDK
 * manager and registers the collecting callback on the KSBLEManager singleton, and tearDown
 * unregisters it.
 */
package com.dallanex.kastlesdk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader update the door screen acts on: its zone (1 = out of range, where the app will not open the door)
 * comes from the signal against the reader's calibrated thresholds, and an opened door counts only with the E-pack
 * flag.
 */
@RunWith(RobolectricTestRunner.class)
public class KSBLEServiceEngineTest {
    /**
     * Filled only by onBLEReaderScan and cleared by report before each call, so it holds exactly
     * the updates from that one call.
     */
    private final List<KSBLEReaderModel> updates = new ArrayList<>();

    @Before
    public void setUp() {
        // Initialises the SDK with the Robolectric application; the empty lambda ignores the init
        // result.
        DallanexManager.getInstance().init(RuntimeEnvironment.getApplication(), success -> { });
        // Only onBLEReaderScan records anything; the other callbacks are left empty because these
        // tests look only at scan updates.
        KSBLEManager.getInstance().registerCallback(new KSBLECallback() {
            @Override
            public void onBLEReaderScan(KSBLEReaderModel readerModel) {
                updates.add(readerModel);
            }

            @Override
            public void onError(KSBLEReaderErrorModel errorModel) {
            }

            @Override
            public void notifyState(KSBLEReaderErrorModel errorModel) {
            }

            @Override
            public void onReaderProcessUpdate(KSBLEReaderModel readerModel) {
            }
        });
    }

    @After
    public void tearDown() {
        // The callback lives on a singleton, so it is removed here so that a later test's engine
        // calls do not reach this test's list.
        KSBLEManager.getInstance().unregisterCallback();
    }

    @Test
    public void readerZoneFollowsTheSignalAgainstTheCalibratedThresholds() {
        // The signals are set against the thresholds built in reader(): -45 and -55 are both above
        // -60, yet the test expects zones 3 and 5, -70 lies between -60 and -80 and expects 2, and
        // -85 is below -80 and expects 1.
        assertEquals(3, report(reader(-45, true), false).getReaderZone());
        assertEquals(5, report(reader(-55, true), false).getReaderZone());
        assertEquals(2, report(reader(-70, true), false).getReaderZone());
        assertEquals(1, report(reader(-85, true), false).getReaderZone());
    }

    @Test
    public void openedDoorIsReportedOnlyWithTheEPackFlag() {
        // Same signal and door-opened argument in both lines; only the E-pack flag differs, so it
        // alone decides isDoorOpened.
        assertTrue(report(reader(-45, true), true).isDoorOpened());
        assertFalse(report(reader(-45, false), true).isDoorOpened());
    }

    private KSBLEReaderModel report(KSBLEDallanexDevice device, boolean doorOpened) {
        updates.clear();
        // The engine delivers its update through the main looper, so idle() must run the posted
        // work before the list is read.
        KSBLEServiceEngine.getInstance().updateReaderStatusOnUserInterface(device, doorOpened);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one update per call; zero would mean the callback never ran, and two would mean
        // a duplicate delivery.
        assertEquals(1, updates.size());
        return updates.get(0);
    }

    private static KSBLEDallanexDevice reader(int rssi, boolean ePackFlag) {
        KSReaderNetworkData data = new KSReaderNetworkData();
        // The device and its reader data share reader id 1001.
        data.setReaderId(1001);
        data.setDescription("MAIN ENTRANCE");
        // -60 is the action threshold and -80 the fast-scan threshold that the zone assertions are
        // measured against.
        data.setCalibratedActionRSSI(-60);
        data.setCalibratedFastScanRSSI(-80);
        KSBLEDallanexDevice device = new KSBLEDallanexDevice();
        device.setDeviceType("DALLANEX");
        device.setReaderId(1001);
        device.setRssi(rssi);
        device.setEPackFlag(ePackFlag);
        device.setAuthorizeReader(data);
        return device;
    }
}
