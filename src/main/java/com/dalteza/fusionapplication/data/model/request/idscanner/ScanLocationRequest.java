/*
 * Immutable request carrying a location id, PIN code, app user QR code and head count; every field
 * is final and fixed by the single constructor, which stores its arguments unchecked.
 */
package com.dalteza.fusionapplication.data.model.request.idscanner;

import java.io.Serializable;

public class ScanLocationRequest implements Serializable {
    public ScanLocationRequest(String locationId, String pinCode, String appUserQrCode, int numPeople) {
        this.locationId = locationId;
        this.pinCode = pinCode;
        this.appUserQrCode = appUserQrCode;
        this.numPeople = numPeople;
    }
    public final String locationId;
    public final String pinCode;
    public final String appUserQrCode;
    public final int numPeople;

}
