/*
 * Maps a status string to one of two vehicle states.
 */
package com.dalteza.fusionapplication.feature.taxi.model;

import com.dalteza.fusionapplication.utility.JavaUtil;

public enum VehicleStatus {
    VEHICLE_ONLY,
    VEHICLE;

    public static VehicleStatus map(String status) {
        // Only a valid string equal to "vehicle", in any case, gives VEHICLE; any other string
        // gives VEHICLE_ONLY.
        return JavaUtil.isValidStr(status) && status.equalsIgnoreCase("vehicle")
                ? VEHICLE
                : VEHICLE_ONLY;
    }
}
