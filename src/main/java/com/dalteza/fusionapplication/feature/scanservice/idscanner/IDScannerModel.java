/*
 * Carries a scanned person's details, recent visits and the location id, PIN and user QR code
 * between screens; being Serializable lets it travel in the confirmation fragment's arguments.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import java.io.Serializable;
import java.util.ArrayList;

public class IDScannerModel implements Serializable {

    public String locationId;
    public String pinCode;
    public String userQrCode;
    public String avatar;
    public String locationName;
    public boolean allowAccess;
    public String personBuilding;
    public String personCompany;
    public String personName;
    public int locationIndex;
    public ArrayList<RecentVisitsModel> recentVisits;
    public ArrayList<Locations> locations;
    public ArrayList<String> locationString;
}
