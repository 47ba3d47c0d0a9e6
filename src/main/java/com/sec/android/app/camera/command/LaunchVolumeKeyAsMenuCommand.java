/*
 * Opens the volume-key list menu, or backs out of it if it is already showing, provided the camera
 * is idle with a live preview. execute checks four camera states in order and stops at the first
 * one that blocks. Otherwise it picks one of two menu ids based on the current shooting mode. On
 * first use it builds a TwGLListTypeMenu for that id and caches it in the depot's mMenus map. It
 * then positions the menu from the z-order, anchor and launch point inherited from
 * LaunchListTypeMenuCommand before showing it.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.VolumeKeyAsResourceData;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchVolumeKeyAsMenuCommand extends LaunchListTypeMenuCommand {

    private static final String TAG = "LaunchVolumeKeyAsZoomMenuCommand";

    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private MenuResourceBase mResourceData;
    /**
     * Always 0; it is handed to every TwGLListTypeMenu this command creates.
     */
    private final int mSlideDirection = 0;

    public LaunchVolumeKeyAsMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
                                             MenuResourceDepot menuDepot, MenuResourceBase res) {
        super(activityContext, glParentView, menuDepot, res);
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        // Kept as given, but replaced by a fresh VolumeKeyAsResourceData whenever a menu has to be
        // created.
        mResourceData = res;
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        // Each guard only logs and leaves ret false, so the command counts as not handled while
        // preview is off, a gallery launch is pending, or a capture or recording is running.
        if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else {
            MenuBase menu;
            if(mActivityContext.getCameraSettings().getShootingMode() == 42) {
                // Shooting mode 42 has its own menu instance.
                menu = mMenuDepot.mMenus.get(73);
                // The menu is created once per id and stored in the depot, so later calls reuse
                // the same instance and its active state; modes 42 and others never share one.
                if (menu == null) {
                    mResourceData = new VolumeKeyAsResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 73, mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(73, menu);
                }
            } else {
                // Menu instance for all other shooting modes.
                menu = mMenuDepot.mMenus.get(72);
                if (menu == null) {
                    mResourceData = new VolumeKeyAsResourceData(mActivityContext);
                    menu = new TwGLListTypeMenu(mActivityContext, 72, mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(72, menu);
                }
            }

            if (menu != null) {
                // Z-order, anchor and launch point are reapplied on every call, even to a cached
                // menu, and refreshMenuPosition runs after them so it sees the new values.
                menu.setZorder(mZOrder);
                menu.setAnchor(mAnchor);
                menu.setLaunchPosition(mLaunchX, mLaunchY);
                ((TwGLListTypeMenu) menu).refreshMenuPosition();
                // A second execute while the menu is active calls processBack instead of showing
                // the menu again, so the command acts as a toggle.
                if( menu.isActive() == false )
                    menu.showMenu();
                else {
                        mActivityContext.processBack();
                }
                // Reported as handled whether the menu was shown or backed out.
                ret = true;
            }
        }
        return ret;
    }
}
