/*
 * Draws a circular shutter progress ring: a full background oval with an arc on top that starts at
 * the top and sweeps `progress` degrees clockwise. setProgress either redraws at once or, when
 * animationDuration is non-zero, animates from lastProgress to the target through
 * progressAnimator. The animator's updates feed setShutterProgress. When an animation ends at 360
 * or more, the capture listener is told the capture is done. setDarkMode and setReduceTransparency
 * choose the color of the background ring.
 */
package com.sec.android.app.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.camera.settings.CaptureListener;

import com.sec.android.app.camera.R;

public class ShutterProgressWheel extends View {
    public final Paint backgroundPaint;
    public final RectF bounds;
    public CaptureListener captureListener;
    public boolean darkMode;
    public final Paint progressPaint;
    public boolean reduceTransparency;
    public final float strokeWidth;
    public int startAngle = 0;
    public int maxAngle = 360;
    public float progress = 0.0f;
    public ValueAnimator progressAnimator = null;
    public float lastProgress = 0.0f;
    public int animationDuration = 0;

    public ShutterProgressWheel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.bounds = new RectF();
        // Every attribute has a fallback: stroke thickness and both colors come from resources,
        // progress defaults to 0, there is no animation, and caps are butt.
        try (TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ShutterProgressWheel)) {
            this.strokeWidth = typedArrayObtainStyledAttributes.getDimension(4, getResources().getDimension(R.dimen.progress_wheel_shutter_thickness));
            this.progress = typedArrayObtainStyledAttributes.getFloat(2, 0.0f);
            this.startAngle = typedArrayObtainStyledAttributes.getInt(1, 0);
            this.maxAngle = typedArrayObtainStyledAttributes.getInt(0, 360);
            int color = typedArrayObtainStyledAttributes.getInt(6, getContext().getColor(R.color.progresswheel_progress_shutter_color));
            int color2 = typedArrayObtainStyledAttributes.getInt(5, getContext().getColor(R.color.progresswheel_progress_shutter_bgcolor_light));
            boolean z = typedArrayObtainStyledAttributes.getBoolean(7, false);
            this.animationDuration = typedArrayObtainStyledAttributes.getInt(3, 0);
            // Both paints use the same stroke width, so the arc lies exactly on the background
            // ring.
            this.progressPaint = new Paint(1);
            this.progressPaint.setStyle(Paint.Style.STROKE);
            this.progressPaint.setStrokeCap(z ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            this.progressPaint.setStrokeWidth(this.strokeWidth);
            this.progressPaint.setColor(color);
            this.backgroundPaint = new Paint(1);
            this.backgroundPaint.setStyle(Paint.Style.STROKE);
            this.backgroundPaint.setStrokeWidth(this.strokeWidth);
            this.backgroundPaint.setColor(color2);
        }
    }

    /**
     * Reads the animator's current value, so it relies on progressAnimator being set, as it is
     * when this runs as the animator's update listener.
     */
    public static void updateProgressFromAnimator(ShutterProgressWheel wheel) {
        wheel.setShutterProgress((Float) wheel.progressAnimator.getAnimatedValue());
    }

    public static void applyProgress(ShutterProgressWheel wheel, float f) {
        wheel.setShutterProgress(f);
    }

    /**
     * True only while an animation is running, not after it has ended or been cancelled.
     */
    public final boolean isProgressAnimating() {
        ValueAnimator valueAnimator = this.progressAnimator;
        return valueAnimator != null && valueAnimator.isRunning();
    }

    private void setShutterProgress(float f) {
        this.progress = f;
        invalidate();
    }

    /**
     * Any target cancels a running animation first. A target of 0 then resets at once and sets
     * lastProgress to 0. Any other target animates from lastProgress, not from the currently drawn
     * progress.
     */
    private void setShutterProgressWithAnimation(float f) {
        if (isProgressAnimating()) {
            this.progressAnimator.cancel();
        }
        if (f == 0.0f) {
            this.lastProgress = 0.0f;
            setShutterProgress(0.0f);
            return;
        }
        // Example: with lastProgress 90 and f 180, the sweep animates from 90 to 180 degrees over
        // animationDuration ms. setProgress with a zero duration never moves lastProgress.
        this.progressAnimator = ValueAnimator.ofFloat(this.lastProgress, f);
        this.progressAnimator.setDuration(this.animationDuration);
        this.progressAnimator.addUpdateListener(animation -> updateProgressFromAnimator(this));
        this.progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final value is stored before the 360 check, so the check sees this end
                // value; the listener is notified only once the wheel has made a full turn.
                lastProgress = f;
                if (captureListener != null && lastProgress >= 360.0f) {
                    captureListener.onCaptureDone();
                }
            }

            // Android calls onAnimationEnd after onAnimationCancel, so after this jump the end
            // listener also runs with the same target.
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled wheel still jumps straight to the target progress.
                lastProgress = f;
                applyProgress(ShutterProgressWheel.this, f);
            }
        });
        this.progressAnimator.start();
    }

    /**
     * The dark color wins over the high-contrast one, which wins over the light default.
     */
    public final void updateBackgroundColor(boolean z, boolean z2) {
        if (z) {
            this.backgroundPaint.setColor(getContext().getColor(R.color.progresswheel_progress_shutter_bgcolor_dark));
        } else if (z2) {
            this.backgroundPaint.setColor(getContext().getColor(R.color.progresswheel_progress_shutter_bgcolor_high_contrast));
        } else {
            this.backgroundPaint.setColor(getContext().getColor(R.color.progresswheel_progress_shutter_bgcolor_light));
        }
    }

    public float getProgress() {
        return this.progress;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is drawn first so the arc paints over it. -90 degrees is the top of the circle,
        // and a progress of 360 covers the whole ring.
        canvas.drawOval(this.bounds, this.backgroundPaint);
        canvas.drawArc(this.bounds, -90.0f, this.progress, false, this.progressPaint);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // The view is squared to the smaller of its two default sizes, and the bounds are inset by
        // half the stroke so the stroke is not clipped. Example: 200 by 300 with a 10 px stroke
        // gives 200 by 200, with bounds from 5 to 195.
        int defaultSize = View.getDefaultSize(getSuggestedMinimumHeight(), i2);
        int defaultSize2 = View.getDefaultSize(getSuggestedMinimumWidth(), i);
        int iMin = Math.min(defaultSize2, defaultSize);
        setMeasuredDimension(iMin, iMin);
        this.bounds.set(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, iMin - (this.strokeWidth / 2.0f), iMin - (this.strokeWidth / 2.0f));
    }

    public void setAnimationDuration(int i) {
        this.animationDuration = i;
    }

    public void setDarkMode(boolean z) {
        if (this.darkMode == z) {
            return;
        }
        this.darkMode = z;
        // Both flags are passed, so changing one keeps the other's effect. An unchanged value
        // returns before the paint is touched.
        updateBackgroundColor(this.darkMode, this.reduceTransparency);
    }

    public void setProgress(float f) {
        // A zero duration sets the progress directly and leaves lastProgress as it was.
        if (this.animationDuration != 0) {
            setShutterProgressWithAnimation(f);
        } else {
            setShutterProgress(f);
        }
    }

    public void setReduceTransparency(boolean z) {
        if (this.reduceTransparency == z) {
            return;
        }
        this.reduceTransparency = z;
        updateBackgroundColor(this.darkMode, this.reduceTransparency);
    }

    public void setShutterProgressWheelAnimationEndListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }
}
