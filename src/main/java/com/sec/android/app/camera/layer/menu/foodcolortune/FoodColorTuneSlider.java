/*
 * Builds a stepped horizontal slider: a RelativeLayout holding a small center dot image and an
 * inner custom-drawn track view whose thumb plays Lottie animations. Touch, accessibility scroll
 * actions, setProgress and smoothSetProgress all move the inner view's thumb, and each step change
 * flows up through the inner listener into mProgress and then into the wrapped outer listener.
 * That wrapper bounces the dot whenever progress lands on or passes DEFAULT_VALUE, while show()
 * and the first touch after it run their own dot translation sequences. Each of these dot
 * animations cancels whatever mAttentionAnimator holds before starting and then stores its own
 * rise there. Step and ratio conversions are shared by both classes through mNumberOfSteps, which
 * must be read before the inner view is built.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.Util;

import java.util.Arrays;
import java.util.Optional;

import app.ui.EaseInterpolator;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import android.widget.ScrollView;

public class FoodColorTuneSlider extends RelativeLayout {

    /**
     * Step index the slider starts at and the threshold whose crossing bounces the center dot;
     * setProgress in init clamps it to the last step when there are fewer steps.
     */
    private static final int DEFAULT_VALUE = 4;
    /**
     * Tolerance for comparing thumb ratios, which lie in 0..1, so float rounding does not count as
     * movement.
     */
    private static final float EPSILON = 0.0001f;

    private static boolean approximatelyEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * Receives step indices in 0..mNumberOfSteps-1; every caller in this class invokes it only
     * when the step actually changes.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * Brackets a touch gesture on the inner slider: start on ACTION_DOWN, stop on ACTION_UP or
     * ACTION_CANCEL.
     */
    public interface TrackingTouchListener {
        void onStartTrackingTouch();
        void onStopTrackingTouch();
    }

    private ImageView mSliderDot;    // 중앙 작은 흰 점
    private CustomSliderView mSliderView;            // 중앙 작은 흰 점 아래 커스텀 content

    /**
     * Count of discrete steps; progress runs from 0 to mNumberOfSteps-1, and ratio conversions
     * divide by mNumberOfSteps-1 floored at 1.
     */
    private int mNumberOfSteps;
    /**
     * Last step reported outward; kept in step with the inner view's mSliderProgress by the
     * listener installed in init and by setProgress.
     */
    private int mProgress;
    /**
     * Holds the wrapper built by setProgressChangeListener rather than the caller's listener, so
     * the dot bounce check runs before the caller is told.
     */
    private ProgressChangeListener mProgressChangeListener;

    /**
     * Together these give the dot's raised rest offset (half the gauge bar plus the margin) and
     * the extra lift used by the bounce.
     */
    private float mGaugeBarHeight;
    private float mDotBottomMargin;
    private float mAttentionTranslation;

    /**
     * The dot animation currently running, either the rise or, once chained, the fall of a
     * sequence; each start method cancels it first so a new sequence replaces the one in progress.
     */
    private ValueAnimator mAttentionAnimator;
    private TrackingTouchListener mTrackingTouchListener;
    /**
     * True until the first touch after construction or after show(); the tracking wrapper consumes
     * it to play the first-touch lift.
     */
    private boolean mIsFirstTouch = true;
    /**
     * Step seen by the wrapper on its previous call, used to detect crossings of DEFAULT_VALUE;
     * starts at DEFAULT_VALUE to match the initial progress.
     */
    private int mPreviousProgress = DEFAULT_VALUE;

    public FoodColorTuneSlider(Context context) {
        super(context);
        init();
    }

    public FoodColorTuneSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 자식 뷰가 영역 밖으로 그려질 수 있도록 overflow 허용
        setClipChildren(false);
        mGaugeBarHeight = getResources().getDimension(R.dimen.food_color_tune_slider_gauge_bar_height);
        mDotBottomMargin = getResources().getDimension(R.dimen.food_color_tune_slider_dot_bottom_margin);
        mAttentionTranslation = getResources().getDimension(R.dimen.food_color_tune_slider_dot_attention_animation_translation);
        // Must be set before CustomSliderView is created below, since its constructor converts
        // DEFAULT_VALUE to a ratio with this count.
        mNumberOfSteps = getResources().getInteger(R.integer.slidermenu_level_num_of_step);
        mProgress = DEFAULT_VALUE;

        // The dot is centered in the layout and afterwards moved only through translationY by the
        // animators below.
        mSliderDot = new ImageView(getContext());
        mSliderDot.setBackgroundResource(R.drawable.color_slider_center_dot);
        LayoutParams dotParams = new LayoutParams(
                (int)getResources().getDimension(R.dimen.food_color_tune_slider_dot_size),
                (int)getResources().getDimension(R.dimen.food_color_tune_slider_dot_size)
        );
        dotParams.addRule(CENTER_IN_PARENT, TRUE);
        mSliderDot.setLayoutParams(dotParams);
        addView(mSliderDot);

        // The track view fills the width and is vertically centered, so it overlaps the dot; being
        // added after it, it draws on top.
        mSliderView = new CustomSliderView(getContext());
        LayoutParams sliderParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        sliderParams.addRule(CENTER_VERTICAL, TRUE);
        mSliderView.setLayoutParams(sliderParams);
        addView(mSliderView);

        int sliderPadding = (int) getResources().getDimension(R.dimen.food_color_tune_slider_horizontal_padding);
        setPadding(sliderPadding, 0, sliderPadding, 0);

        mSliderView.setContentDescription(getResources().getString(R.string.Title_ColorTune));
        // The delegate exposes the view as scrollable so accessibility scroll gestures step the
        // progress.
        ViewCompat.setAccessibilityDelegate(mSliderView, new SliderScrollViewAccessibilityDelegate());

        // Returns false so the inner view's own onTouchEvent still handles the gesture; until
        // setTrackingTouchListener installs a wrapper, nothing is reported and no first-touch
        // animation runs.
        mSliderView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(mTrackingTouchListener != null) {
                    mTrackingTouchListener.onStartTrackingTouch();
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if(mTrackingTouchListener != null) {
                    mTrackingTouchListener.onStopTrackingTouch();
                }
            }
            return false;
        });

        // Bridge from the inner view: drags and ratio animations arrive here, and only a real step
        // change updates mProgress and reaches the outer listener.
        mSliderView.setProgressChangeListener(progress -> {
            if (mProgress != progress) {
                mProgress = progress;
                if (mProgressChangeListener != null) {
                    mProgressChangeListener.onProgressChanged(progress);
                }
            }
        });

        // Applies the default step, clamped to the valid range, to the inner view; no outer
        // listener exists yet, so nothing is notified.
        setProgress(mProgress);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Jumps immediately to a step. Any smooth animation is cancelled first, otherwise its later
     * frames would keep overwriting the thumb. The inner setProgress does not notify, so this
     * method notifies itself and only when the clamped step differs; with 9 steps, setProgress(12)
     * becomes 8.
     */
    public void setProgress(int progress) {
        mSliderView.cancelSmoothAnimation();
        final int clampedProgress = Util.clamp(progress, 0, mNumberOfSteps - 1);
        mSliderView.setProgress(clampedProgress);
        if (mProgress != clampedProgress) {
            mProgress = clampedProgress;
            if (mProgressChangeListener != null) {
                mProgressChangeListener.onProgressChanged(clampedProgress);
            }
        }
    }

    /**
     * Wraps the caller's listener; a null listener is still wrapped, so the bounce check keeps
     * running. Traced: 3 to 4 and 5 to 4 bounce because the step reaches the default from either
     * side, 2 to 6 bounces by passing it, while 4 to 5 or 4 to 3 do not, since leaving the default
     * is not a crossing.
     */
    public void setProgressChangeListener(ProgressChangeListener listener) {
        mProgressChangeListener = progress -> {
            if(mPreviousProgress < DEFAULT_VALUE && progress >= DEFAULT_VALUE ||
                    mPreviousProgress > DEFAULT_VALUE && progress <= DEFAULT_VALUE) {
                // 프로그레스 값이 기본값을 지나갈 때 중앙 도트를 튕김
                startDefaultValueCrossAnimation();
            }
            // Updated on every call, crossing or not, so the next comparison starts from the last
            // reported step.
            mPreviousProgress = progress;
            Optional.ofNullable(listener)
                    .ifPresent(changeListener -> changeListener.onProgressChanged(progress));
        };
    }

    /**
     * Wraps the caller's listener so the first touch after show() or construction lifts the dot
     * before the caller hears of the touch; a null listener still gets the lift.
     */
    public void setTrackingTouchListener(TrackingTouchListener listener) {
        mTrackingTouchListener = new TrackingTouchListener() {
            @Override
            public void onStartTrackingTouch() {
                // The flag is cleared before the animation starts, so later touches in the same
                // session only forward the event.
                if(mIsFirstTouch) {
                    mIsFirstTouch = false;
                    startFirstTouchAnimation();
                }
                Optional.ofNullable(listener)
                        .ifPresent(TrackingTouchListener::onStartTrackingTouch);
            }

            @Override
            public void onStopTrackingTouch() {
                Optional.ofNullable(listener)
                        .ifPresent(TrackingTouchListener::onStopTrackingTouch);
            }
        };
    }


    /**
     * Resets the first-touch flag, plays the entry bounce of the dot, and posts the accessibility
     * focus request so it runs on a later message rather than inside this call.
     */
    public void show() {
        mIsFirstTouch = true;
        startInitialAnimation();
        post(this::requestSliderAccessibilityFocus);
    }

    /**
     * Does not notify directly: animateToProgress cancels any running ratio animation, and
     * mProgress follows as the animated ratio crosses step boundaries.
     */
    public void smoothSetProgress(int progress) {
        mSliderView.animateToProgress(Util.clamp(progress, 0, mNumberOfSteps - 1));
    }

    private void requestSliderAccessibilityFocus() {
        mSliderView.semRequestAccessibilityFocus();
    }

    /**
     * Bounce for reaching or passing DEFAULT_VALUE: the dot rises from its raised rest offset by
     * mAttentionTranslation and returns. Negative translationY moves up; with gauge height 4,
     * margin 6 and attention 3 it goes from -8 to -11 and back to -8.
     */
    private void startDefaultValueCrossAnimation() {
        Optional.ofNullable(mAttentionAnimator)
                .ifPresent(ValueAnimator::cancel);
        float startTranslation = -(mGaugeBarHeight /2f + mDotBottomMargin);
        float endTranslation = -(mGaugeBarHeight /2f + mDotBottomMargin + mAttentionTranslation);

        ValueAnimator animatorUp = ValueAnimator.ofFloat(startTranslation, endTranslation);
        animatorUp.setInterpolator(new EaseInterpolator(9));
        animatorUp.setDuration(getResources().getInteger(R.integer.animation_duration_food_slide_dot_attention_translation));

        animatorUp.addUpdateListener(animation -> applyCrossDotTranslation(animation));

        ValueAnimator animatorDown = ValueAnimator.ofFloat(endTranslation, startTranslation);
        animatorDown.setInterpolator(new EaseInterpolator(2));
        animatorDown.setDuration(getResources().getInteger(R.integer.animation_duration_food_slide_dot_attention_translation));
        animatorDown.addUpdateListener(animation -> applyCrossReverseDotTranslation(animation));

        // ValueAnimator.cancel also delivers onAnimationEnd, so the flag keeps a cancelled rise
        // from chaining into the fall; on a normal end the fall becomes mAttentionAnimator so a
        // later cancel can stop it.
        animatorUp.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    mAttentionAnimator = animatorDown;
                    animatorDown.start();
                }
            }
        });

        mAttentionAnimator = animatorUp;
        mAttentionAnimator.start();
    }

    /**
     * First-touch lift: the dot rises from center (0) past its rest offset to the rest offset plus
     * the attention lift, then settles at the rest offset, where it stays. The rise uses the
     * initial-animation duration and the fall the attention duration.
     */
    private void startFirstTouchAnimation() {
        Optional.ofNullable(mAttentionAnimator)
                .ifPresent(ValueAnimator::cancel);
        float centerY = -(mGaugeBarHeight /2f + mDotBottomMargin);
        float bottomY = -(mGaugeBarHeight /2f + mDotBottomMargin + mAttentionTranslation);

        ValueAnimator animatorUp = ValueAnimator.ofFloat(0, bottomY);
        animatorUp.setInterpolator(new EaseInterpolator(9));
        animatorUp.setDuration(getResources().getInteger(R.integer.animation_duration_food_slide_dot_initial_translation));

        animatorUp.addUpdateListener(animation -> applyFirstTouchDotTranslation(animation));

        ValueAnimator animatorDown = ValueAnimator.ofFloat(bottomY, centerY);
        animatorDown.setInterpolator(new EaseInterpolator(2));
        animatorDown.setDuration(getResources().getInteger(R.integer.animation_duration_food_slide_dot_attention_translation));
        animatorDown.addUpdateListener(animation -> applyTouchDotTranslation(animation));

        // Same cancel guard as the crossing bounce, for the same reason.
        animatorUp.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    mAttentionAnimator = animatorDown;
                    animatorDown.start();
                }
            }
        });

        mAttentionAnimator = animatorUp;
        mAttentionAnimator.start();
    }

    /**
     * Entry bounce for show(): the dot rises from center to its rest offset, then returns to
     * center, which is where the first-touch lift later starts from.
     */
    private void startInitialAnimation() {
        Optional.ofNullable(mAttentionAnimator)
                .ifPresent(ValueAnimator::cancel);
        float bottomY = -(mGaugeBarHeight /2f + mDotBottomMargin);

        ValueAnimator animatorUp = ValueAnimator.ofFloat(0, bottomY);
        animatorUp.setInterpolator(new EaseInterpolator(9));
        animatorUp.setDuration(getResources().getInteger(R.integer.animation_duration_food_slide_dot_initial_translation));

        animatorUp.addUpdateListener(animation -> applyInitialDotTranslation(animation));

        ValueAnimator animatorDown = ValueAnimator.ofFloat(bottomY, 0);
        animatorDown.setInterpolator(new EaseInterpolator(2));
        animatorDown.setDuration(getResources().getInteger(R.integer.animation_duration_food_slide_dot_initial_translation));
        animatorDown.addUpdateListener(animation -> applyInitialEndDotTranslation(animation));

        animatorUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorDown.start();
            }
        });

        mAttentionAnimator = animatorUp;
        mAttentionAnimator.start();
    }

    /**
     * Each apply method below copies the animator's current float into the dot's translationY;
     * they differ only in which animation phase registers them.
     */
    private void applyTouchDotTranslation(ValueAnimator animation) {
        float translationY = (float) animation.getAnimatedValue();
        mSliderDot.setTranslationY(translationY);
    }

    private void applyFirstTouchDotTranslation(ValueAnimator animation) {
        float translationY = (float) animation.getAnimatedValue();
        mSliderDot.setTranslationY(translationY);
    }

    private void applyCrossReverseDotTranslation(ValueAnimator animation) {
        float translationY = (float) animation.getAnimatedValue();
        mSliderDot.setTranslationY(translationY);
    }

    private void applyCrossDotTranslation(ValueAnimator animation) {
        float translationY = (float) animation.getAnimatedValue();
        mSliderDot.setTranslationY(translationY);
    }

    private void applyInitialDotTranslation(ValueAnimator animation) {
        float translationY = (float) animation.getAnimatedValue();
        mSliderDot.setTranslationY(translationY);
    }

    private void applyInitialEndDotTranslation(ValueAnimator animation) {
        float translationY = (float) animation.getAnimatedValue();
        mSliderDot.setTranslationY(translationY);
    }

    /**
     * Draws the gauge track as two gradient segments on either side of a Lottie thumb and turns
     * horizontal touches into a continuous thumb ratio and a discrete step. The ratio is a
     * fraction of the usable width, which excludes half a thumb at each end inside the padding.
     */
    public class CustomSliderView extends View {

        /**
         * Rects and the path are reused on every draw instead of being allocated per frame.
         */
        private final RectF mGaugeRect = new RectF();
        private final RectF mThumbRect = new RectF();
        private final RectF mLeftSegmentRect = new RectF();
        private final RectF mRightSegmentRect = new RectF();
        private final Path mSegmentPath = new Path();
        private final Paint mGradientPaint;
        private final LottieDrawable mTouchLottieDrawable;
        private final LottieDrawable mDefaultLottieDrawable;
        /**
         * The drawable that is drawn and has this view as callback; null until the touch
         * composition loads or a touch picks one, and onDraw draws nothing while it is null.
         */
        private LottieDrawable mCurrentLottieDrawable;

        private int mSliderWidth;
        private int mSliderHeight;
        /**
         * Current step index; changes go to mProgressListener except through setProgress, which
         * updates silently.
         */
        private int mSliderProgress = DEFAULT_VALUE;
        private float mThumbHalfWidth;
        private float mThumbHalfHeight;
        /**
         * Thumb position as a fraction 0..1 of the usable width; it moves continuously while
         * dragging or animating, whereas mSliderProgress is its rounded step.
         */
        private float mThumbRatio;
        /**
         * Thumb center in view pixels, recomputed from mThumbRatio by updateThumbPosition.
         */
        private float mThumbCenterX;
        private boolean mIsDragging;
        private LinearGradient mProgressGradient;
        /**
         * Corner radii for Path.addRoundRect: eight values as x,y pairs for top-left, top-right,
         * bottom-right and bottom-left.
         */
        private final float[] mLeftSegmentRadii = new float[8];
        private final float[] mRightSegmentRadii = new float[8];
        /**
         * Ratio animation started by animateToProgress; null when none is running.
         */
        private ValueAnimator mSmoothAnimator;

        private final float mInnerProgressCornerRadius;
        private final float mOuterProgressCornerRadius;
        private ProgressChangeListener mProgressListener;

        public CustomSliderView(Context context) {
            super(context);
            mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mGradientPaint.setStyle(Paint.Style.FILL);
            mGradientPaint.setDither(true);
            mInnerProgressCornerRadius = getResources()
                    .getDimension(R.dimen.food_color_tune_slider_inner_progress_corner_radius);
            mOuterProgressCornerRadius = getResources()
                    .getDimension(R.dimen.food_color_tune_slider_outer_progress_corner_radius);
            updateThumbMetrics();
            initializeCornerRadii();
            // Uses the outer mNumberOfSteps, which init has already read when this constructor
            // runs.
            mThumbRatio = computeRatioFromProgress(DEFAULT_VALUE);

            mDefaultLottieDrawable = new LottieDrawable();
            mTouchLottieDrawable = new LottieDrawable();

            // Each animation is loaded from its raw resource under the raw resource's cache key,
            // off the main thread; the listener runs when the composition is ready.
            LottieCompositionFactory.fromRawRes(getContext(), R.raw.lottie_food_handler_default)
                    .addListener(this::setupDefaultLottie);
            LottieCompositionFactory.fromRawRes(getContext(), R.raw.lottie_food_handler_touch)
                    .addListener(this::setupTouchLottie);
        }

        private void initializeCornerRadii() {
            Arrays.fill(mLeftSegmentRadii, 0);
            Arrays.fill(mRightSegmentRadii, 0);
        }

        /**
         * Stores the idle composition; it is shown only after a touch ends and is not made current
         * here.
         */
        private void setupDefaultLottie(LottieComposition composition) {
            mDefaultLottieDrawable.setComposition(composition);
            mDefaultLottieDrawable.setRepeatCount(0);
        }

        /**
         * Stores the touch composition and, if nothing is current yet, makes it current so drawing
         * can begin; if a touch already chose a drawable, that choice stands.
         */
        private void setupTouchLottie(LottieComposition composition) {
            mTouchLottieDrawable.setComposition(composition);
            mTouchLottieDrawable.setRepeatCount(0);
            if(mCurrentLottieDrawable == null) {
                setCurrentLottieDrawable(mTouchLottieDrawable);
                invalidate();
            }
        }

        /**
         * Detaches and stops the old drawable so its frames stop invalidating this view, then
         * attaches the new one; choosing the same drawable again changes nothing.
         */
        private void setCurrentLottieDrawable(LottieDrawable drawable) {
            if (mCurrentLottieDrawable == drawable) {
                return;
            }
            if (mCurrentLottieDrawable != null) {
                mCurrentLottieDrawable.setCallback(null);
                mCurrentLottieDrawable.stop();
            }
            mCurrentLottieDrawable = drawable;
            mCurrentLottieDrawable.setCallback(this);
            invalidate();
        }

        /**
         * Lets View.invalidateDrawable accept redraw requests from either Lottie drawable, which
         * are not this view's background or foreground.
         */
        @Override
        public boolean verifyDrawable(Drawable who) {
            return super.verifyDrawable(who) || who == mDefaultLottieDrawable || who == mTouchLottieDrawable;
        }

        /**
         * Order matters: thumb metrics and the new width feed the thumb position, then the gauge
         * rect is built, and the gradient comes last because it spans the gauge rect and is
         * skipped while that rect is empty.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mSliderWidth = w;
            mSliderHeight = h;
            updateThumbMetrics();
            updateThumbPosition();
            updateGaugeRect();
            updateGradient();
        }

        /**
         * Takes the offered width and asks for the tallest of the floating container height, the
         * gauge bar and the thumb, plus vertical padding, rounded up; 40, 4 and 30 with no padding
         * give 40, which resolveSize then fits to the parent's mode.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            float gaugeBarHeightValue = getResources().getDimension(R.dimen.food_color_tune_slider_gauge_bar_height);

            int preferredHeight = (int) Math.ceil(Math.max(getResources().getDimension(R.dimen.widget_floating_container_height),
                    Math.max(gaugeBarHeightValue, getThumbHeight())) + getPaddingTop() + getPaddingBottom());
            int height = View.resolveSize(preferredHeight, heightMeasureSpec);

            int resolvedWidth = View.resolveSize(width, widthMeasureSpec);
            setMeasuredDimension(resolvedWidth, height);
        }

        /**
         * The thumb rect is recomputed each frame from mThumbCenterX, the track is drawn first so
         * the thumb covers it, and the canvas is shifted to the thumb's corner so the drawable's
         * bounds can start at 0,0.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mCurrentLottieDrawable == null) {
                return;
            }

            updateThumbRect();
            drawGradientTrack(canvas);

            int save = canvas.save();
            canvas.translate(mThumbRect.left, mThumbRect.top);
            mCurrentLottieDrawable.setBounds(0, 0, (int) mThumbRect.width(), (int) mThumbRect.height());
            mCurrentLottieDrawable.draw(canvas);
            canvas.restoreToCount(save);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the parent from intercepting the drag, cancels any snap animation so
                    // it does not fight the finger, then plays the touch animation.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    cancelSmoothAnimation();
                    mIsDragging = true;
                    updateProgressFromTouch(event.getX());
                    setCurrentLottieDrawable(mTouchLottieDrawable);
                    mCurrentLottieDrawable.playAnimation();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mIsDragging) {
                        updateProgressFromTouch(event.getX());
                        return true;
                    }
                    break;
                // The last position is applied, then a posted call snaps the thumb from its free
                // ratio to its step's exact ratio; with 9 steps a release at 0.55 rounds to step 4
                // and animates to 0.5. The idle animation plays even when no drag was in progress.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mIsDragging) {
                        updateProgressFromTouch(event.getX());
                        post(this::animateToSliderProgress);
                    }
                    mIsDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    setCurrentLottieDrawable(mDefaultLottieDrawable);
                    mCurrentLottieDrawable.playAnimation();
                    return true;
                default:
                    break;
            }
            // Other actions, and moves without a preceding down here, fall back to default View
            // handling.
            return super.onTouchEvent(event);
        }

        /**
         * Sets the step and its exact ratio without notifying mProgressListener; callers that need
         * notification, such as the outer setProgress, do it themselves.
         */
        public void setProgress(int progress) {
            mSliderProgress = progress;
            mThumbRatio = computeRatioFromProgress(progress);
            updateThumbPosition();
            invalidate();
        }

        /**
         * Animates the ratio toward the step's exact ratio. Frames go through setThumbRatio, which
         * reports each step crossed on the way, and a normal end calls setProgress so the thumb
         * lands exactly; a ratio already at the target is set at once.
         */
        public void animateToProgress(int progress) {
            cancelSmoothAnimation();
            float targetRatio = computeRatioFromProgress(progress);

            if (approximatelyEqual(mThumbRatio, targetRatio)) {
                setProgress(progress);
                return;
            }
            mSmoothAnimator = ValueAnimator.ofFloat(mThumbRatio, targetRatio);
            mSmoothAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_floating_slider_reset));
            mSmoothAnimator.setInterpolator(new EaseInterpolator(5));
            mSmoothAnimator.addUpdateListener(animation -> applyAnimatedThumbRatio(animation));
            // Cancel also triggers onAnimationEnd; the flag keeps a cancelled animation from
            // jumping to its target.
            mSmoothAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCanceled) {
                        completeSmoothAnimation(progress);
                    }
                }
            });
            mSmoothAnimator.start();
        }

        private void animateToSliderProgress() {
            animateToProgress(mSliderProgress);
        }

        /**
         * Also called from the outer class, whose setProgress stops the animation before jumping.
         */
        private void cancelSmoothAnimation() {
            if (mSmoothAnimator != null) {
                mSmoothAnimator.cancel();
                mSmoothAnimator = null;
            }
        }

        /**
         * Lands on the step's exact ratio through setProgress, which does not notify, and clears
         * the finished animator.
         */
        private void completeSmoothAnimation(int progress) {
            setProgress(progress);
            mSmoothAnimator = null;
        }

        private void applyAnimatedThumbRatio(android.animation.ValueAnimator animation) {
            setThumbRatio((Float) animation.getAnimatedValue());
        }

        /**
         * Clamps to 0..1, ignores changes below EPSILON, and notifies only when the rounded step
         * changes; with 9 steps, 0.55 still rounds to step 4 and stays silent, while 0.57 rounds
         * to 5 and notifies.
         */
        public void setThumbRatio(float ratio) {
            float clamped = Util.clamp(ratio, 0f, 1f);
            if (approximatelyEqual(mThumbRatio, clamped)) {
                return;
            }
            mThumbRatio = clamped;
            int progress = convertRatioToProgress(clamped);
            if (mSliderProgress != progress) {
                mSliderProgress = progress;
                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(progress);
                }
            }
            updateThumbPosition();
            invalidate();
        }

        public void setProgressChangeListener(ProgressChangeListener listener) {
            mProgressListener = listener;
        }

        /**
         * Maps touch x to a ratio over the usable width, clamping touches past either end. Width
         * 300, no padding and a thumb 40 wide give minX 20 and usable 260, so x 150 yields 0.5
         * and, with 9 steps, step 4. Zero usable width yields ratio 0 instead of dividing by zero.
         * Ratio and step are checked separately, so the thumb moves within a step without a
         * callback.
         */
        private void updateProgressFromTouch(float touchX) {
            float minX = getPaddingLeft() + mThumbHalfWidth;
            float usableWidth = Math.max(0f, mSliderWidth - getPaddingLeft() - getPaddingRight() - mThumbHalfWidth * 2f);
            float clampedX = Util.clamp(touchX, minX, minX + usableWidth);
            float ratio = usableWidth == 0f ? 0f : (clampedX - minX) / usableWidth;
            if (!approximatelyEqual(mThumbRatio, ratio)) {
                mThumbRatio = ratio;
                updateThumbPosition();
                invalidate();
            }
            int progress = convertRatioToProgress(ratio);
            if (progress != mSliderProgress) {
                mSliderProgress = progress;
                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(progress);
                }
            }
        }

        /**
         * Inverse of the touch mapping: the center sits half a thumb inside the left padding plus
         * the ratio times the usable width.
         */
        private void updateThumbPosition() {
            float minX = getPaddingLeft() + mThumbHalfWidth;
            float usableWidth = Math.max(0f, mSliderWidth - getPaddingLeft() - getPaddingRight() - mThumbHalfWidth * 2f);
            mThumbCenterX = minX + usableWidth * Util.clamp(mThumbRatio, 0f,1f);
        }

        /**
         * Thumb rect centered vertically on the view around mThumbCenterX.
         */
        private void updateThumbRect() {
            float centerY = mSliderHeight / 2f;
            mThumbRect.set(mThumbCenterX - mThumbHalfWidth, centerY - mThumbHalfHeight,
                    mThumbCenterX + mThumbHalfWidth, centerY + mThumbHalfHeight);
        }

        /**
         * The gauge spans padding to padding regardless of the thumb and is vertically centered at
         * the gauge bar height.
         */
        private void updateGaugeRect() {
            float height = getResources().getDimension(R.dimen.food_color_tune_slider_gauge_bar_height);
            float horizontalPadding = getPaddingLeft();
            float rightPadding = getPaddingRight();
            float left = horizontalPadding;
            float right = mSliderWidth - rightPadding;
            float centerY = mSliderHeight / 2f;
            mGaugeRect.set(left, centerY - height / 2f, right, centerY + height / 2f);
        }

        /**
         * Splits the track at the thumb: a left segment up to the thumb's left edge and a right
         * segment from its right edge, with no track under the thumb. Edges are clamped into the
         * gauge, so a thumb at either end leaves one segment. The gradient is built here if
         * onSizeChanged could not build it.
         */
        private void drawGradientTrack(Canvas canvas) {
            if (mGaugeRect.isEmpty()) {
                return;
            }
            if (mProgressGradient == null) {
                updateGradient();
            }
            if (mProgressGradient == null) {
                return;
            }
            float leftEdge = Util.clamp(mThumbRect.left, mGaugeRect.left, mGaugeRect.right);
            float rightEdge = Util.clamp(mThumbRect.right, mGaugeRect.left, mGaugeRect.right);
            if (leftEdge > mGaugeRect.left) {
                drawSegment(canvas, mGaugeRect.left, leftEdge, true);
            }
            if (rightEdge < mGaugeRect.right) {
                drawSegment(canvas, rightEdge, mGaugeRect.right, false);
            }
        }

        /**
         * The clip keeps the rounded path inside the segment rect; the shader is in gauge
         * coordinates, so each segment shows its own slice of the full color range.
         */
        private void drawSegment(Canvas canvas, float startX, float endX, boolean isLeft) {
            if (endX <= startX) {
                return;
            }
            RectF segmentRect = isLeft ? mLeftSegmentRect : mRightSegmentRect;
            segmentRect.set(startX, mGaugeRect.top, endX, mGaugeRect.bottom);
            float width = segmentRect.width();
            if (width <= 0f) {
                return;
            }
            float[] radii = isLeft ? mLeftSegmentRadii : mRightSegmentRadii;
            configureSegmentRadii(radii, width, isLeft);

            int saveCount = canvas.save();
            canvas.clipRect(segmentRect);
            mSegmentPath.reset();
            mSegmentPath.addRoundRect(segmentRect, radii, Path.Direction.CW);
            canvas.drawPath(mSegmentPath, mGradientPaint);
            canvas.restoreToCount(saveCount);
        }

        /**
         * Outer corners at the track ends get the outer radius; corners facing the thumb get the
         * inner radius capped at half the segment width, so a 6 px segment caps an inner radius of
         * 8 at 3.
         */
        private void configureSegmentRadii(float[] radii, float width, boolean isLeft) {
            Arrays.fill(radii, 0f);
            float outerRadius = mOuterProgressCornerRadius;
            float innerRadius = mInnerProgressCornerRadius;
            float maxInner = Math.min(width / 2f, innerRadius);
            if (isLeft) {
                radii[0] = outerRadius;
                radii[1] = outerRadius;
                radii[6] = outerRadius;
                radii[7] = outerRadius;
                radii[2] = maxInner;
                radii[3] = maxInner;
                radii[4] = maxInner;
                radii[5] = maxInner;
            } else {
                radii[0] = maxInner;
                radii[1] = maxInner;
                radii[6] = maxInner;
                radii[7] = maxInner;
                radii[2] = outerRadius;
                radii[3] = outerRadius;
                radii[4] = outerRadius;
                radii[5] = outerRadius;
            }
        }

        /**
         * Builds a horizontal gradient across the gauge from resource colors. Stops are used only
         * when their count equals the color count; otherwise null positions make LinearGradient
         * space colors evenly. No colors, a missing resource or a bad number clears the shader, so
         * drawGradientTrack draws nothing.
         */
        private void updateGradient() {
            if (mGaugeRect.isEmpty()) {
                return;
            }
            try (TypedArray colorArray = getResources()
                    .obtainTypedArray(R.array.food_color_tune_slider_gradient_colors)) {
                String[] stopArray = getResources().getStringArray(R.array.food_color_tune_slider_gradient_stops);
                int colorCount = colorArray.length();
                if (colorCount == 0) {
                    mProgressGradient = null;
                    mGradientPaint.setShader(null);
                    return;
                }
                int[] colors = new int[colorCount];
                for (int i = 0; i < colorCount; i++) {
                    colors[i] = colorArray.getColor(i, Color.TRANSPARENT);
                }

                float[] positions = null;
                if (stopArray != null && stopArray.length == colorCount) {
                    positions = new float[colorCount];
                    for (int i = 0; i < colorCount; i++) {
                        positions[i] = parseStopValue(stopArray[i], i, colorCount);
                    }
                }

                mProgressGradient = new LinearGradient(mGaugeRect.left, mGaugeRect.centerY(), mGaugeRect.right,
                            mGaugeRect.centerY(), colors, positions, Shader.TileMode.CLAMP);
                mGradientPaint.setShader(mProgressGradient);
            } catch (Resources.NotFoundException | NumberFormatException ignored) {
                mProgressGradient = null;
                mGradientPaint.setShader(null);
            }
        }

        /**
         * Parses one stop; a null or unparsable value falls back to even spacing, so index 2 of 5
         * stops gives 2/4 = 0.5, and a single stop gives 0 because the divisor is floored at 1.
         */
        private float parseStopValue(String stopValue, int stopIndex, int totalStops) {
            if (stopValue != null) {
                try {
                    return Float.parseFloat(stopValue.trim());
                } catch (NumberFormatException ignored) {
                    // fall through to default stop value
                }
            }
            return stopIndex / (float) Math.max(1, totalStops - 1);
        }

        /**
         * Thumb size comes from dimension resources, not from the Lottie composition.
         */
        private void updateThumbMetrics() {
            float thumbWidth = getResources().getDimension(R.dimen.food_color_tune_slider_handler_width);
            float thumbHeight = getResources().getDimension(R.dimen.food_color_tune_slider_handler_height);
            mThumbHalfWidth = thumbWidth / 2f;
            mThumbHalfHeight = thumbHeight / 2f;
        }

        private float getThumbHeight() {
            return mThumbHalfHeight * 2f;
        }
    }

    /**
     * Step to ratio: progress divided by mNumberOfSteps-1, floored at 1, then clamped; with 9
     * steps, step 4 gives 0.5.
     */
    private float computeRatioFromProgress(int progress) {
        int denominator = Math.max(1, mNumberOfSteps - 1);
        float ratio = progress / (float) denominator;
        return Util.clamp(ratio, 0f, 1f);
    }

    /**
     * Ratio to nearest step by rounding; with 9 steps, 0.44 gives 3.52, which rounds to 4.
     */
    private int convertRatioToProgress(float ratio) {
        int denominator = Math.max(1, mNumberOfSteps - 1);
        float clampedRatio = Util.clamp(ratio, 0f, 1f);
        return Util.clamp(Math.round(clampedRatio * denominator), 0, denominator);
    }

    /**
     * Presents the track view to accessibility services as a scrollable ScrollView with forward
     * and backward scroll actions, so scroll gestures move the slider one step at a time.
     */
    public class SliderScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
        private SliderScrollViewAccessibilityDelegate() {
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(ScrollView.class.getName());
            info.setScrollable(true);
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            switch (action) {
                // Records the focused host with AccessibilityFocusManager before the default focus
                // handling.
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    AccessibilityFocusManager.setFocusedView(host);
                    return super.performAccessibilityAction(host, action, args);
                // Goes through the outer setProgress, so the listener and the crossing bounce fire
                // as for any other change; at the last step the value stays put and nothing is
                // reported, though the action still returns true.
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                    int newAccessibilityProgress = Math.min(mProgress + 1, Math.max(0, mNumberOfSteps - 1));
                    setProgress(newAccessibilityProgress);
                    return true;
                }
                // Floors at step 0; stepping back from 0 leaves the value unchanged and reports
                // nothing.
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                    int newAccessibilityProgress = Math.max(mProgress - 1, 0);
                    setProgress(newAccessibilityProgress);
                    return true;
                }
                default:
                    return super.performAccessibilityAction(host, action, args);
            }
        }
    }
}
