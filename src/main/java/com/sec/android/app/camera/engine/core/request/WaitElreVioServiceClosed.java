/*
 * execute tells the ElreVio session listener to wait for the service to close, and the request
 * then reports itself as blocking for up to 3000 ms. On timeout it posts task id 26 to the UI
 * thread. There, RequestDispatchTask's default case calls runUiTask, which enables system sound
 * and the camera audio restriction.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class WaitElreVioServiceClosed extends Request {
	public WaitElreVioServiceClosed(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
		super(makerProvider, engine, id);
	}

	@Override
	public void onTimeout() {
		// Id 26 has no case of its own in RequestDispatchTask and is handled by the default case,
		// so the audio calls run on the UI thread.
		mEngine.postToUiThread(new RequestDispatchTask(this, 26));
	}

	public static void runUiTask(WaitElreVioServiceClosed request) {
		request.handleServiceClosedTimeout();
	}

	private void handleServiceClosedTimeout() {
		mEngine.getCameraContext().getCameraAudioManager().enableSystemSound();
		mEngine.enableCameraAudioRestriction(true);
	}

	@Override
	public void execute() {
		mEngine.getElreVioSessionEventListener().onWaitElreVioServiceClosed();
	}

	@Override
	public boolean isSupportedState(Engine.State currentState) {
		// Null is accepted here, because equals is called on SHUTDOWN rather than on currentState.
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
