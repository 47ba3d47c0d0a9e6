/*
 * Toggles a list-type menu of fast-video speed values, cached in the depot under key 138. After
 * the preview, gallery, capture and recording guards, execute reuses the cached menu or builds one
 * from a fresh FastVideoValueResourceData. It copies z-order, anchor, launch position and launch
 * type from the inherited command state onto the menu. It then shows the menu or, if it is already
 * active, calls processBack. These launch settings are reapplied on every call, so they must be
 * set before execute.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.FastVideoValueResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchFastVideoMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchFastVideoMenuCommand";
    private final Camera mActivityContext;
    private final MenuResourceDepot mMenuDepot;
    private final TwGLViewGroup mParentView;
    /**
     * Not final, because it is replaced by a new FastVideoValueResourceData when the menu is first
     * built. The data passed to the constructor is therefore not what the menu shows.
     */
    private MenuResourceBase mResourceData;
    private final int mSlideDirection = 0;

    public LaunchFastVideoMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot, MenuResourceBase res) {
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
            Log.secV(TAG, "test..");
            MenuBase parentMenu = this.mMenuDepot.mMenus.get(27);
            MenuBase menu = this.mMenuDepot.mMenus.get(138);
            // First use builds the menu with a trailing 0 and caches it under 138, so later calls
            // reuse the same instance instead of rebuilding it.
            if (menu == null) {
                this.mResourceData = new FastVideoValueResourceData(this.mActivityContext);
                menu = new TwGLListTypeMenu(this.mActivityContext, 138, this.mParentView, this.mResourceData, this.mMenuDepot, this.mZOrder, 0);
                this.mMenuDepot.mMenus.put(138, menu);
            }
            menu.setZorder(this.mZOrder);
            menu.setAnchor(this.mAnchor);
            menu.setLaunchPosition(this.mLaunchX, this.mLaunchY);
            menu.setLaunchType(this.mLaunchType);
            // Both branches return true. An active menu is closed through processBack whatever its
            // animation state, unlike the settings commands, which wait for isAnimationFinished.
            if (menu.isActive()) {
                this.mActivityContext.processBack();
            } else {
                menu.showMenu();
            }
            return true;
        }
    }
}
