/*
 * Declares the quick-setting panel animations: hiding the panel, spring drops of a view or of list
 * rows, a spring lift, and a check for whether the lift is still running.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.recyclerview.widget.RecyclerView;

interface QuickSettingAnimator {
    @MainThread void startDisappearAnimation(View quickSettingView);
    @MainThread void startDownSpringAnimation(View viewHolder, Runnable action);
    @MainThread void startUpSpringAnimation(View view);
    @MainThread void startSequentialDownSpringAnimation(RecyclerView recyclerView);
    boolean isUpSpringAnimationRunning();
}
