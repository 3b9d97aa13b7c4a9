// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.res.Resources;

/** Resource look-ups for the service ({@link BleGatewayImpl}). */
public interface BleGateway {
    boolean hasResource(Resources resources, String packageName, String type, String name);
}
