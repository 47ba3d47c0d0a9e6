/*
 * Wraps a SeekBar, with title and level labels, so it moves in whole levels. updateRange sets
 * stepWidth (progress units per level) and the bar's range, then puts the thumb at level *
 * stepWidth. During a drag, progress is snapped to the nearest step and turned back into a level,
 * which is shown in the label and passed to the progress listener only for user changes. Call
 * initialize first: until updateRange runs, stepWidth stays zero and progress events are ignored.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.WidgetSliderBinding;

public class Slider extends RelativeLayout {
    public final static int DEFAULT_LEVEL = 0;

    public final WidgetSliderBinding binding;
    /**
     * Progress units per level; zero until updateRange runs.
     */
    public int stepWidth;
    public int levelCount;
    /**
     * Current position in levels; negative values occur only on a center-based slider.
     */
    public int level;
    public Drawable customBackground;
    public ProgressChangeListener progressChangeListener;
    public TrackingTouchListener trackingTouchListener;
    public boolean centerBased;

    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public interface TrackingTouchListener {
        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WidgetSliderBinding.inflate(LayoutInflater.from(getContext()), this,
                true, DataBindingUtil.getDefaultComponent());
        getContext().getDrawable(R.drawable.btn_slider_progress_knob);
        customBackground = getContext().getDrawable(R.drawable.btn_slider_progress_layer);
        binding.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reported in levels, rounded to the nearest step.
                if (stepWidth == 0) {
                    return;
                }
                // Example: stepWidth 85 and progress 130 snap to 170, which gives level 2.
                level = snapToStep(progress) / stepWidth;
                binding.sliderLevel.setText(String.valueOf(level));
                if (fromUser && progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (trackingTouchListener != null) {
                    trackingTouchListener.onStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Puts the thumb exactly on the level reached while dragging. The SeekBar reports
                // this programmatic change with fromUser false, so the listener is not told again.
                seekBar.setProgress(level * stepWidth);
                if (trackingTouchListener != null) {
                    trackingTouchListener.onStopTrackingTouch();
                }
            }
        });
    }

    /**
     * levelCount and level are in steps; a center-based slider runs from -levelCount / 2 to
     * levelCount / 2 (its sibling ZoomRockerSlider takes the same arguments).
     */
    public void initialize(int titleResId, int levelCount, boolean isCenterBased, int level, boolean isHorizontal) {
        this.levelCount = levelCount;
        this.level = level;
        this.centerBased = isCenterBased;
        if (isHorizontal) {
            // Turns the view by 270 degrees; onMeasure treats any nonzero rotation as the rotated
            // case when it chooses padding.
            setRotation(270);
        }
        if (titleResId != 0) {
            binding.sliderTitle.setText(titleResId);
            binding.slider.setContentDescription(getResources().getString(titleResId));
        }
        binding.slider.setProgressDrawable(customBackground);
        binding.sliderLevel.setText(String.valueOf(level));
        // Uses the width measured so far, which may still be zero; onMeasure corrects the step
        // later.
        updateRange();
    }

    public void show() {
        // Starts above its resting place and fully transparent, then slides down and fades in.
        setTranslationY(-getResources().getDimension(R.dimen.slider_widget_moving_height));
        setAlpha(0.0f);
        setVisibility(VISIBLE);
        animate().translationY(0)
                .alpha(1f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal));
    }

    public void hide() {
        animate().translationY(-getResources().getDimension(R.dimen.slider_widget_moving_height))
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_slider_hide))
                .withEndAction(() -> {
                    // Resets the offset once the animation ends, so the view is hidden at its
                    // resting position and show starts from a known state.
                    setTranslationY(0.0f);
                    setVisibility(INVISIBLE);
                });
    }

    public void onOrientationChanged(int orientation) {
        // No caller shows more: the slider keeps its layout in every orientation.
    }

    // Rounds the value to the nearest multiple of the step width.
    public final int snapToStep(int value) {
        // The sign makes the half-step offset round away from zero on both sides. stepWidth must
        // be nonzero, or the division throws ArithmeticException.
        int sign = value < 0 ? -1 : 1;
        int step = this.stepWidth;
        // With step 10: 14 gives 10, 15 gives 20, -14 gives -10, -15 gives -20; integer division
        // truncates toward zero.
        return (step / 2 * sign + value) / step * step;
    }

    public final void updateRange() {
        if (binding.slider.getMeasuredWidth() == 0 || levelCount == 0) {
            // Falls back to a resource value when the bar has no width yet or there are no levels.
            stepWidth = getContext().getResources().getInteger(R.integer.slider_max);
        } else {
            // Example: width 600 and 7 levels give stepWidth 85.
            stepWidth = binding.slider.getMeasuredWidth() / levelCount;
        }
        if (centerBased) {
            // Center-based with 7 levels: min -255 and max 255, so levels run from -3 to 3.
            binding.slider.setMin(-stepWidth * (levelCount / 2));
            binding.slider.setMax(stepWidth * (levelCount / 2));
        } else {
            binding.slider.setMin(0);
            // Zero-based with 7 levels: max is 6 * 85 = 510, so levels run from 0 to 6.
            binding.slider.setMax((levelCount - 1) * stepWidth);
        }
        binding.slider.setProgress(level * stepWidth);
    }

    public int getProgress() {
        // Returns raw progress units, not a level.
        return binding.slider.getProgress();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-runs updateRange only when the current width allows a larger step than the stored
        // one; a narrower width never shrinks the step.
        if (levelCount != 0 && stepWidth < binding.slider.getMeasuredWidth() / levelCount) {
            updateRange();
        }

        // Padding is added only when both labels are hidden.
        if (binding.sliderTitle.getVisibility() == View.GONE && binding.sliderLevel.getVisibility() == View.GONE) {
            int dimension = (int) getResources().getDimension(R.dimen.barprefs_slider_padding);
            if (getRotation() != 0.0f) {
                dimension = (int) getResources().getDimension(R.dimen.barprefs_slider_padding_rotate180);
            }
            binding.slider.setPadding(dimension, 0, dimension, 0);
        }
    }

    public void setCustomBackground(int resId) {
        customBackground = getContext().getDrawable(resId);
        binding.slider.setProgressDrawable(customBackground);
    }

    public void setLevelVisibility(boolean z) {
        binding.sliderLevel.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a level, not raw progress. The level is stored as given, while the SeekBar clamps the
     * thumb to its min and max.
     */
    public void setProgress(int progress) {
        level = progress;
        // level * stepWidth is already a multiple of the step, so snapping leaves it unchanged.
        // Example: level 2 with step 85 gives 170.
        binding.slider.setProgress(snapToStep(level * stepWidth));
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    public void setSliderTitleVisibility(boolean z) {
        binding.sliderTitle.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public void setTrackingTouchListener(TrackingTouchListener listener) {
        trackingTouchListener = listener;
    }
}
