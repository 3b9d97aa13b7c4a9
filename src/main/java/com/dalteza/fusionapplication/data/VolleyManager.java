/*
 * Keeps one lazily created manager whose Volley request queue runs over an OkHttp stack with a
 * CrashlyticsInterceptor followed by the debug interceptors. Requests are tagged on the way in so
 * they can be cancelled by tag later, and resetRequestQueue stops the current queue and builds a
 * fresh one.
 */
package com.dalteza.fusionapplication.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalteza.fusionapplication.common.base.ContextWrapper;
import com.dalteza.fusionapplication.utility.DebugTools;

import java.util.ArrayList;

// Singleton holding the shared request queue
public class VolleyManager {

    /**
     * The application context from ContextWrapper, used when the queue is built.
     */
    private final Context mContext;
    private RequestQueue mRequestQueue;

    private static VolleyManager instance;
    public static final String TAG = "VolleyManager";

    public static synchronized VolleyManager getSharedInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    private VolleyManager() {
        mContext = ContextWrapper.getInstance().getAppContext();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            ArrayList interceptors = new ArrayList<>();
            interceptors.add(new CrashlyticsInterceptor());
            interceptors.addAll(DebugTools.getDebugInterceptors(mContext));
            VolleyOkHttpStack httpStack = new VolleyOkHttpStack(interceptors);
            mRequestQueue = Volley.newRequestQueue(mContext, httpStack);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so untagged requests can still be cancelled
        // together.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // There is nothing to cancel if the queue was never built.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void resetRequestQueue() {
        // Expects a queue to exist already, built by an earlier getRequestQueue or
        // addToRequestQueue call.
        mRequestQueue.stop();
        mRequestQueue = null;
        getRequestQueue();
    }

}
