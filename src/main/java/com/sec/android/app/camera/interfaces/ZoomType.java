package com.sec.android.app.camera.interfaces;

/**
 * Each constant carries a fixed index that getIndex returns, separate from ordinal: NORMAL has
 * ordinal 1 but index 0, PORTRAIT ordinal 8 but index 7.
 */
public enum ZoomType {
    NOT_SUPPORTED(-1),

    NORMAL(0),
    VIDEO(1),
    HIGH_RESOLUTION(2),
    MULTI_RECORDING(3),
    NIGHT(4),
    PORTRAIT_VIDEO(5),
    LENS_PHYSICAL(6),
    PORTRAIT(7),
    FOOD(9),
    HYPER_LAPSE(10);

    private final int mIndex;

    ZoomType(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
