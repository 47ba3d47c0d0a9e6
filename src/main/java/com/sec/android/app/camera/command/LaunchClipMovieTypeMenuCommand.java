/*
 * Opens the clip-movie type menu kept under cache key 131. It refuses while preview is off,
 * gallery is launching, or the engine is capturing or recording. It also refuses while a
 * camera-switch animation, a switch to camera preview or a wait for a new-ratio preview is
 * pending. Otherwise it builds a ClipMovieTypeListMenu on first use from the activity, parent
 * view, depot and Z-order. It then shows the menu, or hands an open one to processBack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.ClipMovieTypeListMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchClipMovieTypeMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchClipMovieTypeMenuCommand";

    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;

    public LaunchClipMovieTypeMenuCommand(Camera activityContext,
                                          GLViewGroup glParentView,
                                          MenuResourceDepot menuDepot,
                                          MenuResourceBase res) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
    }

    @Override
    public void setZOrder(int order) {
        mZOrder = order;
    }

    @Override
    public boolean execute() {
        boolean showMenu = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            CameraToast.makeText(mActivityContext, R.string.processing_msg, 0).show();
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else if (mActivityContext.isSwitchCameraAnimationStarted()) {
            Log.secV(TAG, "return isSwitchCameraAnimationStarted");
        } else if (mActivityContext.getEngine().isSwitchToCameraPreview()) {
            Log.secV(TAG, "return isSwitchToCameraPreview");
        } else if (mActivityContext.getEngine().isWaitingNewRatioPreviewForHideVI()) {
            Log.secV(TAG, "return isWaitingNewRatioPreviewForHideVI");
        } else {
            MenuBase menuBar = mMenuDepot.mMenus.get(131);
            // A missing entry counts as ready so the first request can build the menu; an existing
            // menu must have finished its animation.
            if (menuBar == null || menuBar.isAnimationFinished()) {
                if (menuBar == null) {
                    menuBar = new ClipMovieTypeListMenu(mActivityContext, 131, mParentView,
                            mMenuDepot, mZOrder);
                    mMenuDepot.mMenus.put(131, menuBar);
                }
                // Reapplied every time, so a cached menu follows the latest setZOrder value rather
                // than the one it was built with.
                menuBar.setZorder(mZOrder);
                menuBar.setAnchor(mAnchor);
                menuBar.setLaunchPosition(mLaunchX, mLaunchY);
                // Opening an already active menu triggers processBack instead, so repeated
                // executes toggle it.
                if (!menuBar.isActive()) {
                    menuBar.showMenu();
                } else {
                    mActivityContext.processBack();
                }
                // True covers both the show and the back paths; the animation branch leaves it
                // false.
                showMenu = true;
            } else {
                Log.secV(TAG, "return animation is in progress..");
            }
        }
        return showMenu;
    }
}
