/*
 * Applies a GPS on or off choice. Unless a capture is running, preview has not started or the
 * gallery is launching (then false), command id 2000 or 2001 becomes GPS value 0 or 1 for
 * onGpsChanged. In toggle mode the id is derived from the current GPS setting.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class GpsSelectCommand extends MenuCommand {

	private static final String TAG = "GpsSelectCommand";
	private final Camera mActivityContext;
	private int mCommandId;
	private int mGps;
	private boolean mToggle;

	public GpsSelectCommand(Camera context, int commandid, boolean toggle) {
		mActivityContext = context;
		mCommandId = commandid;
		mToggle = toggle;
	}

	@Override
	public boolean execute() {
		boolean result = false;
		if (mActivityContext.getEngine().isCapturing()) {
			Log.secV(TAG, "return isCapturing..");
		} else if (!mActivityContext.getEngine().isPreviewStarted()) {
			Log.secV(TAG, "return isStartPreview..");
		} else if (mActivityContext.getIsLaunchGallery()) {
			Log.secV(TAG, "return getIsLaunchGallery..");
		} else {
			if (mToggle == true) {
				// Advance to the next GPS command id, wrapping back to the first one
				mCommandId = mActivityContext.getCommandIdMap().getCommandId(
						20,
						mActivityContext.getCameraSettings().getGPS());
				// The old id is tested before the increment: 2000 becomes 2001, while 2001 wraps
				// to 2000.
				if (mCommandId++ >= 2001) {
					mCommandId = 2000;
				}
			}

			// Other ids keep the previous mGps.
			switch (mCommandId) {
			case 2000:
				mGps = 0;
				break;
			case 2001:
				mGps = 1;
				break;
			}

			mActivityContext.onGpsChanged(mGps, mToggle);

			// Above z-order 3, the activity's back handling runs afterwards.
			if (mZOrder > 3) {
				mActivityContext.processBack();
			}
			result = true;
		}

		return result;

	}
}
