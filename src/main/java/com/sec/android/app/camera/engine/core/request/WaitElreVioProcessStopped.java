/*
 * Reports itself as blocking with a 3000 ms timeout, while execute does no work. It is accepted in
 * every engine state except SHUTDOWN and in every capture state. It overrides no timeout or
 * interrupt handler.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class WaitElreVioProcessStopped extends Request {
	public WaitElreVioProcessStopped(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
		super(makerProvider, engine, id);
	}

	@Override
	public void execute() {
	}

	@Override
	public boolean isSupportedState(Engine.State currentState) {
		// equals is called on the constant, so a null currentState counts as supported instead of
		// throwing.
		return !Engine.State.SHUTDOWN.equals(currentState);
	}

	@Override
	public boolean isSupportedCaptureState(Engine.CaptureState currentState) {
		return true;
	}

	@Override
	public boolean isBlockingRequest() {
		return true;
	}

	@Override
	public int getBlockingRequestTimeOut() {
		return 3000;
	}
}
