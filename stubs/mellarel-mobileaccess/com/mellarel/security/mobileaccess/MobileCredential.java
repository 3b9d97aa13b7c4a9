// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

import java.util.Date;

public class MobileCredential {
    private final String id;
    private final String facilityName;
    private final Date registeredDate;

    public MobileCredential(String id, String facilityName, Date registeredDate) {
        this.id = id;
        this.facilityName = facilityName;
        this.registeredDate = registeredDate;
    }

    public String getId() { return id; }

    public String getFacilityName() { return facilityName; }

    public Date getRegisteredDate() { return registeredDate; }
}
