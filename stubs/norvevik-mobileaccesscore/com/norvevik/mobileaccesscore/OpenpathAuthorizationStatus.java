// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** One permission or hardware switch: 1 granted, -1 not. */
public class OpenpathAuthorizationStatus {
    public String name;
    public int status;

    public OpenpathAuthorizationStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }
}
