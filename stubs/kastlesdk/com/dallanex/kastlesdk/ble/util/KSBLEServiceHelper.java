// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble.util;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionCredentialNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionTourCredentialsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionTourNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionLockTourData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class KSBLEServiceHelper {
    /** Reader config type of readers that take an open-door credential write. */
    public static final String CONFIG_TYPE_OPEN_DOOR = "OPEN_DOOR";
    /** Reader location of turnstiles. */
    public static final int LOCATION_TURNSTILE = 3;

    private KSBLEServiceHelper() {
    }

    /** The cloud's tour credentials in the form the phone stores. */
    public static KSAllegionTourCredentialsData getAllegionTourDetailsData(KSAllegionTourCredentialsNetworkData networkData) {
        KSAllegionTourCredentialsData data = new KSAllegionTourCredentialsData();
        List<KSAllegionCredentialData> credentials = new ArrayList<>();
        if (networkData != null && networkData.getCredentialNetworkData() != null) {
            for (KSAllegionCredentialNetworkData network : networkData.getCredentialNetworkData()) {
                KSAllegionCredentialData credential = new KSAllegionCredentialData();
                credential.setReaderId(network.getReaderId());
                credential.setAllegionSecurityToken(network.getAllegionSecurityToken());
                credential.setTempKey(network.getTempKey());
                credential.setSecurityTokenDataList(new ArrayList<>(network.getSecurityTokenDataList()));
                List<KSAllegionLockTourData> tours = new ArrayList<>();
                for (KSAllegionTourNetworkData tour : network.getLockTourNetworkDataList()) {
                    KSAllegionLockTourData lockTour = new KSAllegionLockTourData();
                    lockTour.setActiveDtTM(tour.getActiveDtTm());
                    lockTour.setExpiryDtTM(storedTime(tour.getExpDtTm()));
                    lockTour.setCommand(tour.getCommand());
                    tours.add(lockTour);
                }
                credential.setTouringCommand(tours);
                credentials.add(credential);
            }
        }
        data.setCredentialData(credentials);
        return data;
    }

    /** A cloud time (yyyyMMddHHmmss as a number) in the stored form, yyyy-MM-dd'T'HH:mm:ss.SSS. */
    private static String storedTime(long cloudTime) {
        try {
            Date time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(String.valueOf(cloudTime));
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(time);
        } catch (ParseException e) {
            return String.valueOf(cloudTime);
        }
    }

    public static boolean isTurnsTileReader(KSReaderNetworkData reader) {
        return reader != null && reader.getReaderLocation() == LOCATION_TURNSTILE;
    }

    public static boolean isTurnsTileDDElevator(KSReaderNetworkData reader) {
        return isTurnsTileReader(reader) && reader.isDDHallwayReader();
    }

    public static boolean shouldWriteOpenDoorCredentials(KSReaderNetworkData reader) {
        return reader != null && CONFIG_TYPE_OPEN_DOOR.equals(reader.getReaderConfigType());
    }
}
