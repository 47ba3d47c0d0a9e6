/*
 * Opens the effect list for the active camera from the depot's shared mMenus cache. It refuses
 * while preview is off, gallery is launching, the engine is capturing, a burst is starting,
 * recording is on, or a camera switch or ratio change is pending. Otherwise it uses key 102 with
 * FrontEffectResourceData for the front camera and key 8 with EffectResourceData for the back
 * camera, building an EffectListMenu on first use. If neither camera check matches, execute
 * returns false without showing anything. A menu opened above Z-order 2 first calls the activity's
 * popMenu(2), and an active menu is closed through processBack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.EffectListMenu;
import com.sec.android.app.camera.resourcedata.EffectResourceData;
import com.sec.android.app.camera.resourcedata.FrontEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchEffectTypeMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchEffectTypeMenuCommand";
    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;

    /**
     * Replaced by a freshly constructed effect resource when a menu is first built; the
     * constructor argument is not used for that.
     */
    private MenuResourceBase mResourceData = null;
    private int mSlideDirection = 0;
    public LaunchEffectTypeMenuCommand(Camera activityContext,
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
     * Only menus built after this call pick up the new direction; cached ones keep theirs.
     */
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
        } else if (mActivityContext.getEngine().isCapturing() ||
                mActivityContext.getEngine().isBurstCaptureStarting()) {
            CameraToast.makeText(mActivityContext, R.string.processing_msg, 0).show();
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else if (mActivityContext.isSwitchCameraAnimationStarted()) {
            Log.secV(TAG, "return isSwitchCameraAnimationStarted");
        } else if (mActivityContext.getEngine().isSwitchToCameraPreview()) {
            Log.secV(TAG, "return isSwitchToCameraPreview");
        } else if (mActivityContext.getEngine().isWaitingNewRatioPreviewForHideVI()) {
            Log.secV(TAG, "return isWaitingNewRatioPreviewForHideVI");
        } else {
            MenuBase menu = null;
            // Front is tested before back; a camera that satisfies neither check leaves menu null.
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mMenuDepot.mMenus.get(102);
                if (menu == null) {
                    // The resource is constructed here rather than fetched from the depot, and
                    // only once per key because the menu is then cached.
                    mResourceData = new FrontEffectResourceData(mActivityContext);
                    menu = new EffectListMenu(mActivityContext, 102, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(102, menu);
                }
            } else if (mActivityContext.getCameraSettings().isBackCamera()) {
                menu = mMenuDepot.mMenus.get(8);
                if (menu == null) {
                    mResourceData = new EffectResourceData(mActivityContext);
                    menu = new EffectListMenu(mActivityContext, 8, mParentView,
                            mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(8, menu);
                }
            }

            // Returning here keeps the setters below from running on a null menu when neither
            // camera branch applied.
            if (menu == null) {
                return false;
            }
            // Z-order, anchor and launch position are applied on every call, even when the menu is
            // about to be closed.
            menu.setZorder(mZOrder);
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);

            if (menu == null || !menu.isActive()) {
                // Example: with mZOrder 3 the activity's popMenu(2) runs before showing; at 2 or
                // below the menu is shown directly.
                if (mZOrder > 2) {
                    mActivityContext.popMenu(2);
                }
                menu.showMenu();
            } else {
                // Calling execute on an open effect menu closes it through the activity's back
                // handling.
                mActivityContext.processBack();
            }
            showMenu = true;
        }
        return showMenu;
    }
}
