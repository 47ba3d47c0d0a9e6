/*
 * Opens the camera settings menu when the camera is idle, or closes it if it is already active.
 * execute returns false while preview has not started, the gallery is launching, a capture or
 * recording is running, or no menu depot was supplied. Otherwise it reuses the menu cached under
 * key 27 or builds a TwGLSettingsMenu from the given resource data. It then sets the z-order to 2
 * and the anchor before showing or toggling the menu.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLSettingsMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchSettingsMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchSettingsMenuCommand";
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private final MenuResourceBase mResourceData;
    /**
     * Default animation type is 4. setAnimationType matters only before the menu is first built,
     * because only the constructor receives it.
     */
    private int mAnimationType = 4;

    public LaunchSettingsMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
                                  MenuResourceDepot menuDepot, MenuResourceBase resourceData) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = resourceData;
    }

    @Override
    public void setZOrder (int zOrder) {
        mZOrder = zOrder;
    }

    public void setAnimationType(int animationType) {
        mAnimationType = animationType;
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
        } else if (mMenuDepot == null) {
			Log.secV(TAG, "return mMenuDepot is null");
			ret = false;		
        } else {
        	
            MenuBase menu = null;
            // The lookup always uses key 27, while a new menu is stored under the resource data's
            // id. The cached instance is found again on later calls only when that id is 27.
            menu = mMenuDepot.mMenus.get(27);
			if(menu == null) {
                menu = new TwGLSettingsMenu(mActivityContext,
                        mResourceData.getId(), mParentView, mResourceData, mMenuDepot,
                        mZOrder, mAnimationType);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
			// The z-order is fixed at 2 on every call. mZOrder reaches the menu only through its
			// constructor, and no launch position is set for this menu.
			menu.setZorder(2);
            menu.setAnchor(mAnchor);
            // An active menu is closed through processBack, and execute still returns true.
            if (!menu.isActive()) {
                menu.showMenu();
            } else {
                mActivityContext.processBack();
            }
        }
        return ret;
    }
}
