/*
 * Draws a level-meter overlay on the camera preview: a movable dot driven by accelerometer X/Y
 * readings, a fixed target circle, and a success circle plus tinted rectangle shown when the
 * device is nearly level. updateLevelMeterLayout must run before readings take effect, because
 * updateAccelerationValue ignores input until the layout flag is set, and hide clears that flag
 * again. Each accepted reading is averaged with the previous one, turned into a radius and a dot
 * position, and passed to updateGuidePosition. That method moves among idle, tracking and success
 * states and either toggles visibility at once or starts fade animations, during which sensor
 * input is dropped.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

/**
 * Root group spans the screen minus the navigation area; the only direct child, mPreviewArea, is
 * moved and sized onto the preview rectangle by updateLevelMeterLayout.
 */
public class LevelMeter extends GLViewGroup {
    private static final String TAG = "LevelMeter";
    private static final float SCALE_3BY3 = 0.9f;
    private static final float SCALE_SQUARE = 0.95f;

    // 애니메이션 시간 (ms)
    private static final int GUIDE_SHOW_ANIMATION_DURATION = 250;
    /**
     * Used both as the rectangle's fade-in time and its scale time, so the two run in step.
     */
    private static final int RECTANGLE_SHOW_ANIMATION_DURATION = 200;
    private static final int CIRCLE_SHOW_ANIMATION_DURATION = 150;
    private static final int RECTANGLE_HIDE_ANIMATION_DURATION = 150;
    private static final int CIRCLE_HIDE_ANIMATION_DURATION = 150;

    // 가이드가 표시되는 최대 가속도 값
    private static final float DISPLAY_ACCELERATION = 3.3f;

    // 표시 영역 및 이동 임계값
    private static final float DISPLAY_AREA = 0.8f;
    private static final float DISPLAY_ANGLE = 30f;
    /**
     * A raw reading must differ from the previous raw reading by more than this on at least one
     * axis before the dot is moved.
     */
    private static final float MOVEMENT_THRESHOLD = 0.1f;
    /**
     * A radius below this counts as level and triggers the success display, e.g. readings (0.1,
     * 0.1) give radius 0.14.
     */
    private static final float DISTANCE_THRESHOLD = 0.16f;

    // 레벨미터 상태 값
    private static final int STATE_IDLE = 0;
    private static final int STATE_TRACKING = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * Pixel size of every circle image; read from resources in the constructor, so it is per
     * instance rather than static.
     */
    private final float CIRCLE_SIZE;

    /**
     * Last raw readings, not the averaged ones; used both for averaging and for the movement
     * threshold.
     */
    private float mPreAccelerationX = 0;
    private float mPreAccelerationY = 0;

    private int mState = STATE_IDLE;
    /**
     * False until updateLevelMeterLayout runs and again after hide; while false every reading is
     * ignored.
     */
    private boolean mIsLayoutUpdated = false;
    /**
     * Set by the animator listeners; while true, readings are dropped and the previous values are
     * not refreshed.
     */
    private boolean mIsAnimationRunning = false;
    /**
     * Cleared on each layout update so the first reading afterwards is placed without averaging
     * against a stale value.
     */
    private boolean mIsFirstSensorInputUpdated = false;

    private GLViewGroup mPreviewArea = null;
    private GLViewGroup mGuideGroup = null;

    private GLImage mTargetImage = null;
    private GLImage mGuideImage = null;
    private GLImage mSuccessCircle = null;
    private GLNinePatch mSuccessRectangle = null;

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private Rect mPreviewRect;

    /**
     * Copies previewRect so later changes to the caller's Rect do not move the overlay; views are
     * built hidden and only get real positions in updateLevelMeterLayout.
     */
    public LevelMeter(CameraContext cameraContext, Rect previewRect) {
        super(cameraContext.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixelsExceptNavigation());

        CIRCLE_SIZE = GLContext.getDimension(R.dimen.levelmeter_circle_image_size);
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mPreviewRect = new Rect(previewRect);

        makeLevelMeterView();
        changeState(STATE_IDLE);
    }

