/*
 * Holds one entry of a selectable list. It keeps a command id, the resource id set looked up for
 * that id, and a selected flag that callers change through setSelected.
 */
package com.sec.android.app.camera.data;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class BeautyListItem {
    private final CommandId mCommandId;
    private final ResourceIdMap.ResourceIdSet mResourceIdSet;
    private boolean mIsSelected;
    public BeautyListItem(CommandId commandId, boolean isSelected) {
        mCommandId = commandId;
        // The map lookup happens only here, and getDrawableId later reads the image id from this
        // stored set.
        mResourceIdSet = ResourceIdMap.get(commandId);
        mIsSelected = isSelected;
    }
    public CommandId getCommandId() {
        return mCommandId;
    }
    public int getDrawableId() {
        return mResourceIdSet.getImageResourceId();
    }
    public boolean isSelected() {
        return mIsSelected;
    }
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
