/*
 * Wraps an AnimatorSet so that starting it can be deferred and run later as a Runnable task.
 */
package com.sec.android.app.camera.menu;

import android.animation.AnimatorSet;

final class StartAnimatorSetRunnable implements Runnable {
    private final AnimatorSet animatorSet;

    private StartAnimatorSetRunnable(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /**
     * Sole way to build one, since the constructor is private.
     */
    static Runnable create(AnimatorSet animatorSet) {
        return new com.sec.android.app.camera.menu.StartAnimatorSetRunnable(animatorSet);
    }

    public void run() {
        this.animatorSet.start();
    }
}
