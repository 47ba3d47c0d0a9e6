/*
 * Toggles the favorite-settings menu, using the same preview, gallery, capture, recording and
 * null-depot guards as the edit quick settings command. The menu is looked up under key 7201 and
 * built on first use with the stored z-order and animation type, but its z-order is then always
 * forced to 2. It closes only when it is already active or the activity reports a camera setting
 * menu as selected, and only after its animation finishes. A launch by dragging a side bar item
 * always shows the menu instead.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLFavoriteSettingsMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchFavoriteSettingsMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchFavoriteSettingsMenuCommand";
    private final Camera mActivityContext;
    /**
     * Default animation type 4. It is read only when the menu is first constructed.
     */
    private int mAnimationType = 4;
    private final MenuResourceDepot mMenuDepot;
    private final TwGLViewGroup mParentView;
    private final MenuResourceBase mResourceData;

    public LaunchFavoriteSettingsMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot, MenuResourceBase res) {
        this.mActivityContext = activityContext;
        this.mParentView = glParentView;
        this.mMenuDepot = menuDepot;
        this.mResourceData = res;
    }

    public void setZOrder(int zOrder) {
        this.mZOrder = zOrder;
    }

    public void setAnimationType(int type) {
        this.mAnimationType = type;
    }

    public boolean execute() {
        if (!this.mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (this.mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else if (this.mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else if (this.mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            return false;
        } else if (this.mMenuDepot == null) {
            Log.secV(TAG, "return mMenuDepot is null");
            return false;
        } else {
            MenuBase menu = this.mMenuDepot.mMenus.get(7201);
            if (menu == null) {
                menu = new TwGLFavoriteSettingsMenu(this.mActivityContext, this.mResourceData.getId(), this.mParentView, this.mResourceData, this.mMenuDepot, this.mZOrder, this.mAnimationType);
                this.mMenuDepot.mMenus.put(this.mResourceData.getId(), menu);
            }
            // The z-order is fixed at 2 here, so setZOrder affects only the value passed when the
            // menu is first built.
            menu.setZorder(2);
            menu.setAnchor(this.mAnchor);
            // Takes the close path when the menu is active or a setting menu is selected, and the
            // launch did not come from a side bar drag. Example: menu inactive, setting menu
            // selected, no drag leads to processBack once the animation ends; the same state with
            // a drag leads to showMenu.
            if ((menu.isActive() || this.mActivityContext.isCameraSettingMenuSelected()) && !this.mActivityContext.getCameraBaseMenu().isLaunchSettingMenuByDragStartSideBarItem()) {
                // While the animation is still running nothing happens, yet execute still reports
                // true.
                if (menu.isAnimationFinished()) {
                    this.mActivityContext.processBack();
                    Log.secV(TAG, "TwGLFavoriteSettingsMenu processBack");
                }
            } else {
                menu.showMenu();
            }
            return true;
        }
    }
}
