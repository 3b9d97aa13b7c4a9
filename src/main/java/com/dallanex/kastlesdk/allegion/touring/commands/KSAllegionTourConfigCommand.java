/*
 * Builds and sends the reader configuration command. A JSON config record, holding the reader name
 * as lockId and the phone's current time, is encrypted with the session temp key. The command gets
 * a 20-byte header that starts with the encrypted length, and a byte-swapped CRC-16. writeData
 * sends the encrypted payload through the RX characteristic in fixed 20-byte chunks and retries
 * each chunk on failure. execute runs the full sequence on the manager's background thread and
 * turns any exception into error 2.
 */
package com.dallanex.kastlesdk.allegion.touring.commands;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringDataModel;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringHelper;
import com.dallanex.kastlesdk.allegion.touring.KSAllegionTouringManager;
import com.dallanex.kastlesdk.logging.KSLogger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KSAllegionTourConfigCommand extends KSAllegionTourWriteCommand {

    private static final String TAG = KSAllegionTourConfigCommand.class.getName();

    public KSAllegionTourConfigCommand() {
        super("COMMAND CONFIG");
    }

    @Override
    public void prepareData() {
        KSLogger.i(null, TAG, mCommandName + " : Prepare Data Start");
        String lockId = KSAllegionTouringDataModel.getInstance().getReaderName();
        // rtcTime is the device's local time as 17 digits. lockId is inserted without quotes, so
        // the record is valid JSON only when the reader name is numeric text.
        String recordBytes = "{\"config\":{\"bleCredRng\":\"long\",\"bleCredEn\":\"T\",\"blePerf\":\"max\", \"relock\": 5,\"dstEnable\": 1,\"dstStart\": \"3022\",\"dstEnd\": \"B012\",\"bprEn\": \"T\",\"rtcTime\": \"" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "\",\"jagSectors\": 4,\"lockId\": " + lockId + ",\"groupIds\": [9999]}}";
        KSLogger.i(null, TAG, "Config Record : " + recordBytes);
        byte[] recordDataBytes = null;
        try {
            // The UTF-8 bytes feed only the hex log line below; encryption is given the record
            // string itself.
            recordDataBytes = recordBytes.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            KSLogger.exception(null, TAG, e);
        }
        String hexString = KSAllegionTouringHelper.bytesToHexString(recordDataBytes);
        KSLogger.d(null, TAG, "Hex String : " + hexString + " and length is : " + hexString.length());
        String encryptedRecord = null;
        try {
            // If encryption throws, encryptedRecord stays null, and the next line throws
            // NullPointerException, which execute reports as error 2.
            encryptedRecord = KSAllegionTouringHelper.encryptData(recordBytes, KSAllegionTouringDataModel.getInstance().getTempKey());
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        KSLogger.i(null, TAG, "Length of encrypted config record is " + encryptedRecord.length());

        mDataBytes = KSAllegionTouringHelper.hexStringToByteArray(encryptedRecord.toLowerCase());
        KSLogger.i(null, TAG, "Length of encrypted config record bytes is " + mDataBytes.length);

        // In the 20-byte header, the first two bytes come from the length conversion, bytes 2 and
        // 3 are fixed at 2 and 4, and the last 16 stay zero.
        mCommandLengthBytes = new byte[20];
        byte[] encryptedRecordLengthBytes = KSAllegionTouringHelper.convertIntegerToByteArray(mDataBytes.length);

        System.arraycopy(encryptedRecordLengthBytes, 0, mCommandLengthBytes, 0, 2);
        mCommandLengthBytes[2] = 2;
        mCommandLengthBytes[3] = 4;

        // Unlike the authentication command, the CRC covers the full payload. Its two bytes are
        // swapped, so 0x1A2B is sent as 0x2B 0x1A.
        short crc = KSAllegionTouringHelper.generateCrc16(mDataBytes, mDataBytes.length);
        String crcHexString = String.format("%04X", crc & 0xffff);
        String part1CrcHex = crcHexString.substring(0, 2);
        String part2CrcHex = crcHexString.substring(2, 4);
        String crcBytesString = part2CrcHex + part1CrcHex;
        mCRCBytes = KSAllegionTouringHelper.hexStringToByteArray(crcBytesString);

        KSLogger.i(null, TAG, mCommandName + " : Prepare Data End");
    }

    @Override
    public void writeData() {
        KSLogger.i(null, TAG, mCommandName + " : Start RxData Writing");
        BluetoothGattCharacteristic rxDataCharacteristic = KSAllegionTouringDataModel.getInstance().getDataService().getCharacteristic(KSAllegionTouringDataModel.UUID_RX_DATA_CHARACTERISTIC);
        int writeIterator = 0;
        int srcIterator = 0;
        int reTryCounter = 0;
        boolean response;
        // Data is sent in chunks of 20 bytes
        while (writeIterator < mDataBytes.length) {
            srcIterator++;
            // The chunk buffer is always 20 bytes, so a short last chunk goes out padded with
            // zeros. A 45-byte payload is sent as 20, 20 and 5 data bytes plus 15 zeros.
            byte[] destBytes = new byte[20];
            int lengthToWrite;
            if (mDataBytes.length > writeIterator + 20) {
                lengthToWrite = 20;
            } else {
                lengthToWrite = mDataBytes.length - writeIterator;
            }
            System.arraycopy(mDataBytes, writeIterator, destBytes, 0, lengthToWrite);
            // There is no pause between attempts. On a chunk's sixth failed attempt, the exception
            // ends the whole write.
            do {
                rxDataCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                rxDataCharacteristic.setValue(destBytes);
                KSLogger.i(null, TAG, "Data Writing : " + writeIterator + " Destination Bytes - " + destBytes.length + " Counter : " + srcIterator + " Data Bytes: " + mDataBytes.length + " Writing Length : " + lengthToWrite);
                response = KSAllegionTouringDataModel.getInstance().getBluetoothGatt().writeCharacteristic(rxDataCharacteristic);
                if(response) {
                    KSLogger.i(null, TAG, mCommandName + " : RxData Writing response");
                    KSLogger.d(null, TAG, mCommandName + " : RxData Writing response - " + response);
                    // The code waits for confirmation of this chunk before moving to the next one.
                    mCharacteristicWriteConfirmation = false;
                    waitForCharacteristicWriteConfirmation();
                }
                else {
                    reTryCounter++;
                    if(reTryCounter == 6) {
                        throw new IllegalStateException(mCommandName + " : RxData chunk " + srcIterator + " write failed");
                    }
                }
            } while (!response);
            if(reTryCounter > 0) {
                KSLogger.i(null, TAG, mCommandName + " : RxData Written failed - " + reTryCounter);
                // The counter is reset so that each chunk gets its own six attempts.
                reTryCounter = 0;
            }
            // The index moves on by 20 even after a partial last chunk, which pushes it past the
            // length and ends the loop.
            writeIterator = writeIterator + 20;
        }
        KSLogger.i(null, TAG, mCommandName + " : RxData Written");
    }

    @Override
    public void execute() {
        // There is no prepare-failure check here: an exception from any step, a missing encryption
        // result included, is reported as error 2.
        KSAllegionTouringManager.getInstance().postRunnableOnBackgroundHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    KSLogger.i(null, TAG, mCommandName + " : Started...");
                    prepareData();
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
