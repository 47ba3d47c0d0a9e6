/*
 * Implements a horizontal pro-mode slider on top of HorizontalScrollView. It inflates a bound
 * layout holding a row of tick images and a row of text labels, and places them one mItemWidth
 * apart. It pads itself by half its width on both sides, so scroll positions are handled as step ×
 * mItemWidth and the centred tick is the selected one. Every scroll change sets label and tick
 * alpha, reports step changes in manual mode and haptic "reach" events, and re-arms two delayed
 * runnables: one snaps to the closest tick and one fades labels once motion stops. onLayout must
 * run with a changed size before item width, child margins and haptic ranges are valid;
 * updateLabelViews rebuilds everything for a new label window.
 */
package com.sec.android.app.camera.shootingmode.pro.widget;

import app.feature.ConfigHolder;

import accessibility.AccessibilityScrollListener;
import accessibility.SeekBarAccessibilityDelegate;

import app.feature2.CameraFeature;

import app.interpolator.PresetPathInterpolator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Range;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.StrokedTextView;

import app.camera.databinding.ThreeLayoutBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class ProHorizontalScrollView extends HorizontalScrollView {

    /**
     * Haptic hit ranges in scroll coordinates, filled only once by addSliderViewRange: the first
     * is [0, halfTick], then one per visible tick i at i × mItemWidth ± halfTick.
     */
    private final ArrayList<Range<Integer>> mBarRangeArray = new ArrayList<>();
    /**
     * Upper bound on fling speed in either direction, applied by fling().
     */
    private final int MAX_FLING_VELOCITY = getResources().getInteger(R.integer.slider_max_fling_velocity);
    private static final int TEXT_HIDE_ANIMATION_DURATION = 400;
    private static final int TIME_TO_WAIT = 100;
    private static final int ALPHA_0 = 0;
    private static final int ALPHA_100 = 255;
    private static final int INVALID_STEP = -1;
    /**
     * Curve that turns a label's closeness to the centre into its alpha inside mHideOffset.
     */
    private static final Interpolator TEXT_HIDE_INTERPOLATOR = new PresetPathInterpolator(10);
    private final int SIDE_MARGIN = (int) getResources().getDimension(R.dimen.pro_slider_side_padding);
    /**
     * Width of the band beside the side margin across which labels and ticks fade from transparent
     * to opaque.
     */
    private final float FADING_EDGE_LENGTH = getResources().getDimension(R.dimen.pro_slider_side_padding) * 4.0f;
    private CharSequence[] mLabels;
    private CharSequence[] mAllLabels;
    // Number of steps of labels on SeekBar
    private int mTextSkipInterval;
    /**
     * Pixel distance between neighbouring ticks, set by initScrollViewProperties; one step of
     * scroll equals this many pixels.
     */
    private int mItemWidth;
    /**
     * Last step reported to the change listener; INVALID_STEP means none, which skips the restore
     * in updateScrollPosition and the tablet re-layout restore in onLayout.
     */
    private int mPreviousStep = INVALID_STEP;
    /**
     * Scroll X sampled by the stopped checker; an unchanged value after TIME_TO_WAIT means
     * scrolling has settled.
     */
    private int mCurrentX;
    private boolean mIsScrolling;
    private int mDisplayedStepCount; // this property doesn't represent completed visible steps. but represent ticks visible
    /**
     * Number of item widths around the centre inside which labels are hidden or faded; see
     * mHideOffset.
     */
    private int mHideStepInterval;
    /**
     * Reset to the view width at each scroll change, then lowered by setTickAlpha to the smallest
     * tick distance from the centre; the snap runnable only scrolls when it is above zero.
     */
    private float mMinDistanceFromCenter;
    /**
     * Index of the tick found closest to the centre by setTickAlpha, read by the snap runnable.
     */
    private int mClosestImageViewIndex;
    private ImageView[] mImageViewList;
    /**
     * Tick indices that carry a label, in ascending order; mTextViewList holds the matching labels
     * in the same order.
     */
    private ArrayList<Integer> mTextViewIndexList;
    private ArrayList<TextView> mTextViewList;
    private int mScrollTop;
    /**
     * Index into mBarRangeArray of the range last reported; Integer.MIN_VALUE once the position
     * leaves all ranges, so re-entering the same range reports it again.
     */
    private int mCurrentHapticIndex = Integer.MIN_VALUE;
    /**
     * Distance from the centre within which labels are treated as covered by the centre;
     * mHideStepInterval × mItemWidth − mItemWidth / 2, e.g. 1 × 100 − 50 = 50 px.
     */
    private float mHideOffset;
    private boolean mIsSliderPressed = false;
    /**
     * Set by onSizeChanged and cleared at the end of onLayout; while set, tablets ignore scroll
     * changes that the resize causes.
     */
    private boolean mIsNeedToSkipAutoScrollChanged = false;
    private boolean mIsAutoMode = true;
    private ThreeLayoutBinding mViewBinding;
    /**
     * Window of mAllLabels currently shown, upper bound exclusive; its lower bound is added to
     * every reported step. The initial (0, 0) makes the first differing range rebuild the views.
     */
    private Range<Integer> mSliderRange = new Range<>(0, 0);
    /**
     * When non-zero, only every n-th tick and the last tick stay visible; 0 keeps all ticks.
     */
    private int mHideDisplayedStepInterval;
    /**
     * True: mDisplayedStepCount ticks with labels spread across them; false: one tick per label.
     */
    private boolean mRangeBasedDisplayedStepCount;
    /**
     * Lower bound in pixels for mItemWidth; 0 disables it.
     */
    private int mMinDisplayedStepDistance;
    private final SeekBarAccessibilityDelegate mSeekBarAccessibilityDelegate = new SeekBarAccessibilityDelegate();
    private KeyboardEventListener mKeyboardEventListener;

    /**
     * Snaps to the closest tick and ends the scroll. It is posted 100 ms after the last scroll
     * change and on touch up or cancel. While the finger is down it returns early, so mIsScrolling
     * stays true and onScrollEnd is not sent yet.
     */
    private final Runnable mScrollToNearestTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsSliderPressed) {
                return;
            } else if (mMinDistanceFromCenter > 0) {
                // Targets the centre of the closest tick, its left edge plus half its width, as
                // recorded by setTickAlpha during the last scroll change.
                final int finalStartX = mImageViewList[mClosestImageViewIndex].getLeft();
                final int finalEndX = finalStartX + (mImageViewList[mClosestImageViewIndex]).getMeasuredWidth() / 2;
                scrollTo(finalEndX, mScrollTop);
            }

            // onScrollEnd goes out once per scroll, because the flag is cleared right after.
            if (mIsScrolling && mScrollEventListener != null) {
                mScrollEventListener.onScrollEnd();
            }
            mIsScrolling = false;
        }
    };

    /**
     * Polls every TIME_TO_WAIT ms until the position is unchanged, no finger is down and the snap
     * has cleared mIsScrolling, then starts the label fade set built by the last
     * setTextLabelAlpha.
     */
    private final Runnable mScrollStoppedCheckerRunnable = new Runnable() {
        @Override
        public void run() {

            // Once the scroll position has settled and the slider is neither touched nor scrolling,
            // run the label fade animation; otherwise check again later.
            int diff = mCurrentX - getScrollX();
            if (diff == 0 && !mIsSliderPressed && !mIsScrolling) {
                if (mAlphaAnimatorSet != null) {
                    // Cancelling a running set first lets start() replay the fade from the labels'
                    // current alphas.
                    if (mAlphaAnimatorSet.isRunning()) {
                        mAlphaAnimatorSet.cancel();
                    }
                    mAlphaAnimatorSet.start();
                    removeCallbacks(mScrollStoppedCheckerRunnable);
                    return;
                }
            }
            // Not settled yet: store the position and check again later.
            mCurrentX = getScrollX();
            postDelayed(mScrollStoppedCheckerRunnable, TIME_TO_WAIT);
        }
    };
    private ScrollEventListener mScrollEventListener;
    private ScrollReachListener mProScrollerReachListener;
    private ScrollChangedListener mProScrollerChangeListener;
    /**
     * Rebuilt by every setTextLabelAlpha call; fades each label near the centre from its current
     * alpha to 0.
     */
    private AnimatorSet mAlphaAnimatorSet;
    /**
     * Number of labels kept visible around the centre by clipping; -1 (the default) or 0 turns
     * clipping off.
     */
    private int mTextDisplayMaxCount;

    public ProHorizontalScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public ProHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Drops the pending snap and fade checks so neither runs after the slider is torn down or
     * hidden.
     */
    public void clear() {
        removeCallbacks(mScrollToNearestTickRunnable);
        removeCallbacks(mScrollStoppedCheckerRunnable);
    }

    public void setAccessibilityScrollActionListener(AccessibilityScrollListener accessibilityScrollActionListener) {
        mSeekBarAccessibilityDelegate.setAccessibilityScrollActionListener(accessibilityScrollActionListener);
    }

    public void setKeyboardEventListener(KeyboardEventListener keyboardEventListener) {
        mKeyboardEventListener = keyboardEventListener;
    }

    public boolean isAutoMode() {
        return mIsAutoMode;
    }

    /**
     * Limits the fling speed to MAX_FLING_VELOCITY and keeps its sign; e.g. with a cap of 5000,
     * -8000 becomes -5000 and 3000 passes unchanged.
     */
    @Override
    public void fling(final int velocityY) {
        if (Math.abs(velocityY) < MAX_FLING_VELOCITY) {
            super.fling(velocityY);
        } else {
            super.fling((velocityY < 0) ? -MAX_FLING_VELOCITY : MAX_FLING_VELOCITY);
        }
    }

    /**
     * Left and right D-pad keys are consumed and forwarded only when a listener is set and the
     * view is enabled; otherwise they get the default scroll handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (mKeyboardEventListener != null && isEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mKeyboardEventListener.onKeyboardLeftKey();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mKeyboardEventListener.onKeyboardRightKey();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            setPadding(getMeasuredWidth() / 2, 0, getMeasuredWidth() / 2, 0);
            initScrollViewProperties();
            updateLayoutChildViews();
            addSliderViewRange();
        }

        // Layout is complete, so scroll changes are no longer treated as resize side effects.
        mIsNeedToSkipAutoScrollChanged = false;

        // On tablets a re-layout can leave the scroll at the wrong step. The view is hidden, and
        // after layout it scrolls back to mPreviousStep × mItemWidth (e.g. step 3 × 40 = 120) and
        // its visibility is restored.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && changed && mPreviousStep != INVALID_STEP) {
            int visibility = this.getVisibility();
            setVisibility(INVISIBLE);
            final int previousScrollX = mPreviousStep * mItemWidth;
            post(() -> scrollToLayoutPosition(previousScrollX, visibility));
        }
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && mIsNeedToSkipAutoScrollChanged) {
            return;
        }

        if (!mIsScrolling) {
            mCurrentX = l;
            removeCallbacks(mScrollStoppedCheckerRunnable);
            postDelayed(mScrollStoppedCheckerRunnable, TIME_TO_WAIT);
        }
        mIsScrolling = true;
        mScrollTop = t;
        mMinDistanceFromCenter = getMeasuredWidth();
        mClosestImageViewIndex = 0;

        if (mProScrollerChangeListener != null && !mIsAutoMode) {
            // Nearest step, capped at the last tick; e.g. l = 130 with mItemWidth = 40 gives
            // round(3.25) = 3. With a range lower bound of 2 the listener receives 5, and only
            // when the step differs from the last one reported.
            int currentStep = Math.min(Math.round((float) l / mItemWidth), (mRangeBasedDisplayedStepCount ? mDisplayedStepCount : mLabels.length) - 1);
            if (mPreviousStep != currentStep) {
                mProScrollerChangeListener.onScrollChanged(mSliderRange.getLower() + currentStep);
                mPreviousStep = currentStep;
            }
        }

        // getHapticList is non-empty only on entering a new range, so this fires once per tick
        // crossing in manual mode.
        if (mProScrollerReachListener != null && !mIsAutoMode && !getHapticList(l).isEmpty()) {
            mProScrollerReachListener.onScrollReached();
        }

        // Alpha must be set before the snap is scheduled, because setTickAlpha fills the
        // closest-tick fields that the snap reads.
        setTextLabelAlpha(l);
        setTickAlpha(l);

        removeCallbacks(mScrollToNearestTickRunnable);
        postDelayed(mScrollToNearestTickRunnable, TIME_TO_WAIT);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Opens the window in which tablet scroll changes are ignored; the next onLayout closes
        // it.
        mIsNeedToSkipAutoScrollChanged = true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (!isEnabled()) {
            return true;
        }

        if (getVisibility() != View.VISIBLE) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // After a drag, or with a screen reader on, only the snap runs. Otherwise the
                // touch is a tap: it scrolls by the tap's offset from the centre, limited to the
                // content, plus the correction to the nearest tick centre. E.g. width 400 and tap
                // x 260 give 60; at scrollX 110 the target 170 is nearest the tick centred at 160,
                // so the total is 60 − 10 = 50.
                if (mIsScrolling || VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                    post(mScrollToNearestTickRunnable);
                } else {
                    final int startX = (int) (ev.getX() - getWidth() / 2.0f);
                    final int moveX = calculateScrollBy(startX, getScrollX());
                    final int scrollTo = moveX + calculateNearestScrollBy(getScrollX() + moveX);
                    smoothScrollBy(scrollTo, 0);
                }
                mIsSliderPressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsSliderPressed = false;
                post(mScrollToNearestTickRunnable);
                break;
            case MotionEvent.ACTION_DOWN:
                // Pressing blocks snapping until release; only auto mode reports onScrollStart
                // here.
                mIsSliderPressed = true;
                if (mIsAutoMode) { // notify scroll start on touch down in auto mode
                    if (mScrollEventListener != null) {
                        mScrollEventListener.onScrollStart();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollEventListener != null) {
                    mScrollEventListener.onScrollMove();
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void resetSlider() {
        // Moves to the middle tick without animation; e.g. 9 labels give index 4, at 4 ×
        // mItemWidth.
        translateTo((mRangeBasedDisplayedStepCount ? mDisplayedStepCount : mLabels.length) / 2, false);
    }

    @Override
    public void setRotation(final float rotation) {
        super.setRotation(rotation);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            final float textRotation = (rotation == 90f) ? -90f : ((rotation == 270f) || rotation == -90f) ? 90f : rotation;
            mTextViewList.forEach(textView -> setTextRotation(textRotation, textView));
        }
    }

    public void setScrollByStep(final int step) {
        // Animated move to a step; the resulting onScrollChanged calls do the reporting.
        smoothScrollTo(step * mItemWidth, 0);
    }

    public void setScrollEventListener(final ScrollEventListener scrollEventListener) {
        mScrollEventListener = scrollEventListener;
    }

    /**
     * Labels are hidden and the step reset, so the next manual scroll reports again. Centring is
     * posted so that it runs after any pending layout has set mItemWidth.
     */
    public void showAutoModeLayout() {
        mIsAutoMode = true;
        mPreviousStep = INVALID_STEP;
        mViewBinding.textLinearLayout.setVisibility(INVISIBLE);
        post(this::applyAutoModeLayout);
    }

    /**
     * currentIsoStep is an index into the full label list; applyManualModeLayout converts it to a
     * step in the current window.
     */
    public void showManualModeLayout(final int currentIsoStep) {
        mIsAutoMode = false;
        mViewBinding.textLinearLayout.setVisibility(View.VISIBLE);
        post(() -> applyManualModeLayout(currentIsoStep));
    }

    public void updateLabelViews(final Range<Integer> sliderRange) {
        // Only a different range rebuilds. copyOfRange treats the upper bound as exclusive, e.g.
        // (2, 7) keeps labels 2..6.
        if (!mSliderRange.equals(sliderRange)) {
            mSliderRange = sliderRange;
            mLabels = Arrays.copyOfRange(mAllLabels, sliderRange.getLower(), sliderRange.getUpper());
            updateHorizontalView();
            initScrollViewProperties();
            updateLayoutChildViews();

            // The new labels are not measured yet, so the margins set above use zero widths. This
            // one-shot listener repeats the positioning after layout and re-applies alpha.
            mViewBinding.textLinearLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mViewBinding.textLinearLayout.removeOnLayoutChangeListener(this);
                    updateLayoutChildViews();
                    setTextLabelAlpha(mCurrentX);
                }
            });

            // Also one-shot: once the new ticks are laid out, it returns to the previous step,
            // clamped to the new tick count.
            mViewBinding.imageLinearLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mViewBinding.imageLinearLayout.removeOnLayoutChangeListener(this);
                    updateScrollPosition();
                }
            });
        }
    }

    /**
     * Places labels and ticks for the rotated slider. In reverse landscape the label row aligns to
     * the top; otherwise it aligns to the bottom. The label row sits one background height plus a
     * side margin from that edge. The tick row is inset by half the spare height, (background −
     * bar) / 2, so the bar is centred in the background. It always rotates by 90 degrees, which on
     * tablets also counter-rotates the labels.
     */
    public void updateScrollOrientation(int orientation) {
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) mViewBinding.textLinearLayout.getLayoutParams();
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mViewBinding.imageLinearLayout.getLayoutParams();
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(AppResources.drawable.slider_rounded_background, null);

        int sliderHeight = getResources().getDimensionPixelSize(R.dimen.pro_wheel_list_group_rounded_background_height);
        int labelMarginHeight = sliderHeight + getResources().getDimensionPixelSize(R.dimen.pro_wheel_item_center_text_side_margin);
        int sliderMarginHeight = (getResources().getDimensionPixelSize(R.dimen.pro_wheel_list_group_rounded_background_height) - getResources().getDimensionPixelSize(R.dimen.pro_slider_bar_height)) / 2;

        if (Util.isLandscapeReverse(orientation)) {
            textParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textParams.topMargin = labelMarginHeight;
            textParams.bottomMargin = 0;

            imageParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageParams.topMargin = sliderMarginHeight;
            imageParams.bottomMargin = 0;

            layerDrawable.setLayerGravity(0, Gravity.TOP);
        } else {
            textParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textParams.bottomMargin = labelMarginHeight;
            textParams.topMargin = 0;

            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageParams.topMargin = 0;
            imageParams.bottomMargin = sliderMarginHeight;

            layerDrawable.setLayerGravity(0, Gravity.BOTTOM);
        }

        imageParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textParams.height = getResources().getDimensionPixelSize(R.dimen.pro_slider_text_linear_layout_height);
        setBackground(layerDrawable);
        setRotation(90.0f);
        mViewBinding.textLinearLayout.setGravity(Gravity.NO_GRAVITY);
        mViewBinding.textLinearLayout.setLayoutParams(textParams);
        mViewBinding.imageLinearLayout.setLayoutParams(imageParams);
    }

    /**
     * Writes the alpha only when it differs, but always invalidates the drawable.
     */
    private static void applyTickAlpha(final int alphaValue, final Drawable drawable) {
        if (drawable.getAlpha() != alphaValue) {
            drawable.setAlpha(alphaValue);
        }
        drawable.invalidateSelf();
    }

    public static void setTextRotation(final float rotation, final TextView textView) {
        textView.setRotation(rotation);
    }

    /**
     * The animators come from ValueAnimator.ofFloat, so the animated value is a Float.
     */
    private static void setAlphaFromAnimator(final View target, final ValueAnimator updatedAnimator) {
        target.setAlpha((float) updatedAnimator.getAnimatedValue());
    }

    /**
     * Creates the tick and label views for the current labels. Without range-based counts, labels
     * go on ticks 0, k, 2k, … below the last index, then on the last one. E.g. 10 labels with k =
     * 3 give 0, 3, 6, 9. With 8 labels the loop gives 0, 3, 6; since 6 is one before the last
     * index, it is dropped so no two labels touch, giving 0, 3, 7.
     */
    private void addItem() {
        mTextViewList = new ArrayList<>();
        mTextViewIndexList = new ArrayList<>();
        mImageViewList = new ImageView[mRangeBasedDisplayedStepCount ? mDisplayedStepCount : mLabels.length];
        int textIndexStartNumber = 0;
        int textViewCount = 0;

        if (!mRangeBasedDisplayedStepCount) {
            while (textIndexStartNumber < mLabels.length - 1) {
                mTextViewIndexList.add(textIndexStartNumber);
                textIndexStartNumber += mTextSkipInterval;
                textViewCount++;
            }

            if (mLabels.length - 1 - (textIndexStartNumber - mTextSkipInterval) == 1) {
                mTextViewIndexList.remove(textViewCount - 1);
            }
            mTextViewIndexList.add(mLabels.length - 1);
        } else {
            // Range-based: label i goes on tick round(i × (ticks − 1) / (labels − 1)); e.g. 13
            // ticks and 5 labels give ticks 0, 3, 6, 9, 12.
            float mappingTextUnit = (float) (mDisplayedStepCount - 1) / (mLabels.length - 1);

            for (int index = 0; index < mLabels.length; index++) {
                mTextViewIndexList.add(Math.round(index * mappingTextUnit));
            }
        }

        // Range-based mode takes label texts in order; the other mode uses the label at the tick's
        // own index.
        int textMapperIndex = 0;
        for (int imageIndex = 0; imageIndex < (mRangeBasedDisplayedStepCount ? mDisplayedStepCount : mLabels.length); imageIndex++) {
            if (mTextViewIndexList.contains(imageIndex)) {
                StrokedTextView textView = new StrokedTextView(getContext(), null);
                textView.setStroke(true);
                textView.setStrokeWidth(getContext().getResources().getInteger(R.integer.default_stroke_width));
                textView.setStrokeColor(getContext().getResources().getColor(AppResources.color.pro_text_stroke_color, null));
                textView.setText(mLabels[mRangeBasedDisplayedStepCount ? textMapperIndex : imageIndex]);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pro_scroll_label_inactive_text_size));
                textView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

                mTextViewList.add(textView);
                mViewBinding.textLinearLayout.addView(textView);
                textMapperIndex++;

            }
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(AppResources.drawable.camera_pro_bar_shortcut);
            mViewBinding.imageLinearLayout.addView(imageView);
            mImageViewList[imageIndex] = imageView;
        }
    }

    private void applyAutoModeLayout() {
        // Auto mode rests on the middle tick, e.g. 7 ticks give index 3.
        final int index = (mRangeBasedDisplayedStepCount ? mDisplayedStepCount : mLabels.length) / 2;
        translateTo(index, false);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            setTickAlpha(getScrollX());
        }
    }

    private void applyManualModeLayout(final int currentIsoStep) {
        final int originalX = getScrollX();
        // Converts the absolute index into a step in the current window; e.g. ISO step 5 with
        // lower bound 2 gives step 2.
        final int index = currentIsoStep - (mSliderRange.getLower());
        translateTo(index, false);
        // When the position did not change, no onScrollChanged follows, so tablets apply the
        // alphas directly.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && originalX == getScrollX()) {
            setTextLabelAlpha(getScrollX());
            setTickAlpha(getScrollX());
        }
    }

    /**
     * Fades a label from its current alpha to 0, with the time scaled by the start alpha; e.g. 0.5
     * takes 200 ms.
     */
    private Animator getAlphaAnimator(final View label, final float startAlpha) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startAlpha, 0f);
        valueAnimator.setDuration((int) (TEXT_HIDE_ANIMATION_DURATION * startAlpha));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.addUpdateListener(animation -> setAlphaFromAnimator(label, animation));
        return valueAnimator;
    }

    /**
     * Reads the styled attributes, inflates the two rows into this view and builds the items
     * before the first measure. The exposure slider uses the older value array unless the newer
     * control-menu feature is on.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // The TypedArray is closed automatically when the block ends; defaults apply to any
            // attribute that is absent.
            try (TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ProHorizontalScrollView)) {
                mTextSkipInterval = a.getInt(AppResources.styleable.ProHorizontalScrollView_textStepInterval, 1);
                mDisplayedStepCount = a.getInt(AppResources.styleable.ProHorizontalScrollView_displayedStepCount, 1);
                mHideStepInterval = a.getInt(AppResources.styleable.ProHorizontalScrollView_hideStepInterval, 1);
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ||
                        !a.getBoolean(AppResources.styleable.ProHorizontalScrollView_isExposureSlider, false)) {
                    mLabels = a.getTextArray(AppResources.styleable.ProHorizontalScrollView_textLabels);
                    mAllLabels = a.getTextArray(AppResources.styleable.ProHorizontalScrollView_textLabels);
                } else {
                    mLabels = context.getResources().getStringArray(AppResources.array.exposure_value_old_concept);
                    mAllLabels = context.getResources().getStringArray(AppResources.array.exposure_value_old_concept);
                }
                mHideDisplayedStepInterval = a.getInt(AppResources.styleable.ProHorizontalScrollView_hideDisplayedStepInterval, 0);
                mRangeBasedDisplayedStepCount = a.getBoolean(AppResources.styleable.ProHorizontalScrollView_rangeBasedDisplayedStepCount, false);
                mMinDisplayedStepDistance = a.getDimensionPixelSize(AppResources.styleable.ProHorizontalScrollView_minDisplayedStepDistance, 0);
                mTextDisplayMaxCount = a.getInt(AppResources.styleable.ProHorizontalScrollView_textDisplayMaxCount, -1);
            }
        }
        setOverScrollMode(OVER_SCROLL_NEVER);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_pro_horizontal_scroll_view, this, true, defaultComponent);
        addItem();

        // Initialize accessibility delegate.
        ViewCompat.setAccessibilityDelegate(this, mSeekBarAccessibilityDelegate);
    }

    /**
     * Splits the width inside both side margins into equal gaps between the ticks. E.g. 1000 px
     * wide, 50 px margins and 10 ticks give 900 / 9 = 100 px per step, then mHideOffset = 1 × 100
     * − 50 = 50. Integer division drops any remainder.
     */
    private void initScrollViewProperties() {
        final int displayedStepCount = mRangeBasedDisplayedStepCount ? mDisplayedStepCount : Math.min(mLabels.length, mDisplayedStepCount);
        // width between the side margins, split into equal gaps between the displayed ticks
        mItemWidth = (getMeasuredWidth() - SIDE_MARGIN * 2) / (displayedStepCount - 1);
        if (mMinDisplayedStepDistance > 0) {
            mItemWidth = Math.max(mMinDisplayedStepDistance, mItemWidth);
        }
        mHideOffset = (mHideStepInterval * mItemWidth) - (mItemWidth / 2.0f);
    }

    /**
     * Jumps to the stored position and sets alpha with no fade animation before the view is made
     * visible again.
     */
    private void scrollToLayoutPosition(final int xScroll, final int visibility) {
        scrollTo(xScroll, 0);
        setTextLabelAlphaWithoutAnimation(xScroll);
        setTickAlpha(xScroll);
        setVisibility(visibility);
    }

    /**
     * Sets each label's alpha for the given scroll position and builds a fresh fade set. Within
     * mHideOffset, alpha is 1 − interpolation(1 − d / mHideOffset), so labels nearer the centre
     * feed a larger input. Further out, labels fade toward the viewport edges.
     */
    private void setTextLabelAlpha(final int xScroll) {

        mAlphaAnimatorSet = new AnimatorSet();

        int maxLabelLength = 0;
        int baseGap = 0;
        int prevLabelRight = 0;

        for (final TextView textView : mTextViewList) {
            final float textViewLeft = textView.getLeft();
            final float textViewCenter = textViewLeft + textView.getWidth() / 2.0f;
            final float distanceFromCenter = Math.abs(textViewCenter - xScroll);

            if (distanceFromCenter <= mHideOffset) { // when distanceFromCenter is within mHideOffset, show alpha with animator
                // Only labels in this zone are added to the fade set, which starts once scrolling
                // stops.
                float alpha = 1.0f - TEXT_HIDE_INTERPOLATOR.getInterpolation(1.0f - distanceFromCenter / mHideOffset);
                textView.setAlpha(alpha);
                mAlphaAnimatorSet.playTogether(getAlphaAnimator(textView, alpha));
            } else { // when distanceFromCenter is out of mHideOffset, fade labels near the edges
                // getPaddingLeft is half the width, so |half width − d| is the label's distance
                // from the viewport edge. E.g. half width 500, margin 20 and d = 450 give 30; with
                // a 320 px band the alpha is 30 / 320 ≈ 0.09.
                float value = Math.max(Math.abs(getPaddingLeft() - distanceFromCenter) - SIDE_MARGIN, 0f);
                if (value > FADING_EDGE_LENGTH) {
                    textView.setAlpha(1.0f);
                } else {
                    textView.setAlpha(value / FADING_EDGE_LENGTH);
                }
            }

            // When rotated, a label spans its height along the slider. baseGap becomes the largest
            // gap between labels; the first label's gap is measured from 0.
            maxLabelLength = Math.max(maxLabelLength, getRotation() == 0 ? textView.getWidth() : textView.getHeight());
            baseGap = Math.max(baseGap, textView.getLeft() - prevLabelRight);
            prevLabelRight = textView.getRight();
        }

        // clip text
        if (mTextDisplayMaxCount > 0) {
            // The visible band holds N labels and N − 1 gaps centred on the scroll position; e.g.
            // 60 px labels, 40 px gaps and N = 3 give 260, so the band is xScroll ± 130.
            int clipWidth = (maxLabelLength * mTextDisplayMaxCount) + (baseGap * (mTextDisplayMaxCount - 1));
            final View child = mViewBinding.textLinearLayout;
            child.setClipBounds(RectFactory.create(xScroll - clipWidth / 2, 0, xScroll + clipWidth / 2, child.getHeight()));
        }
    }

    private void setTextLabelAlphaWithoutAnimation(final int xScroll) {
        // Simpler variant with no fade animation or edge fade: labels within mHideOffset are fully
        // hidden, all others are opaque.
        for (final TextView textView : mTextViewList) {// hide & show text label(==> mTextViewList)
            final float textViewLeft = textView.getLeft();
            final float textViewCenter = textViewLeft + textView.getWidth() / 2.0f;
            final float distanceFromCenter = Math.abs(textViewCenter - xScroll);

            if (distanceFromCenter <= mHideOffset) {
                textView.setAlpha(ALPHA_0);
            } else {
                textView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Sets each tick's 0..255 alpha with the same edge fade as the labels. It also records the
     * closest tick for the snap, which only works after onScrollChanged has reset
     * mMinDistanceFromCenter.
     */
    private void setTickAlpha(final int xScroll) {
        for (int index = 0; index < mImageViewList.length; index++) {
            final ImageView imageView = mImageViewList[index];
            final float imageViewLeft = imageView.getLeft();
            final float imageViewCenter = imageViewLeft + (imageView).getWidth() / 2.0f;
            final float distanceFromCenter = Math.abs(imageViewCenter - xScroll);

            if (distanceFromCenter < mMinDistanceFromCenter) {
                mMinDistanceFromCenter = distanceFromCenter;
                mClosestImageViewIndex = index;
            }
            float alphaValue;
            float value = Math.max(Math.abs(getPaddingLeft() - distanceFromCenter) - SIDE_MARGIN, 0f);
            if (value > FADING_EDGE_LENGTH) {
                alphaValue = ALPHA_100;
            } else {
                alphaValue = value / FADING_EDGE_LENGTH * (float) ALPHA_100;
            }

            // apply alpha to image and its drawable
            int finalValue = Util.clamp(Math.round(alphaValue), ALPHA_0, ALPHA_100);
            imageView.setImageAlpha(finalValue);
            Optional.ofNullable(imageView.getDrawable()).ifPresent(drawable -> applyTickAlpha(finalValue, drawable));
        }
    }

    private void translateTo(final int index, final boolean positiveDirection) {
        // positiveDirection selects an animated scroll; false jumps there at once.
        int x = mItemWidth * index;
        if (positiveDirection) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    private void updateHorizontalView() {
        // Old views must be removed before addItem, which appends new ones to both rows.
        mViewBinding.imageLinearLayout.removeAllViews();
        mViewBinding.textLinearLayout.removeAllViews();
        addItem();
    }

    /**
     * Places every tick, and every label where one exists, so that its centre sits at index ×
     * mItemWidth by subtracting half its measured width. The last child gets a negative right
     * margin of half its width to offset the part that extends past its position.
     */
    private void updateLayoutChildViews() {
        final int displayedCount = mRangeBasedDisplayedStepCount ? mDisplayedStepCount : mLabels.length;
        int textMapperIndex = 0;
        int leftMargin = 0;
        for (int index = 0; index < displayedCount; index++) {
            if (mTextViewIndexList.contains(index)) {
                TextView textView = mTextViewList.get(textMapperIndex);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                params.leftMargin = leftMargin - textView.getMeasuredWidth() / 2;
                if (index == displayedCount - 1) {
                    params.rightMargin = -textView.getMeasuredWidth() / 2;
                }
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    if (Util.isLandscapeReverse(Util.getCurrentViewOrientation(getContext()))) {
                        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        // On tablets labels are rotated, so translating by half the width−height
                        // difference moves the rotated text flush with the edge it is aligned to.
                        textView.setTranslationY((textView.getMeasuredWidth() - textView.getMeasuredHeight()) / 2f);
                    } else {
                        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        textView.setTranslationY((textView.getMeasuredHeight() - textView.getMeasuredWidth()) / 2f);
                    }
                }
                // Assumes scroll 0: labels within mHideOffset of the start begin hidden.
                if (leftMargin <= mHideOffset) {
                    textView.setAlpha(ALPHA_0);
                } else {
                    textView.setAlpha(1.0f);
                }
                textView.setLayoutParams(params);
                textMapperIndex++;
            }

            ImageView imageView = mImageViewList[index];
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.leftMargin = leftMargin - imageView.getMeasuredWidth() / 2;
            if (index == displayedCount - 1) {
                params.rightMargin = -imageView.getMeasuredWidth() / 2;
            }
            imageView.setLayoutParams(params);

            // E.g. interval 3 with 10 ticks keeps ticks 0, 3, 6 and 9 visible; hidden ticks also
            // get no haptic range.
            if ((mHideDisplayedStepInterval != 0) && index % mHideDisplayedStepInterval != 0 && index != displayedCount - 1) {
                imageView.setVisibility(View.INVISIBLE);
            }

            leftMargin += mItemWidth;
        }
    }

    private void updateScrollPosition() {
        // Skips the restore when no step has been reported yet.
        if (mPreviousStep < 0) {
            return;
        }

        // A shorter window can leave the old step past the end, e.g. step 8 with 5 ticks becomes
        // 4.
        if (mPreviousStep >= mImageViewList.length) {
            mPreviousStep = mImageViewList.length - 1;
        }
        scrollTo((int) mImageViewList[mPreviousStep].getLeft(), 0);
    }

    // add slider view to detect the range of view. using for detecting the slider bar.
    public void addSliderViewRange() {
        // Built only once, so later width changes leave the first ranges in place. E.g. mItemWidth
        // 100 and a 10 px tick give [0, 5] and then [95, 105] for tick 1.
        if (!mBarRangeArray.isEmpty()) return;

        final int halfTickWidth = (int) getResources().getDimension(AppResources.dimen.overlay_layout_zoom_group_slider_focus_tick_width) / 2;
        final int tickInterval = mItemWidth;
        mBarRangeArray.add(new Range<>(0, halfTickWidth));

        for (int i = 1; i < mImageViewList.length; i++) {
            if (mImageViewList[i].getVisibility() == View.VISIBLE) {
                final int volumeCenterPositionList = (i * tickInterval);
                mBarRangeArray.add(new Range<>(volumeCenterPositionList - halfTickWidth, volumeCenterPositionList + halfTickWidth));
            }
        }
    }

    /**
     * Limits a move so the scroll stays between 0 and the container width; e.g. scrollX 30 with
     * moveX -50 gives -30. A move of 0, or one already at a limit, gives 0.
     */
    private int calculateScrollBy(final int moveX, final int scrollX) {
        if (moveX > 0 && (mViewBinding.container.getWidth() > scrollX)) {
            return Math.min(moveX, mViewBinding.container.getWidth() - scrollX);
        } else if (moveX < 0 && (scrollX > 0)) {
            return Math.max(moveX, -scrollX);
        }
        return 0;
    }

    /**
     * Returns the signed distance from toX to the nearest tick centre, e.g. centres at 160 and 200
     * with toX 170 give -10. Ties keep the earlier tick. Returns Integer.MAX_VALUE when there are
     * no ticks.
     */
    public int calculateNearestScrollBy(final int toX) {
        if (mImageViewList.length > 0) {
            int result = Integer.MAX_VALUE;
            for (View view : mImageViewList) {
                final float imageViewLeft = view.getLeft();
                final float imageViewCenterDeltaX = imageViewLeft + view.getWidth() / 2.0f - toX;

                if (Math.abs(imageViewCenterDeltaX) < Math.abs(result)) {
                    result = Math.round(imageViewCenterDeltaX);
                }
            }
            return result;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns at most one index: the range holding the position, and only when it differs from the
     * last one reported. This updates mCurrentHapticIndex, so repeated calls inside one range
     * return empty lists.
     */
    public List<Integer> getHapticList(final int position) {
        List<Integer> beHapticIndexList = new ArrayList<>();

        for (int index = 0; index < mBarRangeArray.size(); index++) {
            if (mBarRangeArray.get(index).contains(position)) {
                if (index != mCurrentHapticIndex) {
                    mCurrentHapticIndex = index;
                    beHapticIndexList.add(mCurrentHapticIndex);
                }
                return beHapticIndexList;
            }
        }
        mCurrentHapticIndex = Integer.MIN_VALUE;
        return beHapticIndexList;
    }

    public void setProScrollReachListener(ScrollReachListener scrollReachListener) {
        mProScrollerReachListener = scrollReachListener;
    }

    public void setProScrollerChangeListener(ScrollChangedListener scrollChangedListener) {
        mProScrollerChangeListener = scrollChangedListener;
    }

    /**
     * Receives D-pad left and right presses in place of default scrolling.
     */
    public interface KeyboardEventListener {
        void onKeyboardLeftKey();

        void onKeyboardRightKey();
    }

    public interface ScrollReachListener {
        void onScrollReached();
    }

    /**
     * value is the window's lower bound plus the current step.
     */
    public interface ScrollChangedListener {
        void onScrollChanged(int value);
    }

    /**
     * onScrollStart is sent only on touch down in auto mode; onScrollMove on every move event;
     * onScrollEnd after the snap that ends a scroll.
     */
    public interface ScrollEventListener {
        void onScrollStart();

        void onScrollMove();

        void onScrollEnd();
    }
}
