// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.ble;

import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;

public interface KSBLECallback {
    void onBLEReaderScan(KSBLEReaderModel readerModel);

    void onError(KSBLEReaderErrorModel errorModel);

    @Deprecated
    void notifyState(KSBLEReaderErrorModel errorModel);

    @Deprecated
    void onReaderProcessUpdate(KSBLEReaderModel readerModel);
}
