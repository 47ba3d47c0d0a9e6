/*
 * Draws a level indicator over the camera preview from two acceleration values: a guide view moves
 * against a fixed target, and a circle and rectangle pair replaces both when the device is near
 * level. Samples arrive through updateAccelerationValue. It draws nothing until reset has run
 * once, hides everything on large tilt, drops samples while an animation runs, and smooths the
 * rest. updateGuidePosition then places the guide and walks an idle, tracking and success state
 * machine. That state decides between instant visibility changes and the show and hide animations.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.PreviewOverlayLevelMeterBinding;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

/**
 * Every constructor inflates the child views itself, so the view needs no children from the
 * caller.
 */
public class LevelMeter extends RelativeLayout {
    private static final String TAG = "LevelMeter";

    private static final float DISPLAY_ANGLE = 30.0f;
    /**
     * Tilt length at and above which the meter hides. It also scales the guide offset and its
     * fading: one unit of acceleration moves the guide CIRCLE_SIZE * 2 / 3.3 pixels.
     */
    private static final float DISPLAY_ACCELERATION = 3.3f;
    /**
     * Share of the guide's alpha that distance can remove. At radius r the alpha is 1 - 0.8 * r /
     * 3.3, so r = 1.65 gives 0.6.
     */
    private static final float DISPLAY_AREA = 0.8f;

    /**
     * Change on either axis between two consecutive raw samples needed before the guide moves
     * again. A step from 0.10 to 0.13 is ignored; a step from 0.10 to 0.20 is drawn.
     */
    private static final float MOVEMENT_THRESHOLD = 0.05f;
    /**
     * Radius under which the device counts as level and the success views replace the guide. A
     * radius of 0.1 is level; 0.2 is not.
     */
    private static final float DISTANCE_THRESHOLD = 0.16f;

    /**
     * Idle until the first drawn sample, tracking while the guide shows, success while the level
     * views show. Only updateGuidePosition and reset change it.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_TRACKING = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * Starting scale of the success rectangle, grown to 1.0 while it fades in.
     */
    private static final float SCALE_DEFAULT = 0.9f;

    /**
     * Size in pixels of the circle image. Every constructor reads it before init so
     * calculatePosition can use it.
     */
    private final float CIRCLE_SIZE;
    private PreviewOverlayLevelMeterBinding mViewBinding;
    /**
     * Last raw sample that passed every check in updateAccelerationValue, zero until then. reset
     * leaves it as it is, and the first sample after reset does not read it.
     */
    private float mPreAccelerationX = 0.0f;
    private float mPreAccelerationY = 0.0f;

    private int mState = STATE_IDLE;
    /**
     * While false, the next drawn sample skips averaging and the movement check. reset sets it
     * back to false.
     */
    private boolean mIsFirstSensorInputUpdated = false;

    /**
     * Starts false and only reset sets it, so no sample is drawn until reset has been called once.
     */
    private boolean mIsLayoutUpdated = false;
    /**
     * Set by the start and end callbacks of each animation. While true, updateAccelerationValue
     * still hides the meter on large tilt but otherwise drops the sample.
     */
    private boolean mIsAnimationRunning = false;


    public LevelMeter(Context context) {
        super(context);

        CIRCLE_SIZE = getResources().getDimension(R.dimen.levelmeter_circle_image_size);
        init();
    }

    public LevelMeter(Context context, AttributeSet attrs) {
        super(context, attrs);

        CIRCLE_SIZE = getResources().getDimension(R.dimen.levelmeter_circle_image_size);
        init();
    }

