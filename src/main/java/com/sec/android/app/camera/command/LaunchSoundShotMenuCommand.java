/*
 * Toggles a thumbnail list menu of sound-shot modes cached under key 77. Every guard only sets a
 * single ret flag, and that flag is returned at the end. If no guard trips, the menu is fetched or
 * built, and given z-order, anchor and launch position. It is then shown, or closed through
 * processBack if already active. The slide direction reaches the menu only through its
 * constructor, so setSliderDirection matters only before the first build.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLThumbnailListMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.SoundShotModeResourceData;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchSoundShotMenuCommand extends MenuCommand {
    /**
     * Log lines from this command carry this tag rather than the class name.
     */
    private static final String TAG = "LaunchStoryShotMenuCommand";
    private final Camera mActivityContext;
    private final MenuResourceDepot mMenuDepot;
    /**
     * Default slide direction 3, used only when the menu is first constructed.
     */
    private int mSlideDirection = 3;
    private final TwGLViewGroup mParentView;
    private MenuResourceBase mResourceData;

    public LaunchSoundShotMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot, MenuResourceBase res) {
        this.mActivityContext = activityContext;
        this.mParentView = glParentView;
        this.mMenuDepot = menuDepot;
        this.mResourceData = res;
    }

    public void setZOrder(int zOrder) {
        this.mZOrder = zOrder;
    }

    public void setSliderDirection(int direction) {
        this.mSlideDirection = direction;
    }

    public boolean execute() {
        boolean ret = true;
        if (!this.mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
            ret = false;
        } else if (this.mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            ret = false;
        } else if (this.mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            ret = false;
        } else if (this.mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            ret = false;
        } else {
            MenuBase menu = this.mMenuDepot.mMenus.get(77);
            if (menu == null) {
                this.mResourceData = new SoundShotModeResourceData(this.mActivityContext);
                // First use builds the menu with the current z-order and slide direction plus a
                // trailing true. A later z-order still reaches the cached menu through setZorder
                // below, but a later slide direction does not.
                menu = new TwGLThumbnailListMenu(this.mActivityContext, 77, this.mParentView, this.mResourceData, this.mMenuDepot, this.mZOrder, this.mSlideDirection, true);
                this.mMenuDepot.mMenus.put(77, menu);
            }
            menu.setZorder(this.mZOrder);
            menu.setAnchor(this.mAnchor);
            menu.setLaunchPosition(this.mLaunchX, this.mLaunchY);
            // ret stays true on both branches, so opening and closing look the same to the caller.
            if (menu.isActive()) {
                this.mActivityContext.processBack();
            } else {
                menu.showMenu();
            }
        }
        return ret;
    }
}
