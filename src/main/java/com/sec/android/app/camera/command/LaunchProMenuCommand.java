/*
 * Opens the Pro shooting-mode menu for a menu resource, or hands a repeat launch to the activity's
 * processBack when that menu is already active. It applies the same guards as the list menu
 * command (preview started, no gallery launch, capture, recording or autofocus), but shows no
 * toast. The menu is a Pro instance cached in the depot's mMenus map under the resource id, so it
 * is built once and then reused.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.shootingmode.Pro;
import com.sec.android.glview.GLViewGroup;

public class LaunchProMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchProMenuCommand";
    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    private final MenuResourceBase mResourceData;
    
    public LaunchProMenuCommand(Camera context, GLViewGroup parentView,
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

        //AutoFocusing Case        
        if (mActivityContext.getEngine().isAutoFocusing()) {
            Log.secV(TAG, "return isAutoFocusing..");
            return false;
        }
     
        
        // Unlike the list menu command there is no check for a running animation, so a call during
        // a transition still shows or dismisses the menu.
        MenuBase menu = mMenuDepot.mMenus.get(mResourceData.getId()); 
        // in case there is no menu, create new one
        if (menu == null) {
            menu = new Pro(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder);            
            mMenuDepot.mMenus.put(mResourceData.getId(), menu);
        }
        
        // Only z order and anchor are refreshed on each call; no launch position is applied to
        // this menu.
        menu.setZorder(mZOrder);
        menu.setAnchor(mAnchor);
        if (!menu.isActive()) {
            menu.showMenu();
        } else {
            mActivityContext.processBack();
        }            
                
        return true;
    }
}
