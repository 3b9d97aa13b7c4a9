// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.util.Arrays;

/**
 * A plain card session for the HCE service: it selects the configured application (0x5A + 3-byte
 * id, little-endian) and then serves the configured file to a read (0xBD + file number). No key
 * exchange is done here.
 */
public class ApduSession {
    private static final byte[] OK = {(byte) 0x91, 0x00};
    private static final byte[] APP_NOT_FOUND = {(byte) 0x91, (byte) 0xA0};
    private static final byte[] FILE_NOT_FOUND = {(byte) 0x91, (byte) 0xF0};
    private static final byte[] ILLEGAL_COMMAND = {(byte) 0x91, 0x1C};

    private int appId;
    private byte[] readKey;
    private int fileNumber;
    private byte[] fileData;
    private boolean selected;

    public void configure(int appId, byte[] readKey, int fileNumber, byte[] fileData) {
        this.appId = appId;
        this.readKey = readKey;
        this.fileNumber = fileNumber;
        this.fileData = fileData;
        this.selected = false;
    }

    public byte[] processCommand(byte[] command) {
        if (command == null || command.length == 0) return ILLEGAL_COMMAND;
        int ins = command[0] & 0xFF;
        if (ins == 0x5A && command.length >= 4) {
            int id = (command[1] & 0xFF) | (command[2] & 0xFF) << 8 | (command[3] & 0xFF) << 16;
            selected = id == appId;
            return selected ? OK : APP_NOT_FOUND;
        }
        if (ins == 0xBD && command.length >= 2) {
            if (!selected || (command[1] & 0xFF) != fileNumber || fileData == null) return FILE_NOT_FOUND;
            byte[] reply = Arrays.copyOf(fileData, fileData.length + 2);
            reply[fileData.length] = OK[0];
            reply[fileData.length + 1] = OK[1];
            return reply;
        }
        return ILLEGAL_COMMAND;
    }
}
