package com.dalteza.fusionapplication.feature.scanservice

/**
 * Implemented by fragments that act on the user ID from a completed scan.
 */
public interface ScannableFragment {
    /**
     * Handles the result of a scan for this fragment.
     *
     * @param userID ID of the user who has been scanned
     */
    public fun onScanResult(userID: String)
}
