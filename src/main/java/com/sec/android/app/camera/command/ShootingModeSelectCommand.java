/*
 * Turns a shooting mode menu command id into a shooting mode value and applies it through the
 * Camera activity. The constructor's table follows no fixed offset, so it is the only source for
 * the mapping. Once the capture, preview and gallery guards pass, execute calls isPkgEnabled,
 * which for four modes needs a companion application package to be enabled and otherwise shows a
 * disabled-application popup. The mode is applied only when the help mode setting equals 200,
 * after backing out until capture is enabled.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.util.Util;

public class ShootingModeSelectCommand extends MenuCommand {

    private static final String TAG = "ShootingModeSelectCommand";

    private final  Camera mActivityContext;
    private int mShootingMode;

    public ShootingModeSelectCommand(Camera context, int commandid) {
        mActivityContext = context;

        // The ids map irregularly: 300–303 and 307, 310, 313, 314 keep their last digits, but 318
        // gives 16, 316 gives 17, 319 gives 23 and 335 gives 42. An unknown id leaves 0, the same
        // as 300.
        switch (commandid) {
            case 300:
                mShootingMode = 0;
                break;
            case 301:
                mShootingMode = 1;
                break;
            case 302:
                mShootingMode = 2;
                break;
            case 303:
                mShootingMode = 3;
                break;
            case 307:
                mShootingMode = 7;
                break;
            case 318:
                mShootingMode = 16;
                break;
            case 316:
                mShootingMode = 17;
                break;
            case 310:
                mShootingMode = 10;
                break;
            case 313:
                mShootingMode = 13;
                break;
            case 314:
                mShootingMode = 14;
                break;
            case 319:
                mShootingMode = 23;
                break;
            case 320:
                mShootingMode = 24;
                break;
            case 321:
                mShootingMode = 25;
                break;
            case 323:
                mShootingMode = 34;
                break;
            case 327:
                mShootingMode = 28;
                break;
            case 328:
                mShootingMode = 31;
                break;
            case 329:
                mShootingMode = 35;
                break;
            case 331:
                mShootingMode = 37;
                break;
            case 332:
                mShootingMode = 38;
                break;
            case 333:
                mShootingMode = 39;
                break;
            case 334:
                mShootingMode = 40;
                break;
            case 335:
                mShootingMode = 42;
                break;
            case 336:
                mShootingMode = 43;
                break;
		    case 337:
                mShootingMode = 44;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // The capture check runs first, and every failing guard only logs and returns false.
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (isPkgEnabled()) {
            // When help mode is not 200, the mode is not applied, yet ret is still set to true
            // because the package check passed.
            if(mActivityContext.getCameraSettings().getHelpMode()==200) {
                // processBack is repeated until isCaptureEnabled returns true, so the new mode is
                // applied from a state where capture is enabled.
                while (!mActivityContext.isCaptureEnabled()) {
                     mActivityContext.processBack();
                }
                mActivityContext.onShootingModeMenuSelect(mShootingMode);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Returns false after showing the popup when mode 25, 31, 38 or 34 maps to a package that
     * Util.isPkgEnabled reports as disabled. All other cases return true; for example, mode 0
     * falls to default with no package lookup.
     */
    public boolean isPkgEnabled(){

        boolean ret = false;

        switch (mShootingMode) {
        case 25:
            if (Util.isPkgEnabled(mActivityContext, "com.arcsoft.picturesbest.app") == false) {
                mActivityContext.showApplicationDisabledPopup("com.arcsoft.picturesbest.app");
                // ret is still false at this point, so returning it signals the disabled package.
                return ret;
            }
            break;
        case 31:
            if (Util.isPkgEnabled(mActivityContext, "com.arcsoft.picaction.app") == false) {
                mActivityContext.showApplicationDisabledPopup("com.arcsoft.picaction.app");
                return ret;
            }
            break;
        case 38:
            if (Util.isPkgEnabled(mActivityContext, "com.arcsoft.picmovie") == false) {
                mActivityContext.showApplicationDisabledPopup("com.arcsoft.picmovie");
                return ret;
            }
            break;
        case 34:
            if (Util.isPkgEnabled(mActivityContext, "com.arcsoft.demo.piclear") == false) {
                mActivityContext.showApplicationDisabledPopup("com.arcsoft.demo.piclear");
                return ret;
            }
            break;
        default:
            break;
        }
        ret = true;
        return ret;
    }
}
