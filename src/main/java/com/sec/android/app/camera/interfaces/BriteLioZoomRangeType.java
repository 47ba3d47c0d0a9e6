/*
 * Gives each zoom range type a fixed integer index, with NOT_SUPPORTED set apart at -1.
 */
package com.sec.android.app.camera.interfaces;

public enum BriteLioZoomRangeType {
    NOT_SUPPORTED(-1),
    PHOTO(0),
    VIDEO(1),
    HIGH_RESOLUTION(2);

    private final int mIndex;

    BriteLioZoomRangeType(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

}
