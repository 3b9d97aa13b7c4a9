// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
package com.assaabloy.mobilekeys.api;

public class MigrationException extends RuntimeException {
    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
