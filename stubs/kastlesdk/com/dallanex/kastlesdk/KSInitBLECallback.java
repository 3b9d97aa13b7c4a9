// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.permission.KSPermission;

import java.util.List;

public interface KSInitBLECallback {
    void onInitSuccess();

    void onInitFailure(int errorCode, String message);

    void onInitFailure(int errorCode, String message, List<KSPermission> permissionList);
}
