// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/** Location upload for an entry. There is no location cloud here: the last upload is kept. */
public class OzoneClient {
    public String lastEnvironment;
    public int lastAcuId;
    public ArrayList<Double> lastProximity;

    public void sendLocation(String environment, int acuId, ArrayList<Double> proximity, String apiToken) {
        if (apiToken == null) return;
        lastEnvironment = environment;
        lastAcuId = acuId;
        lastProximity = proximity;
    }
}
