// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/** Where an item stands in the user's own ordering of the list. */
public class OpenpathOrderingItem {
    public String itemType;
    public int itemId;
    public int id;
    public String type;
    public ArrayList<OpenpathOrderingItem> subItems = new ArrayList<>();

    public OpenpathOrderingItem(int id, String type) {
        this.id = id;
        this.type = type;
        this.itemId = id;
        this.itemType = type;
    }
}
