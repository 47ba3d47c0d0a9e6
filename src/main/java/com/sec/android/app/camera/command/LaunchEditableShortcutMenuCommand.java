/*
 * Opens or closes the editable shortcut menu. It refuses while preview is off, the gallery is
 * launching, or a capture or recording is running. The menu is attached to the activity's editable
 * shortcut root rather than the glParentView passed in, which is not kept. It is looked up under
 * key 40 and, when absent, built from the resource data and stored under that data's id.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLEditableShortcutMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchEditableShortcutMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchEditableShortcutMenuCommand";
    private final Camera mActivityContext;
    private final MenuResourceDepot mMenuDepot;
    private final MenuResourceBase mResourceData;

    public LaunchEditableShortcutMenuCommand(Camera activityContext,
                                             TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
                                             MenuResourceBase res) {
        mActivityContext = activityContext;
        mMenuDepot = menuDepot;
        mResourceData = res;
    }

    @Override
    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    @Override
    public boolean execute() {
        boolean result = false;

        if (!mActivityContext.getEngine().isPreviewStarted()) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
        } else {
            // This is checked after the state tests, so with a null depot the first failing state
            // test logs instead; the result is false either way.
            if (mMenuDepot == null) {
                Log.secV(TAG, "return mMenuDepot is null");
                return result;
            }

            MenuBase menu = mMenuDepot.mMenus
                    .get(40);
            if (null == menu) {
                menu = new TwGLEditableShortcutMenu(mActivityContext,
                        mResourceData.getId(),
                        mActivityContext.getEditableShortcutMenuRoot(),
                        mResourceData, mMenuDepot, mZOrder);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }

            // Only z-order is applied; this menu gets no anchor, launch point or slide direction.
            menu.setZorder(mZOrder);
            // An open menu triggers back handling instead; the result is true in both cases.
            if (!menu.isActive())
                menu.showMenu();
            else
                mActivityContext.processBack();

            result = true;
        }

        return result;
    }
}
