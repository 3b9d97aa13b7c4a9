// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api;

public enum OrigoMobileKeysApiErrorCode {
    SUCCESS,
    INVALID_INVITATION_CODE,
    ENDPOINT_NOT_SETUP,
    SDK_NOT_INITIALIZED,
    SERVER_UNREACHABLE,
    UNAUTHORIZED,
    NOT_FOUND,
    SERVER_ERROR,
    INTERNAL_ERROR;

    /** Maps an HTTP status of the Origo cloud to an error code. */
    public static OrigoMobileKeysApiErrorCode origoApiErrorCode(int statusCode) {
        if (statusCode >= 200 && statusCode < 300) {
            return SUCCESS;
        } else if (statusCode == 401 || statusCode == 403) {
            return UNAUTHORIZED;
        } else if (statusCode == 404) {
            return NOT_FOUND;
        } else if (statusCode >= 500) {
            return SERVER_ERROR;
        } else if (statusCode <= 0) {
            return SERVER_UNREACHABLE;
        }
        return INTERNAL_ERROR;
    }
}
