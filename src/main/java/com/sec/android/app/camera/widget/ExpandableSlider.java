/*
 * A slider view that maps a few discrete steps onto a SeekBar with a much finer raw range, so
 * dragging feels smooth while reported values stay whole steps. bind stores the steps and mode,
 * and updateRange, rerun from onMeasure once a real width exists, derives the raw units per step.
 * snapToStep plus division turn raw progress back into step indices for labels, listeners and
 * accessibility. dragState, shared by the touch handler and the tracking callbacks, swaps labels
 * only during real drags. In centered mode, an inner drawable paints the center-to-thumb segment.
 */
package com.sec.android.app.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.animation.SeslAnimationUtils;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.factory.RectFactory;

import databinding.ExpandableSliderBinding;

public class ExpandableSlider extends FrameLayout {
    private ExpandableSliderBinding binding;
    private Drawable lineDrawable;
    /**
     * Current value as a step index, not as raw SeekBar progress.
     */
    private int value;
    /**
     * Raw progress units per step; a step index times this gives the SeekBar progress for that
     * step.
     */
    private int smoothness;
    private int stepCount;
    private OnProgressChangeListener progressChangeListener;
    private OnTrackingTouchListener trackingTouchListener;
    /**
     * When true, the range is symmetric around zero and the highlight is drawn from the middle
     * instead of from the left end.
     */
    private boolean centered;
    private enum DragState {
        IDLE,
        TRACKING,
        READY_TO_TRACKING
    }
    /**
     * Moves from IDLE to READY_TO_TRACKING on touch and to TRACKING in onStartTrackingTouch, which
     * lets tracking animations run only for drags that began with a touch on the bar.
     */
    private DragState dragState = DragState.IDLE;
    /**
     * Reused on each layout change to receive the bar's visible rectangle.
     */
    private Rect bounds = RectFactory.create();