    /**
     * Hides instantly and clears the layout flag, so readings are ignored until the next
     * updateLevelMeterLayout.
     */
    public void hide() {
        hideViewGroup();
        changeState(STATE_IDLE);
        mIsLayoutUpdated = false;
    }

    /**
     * Example: previous raw (0.40, 0) and current (0.60, 0) differ by 0.2, over the 0.1 threshold,
     * so the average (0.50, 0) is placed; current (0.45, 0) differs by only 0.05, so nothing
     * moves, yet 0.45 is still stored as the previous value.
     */
    public void updateAccelerationValue(float curAccelerationX, float curAccelerationY) {
        if(mIsLayoutUpdated == true) {
            // A radius of 3.3 or more hides everything, e.g. (3.0, 1.5) gives radius 3.35; in that
            // branch the previous values are left untouched.
            if (isLevelMeterVisibleCondition(curAccelerationX, curAccelerationY) == false) {
                hideViewGroup();
            } else if(mIsAnimationRunning == false){
                if(mIsFirstSensorInputUpdated == false) {
                    float radius = calculateRadius(curAccelerationX, curAccelerationY);
                    PointF position = calculatePosition(curAccelerationX, curAccelerationY);
                    updateGuidePosition(radius, position);
                    mIsFirstSensorInputUpdated = true;
                } else {
                    float accelerationX = (mPreAccelerationX + curAccelerationX) * 0.5f;
                    float accelerationY = (mPreAccelerationY + curAccelerationY) * 0.5f;

                    // The threshold is tested on the raw current reading, while the position uses
                    // the average.
                    if (isOverMovementThreshold(curAccelerationX, curAccelerationY)) {
                        float radius = calculateRadius(accelerationX, accelerationY);
                        PointF position = calculatePosition(accelerationX, accelerationY);
                        updateGuidePosition(radius, position);
                    }
                }

                mPreAccelerationX = curAccelerationX;
                mPreAccelerationY = curAccelerationY;
            }
        }
    }

    /**
     * Centers the target and success circles inside the preview: a 1080x1440 preview with
     * CIRCLE_SIZE 100 puts them at (490, 670).
     */
    public void updateLevelMeterLayout(Rect previewRect) {
        Log.d(TAG, "updateLevelMeterLayout");
        mPreviewRect.set(previewRect);

        mPreviewArea.translateAbsolute(mPreviewRect.left, mPreviewRect.top);
        mPreviewArea.setSize(mPreviewRect.width(), mPreviewRect.height());

        mGuideGroup.translateAbsolute(0, 0);
        mGuideGroup.setSize(mPreviewRect.width(), mPreviewRect.height());

        mTargetImage.translateAbsolute((mPreviewRect.width() - CIRCLE_SIZE) / 2, (mPreviewRect.height() - CIRCLE_SIZE) / 2);

        mSuccessCircle.translateAbsolute((mPreviewRect.width() - CIRCLE_SIZE) / 2, (mPreviewRect.height() - CIRCLE_SIZE) / 2);
        mSuccessCircle.setSize(CIRCLE_SIZE, CIRCLE_SIZE);

        // Default layout is the middle cell of a 3x3 grid, kept for any guide-line value other
        // than 1 or 2.
        mSuccessRectangle.translateAbsolute(mPreviewRect.width() / 3.0f, mPreviewRect.height() / 3.0f);
        mSuccessRectangle.setSize(mPreviewRect.width() / 3.0f, mPreviewRect.height() / 3.0f);
        // 1: 3x3 그리드, 2: 정사각형 가이드
        if(mCameraSettings.getGuideLine() == 1) {
            mSuccessRectangle.setSize(mPreviewRect.width() / 3.0f, mPreviewRect.height() / 3.0f);
            mSuccessRectangle.translateAbsolute(mPreviewRect.width() / 3.0f, mPreviewRect.height() / 3.0f);
        } else if(mCameraSettings.getGuideLine() == 2){
            // Square guide: a square as wide as the preview, centered vertically, e.g. 1080x1440
            // gives a 1080 square at y 180.
            mSuccessRectangle.setSize(mPreviewRect.width(), mPreviewRect.width());
            mSuccessRectangle.translateAbsolute(0, (mPreviewRect.height() - mPreviewRect.width()) / 2.0f);
        }

        updateLayout();

        mIsFirstSensorInputUpdated = false;
        mIsLayoutUpdated = true;
    }

