/*
 * A menu command that sets the dual capture mode from command id 6500 or 6501. After the preview,
 * gallery and capture guards pass, toggle mode takes the current mode's id from category 88 of the
 * command id map. It then advances that id with wrap-around and reports the new id to
 * onHelpPopupSelect. The id is turned into mode 0 or 1 and applied with onDualCaptureModeSelect.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class DualCaptureModeSelectCommand extends MenuCommand {

	private static final String TAG = "DualCaptureModeSelectCommand";
	private Camera mActivityContext;
	private int mDualCaptureMode;
	private int mCommandId;
	private boolean mToggle;

	public DualCaptureModeSelectCommand(Camera camAppContext, int commandid, boolean toggle) {
		mActivityContext = camAppContext;
		mCommandId = commandid;
		mToggle = toggle;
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
		} else {
			if (mToggle) {
				mCommandId = mActivityContext.getCommandIdMap().getCommandId(88, mActivityContext.getCameraSettings().getDualCaptureMode());
				// For example, 6501 plus one gives 6502, which wraps to 6500.
				if (++ mCommandId >= 6502) {
					mCommandId = 6500;
				}
				// The help popup is notified only when toggling.
				mActivityContext.onHelpPopupSelect(mCommandId);
			}
			// An unknown id keeps the previous mDualCaptureMode value.
			switch (mCommandId) {
				case 6500 :
					mDualCaptureMode = 0; 
					break;					
				case 6501 :
					mDualCaptureMode = 1;
					break;
			}
			if (mActivityContext.getDepth() == 3)
				mActivityContext.processBack();

			mActivityContext.onDualCaptureModeSelect(mDualCaptureMode);

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}
}
