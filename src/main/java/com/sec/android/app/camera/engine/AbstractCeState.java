/*
 * Base for engine states: each holds a numeric state id plus the engine and request queue it
 * shares with other states, and subclasses decide how to handle and cancel requests and how to
 * react to messages.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;

public abstract class AbstractCeState {
    protected static final String TAG = "AbstractCeState";

    public static final int CE_STATE_IDLE           = 0;
    public static final int CE_STATE_INITIALIZING   = 1;
    public static final int CE_STATE_INITIALIZED    = 2;
    public static final int CE_STATE_STARTING_PREVIEW = 3;
    public static final int CE_STATE_PREVIEWING     = 4;
    public static final int CE_STATE_RECORDING      = 5;
    public static final int CE_STATE_SHUTDOWN       = 6;
    /**
     * Equals CE_STATE_SHUTDOWN, so it marks the last defined state id rather than adding a new
     * one.
     */
    public static final int CE_STATE_END_OF_DEF     = 6;

    private int mId;
    private CommonEngine mCommonEngine;
    private CeRequestQueue mRequestQueue;

    /**
     * The references are stored as given; nothing here checks them for null.
     */
    public AbstractCeState(final CommonEngine commonEngine, final CeRequestQueue requestQueue, final int id) {
        mCommonEngine = commonEngine;
        mRequestQueue = requestQueue;
        mId           = id;
    }

    public abstract boolean handleRequest(final CeRequest ceRequest);
    public abstract void handleMessage(final Message msg);
    public abstract void cancelRequest(final CeRequest ceRequest);

    public int getId() {
        return mId;
    }

    protected CeRequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    protected CommonEngine getCommonEngine() {
        return mCommonEngine;
    }
}
