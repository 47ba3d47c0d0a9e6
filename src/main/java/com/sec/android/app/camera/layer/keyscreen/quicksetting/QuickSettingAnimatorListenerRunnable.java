/*
 * Wraps an AnimatorListenerAdapter in a Runnable so its task can be posted or run later. Mode 0
 * treats the stored adapter as a QuickSettingView$26, and any other mode treats it as a
 * QuickSettingView$6.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.AnimatorListenerAdapter;

public final class QuickSettingAnimatorListenerRunnable implements Runnable {
    public final int mode;
    public final AnimatorListenerAdapter listener;

    public QuickSettingAnimatorListenerRunnable(AnimatorListenerAdapter animatorListenerAdapter, int i) {
        this.mode = i;
        this.listener = animatorListenerAdapter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The cast must match the mode: an adapter of the other class fails with
                // ClassCastException when run executes, not at construction.
                QuickSettingView$26.runTask((QuickSettingView$26) this.listener);
                return;
            default:
                QuickSettingView$6.runTask((QuickSettingView$6) this.listener);
                return;
        }
    }
}
