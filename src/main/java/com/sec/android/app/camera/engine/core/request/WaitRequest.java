/*
 * A plain delay: execute does nothing, the request always reports blocking, and its timeout is the
 * duration given to the constructor. It is accepted in every engine and capture state.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class WaitRequest extends Request {

	/**
	 * Returned unchanged as the blocking timeout. This class makes no range check, so zero or
	 * negative values pass straight through.
	 */
	private final int mWaitDurationInMs;

	public WaitRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id, int waitTimeInMs) {
		super(makerProvider, engine, id);
		mWaitDurationInMs = waitTimeInMs;
	}

	@Override
	public void execute() {
	}

	@Override
	public boolean isSupportedState(Engine.State currentState) {
		return true;
	}

	@Override
	public boolean isBlockingRequest() {
		return true;
	}

	@Override
	public int getBlockingRequestTimeOut() {
		return mWaitDurationInMs;
	}

	@Override
	public boolean isSupportedCaptureState(Engine.CaptureState currentState) {
		return true;
	}
}
