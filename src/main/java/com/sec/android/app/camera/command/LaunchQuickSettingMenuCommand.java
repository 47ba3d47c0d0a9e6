/*
 * Opens the quick setting menu when the camera is idle, or closes it through processBack if it is
 * already active. execute returns false while preview has not started, the gallery is launching,
 * or a capture or recording is running. Otherwise a single TwGLQuickSettingMenu is built on first
 * use, kept in the depot's mMenus map under key 66, and reused. Its z-order, anchor and launch
 * point are reapplied on every call.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLQuickSettingMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchQuickSettingMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchQuickSettingMenuCommand";
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    /**
     * Default slide direction is 0. It is read only when the menu is first built, so changing it
     * afterwards leaves the cached menu unchanged.
     */
    private int mSlideDirection = 0;
    
    public LaunchQuickSettingMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
            MenuResourceDepot menuDepot, MenuResourceBase resourceData) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
    }

    @Override
    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    public void setSliderDirection(int defaultDirection) {
        mSlideDirection = defaultDirection;
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        if(!mActivityContext.getEngine().isPreviewStarted()) {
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
            // Key 66 is fixed, so every instance of this command that shares the same depot
            // reaches the same menu object.
            menu = mMenuDepot.mMenus.get(66);
            if(menu == null) {
                menu = new TwGLQuickSettingMenu(mActivityContext,
                        66, mParentView, mMenuDepot, mZOrder, mSlideDirection);
                mMenuDepot.mMenus.put(66, menu);
            }

            // Applied on each call so a reused menu follows the current z-order and launch point.
            menu.setZorder(mZOrder);
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);
            // An active menu is closed instead of shown again, and execute still returns true.
            if (!menu.isActive()) {
                menu.showMenu();
            } else {
                mActivityContext.processBack();
            }
        }
        return ret;
    }
}
