/*
 * A menu command that forwards to onManageEffectMenuCommand once the preview, gallery and capture
 * guards pass. When the inherited z-order is above 3, it then goes back and hides the effect menu.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class EffectManageCommand extends MenuCommand {

	private static final String TAG = "EffectManageCommand";
	private final Camera mActivityContext;

	public EffectManageCommand(Camera camAppContext) {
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
		} else {
			mActivityContext.onManageEffectMenuCommand();

			// mZOrder is inherited from MenuCommand. processBack runs before hideEffectMenu.
			if (mZOrder > 3) {		
				mActivityContext.processBack();
				mActivityContext.hideEffectMenu();
			}

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}

}
