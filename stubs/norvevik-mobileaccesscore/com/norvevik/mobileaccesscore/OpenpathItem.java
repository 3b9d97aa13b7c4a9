// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/** A door (entry) the user may unlock. */
public class OpenpathItem {
    public String type;
    public int id;
    public String name;
    public ArrayList<Integer> readerIds = new ArrayList<>();
    public boolean isInRange;
    public boolean isRemoteUnlockAvailable;
    public int acuId;
    public String orgName;
    public boolean isBleConnected;
    public boolean isCredentialConnected;
    public boolean isScheduledUnlocked;
    public boolean isScheduledNoAccess;
    public boolean isScheduledRemoteUnlockAllowed;
    public boolean isScheduledTouchAllowed;
    public boolean isScheduledOverrideAllowed;
    public boolean isAvailableRevert;
    public String color;
    public boolean isTouchApi;
    public boolean isRemoteApi;
    public boolean isOverrideApi;
    public ArrayList<Integer> autoUnlockCameraIds = new ArrayList<>();

    /** The service's form: an item is in range while its reader is connected over BLE, and remote unlock needs the cloud link and the schedule's consent. */
    public OpenpathItem(String type, int id, int acuId, ArrayList<Integer> readerIds, String name, String orgName, boolean isBleConnected, boolean isCredentialConnected,
                        boolean isScheduledUnlocked, boolean isScheduledNoAccess, boolean isScheduledRemoteUnlockAllowed, boolean isScheduledTouchAllowed, boolean isScheduledOverrideAllowed,
                        boolean isAvailableRevert, String color, boolean isTouchApi, boolean isRemoteApi, boolean isOverrideApi, ArrayList<Integer> autoUnlockCameraIds) {
        this(type, id, name, readerIds, isBleConnected, isCredentialConnected && isScheduledRemoteUnlockAllowed && !isScheduledNoAccess);
        this.acuId = acuId;
        this.orgName = orgName;
        this.isBleConnected = isBleConnected;
        this.isCredentialConnected = isCredentialConnected;
        this.isScheduledUnlocked = isScheduledUnlocked;
        this.isScheduledNoAccess = isScheduledNoAccess;
        this.isScheduledRemoteUnlockAllowed = isScheduledRemoteUnlockAllowed;
        this.isScheduledTouchAllowed = isScheduledTouchAllowed;
        this.isScheduledOverrideAllowed = isScheduledOverrideAllowed;
        this.isAvailableRevert = isAvailableRevert;
        this.color = color;
        this.isTouchApi = isTouchApi;
        this.isRemoteApi = isRemoteApi;
        this.isOverrideApi = isOverrideApi;
        this.autoUnlockCameraIds = autoUnlockCameraIds;
    }

    public OpenpathItem(String type, int id, String name, ArrayList<Integer> readerIds, boolean isInRange, boolean isRemoteUnlockAvailable) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.readerIds = readerIds;
        this.isInRange = isInRange;
        this.isRemoteUnlockAvailable = isRemoteUnlockAvailable;
    }
}
