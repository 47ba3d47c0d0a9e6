/*
 * Pairs a command id and a zoom value, both fixed at construction, with a lens type that starts at
 * 0 and is set later through the Updater interface.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.data;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;

public class ZoomLensData implements ZoomManager.LensData, ZoomManager.LensData.Updater {

    private final CommandId mCommandId;
    private final int mZoomValue;

    /**
     * Not final and not set by the constructor, so it reads 0 until setLensType is called.
     */
    private int mLensType;

    public ZoomLensData(CommandId commandId, int zoomValue) {
        mCommandId = commandId;
        mZoomValue = zoomValue;
    }

    @Override
    public CommandId getCommandId() {
        return mCommandId;
    }

    @Override
    public int getLensType() {
        return mLensType;
    }

    @Override
    public int getZoomValue() {
        return mZoomValue;
    }

    @Override
    public void setLensType(int lensType) {
        mLensType = lensType;
    }

    @Override
    public String toString() {
        // The lens type is left out, so two entries differing only in lens type print alike.
        return "[" + mCommandId + ", " + mZoomValue + "]";
    }
}
