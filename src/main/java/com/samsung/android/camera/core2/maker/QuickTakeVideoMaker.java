/*
 * Video maker variant that keeps all VideoMaker behaviour and changes only its log tag and the
 * shooting-mode number it reports.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

class QuickTakeVideoMaker extends VideoMaker {
    private static final String QUICK_TAKE_VIDEO_TAG = "QuickTakeVideoMaker";

    public QuickTakeVideoMaker(Class<?> cls, Context context, Handler handler) {
        super(cls, context, handler);
    }

    @Override
    public String getMakerTag() {
        return QUICK_TAKE_VIDEO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        // Fixed value, independent of the constructor arguments.
        return 36;
    }
}
