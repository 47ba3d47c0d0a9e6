/*
 * Opens or dismisses the shooting-mode menu, choosing which cached menu to use from the camera
 * settings and the call state rather than from the resource passed in. Although it extends
 * LaunchListTypeMenuCommand, execute is replaced outright and never calls the inherited one, and
 * the class keeps its own copies of the context, parent view and depot. Normal mode uses a
 * ModeMenu and easy mode an EasyModeMenu. Each is stored in the depot's mMenus map under a fixed
 * key, so its resource is loaded and the menu built only while that key is missing.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.layout.gl.EasyModeMenu;
import com.sec.android.app.camera.layout.gl.ModeMenu;
import com.sec.android.app.camera.resourcedata.BackEasyCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontEasyCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.CallState;
import com.sec.android.glview.GLViewGroup;

public class LaunchShootingModeMenuCommand extends LaunchListTypeMenuCommand {
    private static final String TAG = "LaunchShootingModeMenuCommand";
    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    /**
     * Not final, because execute overwrites it with the resource loaded for the chosen key; the
     * resource given to the constructor is only passed on to the superclass.
     */
    private MenuResourceBase mResourceData;
        
    public LaunchShootingModeMenuCommand(Camera context, GLViewGroup parentView,
                    MenuResourceDepot menuDepot,
                    MenuResourceBase resourceData) {
        super(context, parentView, menuDepot, resourceData);
        mActivityContext = context;
        mParentView = parentView;
        mMenuDepot = menuDepot;
        mResourceData = resourceData;
    }

    /**
     * Only the gallery and capture guards apply here, with no preview, recording or autofocus
     * checks, so the menu can open in those states.
     */
    @Override
    public boolean execute() {

        // LaunchGallery Case
        if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        // Capturing Case
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }        

        MenuBase menu = null;
        
        // The branches pick a key from five cases: normal front camera uses 100, normal back
        // camera during a call uses 104, normal back camera otherwise uses 1, and easy mode uses
        // 79 for front and 78 for back.
        if(!mActivityContext.getCameraSettings().isEasyMode()) {
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mMenuDepot.mMenus.get(100);
                if (menu == null) {
                    mResourceData = mActivityContext.getMenuResourceDepot()
                                    .getResource(100);
                    // An empty resource returns false before any menu is built, so nothing is
                    // cached and the next call tries loading again.
                    if(mResourceData.getNumberOfItems() <= 0){
                        return false;
                    }
                    menu = new ModeMenu(mActivityContext, 100, mParentView, mResourceData, mMenuDepot, mZOrder);
                    mMenuDepot.mMenus.put(100, menu);
                }
            } else {
                if (CallState.isCalling(mActivityContext) || CallState.isOtherVTCallOngoing(mActivityContext)) {
                    menu = mMenuDepot.mMenus.get(104);
                    if (menu == null) {
                        // This loads resource 1, the same as the no-call branch, but caches the
                        // menu under key 104, so the in-call and normal cases keep separate menu
                        // instances.
                        mResourceData = (mActivityContext
                                        .getMenuResourceDepot()).getResource(1);
                        if (mResourceData.getNumberOfItems() <= 0) {
                            return false;
                        }
                        menu = new ModeMenu(mActivityContext, 104, mParentView, mResourceData, mMenuDepot, mZOrder);
                        mMenuDepot.mMenus.put(104, menu);
                    }
                } else {
                    menu = mMenuDepot.mMenus.get(
                                    1);
                    if (menu == null) {
                        mResourceData = (mActivityContext.getMenuResourceDepot()).getResource(
                                        1);
                        if(mResourceData.getNumberOfItems() <= 0){
                            return false;
                        }
                        menu = new ModeMenu(mActivityContext, 1, mParentView, mResourceData, mMenuDepot,  mZOrder);
                        mMenuDepot.mMenus.put(1, menu);
                    }
                }
                
            }
        } else {
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                menu = mMenuDepot.mMenus.get(79);
                if (menu == null) {
                    // Easy mode builds its resource directly instead of asking the depot, and the
                    // EasyModeMenu constructor takes no z order.
                    mResourceData = new FrontEasyCameraShootingModeResourceData(mActivityContext);
                    if (mResourceData.getNumberOfItems() <= 0) {
                        return false;
                    }
                    menu = new EasyModeMenu(mActivityContext, 79, mParentView, mResourceData, mMenuDepot);
                    mMenuDepot.mMenus.put(79, menu);
                }
            } else {
                menu = mMenuDepot.mMenus.get(78);
                if (menu == null) {
                    mResourceData = new BackEasyCameraShootingModeResourceData(mActivityContext);
                    if (mResourceData.getNumberOfItems() <= 0) {
                        return false;
                    }
                    menu = new EasyModeMenu(mActivityContext, 78, mParentView, mResourceData, mMenuDepot);
                    mMenuDepot.mMenus.put(78, menu);
                }
            }
        }
        
        if(menu != null && menu.isAnimationFinished() == false){
            Log.secV(TAG, "return animation is in progress..");
            return false;
        }
        
        // Z order is not reapplied here, so a cached menu keeps the value it was constructed with.
        menu.setAnchor(mAnchor);
        menu.setLaunchPosition(mLaunchX, mLaunchY);
        if (!menu.isActive()) {
            //Start menu
            menu.showMenu();
            
        } else {
            //Stop menu
            mActivityContext.processBack();
        }

        return true;
    }
}