    public ExpandableSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        this.binding = ExpandableSliderBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The line's thin width is the shrink-height dimension and its thick width is the bar's
        // max height, so a press can animate between the two.
        this.lineDrawable = new SliderLineDrawable(getResources().getDimension(
                R.dimen.slider_widget_shrink_height),
                (float) this.binding.seekBar.getMaxHeight(),
                createTintList(getResources().getColor(R.color.slider_progress_color, null)));
        this.binding.seekBar.setThumbTintList(createTintList(getResources().getColor(R.color.slider_progress_color, null)));
        this.binding.seekBar.setProgressTintList(createTintList(getResources().getColor(R.color.slider_progress_color, null)));
        this.binding.seekBar.setProgressBackgroundTintList(createTintList(
                getResources().getColor(R.color.slider_background_color, null)));
        // Runs before the SeekBar's own touch handling; handleTouch always returns false, so the
        // bar still receives every event.
        this.binding.seekBar.setOnTouchListener(this::handleTouch);
    }

    private ColorStateList createTintList(int color) {
        // A single empty state set matches every view state, so the one color applies whether the
        // view is pressed, disabled or otherwise.
        int[][] states = new int[][]{new int[0]};
        int[] colors = new int[]{color};
        return new ColorStateList(states, colors);
    }

    private void resetPosition() {
        // Restores translation and alpha after a hide, so the next show starts from a known place.
        setTranslationY(0);
        setAlpha(1f);
        setVisibility(View.INVISIBLE);
    }

    private boolean handleTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // Only an idle bar is promoted, so repeated move events do not undo TRACKING.
                if (this.dragState == DragState.IDLE) {
                    this.dragState = DragState.READY_TO_TRACKING;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A tap that lifts before tracking started drops back to IDLE; a real drag is
                // reset in onStopTrackingTouch instead.
                if (this.dragState == DragState.READY_TO_TRACKING) {
                    this.dragState = DragState.IDLE;
                }
                break;
        }
        return false;
    }

    public void hide() {
        animate().cancel();
        // Slides up by the moving height while fading out. The end action runs only if the
        // animation finishes, so a show() that cancels this hide keeps the view visible.
        animate().translationY(-getResources().getDimension(R.dimen.slider_widget_moving_height))
                .alpha(0f)
                .setDuration(getResources().getInteger(
                        R.integer.animation_duration_slider_hide))
                .withEndAction(this::resetPosition);
    }

    public void bind(int labelRes, int titleRes, int size, boolean isCenter, int startValue, boolean isVertical) {
        // The start value is a step index; it is turned into raw progress only in updateRange.
        this.value = startValue;
        this.stepCount = size;
        this.centered = isCenter;

        if (isVertical) {
            setRotation(270f);
        }

        this.binding.titleText.setText(labelRes);
        this.binding.levelText.setText(String.valueOf(startValue));
        this.binding.trackingLevelText.setText(String.valueOf(startValue));
        this.binding.seekBar.setContentDescription(getResources().getString(titleRes));

        // Replaces the SeekBar's accessibility behavior so that scroll actions move whole steps.
        ViewCompat.setAccessibilityDelegate(this.binding.seekBar,
                new SliderAccessibilityDelegate());

        if (this.centered) {
            // A transparent tint hides the bar's own progress fill, leaving dispatchDraw to paint
            // the center-based highlight.
            this.binding.seekBar.setSecondaryProgressTintList(createTintList(0));
            this.binding.seekBar.setProgressTintList(createTintList(0));
            this.binding.seekBar.setProgressTintMode(PorterDuff.Mode.SRC_IN);
            setWillNotDraw(false);
        } else {
            this.binding.seekBar.setProgressTintList(
                    createTintList(getResources().getColor(R.color.slider_progress_color, null)));
            setWillNotDraw(true);
        }

        this.binding.seekBar.setOnSeekBarChangeListener(createSeekBarListener(labelRes));

        updateRange();
    }

    private void updateRange() {
        // Falls back to the resource factor while the bar is unmeasured or has no steps. For
        // example, a 600 px bar with 7 steps gives 600 / 7 = 85 units per step.
        this.smoothness = (this.binding.seekBar.getMeasuredWidth() == 0 || this.stepCount == 0) ?
                getContext().getResources().getInteger(R.integer.slider_default_smoothness_factor) :
                this.binding.seekBar.getMeasuredWidth() / this.stepCount;

        if (this.centered) {
            int halfSteps = this.stepCount / 2;
            // With 7 steps and 85 units, halfSteps is 3 and the range is -255 to 255, so step 0
            // sits in the middle.
            this.binding.seekBar.setMin(-(this.smoothness * halfSteps));
            this.binding.seekBar.setMax(this.smoothness * halfSteps);
        } else {
            binding.seekBar.setMin(0);
            // With 7 steps and 85 units, the range is 0 to 510, and the last step, index 6, lands
            // exactly on the max.
            binding.seekBar.setMax(this.smoothness * (stepCount - 1));
        }

        binding.seekBar.setProgress(this.value * this.smoothness);
    }

    // In centered mode, draws the highlighted segment between the center and the current progress.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!this.centered) {
            return;
        }

        // startX is the middle of the track after both side margins are removed; for a 600 px bar
        // with 20 px margins, the track is 560 and startX is 280.
        int startX = (binding.seekBar.getWidth() -
                ((int) getResources().getDimension(R.dimen.slider_widget_horizontal_margin) * 2)) / 2;
        // Maps progress linearly onto the track and offsets it from the middle: with range -255 to
        // 255, a progress of 255 gives 560 * 255 / 510 + 280 = 560 (the right end), and -255 gives
        // 0.
        int seekX = (binding.seekBar.getWidth() -
                ((int) getResources().getDimension(R.dimen.slider_widget_horizontal_margin) * 2)) *
                binding.seekBar.getProgress() / (smoothness * (stepCount - 1)) + startX;

        // Copies the progress drawable's state so the line's pressed and enabled handling follows
        // the real bar.
        lineDrawable.setState(binding.seekBar.getProgressDrawable().getState());
        // Moves the origin to the track's left edge, so startX and seekX line up with the line's
        // coordinates.
        canvas.translate(
                (float) (this.binding.seekBar.getLeft() +
                        (int) getResources().getDimension(R.dimen.slider_widget_horizontal_margin)),
                (float) this.binding.seekBar.getTop());
        // The clip keeps only the part of the full-width line between the middle and the thumb, on
        // whichever side the thumb is.
        canvas.clipRect(Math.min(seekX, startX), 0, Math.max(seekX, startX), getHeight());
        this.lineDrawable.draw(canvas);
    }

    public void setProgress(int progress) {
        this.value = progress;
        // Takes a step index and converts it to raw progress, unlike getProgress, which returns
        // raw progress.
        this.binding.seekBar.setProgress(snapToStep(this.value * this.smoothness));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Stores the bar's visible rectangle as the line drawable's bounds, and only when the
            // layout actually changed.
            this.binding.seekBar.getGlobalVisibleRect(this.bounds);
            this.lineDrawable.setBounds(this.bounds);
        }
    }

    public void rotateLabels(int rotation){
        // Before the first layout there is no frame to animate on, so the rotation is applied
        // directly.
        if(isLaidOut()){
            AnimationUtil.rotationAnimation(this.binding.levelText, (float) rotation);
            AnimationUtil.rotationAnimation(this.binding.trackingLevelText, (float) rotation);
        }else{
            this.binding.levelText.setRotation((float) rotation);
            this.binding.trackingLevelText.setRotation((float) rotation);
        }
    }

    public void show() {
        // Starts above its rest position and transparent, then animates down and in; cancelling
        // first stops a pending hide from later making the view invisible.
        setTranslationY(-getResources().getDimension(R.dimen.slider_widget_moving_height));
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().cancel();
        animate().translationY(0).alpha(1f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes only when the measured width allows a larger per-step factor than the current
        // one, such as after bind ran with the default factor before measurement.
        if (this.stepCount == 0 || this.smoothness >= this.binding.seekBar.getMeasuredWidth() / this.stepCount) {
            return;
        }
        updateRange();
    }

    private SeslSeekBar.OnSeekBarChangeListener createSeekBarListener(int titleRes) {
        return new SeslSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
                // Converts raw progress to the nearest step index; for example, with 85 units per
                // step, progress 130 snaps to 170, which is step 2.
                int value = snapToStep(progress) / smoothness;
                binding.levelText.setText(String.valueOf(value));
                binding.trackingLevelText.setText(String.valueOf(value));
                // Redraws so the centered highlight follows the thumb.
                invalidate();

                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChange(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeslSeekBar seekBar) {
                // Skips the label swap unless handleTouch marked a touch, so drags not started by
                // a touch on the bar leave the labels alone.
                if (dragState == DragState.IDLE) return;

                dragState = DragState.TRACKING;

                // Hides the title and level labels; once the level fade ends, the tracking label
                // fades in to replace it.
                binding.titleText.animate().alpha(0f)
                        .setDuration(getResources().getInteger(
                                R.integer.animation_duration_expandable_slider_text_show_and_hide))
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.titleText.setVisibility(View.GONE);
                            }
                        }).start();
                binding.levelText.animate().alpha(0f)
                        .setDuration(getResources().getInteger(
                                R.integer.animation_duration_expandable_slider_text_show_and_hide))
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.levelText.setVisibility(View.GONE);
                                fadeInLabel(binding.trackingLevelText);
                            }
                        }).start();

                if (trackingTouchListener != null) {
                    trackingTouchListener.onStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeslSeekBar seekBar) {
                // Snaps the thumb to the nearest whole step even when no tracked drag is in
                // progress, so the bar never rests between steps.
                value = snapToStep(seekBar.getProgress()) / smoothness;
                seekBar.setProgress(value * smoothness);

                if (dragState == DragState.IDLE) return;

                dragState = DragState.IDLE;

                // Reverses the start-of-drag swap: the tracking label fades out, then the title
                // and level labels fade back in.
                binding.trackingLevelText.animate().alpha(0f)
                        .setDuration(getResources().getInteger(
                                R.integer.animation_duration_expandable_slider_text_show_and_hide))
                        .setInterpolator(new LinearInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.trackingLevelText.setVisibility(View.GONE);
                                fadeInLabel(binding.titleText);
                                fadeInLabel(binding.levelText);
                                binding.levelText.setAlpha(0f);
                            }
                        }).start();

                if (trackingTouchListener != null) {
                    trackingTouchListener.onStopTrackingTouch();
                }
            }
        };
    }

    private void fadeInLabel(TextView label) {
        label.setAlpha(0f);
        label.setVisibility(View.VISIBLE);
        label.animate().alpha(1f)
                .setDuration(getResources().getInteger(
                        R.integer.animation_duration_expandable_slider_text_show_and_hide))
                .setListener(null);
    }

    // Rounds a raw progress to a multiple of the smoothness factor.
    private int snapToStep(int progress) {
        // Adds half a step away from zero and then divides with integer truncation, which rounds
        // to the nearest step. With a step of 10, 24 becomes 20, 27 becomes 30, and -27 becomes
        // -30.
        return Math.round(
                (progress + (progress < 0 ? -1 : 1) * (smoothness / 2)) / smoothness) * smoothness;
    }

    public int getProgress() {
        // Returns raw progress, which is a step index multiplied by smoothness.
        return this.binding.seekBar.getProgress();
    }

    public void setCustomBackground(int drawableId) {
        this.binding.seekBar.setProgressDrawable(getContext().getDrawable(drawableId));
    }

    public void setLevelVisibility(boolean visible) {
        this.binding.levelText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public void setSliderTitleVisibility(boolean visible) {
        this.binding.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTrackingTouchListener(OnTrackingTouchListener listener) {
        this.trackingTouchListener = listener;
    }

    private class SliderAccessibilityDelegate extends AccessibilityDelegateCompat {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(SeekBar.class.getName());
            info.setScrollable(true);
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            switch (action) {
                // Snaps the current position to a step and moves one step up. SeekBar clamps to
                // its max, and the resulting progress change updates the labels and listener.
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                    value = snapToStep(binding.seekBar.getProgress()) / smoothness;
                    binding.seekBar.setProgress((value + 1) * smoothness);
                    return true;

                case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                    value = snapToStep(binding.seekBar.getProgress()) / smoothness;
                    binding.seekBar.setProgress((value - 1) * smoothness);
                    return true;

                default:
                    return super.performAccessibilityAction(host, action, args);
            }
        }
    }

    /**
     * Draws a round-capped line across the bar that changes color with state and animates its
     * thickness between a thin and a thick width.
     */
    private class SliderLineDrawable extends Drawable {
        private final Paint paint = new Paint();
        private final int animationDuration = getResources().getInteger(
                R.integer.animation_duration_expandable_slider_expand_and_shrink);
        private ValueAnimator expandAnimator;
        private ValueAnimator shrinkAnimator;
        private final float minWidth;
        private final float maxWidth;
        /**
         * Half the stroke width is inset at both ends, so the round caps stay inside the bar.
         */
        private float halfWidth;
        private boolean expanded = false;
        private ColorStateList colorStateList;
        private int currentColor;

        public SliderLineDrawable(float minWidth, float maxWidth, ColorStateList colors) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.colorStateList = colors;
            this.currentColor = colors.getDefaultColor();
            this.paint.setColor(this.currentColor);
            this.paint.setStrokeWidth(minWidth);
            this.minWidth = minWidth;
            this.maxWidth = maxWidth;
            this.halfWidth = minWidth / 2f;
            setupAnimators();
        }

        private void setupAnimators() {
            expandAnimator = ValueAnimator.ofFloat(minWidth, maxWidth);
            expandAnimator.setDuration(animationDuration);
            expandAnimator.setInterpolator(SeslAnimationUtils.SINE_IN_OUT_80);
            expandAnimator.addUpdateListener(this::onExpandUpdate);

            shrinkAnimator = ValueAnimator.ofFloat(maxWidth, minWidth);
            shrinkAnimator.setDuration(animationDuration);
            shrinkAnimator.setInterpolator(SeslAnimationUtils.SINE_IN_OUT_80);
            shrinkAnimator.addUpdateListener(this::onShrinkUpdate);
        }

        private void applyStrokeWidth(float width) {
            paint.setStrokeWidth(width);
            halfWidth = width / 2f;
            invalidateSelf();
        }

        private void onExpandUpdate(ValueAnimator animator) {
            applyStrokeWidth((float) animator.getAnimatedValue());
            ExpandableSlider.this.invalidate();
        }

        private void onShrinkUpdate(ValueAnimator animator) {
            applyStrokeWidth((float) animator.getAnimatedValue());
            ExpandableSlider.this.invalidate();
        }

        private void expand() {
            // Does nothing if already expanding; otherwise it stops any shrink and restarts from
            // the thin width to the thick width.
            if (expandAnimator.isRunning()) return;
            if (shrinkAnimator.isRunning()) {
                shrinkAnimator.cancel();
            }
            expandAnimator.setFloatValues(minWidth, maxWidth);
            expandAnimator.start();
        }

        private void shrink() {
            // Mirrors expand: it ignores repeat calls, cancels any expand, and animates from the
            // thick width back to the thin width.
            if (shrinkAnimator.isRunning()) return;
            if (expandAnimator.isRunning()) {
                expandAnimator.cancel();
            }
            shrinkAnimator.setFloatValues(maxWidth, minWidth);
            shrinkAnimator.start();
        }

        private void setExpanded(boolean isExpanded) {
            // Starts an animation only when the state flips, so repeated state updates do not
            // restart it.
            if (expanded != isExpanded) {
                if (isExpanded) expand();
                else shrink();
                expanded = isExpanded;
            }
        }

        @Override
        public void draw(Canvas canvas) {
            float startX = halfWidth;
            // The end point subtracts the bar's horizontal padding and the half width, matching
            // the track width that dispatchDraw uses.
            float endX = (float) binding.seekBar.getWidth() - binding.seekBar.getPaddingLeft() - binding.seekBar.getPaddingRight() - halfWidth;
            float centerY = (float) binding.seekBar.getHeight() / 2f;
            canvas.drawLine(startX, centerY, endX, centerY, paint);
        }

        @Override
        public int getOpacity() {
            // Reports the PixelFormat values TRANSPARENT (-2) for alpha 0 and OPAQUE (-1) for
            // alpha 255, and TRANSLUCENT (-3) otherwise or when a transfer mode is set.
            if (paint.getXfermode() == null) {
                int alpha = paint.getAlpha();
                if (alpha == 0) {
                    return -2;
                }
                if (alpha == 255) {
                    return -1;
                }
            }
            return -3;
        }

        // Thickens the line while the slider is enabled and pressed.
        @Override
        protected boolean onStateChange(int[] state) {
            boolean result = super.onStateChange(state);

            // Keeps the current color when the list has no entry for this state.
            int newColor = colorStateList.getColorForState(state, currentColor);
            if (currentColor != newColor) {
                currentColor = newColor;
                paint.setColor(currentColor);
                invalidateSelf();
            }

            boolean isEnabled = false;
            boolean isPressed = false;
            for (int s : state) {
                if (s == android.R.attr.state_enabled) {
                    isEnabled = true;
                } else if (s == android.R.attr.state_pressed) {
                    isPressed = true;
                }
            }
            // Both flags must be present in the same state array; for example, a pressed but
            // disabled bar stays thin.
            setExpanded(isEnabled && isPressed);

            return result;
        }

        @Override
        public void setAlpha(int i) {
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public void setTintList(ColorStateList colors) {
            super.setTintList(colors);
            if (colors != null) {
                // A non-null tint replaces the color list and resets the paint to its default
                // color; null leaves the existing colors in place.
                colorStateList = colors;
                currentColor = colors.getDefaultColor();
                paint.setColor(currentColor);
                invalidateSelf();
            }
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int value);
    }

    public interface OnTrackingTouchListener {
        void onStartTrackingTouch();
        void onStopTrackingTouch();
    }
}
