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

    public OpenpathItem(String type, int id, String name, ArrayList<Integer> readerIds, boolean isInRange, boolean isRemoteUnlockAvailable) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.readerIds = readerIds;
        this.isInRange = isInRange;
        this.isRemoteUnlockAvailable = isRemoteUnlockAvailable;
    }
}
