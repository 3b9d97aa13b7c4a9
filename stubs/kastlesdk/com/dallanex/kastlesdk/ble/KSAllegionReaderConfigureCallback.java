// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble;

public interface KSAllegionReaderConfigureCallback {
    void onError(int errorCode, String errorMessage);

    void onSuccess();
}
