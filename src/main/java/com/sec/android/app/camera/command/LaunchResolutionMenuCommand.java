/*
 * Opens or toggles the resolution list menu that matches the current mode and camera facing.
 * execute first refuses when preview has not started, the gallery is launching, a Camera is
 * capturing or a Camcorder is recording. It then looks up a cached menu in the shared
 * MenuResourceDepot by a fixed id, building a TwGLListTypeMenu with fresh resource data the first
 * time. Finally it positions the menu and either shows it or, if it is already active, calls
 * processBack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camcorder;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.BackCamcorderResolutionResourceData;
import com.sec.android.app.camera.resourcedata.BackCameraResolutionResourceData;
import com.sec.android.app.camera.resourcedata.FrontCamcorderResolutionResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraResolutionResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchResolutionMenuCommand extends LaunchListTypeMenuCommand {
    private final static String TAG = "LaunchResolutionMenuCommand";
    /**
     * Stays 0 in this class and is read only when a menu is first built.
     */
    private int mSlideDirection = 0;
    private AbstractCameraActivity mActivityContext;
    private TwGLViewGroup mParentView;
    private MenuResourceDepot mMenuDepot;
    /**
     * Starts as the constructor argument but is replaced by the facing-specific resource data
     * whenever a new menu is built.
     */
    private MenuResourceBase mResourceData;

    public LaunchResolutionMenuCommand(AbstractCameraActivity activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
            MenuResourceBase res) {
        super(activityContext, glParentView, menuDepot, res);

        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = res;
    }

    @Override
    public boolean execute() {
        if (!mActivityContext.isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        }
        // Any context that is not a Camera is cast to Camcorder, so it must be one.
        if (mActivityContext instanceof Camera) {
            if (((Camera) mActivityContext).isCapturing()) {
                Log.v(TAG, "return isCapturing..");
                return false;
            }
        } else {
            if (((Camcorder) mActivityContext).isRecording()) {
                Log.v(TAG, "return isRecording..");
                return false;
            }
        }

        // Stays null when the mode is neither 0 nor 1; in that case nothing is shown, but execute
        // still returns true.
        MenuBase menu = null;

        // mode 0: camera, mode 1: camcorder
        if (mActivityContext.getCameraSettings().getMode() == 0) {
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                // Each mode and facing pair has its own menu id: front camera 81, back camera 4,
                // front camcorder 3029 and back camcorder 3004. The menu is built once per id and
                // reused from the depot afterwards, so a later mZOrder reaches it only through
                // setZorder below.
                menu = mMenuDepot.mMenus.get(81);
                if (menu == null) {
                    mResourceData = new FrontCameraResolutionResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 81, mParentView, mResourceData, mMenuDepot, mZOrder,
                            mSlideDirection);
                    mMenuDepot.mMenus.put(81, menu);
                }
            } else {
                menu = mMenuDepot.mMenus.get(4);
                if (menu == null) {
                    mResourceData = new BackCameraResolutionResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 4, mParentView, mResourceData, mMenuDepot, mZOrder,
                            mSlideDirection);
                    mMenuDepot.mMenus.put(4, menu);
                }
            }
        } else if (mActivityContext.getCameraSettings().getMode() == 1) {
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mMenuDepot.mMenus.get(3029);
                if (menu == null) {
                    mResourceData = new FrontCamcorderResolutionResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 3029, mParentView, mResourceData, mMenuDepot, mZOrder,
                            mSlideDirection);
                    mMenuDepot.mMenus.put(3029, menu);
                }
            } else {
                menu = mMenuDepot.mMenus.get(3004);
                if (menu == null) {
                    mResourceData = new BackCamcorderResolutionResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 3004, mParentView, mResourceData, mMenuDepot, mZOrder,
                            mSlideDirection);
                    mMenuDepot.mMenus.put(3004, menu);
                }
            }
        }

        if (menu != null) {
            // Z-order, anchor and launch position are set before refreshMenuPosition so the
            // refresh uses current values; mAnchor, mLaunchX and mLaunchY are inherited from the
            // parent command.
            menu.setZorder(mZOrder);
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);
            ((TwGLListTypeMenu) menu).refreshMenuPosition();
            // A second launch while the menu is active goes through processBack instead of showing
            // the menu again.
            if (!menu.isActive())
                menu.showMenu();
            else
                mActivityContext.processBack();
        }
        return true;
    }
}
