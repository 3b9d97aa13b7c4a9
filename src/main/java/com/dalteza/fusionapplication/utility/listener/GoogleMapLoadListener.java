package com.dalteza.fusionapplication.utility.listener;

import com.google.android.gms.maps.GoogleMap;

/**
 * Callback of a map camera animation where only its end matters; a cancelled animation is ignored.
 */
public interface GoogleMapLoadListener extends GoogleMap.CancelableCallback {
    @Override
    default void onCancel() {
    }
}
