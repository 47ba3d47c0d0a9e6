/*
 * Toggles a list-type menu of selfie modes, cached in the depot under key 84. It is gated on the
 * usual state checks plus the animation of the menu stored under key 27. Only z-order, anchor and
 * launch position are copied, not launch type. They are applied before the active check, so they
 * are refreshed even when the call ends up closing the menu.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.SelfieModeResourceData;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchSelfieModeMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchSelfieModeMenuCommand";
    private final Camera mActivityContext;
    private final MenuResourceDepot mMenuDepot;
    private final TwGLViewGroup mParentView;
    private MenuResourceBase mResourceData;
    private final int mSlideDirection = 0;

    public LaunchSelfieModeMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot, MenuResourceBase res) {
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
            // When the key-27 menu exists and is still animating, execute logs and returns false
            // without touching key 84. A null entry lets the launch go ahead.
            MenuBase parentMenu = this.mMenuDepot.mMenus.get(27);
            if (parentMenu == null || parentMenu.isAnimationFinished()) {
                MenuBase menu = this.mMenuDepot.mMenus.get(84);
                if (menu == null) {
                    // On first build the resource data passed to the constructor is replaced by
                    // SelfieModeResourceData. Later calls reuse the cached menu and never rebuild
                    // it.
                    this.mResourceData = new SelfieModeResourceData(this.mActivityContext);
                    menu = new TwGLListTypeMenu(this.mActivityContext, 84, this.mParentView, this.mResourceData, this.mMenuDepot, this.mZOrder, 0);
                    this.mMenuDepot.mMenus.put(84, menu);
                }
                menu.setZorder(this.mZOrder);
                menu.setAnchor(this.mAnchor);
                menu.setLaunchPosition(this.mLaunchX, this.mLaunchY);
                if (menu.isActive()) {
                    this.mActivityContext.processBack();
                } else {
                    menu.showMenu();
                }
                return true;
            }
            Log.secV(TAG, "return animation is in progress..");
            return false;
        }
    }
}
