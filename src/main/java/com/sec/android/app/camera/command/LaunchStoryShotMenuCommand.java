/*
 * Opens the story shot thumbnail menu when the camera is idle, or closes it if it is already
 * active. execute returns false while preview has not started, the gallery is launching, or a
 * capture or recording is running. Otherwise a TwGLThumbnailListMenu is built once under key 77 in
 * the depot's mMenus map, with a new StoryShotModeResourceData. It is reused on later calls, and
 * its z-order, anchor and launch point are reapplied before it is shown or toggled.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLThumbnailListMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.StoryShotModeResourceData;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchStoryShotMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchStoryShotMenuCommand";
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private MenuResourceBase mResourceData;
    /**
     * Default slide direction is 3. It reaches the menu only through its constructor, so it must
     * be set before the first execute to take effect.
     */
    private int mSlideDirection = 3;

    public LaunchStoryShotMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
                                  MenuResourceDepot menuDepot, MenuResourceBase resourceData) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = resourceData;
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
            // Key 77 is fixed, so all callers that share the depot get the same menu instance.
            menu = mMenuDepot.mMenus.get(77);
            if(menu == null) {
                // The resource data passed to the constructor is replaced here and is never used
                // to build the menu.
                mResourceData = new StoryShotModeResourceData(mActivityContext);
                menu = new TwGLThumbnailListMenu(mActivityContext,
                        77, mParentView, mResourceData,
                        mMenuDepot, mZOrder, mSlideDirection, true);
                mMenuDepot.mMenus.put(77, menu);
            }
            // Reapplied each time so a cached menu follows the current z-order and launch point.
            menu.setZorder(mZOrder);
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);
            // Launching an active menu closes it through processBack instead, and execute still
            // returns true.
            if (!menu.isActive()) {
                menu.showMenu();
            } else {
                mActivityContext.processBack();
            }
        }
        return ret;
    }
}
