/*
 * Turns smoothed three-axis samples into an on-screen level guide. updateOrientation filters each
 * sample and asks isStable whether the pose suits the current orientation. If not, it fades the
 * whole view out; if so, it rotates the bar toward the measured angle, places and tints a tilt
 * arrow, and recolors the bar when it is level. setDeviceRotation sets the orientation that every
 * check compares against (0, 90 and -90 are handled), and reset clears the flags and hides
 * everything. No animator is replaced while running: each is canceled first or recreated only once
 * stopped, and each new one starts from the current value.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.databinding.DataBindingUtil;

import app.databinding.InclinometerBaseBinding;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;

import animation.guideline.InclinometerStateListener;
import animation.guideline.ThreeFieldRecord;

import app.analytics.SaLogUtil;
import app.popup.ComposeMath;

import app.camera2.CameraUtil;

public class Inclinometer extends RelativeLayout {
    private static final String TAG = "Inclinometer";

    public final InclinometerBaseBinding binding;

    // Range of valid angle to show inclinometer.
    public static final Range<Integer> rightWideRange = new Range<>(40, 140);
    public static final Range<Integer> rightNarrowRange = new Range<>(50, 130);
    public static final Range<Integer> topWideRange = rightWideRange;
    public static final Range<Integer> topNarrowRange = rightNarrowRange;
    public static final Range<Integer> leftWideRange = new Range<>(-140, -40);
    public static final Range<Integer> leftNarrowRange = new Range<>(-130, -50);

    /**
     * Tilt span, in degrees, within which the arrow bar is shown; the tilt-bar levels built in the
     * constructor cover it completely.
     */
    public static final Range<Integer> levelRange = new Range<>(-20, 20);

    /**
     * Low-pass weights: each new sample counts 0.4 and the running value 0.6. For example,
     * starting from 0, two samples of 10 give 4.0 and then 6.4.
     */
    private static final float LOW_PASS_RATIO = 0.6f;
    private static final float LOW_PASS_CUTOFF = (1.0f - LOW_PASS_RATIO);

    /**
     * Stays true while the arrow has the correct tint, so the listener fires only on entering that
     * state.
     */
    public boolean tiltCorrect;
    /**
     * Last tilt that passed the movement check; while hidden, the arrow reappears only when the
     * tilt magnitude differs from this one's.
     */
    public int lastTiltAngle;

    public int orientation;
    public float currentAngle;

    /**
     * Stays true while the bar counts as level, so the aligned event, color and listener fire only
     * once per entry.
     */
    public boolean levelAligned = false;
    public InclinometerStateListener stateChangeListener;

    // interpolate with low pass filter
    public float accX = 0.f;
    public float accY = 0.f;
    public float accZ = 0.f;

    /**
     * Returns the atan2 angle in degrees, in -180..180, with the y argument first; for example,
     * angleOf(1, 0) is 90.
     */
    public static float angleOf(float axisY, float axisX) {
        return (float) Math.toDegrees(Math.atan2(axisY, axisX));
    }

    public ValueAnimator fadeOutAnimator;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator angleAnimator;
    public ValueAnimator colorAnimator;

    public ValueAnimator tiltShowAnimator;
    public ValueAnimator tiltHideAnimator;
    /**
     * Maps tilt bands to arrow offset and width; setTiltGuidePosition uses the first band that
     * contains the tilt.
     */
    public ArrayList<ThreeFieldRecord> tiltBarLevels = new ArrayList<>();

    public Inclinometer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inflated layout is attached to this view as its child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.preview_overlay_inclinometer,
                this, true, DataBindingUtil.getDefaultComponent());

        float smallMargin = getResources().getDimension(R.dimen.tilt_guide_bar_margin);
        // The seven levels split -20..20 into contiguous integer bands. Each pairs a band with an
        // arrow offset of 0 to 3 margins, signed like the band, and a bar width that grows with
        // the level.
        ArrayList<ThreeFieldRecord> tempList = new ArrayList<>();
        tempList.add(new ThreeFieldRecord(new Range<>(-4, 4), 0f,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_0_width)));
        tempList.add(new ThreeFieldRecord(new Range<>(-9, -5), -smallMargin,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_1_width)));
        tempList.add(new ThreeFieldRecord(new Range<>(-14, -10), -smallMargin * 2f,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_2_width)));
        tempList.add(new ThreeFieldRecord(new Range<>(-20, -15), -smallMargin * 3f,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_3_width)));

        tempList.add(new ThreeFieldRecord(new Range<>(5, 9), smallMargin,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_1_width)));
        tempList.add(new ThreeFieldRecord(new Range<>(10, 14), smallMargin * 2,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_2_width)));
        tempList.add(new ThreeFieldRecord(new Range<>(15, 20), smallMargin * 3,
                (int) getResources().getDimension(R.dimen.tilt_guide_bar_level_3_width)));
        tiltBarLevels = tempList;
    }

    /**
     * Cancels any running color animation, so the new one starts from the bar's current, possibly
     * intermediate, color. Each frame tints both the bar and the level indicator.
     */
    private void setGuideBarColor(@ColorInt int color) {
        Optional.ofNullable(colorAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);

        colorAnimator = ValueAnimator.ofArgb(binding.inclinometer.getColor(), color);
        colorAnimator.setDuration(100);
        colorAnimator.addUpdateListener(
                animator -> {
                    int value = (int) animator.getAnimatedValue();
                    binding.inclinometer.setColor(value);
                    binding.levelIndicator.setImageTintList(ColorStateList.valueOf(value));
                }
        );
        colorAnimator.start();
    }

    /**
     * Sizes the arrow to the level's width and shifts it by the level's offset along the axis that
     * matches the orientation. The shift is vertical for 0 and any unhandled value, and horizontal
     * for ±90: negated for 90, as-is for -90.
     */
    private void setTiltGuidePosition(ThreeFieldRecord level) {
        final int maxBarWidth = level.width;
        final float position = level.offset;

        LayoutParams arrowParam = (LayoutParams) binding.arrowImage.getLayoutParams();
        arrowParam.width = maxBarWidth;
        binding.arrowImage.setLayoutParams(arrowParam);

        switch (orientation) {
            default:
                binding.arrowImage.setTranslationX(0f);
                binding.arrowImage.setTranslationY(position);
                break;
            case 90:
                binding.arrowImage.setTranslationX(-position);
                binding.arrowImage.setTranslationY(0f);
                break;
            case -90:
                binding.arrowImage.setTranslationX(position);
                binding.arrowImage.setTranslationY(0f);
                break;
        }
    }

    /**
     * Cancels the fade-in and both arrow animators, but not the fade-out, angle or color ones,
     * then makes the four children invisible. isStable treats an invisible bar as hidden, so the
     * narrower entry thresholds apply again afterward.
     */
    public final void hideAll() {
        Optional.ofNullable(fadeInAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(tiltShowAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(tiltHideAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);

        binding.inclinometer.setVisibility(INVISIBLE);
        binding.levelIndicator.setVisibility(INVISIBLE);
        binding.iconImage.setVisibility(INVISIBLE);
        binding.arrowImage.setVisibility(INVISIBLE);
        setAlpha(0f);
    }

    /**
     * The bar's angle must be within 20 degrees of the orientation to appear and within 25 to
     * stay. The pitch (orientation 0) or the roll (±90) must also fall in a narrow range to appear
     * and a wide one to stay. Any other orientation is never stable. For example, orientation 0
     * with samples (0, 9.8, 0) gives level 0 and pitch 90, which lies inside 50..130, so the pose
     * is stable.
     */
    public final boolean isStable(float ax, float ay, float az) {
        final int levelAngle = Math.round(angleOf(ax, ay));
        final int rollAngle = Math.round(angleOf(ax, az));
        final int pitchAngle = Math.round(angleOf(ay, az));

        final int angleDiff = Math.abs(orientation - levelAngle);
        // hysteresis to prevent angleDiff values oscillating at threshold
        final int THRESHOLD = 20;
        final int HYSTERESIS = 5;
        final int THRESHOLD_HIGH = THRESHOLD + HYSTERESIS;

        final boolean hidden = binding.inclinometer.getVisibility() != VISIBLE;
        final boolean withinTriggerRange = hidden ? (THRESHOLD > angleDiff) : (THRESHOLD_HIGH > angleDiff);

        switch (orientation) {
            case 0:
                return withinTriggerRange && (hidden ? rightNarrowRange.contains(pitchAngle) : rightWideRange.contains(pitchAngle));
            case 90:
                return withinTriggerRange && (hidden ? topNarrowRange.contains(rollAngle) : topWideRange.contains(rollAngle));
            case -90:
                return withinTriggerRange && (hidden ? leftNarrowRange.contains(rollAngle) : leftWideRange.contains(rollAngle));
        }
        return false;
    }

    /**
     * Snaps all four children to the new orientation without animating and sets the view alpha to
     * 0, so a later stable sample fades it back in. currentAngle is reset, so the next angle
     * animation starts from here.
     */
    public final void setDeviceRotation(int orientation) {
        this.orientation = orientation;
        currentAngle = orientation;
        setAlpha(0f);
        binding.inclinometer.setRotation(currentAngle);
        binding.levelIndicator.setRotation(currentAngle);
        binding.iconImage.setRotation(currentAngle);
        binding.arrowImage.setRotation(currentAngle);
    }

    /**
     * The child alphas are restored to 1 because updateOrientation dims them by deviation. hideAll
     * then hides the view, so nothing shows until a stable sample arrives.
     */
    public final void reset() {
        Log.d(TAG, "reset");
        levelAligned = false;
        tiltCorrect = false;
        setGuideBarColor(getResources().getColor(R.color.inclinometer_guide_bar_color, null));
        binding.inclinometer.setAlpha(1f);
        binding.levelIndicator.setAlpha(1f);
        binding.iconImage.setAlpha(1f);
        binding.arrowImage.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tilt_guide_bar_color, null)));
        binding.arrowImage.setAlpha(1f);
        hideAll();
    }

    /**
     * Starts from currentAngle, which the update listener keeps current, so a canceled animation
     * hands over without a jump. Only the bar and the level indicator turn; the icon and the arrow
     * keep the rotation set by setDeviceRotation.
     */
    public final void animateAngleTo(float to) {
        Optional.ofNullable(angleAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);

        angleAnimator = ValueAnimator.ofFloat(currentAngle, to);
        angleAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_inclinometer_angle));
        angleAnimator.setInterpolator(new AccelerateInterpolator());
        angleAnimator.addUpdateListener(
                animation -> {
                    currentAngle = (float) animation.getAnimatedValue();
                    binding.inclinometer.setRotation(currentAngle);
                    binding.levelIndicator.setRotation(currentAngle);
                }
        );
        angleAnimator.start();
    }

    public void setInclinometerStateChangeListener(InclinometerStateListener listener) {
        stateChangeListener = listener;
    }

    public final void updateOrientation(float ax, float ay, float az) {
        accX = ax * LOW_PASS_CUTOFF + accX * LOW_PASS_RATIO;
        accY = ay * LOW_PASS_CUTOFF + accY * LOW_PASS_RATIO;
        accZ = az * LOW_PASS_CUTOFF + accZ * LOW_PASS_RATIO;

        // An unstable pose fades the whole view out once and returns early; the fade-in is
        // canceled first so the two do not fight.
        if (!isStable(accX, accY, accZ)) {
            Optional.ofNullable(fadeInAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            if (getAlpha() != 0f && (null == fadeOutAnimator || !fadeOutAnimator.isStarted())) {
                ComposeMath.setLinearInterpolator(fadeOutAnimator = ValueAnimator.ofFloat(getAlpha(), 0f));
                fadeOutAnimator.addUpdateListener(
                        animation -> setAlpha((float) animation.getAnimatedValue())
                );

                fadeOutAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_inclinometer_show_hide));
                // The canceled flag matters because ValueAnimator also calls onAnimationEnd after
                // a cancel. Without it, a fade-in that interrupts this fade-out would be followed
                // by hideAll.
                fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    private boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!canceled) {
                            hideAll();
                        }
                    }
                });
                fadeOutAnimator.start();
            }
            return;
        } else if (binding.inclinometer.getVisibility() != VISIBLE) {
            SaLogUtil.sendEvent(SaLogEventId.HORIZONTAL_LEVEL);
        }

        final float level = angleOf(accX, accY);
        final int rollAngle = Math.round(angleOf(accX, accZ));
        final int pitchAngle = Math.round(angleOf(accY, accZ));

        int tiltAngle;
        // Tilt is the pitch or roll measured from 90 degrees, with the sign flipped for -90; for
        // example, orientation 0 and pitch 97 give a tilt of 7.
        switch (orientation) {
            default:
                tiltAngle = pitchAngle - 90;
                break;
            case 90:
                tiltAngle = rollAngle - 90;
                break;
            case -90:
                tiltAngle = rollAngle + 90;
                break;
        }
        boolean validMovement;
        // While hidden, the arrow reappears only if the tilt magnitude changed by at least one
        // degree from the last accepted tilt. For example, last 7 and now -7 keeps it hidden.
        if (binding.arrowImage.getVisibility() == VISIBLE) {  // Tilt bar is visible.
            validMovement = levelRange.contains(tiltAngle);
        } else {
            int visibleTiltAngle = Math.abs(tiltAngle);
            int lastVisibleTiltAngle = Math.abs(lastTiltAngle);
            // make bar hide/show 1 degree or more.
            validMovement = levelRange.contains(tiltAngle) && Math.abs(visibleTiltAngle - lastVisibleTiltAngle) > 0;
        }

        if (validMovement) {
            // Within 4 degrees the arrow takes the correct tint and the listener is told, once per
            // entry.
            if (Math.abs(tiltAngle) < 5) {
                if (!tiltCorrect) {
                    tiltCorrect = true;
                    binding.arrowImage.setBackgroundTintList(ColorStateList.valueOf(
                            getResources().getColor(R.color.tilt_guide_bar_correct_color, null)));
                    Optional.ofNullable(stateChangeListener).ifPresent(InclinometerStateListener::onStateChanged);
                }
            } else {
                if (tiltCorrect) {
                    tiltCorrect = false;
                    binding.arrowImage.setBackgroundTintList(ColorStateList.valueOf(
                            getResources().getColor(R.color.tilt_guide_bar_color, null)));
                }
            }

            // validMovement already requires -20..20 and the bands cover that span, so a level
            // always matches here.
            for (ThreeFieldRecord level1 : tiltBarLevels) {
                if (level1.range.contains(tiltAngle)) {
                    setTiltGuidePosition(level1);
                    break;
                }
            }

            lastTiltAngle = tiltAngle;
            if (binding.arrowImage.getVisibility() != VISIBLE) {
                Optional.ofNullable(tiltHideAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
                binding.arrowImage.setVisibility(VISIBLE);
                // The arrow fades up to the icon's alpha, which follows the deviation dimming
                // below, rather than to 1.
                float targetAlpha = binding.iconImage.getAlpha();
                if (binding.arrowImage.getAlpha() != targetAlpha && (null == tiltShowAnimator || !tiltShowAnimator.isStarted())) {
                    ComposeMath.setLinearInterpolator(tiltShowAnimator = ValueAnimator.ofFloat(binding.arrowImage.getAlpha(), targetAlpha));

                    tiltShowAnimator.addUpdateListener(
                            animation -> binding.arrowImage.setAlpha((float) animation.getAnimatedValue())
                    );

                    tiltShowAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_inclinometer_tilt_show_hide));
                    tiltShowAnimator.start();
                }
            }
        } else {
            Optional.ofNullable(tiltShowAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
            // Fades the arrow to 0 and makes it invisible when the animation ends.
            if (binding.arrowImage.getAlpha() != 0f && (null == tiltHideAnimator || !tiltHideAnimator.isStarted())) {
                ComposeMath.setLinearInterpolator(tiltHideAnimator = ValueAnimator.ofFloat(binding.arrowImage.getAlpha(), 0f));
                tiltHideAnimator.addUpdateListener(
                        animation -> binding.arrowImage.setAlpha((float) animation.getAnimatedValue())
                );
                tiltHideAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_inclinometer_tilt_show_hide));
                tiltHideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.arrowImage.setVisibility(INVISIBLE);
                    }
                });
                tiltHideAnimator.start();
            }
        }

        // Within 2 degrees of the orientation the bar counts as level. On entry it snaps to the
        // orientation, turns the correct color, becomes fully opaque and notifies the listener.
        if (Math.abs(level - orientation) < 2f) {
            if (!levelAligned) {
                SaLogUtil.sendEvent(SaLogEventId.HORIZONTAL_LEVEL_ALIGNED);
                levelAligned = true;
                animateAngleTo(orientation);
                setGuideBarColor(getResources().getColor(R.color.inclinometer_correct_color, null));
                binding.inclinometer.setAlpha(1f);
                binding.levelIndicator.setAlpha(1f);
                binding.arrowImage.setAlpha(1f);

                Optional.ofNullable(stateChangeListener).ifPresent(InclinometerStateListener::onStateChanged);
            }
        } else {
            if (levelAligned) {
                levelAligned = false;
                setGuideBarColor(getResources().getColor(R.color.inclinometer_guide_bar_color, null));
            }

            float deviation = Math.abs(level - orientation);
            // Dimming starts at 10 degrees off and reaches 0 at 25; for example, 17.5 degrees
            // gives 1 - 7.5/15 = 0.5.
            float alpha = deviation < 10f ? 1f : CameraUtil.clamp(1f - ((deviation - 10f) / (25f - 10f)), 0f, 1f);
            binding.inclinometer.setAlpha(alpha);
            binding.levelIndicator.setAlpha(alpha);
            binding.iconImage.setAlpha(alpha);
            binding.arrowImage.setAlpha(alpha);

            // Outside alignment, the bar follows the measured angle on every sample.
            animateAngleTo(level);
        }

        // Reached only for stable samples: any fade-out is canceled and the view fades back to
        // full alpha.
        Optional.ofNullable(fadeOutAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        if (getAlpha() != 1f && (null == fadeInAnimator || !fadeInAnimator.isStarted())) {
            ComposeMath.setLinearInterpolator(fadeInAnimator = ValueAnimator.ofFloat(getAlpha(), 1f));

            fadeInAnimator.addUpdateListener(
                    animation -> setAlpha((float) animation.getAnimatedValue())
            );

            fadeInAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_inclinometer_show_hide));
            fadeInAnimator.start();
        }

        // The arrow's visibility is left to the tilt logic above.
        binding.levelIndicator.setVisibility(VISIBLE);
        binding.iconImage.setVisibility(VISIBLE);
        binding.inclinometer.setVisibility(VISIBLE);
    }
}
