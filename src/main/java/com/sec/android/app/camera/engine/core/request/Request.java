/*
 * Base class for units of engine work that the request queue runs one at a time. Each subclass
 * implements execute and two predicates that say whether it may run in the engine's current state
 * and capture state. Before run, the queue checks those predicates and applies any initial states.
 * During execute, a subclass may record next states with setNextState and setNextCaptureState,
 * which the queue applies once the request ends. A discarded request skips execute. A blocking
 * request makes the queue hold its worker after execute until it is notified, interrupted or times
 * out.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

abstract class Request implements Runnable {
    protected static final String TAG = "Request";
    /**
     * Milliseconds. The queue uses this as the per-await wait for blocking requests and as the cap
     * on its stop-latch wait, so the value 10000 means 10 s.
     */
    static final int BLOCKING_REQUEST_TIME_OUT = 10000;
    /**
     * Each constructor sets only the managers it receives and leaves the rest null, so a subclass
     * must call a constructor that supplies every manager its execute uses.
     */
    protected InternalEngine mEngine;
    protected CameraDeviceManager mCameraDeviceManager;
    protected InternalCaptureManager mCaptureManager;
    protected InternalRecordingManager mRecordingManager;
    protected MakerProvider mMakerProvider;
    private final RequestId mRequestId;
    /**
     * Set only by discard and never cleared, so discarding cannot be undone.
     */
    private boolean mDiscarded = false;
    /**
     * Null means the queue leaves the engine state unchanged after this request.
     */
    private Engine.State mNextState = null;
    private Engine.CaptureState mNextCaptureState = null;

    public Request(MakerProvider makerProvider, InternalEngine engine, RequestId requestId) {
        mMakerProvider = makerProvider;
        mEngine = engine;
        mRequestId = requestId;
    }

    public Request(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager,
                   RequestId requestId) {
        this(makerProvider, engine, requestId);
        mCaptureManager = captureManager;
    }

    public Request(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recordingManager,
                   RequestId requestId) {
        this(makerProvider, engine, requestId);
        mRecordingManager = recordingManager;
    }

    public Request(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager,
                   InternalRecordingManager recordingManager, RequestId requestId) {
        this(makerProvider, engine, requestId);
        mCaptureManager = captureManager;
        mRecordingManager = recordingManager;
    }

    public Request(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine,
                   RequestId requestId) {
        this(makerProvider, engine, requestId);
        mCameraDeviceManager = cameraDeviceManager;
    }

    public Request(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine,
                   InternalCaptureManager captureManager, RequestId requestId) {
        this(cameraDeviceManager, makerProvider, engine, requestId);
        mCaptureManager = captureManager;
    }

    public abstract void execute();
    public final void discard() {
        // After this, run skips execute, and the queue skips the blocking wait and the onInterrupt
        // callback. Next states that were already set are still applied.
        mDiscarded = true;
    }

    @Override
    public boolean equals(Object otherRequest) {
        if (otherRequest == null) {
            return false;
        }

        if (otherRequest instanceof Request) {
            // Compares request ids by identity, so two separate Request objects with the same id
            // are equal. hashCode uses the same id's number to stay consistent.
            return mRequestId == ((Request) otherRequest).getRequestId();
        }
        return false;
    }

    public int getBlockingRequestTimeOut() {
        return BLOCKING_REQUEST_TIME_OUT;
    }

    /**
     * When this returns non-null, the queue applies the value in beforeExecute, before execute
     * runs.
     */
    public Engine.CaptureState getInitialCaptureState() {
        return null;
    }

    public Engine.State getInitialState() {
        return null;
    }

    /**
     * Get next capture state after this request is finished.
     * If it returns NULL, the capture state will NOT be changed.
     * @return The next capture state if you want to change. NULL otherwise.
     */
    public final Engine.CaptureState getNextCaptureState() {
        return mNextCaptureState;
    }

    /**
     * Get next engine state after this request is finished.
     * If it returns NULL, the engine state will NOT be changed.
     * @return The next state if you want to change. NULL otherwise.
     */
    public final Engine.State getNextState() {
        return mNextState;
    }

    public final RequestId getRequestId() {
        return mRequestId;
    }

    @Override
    public int hashCode() {
        return mRequestId.getId();
    }

    /**
     * Returning true makes the queue wait after execute until notify, an interruptible interrupt,
     * or getBlockingRequestTimeOut elapses.
     */
    public boolean isBlockingRequest() {
        return false;
    }

    public boolean isDiscarded() {
        return mDiscarded;
    }

    /**
     * Returning false means an interrupt only marks the request. The blocking wait goes on until
     * notify or timeout, and onInterrupt runs after that.
     */
    public boolean isInterruptibleRequest() {
        return true;
    }

    public abstract boolean isSupportedCaptureState(Engine.CaptureState captureState);

    public abstract boolean isSupportedState(Engine.State state);

    /**
     * The queue calls this after execute when the request was interrupted, or when its blocking
     * wait was broken by InterruptedException.
     */
    public void onInterrupt() {}

    /**
     * The queue calls this when a blocking wait passes the timeout with no signal, and then treats
     * the request as signaled.
     */
    public void onTimeout() {}

    @Override
    public void run() {
        // The queue's beforeExecute may have discarded this request for an unsupported state, in
        // which case nothing runs or is logged here.
        if (!mDiscarded) {
            Log.i(TAG, getClass().getSimpleName() + " - Start");
            execute();
            Log.i(TAG, getClass().getSimpleName() + " - End");
        }
    }

    public final void setNextCaptureState(Engine.CaptureState captureState) {
        mNextCaptureState = captureState;
    }

    public final void setNextState(Engine.State state) {
        mNextState = state;
    }
}
