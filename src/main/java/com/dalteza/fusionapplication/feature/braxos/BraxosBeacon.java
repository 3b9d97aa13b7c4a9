package com.dalteza.fusionapplication.feature.braxos;

import java.util.Date;
import java.util.Locale;

/**
 * A LiftOff elevator beacon as last ranged. Its major and minor carry the rolling code (hmac) the
 * cloud checks; the battery level is the high byte of the major. Distances (accuracy) are metres.
 */
public class BraxosBeacon {

    // A beacon not seen for this long counts as expired
    private static final long EXPIRY_MS = 10000L;
    // Weight of the newest distance in the smoothed one
    private static final double SMOOTHING = 0.5;
    // Updates out of range after which an entry counts as invalid
    private static final int MAX_UNKNOWN = 5;

    private int major;
    private int minor;
    private String uuid;
    private long pinThreshold;
    private int rssi;
    private Date timestamp;
    private Date entered;
    private double accuracy = -1;
    private double smoothedAccuracy = -1;
    private int unknownCntr;

    public void setMajorMinor(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setPinThreshold(long pinThreshold) {
        this.pinThreshold = pinThreshold;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setEntered(Date entered) {
        this.entered = entered;
    }

    public Date getEntered() {
        return entered;
    }

    /** Sets the latest distance, smooths it, and counts updates that fall out of range. */
    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
        smoothedAccuracy = smoothedAccuracy < 0 ? accuracy
                : SMOOTHING * accuracy + (1 - SMOOTHING) * smoothedAccuracy;
        unknownCntr = getInRange() ? 0 : unknownCntr + 1;
    }

    public double getAccuracy() {
        return accuracy;
    }

    /** Closeness from the smoothed distance: the nearest beacon has the highest value. */
    public double getFilteredAccuracy() {
        return smoothedAccuracy < 0 ? 0 : 1 / (1 + smoothedAccuracy);
    }

    public int getUnknownCntr() {
        return unknownCntr;
    }

    public boolean getInRange() {
        return accuracy >= 0 && accuracy <= pinThreshold;
    }

    public boolean getExpired() {
        return timestamp == null || System.currentTimeMillis() - timestamp.getTime() > EXPIRY_MS;
    }

    public boolean getInvalid() {
        return uuid == null || unknownCntr >= MAX_UNKNOWN;
    }

    public String getHmac() {
        return String.format(Locale.ROOT, "%04x%04x", major & 0xffff, minor & 0xffff);
    }

    public String getBattery() {
        return String.valueOf((major >> 8) & 0xff);
    }
}
