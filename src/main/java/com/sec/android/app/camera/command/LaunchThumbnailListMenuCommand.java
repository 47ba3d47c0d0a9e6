/*
 * Opens a thumbnail list menu for one menu resource, or calls the activity's processBack when that
 * menu is already active. It does nothing until the preview has started, and also refuses while
 * the gallery is launching or a capture or recording is running; autofocus does not block it. The
 * ThumbnailListMenu is created once, cached in the depot's mMenus map under the resource id, and
 * reused on later calls.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.ThumbnailListMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchThumbnailListMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchThumbnailListMenuCommand";
    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    /**
     * Starts at 3 rather than the 0 used by the list and slider commands, and is only read when
     * the menu is first created.
     */
    private int mSlideDirection = 3;
    private MenuResourceBase mResourceData;  
    
    public LaunchThumbnailListMenuCommand(Camera context, GLViewGroup parentView,
                    MenuResourceDepot menuDepot,
                    MenuResourceBase resourceData) {
        super();
        mActivityContext = context;
        mParentView = parentView;
        mMenuDepot = menuDepot;
        mResourceData = resourceData;
    }

    @Override
    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }
    
    public void setSliderDirection(int slideDirection) {
        mSlideDirection = slideDirection;
    }
    
    @Override
    public boolean execute() {
        if(!mActivityContext.getEngine().isPreviewStarted()){
            Log.secV(TAG, "return isStartPreview..");
            return false;
        }

        //LaunchGallery Case
        if(mActivityContext.getIsLaunchGallery()){
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        //Capturing Case
        if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        }

        //Recording Case        
        if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            return false;
        }
        
        // There is no wait for a running animation here, so a repeated call during a transition is
        // acted on at once.
        MenuBase menu = mMenuDepot.mMenus.get(mResourceData.getId());
        // in case there is no menu, create new one
        if (menu == null) {
            menu = new ThumbnailListMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);            
            mMenuDepot.mMenus.put(mResourceData.getId(), menu);
        }      
        
        // Z order, anchor and launch position are pushed to the menu on every call, so a cached
        // menu follows the latest values set on this command.
        menu.setZorder(mZOrder);
        menu.setAnchor(mAnchor);
        menu.setLaunchPosition(mLaunchX, mLaunchY);
        
        if (!menu.isActive()) {
            menu.showMenu();
        } else {
            mActivityContext.processBack();
        }        
                
        return true;
    }    
}
