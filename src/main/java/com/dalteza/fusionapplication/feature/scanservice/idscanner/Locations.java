/*
 * Serializable pair of a location's ID, which is sent with PIN and scan requests, and its name,
 * which is shown in the location picker.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import java.io.Serializable;

class Locations implements Serializable {

    final String locationId;
    final String locationName;

    Locations(String locationId, String locationName) {
        this.locationId = locationId;
        this.locationName = locationName;
    }
}
