/*
 * Base class for engine requests run as a Runnable. run skips a discarded request and otherwise
 * logs around execute. Subclasses say which engine and capture states they accept, and may record
 * a next state or capture state for the engine to read. The defaults are non-blocking,
 * interruptible, a 10 * 1000 timeout and null initial states. Two requests are equal when they
 * hold the same RequestId.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

abstract class Request implements Runnable {
    protected static final String TAG = "Request";
    static final int BLOCKING_REQUEST_TIME_OUT = 10 * 1000;

    protected CameraHolder mCameraHolder;
    protected MakerHolder mMakerHolder;
    protected InternalEngine mEngine;

    private RequestId mRequestId;
    /**
     * Checked only at the start of run. Setting it during execute does not stop the code already
     * running.
     */
    private boolean mDiscarded = false;
    /**
     * Null means the request asks for no state change.
     */
    private Engine.State mNextState = null;
    private Engine.CaptureState mNextCaptureState = null;

    // Constructor
    public Request(@NonNull MakerHolder makerHolder, @NonNull InternalEngine engine, @NonNull RequestId requestId) {
        mMakerHolder = makerHolder;
        mEngine = engine;
        mRequestId = requestId;
    }

    // Constructor
    public Request(@NonNull CameraHolder cameraHolder, @NonNull MakerHolder makerHolder,
                   @NonNull InternalEngine engine, @NonNull RequestId requestId) {
        this(makerHolder, engine, requestId);
        mCameraHolder = cameraHolder;
    }

    public final void discard() {
        mDiscarded = true;
    }

    abstract public void execute();

    public int getBlockingRequestTimeOut() {
        return BLOCKING_REQUEST_TIME_OUT;
    }

    @Nullable
    public Engine.CaptureState getInitialCaptureState() {
        return null;
    }

    @Nullable
    public Engine.State getInitialState() {
        return null;
    }

    @Nullable
    public final Engine.CaptureState getNextCaptureState() {
        return mNextCaptureState;
    }

    @Nullable
    public final Engine.State getNextState() {
        return mNextState;
    }

    public final RequestId getRequestId() {
        return mRequestId;
    }

    public boolean isBlockingRequest() {
        return false;
    }

    public boolean isDiscarded() {
        return mDiscarded;
    }

    public boolean isInterruptibleRequest() {
        return true;
    }

    abstract public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState);

    abstract public boolean isSupportedState(@NonNull Engine.State cameraState);

    public void onInterrupt() {
    }

    public void onTimeout() {
    }

    @Override
    public void run() {
        // A request discarded before it runs never calls execute and logs nothing.
        if (mDiscarded) {
            return;
        }

        Log.i(TAG, getClass().getSimpleName() + " - Start");
        execute();
        Log.i(TAG, getClass().getSimpleName() + " - End");
    }

    public final void setNextCaptureState(@Nullable Engine.CaptureState nextCaptureState) {
        mNextCaptureState = nextCaptureState;
    }

    public final void setNextState(@Nullable Engine.State nextState) {
        mNextState = nextState;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // RequestId is compared with !=, so the two ids must be the same instance. hashCode uses
        // its id, which keeps equal requests in the same bucket.
        if (!(obj instanceof Request) || (mRequestId != ((Request) obj).getRequestId())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return mRequestId.getId();
    }
}
