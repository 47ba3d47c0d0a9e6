/*
 * Opens a custom menu chosen by the resource passed in, using the resource's id as the key into
 * the depot's mMenus cache. Id 25 gets a CustomMenu at the command's Z-order, and any other id
 * gets a CustomMenuPopup one level lower. Blocking engine and activity states are checked first
 * and only logged, with no toast. There is no animation check, so every unblocked call either
 * shows the menu or closes it through processBack.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.CustomMenu;
import com.sec.android.app.camera.layout.gl.CustomMenuPopup;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchCustomMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchCustomMenuCommand";

    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;

    /**
     * Must be non-null by the time execute reaches the menu step, since its id selects both the
     * cache entry and the menu class.
     */
    private MenuResourceBase mResourceData = null;

    public LaunchCustomMenuCommand(Camera activityContext,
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

    @Override
    public boolean execute() {
        // Stays false only when a blocking state is hit; any call that reaches the menu step
        // returns true.
        boolean showMenu = false;
        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else if (mActivityContext.getEngine().isAutoFocusing()) {
            Log.secV(TAG, "return isAutoFocusing..");
        } else {
            MenuBase menuBar = mMenuDepot.mMenus.get(mResourceData.getId());

            // Example: with mZOrder 3, id 25 builds and keeps a CustomMenu at 3, while any other
            // id builds a popup at 2 and resets it to 2 on each call.
            if (mResourceData.getId() == 25) {
                if (menuBar == null) {
                    menuBar = new CustomMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, 0);
                    mMenuDepot.mMenus.put(mResourceData.getId(), menuBar);
                }
                menuBar.setZorder(mZOrder);
            } else {
                if (menuBar == null) {
                    menuBar = new CustomMenuPopup(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder - 1, 0);
                    mMenuDepot.mMenus.put(mResourceData.getId(), menuBar);
                }
                // Reapplied on each call so a cached popup follows later setZOrder changes, always
                // one below the command's value.
                menuBar.setZorder(mZOrder - 1);
            }

            menuBar.setAnchor(mAnchor);
            menuBar.setLaunchPosition(mLaunchX, mLaunchY);
            // A menu that is already active is closed through processBack instead of being shown
            // again.
            if (!menuBar.isActive()) {
                menuBar.showMenu();
            } else {
                mActivityContext.processBack();
            }
            showMenu = true;
        }
        return showMenu;
    }
}
