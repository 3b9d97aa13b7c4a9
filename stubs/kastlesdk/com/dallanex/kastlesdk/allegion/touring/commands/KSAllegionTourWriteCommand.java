// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.allegion.touring.commands;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringDataModel;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringManager;

/**
 * A command written to the lock's RX characteristic as length, data, CRC; each write waits for the lock's write
 * confirmation.
 */
public abstract class KSAllegionTourWriteCommand {
    private static final long WRITE_CONFIRMATION_TIMEOUT_MS = 2000L;

    protected String mCommandName;
    protected byte[] mCommandLengthBytes;
    protected byte[] mDataBytes;
    protected byte[] mCRCBytes;
    protected volatile boolean mCharacteristicWriteConfirmation;

    public KSAllegionTourWriteCommand(String commandName) {
        mCommandName = commandName;
        KSAllegionTouringDataModel.getInstance().setCurrentCommand(this);
    }

    public abstract void prepareData();

    public abstract void writeData();

    public abstract void execute();

    /** Called when the lock confirms a characteristic write. */
    public void confirmCharacteristicWrite() {
        mCharacteristicWriteConfirmation = true;
    }

    protected void writeCommandLength() {
        write(mCommandLengthBytes);
    }

    protected void writeCRC() {
        write(mCRCBytes);
    }

    protected void write(byte[] bytes) {
        KSAllegionTouringDataModel model = KSAllegionTouringDataModel.getInstance();
        BluetoothGattCharacteristic rx = model.getDataService().getCharacteristic(KSAllegionTouringDataModel.UUID_RX_DATA_CHARACTERISTIC);
        rx.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        rx.setValue(bytes);
        mCharacteristicWriteConfirmation = false;
        if (!model.getBluetoothGatt().writeCharacteristic(rx)) {
            throw new IllegalStateException(mCommandName + ": write failed");
        }
        waitForCharacteristicWriteConfirmation();
    }

    protected void waitForCharacteristicWriteConfirmation() {
        long deadline = System.currentTimeMillis() + WRITE_CONFIRMATION_TIMEOUT_MS;
        while (!mCharacteristicWriteConfirmation && System.currentTimeMillis() < deadline) {
            sleepCurrentThread(20);
        }
        if (!mCharacteristicWriteConfirmation) {
            throw new IllegalStateException(mCommandName + ": no write confirmation");
        }
    }

    protected void sleepCurrentThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected void updateCommandProgress() {
        KSAllegionTouringManager.getInstance().onReaderConfigureProgressUpdate(1f, mCommandName + " written");
    }

    protected void onReaderConfigureError(int errorCode, int messageResId) {
        Context context = DallanexManager.getInstance().getAppContext();
        KSAllegionTouringManager.getInstance().onReaderConfigureError(errorCode, context == null ? null : context.getString(messageResId));
    }
}
