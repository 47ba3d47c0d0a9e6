/*
 * Translates a resolution menu id into a resolution index and passes it to the activity. The
 * constructor fixes the index once. execute declines before preview starts, while the gallery is
 * launching or while a Camera context is capturing; otherwise it applies the index and, with
 * mZOrder above 2, calls processBack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camera;

public class ResolutionSelectCommand extends MenuCommand {
    private final static String TAG = "ResolutionSelectCommand";
    private AbstractCameraActivity mActivityContext;
    private int mResolution;

    public ResolutionSelectCommand(AbstractCameraActivity context, int commandid) {
        mActivityContext = context;

        // Most ids give commandid minus 2300, so 2305 gives 5, with some exceptions. 2311 and 2316
        // both give 11, 2317 gives 16, 2318 gives 18, and 2322 gives 14, the same as 2314. Ids
        // outside 2300 to 2329 leave mResolution at its default 0.
        switch (commandid) {
            case 2300:
                mResolution = 0;
                break;
            case 2301:
                mResolution = 1;
                break;
            case 2302:
                mResolution = 2;
                break;
            case 2303:
                mResolution = 3;
                break;
            case 2304:
                mResolution = 4;
                break;
            case 2305:
                mResolution = 5;
                break;
            case 2306:
                mResolution = 6;
                break;
            case 2307:
                mResolution = 7;
                break;
            case 2308:
                mResolution = 8;
                break;
            case 2309:
                mResolution = 9;
                break;
            case 2310:
                mResolution = 10;
                break;
            case 2311:
            case 2316:
                mResolution = 11;
                break;
            case 2312:
                mResolution = 12;
                break;
            case 2313:
                mResolution = 13;
                break;
            case 2314:
                mResolution = 14;
                break;
            case 2315:
                mResolution = 15;
                break;
            case 2317:
                mResolution = 16;
                break;
            case 2318:
                mResolution = 18;
                break;
            case 2319:
                mResolution = 19;
                break;
            case 2320:
                mResolution = 20;
                break;
            case 2321:
                mResolution = 21;
                break;
            case 2322:
                mResolution = 14;
                break;
            case 2323:
                mResolution = 23;
                break;
            case 2324:
                mResolution = 24;
                break;
            case 2325:
                mResolution = 25;
                break;
            case 2326:
                mResolution = 26;
                break;
            case 2327:
                mResolution = 27;
                break;
            case 2328:
                mResolution = 28;
                break;
            case 2329:
                mResolution = 29;
                break;
        }
    }

    @Override
    public boolean execute() {
        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        } else if ((mActivityContext instanceof Camera) && ((Camera) mActivityContext).isCapturing()) {
            Log.v(TAG, "return isCapturing..");
            return false;
        }
        // Any false return above leaves the setting unchanged; true is returned whenever the index
        // has been handed to the activity.
        mActivityContext.onResolutionMenuSelect(mResolution);

        if (mZOrder > 2)
            mActivityContext.processBack();
        return true;
    }
}
