/*
 * Toggles the edit-quick-settings menu. execute checks preview, gallery launch, capture and
 * recording state and the depot. It then fetches the menu cached in the depot, building and
 * caching it on first use, and copies the current z-order and anchor onto it. Finally it either
 * shows the menu or, if the menu is already active and done animating, backs out. setZOrder and
 * setAnimationType must be called before the first execute for the animation type to take effect,
 * because it reaches the menu only through the constructor.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLEditQuickSettingsMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchEditQuickSettingsMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchEditQuickSettingsMenuCommand";
    private final Camera mActivityContext;
    /**
     * Default animation type. This class passes it to the menu only when the menu is built, so
     * changes after that are not forwarded.
     */
    private int mAnimationType = 4;
    private final MenuResourceDepot mMenuDepot;
    private final TwGLViewGroup mParentView;
    private final MenuResourceBase mResourceData;

    public LaunchEditQuickSettingsMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot, MenuResourceBase res) {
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

    /**
     * Returns false when a guard fails. Returns true whenever the menu was reached, even when the
     * toggle did nothing because an animation was still running.
     */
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
        } else if (this.mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            return false;
        } else if (this.mMenuDepot == null) {
            Log.secV(TAG, "return mMenuDepot is null");
            return false;
        } else {
            // A new menu is built only when key 135 holds nothing. The new menu is then cached
            // under mResourceData.getId().
            MenuBase menu = this.mMenuDepot.mMenus.get(135);
            if (menu == null) {
                menu = new TwGLEditQuickSettingsMenu(this.mActivityContext, this.mResourceData.getId(), this.mParentView, this.mResourceData, this.mMenuDepot, this.mZOrder, this.mAnimationType);
                this.mMenuDepot.mMenus.put(this.mResourceData.getId(), menu);
            }
            menu.setZorder(this.mZOrder);
            menu.setAnchor(this.mAnchor);
            // An inactive menu is shown, and when the z-order is above 2 the activity's popMenu(2)
            // runs before it. An active menu closes through processBack only once its animation
            // has finished, so a tap mid-animation changes nothing but still returns true.
            if (!menu.isActive()) {
                if (this.mZOrder > 2) {
                    this.mActivityContext.popMenu(2);
                }
                menu.showMenu();
            } else if (menu.isAnimationFinished()) {
                this.mActivityContext.processBack();
                Log.secV(TAG, "TwGLEditQuickSettingMenu processBack");
            }
            return true;
        }
    }
}
