/*
 * Opens the flash list menu when the camera is idle, or closes it if it is already showing.
 * execute returns false and does nothing while preview has not started, the gallery is being
 * launched, or a capture or recording is running. Otherwise it looks up a menu in the depot's
 * shared mMenus map. On a miss it builds a TwGLListTypeMenu backed by a new FlashModeResourceData
 * and caches it. It then applies the z-order, anchor and launch point from the command's inherited
 * fields before showing or toggling the menu.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.FlashModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchFlashMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchFlashMenuCommand";
    /**
     * These fields hold their own copies of the constructor arguments, even though the same values
     * also go to the superclass constructor.
     */
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private       MenuResourceBase mResourceData;
    /**
     * Slide direction fixed at 0, and used only when this command builds a new menu.
     */
    private final int mSlideDirection = 0;

    public LaunchFlashMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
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
            // When the resource id is 3 and the scene mode is 13, the menu is cached under key 47
            // instead of the resource's own id, so that combination gets its own menu instance.
            if (mResourceData.getId() == 3 &&
                mActivityContext.getCameraSettings().getSceneMode() == 13) {
                menu = mMenuDepot.mMenus.get(47);
                if (menu == null) {
                    mResourceData = new FlashModeResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 47,
                                                mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(47, menu);
                }
            } else {
                menu = mMenuDepot.mMenus.get(mResourceData.getId());
                if (menu == null) {
                    // On a miss, mResourceData is replaced by a new FlashModeResourceData, and
                    // that object's id becomes both the menu id and the cache key.
                    mResourceData = new FlashModeResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, mResourceData.getId(),
                                                mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(mResourceData.getId(), menu);
                }
            }
            // Position settings are applied on every call, to cached menus as well, so a reused
            // menu picks up the latest anchor and launch point.
            menu.setZorder(mZOrder);
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);
            ((TwGLListTypeMenu)menu).refreshMenuPosition();
            // Launching a menu that is already active goes through processBack instead of showing
            // it again, so the command acts as a toggle; both paths return true.
            if (!menu.isActive()) {
                menu.showMenu();
            } else {
                mActivityContext.processBack();
            }
        }
        return ret;
    }
}
