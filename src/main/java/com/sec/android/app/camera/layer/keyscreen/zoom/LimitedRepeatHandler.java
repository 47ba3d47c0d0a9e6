/*
 * Counts repeats against a limit of three, unless setLimitedRepeatCount changes it. After three
 * increaseRepeatCount calls, isRepeatLimited is true.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.os.Handler;
import android.os.Looper;

public class LimitedRepeatHandler extends Handler {
    private int mLimitedRepeatCount = 3;
    private int mRepeatCount = 0;

    public LimitedRepeatHandler(Looper looper) {
        super(looper);
    }

    public void increaseRepeatCount() {
        mRepeatCount++;
    }

    public boolean isRepeatLimited() {
        return mRepeatCount >= mLimitedRepeatCount;
    }

    public void reset() {
        // A null token removes every pending callback and message before the count goes back to
        // zero.
        removeCallbacksAndMessages(null);
        mRepeatCount = 0;
    }

    /**
     * The current count is kept, so a limit at or below it makes isRepeatLimited true at once.
     */
    public void setLimitedRepeatCount(int count) {
        mLimitedRepeatCount = count;
    }
}
