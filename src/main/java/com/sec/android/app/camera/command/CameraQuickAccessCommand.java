/*
 * A menu command that sets quick access mode. It runs the same kind of guard chain as the other
 * commands, with false meaning nothing was done. In toggle mode it reads the current mode, maps it
 * through category 120 of the command id map, and steps 7100 to 7101 or 7101 back to 7100.
 * Stepping onto 7101 also resets the quick-access dialog setting to 0 and shows that dialog. The
 * final id is converted to 0 or 1 and passed to onCameraQuickAccess.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraQuickAccessCommand extends MenuCommand {

	private static final String TAG = "CameraQuickAccessCommand";
	private final Camera mActivityContext;
	private int mSelectQuickAccess;
	private int mCommandId;
	private boolean mToggle;

	public CameraQuickAccessCommand(Camera camAppContext, int commandid, boolean toggle) {
		mActivityContext = camAppContext;
		mCommandId = commandid;
		mToggle = toggle;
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
			if (mActivityContext.getDepth() == 3)
				mActivityContext.processBack();

			if (mToggle) {
				mCommandId = mActivityContext.getCommandIdMap().getCommandId(120, 
																					mActivityContext.getCameraSettings().getQuickAccessMode());
				// For example, id 7101 plus one gives 7102, which wraps to 7100.
				if (++ mCommandId >= 7102) {
					mCommandId = 7100;
				}
				// The dialog appears only on the toggle path; a non-toggle command built with 7101
				// does not show it.
				if (mCommandId == 7101) {
					mActivityContext.getCameraSettings().setQuickAccessDialog(0);
					mActivityContext.showQuickAccessDialog();
				}
			}
				
			// An id outside 7100 and 7101 keeps the previous mSelectQuickAccess value, which
			// starts at 0.
			switch (mCommandId) {

			case 7100:
				mSelectQuickAccess = 0;
				break;
			case 7101:
				mSelectQuickAccess = 1;
				break;
			}

			mActivityContext.onCameraQuickAccess(mSelectQuickAccess);

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}
}
