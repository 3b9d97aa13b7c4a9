// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

public class OpenpathSyncUserResponse extends OpenpathResponse {
    public OpenpathUser user;
}
