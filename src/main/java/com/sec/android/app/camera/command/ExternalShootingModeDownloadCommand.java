/*
 * A menu command that opens the store app's category page for extra shooting modes. After the
 * preview, gallery and capture guards, the outcome depends on the help mode. Help mode 203 shows
 * an invalid-action toast, and help mode 200 attempts the download. Any other help mode does
 * nothing and returns false. startShootingModeDownload shows a disabled-application popup when the
 * store package is disabled; otherwise it starts a view intent for the store URI.
 */
package com.sec.android.app.camera.command;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class ExternalShootingModeDownloadCommand extends MenuCommand {

	private static final String TAG = "ExternalShootingModeDownloadCommand";
	private final Camera mActivityContext;

	public ExternalShootingModeDownloadCommand(Camera camAppContext) {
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
		} else if (mActivityContext.getCameraSettings().getHelpMode() == 203) {				
			// The toast is shown, but the command still returns false.
			CameraToast.makeText(mActivityContext, R.string.help_tutorial_invalid_action, Toast.LENGTH_SHORT).show();
		} else if (mActivityContext.getCameraSettings().getHelpMode() == 200) {
			try{
				startShootingModeDownload();
			}catch( Throwable r ){
				Log.secE( TAG, "download error" );
				r.printStackTrace();
			}

			// When the inherited z-order is above 3, one processBack follows the download attempt.
			if (mZOrder > 3) {				
				mActivityContext.processBack();			
			}			

			isCommandExecuted = true;
		}

		return isCommandExecuted;
	}

	private void startShootingModeDownload()throws Throwable{
		if (!Util.isPkgEnabled(mActivityContext,
				"com.sec.android.app.samsungapps")) {
			mActivityContext.showApplicationDisabledPopup("com.sec.android.app.samsungapps");
		} else {
			Intent intent = new Intent();
			// The store URI uses the store app's own scheme and is passed as the intent data, with
			// no action set.
			intent.setData(Uri.parse("samsungapps://CategoryList/0000004068"));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			try{
				mActivityContext.startActivity(intent);
			}catch( ActivityNotFoundException notfound ){
				CameraToast.makeText(mActivityContext, R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
