/*
 * Wraps an AnimatorSet so that cancelling it can be handed off and run later as a Runnable task.
 */
package com.sec.android.app.camera.menu;

import android.animation.AnimatorSet;

final class CancelAnimatorSetAltRunnable implements Runnable {
    private final AnimatorSet animatorSet;

    private CancelAnimatorSetAltRunnable(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    static Runnable create(AnimatorSet animatorSet) {
        return new com.sec.android.app.camera.menu.CancelAnimatorSetAltRunnable(animatorSet);
    }

    public void run() {
        this.animatorSet.cancel();
    }
}
