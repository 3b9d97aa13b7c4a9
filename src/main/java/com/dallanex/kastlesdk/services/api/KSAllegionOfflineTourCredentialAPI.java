/*
 * Looks up stored touring credentials for a single reader and hands them to a callback on the main
 * thread. execute first checks the saved security token and the user. If either check fails, it
 * reports an error right away; otherwise a new background thread reads the database row for
 * mReaderId. Both paths end in sendResponse, which posts to the main looper, so
 * mCallback.onResponse runs on the main thread with either a one-element credential list or an
 * error and null data.
 */
package com.dallanex.kastlesdk.services.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData;

import java.util.ArrayList;
import java.util.List;

public class KSAllegionOfflineTourCredentialAPI {

    private static final String TAG = KSAllegionOfflineTourCredentialAPI.class.getCanonicalName();
    private int mReaderId;
    private KSServiceCallback mCallback;

    /**
     * readerId selects which stored touring row the lookup returns; each execute call leads to one
     * callback response.
     */
    public KSAllegionOfflineTourCredentialAPI(KSServiceCallback ksServiceCallback, int readerId) {
        this.mReaderId = readerId;
        this.mCallback = ksServiceCallback;
    }

    public void execute() {
        String mSecurityToken = Utils.getSecurityTokenFromPreference();
        // An empty stored token or a failed user check ends the call with code 9003 and no
        // database access; that error is still delivered through the main-thread post.
        if (mSecurityToken.equals("") || !KSBLEUtil.isValidUser()) {
            KSError error = new KSError();
            error.setCode(9003);
            error.setDescription("Authentication failed.");
            sendResponse(null, error);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadDataFromDatabase();
                }
            }).start();
        }
    }

    /**
     * Runs on the worker thread started by execute, keeping the query off the caller's thread. The
     * database is closed only after the response runnable has been posted.
     */
    private void loadDataFromDatabase() {
        KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
        KSAllegionCredentialData data = KSDatabaseUtil.getAllegionTouringDataByReaderId(database, mReaderId);
        KSLogger.d(null, TAG, "data fetched from database: " + new Gson().toJson(data));
        sendResponse(data, null);
        database.close();
    }

    private void sendResponse(KSAllegionCredentialData data, KSError error) {
        // A Handler bound to the main looper lets callers update UI from the callback whichever
        // thread produced the result.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                KSAllegionTourCredentialResponse response = new KSAllegionTourCredentialResponse();
                KSAllegionTourCredentialsData credentialsData = new KSAllegionTourCredentialsData();
                List<KSAllegionCredentialData> credentialDataList = new ArrayList<>();
                credentialDataList.add(data);
                credentialsData.setCredentialData(credentialDataList);
                response.setData(credentialsData);
                // The success data is built first and then replaced with null when an error is
                // present, so an error response carries no credential list.
                if (error != null) {
                    response.setError(error);
                    response.setData(null);
                }
                mCallback.onResponse(response);
            }
        });
    }
}
