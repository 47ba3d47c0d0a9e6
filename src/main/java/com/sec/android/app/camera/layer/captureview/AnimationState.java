/*
 * Tracks a view's visibility phase and marks the two animating phases, so callers can test whether
 * an animation is running.
 */
package com.sec.android.app.camera.layer.captureview;

enum AnimationState {
    SHOWN(false),
    SHOW_ANIMATION(true),
    HIDE_ANIMATION(true),
    HIDDEN(false),
    ;

    private final boolean mIsAnimationRunning;

    AnimationState(boolean isAnimationRunning) {
        mIsAnimationRunning = isAnimationRunning;
    }

    public boolean isAnimationRunning() {
        return mIsAnimationRunning;
    }
}
