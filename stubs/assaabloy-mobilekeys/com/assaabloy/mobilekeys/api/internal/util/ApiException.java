// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
package com.assaabloy.mobilekeys.api.internal.util;

public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
