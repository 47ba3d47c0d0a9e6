/*
 * Decides whether to open a list menu for picture resolution settings, using the depot's shared
 * mMenus cache. It first refuses while the camera is switching, preview has not started, gallery
 * is launching, or the engine is capturing, recording or focusing. Otherwise it picks a cache key
 * from camera facing and shooting mode, and builds and caches a ListTypeMenu on first use. It then
 * either shows that menu or, if the menu is already active, hands control to the activity's
 * processBack. Anchor and launch position are read from inherited fields on each successful call.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layout.gl.ListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchCameraResolutionMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchCameraResolutionMenuCommand";

    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;

    /**
     * Replaced by the depot resource for whichever key is being built, so after a first build it
     * no longer holds the constructor argument.
     */
    private MenuResourceBase mResourceData = null;
    /**
     * Nothing in this class changes it, so every menu built here gets slide direction 0.
     */
    private int mSlideDirection = 0;

    public LaunchCameraResolutionMenuCommand(Camera activityContext,
                                             GLViewGroup glParentView,
                                             MenuResourceDepot menuDepot,
                                             MenuResourceBase res) {
        super(activityContext, glParentView, menuDepot, res);
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = res;
    }

    @Override
    public boolean execute() {
        // Stays false on every early-exit branch, so true means the menu was either shown or
        // closed through processBack.
        boolean showMenu = false;
        // Checks run in order and the first match wins; only the capturing case gives feedback, a
        // processing toast, while the rest just log.
        if (mActivityContext.getEngine().isSwitchingCamera()) {
            Log.secV(TAG, "return isSwitchingCamera..");
        } else if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            CameraToast.makeText(mActivityContext, R.string.processing_msg, 0).show();
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else if (mActivityContext.getEngine().isAutoFocusing()) {
            Log.secV(TAG, "return isAutoFocusing..");
        } else {
            MenuBase menuBar = null;
            // Front and dual-front cameras share one cached menu under key 101; any other camera
            // starts from key 4.
            if (mActivityContext.getCameraSettings().isFrontCamera() ||
                mActivityContext.getCameraSettings().isDualFrontCamera()) {
                menuBar = mMenuDepot.mMenus.get(101);
                // Built only on first use: the resource for the same key is fetched from the
                // activity's depot, and the new menu is stored so later calls reuse it.
                if (menuBar == null) {
                    mResourceData = mActivityContext.getMenuResourceDepot().getResource(101);
                    menuBar = new ListTypeMenu(mActivityContext, 101, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection, 5);
                    mMenuDepot.mMenus.put(101, menuBar);
                }
            } else {
                menuBar = mMenuDepot.mMenus.get(4);
                if (menuBar == null) {
                    mResourceData = mActivityContext.getMenuResourceDepot().getResource(4);
                    menuBar = new ListTypeMenu(mActivityContext, 4, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection, 5);
                    mMenuDepot.mMenus.put(4, menuBar);
                }

                // In shooting mode 14 the key-4 menu is still created and cached, but the menu
                // actually shown is the one cached under key 137.
                if (mActivityContext.getCameraSettings().getShootingMode() == 14) {
                    MenuBase menuHDR = mMenuDepot.mMenus.get(137);
                    if (menuHDR == null) {
                        mResourceData = mActivityContext.getMenuResourceDepot().getResource(137);
                        menuHDR = new ListTypeMenu(mActivityContext, 4, mParentView,
                                mResourceData, mMenuDepot, mZOrder, mSlideDirection, 5);
                        mMenuDepot.mMenus.put(137, menuHDR);
                    }
                    menuBar = menuHDR;
                }
            }

            // While a show or hide animation is running the call leaves the menu untouched and
            // returns false.
            if (!menuBar.isAnimationFinished()) {
                Log.secV(TAG, "return animation is in progress..");
            } else {
                menuBar.setAnchor(mAnchor);
                menuBar.setLaunchPosition(mLaunchX, mLaunchY);
                // A second execute on an open menu goes through processBack instead of showing it
                // again, so repeated calls toggle it.
                if (!menuBar.isActive()) {
                    menuBar.showMenu();
                } else {
                    mActivityContext.processBack();
                }
                showMenu = true;
            }
        }
        return showMenu;
    }
}
