/*
 * Opens the external filter list from the camera menus. execute refuses while preview is off, the
 * gallery is launching, or a capture, recording or autofocus is running. Otherwise it disables the
 * engine's preview callback manager, runs the command mapped to key 8, loads external filters
 * once, and rebuilds the cached menu under key 9001 when the filter database has changed. It then
 * sets z-order, anchor and launch point, re-enables the preview callback manager, and shows the
 * menu, or runs back handling if it is already active.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CommonEngine;
import com.sec.android.app.camera.ExternalFilterLoader;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLExternalFilterListMenu;
import com.sec.android.app.camera.resourcedata.ExternalEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchExternalEffectTypeMenuCommand extends MenuCommand {

    private static final String TAG = LaunchExternalEffectTypeMenuCommand.class.getSimpleName();
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    /**
     * The engine and filter loader are fetched from the activity once, at construction, and reused
     * by every execute.
     */
    private ExternalFilterLoader mExternalFilterLoader;
    private CommonEngine mEngine;
    private final MenuResourceDepot mMenuDepot;
    private MenuResourceBase mResourceData;
    private int mSlideDirection = 3;

    public LaunchExternalEffectTypeMenuCommand(Camera activityContext, TwGLViewGroup glParentView, MenuResourceDepot menuDepot,
                                               MenuResourceBase res) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = res;
        mEngine = mActivityContext.getEngine();
        mExternalFilterLoader = mActivityContext.getExternalFilterLoader();
    }

    @Override
    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    /**
     * Takes effect only for a menu built after the call, since the direction is passed at
     * construction.
     */
    public void setSliderDirection(int direction) {
        mSlideDirection = direction;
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
        } else if (mActivityContext.getEngine().isAutoFocusing()) {
            Log.secV(TAG, "return isAutoFocusing..");
        } else {

            mEngine.disablePreviewCallbackManager();
            // The command is built with the same menu root, depot and z-order and run before the
            // list opens; a null command is skipped, and its result is ignored.
            MenuCommand menuCommand = CommandBuilder.buildCommand(
                    mActivityContext.getCommandIdMap().getCommandId(8),
                    mActivityContext, mActivityContext.getMenuRoot(),
                    mActivityContext.getMenuResourceDepot(), mZOrder);
            if (menuCommand != null) {
                menuCommand.execute();
            }


            // Filters load only while the loader reports none loaded.
            if (!mExternalFilterLoader.isFilterLoaded()) {
                mExternalFilterLoader.loadExternalFilters();
            }

            MenuBase menu = mMenuDepot.mMenus.get(9001);

            // Rebuild the menu when the external filter database has changed
            if (menu != null && mExternalFilterLoader.isFilterDBChanged()) {
                // The stale menu's GL views and contents are cleared before it leaves the depot,
                // so the rebuild below starts from nothing.
                menu.clearGLView();
                menu.clear();
                menu = null;
                mMenuDepot.mMenus.remove(Integer.valueOf(9001));
            }

            // Each new menu gets fresh ExternalEffectResourceData, replacing the object given to
            // the constructor.
            if (menu == null) {
                mResourceData = new ExternalEffectResourceData(mActivityContext);
                menu = new TwGLExternalFilterListMenu(mActivityContext, 9001,
                        mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                mMenuDepot.mMenus.put(9001, menu);
            }

            if (menu == null) {
                Log.secE(TAG, "execute - menu is null");
                return result;
            }
            menu.setZorder(mZOrder);
            menu.setAnchor(mAnchor);
            menu.setLaunchPosition(mLaunchX, mLaunchY);

            // Preview callbacks come back on before the menu is shown or dismissed.
            mEngine.enablePreviewCallbackManager();
            if (!menu.isActive()) {
                menu.showMenu();
            } else {
                mActivityContext.processBack();
            }
            result = true;
        }

        return result;
    }


}
