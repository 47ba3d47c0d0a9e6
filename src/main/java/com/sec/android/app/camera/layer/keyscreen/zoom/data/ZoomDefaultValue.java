/*
 * Immutable pair of a zoom value and a lens type with value equality; the no-argument constructor
 * sets both to EMPTY (-1).
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.data;

public class ZoomDefaultValue {

    private final int mZoomValue;
    /**
     * Marks an unset pair; only the no-argument constructor uses it here.
     */
    public static final int EMPTY = -1;

    private final int mLensType;

    public ZoomDefaultValue(int zoomValue, int lensType) {
        this.mZoomValue = zoomValue;
        this.mLensType = lensType;
    }

    public ZoomDefaultValue() {
        this.mZoomValue = EMPTY;
        this.mLensType = EMPTY;
    }

    public int getZoomValue() {
        return mZoomValue;
    }

    public int getLensType() {
        return mLensType;
    }

    @Override
    public String toString() {
        return "[" + mZoomValue + ", " + mLensType + "]";
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal pairs hash alike, e.g. [2000, 1] gives 31 * 2000 + 1 = 62001.
        return 31 * mZoomValue + mLensType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ZoomDefaultValue)) {
            return false;
        } else {
            return Integer.valueOf(((ZoomDefaultValue) o).getZoomValue()).equals(mZoomValue) &&
                    Integer.valueOf(((ZoomDefaultValue) o).getLensType()).equals(mLensType);
        }
    }
}