    /**
     * Compares raw values only; exceeding the threshold on either axis is enough.
     */
    private boolean isOverMovementThreshold(float curAccelerationX, float curAccelerationY) {
        float diffAccelerationX = mPreAccelerationX - curAccelerationX;
        float diffAccelerationY = mPreAccelerationY - curAccelerationY;

        if (Math.abs(diffAccelerationX) > MOVEMENT_THRESHOLD || Math.abs(diffAccelerationY) > MOVEMENT_THRESHOLD) {
            return true;
        }

        return false;
    }

    /**
     * Each acceleration unit moves the dot CIRCLE_SIZE*2/3.3 pixels from the centered spot, X
     * subtracted and Y added; with width 1080, CIRCLE_SIZE 100 and accelerationX 1.65, x = 490 -
     * 100 = 390, so at the 3.3 limit the dot is two circle sizes off center.
     */
    private PointF calculatePosition(float accelerationX, float accelerationY) {
        float positionX = Math.round(((mPreviewRect.width() - CIRCLE_SIZE) / 2) - (CIRCLE_SIZE * 2 / DISPLAY_ACCELERATION) * accelerationX);
        float positionY = Math.round(((mPreviewRect.height() - CIRCLE_SIZE) / 2) + (CIRCLE_SIZE * 2 / DISPLAY_ACCELERATION) * accelerationY);

        return new PointF(positionX, positionY);
    }

    /**
     * Magnitude of the X/Y vector rounded to two decimals, e.g. (0.3, 0.4) gives 0.5; it is never
     * negative.
     */
    private float calculateRadius(float accelerationX, float accelerationY) {
        float radius=(float)Math.sqrt(accelerationX*accelerationX+accelerationY*accelerationY);
        return Math.round(radius*100)/(float)100.0;
    }

    private void changeState(int state) {
        if (mState != state) {
            mState = state;
        }
    }

    /**
     * Instant hide with no animation; resetting to IDLE means the next visible reading either
     * fades the guide in or shows the success items at once.
     */
    private void hideViewGroup() {
        if (mGuideGroup.getVisibility() == View.VISIBLE) {
            mGuideGroup.setVisibility(View.INVISIBLE);
        }
        if (mSuccessCircle.getVisibility() == View.VISIBLE) {
            mSuccessCircle.setVisibility(View.INVISIBLE);
        }
        if (mSuccessRectangle.getVisibility() == View.VISIBLE) {
            mSuccessRectangle.setVisibility(View.INVISIBLE);
        }

        changeState(STATE_IDLE);
    }

    private boolean isLevelMeterVisibleCondition(float accelerationX, float accelerationY) {
        float radius = calculateRadius(accelerationX, accelerationY);
        // Strict comparison, so a radius of exactly 3.3 is treated as not visible.
        if(DISPLAY_ACCELERATION > radius) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the tree this, mPreviewArea, then mGuideGroup (guide dot and target) plus success
     * circle and rectangle; every group starts invisible and sized zero until the layout pass.
     */
    private void makeLevelMeterView() {
        Log.d(TAG, "makeLevelMeterView");
        mPreviewArea = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);

        mGuideGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0);
        mGuideImage = new GLImage(mCameraContext.getGLContext(), 0, 0, CIRCLE_SIZE, CIRCLE_SIZE, true, R.drawable.camera_grid_point_dot);
        mGuideGroup.addView(mGuideImage);

