/*
 * A menu command that always toggles HDR through category 121 of the command id map. It cycles
 * between ids 1310 and 1311, mapped to HDR 0 and 1, and applies the result with onCameraHDRSelect.
 * It refuses, returning false, while capturing, before the preview starts, while parameters are
 * changing, or while the gallery is launching.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class EasyCameraHDRMenuSelectCommand extends MenuCommand {

	private static final String TAG = "EasyCameraHDRMenuSelectCommand";
	private final Camera mActivityContext;
	private int mHDR;
	private int mCommandId;

	public EasyCameraHDRMenuSelectCommand(Camera camAppContext, int commandid) {
		mActivityContext = camAppContext;
		mCommandId = commandid;
	}

	@Override
	public boolean execute() {

		boolean isCommandExecuted = false;
		if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else if (mActivityContext.getEngine().isChangingParameters()) {
			Log.secV(TAG, "return isChangingParameters..");
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "return getIsLaunchGallery..");
		} else {
			if (mActivityContext.getDepth() == 3)
				mActivityContext.processBack();

			// The id given to the constructor is always overwritten here, so only the current HDR
			// setting decides the result.
			mCommandId = mActivityContext.getCommandIdMap().getCommandId(121, 
																mActivityContext.getCameraSettings().getCameraHDR()) ;
			
			// For example, 1311 plus one gives 1312, which wraps to 1310.
			if (++ mCommandId >= 1312) {
				mCommandId = 1310;
			}
			
			switch (mCommandId) {

			case 1310:
				mHDR = 0;
				break;

			case 1311:
				mHDR = 1;
				break;
			}

			// No settings-change broadcast follows here.
			mActivityContext.onCameraHDRSelect(mHDR, true);

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}
}
