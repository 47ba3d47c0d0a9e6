/*
 * Applies an ISO menu choice. The constructor maps the command id to an index once. execute
 * forwards that index to onISOMenuSelect unless a capture is running, preview is off or the
 * gallery is launching, and returns whether it did.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ISOMenuSelectCommand extends MenuCommand {

	private static final String TAG = "ISOMenuSelectCommand";

	private final Camera mActivityContext;

	private int mISO;

	public ISOMenuSelectCommand(Camera context, int commandid) {
		mActivityContext = context;
		// Ids 1100 to 1112 map to 0 to 12; for example, 1105 gives 5. Any other id leaves mISO at
		// its default 0.
		switch (commandid) {
		case 1100:
			mISO = 0;
			break;
		case 1101:
			mISO = 1;
			break;
		case 1102:
			mISO = 2;
			break;
		case 1103:
			mISO = 3;
			break;
		case 1104:
			mISO = 4;
			break;
		case 1105:
			mISO = 5;
			break;
		case 1106:
			mISO = 6;
			break;
		case 1107:
			mISO = 7;
			break;
		case 1108:
			mISO = 8;
			break;
		case 1109:
			mISO = 9;
			break;
		case 1110:
			mISO = 10;
			break;
		case 1111:
			mISO = 11;
			break;
		case 1112:
			mISO = 12;
			break;
		}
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
			mActivityContext.onISOMenuSelect(mISO);

			// Above z-order 3, the activity's back handling follows the change.
			if (mZOrder > 3) {
				mActivityContext.processBack();
			}

			result = true;
		}

		return result;
	}

}
