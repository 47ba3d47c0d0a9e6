package com.sec.android.app.camera;

import android.os.Message;

/**
 * Base for CommonEngine states. Each holds the engine, the shared request queue and its own id.
 */
public abstract class AbstractCeState {

    public static final int CE_STATE_IDLE = 0;
    public static final int CE_STATE_INITIALIZING = 1;
    public static final int CE_STATE_INITIALIZED = 2;
    public static final int CE_STATE_STARTING_PREVIEW = 3;
    public static final int CE_STATE_PREVIEWING = 4;
    public static final int CE_STATE_RECORDING = 5;
    public static final int CE_STATE_SHUTDOWN = 6;
    /**
     * Equals the last state value, so valid states run 0..6.
     */
    public static final int CE_STATE_END_OF_DEF = 6;

    private CeRequestQueue mRequestQueue;
    private CommonEngine mCommonEngine;

    private int mId;

    protected static final String TAG = "AbstractCeState";

    public AbstractCeState(CommonEngine engine, CeRequestQueue queue, int id) {
        mCommonEngine = engine;
        mRequestQueue = queue;
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Request has been gotten from a queue. This state should
     * process or ignore request.
     * If request has been processed, handleRequest should return true.
     */
    public abstract boolean handleRequest(CeRequest req);

    /**
     * Request cancelled by its owner.
     */
    public abstract void cancelRequest(CeRequest req);

    public abstract void handleMessage(Message msg);

    protected CeRequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    protected CommonEngine getCommonEngine() {
        return mCommonEngine;
    }
}
