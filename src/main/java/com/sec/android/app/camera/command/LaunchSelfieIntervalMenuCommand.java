/*
 * Toggles a list-type menu of selfie interval values, cached in the depot under key 125. After the
 * preview, gallery, capture and recording guards, execute also waits for the menu stored under key
 * 27 to finish animating, and returns false while it is still moving. The menu is built on first
 * use from a new SelfieContinuousValueResourceData. An active menu closes through processBack;
 * otherwise z-order, anchor, launch position and launch type are applied and the menu is shown.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.SelfieContinuousValueResourceData;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchSelfieIntervalMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchSelfieIntervalMenuCommand";
    private final Camera mActivityContext;
    private final MenuResourceDepot mMenuDepot;
    private final TwGLViewGroup mParentView;
    private MenuResourceBase mResourceData;
    private final int mSlideDirection = 0;

    public LaunchSelfieIntervalMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot, MenuResourceBase res) {
        super(activityContext, glParentView, menuDepot, res);
        this.mActivityContext = activityContext;
        this.mParentView = glParentView;
        this.mMenuDepot = menuDepot;
        this.mResourceData = res;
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
        } else {
            MenuBase parentMenu = this.mMenuDepot.mMenus.get(27);
            // A missing key-27 entry counts as finished, so the interval menu can open when
            // nothing is stored there.
            if (parentMenu == null || parentMenu.isAnimationFinished()) {
                MenuBase menu = this.mMenuDepot.mMenus.get(125);
                if (menu == null) {
                    this.mResourceData = new SelfieContinuousValueResourceData(this.mActivityContext);
                    menu = new TwGLListTypeMenu(this.mActivityContext, 125, this.mParentView, this.mResourceData, this.mMenuDepot, this.mZOrder, 0);
                    this.mMenuDepot.mMenus.put(125, menu);
                }
                // Launch settings are applied only on the opening branch, so closing leaves the
                // menu's earlier z-order and position in place. The fast video command, by
                // contrast, sets them on every call.
                if (menu.isActive()) {
                    this.mActivityContext.processBack();
                } else {
                    menu.setZorder(this.mZOrder);
                    menu.setAnchor(this.mAnchor);
                    menu.setLaunchPosition(this.mLaunchX, this.mLaunchY);
                    menu.setLaunchType(this.mLaunchType);
                    menu.showMenu();
                }
                return true;
            }
            // Reached only when the key-27 menu exists and is mid-animation. Nothing is built,
            // shown or closed in that case.
            Log.secV(TAG, "return animation is in progress..");
            return false;
        }
    }
}
