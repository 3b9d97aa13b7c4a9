// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

public final class Utils {
    private Utils() {
    }

    public static String getSecurityTokenFromPreference() {
        return KSAppPreference.preferences().getString(KSAppPreference.KEY_SECURITY_TOKEN, "");
    }

    public static boolean isNetworkAvailable() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 9000 no network, 9002 server error, 9003 no security token. */
    public static KSError prepareError(int code) {
        switch (code) {
            case 9000:
                return new KSError(code, "No network connection");
            case 9003:
                return new KSError(code, "No security token");
            default:
                return new KSError(code, "The server could not complete the request");
        }
    }

    public static KSError prepareError(int code, String description) {
        return new KSError(code, description);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
