/*
 * Builds the quick-menu item list once, at construction, from the camera's current settings.
 * initCommandIdList picks command IDs by keyboard cover mode and KNOX mode. The main loop then
 * looks each ID up in the menu resource depot and drops the IDs that the shooting mode, attach
 * camcorder mode or cover mode excludes. It wraps the rest in seven-slot MenuResourceBundle
 * objects, in list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class FrontSideQuickMenuResourceData extends MenuResourceBase {

    private static final String TAG = "CameraSettingsMenuAdvanceResourceData";
    /**
     * Hides the base class field of the same name, so this class's cleanUpResources has to clear
     * this list itself.
     */
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public FrontSideQuickMenuResourceData(Camera activityContext) {
        // The two-argument base constructor leaves mActivityContext null, so the init method below
        // sets it.
        super(122, R.string.settings);
        initFrontSideQuickMenuResourceData(activityContext);
    }

    private void initFrontSideQuickMenuResourceData(Camera activityContext) {

        // Must come before initCommandIdList, which reads keyboard cover mode through
        // mActivityContext and would otherwise throw a NullPointerException.
        mActivityContext = activityContext;

        initCommandIdList();

        // Read once here, so the menu reflects the settings at construction time.
        int shootingMode = activityContext.getCameraSettings().getShootingMode();
        boolean isAttachCamcorderMode = activityContext.getCameraSettings().isAttachCamcorderMode();

        // Example: with keyboard cover mode off, KNOX off and shooting mode 52, the list is 8, 6,
        // 109, 77, 4. Commands 8, 109, 77 and 4 all list mode 52 and are skipped, so only command
        // 6 becomes an item.
        for(int commandId : mCommandIdList){
            // A missing depot entry is logged and the ID is skipped, so the menu can hold fewer
            // items than the ID list.
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;

            }
            // Items are skipped in shooting modes that do not support them
            switch (commandId) {
            case 3:
                // A continue inside these nested switches moves the outer for loop on to the next
                // ID, so no bundle is made for this one; a break only leaves the switch and lets
                // the item through.
                switch (shootingMode) {
                case 17:
                case 23:
                case 35:
                case 47:
                case 58:
                    continue;
                default:
                    break;
                }
                if (isAttachCamcorderMode) {
                    continue;
                }
                break;
            case 4:
                switch (shootingMode) {
                case 52:
                case 58:
                case 62:
                case 69:
                    continue;
                default:
                    break;
                }
                if(mActivityContext.getCameraSettings().isCoverMode() || isAttachCamcorderMode) {
                    continue;
                }
                break;
            case 6:
                switch (shootingMode) {
                case 17:
                case 35:
                case 58:
                case 60:
                case 62:
                case 69:
                    continue;
                default:
                    break;
                }
                break;
            case 8:
                switch (shootingMode) {
                case 7:
                case 23:
                case 35:
                case 47:
                case 52:
                case 58:
                case 62:
                    continue;
                default:
                    // Here the attach camcorder check sits in the default branch, so it runs only
                    // for modes not listed above; the result is still a skip.
                    if (isAttachCamcorderMode) {
                        continue;
                    }
                    break;
                }
                break;
            case 12:
                switch (shootingMode) {
                case 7:
                case 23:
                case 47:
                case 52:
                case 58:
                case 62:
                    continue;
                default:
                    break;
                }
                break;
            case 77:
                switch (shootingMode) {
                case 0:
                case 7:
                case 17:
                case 23:
                case 47:
                case 52:
                case 55:
                case 58:
                case 60:
                case 62:
                case 69:
                    continue;
                default:
                    break;
                }
                break;
            case 109:
            case 127:
                switch (shootingMode) {
                case 17:
                case 23:
                case 35:
                case 47:
                case 52:
                case 58:
                case 62:
                case 69:
                    continue;
                default:
                    if (isAttachCamcorderMode) {
                        continue;
                    }
                    break;
                }
                break;
            case 131:
            case 132:
                switch (shootingMode) {
                case 0:
                case 7:
                case 17:
                case 23:
                case 35:
                case 47:
                case 52:
                case 55:
                case 58:
                case 60:
                case 62:
                    continue;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            // Slots are the normal, pressed and dimmed images, the command ID, the title, the
            // abbreviated title and a content description fixed at 0.
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, resIDs.mAbbTitle, 0);

            mMenuResource.add(bundle);            
        }
    }
    
    /**
     * The order of the adds is the order of the items in mMenuResource. In keyboard cover mode
     * only 6 and 109 are used, whatever the KNOX state. Otherwise the list is 8 (left out in KNOX
     * mode), then 6, 109, 77 and 4.
     */
    private void initCommandIdList() {

        //Quick menu for keyboard cover mode
        if(mActivityContext.getCameraSettings().isKeyBoardCoverMode())
        {
            mCommandIdList.add(6);
            mCommandIdList.add(109);
        } else {
            if (!Util.isKNOXMode()) {// not added in KNOX mode
                mCommandIdList.add(8);
            }
            mCommandIdList.add(6);
            mCommandIdList.add(109);
            mCommandIdList.add(77);
            mCommandIdList.add(4);
        }
    }    
    
    @Override
    public void cleanUpResources() {
        // Clears the items and this class's own ID list; the base class's hidden mCommandIdList is
        // not touched.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
