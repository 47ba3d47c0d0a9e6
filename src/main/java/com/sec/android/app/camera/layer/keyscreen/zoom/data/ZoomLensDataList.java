/*
 * Collects ZoomLensData entries in insertion order; add wraps each command id and zoom value in a
 * new ZoomLensData whose lens type starts at 0.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.data;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;

import java.util.ArrayList;
import java.util.List;

public class ZoomLensDataList implements ZoomManager.ZoomLensDataHolder {

    private final List<ZoomManager.LensData> mLensDataList = new ArrayList<>();

    @Override
    public void add(CommandId commandId, int zoomValue) {
        mLensDataList.add(new ZoomLensData(commandId, zoomValue));
    }

    @Override
    public List<ZoomManager.LensData> getList() {
        // Returns the backing list itself, so changes made by callers show up here and in getSize.
        return mLensDataList;
    }

    @Override
    public int getSize() {
        return mLensDataList.size();
    }
}
