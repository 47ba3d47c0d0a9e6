/*
 * Opens the share mode list menu that matches the shooting and dual mode settings, or closes it if
 * it is active. execute returns false while preview has not started, the gallery is launching, or
 * a capture is running; recording does not block it. Shooting mode 0 with dual mode 1 uses key 94,
 * shooting mode 0 with any other dual mode uses 53, and any other shooting mode uses 95. Each key
 * gets its own TwGLListTypeMenu, built on first use with a new ShareModeResourceData and cached in
 * the depot's mMenus map.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.ShareModeResourceData;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchShareModeMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchShareModeMenuCommand";
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private MenuResourceBase mResourceData;
    /**
     * Slide direction fixed at 0, used only when a menu is built.
     */
    private final int mSlideDirection = 0;

    public LaunchShareModeMenuCommand(Camera activityContext,
                                                TwGLViewGroup glParentView,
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
        } else {
            MenuBase menu = null;
            // Example: shooting mode 0 and dual mode 1 selects key 94; shooting mode 2 selects 95
            // whatever the dual mode is.
            if (mActivityContext.getCameraSettings().getShootingMode() == 0) {
                if (mActivityContext.getCameraSettings().getDualMode() == 1) {
                    menu = mMenuDepot.mMenus.get(94);
                    if (menu == null) {
                        // Every miss replaces mResourceData, so the resource data given to the
                        // constructor is kept only until the first build.
                        mResourceData = new ShareModeResourceData(mActivityContext);
                        menu = new TwGLListTypeMenu(mActivityContext,
                                94,
                                mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection, true);
                        mMenuDepot.mMenus.put(
                                94, menu);
                    }
                } else {
                    menu = mMenuDepot.mMenus.get(53);
                    if (menu == null) {
                        mResourceData = new ShareModeResourceData(mActivityContext);
                        menu = new TwGLListTypeMenu(mActivityContext,
                                53, mParentView,
                                mResourceData, mMenuDepot, mZOrder, mSlideDirection, true);
                        mMenuDepot.mMenus.put(53,
                                menu);
                    }
                }
            } else {
                menu = mMenuDepot.mMenus.get(95);
                if (menu == null) {
                    mResourceData = new ShareModeResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext,
                            95,
                            mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection, true);
                    mMenuDepot.mMenus.put(95, menu);
                }
            }

            // Only the anchor and launch point are refreshed on each call. The z-order comes from
            // mZOrder at construction time, so a later setZOrder does not reach a cached menu.
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);
            // Toggle: an already active menu is closed through processBack, and both paths return
            // true.
            if (!menu.isActive()) {
                menu.showMenu();
            } else {
                mActivityContext.processBack();
            }
        }
        return ret;
    }
}
