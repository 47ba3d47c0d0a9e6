/*
 * Shows how far the device has turned since tracking began, by integrating rate readings from one
 * sensor type into angles. startTracking registers this view for sensor events and resets the
 * marker views. Each event adds reading times elapsed time to angleX, angleY and angleZ and
 * converts them to degrees. Once they move more than 0.1 degrees, they are compared with the
 * reference captured on the first such move. When the first two offsets are within 0.5 degrees the
 * indicator shows its complete state with a one-time pulse; otherwise secondView is shifted in
 * proportion to the offsets.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.ThreeViewsBinding;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

import app.interpolator.PresetPathInterpolator;

public class StabilityIndicator extends RelativeLayout implements SensorEventListener {
    public Rect bounds;
    public final ThreeViewsBinding binding;
    /**
     * Running angles in radians. They carry over between sessions and matter only relative to
     * referenceAngles.
     */
    public double angleX;
    public double angleY;
    public double angleZ;
    public double lastTimestamp = 0.0d;
    /**
     * currentAngles holds the latest angles in degrees; previousAngles holds the last ones that
     * passed the 0.1 degree change check.
     */
    public final float[] currentAngles = new float[3];
    public final float[] previousAngles = new float[3];
    /**
     * Null until the first processed event of a session. angleOffsets is created with it and holds
     * current minus reference, in degrees.
     */
    public float[] referenceAngles;
    public float[] angleOffsets;
    /**
     * True while the last processed event was outside the 0.5 degree window. It makes the pulse
     * and the analytics event fire only on a change of state.
     */
    public boolean notAligned;
    public SensorManager sensorManager;

    public StabilityIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.binding = (ThreeViewsBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_stability_indicator, this, true);
    }

    /**
     * Clearing the reference makes the next tracking session capture a new one. The integrated
     * angles are not reset, and lastTimestamp is reset only by startTracking.
     */
    public final void stopTracking() {
        this.binding.secondView.setVisibility(View.INVISIBLE);
        this.referenceAngles = null;
        this.angleOffsets = null;
        // The manager is dropped after unregistering, so a second stopTracking skips the
        // unregister.
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
    }

    /**
     * The aligned state centres and hides the moving marker and gives the fixed point its complete
     * look. Otherwise the marker is shown, and both markers fade out when either of the first two
     * offsets reaches 20 degrees: offsets 25 and 3 fade, while 15 and 3 stay opaque. This branch
     * reads angleOffsets, so a reference must already exist.
     */
    public final void updateIndicatorState(boolean z) {
        if (z) {
            this.binding.secondView.setTranslationX(0.0f);
            this.binding.secondView.setTranslationY(0.0f);
            this.binding.secondView.setVisibility(View.INVISIBLE);
            this.binding.thirdView.setBackground(getContext().getDrawable(R.drawable.stability_point_complete));
            this.binding.thirdView.setContentDescription(getContext().getString(R.string.long_ev_shot_stability_indicator_complete_description));
            return;
        }
        this.binding.secondView.setVisibility(View.VISIBLE);
        this.binding.thirdView.setBackground(getContext().getDrawable(R.drawable.stability_point));
        this.binding.thirdView.setContentDescription(getContext().getString(R.string.long_ev_shot_stability_indicator_show_description));
        float fMax = Math.max(Math.abs(this.angleOffsets[0]), Math.abs(this.angleOffsets[1]));
        if (fMax < 20.0f) {
            // Cancelling first stops an earlier fade, so the markers return to full alpha once the
            // offset drops below 20.
            this.binding.secondView.animate().cancel();
            this.binding.secondView.setAlpha(1.0f);
            this.binding.thirdView.animate().cancel();
            this.binding.thirdView.setAlpha(1.0f);
            return;
        }
        this.binding.secondView.animate().cancel();
        this.binding.secondView.animate().withLayer().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(getContext().getResources().getInteger(R.integer.animation_duration_stability_indicator_hide_alpha));
        this.binding.thirdView.animate().cancel();
        this.binding.thirdView.animate().withLayer().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(getContext().getResources().getInteger(R.integer.animation_duration_stability_indicator_hide_alpha));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Events from any other sensor type are ignored.
        if (sensorEvent.sensor.getType() != 4) {
            return;
        }
        float[] fArr = (float[]) sensorEvent.values.clone();
        // Elapsed time in seconds since the previous event (timestamps are in nanoseconds)
        double d = (sensorEvent.timestamp - this.lastTimestamp) * 9.999999717180685E-10d;
        // The first event after startTracking only records its timestamp, so the gap since the
        // previous session is not integrated. Example: a reading of 0.5 over 0.02 s adds 0.01 rad,
        // about 0.57 degrees.
        if (this.lastTimestamp != 0.0d) {
            this.angleX += fArr[0] * d;
            this.angleY += fArr[1] * d;
            this.angleZ += fArr[2] * d;
            float[] fArr2 = this.currentAngles;
            fArr2[0] = (float) Math.toDegrees(this.angleX);
            fArr2[1] = (float) Math.toDegrees(this.angleY);
            fArr2[2] = (float) Math.toDegrees(this.angleZ);
            float[] fArr3 = this.previousAngles;
            // When every axis changed by 0.1 degrees or less, the rest is skipped and
            // previousAngles stays put, so slow drift adds up until it passes 0.1.
            if (Math.abs(fArr3[0] - fArr2[0]) > 0.1f || Math.abs(fArr3[1] - fArr2[1]) > 0.1f || Math.abs(fArr3[2] - fArr2[2]) > 0.1f) {
                float f = fArr2[0];
                float f2 = fArr2[1];
                float f3 = fArr2[2];
                // The first processed event of a session becomes the reference, so its offsets are
                // all 0 and it counts as aligned.
                if (this.referenceAngles == null) {
                    this.referenceAngles = new float[3];
                    this.angleOffsets = new float[3];
                    float[] fArr4 = this.referenceAngles;
                    fArr4[0] = f;
                    fArr4[1] = f2;
                    fArr4[2] = f3;
                }
                float[] fArr5 = this.angleOffsets;
                float[] fArr6 = this.referenceAngles;
                fArr5[0] = f - fArr6[0];
                fArr5[1] = f2 - fArr6[1];
                fArr5[2] = f3 - fArr6[2];
                // Only the first two axes decide alignment; the third offset is computed but not
                // checked.
                if (Math.abs(fArr5[0]) <= 0.5f && Math.abs(this.angleOffsets[1]) <= 0.5f) {
                    updateIndicatorState(true);
                    // The pulse plays only on the switch from not aligned to aligned: firstView
                    // fades out while growing to twice its size.
                    if (this.notAligned) {
                        this.binding.firstView.setScaleX(1.0f);
                        this.binding.firstView.setScaleY(1.0f);
                        this.binding.firstView.setAlpha(1.0f);
                        this.binding.firstView.setVisibility(View.VISIBLE);
                        this.binding.firstView.animate().withLayer().alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(getContext().getResources().getInteger(R.integer.animation_duration_stability_indicator_complete_show));
                        this.binding.firstView.animate().withLayer().scaleX(2.0f).scaleY(2.0f).setInterpolator(new PresetPathInterpolator(4)).setDuration(getContext().getResources().getInteger(R.integer.animation_duration_stability_indicator_complete_show));
                    }
                    this.notAligned = false;
                } else {
                    // firstView is reset and hidden at once, so a pulse cut short does not linger.
                    this.binding.firstView.animate().cancel();
                    this.binding.firstView.setScaleX(1.0f);
                    this.binding.firstView.setScaleY(1.0f);
                    this.binding.firstView.setAlpha(1.0f);
                    this.binding.firstView.setVisibility(View.INVISIBLE);
                    updateIndicatorState(false);
                    // The analytics event is sent once per entry into the misaligned state, not on
                    // every event.
                    if (!this.notAligned) {
                        SaLogUtil.sendEvent(SaLogEventId.STABILITY_INDICATOR_NOT_ALIGNED);
                    }
                    this.notAligned = true;
                    // Each 180 degrees of offset moves the marker one side length: X uses offset 1
                    // and the shorter side, Y uses offset 0 and the longer side. Example: bounds
                    // of 1080 by 1920 with offset 1 at 10 and offset 0 at -3 give X 60 px and Y
                    // about -32 px.
                    int iMin = Math.min(this.bounds.width(), this.bounds.height());
                    int iMax = Math.max(this.bounds.width(), this.bounds.height());
                    float f4 = iMin;
                    this.binding.secondView.setTranslationX((f4 / 180.0f) * this.angleOffsets[1]);
                    this.binding.secondView.setTranslationY((iMax / 180.0f) * this.angleOffsets[0]);
                }
                // The processed angles become the base for the next 0.1 degree check.
                System.arraycopy(fArr2, 0, fArr3, 0, fArr3.length);
            }
        }
        // The timestamp is stored on every event of this type, even when the change check skipped
        // it, so each step integrates only its own interval.
        this.lastTimestamp = sensorEvent.timestamp;
    }

    /**
     * Stores the bounds that scale marker movement and resets secondView's transforms and
     * thirdView's alpha, so a session starts centred and visible. referenceAngles is cleared only
     * by stopTracking, not here.
     */
    public final void startTracking(Context context, Rect rect) {
        this.bounds = rect;
        this.lastTimestamp = 0.0d;
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService("sensor");
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            // If no sensor manager is returned, nothing is registered, but the markers are still
            // reset and the event is still sent.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(4), 2);
        }
        this.notAligned = false;
        this.binding.secondView.setTranslationX(0.0f);
        this.binding.secondView.setTranslationY(0.0f);
        this.binding.secondView.setRotation(0.0f);
        this.binding.secondView.setRotationX(0.0f);
        this.binding.secondView.setRotationY(0.0f);
        this.binding.secondView.setScaleX(1.0f);
        this.binding.secondView.setScaleY(1.0f);
        this.binding.secondView.setAlpha(1.0f);
        this.binding.thirdView.setAlpha(1.0f);
        this.binding.thirdView.setVisibility(View.VISIBLE);
        SaLogUtil.sendEvent(SaLogEventId.STABILITY_INDICATOR);
    }
}
