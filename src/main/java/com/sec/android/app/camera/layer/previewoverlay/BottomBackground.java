/*
 * Moves a plain view vertically with a property animation and reports each step to a set of
 * registered listeners as the view's integer Y plus a direction code. A move reports a start,
 * every frame and an end. A reset jumps straight to translation 0 and reports one position and an
 * end. Every read and write of the listener set holds the set's own lock.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.util.Util;

import java.util.HashSet;

public class BottomBackground extends View {

    /**
     * A HashSet, so registering the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    private final HashSet<PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener>
            mBackgroundChangeAnimationListeners = new HashSet<>();

    public BottomBackground(Context context) {
        super(context);
    }

    public BottomBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.clear();
        }
    }

    public void registerBottomBackgroundChangeAnimationListener(
            PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener listener) {
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.add(listener);
        }
    }

    public void unregisterBottomBackgroundChangeAnimationListener(
            PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener listener) {
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.remove(listener);
        }
    }

    public void resetBottomBackgroundPosition() {
        // Cancels any running move first so its later frames do not overwrite the jump to 0.
        animate().cancel();
        // The direction must be taken before setTranslationY(0); afterwards it would always be 0.
        final int translationYDirection = getTranslationYDirection(0);
        setTranslationY(0);
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.forEach(listener -> notifyListenerPositionReset(translationYDirection, listener));
            // Every listener gets its position update before any listener gets the end callback.
            mBackgroundChangeAnimationListeners.forEach(listener -> listener.onBottomBackgroundChangeAnimationEnded());
        }
    }

    public void startBottomBackgroundAnimation(int targetTranslationY, int animationDuration) {
        float currentTranslationY = getTranslationY();

        // When the view is already at the target, the duration drops to 0, but the animation still
        // runs so the start and end callbacks fire.
        if (Util.floatEquals(currentTranslationY, targetTranslationY)) {
            animationDuration = 0;
        }

        // Taken once before the move so every frame reports the same direction even as the
        // translation changes.
        final int translationYDirection = getTranslationYDirection(targetTranslationY);

        // The earlier move is cancelled so only one update listener and one end action are live.
        animate().cancel();
        animate()
                .translationY(targetTranslationY)
                .setDuration(animationDuration)
                .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                .setUpdateListener((animation) -> notifyListenersOnAnimationUpdate(translationYDirection, animation))
                .withLayer()
                .withEndAction(() -> notifyAnimationEnded())
                .withStartAction(() -> notifyAnimationStarted());
    }

    // 0: no movement, 1: target is below the current position, 2: target is above it
    private int getTranslationYDirection(final int targetTranslationY) {
        // From translation 0 to a target of 300 the difference is 300, giving 1; a target of -300
        // gives 2.
        final float direction = targetTranslationY - getTranslationY();

        if (Util.floatEquals(direction, 0)) {
            return 0;
        } else {
            return (direction > 0) ? 1 : 2;
        }
    }

    private void notifyListenersOnAnimationUpdate(final int direction, final ValueAnimator animation) {
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.forEach(listener -> notifyListenerPositionUpdated(direction, listener));
        }
    }

    /**
     * Forwards the value it receives unchanged as the direction argument.
     */
    private void notifyListenerPositionUpdated(final int resetCount,
            final PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener listener) {

        dispatchPositionUpdate(resetCount, listener);
    }

    private void notifyListenerPositionReset(final int resetCount,
            final PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener listener) {

        dispatchResetPosition(resetCount, listener);
    }

    private void dispatchResetPosition(
            final int direction, final PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener listener) {

        // getY includes the current translation, so listeners see the animated position truncated
        // to an int.
        listener.onBottomBackgroundChangeAnimationUpdated((int) getY(), direction);
    }

    private void dispatchPositionUpdate(
            final int direction, final PreviewOverlayLayerManager.BottomBackgroundChangeAnimationEventListener listener) {

        listener.onBottomBackgroundChangeAnimationUpdated((int) getY(), direction);
    }

    private void notifyAnimationEnded() {
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.forEach(listener -> listener.onBottomBackgroundChangeAnimationEnded());
        }
    }

    private void notifyAnimationStarted() {
        synchronized (mBackgroundChangeAnimationListeners) {
            mBackgroundChangeAnimationListeners.forEach(listener -> listener.onBottomBackgroundChangeAnimationStarted());
        }
    }
}
