package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomCurveData;

import java.util.List;
import java.util.function.Consumer;

/**
 * Applies one fixed action to each object it receives, which suits forEach over animators,
 * listeners or lists. The object's type must match the case, since no check is made before the
 * cast. The zoom view's kinds (0, 2, 3, 5 and 6) are not built: it runs those steps itself.
 */
public final class AnimatorObjectConsumer implements Consumer {
    public final int actionId;

    public AnimatorObjectConsumer(int i) {
        this.actionId = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.actionId) {
            case 1:
                ((ValueAnimator) obj).cancel();
                return;
            case 4:
                ((AnimatorSet) obj).cancel();
                return;
            // List.clear throws UnsupportedOperationException on an unmodifiable list.
            case 7:
                ((List) obj).clear();
                return;
            case 8:
                ((ZoomCurveData) obj).clear();
                return;
            case 9:
                ((ZoomManager.ZoomTransitionAnimationEventListener) obj).onZoomTransitionAnimationEnd();
                return;
            case 10:
                ((ObjectAnimator) obj).cancel();
                return;
            // Every id above 10, or below 0, starts the animator instead of cancelling it, so a
            // mistyped cancel id starts animations.
            default:
                ((Animator) obj).start();
                return;
        }
    }
}
