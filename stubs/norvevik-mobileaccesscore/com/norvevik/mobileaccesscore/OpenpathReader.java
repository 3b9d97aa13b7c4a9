// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** A BLE reader seen in range. */
public class OpenpathReader {
    public int id;
    public String name;
    public long distance;

    public OpenpathReader(int id, long distance) {
        this.id = id;
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }
}
