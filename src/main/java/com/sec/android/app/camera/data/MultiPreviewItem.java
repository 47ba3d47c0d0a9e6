/*
 * Describes one tile of a multi-preview list. The command id and lens type are set at
 * construction, while the selected flag, tracking-valid flag and bitmap can change. Selection
 * starts false and the bitmap stays null until setBitmap is called, so readers of getBitmap must
 * handle null.
 */
package com.sec.android.app.camera.data;

import android.graphics.Bitmap;

import com.sec.android.app.camera.interfaces.CommandId;

public class MultiPreviewItem {
    private CommandId mCommandId;
    private int mLensType;
    private boolean mIsSelected;
    private boolean mIsTrackingStateValid;
    /**
     * This field is package-private, so classes in this package can read or assign it without
     * going through the accessors.
     */
    Bitmap mBitmap;

    public MultiPreviewItem(CommandId commandId, int lensType, boolean isTrackingStateValid) {
        mCommandId = commandId;
        mLensType = lensType;
        mIsTrackingStateValid = isTrackingStateValid;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public CommandId getCommandId() {
        return mCommandId;
    }

    public int getLensType() {
        return mLensType;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public boolean isTrackingStateValid() {
        return mIsTrackingStateValid;
    }

    public void setIsTrackingStateValid(boolean isTrackingStateValid) {
        mIsTrackingStateValid = isTrackingStateValid;
    }
}
