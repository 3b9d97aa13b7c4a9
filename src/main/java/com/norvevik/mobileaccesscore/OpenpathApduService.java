/*
 * Answers NFC reader commands through host card emulation in three stages. An exact select command
 * gets the success bytes. A command starting with 0x01 is a handshake: it finds the stored user
 * whose environment and reader list match the reader, builds an ApduSession from that user's NFC
 * credential, and replies with the mobile id and opal. Any other command goes to the current
 * session. The session field carries state between calls, and each successful handshake replaces
 * it. Anything unmatched gets FAILURE_RESPONSE.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class OpenpathApduService extends HostApduService {

    /**
     * Stays null until a handshake succeeds, so until then other commands get FAILURE_RESPONSE.
     */
    private ApduSession session;

    private final static byte[] SELECT_AID_COMMAND = {0x00, (byte)0xA4, 0x04, 0x00, 0x07, (byte)0xF0, (byte)0xAB, (byte)0xCD, (byte)0xEF, 0x00, 0x00, 0x00, 0x00};
    private final static byte[] SUCCESS_RESPONSE = {(byte) 0x90, (byte) 0x00};
    private final static byte[] FAILURE_RESPONSE = {(byte) 0xFF};

    public OpenpathApduService () {
        OpenpathLogging.v("apdu service started");
    }
    /**
     * Reads two hex characters per byte, and a trailing odd character is ignored; for example,
     * "0aff" gives {0x0A, (byte)0xFF}. A non-hex pair throws NumberFormatException.
     */
    private byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // Arrays.equals needs the same length and content, so a select with any extra trailing
        // byte is not handled here.
        if (Arrays.equals(SELECT_AID_COMMAND, commandApdu)) {
            return SUCCESS_RESPONSE;
        } else if (commandApdu.length > 0 && commandApdu[0] == 0x01) {
            // The handshake needs bytes 0 to 5: the command byte, four reader id bytes and the
            // environment byte.
            if (commandApdu.length < 6) {
                return FAILURE_RESPONSE;
            }
            // reader id is sent little-endian in bytes 1..4, environment code in byte 5
            int readerId = ((commandApdu[4] & 0xff) << 24) | ((commandApdu[3] & 0xff) << 16) | ((commandApdu[2] & 0xff) << 8) | (commandApdu[1] & 0xff);
            // Only 'p', matched with env "prod", and 'd', matched with env "dev", can select a
            // user; any other value never matches.
            char environment = (char)commandApdu[5];
            OpenpathLogging.v("nfc received mobile handshake request from reader " + readerId + " in env " + environment);
            try {
                SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE);
                // "userOpals" is a comma-separated list, and each entry has its own preferences
                // file named preferencesName + "-" + opal. Empty entries, including the single ""
                // produced by the default, are skipped.
                String userOpals = prefs.getString("userOpals", "");
                for (String userOpal : userOpals.split(",")) {
                    if (!userOpal.isEmpty()) {
                        prefs = getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + userOpal, Context.MODE_PRIVATE);
                        // Defaults to -1 when the user file has no mobile id.
                        int mobileId = prefs.getInt("mobileId", -1);
                        String env = prefs.getString("env", "");
                        String readerIdsStr = prefs.getString("readerIds", "");
                        OpenpathLogging.v("nfc env " + env + " user opal " + userOpal + " reader ids " + readerIdsStr);
                        if ((env.equals("prod") && environment == 'p') || (env.equals("dev") && environment == 'd')) {
                            CloudRequestManager requestMgr = null;
                            for (String readerIdStr : readerIdsStr.split(",")) {
                                // "readerIds" holds comma-separated decimal ids. The first match,
                                // taken in the order of userOpals and then readerIds, returns at
                                // once.
                                if (!readerIdStr.isEmpty() && Integer.parseInt(readerIdStr) == readerId) {
                                    String opal = userOpal + ":mobile:" + mobileId;
                                    requestMgr = new CloudRequestManager(this);
                                    MobileNfcCredential credential = requestMgr.getNfcCredential(userOpal);
                                    session = new ApduSession();
                                    // appId is parsed as hex, and the read key and file data are
                                    // hex-decoded into bytes before the session is configured.
                                    session.configure(Integer.parseInt(credential.appId, 16), hexToBytes(credential.appReadKey), credential.fileNumber, hexToBytes(credential.fileData));
                                    OpenpathLogging.v("nfc sending mobile handshake response with opal " + opal);
                                    // response: 0x00 0x04, mobile id (big-endian), opal length, opal bytes
                                    byte[] payload = opal.getBytes();
                                    // Seven header bytes come before the opal. Example: mobileId
                                    // 258 and opal "u1:mobile:258" (13 bytes) give 00 04 00 00 01
                                    // 02 0D and then the opal, 20 bytes in all. The length byte
                                    // keeps only the low 8 bits.
                                    byte[] response = new byte[payload.length + 7];
                                    response[0] = 0;
                                    response[1] = 4;
                                    response[2] = (byte) (mobileId >> 24);
                                    response[3] = (byte) (mobileId >> 16);
                                    response[4] = (byte) (mobileId >> 8);
                                    response[5] = (byte) mobileId;
                                    response[6] = (byte) payload.length;
                                    System.arraycopy(payload, 0, response, 7, payload.length);
                                    return response;
                                }
                            }
                        }
                    }
                }
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException |
                     NoSuchAlgorithmException | NoSuchProviderException | CertificateException |
                     UnrecoverableKeyException | IllegalBlockSizeException | BadPaddingException |
                     NoSuchPaddingException | IOException e) {
                // A credential load or session setup error is logged, and processing falls through
                // to FAILURE_RESPONSE.
                OpenpathLogging.e("failed to load nfc data for nfc service", e);
            }
        } else if (session != null) {
            // A null reply from the session is also turned into FAILURE_RESPONSE.
            byte[] reply = session.processCommand(commandApdu);
            if (reply != null) {
                return reply;
            }
        }
        return FAILURE_RESPONSE;
    }
    /**
     * Deactivation leaves the session in place, so a later non-handshake command still reaches it
     * until a new handshake replaces it.
     */
    @Override
    public void onDeactivated (int reason) {

    }

}
