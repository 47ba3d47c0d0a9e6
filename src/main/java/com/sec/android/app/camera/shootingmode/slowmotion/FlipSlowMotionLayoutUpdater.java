/*
 * Flip variant of the slow-motion layout updater; it only passes the context and binding to the
 * base class.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import android.content.Context;

import binding.SlowMotionViewBinding;

public class FlipSlowMotionLayoutUpdater extends AbstractSlowMotionLayoutUpdater {
    public FlipSlowMotionLayoutUpdater(Context context, SlowMotionViewBinding viewBinding) {
        super(context, viewBinding);
    }
}