    public LevelMeter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        CIRCLE_SIZE = getResources().getDimension(R.dimen.levelmeter_circle_image_size);
        init();
    }

    /**
     * Hides all four views but leaves mState as it is, so the next sample is handled from the
     * state the meter had when it hid.
     */
    public void hideLevelMeter() {
        Log.d(TAG, "hideLevelMeter");
        mViewBinding.levelMeterSuccessCircle.setVisibility(View.INVISIBLE);
        mViewBinding.levelMeterSuccessRectangle.setVisibility(View.INVISIBLE);
        mViewBinding.levelMeterTarget.setVisibility(View.INVISIBLE);
        mViewBinding.levelMeterGuide.setVisibility(View.INVISIBLE);
    }

    /**
     * Compares against the previous raw sample, not the last drawn one. With previous (0.10, 0.00)
     * and new (0.12, 0.06), Y moved 0.06, so the result is true.
     */
    public boolean isOverMovementThreshold(float accX, float accY) {
        float movementX = mPreAccelerationX - accX;
        float movementY = mPreAccelerationY - accY;

        return ((Math.abs(movementX) > MOVEMENT_THRESHOLD) || (Math.abs(movementY) > MOVEMENT_THRESHOLD));
    }

    /**
     * Besides hiding, this enables drawing through mIsLayoutUpdated and returns to idle, so the
     * next drawn sample fades the guide in.
     */
    public void reset() {
        Log.d(TAG, "reset");

        hideLevelMeter();
        mIsFirstSensorInputUpdated = false;
        mIsLayoutUpdated = true;
        changeState(STATE_IDLE);
    }

    public void updateAccelerationValue(float accX, float accY, Rect previewRect) {
        if (!mIsLayoutUpdated) {
            return;
        }

        // The hide check comes before the animation check, so a large tilt hides the meter even
        // during a transition.
        if (!isLevelMeterVisibleCondition(accX, accY)) {
            hideLevelMeter();
            return;
        }

        // Returning here also skips storing the sample, so the next one is compared with the last
        // sample seen before the animation.
        if (mIsAnimationRunning) {
            return;
        }

        if (!mIsFirstSensorInputUpdated) {
            // The first sample after reset is drawn as it is, with no smoothing or threshold.
            updateGuidePosition(calculateRadius(accX, accY), calculatePosition(accX, accY, previewRect));
            mIsFirstSensorInputUpdated = true;
        } else {
            // Averages with the previous raw sample to damp jitter. A previous X of 0.20 and a new
            // X of 0.40 place the guide at 0.30.
            final float nextAccX = (mPreAccelerationX + accX) / 2.0f;
            final float nextAccY = (mPreAccelerationY + accY) / 2.0f;

            if (isOverMovementThreshold(accX, accY)) {
                updateGuidePosition(calculateRadius(nextAccX, nextAccY), calculatePosition(nextAccX, nextAccY, previewRect));
            }
        }

        // The raw sample is stored even when nothing was redrawn, so each threshold check compares
        // neighbouring samples only.
        mPreAccelerationX = accX;
        mPreAccelerationY = accY;
    }

    /**
     * The base point is where a CIRCLE_SIZE circle sits centred in a box one third of the preview
     * wide and high. X then moves against accX and Y with accY. With a 1080x1920 preview, a 90 px
     * circle and acc (1, 0): x = round(135 - 54.55) = 80 and y = 275.
     */
    private PointF calculatePosition(float accX, float accY, Rect previewRect) {
        float x = (float) Math.round(((float) previewRect.width() / 3.0f - CIRCLE_SIZE) / 2.0f - (CIRCLE_SIZE * 2.0f / DISPLAY_ACCELERATION) * accX);
        float y = (float) Math.round(((float) previewRect.height() / 3.0f - CIRCLE_SIZE) / 2.0f + (CIRCLE_SIZE * 2.0f / DISPLAY_ACCELERATION) * accY);
        return new PointF(x, y);
    }

    /**
     * Length of the (accX, accY) vector, rounded to two decimals. For (1, 1), sqrt gives 1.41421,
     * and round(141.42) = 141 gives 1.41.
     */
    private float calculateRadius(float accX, float accY) {
        float radius = (float) Math.sqrt(accX * accX + accY * accY);
        return Math.round(radius * 100.0f) / 100.0f;
    }

    private void changeState(int stateValue) {
        if (mState != stateValue) {
            mState = stateValue;
        }
    }

    /**
     * Inflates the layout and attaches it to this view, so the binding's views exist right after
     * construction.
     */
    private void init() {
        mViewBinding = PreviewOverlayLevelMeterBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * True while the tilt length is under DISPLAY_ACCELERATION. (3, 2) has length 3.61 and hides
     * the meter; (2, 2) has length 2.83 and shows it.
     */
    private boolean isLevelMeterVisibleCondition(float accX, float accY) {
        final float radius = calculateRadius(accX, accY);
        return DISPLAY_ACCELERATION > radius;
    }

    /**
     * Fades the guide from the alpha updateGuidePosition just set up to 1. The view animator
     * starts by itself on a later frame, and the flag drops samples while it runs.
     */
    private void startGuideItemShowAnimation() {
        mViewBinding.levelMeterGuide.animate().withLayer()
                .setDuration(getContext().getResources().getInteger(R.integer.animation_duration_level_meter_guide_show))
                .setInterpolator(new SineInOut33())
                .alpha(1.0f)
                .withStartAction(() -> mIsAnimationRunning = true)
                .withEndAction(() -> mIsAnimationRunning = false);
        mViewBinding.levelMeterGuide.setVisibility(View.VISIBLE);
        mViewBinding.levelMeterTarget.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the circle and rectangle out together. The guide and target reappear at the start so
     * tracking shows through the fade, and the success views turn invisible only at the end.
     */
    private void startSuccessItemHideAnimation() {
        ValueAnimator LevelMeterSuccessCircleAlphaAnimation = ValueAnimator.ofFloat(1.0f, 0.0f);
        LevelMeterSuccessCircleAlphaAnimation.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_level_meter_circle_hide));
        LevelMeterSuccessCircleAlphaAnimation.setInterpolator(new SineInOut33());
        LevelMeterSuccessCircleAlphaAnimation.addUpdateListener(animation -> mViewBinding.levelMeterSuccessCircle.setAlpha((float) animation.getAnimatedValue()));

        ValueAnimator LevelMeterSuccessRectangleAlphaAnimation = ValueAnimator.ofFloat(1.0f, 0.0f);
        LevelMeterSuccessRectangleAlphaAnimation.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_level_meter_rectangle_hide));
        LevelMeterSuccessRectangleAlphaAnimation.setInterpolator(new SineInOut33());
        LevelMeterSuccessRectangleAlphaAnimation.addUpdateListener(animation -> mViewBinding.levelMeterSuccessRectangle.setAlpha((float) animation.getAnimatedValue()));

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimationRunning = false;
                mViewBinding.levelMeterSuccessCircle.setVisibility(View.INVISIBLE);
                mViewBinding.levelMeterSuccessRectangle.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimationRunning = true;
                mViewBinding.levelMeterGuide.setVisibility(View.VISIBLE);
                mViewBinding.levelMeterTarget.setVisibility(View.VISIBLE);
            }
        });
        // with runs both fades at the same time.
        animationSet.play(LevelMeterSuccessCircleAlphaAnimation).with(LevelMeterSuccessRectangleAlphaAnimation);
        animationSet.start();
    }

    /**
     * The circle fades in first. The rectangle's fade and its 0.9-to-1 scale then run together,
     * and the guide and target are hidden when the set starts.
     */
    private void startSuccessItemShowAnimation() {
        ValueAnimator LevelMeterSuccessCircleAlphaAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
        LevelMeterSuccessCircleAlphaAnimation.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_level_meter_circle_show));
        LevelMeterSuccessCircleAlphaAnimation.setInterpolator(new SineInOut33());
        LevelMeterSuccessCircleAlphaAnimation.addUpdateListener(animation -> mViewBinding.levelMeterSuccessCircle.setAlpha((float) animation.getAnimatedValue()));
        mViewBinding.levelMeterSuccessCircle.setVisibility(View.VISIBLE);

        ValueAnimator LevelMeterSuccessRectangleAlphaAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
        LevelMeterSuccessRectangleAlphaAnimation.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_level_meter_rectangle_show));
        LevelMeterSuccessRectangleAlphaAnimation.setInterpolator(new SineInOut33());
        LevelMeterSuccessRectangleAlphaAnimation.addUpdateListener(animation -> mViewBinding.levelMeterSuccessRectangle.setAlpha((float) animation.getAnimatedValue()));

        ValueAnimator LevelMeterSuccessRectangleScaleAnimation = ValueAnimator.ofFloat(SCALE_DEFAULT, 1.0f);
        LevelMeterSuccessRectangleScaleAnimation.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_level_meter_rectangle_show));
        LevelMeterSuccessRectangleScaleAnimation.setInterpolator(new SineInOut80());
        LevelMeterSuccessRectangleScaleAnimation.addUpdateListener(animation -> {
            mViewBinding.levelMeterSuccessRectangle.setScaleX((float) animation.getAnimatedValue());
            mViewBinding.levelMeterSuccessRectangle.setScaleY((float) animation.getAnimatedValue());
        });
        mViewBinding.levelMeterSuccessRectangle.setVisibility(View.VISIBLE);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimationRunning = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimationRunning = true;
                mViewBinding.levelMeterGuide.setVisibility(View.INVISIBLE);
                mViewBinding.levelMeterTarget.setVisibility(View.INVISIBLE);
            }
        });
        // after makes the rectangle pair wait until the circle animation ends.
        animationSet.play(LevelMeterSuccessRectangleAlphaAnimation).with(LevelMeterSuccessRectangleScaleAnimation).after(LevelMeterSuccessCircleAlphaAnimation);
        animationSet.start();
    }

    /**
     * Chooses level or tracking views by radius, then picks the transition from the current state
     * before storing the new one. Entering level from tracking animates; from idle or from level
     * the success views appear at once.
     */
    private void updateGuidePosition(float radius, PointF position) {
        if (radius < DISTANCE_THRESHOLD && radius > -DISTANCE_THRESHOLD) {
            switch (mState) {
                case STATE_TRACKING:
                    startSuccessItemShowAnimation();
                    break;
                case STATE_SUCCESS:
                    mViewBinding.levelMeterGuide.setVisibility(View.INVISIBLE);
                    mViewBinding.levelMeterTarget.setVisibility(View.INVISIBLE);
                    // Alpha goes back to 1 because a hide animation may have left it at 0.
                    mViewBinding.levelMeterSuccessCircle.setAlpha(1.0f);
                    mViewBinding.levelMeterSuccessCircle.setVisibility(View.VISIBLE);
                    mViewBinding.levelMeterSuccessRectangle.setAlpha(1.0f);
                    mViewBinding.levelMeterSuccessRectangle.setVisibility(View.VISIBLE);
                    break;
                case STATE_IDLE:
                    mViewBinding.levelMeterGuide.setVisibility(View.INVISIBLE);
                    mViewBinding.levelMeterTarget.setVisibility(View.INVISIBLE);
                    mViewBinding.levelMeterSuccessCircle.setAlpha(1.0f);
                    mViewBinding.levelMeterSuccessCircle.setVisibility(View.VISIBLE);
                    mViewBinding.levelMeterSuccessRectangle.setAlpha(1.0f);
                    mViewBinding.levelMeterSuccessRectangle.setVisibility(View.VISIBLE);
                    break;
            }

            changeState(STATE_SUCCESS);
        } else {
            // Only this branch moves and fades the guide; the level branch keeps its last
            // position.
            float distanceRatio = radius / DISPLAY_ACCELERATION;

            mViewBinding.levelMeterGuide.setAlpha(1.0f - (DISPLAY_AREA * distanceRatio));
            mViewBinding.levelMeterGuide.setX(position.x);
            mViewBinding.levelMeterGuide.setY(position.y);

            switch (mState) {
                case STATE_SUCCESS:
                    // Leaving level animates the success views out. Its start sets
                    // mIsAnimationRunning, so samples are dropped until it ends.
                    startSuccessItemHideAnimation();
                    break;
                case STATE_TRACKING:
                    // Shows the guide and target again, since hideLevelMeter may have hidden them
                    // while the state stayed tracking.
                    mViewBinding.levelMeterSuccessCircle.setVisibility(View.INVISIBLE);
                    mViewBinding.levelMeterSuccessRectangle.setVisibility(View.INVISIBLE);
                    mViewBinding.levelMeterGuide.setVisibility(View.VISIBLE);
                    mViewBinding.levelMeterTarget.setVisibility(View.VISIBLE);
                    break;
                case STATE_IDLE:
                    mViewBinding.levelMeterGuide.setVisibility(View.VISIBLE);
                    mViewBinding.levelMeterTarget.setVisibility(View.VISIBLE);

                    // From idle, the guide fades up from the alpha set above.
                    startGuideItemShowAnimation();
                    break;
            }

            changeState(STATE_TRACKING);
        }
    }
}
