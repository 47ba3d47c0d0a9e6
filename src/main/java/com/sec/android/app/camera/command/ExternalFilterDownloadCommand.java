/*
 * Opens an app store page for downloadable filters from the camera. execute checks that preview
 * has started, the gallery is not launching and no capture runs. startFilterDownload then hides
 * menu 9001 and several base menu buttons if that menu is active, and starts the store activity
 * for a result. Any Throwable from that step is logged and swallowed, so execute still returns
 * true and still backs out when mZOrder exceeds 3.
 */
package com.sec.android.app.camera.command;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;

public class ExternalFilterDownloadCommand extends MenuCommand {
    private static final String TAG = "ResolutionSelectCommand";
    private final Camera mActivityContext;

    public ExternalFilterDownloadCommand(Camera activity_context) {
        mActivityContext = activity_context;
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
                Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
                Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
                Log.secV(TAG, "return isCapturing..");
        } else {
        	// Catching Throwable keeps a failed launch, for example when no installed app handles
        	// the intent, from escaping the command.
        	try {
        		startFilterDownload();
        	}catch (Throwable e) {
        	    Log.secE(TAG, "filter download error");
        		e.printStackTrace();
        	}
            if (mZOrder > 3) {
                mActivityContext.processBack();
                // hideEffectMenu follows processBack only on this path; with mZOrder 3 or less,
                // neither runs.
                mActivityContext.hideEffectMenu();
            }
            ret = true;
        }
        return ret;
    }

    private void startFilterDownload() throws Throwable{
	    // Menu 9001 is looked up in the depot's menu map; a missing or inactive menu skips the
	    // hiding and goes straight to the intent.
	    MenuBase menu = mActivityContext.getMenuResourceDepot().mMenus.get(9001);
		if (menu != null && menu.isActive()) {
            menu.setHideAnimation(null);
            menu.hideMenu();
            mActivityContext.getCameraBaseMenu().hideThumbnailButton();
            mActivityContext.getCameraBaseMenu().hideShootingModeButton();
            mActivityContext.getCameraBaseMenu().hideDownloadButton();
            mActivityContext.getCameraBaseMenu().hidePreloadButton();
        }
	    Intent intent = new Intent();
	    intent.setData(Uri.parse("samsungapps://CategoryList/0000003818"));
	    // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach a stopped app, and
	    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the target.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	     // The result comes back to the Camera activity's onActivityResult with request code 2015.
	     mActivityContext.startActivityForResult(intent, 2015);
    }
}
