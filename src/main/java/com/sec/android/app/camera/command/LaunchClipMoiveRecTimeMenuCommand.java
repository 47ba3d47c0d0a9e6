/*
 * Opens the recording-time list menu for clip movies from the depot's shared mMenus cache. It
 * refuses while preview is off, gallery is launching, or the engine is capturing, recording or
 * focusing. Otherwise it uses key 133 when clip-movie slow motion is set and key 132 when it is
 * not, building a ListTypeMenu on first use. It then shows the menu, or routes to processBack if
 * the menu is already open. Z-order and slide direction come from the setters and go into a menu
 * when it is built, and Z-order is also reapplied on every successful call.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.ListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchClipMoiveRecTimeMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchClipMoiveRecTimeMenuCommand";

    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;

    /**
     * Overwritten with the depot resource for the chosen key whenever a menu is built, so the
     * constructor argument is not what new menus receive.
     */
    private MenuResourceBase mResourceData = null;
    private int mSlideDirection = 0;

    public LaunchClipMoiveRecTimeMenuCommand(Camera activityContext,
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

    /**
     * Takes effect only for menus not yet cached; a menu already in the depot keeps the direction
     * it was built with.
     */
    public void setSliderDirection(int direction) {
        mSlideDirection = direction;
    }

    @Override
    public boolean execute() {
        boolean showMenu = false;
        // Checks run in order; only the capturing case shows a processing toast, and the rest log
        // and return false.
        if (!mActivityContext.getEngine().isPreviewStarted()) {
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
            // Slow-motion and normal clip modes keep separate cached menus, so toggling slow
            // motion switches menus without rebuilding either one.
            if (mActivityContext.getCameraSettings().isClipMovieSlowMotion()) {
                menuBar = mMenuDepot.mMenus.get(133);
                if (menuBar == null) {
                    mResourceData = mActivityContext.getMenuResourceDepot().getResource(133);
                    menuBar = new ListTypeMenu(mActivityContext, 133, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(133, menuBar);
                }
            } else {
                menuBar = mMenuDepot.mMenus.get(132);
                if (menuBar == null) {
                    mResourceData = mActivityContext.getMenuResourceDepot().getResource(132);
                    menuBar = new ListTypeMenu(mActivityContext, 132, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(132, menuBar);
                }
            }

            // After the branches above menuBar always holds a menu, so this amounts to waiting for
            // any running animation to finish.
            if (menuBar == null || menuBar.isAnimationFinished()) {
                // Reapplying Z-order lets a cached menu follow a value set through setZOrder after
                // it was built.
                menuBar.setZorder(mZOrder);
                menuBar.setAnchor(mAnchor);
                menuBar.setLaunchPosition(mLaunchX, mLaunchY);
                if (!menuBar.isActive()) {
                    menuBar.showMenu();
                } else {
                    // An already active menu is closed through processBack rather than shown
                    // again.
                    mActivityContext.processBack();
                }
                showMenu = true;
            } else {
                Log.secV(TAG, "return animation is in progress..");
            }
        }
        return showMenu;
    }
}
