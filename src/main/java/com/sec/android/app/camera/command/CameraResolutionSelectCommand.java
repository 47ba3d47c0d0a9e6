/*
 * Translates a camera resolution menu id between 2300 and 2334 into the resolution value handed to
 * onCameraResolutionMenuSelect. The value is fixed in the constructor and execute never changes
 * it, so a given command object applies the same value each time; execute only adds state checks
 * and the conditional processBack. The values do not follow id order, so each one has to be read
 * from its own case.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class CameraResolutionSelectCommand extends MenuCommand {
    private static final String TAG = "ResolutionSelectCommand";
    private final Camera mActivityContext;
    private int mResolution;

    public CameraResolutionSelectCommand(Camera activityContext, int commandid) {
        mActivityContext = activityContext;

        // Every id from 2300 through 2334 is covered except 2328, and the default branch, taken
        // for 2328 or any id outside the range, leaves mResolution at 0, which is also what 2304
        // maps to. Several values match the camcorder resolution table: 2317 and 2400 both give
        // 13, 2323 and 2401 give 31, 2325 and 2402 give 14, 2329 and 2406 give 11, 2330 and 2408
        // give 18, and 2334 and 2411 give 41.
        switch (commandid) {
            case 2300:
                mResolution = 32;
                break;
            case 2301:
                mResolution = 33;
                break;
            case 2302:
                mResolution = 30;
                break;
            case 2303:
                mResolution = 36;
                break;
            case 2304:
                mResolution = 0;
                break;
            case 2305:
                mResolution = 1;
                break;
            case 2306:
                mResolution = 20;
                break;
            case 2307:
                mResolution = 2;
                break;
            case 2308:
                mResolution = 3;
                break;
            case 2309:
                mResolution = 25;
                break;
            case 2310:
                mResolution = 4;
                break;
            case 2311:
                mResolution = 5;
                break;
            case 2312:
                mResolution = 21;
                break;
            case 2313:
                mResolution = 6;
                break;
            case 2314:
                mResolution = 7;
                break;
            case 2315:
                mResolution = 23;
                break;
            case 2316:
                mResolution = 26;
                break;
            case 2317:
                mResolution = 13;
                break;
            case 2318:
                mResolution = 8;
                break;
            case 2319:
                mResolution = 9;
                break;
            case 2320:
                mResolution = 27;
                break;
            case 2321:
                mResolution = 28;
                break;
            case 2322:
                mResolution = 24;
                break;
            case 2323:
                mResolution = 31;
                break;
            case 2324:
                mResolution = 10;
                break;
            case 2325:
                mResolution = 14;
                break;
            case 2326:
                mResolution = 29;
                break;
            case 2327:
                mResolution = 12;
                break;
            case 2329:
                mResolution = 11;
                break;
            case 2330:
                mResolution = 18;
                break;
            case 2331:
                mResolution = 37;
                break;
            case 2332:
                mResolution = 38;
                break;
            case 2333:
                mResolution = 39;
                break;
            case 2334:
                mResolution = 41;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        // The guards run in the order preview, gallery, capture, and the first one that fails logs
        // and returns false, leaving the resolution unapplied.
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }

        mActivityContext.onCameraResolutionMenuSelect(mResolution);
        // processBack runs after applying only when the inherited mZOrder is greater than 3.
        if (mZOrder > 3) {
            mActivityContext.processBack();
        }
        return true;
    }
}
