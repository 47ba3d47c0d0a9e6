/*
 * Wraps a lighting-strength seek bar with a slider image, two side touch areas and a self-hiding
 * timer, and reports level changes to one listener. The seek bar moves in fine steps,
 * SEEK_BAR_SMOOTHNESS_FACTOR units per level, so callers set and read whole levels while a drag
 * still moves smoothly. onProgressChanged converts units back to a level, updates the spoken
 * percentage and moves the slider image. Touches on the bar or on a side area grow the bar layout
 * to 1.07; on release they shrink it back and restart a 3-second timer that collapses the bar
 * unless it has accessibility focus. The seek bar's expand and shrink callbacks show and hide the
 * side areas, and accessibility delegates steer focus from the slider image to the bar.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import databinding.BokehLightingBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.smartscan.CodedPredicate;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CodedConsumer;
import com.sec.android.app.camera.shootingmode.common.manager.CodedEventConsumer;

import interpolator.StepInterpolator;

import java.util.Optional;

public class BokehLighting extends FrameLayout implements SeekBar.OnSeekBarChangeListener,
        BokehLightingSeekBar.SeekBarExpandListener,
        BokehLightingSeekBar.SeekBarAnimationProgressChangeListener {

    /**
     * The interface Bokeh lighting event listener.
     */
    public interface BokehLightingEventListener {

        /**
         * Callback when SeekBarProgressChanged
         *
         * @param seekBarProgress progress of Seekbar
         */
        void onSeekBarProgressChanged(int seekBarProgress);

        /**
         * Notify onLightingButtonClick
         */
        void onLightingButtonClick();

        /**
         * Notify to seekbar track touch
         */
        void onSeekBarThumbStopTrackingTouch();
    }

    /**
     * Seek bar units per level: level n is stored as n * 50, and the bar's max is (level count -
     * 1) * 50.
     */
    private static final int SEEK_BAR_SMOOTHNESS_FACTOR = 50;
    /**
     * Delay in milliseconds before the hide runnable collapses an expanded bar.
     */
    private static final int SEEK_BAR_SHOW_TIMEOUT = 3000;

    private BokehLightingBinding mViewBinding;

    /**
     * One shared Runnable, so every removeCallbacks call matches the instance posted by
     * startSeekBarHideTimer; a new lambda each time would never match and so would never be
     * removed.
     */
    private final Runnable mHideSeekBarRunnable = this::hideSeekBar;

    /**
     * A new instance replaces each of these on every touch; the scale-down path returns early
     * until a scale-up animator exists.
     */
    private ValueAnimator mScaleDownAnimator;
    private ValueAnimator mScaleUpAnimator;

    private BokehLightingEventListener mBokehLightingEventListener;

    /**
     * Instantiates a new Bokeh lighting.
     *
     * @param context the context
     */
    public BokehLighting(Context context) {
        super(context);
        initialize();
    }

    /**
     * Instantiates a new Bokeh lighting.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BokehLighting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Instantiates a new Bokeh lighting.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public BokehLighting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Converts raw seek bar units to a rounded percent of max; for example, with max 200, a
     * progress of 150 gives 75.
     */
    private int getSeekBarProgressPercentage(int progress) {
        return Math.round(progress * 100f / mViewBinding.seekBar.getMax());
    }

    /**
     * Initialize binding, components
     */
    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates the layout and attaches it to this view; the initializers below all use the
        // binding, so this must run first.
        mViewBinding = DataBindingUtil.inflate(layoutInflater, 2131560153, this, true,
                DataBindingUtil.getDefaultComponent());
        initializeSliderImage();
        initializeSeekBar();
        initializeMinArea();
        initializeMaxArea();
    }

    private void initializeMaxArea() {
        mViewBinding.maxArea.setOnTouchListener(this::handleMaxAreaTouch);
    }

    private void initializeMinArea() {
        mViewBinding.minArea.setOnTouchListener(this::handleMinAreaTouch);
    }

    private void initializeSeekBar() {
        mViewBinding.seekBar.setMin(0);
        // For example, if the level-count integer is 5, max is 4 * 50 = 200, so levels 0 to 4 map
        // to 0, 50, 100, 150 and 200.
        mViewBinding.seekBar.setMax((getResources().getInteger(R.integer.bokeh_lighting_button_count_for_large_font_scale) - 1) * SEEK_BAR_SMOOTHNESS_FACTOR);
        mViewBinding.seekBar.setOnSeekBarChangeListener(this);
        mViewBinding.seekBar.setSeekBarExpandListener(this);
        mViewBinding.seekBar.setSeekBarAnimationProgressChangeListener(this);
        setSeekBarAccessibilityDelegate();
        setSeekBarContentDescription();
    }

    private void initializeSliderImage() {
        mViewBinding.sliderImage.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    host.semClearAccessibilityFocus();
                    mViewBinding.seekBar.semRequestAccessibilityFocus();
                    return;
                }
                super.sendAccessibilityEventUnchecked(host, event);
            }
        });
        mViewBinding.sliderImage.setOnClickListener(this::onSliderImageClicked);
    }

    /**
     * Returns true for every action so the area keeps receiving the gesture through ACTION_UP;
     * down grows the bar and cancels the pending hide, and up shrinks it, restarts the timer and
     * sends the seek bar its max.
     */
    private boolean handleMaxAreaTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onSideAreaTouchDownEvent();
                break;
            case MotionEvent.ACTION_UP:
                onSideAreaTouchUpEvent();
                mViewBinding.seekBar.onSideAreaClick(mViewBinding.seekBar.getMax());
                break;
        }
        return true;
    }

    /**
     * Mirrors the max area, except that the seek bar's min is passed on release.
     */
    private boolean handleMinAreaTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onSideAreaTouchDownEvent();
                break;
            case MotionEvent.ACTION_UP:
                onSideAreaTouchUpEvent();
                mViewBinding.seekBar.onSideAreaClick(mViewBinding.seekBar.getMin());
                break;
        }
        return true;
    }

    private void onSliderImageClicked(View v) {
        // A tap on the image only expands a collapsed bar; on an expanded bar it does nothing.
        if (!mViewBinding.seekBar.isExtend()) {
            mViewBinding.seekBar.expandSeekBar();
        }
    }

    private void notifyProgressChanged(BokehLightingEventListener listener) {
        // Listeners receive the whole level from getSeekBarProgress, not the raw seek bar units.
        listener.onSeekBarProgressChanged(getSeekBarProgress());
    }

    private void applyScaleDownFrame(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        mViewBinding.seekBarLayout.setScaleX(scale);
        mViewBinding.seekBarLayout.setScaleY(scale);
    }

    private void applyScaleUpFrame(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        mViewBinding.seekBarLayout.setScaleX(scale);
        mViewBinding.seekBarLayout.setScaleY(scale);
    }

    private void onSideAreaTouchDownEvent() {
        // The pending hide is cancelled while a finger is down, so the bar cannot collapse in the
        // middle of a touch.
        removeCallbacks(mHideSeekBarRunnable);
        startScaleUpAnimation();
    }

    private void onSideAreaTouchUpEvent() {
        startScaleDownAnimation();
        startSeekBarHideTimer();
    }

    private void setSeekBarAccessibilityDelegate() {
        mViewBinding.seekBar.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
                // While the bar holds accessibility focus, the hide timer is stopped and the
                // slider image is taken out of accessibility; when focus clears, the timer
                // restarts and the image is put back. super still runs in both cases.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    removeCallbacks(mHideSeekBarRunnable);
                    mViewBinding.sliderImage.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                    startSeekBarHideTimer();
                    mViewBinding.sliderImage.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                super.sendAccessibilityEventUnchecked(host, event);
            }
        });
    }

    private void setSeekBarContentDescription() {
        final StringBuilder description = new StringBuilder()
                .append(getResources().getString(R.string.bokeh_lighting))
                .append(" ")
                .append(getResources().getString(R.string.bottom_menu_list_tts_talkback_collapsed_state));
        // The spoken label is the lighting name followed by the collapsed-state string.
        mViewBinding.seekBar.setContentDescription(description);
    }

    private void startScaleDownAnimation() {
        // No scale-up has run yet, so no scale-down is built.
        if (mScaleUpAnimator == null) {
            return;
        }
        Optional.ofNullable(mScaleDownAnimator).filter(new CodedPredicate(12)).ifPresent(new CodedConsumer(27));
        long scaleUpAnimationTotalDuration = getContext().getResources().getInteger(R.integer.bokeh_lighting_seekbar_scale_up_animation_duration)
                + getContext().getResources().getInteger(R.integer.bokeh_lighting_seekbar_scale_up_animation_delay);
        int startDelay = 0;
        // If the scale-up has played, the scale-down waits out the rest of the scale-up duration
        // plus delay; with duration 200, delay 100 and 120 ms played, the start delay is 180 ms. A
        // play time of zero leaves the delay at 0.
        if (mScaleUpAnimator.getCurrentPlayTime() != 0L) {
            startDelay = (int) (scaleUpAnimationTotalDuration - mScaleUpAnimator.getCurrentPlayTime());
        }
        // Always starts from 1.07, not from the current scale, and cancels the scale-up as it
        // begins, so the scale-down takes over from that point.
        mScaleDownAnimator = ValueAnimator.ofFloat(1.07f, 1f);
        mScaleDownAnimator.setInterpolator(new StepInterpolator(3));
        mScaleDownAnimator.setDuration(getContext().getResources().getInteger(R.integer.bokeh_lighting_seekbar_scale_up_animation_duration));
        mScaleDownAnimator.setStartDelay(startDelay);
        mScaleDownAnimator.addUpdateListener(this::applyScaleDownFrame);
        mScaleDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mScaleUpAnimator.cancel();
            }
        });
        mScaleDownAnimator.start();
    }

    private void startScaleUpAnimation() {
        Optional.ofNullable(mScaleUpAnimator).filter(new CodedPredicate(12)).ifPresent(new CodedConsumer(27));
        Optional.ofNullable(mScaleDownAnimator).filter(new CodedPredicate(12)).ifPresent(new CodedConsumer(27));
        // Starts from the layout's current scale, so a touch that interrupts a scale-down grows
        // from where it was instead of jumping.
        mScaleUpAnimator = ValueAnimator.ofFloat(mViewBinding.seekBarLayout.getScaleX(), 1.07f);
        mScaleUpAnimator.setInterpolator(new StepInterpolator(3));
        mScaleUpAnimator.setDuration(getContext().getResources().getInteger(R.integer.bokeh_lighting_seekbar_scale_up_animation_duration));
        mScaleUpAnimator.addUpdateListener(this::applyScaleUpFrame);
        mScaleUpAnimator.start();
    }

    private void updateLottieResource(int progress) {
        // When the bar is expanded, the image progress is the raw progress over the full range,
        // for example 100 / 200 = 0.5; when it is collapsed, the result depends only on whether
        // the bar's progress is above zero.
        float animProgress = mViewBinding.seekBar.isExtend() ?
                (float) progress / ((getResources().getInteger(
                        R.integer.bokeh_lighting_button_count_for_large_font_scale) - 1) * SEEK_BAR_SMOOTHNESS_FACTOR)
                : mViewBinding.seekBar.getProgress() > 0 ? mViewBinding.seekBar.getMax() : mViewBinding.seekBar.getMin();
        mViewBinding.sliderImage.setProgress(animProgress);
    }

    /**
     * Gets seek bar progress.
     *
     * @return the seek bar progress
     */
    public int getSeekBarProgress() {
        // Rounds raw units to the nearest level: with a factor of 50, 124 gives 2 and 125 gives 3.
        return Math.round((float) mViewBinding.seekBar.getProgress() / SEEK_BAR_SMOOTHNESS_FACTOR);
    }

    /**
     * Hide seek bar.
     *
     * @return the boolean
     */
    public boolean hideSeekBar() {
        // Collapses only an expanded bar that lacks accessibility focus, and reports whether it
        // did; when this runs from the timer, the result is ignored.
        if (mViewBinding.seekBar.isExtend() && !mViewBinding.seekBar.isAccessibilityFocused()) {
            mViewBinding.seekBar.startSeekBarShrinkAnimation();
            removeCallbacks(mHideSeekBarRunnable);
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Optional.ofNullable(mBokehLightingEventListener).ifPresent(this::notifyProgressChanged);
        // The state description is the percent of max, so 100 out of 200 reads as 50%.
        mViewBinding.seekBar.setStateDescription(getSeekBarProgressPercentage(progress) + "%");
        updateLottieResource(progress);
    }

    @Override
    public void onSeekBarAnimationProgressChanged(int progress) {
        // Animated progress maps to the image the same way as the expanded case in
        // updateLottieResource.
        float animProgress = (float) progress / ((getResources().getInteger(
                R.integer.bokeh_lighting_button_count_for_large_font_scale) - 1) * SEEK_BAR_SMOOTHNESS_FACTOR);
        mViewBinding.sliderImage.setProgress(animProgress);
    }

    @Override
    public void onSeekBarExpand() {
        // The side areas are shown only while the bar is expanded; expanding also starts the hide
        // countdown.
        mViewBinding.minArea.setVisibility(VISIBLE);
        mViewBinding.maxArea.setVisibility(VISIBLE);
        startSeekBarHideTimer();
        Optional.ofNullable(mBokehLightingEventListener)
                .ifPresent(new CodedEventConsumer(13));
    }

    @Override
    public void onSeekBarShrink() {
        mViewBinding.minArea.setVisibility(INVISIBLE);
        mViewBinding.maxArea.setVisibility(INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging the thumb uses the same grow-and-hold behavior as pressing a side area.
        startScaleUpAnimation();
        removeCallbacks(mHideSeekBarRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the order is: shrink, notify the listener, then restart the hide countdown.
        startScaleDownAnimation();
        Optional.ofNullable(mBokehLightingEventListener)
                .ifPresent(new CodedEventConsumer(14));
        startSeekBarHideTimer();
    }

    /**
     * Sets bokeh lighting event listener.
     *
     * @param listener the listener
     */
    public void setBokehLightingEventListener(BokehLightingEventListener listener) {
        mBokehLightingEventListener = listener;
    }

    /**
     * Sets seek bar progress.
     *
     * @param progress the progress
     */
    public void setSeekBarProgress(int progress) {
        // Callers pass a whole level; for example, 3 becomes 150 raw units, which also drive the
        // state text and the image before the hide timer restarts.
        int smoothnessProgress = progress * SEEK_BAR_SMOOTHNESS_FACTOR;
        mViewBinding.seekBar.setInitialProgress(smoothnessProgress);
        mViewBinding.seekBar.setStateDescription(getSeekBarProgressPercentage(smoothnessProgress) + "%");
        updateLottieResource(smoothnessProgress);
        startSeekBarHideTimer();
    }

    /**
     * Sets visibility.
     *
     * @param visible the visible
     */
    public void setVisibility(boolean visible) {
        // Calls the int overload only when the state changes: true on a view that is not VISIBLE
        // shows it, and false on a view that is not INVISIBLE (VISIBLE or GONE) sets it to
        // INVISIBLE.
        if (getVisibility() != VISIBLE || !visible) {
            if (getVisibility() != INVISIBLE || visible) {
                setVisibility(visible ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Start seek bar hide timer.
     */
    public void startSeekBarHideTimer() {
        // Removing first keeps at most one hide pending; nothing is posted while the bar layout is
        // not VISIBLE.
        removeCallbacks(mHideSeekBarRunnable);
        if (mViewBinding.seekBarLayout.getVisibility() == VISIBLE) {
            postDelayed(mHideSeekBarRunnable, SEEK_BAR_SHOW_TIMEOUT);
        }
    }
}
