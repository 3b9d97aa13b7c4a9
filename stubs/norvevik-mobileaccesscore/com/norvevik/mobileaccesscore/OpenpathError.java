// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

public class OpenpathError {
    public final String message;
    public final Exception exception;

    public OpenpathError(String message) {
        this.message = message;
        this.exception = new Exception(message);
    }

    @Override
    public String toString() { return "OpenpathError(" + message + ")"; }
}
