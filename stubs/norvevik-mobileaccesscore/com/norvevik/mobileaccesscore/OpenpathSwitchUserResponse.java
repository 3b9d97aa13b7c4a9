// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

public class OpenpathSwitchUserResponse extends OpenpathResponse {
    public OpenpathUser user;
    public String userOpal;

    public OpenpathSwitchUserResponse() {
    }

    public OpenpathSwitchUserResponse(String userOpal) {
        setUserOpal(userOpal);
    }

    public OpenpathSwitchUserResponse(OpenpathError error) {
        super(error);
    }

    public void setUserOpal(String userOpal) {
        this.userOpal = userOpal;
        this.user = userOpal == null ? null : new OpenpathUser(Math.abs(userOpal.hashCode()), userOpal);
    }
}
