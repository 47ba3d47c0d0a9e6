/*
 * A menu command that sets the camera's HDR option. execute checks six engine and activity
 * conditions in order; the first one that holds is logged, and the command returns false without
 * changing anything. Otherwise it may step back out of depth 3 and pick a command id. In toggle
 * mode that id is derived from the current HDR setting through category 12 of the command id map.
 * The id is turned into an HDR value, applied through onCameraHDRSelect, and a settings-change
 * broadcast for 12 is sent.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraHDRSelectCommand extends MenuCommand {

	private static final String TAG = "CameraHDRSelectCommand";
	private final Camera mActivityContext;
	private int mHDR;
	private int mCommandId;
	private boolean mToggle;

	public CameraHDRSelectCommand(Camera camAppContext, int commandid, boolean toggle) {
		mActivityContext = camAppContext;
		mCommandId = commandid;
		mToggle = toggle;
	}

	@Override
	public boolean execute() {

		boolean isCommandExecuted = false;
		if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else if (mActivityContext.getEngine().getRequestQueue().searchRequest(14)
				|| mActivityContext.getEngine().getRequestQueue().searchRequest(15)) {
			Log.secV(TAG, "return burstshot working..");
		} else if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else if (mActivityContext.getEngine().isChangingParameters()) {
			Log.secV(TAG, "return isChangingParameters..");
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "return getIsLaunchGallery..");
		} else if (mActivityContext.getEngine().isRecorderStarting()) {
			Log.secV(TAG, "return isRecorderStarting..");
		} else {
			// A depth of 3 is left with processBack before the new value is applied.
			if (mActivityContext.getDepth() == 3)
				mActivityContext.processBack();

			if (mToggle) {
				mCommandId = mActivityContext.getCommandIdMap().getCommandId(12, 
																	mActivityContext.getCameraSettings().getCameraHDR());
				// This steps to the next id and wraps: 1300 becomes 1301, and 1301 becomes 1302,
				// which wraps back to 1300.
				if (++ mCommandId >= 1302) {
					mCommandId = 1300;
				}
			}
			
			// Any id other than 1300 or 1301 leaves mHDR at its previous value, which starts at 0.
			switch (mCommandId) {

			case 1300:
				mHDR = 0;
				break;

			case 1301:
				mHDR = 1;
				break;
			}

			mActivityContext.onCameraHDRSelect(mHDR, true);
			// The broadcast uses the same category, 12, as the toggle lookup.
			sendBroadcastChangeSettings(mActivityContext, 12, -1);

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}
}
