// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Whether the Allegion part can be used: it follows the ALLEGION feature. */
public class AllegionSupport {
    public boolean isReady() {
        return Feature.ALLEGION.isEnabled();
    }
}
