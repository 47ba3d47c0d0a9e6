/*
 * execute checks once whether the preview surface exists, and the request blocks for up to 10000
 * ms while it did not. A timeout sets SHUTDOWN and posts id 25, so handleCameraError(-21) runs on
 * the UI thread. An interrupt only sets SHUTDOWN. Unlike the extra-surface wait, this request also
 * accepts CONNECTED under the conditions shown below.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class WaitPreviewSurfaceRequest extends Request {

	/**
	 * Set only in execute and read, negated, by isBlockingRequest. It stays false when execute
	 * returns early.
	 */
	private boolean mIsSurfaceCreated = false;

	public WaitPreviewSurfaceRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
		super(makerProvider, engine, id);
	}

	@Override
	public void onTimeout() {
		setNextState(Engine.State.SHUTDOWN);
		mEngine.postToUiThread(new RequestDispatchTask(this, 25));
	}

	public static void runUiTask(WaitPreviewSurfaceRequest request) {
		request.handleTimeout();
	}

	private void handleTimeout() {
		mEngine.handleCameraError(-21);
	}

	@Override
	public void onInterrupt() {
		setNextState(Engine.State.SHUTDOWN);
	}

	@Override
	public void execute() {
		if (!mEngine.isRunning()) {
			Log.e("Request", "WaitPreviewSurfaceRequest : Engine is not running, return.");
			setNextState(Engine.State.SHUTDOWN);
			discard();
			return;
		}

		// The trace brackets only the surface query, so the early return above opens no trace
		// section.
		TraceWrapper.traceBegin("WaitPreviewSurfaceRequest");
		mIsSurfaceCreated = mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated();
		TraceWrapper.traceEnd();
	}

	@Override
	public boolean isSupportedState(Engine.State currentState) {

		// CONNECTED is accepted only when the engine both supports and needs adding a preview
		// surface. Otherwise only CONNECTING is accepted. Example: CONNECTED with support true but
		// need false goes to the else branch and returns false.
		if (currentState == Engine.State.CONNECTED && mEngine.isSupportAddPreviewSurface() && mEngine.isNeedToAddPreviewSurface()) {
			return true;
		} else {
			return (currentState == Engine.State.CONNECTING);
		}
	}

	@Override
	public boolean isBlockingRequest() {
		return !mIsSurfaceCreated;
	}

	@Override
	public int getBlockingRequestTimeOut() {
		return 10000;
	}

	@Override
	public boolean isSupportedCaptureState(Engine.CaptureState currentState) {
		// Allows SWITCHING_RECORD_FACING besides IDLE, while the extra-surface wait requires IDLE.
		return (currentState == Engine.CaptureState.IDLE ||
				currentState == Engine.CaptureState.SWITCHING_RECORD_FACING);
	}
}
