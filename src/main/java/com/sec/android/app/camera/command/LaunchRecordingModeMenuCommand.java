/*
 * Opens the recording mode list menu for the current camera and effect state, or closes it if it
 * is active. execute returns false while preview has not started, the gallery is launching, or a
 * capture or recording is running. Otherwise it picks one of three cache keys in the depot's
 * mMenus map. On a miss it builds a TwGLListTypeMenu with fresh front-camera or back-camera
 * resource data and stores it under that key. It then applies the position settings, asks the menu
 * to refresh its position, and shows or toggles it.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.BackCameraRecordingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraRecordingModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchRecordingModeMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchRecordingModeMenuCommand";
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private       MenuResourceBase mResourceData;
    /**
     * Slide direction fixed at 0, passed only to newly built menus.
     */
    private final int mSlideDirection = 0;

    public LaunchRecordingModeMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
                                          MenuResourceDepot menuDepot, MenuResourceBase resourceData) {
        super(activityContext, glParentView, menuDepot, resourceData);
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = resourceData;
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            ret = false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            ret = false;
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            ret = false;
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            ret = false;
        } else {
            MenuBase menu = null;
            // The front camera uses key 3010. The back camera uses 3000 when the camera effect is
            // 0 and 3014 for any other effect value. Both back-camera keys use
            // BackCameraRecordingModeResourceData but are separate cached menus, each keeping its
            // own state.
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mMenuDepot.mMenus.get(3010);
                if (menu == null) {
                    mResourceData = new FrontCameraRecordingModeResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext,
                            3010, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection, true);
                    mMenuDepot.mMenus.put(3010, menu);
                }
            } else if (mActivityContext.getCameraSettings().getCameraEffect() == 0) {
                menu = mMenuDepot.mMenus.get(3000);
                if (menu == null) {
                    mResourceData = new BackCameraRecordingModeResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext,
                            3000, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection, true);
                    mMenuDepot.mMenus.put(3000, menu);
                }
            } else {
                menu = mMenuDepot.mMenus.get(3014);
                if (menu == null) {
                    // Each miss creates its own resource data object, so the 3000 and 3014 menus
                    // never share one.
                    mResourceData = new BackCameraRecordingModeResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext,
                            3014, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection, true);
                    mMenuDepot.mMenus.put(3014, menu);
                }
            }
            // If menu is null the method skips display but still returns true.
            if (menu != null) {
                menu.setZorder(mZOrder);
                menu.setAnchor(mAnchor);
                menu.setLaunchPosition(mLaunchX, mLaunchY);
                ((TwGLListTypeMenu) menu).refreshMenuPosition();
                // Toggle behaviour: an already active menu is closed through processBack.
                if (!menu.isActive()) {
                    menu.showMenu();
                } else {
                    mActivityContext.processBack();
                }
            }
        }
        return ret;
    }
}
