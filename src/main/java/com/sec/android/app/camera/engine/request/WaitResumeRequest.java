/*
 * Works like a plain wait request but with a fixed 350 ms blocking timeout. It is accepted in any
 * state, execute and onTimeout do nothing, and only an interrupt changes state, requesting
 * SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitResumeRequest extends Request {
    /**
     * Blocking timeout in milliseconds, read by getBlockingRequestTimeOut.
     */
    public static final int DELAY_TIME = 350;

    public WaitResumeRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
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
        return WaitResumeRequest.DELAY_TIME;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {

    }
}
