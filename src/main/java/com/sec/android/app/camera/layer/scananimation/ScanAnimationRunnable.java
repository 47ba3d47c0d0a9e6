/*
 * Runs one of three deferred UI actions picked by kind. Kinds 0 and 1 hand a Rect, a float array,
 * a RectF and an animator listener to ScanAnimationView to start the scan or capture animation.
 * Any other kind animates a reveal in SingleScanImageEditActivity. It builds an integer
 * ValueAnimator whose frames ScanAnimationUpdateListener kind 1 applies, and may post a haptic
 * runnable.
 */
package com.sec.android.app.camera.layer.scananimation;

import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

import scan.editor.HapticRunnable;
import scan.editor.Haptics;
import app.ui.EaseInterpolator;
import elrelia.ClickListener;

public final class ScanAnimationRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final View view;
    /**
     * Untyped slots whose meaning and casts in run depend on kind; a value of the wrong type
     * throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScanAnimationRunnable(KeyEvent.Callback callback, View view, Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = callback;
        this.view = view;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.fourth;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                ScanAnimationView.startScanAnimation((ScanAnimationView) callback, this.view, (Rect) obj4, (float[]) obj3, (RectF) obj2, (Animator.AnimatorListener) obj);
                return;
            case 1:
                ScanAnimationView.startCaptureAnimation((ScanAnimationView) callback, this.view, (Rect) obj4, (float[]) obj3, (RectF) obj2, (Animator.AnimatorListener) obj);
                return;
            default:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) callback;
                View view = (View) obj4;
                View view2 = (View) obj3;
                View view3 = (View) obj2;
                View view4 = (View) obj;
                List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
                View view5 = this.view;
                // When the view's height is 0 the reveal is skipped entirely: no visibility
                // change, no animation and no haptic.
                if (view5.getHeight() != 0) {
                    view.setVisibility(0);
                    View findViewById = singleScanImageEditActivity.findViewById(AppResources.id.crop_image_view);
                    // Animates from 0 to the view's height plus the third view's height, so the
                    // edge travels past the view's bottom; for heights 1000 and 100 it runs from 0
                    // to 1100.
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, view5.getHeight() + view3.getHeight());
                    // When previewTransitionReady is set the animation has zero duration, jumping
                    // straight to its final frame, and no haptic is played.
                    if (singleScanImageEditActivity.previewTransitionReady) {
                        ofInt.setDuration(0L);
                    } else {
                        ofInt.setDuration(singleScanImageEditActivity.getResources().getInteger(R.integer.animation_duration_bar_translate));
                    }
                    ofInt.setInterpolator(new EaseInterpolator(4));
                    // Argument order matters: the listener takes the view, the crop image view,
                    // the second view and the third view as its first to fourth slots.
                    ofInt.addUpdateListener(new ScanAnimationUpdateListener(singleScanImageEditActivity, view5, findViewById, view2, view3, 1));
                    ofInt.addListener(new ClickListener(view5, findViewById, view4));
                    ofInt.start();
                    if (singleScanImageEditActivity.previewTransitionReady) {
                        return;
                    }
                    Haptics haptics = singleScanImageEditActivity.hapticManager;
                    Handler handler = haptics.handler;
                    // The haptic is posted only when the haptics handler exists; otherwise it is
                    // silently skipped.
                    if (handler != null) {
                        handler.post(new HapticRunnable(haptics, 1));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
