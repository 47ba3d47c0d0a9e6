/*
 * Builds the entries for the menu titled with the zoom in/out photo string: the constructor fills
 * a list of two command ids, then turns each id's ResourceIDMap entry into a MenuResourceBundle
 * appended to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ZoomInOutPhotoResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    @Override
    public void cleanUpResources() {
        // Empties both lists; nothing refills them afterwards, so the object then holds no
        // entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    public ZoomInOutPhotoResourceData() {
        super(R.string.Title_Zoom_In_Out_Photo);

        // The id list must be filled before the loop, which reads it.
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = ResourceIDMap.get(commandId);
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(2000);
        mCommandIdList.add(2001);
    }
}
