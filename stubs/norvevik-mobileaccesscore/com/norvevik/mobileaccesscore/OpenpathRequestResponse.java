// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

/** Outcome of an unlock request for one item. */
public class OpenpathRequestResponse extends OpenpathResponse {
    public String itemType;
    public int itemId;
    public int requestId;
    public String result;
    public int intCode;
    public String description;
}