        mTargetImage = new GLImage(mCameraContext.getGLContext(), 0, 0, CIRCLE_SIZE, CIRCLE_SIZE, true, R.drawable.camera_grid_point);
        mGuideGroup.addView(mTargetImage);
        mGuideGroup.setVisibility(View.INVISIBLE);

        mPreviewArea.addView(mGuideGroup);

        mSuccessCircle = new GLImage(mCameraContext.getGLContext(), 0, 0, CIRCLE_SIZE, CIRCLE_SIZE, true, R.drawable.camera_grid_point_complete);
        mSuccessCircle.setVisibility(View.INVISIBLE);
        mPreviewArea.addView(mSuccessCircle);

        mSuccessRectangle = new GLNinePatch(mCameraContext.getGLContext(), 0, 0, R.drawable.camera_panorama_thumbnail_preview_line);
        mSuccessRectangle.setVisibility(View.INVISIBLE);
        mSuccessRectangle.setTint(GLContext.getColor(R.color.level_meter_success_rectangle_color));
        mPreviewArea.addView(mSuccessRectangle);

        addView(mPreviewArea);
    }

    /**
     * Fades the guide group from 0 to 1 over 250 ms; the running flag blocks sensor input until
     * the set ends.
     */
    private void startGuideItemShowAnimation() {
        ValueAnimator guideCircleAlpha = ValueAnimator.ofFloat(0f, 1f);
        guideCircleAlpha.setDuration(GUIDE_SHOW_ANIMATION_DURATION);
        guideCircleAlpha.setInterpolator(new SineInOut33());
        guideCircleAlpha.addUpdateListener((animation) -> {
                mGuideGroup.setAlpha((float) animation.getAnimatedValue());
        });
        mGuideGroup.setVisibility(View.VISIBLE, false);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIsAnimationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.play(guideCircleAlpha);
        animatorSet.start();
    }

    /**
     * Fades the success circle and rectangle out together over 150 ms, revealing the guide group
     * as the fade begins so the dot reappears at once.
     */
    private void startSuccessItemHideAnimation() {
        ValueAnimator successCircleAlpha = ValueAnimator.ofFloat(1f, 0f);
        successCircleAlpha.setDuration(CIRCLE_HIDE_ANIMATION_DURATION);
        successCircleAlpha.setInterpolator(new SineInOut33());
        successCircleAlpha.addUpdateListener((animation) -> {
            mSuccessCircle.setAlpha((float) animation.getAnimatedValue());
        });
        mSuccessCircle.setVisibility(View.INVISIBLE, false);

        ValueAnimator successRectangleAlpha = ValueAnimator.ofFloat(1f, 0f);
        successRectangleAlpha.setDuration(RECTANGLE_HIDE_ANIMATION_DURATION);
        successRectangleAlpha.setInterpolator(new SineInOut33());
        successRectangleAlpha.addUpdateListener((animation) -> {
            mSuccessRectangle.setAlpha((float) animation.getAnimatedValue());
        });
        mSuccessRectangle.setVisibility(View.INVISIBLE, false);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimationRunning = true;
                mGuideGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIsAnimationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.play(successCircleAlpha).with(successRectangleAlpha);
        animatorSet.start();
    }

    /**
     * Fades the success circle in over 150 ms, then fades and grows the rectangle from 0.9 or 0.95
     * to full size over 200 ms, about 350 ms in all; the guide group is hidden as it starts.
     */
    private void startSuccessItemShowAnimation() {
        ValueAnimator successCircleAlpha = ValueAnimator.ofFloat(0f, 1f);
        successCircleAlpha.setDuration(CIRCLE_SHOW_ANIMATION_DURATION);
        successCircleAlpha.setInterpolator(new SineInOut33());
        successCircleAlpha.addUpdateListener((animation) -> {
            mSuccessCircle.setAlpha((float) animation.getAnimatedValue());
        });
        mSuccessCircle.setVisibility(View.VISIBLE, false);

        ValueAnimator successRectangleAlpha = ValueAnimator.ofFloat(0f, 1f);
        successRectangleAlpha.setDuration(RECTANGLE_SHOW_ANIMATION_DURATION);
        successRectangleAlpha.setInterpolator(new SineInOut33());
        successRectangleAlpha.addUpdateListener((animation) -> {
            mSuccessRectangle.setAlpha((float) animation.getAnimatedValue());
        });

        ValueAnimator successRectangleScale = ValueAnimator.ofFloat(mCameraSettings.getGuideLine() == 1 ? SCALE_3BY3 : SCALE_SQUARE, 1f);
        successRectangleScale.setDuration(RECTANGLE_SHOW_ANIMATION_DURATION);
        successRectangleScale.setInterpolator(new SineInOut80());
        successRectangleScale.addUpdateListener((animation) -> {
            // Resetting first makes each frame's factor apply to the unscaled rectangle.
            mSuccessRectangle.resetScale();
            mSuccessRectangle.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
        });
        mSuccessRectangle.setVisibility(View.VISIBLE, false);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimationRunning = true;
                mGuideGroup.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mIsAnimationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.play(successCircleAlpha);
        // The rectangle's fade and scale start together only after the circle's fade has finished.
        animatorSet.play(successRectangleAlpha).with(successRectangleScale).after(successCircleAlpha);

        animatorSet.start();
    }

    /**
     * When level: from IDLE the success items appear at once, from TRACKING they animate in, from
     * SUCCESS they are kept fully opaque. Otherwise: from IDLE the guide fades in, from TRACKING
     * the success items are hidden at once, from SUCCESS they fade out.
     */
    private void updateGuidePosition(float radius, PointF position) {
        if(radius < DISTANCE_THRESHOLD && radius > -DISTANCE_THRESHOLD) {
                mGuideImage.setVisibility(View.INVISIBLE);
                // The success circle is re-centered on every level reading, so it follows any
                // change in preview size.
                mSuccessCircle.translateAbsolute((mPreviewRect.width() - CIRCLE_SIZE) / 2, (mPreviewRect.height() - CIRCLE_SIZE) / 2);
                switch(mState) {
                    case STATE_IDLE:
                        mGuideGroup.setVisibility(View.INVISIBLE);
                        mSuccessCircle.setVisibility(View.VISIBLE);
                        mSuccessRectangle.setVisibility(View.VISIBLE);
                        break;
                    case STATE_TRACKING:
                        startSuccessItemShowAnimation();
                        break;
                    case STATE_SUCCESS:
                        mGuideGroup.setVisibility(View.INVISIBLE);
                        // Alpha is forced to 1 so the items stay fully opaque whatever value an
                        // earlier fade last set.
                        mSuccessCircle.setAlpha(1f);
                        mSuccessCircle.setVisibility(View.VISIBLE);
                        mSuccessRectangle.setAlpha(1f);
                        mSuccessRectangle.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                changeState(STATE_SUCCESS);
        } else {
            switch(mState) {
                case STATE_IDLE:
                    startGuideItemShowAnimation();
                    break;
                case STATE_TRACKING:
                    mSuccessCircle.setVisibility(View.INVISIBLE);
                    mSuccessRectangle.setVisibility(View.INVISIBLE);
                    mGuideGroup.setVisibility(View.VISIBLE);
                    break;
                case STATE_SUCCESS:
                    startSuccessItemHideAnimation();
                    break;
                default:
                    break;
            }

            mGuideImage.setVisibility(View.VISIBLE);
            // The dot dims with distance: radius 0.5 gives alpha 0.88, and near the 3.3 limit
            // about 0.2, so it never fully vanishes while shown.
            mGuideImage.setAlpha(1 - radius * DISPLAY_AREA / DISPLAY_ACCELERATION);
            mGuideImage.translateAbsolute(position.x, position.y);

            changeState(STATE_TRACKING);
        }
    }
}
