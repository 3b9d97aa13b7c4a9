/*
 * Builds and sends the authentication command on the manager's background thread. The reader's
 * challenge is encrypted with the session temp key and joined with the DUID and a security token
 * into one payload, followed by a byte-swapped CRC-16. execute writes the length header, payload
 * and CRC in that order. It stops right after prepareData when that step has already reported an
 * error.
 */
package com.dallanex.kastlesdk.allegion.touring.commands;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringDataModel;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringHelper;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringManager;
import com.dallanex.kastlesdk.logging.KSLogger;

public class KSAllegionTourAuthenticationCommand extends KSAllegionTourWriteCommand {

    private static final String TAG = KSAllegionTourAuthenticationCommand.class.getName();

    private String mChallengeData;
    /**
     * Passed to getAccessSecurityToken, which uses it to choose the token from the sorted list.
     */
    private boolean mIsRetry;
    /**
     * Set once prepareData has reported error 3, so that execute writes nothing.
     */
    private boolean mPrepareFailed;

    public KSAllegionTourAuthenticationCommand(String challengeData, boolean isRetry) {
        super("COMMAND AUTH");
        // A null challenge throws NullPointerException here.
        mChallengeData = new String(challengeData);
        mIsRetry = isRetry;
    }

    @Override
    public void prepareData() {
        KSLogger.i(null, TAG, mCommandName + " : Prepare Data Start");

        // Removes formatting characters, e.g. "<0a1b 2c3d>" becomes "0a1b2c3d".
        mChallengeData = mChallengeData.replace(" ", "");
        mChallengeData = mChallengeData.replace("<", "");
        mChallengeData = mChallengeData.replace(">", "");

        // The header is a fixed four bytes, unlike the config command, which builds its header
        // from the payload length.
        mCommandLengthBytes = KSAllegionTouringHelper.hexStringToByteArray("80000203");

        String authenticationResponse = null;
        try {
            authenticationResponse = KSAllegionTouringHelper.encryptAuthData(mChallengeData, KSAllegionTouringDataModel.getInstance().getTempKey(), 16);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
            mPrepareFailed = true;
            onReaderConfigureError(3, R.string.error_touring_authentication_failure);
            return;
        }

        KSLogger.i(null, TAG, "Security Token to be picked up with Retry Logic : " + mIsRetry);

        String securityToken = KSAllegionTouringHelper.getAccessSecurityToken(KSAllegionTouringDataModel.getInstance().getAllegionSecurityTokenDataList(), mIsRetry);

        KSLogger.d(null, TAG, "Security Token available : " + (securityToken != null));

        if (securityToken != null) {
            // The hex parts are joined in the order DUID, encrypted response, token, then
            // lower-cased and turned into bytes.
            String authenticationHex = KSAllegionTouringDataModel.getInstance().getDuid() + authenticationResponse + securityToken;
            KSLogger.d(null, TAG, "Authentication Response Hex length - " + authenticationHex.length());
            mDataBytes = KSAllegionTouringHelper.hexStringToByteArray(authenticationHex.toLowerCase());
            // The CRC is computed over a length of 128 rather than mDataBytes.length. The result
            // is masked to unsigned and its bytes swapped: 0x1A2B becomes "1A2B", then "2B1A", and
            // is sent as 0x2B 0x1A.
            short crc = KSAllegionTouringHelper.generateCrc16(mDataBytes, 128);
            String crcHexString = String.format("%04X", crc & 0xffff);
            String part1CrcHex = crcHexString.substring(0, 2);
            String part2CrcHex = crcHexString.substring(2, 4);
            String crcBytesString = part2CrcHex + part1CrcHex;
            mCRCBytes = KSAllegionTouringHelper.hexStringToByteArray(crcBytesString);
            KSLogger.i(null, TAG, mCommandName + " : Prepare Data End");
        } else {
            KSLogger.i(null, TAG, "Authentication Error : Valid Security Token Not Available");
            mPrepareFailed = true;
            onReaderConfigureError(3, R.string.error_touring_authentication_failure);
        }
    }

    @Override
    public void writeData() {
        BluetoothGattCharacteristic rxDataCharacteristic = KSAllegionTouringDataModel.getInstance().getDataService().getCharacteristic(KSAllegionTouringDataModel.UUID_RX_DATA_CHARACTERISTIC);
        int writeIterator = 0;
        // The whole payload is written as one characteristic value. A successful write sets
        // writeIterator to the payload length, so the loop ends only if that length is above 120,
        // as with a 128-byte payload.
        while (writeIterator <= 120) {
            int retryCounter = 0;
            boolean response;
            do {
                // Waits 200 ms before every attempt, the first one included.
                sleepCurrentThread(200);
                KSLogger.i(null, TAG, mCommandName + " : Start RxData Writing & Retry Counter - " + retryCounter);
                rxDataCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                rxDataCharacteristic.setValue(mDataBytes);
                mCharacteristicWriteConfirmation = false;
                response = KSAllegionTouringDataModel.getInstance().getBluetoothGatt().writeCharacteristic(rxDataCharacteristic);

                if(response) {
                    KSLogger.i(null, TAG, mCommandName + " : RxData Writing response");
                    KSLogger.d(null, TAG, mCommandName + " : RxData Writing response - " + response);
                    waitForCharacteristicWriteConfirmation();
                    writeIterator = mDataBytes.length;
                }
                else {
                    retryCounter++;
                    // After six failed attempts the loop stops; the exception below is caught in
                    // execute and reported as error 2.
                    if(retryCounter == 6) {
                        break;
                    }
                }
            } while(!response);
            if(retryCounter > 0) {
                KSLogger.i(null, TAG, mCommandName + " : RxData Written failed - " + retryCounter);
            }
            if (!response) {
                throw new IllegalStateException(mCommandName + " : RxData Writing failed");
            }
        }
        KSLogger.i(null, TAG, mCommandName + " : RxData Written");
    }

    @Override
    public synchronized void execute() {
        // If the session has already been cleared, this post is dropped and nothing is sent.
        KSAllegionTouringManager.getInstance().postRunnableOnBackgroundHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    KSLogger.i(null, TAG, mCommandName + " : Started...");
                    prepareData();
                    if (mPrepareFailed) {
                        return;
                    }
                    writeCommandLength();
                    writeData();
                    writeCRC();
                    KSLogger.i(null, TAG, mCommandName + " : End Now...");
                    updateCommandProgress();
                } catch (Exception e) {
                    KSLogger.exception(null, TAG, e);
                    onReaderConfigureError(2, R.string.error_touring_ble_data_write);
                }
            }
        });
    }
}
