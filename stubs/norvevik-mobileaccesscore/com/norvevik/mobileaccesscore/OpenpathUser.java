// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

/** The provisioned user: its id and its opal (the SDK's user handle). */
public class OpenpathUser {
    public final int id;
    public final String opal;

    public OpenpathUser(int id, String opal) {
        this.id = id;
        this.opal = opal;
    }

    @Override
    public String toString() { return "OpenpathUser(" + id + ", " + opal + ")"; }
}
