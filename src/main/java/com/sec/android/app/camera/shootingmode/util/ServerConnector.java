/*
 * Keeps one shared Volley request queue behind a lazily created singleton; callers get the
 * instance with any Context and pass requests to add, which puts them on that one queue.
 */
package com.sec.android.app.camera.shootingmode.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ServerConnector {

    private static final String TAG = "ServerConnector";

    private final RequestQueue mRequestQueue;

    private static volatile ServerConnector mInstance;

    private ServerConnector(final Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static ServerConnector getInstance(final Context context) {
        Log.v(TAG, "ServerConnector - getInstance");
        // The class lock makes sure only one instance is ever built even when threads race; the
        // context passed on any later call is ignored, since the instance already exists.
        synchronized (ServerConnector.class) {
            if (mInstance == null) {
                mInstance = new ServerConnector(context);
            }
        }
        return mInstance;
    }

    public <T> Request add(final Request<T> req) {
        return mRequestQueue.add(req);
    }

}
