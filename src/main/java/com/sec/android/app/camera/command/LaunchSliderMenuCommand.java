/*
 * Opens or dismisses a slider menu for one menu resource, and when the slider is first built,
 * wires it to the matching value-change listener on the Camera activity. execute refuses during a
 * gallery launch, a capture or the switch-camera animation, but does not check whether the preview
 * has started. The menu is looked up by resource id in the depot's mMenus map and is created only
 * for the ids handled in the if-chain. Each created menu is stored under its id, so the listener
 * wiring happens once per id. Z order and anchor are reapplied on each call before the menu is
 * shown or dismissed.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.layout.gl.SliderMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.GLViewGroup;

public class LaunchSliderMenuCommand extends MenuCommand {
    private static final String TAG = "LaunchSliderMenuCommand";
    private final Camera mActivityContext;
    private final GLViewGroup mParentView;
    private final MenuResourceDepot mMenuDepot;
    /**
     * Passed only to the SliderMenu constructor, so it must be set before the first execute for a
     * given resource id.
     */
    private int mSlideDirection = 0;
    private final MenuResourceBase mResourceData;
    
    public LaunchSliderMenuCommand(Camera context, GLViewGroup parentView,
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

        //change cameratype animation
        if (mActivityContext.isShowSwitchCameraAnimation()) {
            Log.secV(TAG, "return isShowSwitchCameraAnimation()..");
            return false;
        }
        
        // A cached menu is used whatever its id, and there is no wait for a running animation; the
        // id checks below only decide which listeners a new menu gets.
        MenuBase menu = mMenuDepot.mMenus.get(mResourceData.getId());
        // in case there is no menu, create new one
        if (menu == null) {
            // Passing mActivityContext as each listener requires the Camera class to implement
            // these listener types. The cast to SliderMenu is needed because the variable is typed
            // as MenuBase.
            if(mResourceData.getId() == 7) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setExposureValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            } else if (mResourceData.getId() == 7500) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setExposureValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }else if (mResourceData.getId() == 9) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData,mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setWBValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }else if (mResourceData.getId() == 7501) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData,mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setWBValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            else if (mResourceData.getId() == 10) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setISOValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            else if (mResourceData.getId() == 7502) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setISOValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            else if (mResourceData.getId() == 64 ) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setShutterSpeedValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            else if (mResourceData.getId() == 31 ) {
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setKelvinValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            else if (mResourceData.getId() == 81) {//Focus menu
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setManualFocusValueChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            else if (mResourceData.getId() == 18 || (mResourceData.getId() == 3013)) {//Zoom menu
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setZoomValueChangeListener(mActivityContext);
                ((SliderMenu)menu).setZoomMenuOpenListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }else if (mResourceData.getId() == 109 ) {
                // This id registers three separate listeners on the same menu, all pointing at the
                // activity.
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setBeautyLevelChangeListener(mActivityContext);
                ((SliderMenu)menu).setSlimFaceLevelChangeListener(mActivityContext);
                ((SliderMenu)menu).setEyeEnlargeLevelChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }else if (mResourceData.getId() == 112 ){
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setAntifogLevelChangeListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }else if (mResourceData.getId() == 128 ){
                menu = new SliderMenu(mActivityContext, mResourceData.getId(), mParentView, mResourceData, mMenuDepot, mZOrder, mSlideDirection);
                ((SliderMenu)menu).setOnFoodLevelChangedListener(mActivityContext);
                mMenuDepot.mMenus.put(mResourceData.getId(), menu);
            }
            
        }
        
        // Reached when no menu is cached and the id matches none of the branches above; nothing is
        // created or cached, and the call returns false.
        if (menu == null) {
            return false;
        }
        
        // No launch position is set for slider menus, unlike the list and thumbnail commands.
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
