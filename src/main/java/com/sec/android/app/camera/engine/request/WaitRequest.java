/*
 * Does no work of its own. It is accepted in every engine and capture state, always reports itself
 * as blocking, and uses the caller-supplied duration in milliseconds as its blocking timeout.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitRequest extends Request {
    /**
     * Returned unchanged as the blocking timeout.
     */
    private int mWaitDurationInMs;

    public WaitRequest(MakerHolder holder, InternalEngine engine, RequestId id, int waitDurationInMs) {
        super(holder, engine, id);
        mWaitDurationInMs = waitDurationInMs;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return true;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public void execute() {
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return mWaitDurationInMs;
    }
}
