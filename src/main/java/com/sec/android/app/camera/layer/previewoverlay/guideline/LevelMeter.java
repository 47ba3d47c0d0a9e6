/*
 * Draws a level guide: a movable guide image (firstImage) over two target images (secondImage and
 * thirdImage), driven by two acceleration values. updateAccelerationValue ignores input until
 * reset() has run. It hides the images when the acceleration magnitude is too large, and otherwise
 * smooths the input and places the guide. A three-state machine (idle, tracking, success) chooses
 * between moving the guide to a computed spot with tracking colors and centering it with success
 * colors. Each position or color change creates a new animator, and any started one is first
 * passed to a CenterButtonConsumer. The last drawn position and colors are stored so that each new
 * animation starts where the previous one stopped.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.StartedAnimatorPredicate;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonConsumer;
import com.sec.android.app.camera.util.factory.PointFFactory;

import app.camera.databinding.ThreeImageBinding;


import app.ui.EaseInterpolator;

import java.util.Optional;

public class LevelMeter extends RelativeLayout {

    private static final String TAG = "LevelMeter";

    /**
     * Idle until the guide is first shown, tracking while it follows the input, success while the
     * magnitude stays under DISTANCE_THRESHOLD.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_TRACKING = 1;
    private static final int STATE_SUCCESS = 2;

    private static final float DISPLAY_SHOW_ANGLE = 25.0f; // view show angle
    private static final float DISPLAY_HIDE_ANGLE = 30.0f; // view hide angle

    /**
     * Read from resources as the view is constructed. It is used as the guide size when centering,
     * and as the scale that turns acceleration into pixels.
     */
    private final float GUIDE_SIZE = getResources().getDimension(R.dimen.level_guide_center_guide_image_size);
    /**
     * Hysteresis band on the acceleration magnitude: shown below 2.75, hidden above 3.3, and
     * between the two the previous visibility holds. The value 2.75 is also the divisor in
     * calculatePosition.
     */
    private static final float DISPLAY_SHOW_ACCELERATION = 2.75f;
    private static final float DISPLAY_HIDE_ACCELERATION = 3.3f;

    /**
     * Change on either axis, measured against the previous raw sample, that is needed before the
     * guide moves again. Smaller jitter is ignored.
     */
    private static final float MOVEMENT_THRESHOLD = 0.05f;

    // success value
    private static final float DISTANCE_THRESHOLD = 0.16f;

    private ThreeImageBinding mViewBinding;
    private ValueAnimator mGuideColorAnimator;
    private ValueAnimator mGuidePositionAnimator;
    private ValueAnimator mTargetColorAnimator;
    private ValueAnimator mTargetBgColorAnimator;
    /**
     * Previous raw sample, used both for the two-sample average and for the movement threshold.
     */
    private float mPreAccelerationX = 0.0f;
    private float mPreAccelerationY = 0.0f;

    private int mState = STATE_IDLE;
    /**
     * Colors applied on the last frame. Each color animation updates them, so a new animation
     * starts from the color on screen rather than jumping.
     */
    private int mTargetLastColor;
    private int mTargetBgLastColor;
    private int mGuideLastColor;
    /**
     * Guide position drawn on the last frame. Position animations interpolate from here.
     */
    private float mGuideLastPosX;
    private float mGuideLastPosY;

    /**
     * mIsLayoutUpdated is set only in reset(), so all input is ignored until reset() has been
     * called. mIsFirstSensorInputUpdated makes the first sample after a reset skip averaging and
     * the threshold check.
     */
    private boolean mIsFirstSensorInputUpdated = false;
    private boolean mIsLayoutUpdated = false;
    private boolean mIsLevelMeterVisible = false;

    /**
     * Told only when a centering move ends without being cancelled and the state is still success.
     */
    private LevelMeterStateChangeListener mLevelMeterStateChangeListener;

    public interface LevelMeterStateChangeListener {
        void onLevelMeterAlignAdjusted();
    }

    public LevelMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the level meter layout into this view and attaches it. The binding holds the three
     * images used throughout.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.preview_overlay_level_meter, this, true,
                defaultComponent);
    }

    public void setLevelMeterStateChangeListener(LevelMeterStateChangeListener listener) {
        mLevelMeterStateChangeListener = listener;
    }

    /**
     * Handles one acceleration sample. For example, with previous (0.4, 0.2) and new (0.6, 0.2), x
     * changed by 0.2, which is more than 0.05, so the guide goes to the averaged (0.5, 0.2) with
     * radius 0.54. A hidden sample returns before the previous values are stored, so the next
     * visible sample is compared with the last visible one.
     */
    public void updateAccelerationValue(float accelerationX, float accelerationY, Rect displayRect) {
        if (!mIsLayoutUpdated) {
            return;
        }

        if (!isVisibleCondition(accelerationX, accelerationY)) {
            this.hideLevelMeter();
            return;
        } else if (!mIsFirstSensorInputUpdated) {
            updateGuidePosition(
                    calculateRadius(accelerationX, accelerationY),
                    calculatePosition(accelerationX, accelerationY, displayRect));
            mIsFirstSensorInputUpdated = true;
        } else {
            // Averages the previous and current raw values to damp noise, but the threshold check
            // below uses the raw current values.
            float updatedAccelerationX = (mPreAccelerationX + accelerationX) / 2;
            float updatedAccelerationY = (mPreAccelerationY + accelerationY) / 2;
            if (isOverMovementThreshold(accelerationX, accelerationY)) {
                updateGuidePosition(
                        calculateRadius(updatedAccelerationX, updatedAccelerationY),
                        calculatePosition(updatedAccelerationX, updatedAccelerationY, displayRect));
            }
        }
        mPreAccelerationX = accelerationX;
        mPreAccelerationY = accelerationY;
    }

    /**
     * Updates mIsLevelMeterVisible as a side effect. Below 2.75 it turns on, above 3.3 it turns
     * off, and a radius such as 2.9 keeps whichever value was last set.
     */
    private boolean isVisibleCondition(float accelerationX, float accelerationY) {
        float radius = calculateRadius(accelerationX, accelerationY);
        if (radius < DISPLAY_SHOW_ACCELERATION) {
            mIsLevelMeterVisible = true;
        } else if (radius > DISPLAY_HIDE_ACCELERATION) {
            mIsLevelMeterVisible = false;
        }
        return mIsLevelMeterVisible;
    }

    /**
     * Maps acceleration to the guide's top-left position in whole pixels. The rest point centers
     * the guide in a box one third of the display's size, each unit of acceleration moves it
     * GUIDE_SIZE * 2 / 2.75 pixels, and x moves in the opposite direction. For example, with width
     * 1080, GUIDE_SIZE 60 and x 1.375: (360 - 60) / 2 - 120 / 2.75 * 1.375 = 150 - 60 = 90.
     */
    private PointF calculatePosition(float accelerationX, float accelerationY, Rect displayRect) {
        float x = Math.round(((float) displayRect.width() / 3 - GUIDE_SIZE) / 2 - GUIDE_SIZE * 2 / DISPLAY_SHOW_ACCELERATION * accelerationX);
        float y = Math.round(GUIDE_SIZE * 2 / DISPLAY_SHOW_ACCELERATION * accelerationY + ((float) displayRect.height() / 3 - GUIDE_SIZE) / 2);
        return PointFFactory.create(x, y);
    }

    private float calculateRadius(float accelerationX, float accelerationY) {
        // Magnitude of the vector rounded to two decimals: (0.3, 0.4) gives 0.5, and (0.5, 0.2)
        // gives 0.5385, which becomes 0.54.
        return Math.round(100 * (float) Math.sqrt(accelerationX * accelerationX + accelerationY * accelerationY)) / 100.0f;
    }

    public boolean isLevelMeterVisible() {
        return mIsLevelMeterVisible;
    }

    /**
     * Must run before any input takes effect. It hides the images, restores the tracking colors
     * and the idle state, and makes the next sample place the guide directly.
     */
    public void reset() {
        Log.d(TAG, "reset");
        hideLevelMeter();
        mIsFirstSensorInputUpdated = false;
        mIsLayoutUpdated = true;
        mGuideLastPosX = 0.0f;
        mGuideLastPosY = 0.0f;
        resetGuideBarColor();
        mState = STATE_IDLE;
    }

    /**
     * Compares the raw sample with the stored previous one on each axis and is true if either axis
     * moved more than 0.05.
     */
    public boolean isOverMovementThreshold(float accelerationX, float accelerationY) {
        float x = mPreAccelerationX - accelerationX;
        float y = mPreAccelerationY - accelerationY;
        return Math.abs(x) > MOVEMENT_THRESHOLD || Math.abs(y) > MOVEMENT_THRESHOLD;
    }

    private void updateGuidePosition(float radius, PointF position) {
        // For example, (0.1, 0.1) gives a radius of 0.14, which counts as success, while (0.1,
        // 0.15) gives 0.18, which counts as tracking.
        if (radius < DISTANCE_THRESHOLD && radius > -1 * DISTANCE_THRESHOLD) {
            updateGuidePositionSuccess(position);
        } else {
            updateGuidePositionMove(position);
        }
    }

    /**
     * From idle the guide appears directly at the position. While tracking it is re-shown only if
     * hidden and then animated there. Leaving success also animates the colors back to tracking.
     */
    private void updateGuidePositionMove(PointF position) {
        switch (mState) {
            case STATE_IDLE:
                showLevelMeter(position);
                break;
            case STATE_TRACKING:
                // hideLevelMeter leaves mState alone, so the state can still be tracking while the
                // images are invisible. This brings them back before animating.
                if (mViewBinding.firstImage.getVisibility() != View.VISIBLE) {
                    showLevelMeter(position);
                }
                startGuidePositionAnimation(position.x, position.y,
                        getResources().getInteger(R.integer.animation_duration_inclinometer_angle));
                break;
            case STATE_SUCCESS:
                startGuidePositionAnimation(position.x, position.y,
                        getResources().getInteger(R.integer.animation_duration_inclinometer_angle));
                changeTrackingColor();
                break;
        }
        mState = STATE_TRACKING;
    }

    /**
     * Entering success from idle shows the guide at the computed spot and switches colors, while
     * entering from tracking only switches colors. While already in success nothing restarts, so
     * repeated centered samples don't restart the centering move.
     */
    private void updateGuidePositionSuccess(PointF position) {
        switch (mState) {
            case STATE_IDLE:
                showLevelMeter(position);
                changeSuccessColor();
                break;
            case STATE_TRACKING:
                changeSuccessColor();
                break;
        }

        if (mState != STATE_SUCCESS) {
            // Centers the guide in this view's own size: half of the view size minus the guide
            // size, on each axis.
            float x = (this.getWidth() - GUIDE_SIZE) / 2;
            float y = (this.getHeight() - GUIDE_SIZE) / 2;
            startGuidePositionAnimation(x, y,
                    getResources().getInteger(R.integer.animation_duration_level_meter_translate_duration));
        }
        mState = STATE_SUCCESS;
    }

    /**
     * Makes the three images invisible and passes any started animators to a CenterButtonConsumer.
     * mState and the stored position and colors are left unchanged.
     */
    public void hideLevelMeter() {
        Optional.ofNullable(mGuidePositionAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mTargetColorAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mTargetBgColorAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        Optional.ofNullable(mGuideColorAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mViewBinding.secondImage.setVisibility(View.INVISIBLE);
        mViewBinding.thirdImage.setVisibility(View.INVISIBLE);
        mViewBinding.firstImage.setVisibility(View.INVISIBLE);
    }

    private void resetGuideBarColor() {
        mTargetLastColor = getResources().getColor(AppResources.color.level_meter_target_tracking_color, null);
        mTargetBgLastColor = getResources().getColor(AppResources.color.level_meter_target_bg_tracking_color, null);
        mGuideLastColor = getResources().getColor(AppResources.color.level_meter_guide_tracking_color, null);

        mViewBinding.secondImage.setImageTintList(ColorStateList.valueOf(mTargetLastColor));
        mViewBinding.thirdImage.setImageTintList(ColorStateList.valueOf(mTargetBgLastColor));
        mViewBinding.firstImage.setImageTintList(ColorStateList.valueOf(mGuideLastColor));
    }

    /**
     * Animates a fraction from 0 to 1 with acceleration. Each frame moves the guide that fraction
     * of the way from its last drawn position toward the target.
     */
    private void startGuidePositionAnimation(float targetX, float targetY, int duration) {
        Optional.ofNullable(mGuidePositionAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mGuidePositionAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(duration);
        mGuidePositionAnimator.setInterpolator(new AccelerateInterpolator());
        mGuidePositionAnimator.addUpdateListener(animation -> onGuidePositionChanged(targetX, targetY, animation));
        mGuidePositionAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator, so a cancelled move does not report success in
            // onAnimationEnd, which Android also calls after a cancel.
            private boolean mIsCanceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only reported if the state is still SUCCESS when the move ends, not if tracking
                // resumed meanwhile or the move was cancelled.
                if (!mIsCanceled && mState == STATE_SUCCESS && mLevelMeterStateChangeListener != null) {
                    mLevelMeterStateChangeListener.onLevelMeterAlignAdjusted();
                }
            }
        });
        mGuidePositionAnimator.start();
    }

    private void onGuidePositionChanged(float targetX, float targetY, ValueAnimator animator) {
        float x = (float) animator.getAnimatedValue();
        // From the last position toward the target by the animated fraction.
        float positionX = (targetX - mGuideLastPosX) * x + mGuideLastPosX;
        float positionY = (targetY - mGuideLastPosY) * x + mGuideLastPosY;

        mViewBinding.firstImage.setX(positionX);
        mViewBinding.firstImage.setY(positionY);

        // Because the start point moves every frame, the path is not linear. For example, going
        // from 0 toward 100, fractions 0.5 then 1.0 give 50 then 100, and the final frame at 1.0
        // always lands exactly on the target.
        mGuideLastPosX = positionX;
        mGuideLastPosY = positionY;
    }

    /**
     * Places the guide with no movement animation and records that spot as the last position, so
     * later moves start from it. Only the guide's alpha is animated, toward 1.
     */
    private void showLevelMeter(PointF targetPosition) {
        mViewBinding.firstImage.setVisibility(View.VISIBLE);
        mViewBinding.secondImage.setVisibility(View.VISIBLE);
        mViewBinding.thirdImage.setVisibility(View.VISIBLE);

        mViewBinding.firstImage.setX(targetPosition.x);
        mViewBinding.firstImage.setY(targetPosition.y);
        mGuideLastPosX = targetPosition.x;
        mGuideLastPosY = targetPosition.y;

        mViewBinding.firstImage.animate().withLayer().setDuration(
                this.getContext().getResources().getInteger(R.integer.animation_duration_level_meter_guide_show))
                .setInterpolator(new EaseInterpolator(4)).alpha(1.0f);
    }

    /**
     * Each color animation starts from the last applied color, so a switch in the middle of an
     * animation continues from the current shade.
     */
    private void changeTrackingColor() {
        startTargetColorAnimation(mTargetLastColor,
                getResources().getColor(AppResources.color.level_meter_target_tracking_color, null));
        startTargetBgColorAnimation(mTargetBgLastColor,
                getResources().getColor(AppResources.color.level_meter_target_bg_tracking_color, null));
        startGuideColorAnimation(mGuideLastColor,
                getResources().getColor(AppResources.color.level_meter_guide_tracking_color, null));
    }

    /**
     * The target and its background both move to the same target success color.
     */
    private void changeSuccessColor() {
        startTargetColorAnimation(mTargetLastColor,
                getResources().getColor(AppResources.color.level_meter_target_success_color, null));
        startTargetBgColorAnimation(mTargetBgLastColor,
                getResources().getColor(AppResources.color.level_meter_target_success_color, null));
        startGuideColorAnimation(mGuideLastColor,
                getResources().getColor(AppResources.color.level_meter_guide_success_color, null));
    }

    private void startTargetColorAnimation(int fromColor, int toColor) {
        Optional.ofNullable(mTargetColorAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        // ArgbEvaluator blends each channel between the two colors. onTargetColorChanged stores
        // every frame's value so a following animation starts from it.
        mTargetColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        mTargetColorAnimator.addUpdateListener(this::onTargetColorChanged);
        mTargetColorAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_level_meter_translate_duration));
        mTargetColorAnimator.start();
    }

    private void onTargetColorChanged(ValueAnimator animation) {
        mTargetLastColor = (int) animation.getAnimatedValue();
        mViewBinding.secondImage.setImageTintList(ColorStateList.valueOf(mTargetLastColor));
    }

    private void startTargetBgColorAnimation(int fromColor, int toColor) {
        Optional.ofNullable(mTargetBgColorAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));

        mTargetBgColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        mTargetBgColorAnimator.addUpdateListener(this::onTargetBgColorChanged);
        mTargetBgColorAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_level_meter_translate_duration));
        mTargetBgColorAnimator.start();
    }

    private void onTargetBgColorChanged(ValueAnimator animation) {
        mTargetBgLastColor = (int) animation.getAnimatedValue();
        mViewBinding.thirdImage.setImageTintList(ColorStateList.valueOf(mTargetBgLastColor));
    }

    private void startGuideColorAnimation(int fromColor, int toColor) {
        Optional.ofNullable(mGuideColorAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        mGuideColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        mGuideColorAnimator.addUpdateListener(this::onGuideColorChanged);
        mGuideColorAnimator.setDuration(this.getResources().getInteger(R.integer.animation_duration_level_meter_translate_duration));
        mGuideColorAnimator.start();
    }

    private void onGuideColorChanged(ValueAnimator animation) {
        mGuideLastColor = (int) animation.getAnimatedValue();
        mViewBinding.firstImage.setImageTintList(ColorStateList.valueOf(mGuideLastColor));
    }
}
