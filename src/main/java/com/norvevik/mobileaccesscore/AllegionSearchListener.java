/*
 * Turns the outcome of an Allegion device search into either a credential update or an unlock
 * error reply for one unlock request. The constructor captures the request context, and every
 * callback uses it to answer the same request through the foreground service. When a device is
 * found, a right id and payload from the service are pushed to the device. A failed update, a
 * missing device and a search error each send a 400 unlock response with its own error code. A
 * successful update is only logged, and no unlock response is sent from here.
 */
package com.norvevik.mobileaccesscore;

import java.util.HashMap;

class AllegionSearchListener implements TitaniumAllegionService.DeviceSearchListener {

    /**
     * Position in foregroundService.allegionIds of the id to update; it must be a valid index when
     * a device is found.
     */
    final int entryIndex;
    final int requestId;
    final int readerId;
    final String opal;
    final OpenpathForegroundService foregroundService;

    AllegionSearchListener(OpenpathForegroundService foregroundService, int entryIndex, int requestId, int readerId, String opal) {
        this.foregroundService = foregroundService;
        this.entryIndex = entryIndex;
        this.requestId = requestId;
        this.readerId = readerId;
        this.opal = opal;
    }

    @Override
    public void onDeviceFound() {
        // A HashMap returns null for a missing key, so if "rightId" or "payload" is absent, null
        // is passed on to updateCredential.
        HashMap<String, String> commands = foregroundService.searchAllegionDevices();
        foregroundService.allegionService.updateCredential(commands.get("rightId"), commands.get("payload"), foregroundService.allegionIds.get(entryIndex), new TitaniumAllegionService.EventSetManagerListener() {
            @Override
            public void onSuccess() {
                OpenpathLogging.d("Allegion eSM updated successfully");
            }

            @Override
            public void onFailure(int code, String message) {
                OpenpathLogging.e("Allegion eSM update failed with code " + code + " and message '" + message + "'");
                // The description, user message and details are all built for code 2005 with no
                // extra arguments.
                foregroundService.sendUnlockResponse(requestId, 400, 2005, readerId, opal, ErrorInfo.message(2005), ErrorInfo.description(2005, null, null), ErrorInfo.userMessage(2005, null, null), ErrorInfo.details(2005, null, null));
            }
        });
    }

    @Override
    public void onDeviceNotFound() {
        OpenpathLogging.e("got Allegion device not found");
        // The search finished without a match, which is reported as code 2002, separate from a
        // search error.
        foregroundService.sendUnlockResponse(requestId, 400, 2002, readerId, opal, ErrorInfo.message(2002), ErrorInfo.description(2002, null, null), ErrorInfo.userMessage(2002, null, null), ErrorInfo.details(2002, null, null));
    }

    @Override
    public void onError() {
        OpenpathLogging.e("got error searching for Allegion device");
        // A failed search is reported as code 2001, so a caller can tell it apart from "not found"
        // (2002).
        foregroundService.sendUnlockResponse(requestId, 400, 2001, readerId, opal, ErrorInfo.message(2001), ErrorInfo.description(2001, null, null), ErrorInfo.userMessage(2001, null, null), ErrorInfo.details(2001, null, null));
    }
}
