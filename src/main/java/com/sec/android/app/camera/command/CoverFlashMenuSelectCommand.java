/*
 * A menu command that moves the flash mode to the next value in a fixed cycle. The cycle runs 0 to
 * 2, 2 to 1 and 1 to 0. It does nothing, returning false, when the preview is not running, the
 * gallery is launching, a capture is in progress, or autofocus is running.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CoverFlashMenuSelectCommand extends MenuCommand {

	private static final String TAG = "CoverFlashMenuSelectCommand";
	private final Camera mActivityContext;
	private int mFlashMode;

	public CoverFlashMenuSelectCommand(Camera camAppContext, int commandid) {
		mActivityContext = camAppContext;

	}

	@Override
	public boolean execute() {
		boolean isCommandExecuted = false;
		if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");				
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "return getIsLaunchGallery..");
		} else if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else if (mActivityContext.getEngine().isAutoFocusing()) {
			Log.secV(TAG, "return isAutoFocusing..");
		} else {
			// For example, a current mode of 1 yields 0. A value outside 0 to 2 keeps the previous
			// mFlashMode, which starts at 0.
			switch (mActivityContext.getCameraSettings().getFlashMode()) {
				case 0 :
					mFlashMode = 2; 
					break;
					
				case 1 :
					mFlashMode = 0;
					break;
					
				case 2 :
					mFlashMode = 1;
					break;
			}
			// The next mode is computed before backing out of depth 3, and applied after it.
			if (mActivityContext.getDepth() == 3)
				mActivityContext.processBack();

			mActivityContext.onFlashModeMenuSelect(mFlashMode);

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}
}
