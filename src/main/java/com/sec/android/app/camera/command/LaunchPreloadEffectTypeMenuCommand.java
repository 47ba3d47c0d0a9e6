/*
 * Shows the effect thumbnail menu for the current camera after first running another command.
 * execute returns false and does nothing while preview is stopped, the gallery is launching, or
 * the engine is capturing, recording or autofocusing. Otherwise it builds the command mapped to id
 * 8 through CommandBuilder and runs it. It then fetches or creates a TwGLThumbnailListMenu, cached
 * under key 102 for the front camera or 8 for the back camera. It enables the engine's preview
 * callback manager and shows or toggles the menu, returning true only when a menu was found or
 * built.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CommonEngine;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.glwidget.TwGLThumbnailListMenu;
import com.sec.android.app.camera.resourcedata.EffectResourceData;
import com.sec.android.app.camera.resourcedata.FrontEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class LaunchPreloadEffectTypeMenuCommand extends MenuCommand {
    private final static String TAG = LaunchPreloadEffectTypeMenuCommand.class.
            getSimpleName();
    private final Camera mActivityContext;
    private final TwGLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private MenuResourceBase mResourceData;
    /**
     * The engine is read once in the constructor. The guard checks call getEngine() again on each
     * execute, while enablePreviewCallbackManager uses this stored reference.
     */
    private CommonEngine mEngine;
    /**
     * Default slide direction is 3. setSliderDirection affects only menus built after the call,
     * because a cached menu keeps the direction it was created with.
     */
    private int mSlideDirection = 3;

    public LaunchPreloadEffectTypeMenuCommand(Camera activityContext, TwGLViewGroup glParentView,
                                 MenuResourceDepot menuDepot, MenuResourceBase resourceData) {
        mActivityContext = activityContext;
        mParentView = glParentView;
        mMenuDepot = menuDepot;
        mResourceData = resourceData;
        mEngine = mActivityContext.getEngine();
    }

    @Override
    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    /**
     * Store a new direction before execute if it is to apply; it is read only when a new menu is
     * built.
     */
    public void setSliderDirection(int defaultDirection) {
        mSlideDirection = defaultDirection;
    }

    @Override
    public boolean execute() {
        // ret starts false and becomes true only after a menu is handled, so every guard and the
        // no-menu case report failure.
        boolean ret = false;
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
            // The preliminary command is built with the activity's own menu root and depot, not
            // this command's parent view and depot. It is skipped if the builder returns null.
            MenuCommand launchPreview = CommandBuilder.buildCommand(mActivityContext.
                    getCommandIdMap().getCommandId(8),
                    mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.
                    getMenuResourceDepot(), mZOrder);
            if (launchPreview != null) {
                launchPreview.execute();
            }

            MenuBase menu = null;
            // If the settings report neither a front nor a back camera, menu stays null, an error
            // is logged and execute returns false.
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mMenuDepot.mMenus.get(102);
                if (menu == null) {
                    mResourceData = new FrontEffectResourceData(mActivityContext);
                    menu = new TwGLThumbnailListMenu(mActivityContext, 102, mParentView, mResourceData, mMenuDepot,
                            mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(102, menu);
                }
            } else if (mActivityContext.getCameraSettings().isBackCamera()) {
                menu = mMenuDepot.mMenus.get(8);
                if (menu == null) {
                    mResourceData = new EffectResourceData(mActivityContext);
                    menu = new TwGLThumbnailListMenu(mActivityContext, 8,
                            mParentView, mResourceData, mMenuDepot,
                            mZOrder, mSlideDirection);
                    mMenuDepot.mMenus.put(8, menu);
                }
            }

            if (menu == null) {
                Log.secE(TAG, "execute - menu is null");
            } else {
                menu.setZorder(mZOrder);
                menu.setAnchor(mAnchor);
                menu.setLaunchPosition(mLaunchX, mLaunchY);
                // The preview callback manager is enabled before the show-or-back choice, so it is
                // turned on both when the menu opens and when it is closed through processBack.
                mEngine.enablePreviewCallbackManager();
                if (!menu.isActive()) {
                    menu.showMenu();
                } else {
                    mActivityContext.processBack();
                }
                // ret becomes true whether the menu was shown or closed.
                ret = true;
            }
        }
        return ret;
    }
}
