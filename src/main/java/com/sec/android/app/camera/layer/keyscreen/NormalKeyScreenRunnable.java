/*
 * A Runnable bound to one NormalKeyScreenView that runs one of that view's more/back button
 * animations. Kind 0 starts the touch-down animation, and every other kind ends the touch-up
 * animation.
 */
package com.sec.android.app.camera.layer.keyscreen;

public final class NormalKeyScreenRunnable implements Runnable {

    /**
     * Only 0 selects touch-down, so touch-down and touch-up need two separate instances, one with
     * kind 0 and one with any other value.
     */
    public final int kind;

    public final NormalKeyScreenView view;

    public NormalKeyScreenRunnable(NormalKeyScreenView normalKeyScreenView, int i) {
        this.kind = i;
        this.view = normalKeyScreenView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        NormalKeyScreenView normalKeyScreenView = this.view;
        switch (i) {
            case 0:
                NormalKeyScreenView.startMoreBackButtonTouchDownAnimationForView(normalKeyScreenView);
                return;
            default:
                NormalKeyScreenView.endMoreBackButtonTouchUpAnimation(normalKeyScreenView);
                return;
        }
    }
}
