// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

/** Where an item stands in the user's own ordering of the list. */
public class OpenpathOrderingItem {
    public String itemType;
    public int itemId;
}
