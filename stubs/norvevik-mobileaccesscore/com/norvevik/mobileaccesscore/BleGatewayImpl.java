// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.res.Resources;

public class BleGatewayImpl implements BleGateway {
    @Override
    public boolean hasResource(Resources resources, String packageName, String type, String name) {
        return resources.getIdentifier(name, type, packageName) != 0;
    }
}
