/*
 * Opens a list-style menu for one menu resource, or dismisses it if it is already showing. execute
 * first refuses when the camera preview has not started, the gallery is being launched, or a
 * capture, recording or autofocus is in progress. During a capture it also shows a short
 * processing toast. It then looks the menu up by resource id in the depot's shared mMenus map,
 * creating and caching a ListTypeMenu on first use, so later calls reuse the same instance.
 * setZOrder and setSliderDirection should be called before execute, since both values go into the
 * menu's construction.
 */
package com.sec.android.app.camera.command;

import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.ListTypeMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchListTypeMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchListTypeMenuCommand";
    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    /**
     * Only read when the menu is first created, so changing it after the menu is cached in the
     * depot has no effect on that menu.
     */
    private int mSlideDirection = 0;
    private final MenuResourceBase mResourceData;
    
    public LaunchListTypeMenuCommand(Camera context, GLViewGroup parentView,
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
            CameraToast.makeText(mActivityContext,
                            R.string.processing_msg,
                            Toast.LENGTH_SHORT).show();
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
        
        // A cached menu that is still animating makes the call return false and leaves the menu as
        // it is, so a second tap during a transition neither opens nor closes it.
        MenuBase menu = mMenuDepot.mMenus.get(mResourceData.getId());         
        if(menu != null && menu.isAnimationFinished() == false){
            Log.secV(TAG, "return animation is in progress..");
            return false;
        }
        
        // in case there is no menu, create new one
        if (menu == null) {
            menu = new ListTypeMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);            
            mMenuDepot.mMenus.put(mResourceData.getId(), menu);
        }        
        // Z order, anchor and launch position are reapplied on every call, so a reused menu picks
        // up whatever was set on this command since it was created.
        menu.setZorder(mZOrder);
        menu.setAnchor(mAnchor);
        menu.setLaunchPosition(mLaunchX, mLaunchY);
        
        // A call while the menu is active goes to the activity's processBack instead, so the same
        // command both opens and dismisses the menu; both branches report true.
        if (!menu.isActive()) {
            menu.showMenu();
        } else {
            mActivityContext.processBack();
        }        
                
        return true;
    }
}
