/*
 * Switches the on-screen guideline on or off when preview is running, the gallery is not launching
 * and no capture is in progress. Command id 1800 or 1801 becomes value 0 or 1 for
 * onGuidelineSelect. A toggle derives the id from the current setting and also reports it to
 * onHelpPopupSelect.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class GuidelineSelectCommand extends MenuCommand {

	private static final String TAG = "GuidelineModeSelectCommand";
	private Camera mActivityContext;
	private int mCommandId;
	private int mGuideLine;
	private boolean mToggle;

	public GuidelineSelectCommand(Camera context, int commandid, boolean toggle) {
		mActivityContext = context;
		mCommandId = commandid;
		mToggle = toggle;
	}

	@Override
	public boolean execute() {
		boolean result = false;

		if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.v(TAG, "return getIsLaunchGallery..");
		} else if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else {
			if (mToggle == true) {
				// Advance to the next guideline command id, wrapping back to the first one
				mCommandId = mActivityContext.getCommandIdMap().getCommandId(
						19,
						mActivityContext.getCameraSettings().getGuideline());
				// The id is tested before incrementing: 1800 goes to 1801, and 1801 wraps to 1800.
				if (mCommandId++ >= 1801) {
					mCommandId = 1800;
				}

				mActivityContext.onHelpPopupSelect(mCommandId);
			}

			// Other ids leave mGuideLine unchanged.
			switch (mCommandId) {
			case 1800:
				mGuideLine = 0;
				break;
			case 1801:
				mGuideLine = 1;
				break;
			}

			mActivityContext.onGuidelineSelect(mGuideLine);

			if (mZOrder > 3) {
				mActivityContext.processBack();
			}
			result = true;
		}

		return result;
	}
}
