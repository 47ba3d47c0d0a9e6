/*
 * Three list layouts, each fixing at construction whether it is swipeable; only LIST is not.
 */
package com.sec.android.app.camera.layer.captureview.interfaces;

public enum ListStyle {
    LIST(false),
    SWIPE_LOW_POSITION(true),
    SWIPE_HIGH_POSITION(true);

    private final boolean mIsSwipeable;

    ListStyle(boolean isSwipeable) {
        mIsSwipeable = isSwipeable;
    }

    public boolean isSwipeable() {
        return mIsSwipeable;
    }
}
