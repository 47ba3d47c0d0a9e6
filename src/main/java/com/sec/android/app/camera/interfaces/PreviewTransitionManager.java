/*
 * Declares a preview transition that listeners follow through TransitionState values, each
 * reported with its from and to rectangles. Callers can cancel the transition, ask whether its
 * animation is running, and resize the preview layout either immediately or not.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;

public interface PreviewTransitionManager {
    enum TransitionState {
        NONE,
        START,
        TRANSIT,
        CANCEL,
        END;
    }

    void cancelPreviewTransition();
    boolean isPreviewTransitionAnimationRunning();
    void updatePreviewLayoutSize(boolean immediate);
    void registerPreviewTransitionStateListener(PreviewTransitionStateListener listener);
    void unregisterPreviewTransitionStateListener(PreviewTransitionStateListener listener);

    interface PreviewTransitionStateListener {
        void onPreviewTransitionState(TransitionState transitionState, Rect fromRect, Rect toRect);
    }
}
