package app.camera.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.animation.DispatchAnimatorListener;
import app.popup.ComposeMath;

/**
 * One-shot check on the first frame after a snapshot action. It either drops the snapshot or
 * starts the crossfade from snapshot to live view.
 */
public final class SnapshotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SnapshotOverlay owner;
    public final ViewTreeObserver observer;
    public final int generation;

    public SnapshotPreDrawListener(SnapshotOverlay owner, ViewTreeObserver observer, int generation) {
        this.owner = owner;
        this.observer = observer;
        this.generation = generation;
    }

    @Override
    public final boolean onPreDraw() {
        // ensure the observer is detached from the view tree to avoid being called again.
        ViewTreeObserver observer = this.observer;
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }

        SnapshotOverlay overlay = owner;
        // A stale generation means reset() or a newer run has taken over.
        if (generation != overlay.generation || overlay.preDrawListener != this) {
            // if the generation has changed or a new pre-draw listener is active, do nothing
            return true;
        }

        SnapshotOverlay snapshotOverlay = overlay;
        // The fields are cleared because the listener is already detached, so a later reset() does
        // not try to remove it again.
        snapshotOverlay.observer = null;
        snapshotOverlay.preDrawListener = null;

        // compare the current bounds and content of the view with the snapshot.
        View target = snapshotOverlay.target;
        Rect localBounds = new Rect();
        boolean identical = false;
        try {
            snapshotOverlay.computeBounds(localBounds);
            // Changed bounds count as different and lead to the animation. A RuntimeException
            // during the compare also leaves identical false.
            if (localBounds.left == snapshotOverlay.bounds.left
                    && localBounds.top == snapshotOverlay.bounds.top
                    && localBounds.right == snapshotOverlay.bounds.right
                    && localBounds.bottom == snapshotOverlay.bounds.bottom) {
                // The target is drawn at alpha 1 only for the capture. The finally block puts it
                // back to 0 whether the compare succeeds or throws.
                target.setAlpha(1f);
                Bitmap newBitmap = snapshotOverlay.captureBitmap(localBounds);
                try {
                    identical = snapshotOverlay.snapshot.sameAs(newBitmap);
                } finally {
                    newBitmap.recycle();
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            target.setAlpha(0f);
        }

        if (identical) {
            // if the snapshot is identical to the live view content, no animation is needed.
            snapshotOverlay.reset();
            return true;
        }

        // start transition from snapshot to view.
        snapshotOverlay.animator = ValueAnimator.ofFloat(0f, 1f);
        ValueAnimator animator = snapshotOverlay.animator;
        // 150 ms linear fade from 0 to 1. Both listeners carry this generation.
        animator.setDuration(150L);
        ComposeMath.setLinearInterpolator(snapshotOverlay.animator);

        snapshotOverlay.animator.addUpdateListener(
                new AnimatorUpdateHandler(snapshotOverlay, generation, 0));
        snapshotOverlay.animator.addListener(
                new DispatchAnimatorListener(snapshotOverlay, generation, 1));
        snapshotOverlay.animator.start();

        // Returning true lets the frame draw.
        return true;
    }
}
