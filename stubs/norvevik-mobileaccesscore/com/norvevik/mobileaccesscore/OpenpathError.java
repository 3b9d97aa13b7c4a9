// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

public class OpenpathError {
    public final String code;
    public final String message;
    public final Exception exception;

    public OpenpathError(String code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception != null ? exception : new Exception(message);
    }

    public OpenpathError(String message) {
        this(null, message, null);
    }

    @Override
    public String toString() { return "OpenpathError(" + message + ")"; }
}
