/*
 * If any take-picture sequence is still pending, execute calls the capture manager's wait between
 * a start and an end performance entry. When all sequences are already complete, it neither waits
 * nor logs. It is accepted only in PREVIEWING with capture IDLE, and it reports itself as not
 * interruptible. It leaves isBlockingRequest to the base class.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

class WaitTakePictureSequenceCompleteRequest extends Request {

	public WaitTakePictureSequenceCompleteRequest(MakerProvider makerProvider,
                                                  InternalEngine engine, InternalCaptureManager captureManager, RequestId id) {
		// The four-argument base constructor is the one that receives captureManager, which
		// execute later uses as mCaptureManager.
		super(makerProvider, engine, captureManager, id);
	}

	@Override
	public void execute() {
		// The check comes first, so the performance entries are only written when there is
		// actually something to wait for.
		if (!mCaptureManager.isAllTakePictureSequenceCompleted()) {
			PerformanceLog.log("Capture - WaitTakePictureSequenceCompleteRequest", true);
			mCaptureManager.waitAllTakePictureSequenceCompleted();
			PerformanceLog.log("Capture - WaitTakePictureSequenceCompleteRequest", false);
		}
	}

	@Override
	public boolean isSupportedCaptureState(Engine.CaptureState currentState) {
		return (currentState == Engine.CaptureState.IDLE);
	}

	@Override
	public boolean isSupportedState(Engine.State currentState) {
		return (currentState == Engine.State.PREVIEWING);
	}

	@Override
	public boolean isInterruptibleRequest() {
		return false;
	}
}
