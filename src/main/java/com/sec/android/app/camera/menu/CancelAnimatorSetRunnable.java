/*
 * Turns one AnimatorSet into a Runnable whose run cancels that set, letting the cancel be queued
 * or posted.
 */
package com.sec.android.app.camera.menu;

import android.animation.AnimatorSet;

final class CancelAnimatorSetRunnable implements Runnable {
    private final AnimatorSet animatorSet;

    private CancelAnimatorSetRunnable(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /**
     * Sole entry point, since the constructor is private.
     */
    static Runnable create(AnimatorSet animatorSet) {
        return new com.sec.android.app.camera.menu.CancelAnimatorSetRunnable(animatorSet);
    }

    public void run() {
        this.animatorSet.cancel();
    }
}
