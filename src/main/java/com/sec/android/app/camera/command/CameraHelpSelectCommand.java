/*
 * A menu command that opens help. It refuses, returning false, while the engine is capturing or
 * recording, when the preview has not started, or while the gallery is launching. Otherwise it
 * backs out with processBack until capture is enabled, then calls onCameraHelpSelected.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraHelpSelectCommand extends MenuCommand {

	private static final String TAG = "CameraHelpSelectCommand";
	private final Camera mActivityContext;

	public CameraHelpSelectCommand(Camera camAppContext) {
		mActivityContext = camAppContext;
	}

	@Override
	public boolean execute() {

		boolean isCommandExecuted = false;
		if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else if (mActivityContext.getEngine().isRecording()) {
			Log.secV(TAG, "return isRecording..");
		} else if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "return getIsLaunchGallery..");
		} else {
			// This loop has no bound. It ends only when a processBack call leaves isCaptureEnabled
			// true.
			while (true != mActivityContext.isCaptureEnabled())
				mActivityContext.processBack();

			mActivityContext.onCameraHelpSelected();

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}
}
