// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.location.Location;

/** A location fix as the location services pass it on: a copy of the platform's Location. */
public class LocationFix extends Location {
    public LocationFix(Location location) {
        super(location);
    }
}
