// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// Allegion locks are devices: this stand-in's lock opens on this command once it has accepted the AUTH command.
package com.dallanex.kastlesdk.allegion.touring.commands;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringDataModel;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringHelper;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringManager;
import com.dallanex.kastlesdk.logging.KSLogger;

/** UNLOCK command: the header 80000205, the phone's card (DUID), then the card's CRC low byte first, as AUTH frames its data. */
public class KSAllegionUnlockCommand extends KSAllegionTourWriteCommand {
    private static final String TAG = KSAllegionUnlockCommand.class.getName();

    public KSAllegionUnlockCommand() {
        super("COMMAND UNLOCK");
    }

    @Override
    public void prepareData() {
        mCommandLengthBytes = KSAllegionTouringHelper.hexStringToByteArray("80000205");
        mDataBytes = KSAllegionTouringHelper.hexStringToByteArray(KSAllegionTouringDataModel.getInstance().getDuid());
        short crc = KSAllegionTouringHelper.generateCrc16(mDataBytes, mDataBytes.length);
        mCRCBytes = new byte[]{(byte) crc, (byte) (crc >> 8)};
    }

    @Override
    public void writeData() {
        write(mDataBytes);
    }

    @Override
    public void execute() {
        KSAllegionTouringManager.getInstance().postRunnableOnBackgroundHandler(() -> {
            try {
                prepareData();
                writeCommandLength();
                writeData();
                writeCRC();
                updateCommandProgress();
            } catch (Exception e) {
                KSLogger.exception(null, TAG, e);
                onReaderConfigureError(2, R.string.error_touring_ble_data_write);
            }
        });
    }
}
