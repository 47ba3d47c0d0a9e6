/*
 * Waits for the engine to report its last settings applied, blocking for up to 1000 ms. It is
 * accepted only in PREVIEWING with capture IDLE or RECORDING. isBlockingRequest asks the engine
 * afresh on every call, unlike the surface waits, which sample once in execute. A timeout posts id
 * 24 so that the apply-settings sequence id is cleared on the UI thread. An interrupt sets capture
 * IDLE and state SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

class WaitLastSettingsAppliedRequest extends Request {

	public WaitLastSettingsAppliedRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
		super(makerProvider, engine, id);
	}

	@Override
	public void onTimeout() {
		mEngine.postToUiThread(new RequestDispatchTask(this, 24));
	}

	public static void runUiTask(WaitLastSettingsAppliedRequest request) {
		request.clearSequenceId();
	}

	private void clearSequenceId() {
		mEngine.clearApplySettingsSequenceId();
	}

	@Override
	public void onInterrupt() {
		setNextCaptureState(Engine.CaptureState.IDLE);
		setNextState(Engine.State.SHUTDOWN);
	}

	@Override
	public void execute() {
		// Opens the performance entry. It is closed with false only by an isBlockingRequest call
		// that finds the settings applied, so a timeout leaves no closing entry from this class.
		PerformanceLog.log("Capture - WaitLastSettingsAppliedRequest", true);
	}

	@Override
	public boolean isSupportedState(Engine.State currentState) {
		return currentState == Engine.State.PREVIEWING;
	}

	@Override
	public boolean isBlockingRequest() {
		if (mEngine.isLastSettingsApplied()) {
			PerformanceLog.log("Capture - WaitLastSettingsAppliedRequest", false);
			return false;
		}

		return true;
	}

	@Override
	public int getBlockingRequestTimeOut() {
		return 1000;
	}

	@Override
	public boolean isSupportedCaptureState(Engine.CaptureState currentState) {
		return (currentState == Engine.CaptureState.IDLE ||
				currentState == Engine.CaptureState.RECORDING);
	}

	@Override
	public Engine.CaptureState getInitialCaptureState() {
		// While recording, the base class's initial capture state is kept. Otherwise the capture
		// state starts as PREPARING.
		if (mEngine.getCameraContext().isRecording()) {
			return super.getInitialCaptureState();
		}
		return Engine.CaptureState.PREPARING;
	}
}
