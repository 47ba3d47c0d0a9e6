/*
 * Opens a BeautyListMenu whose cache key is the id of the resource passed in. It refuses while
 * preview is off, gallery is launching, or the engine is capturing or recording, and only logs
 * these cases. A cached menu that is still animating is left alone. Otherwise the menu is built on
 * first use, positioned, and either shown or closed through processBack. Slide direction defaults
 * to 3 and, unlike Z-order, only reaches the menu when it is built.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.BeautyListMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchGalbeFenCommand extends MenuCommand {
    private static final String TAG = "LaunchGalbeFenCommand";

    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;

    private MenuResourceBase mResourceData = null;
    /**
     * Default 3; setSliderDirection affects only menus not yet in the cache.
     */
    private int mSlideDirection = 3;

    public LaunchGalbeFenCommand(Camera activityContext,
                                   GLViewGroup glParentView,
                                   MenuResourceDepot menuDepot,
                                   MenuResourceBase res) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = res;
    }

    @Override
    public void setZOrder(int order) {
        mZOrder = order;
    }

    public void setSliderDirection(int direction) {
        mSlideDirection = direction;
    }

    @Override
    public boolean execute() {
        boolean showMenu = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else {
            // Each distinct resource id gets its own cached menu; mResourceData must be non-null
            // here.
            MenuBase menuBar = mMenuDepot.mMenus.get(mResourceData.getId());
            // A missing entry counts as ready so the first call can build it; an existing one must
            // have finished animating.
            if (menuBar == null || menuBar.isAnimationFinished()) {
                if (menuBar == null) {
                    menuBar =  new BeautyListMenu(mActivityContext, mResourceData.getId(), mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(mResourceData.getId(), menuBar);
                }

                // Reapplied on each call so a cached menu follows the latest setZOrder value.
                menuBar.setZorder(mZOrder);
                menuBar.setAnchor(mAnchor);
                menuBar.setLaunchPosition(mLaunchX, mLaunchY);
                if (!menuBar.isActive()) {
                    menuBar.showMenu();
                } else {
                    mActivityContext.processBack();
                }
                // True for both the show and the close paths; only blocked or animating calls
                // return false.
                showMenu = true;
            } else {
                Log.secV(TAG, "return animation is in progress..");
            }
        }
        return showMenu;
    }
}
