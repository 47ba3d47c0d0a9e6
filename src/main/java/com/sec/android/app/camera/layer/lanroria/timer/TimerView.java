/*
 * Draws a timer countdown as images in imageSwitcher, one drawable per remaining second, and a row
 * of interval progress dots in a TimerIntervalProgressDot. The presenter drives the dots.
 * showIntervalProgressDot builds and fades in the row, startIntervalProgressDotBlinkAnimation
 * blinks the next dot, updateIntervalProgressDot marks finished captures, and hideTimer clears
 * everything. setOrientation and every layout pass call back to the presenter so it can place the
 * dots again. initialize must run before the first updateTimerNumber, which uses its fade-in
 * animation. onTouch calls the presenter without a null check.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.TimerProgressBinding;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.SystemSettingsUtil;

/**
 * Timer overlay: the countdown number and the interval progress dots. Touches are filtered by the
 * presenter against the center button.
 */
public class TimerView extends ConstraintLayout implements TimerContract.View, View.OnTouchListener {
    public static final int DEFAULT_STATE = 0;
    public final TimerProgressBinding binding;
    /**
     * The field initializer runs after the super constructor, so getResources() already works.
     * updateTimerNumber reloads the array when a countdown starts.
     */
    public Integer[] resourceIds = loadResourceIds(R.array.timer_number_resource);
    /**
     * The last degree given to setOrientation. layoutDots reads it.
     */
    public int rotation;
    public Animation numberInAnimation;
    public TimerContract.Presenter presenter;
    public boolean resizableMode;
    /**
     * The last guideline percent applied, starting at 0. setProgressWheelGuideLine compares
     * against it to skip repeat updates.
     */
    public float guidelinePercent;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layer_shooting_mode_overlay_timer, this, true);
        // The view handles its own touches, and onTouch filters them.
        setOnTouchListener(this);
    }

    /**
     * Entries with no resource become -1. try-with-resources closes the TypedArray, which recycles
     * it.
     */
    public final Integer[] loadResourceIds(int xmlResId) {
        try (TypedArray ta = getResources().obtainTypedArray(xmlResId)) {
            int count = ta.length();
            Integer[] ids = new Integer[count];
            for (int i = 0; i < count; i++) {
                ids[i] = Integer.valueOf(ta.getResourceId(i, -1));
            }
            return ids;
        }
    }

    /**
     * The number and the dot row turn with the device; the dots are placed again for it.
     */
    public final void setOrientation(int degree) {
        rotation = degree;
        // The number animates to the new angle, while the dot row turns at once.
        binding.imageSwitcher.animate().rotation((float) degree);
        binding.progressDot.setRotation((float) degree);
        if (presenter != null) {
            presenter.onUpdateIntervalProgressDotLayout();
        }
    }

    /**
     * The full width is n × size + (n - 1) × gap + 2 × side margin. offset is half of that minus
     * the layer height. Example: 3 dots, size 10, gap 8, side 20 give 86, and with a layer height
     * of 40 the offset is 23.
     */
    public final void layoutDots(int dotsCount, Rect screenRect) {
        float totalFullWidth = ((float) dotsCount) * getResources().getDimension(R.dimen.timer_interval_progress_dot_size);
        totalFullWidth += ((float) (dotsCount - 1)) * getResources().getDimension(R.dimen.timer_interval_progress_dot_gap);
        float totalFullWidth2 = totalFullWidth + (getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin) * 2.0f);
        float offset = (totalFullWidth2 - getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height)) / 2.0f;
        int currentRotation = this.rotation;
        // At 0 degrees the translations are reset and the row keeps its laid-out place. setX and
        // setY are used only when turned.
        if (currentRotation == 0) {
            binding.progressDot.setTranslationX(0.0f);
            binding.progressDot.setTranslationY(0.0f);
            return;
        }
        if (currentRotation == 90) {
            // At 90 degrees the row sits near the right edge of screenRect. Any other turned value
            // puts it near the left edge.
            binding.progressDot.setX(((float) screenRect.width()) - totalFullWidth2 - getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin) + offset);
        } else {
            binding.progressDot.setX(getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin) - offset);
        }
        // The row is centred vertically in screenRect.
        binding.progressDot.setY(((float) ((screenRect.height() / 2) + screenRect.top)) - (getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height) / 2.0f));
    }

    @Override
    public void showIntervalProgressDot(int captureCount) {
        TimerIntervalProgressDot progressDot = binding.progressDot;
        // buildDots replaces any earlier row. The new row starts transparent and fades in.
        progressDot.buildDots(captureCount);
        progressDot.setAlpha(0.0f);
        progressDot.setVisibility(View.VISIBLE);
        progressDot.animate()
                .setDuration(progressDot.getResources().getInteger(R.integer.animation_duration_timer_interval_progress_show))
                .alpha(1.0f);
    }

    /**
     * Only for an interval shot is the dot row faded out and emptied.
     */
    @Override
    public void hideTimer(boolean isIntervalShot) {
        // For a non-interval shot the dot row is left as it is, and only the number and the whole
        // view are hidden.
        if (isIntervalShot) {
            TimerIntervalProgressDot progressDot = binding.progressDot;
            progressDot.cancelBlink();
            progressDot.animate()
                    .setDuration(progressDot.getResources().getInteger(R.integer.animation_duration_timer_interval_progress_hide))
                    .alpha(0.0f);
            progressDot.setVisibility(View.INVISIBLE);
            progressDot.removeAllViews();
        }
        hideTimerNumber();
        setVisibility(View.GONE);
    }

    /**
     * The number fades in on its first second; each later second swaps the image. The index needs
     * at least 1 second left and no more than the loaded resources.
     */
    @Override
    public void updateTimerNumber(int remainTimeInSeconds) {
        // The number being invisible marks the start of a countdown. This includes after
        // hideTimerNumber or hideTimerNumberText, so the fade-in and the high-contrast choice
        // apply again.
        if (binding.imageSwitcher.getVisibility() != View.VISIBLE) {
            resourceIds = loadResourceIds(SystemSettingsUtil.isHighContrastFontOn(getContext()) ? R.array.timer_number_resource_high_contrast : R.array.timer_number_resource);
            binding.imageSwitcher.setInAnimation(numberInAnimation);
            binding.imageSwitcher.setVisibility(View.VISIBLE);
        }
        // Example: 3 seconds left shows resourceIds[2].
        binding.imageSwitcher.setImageResource(resourceIds[remainTimeInSeconds - 1]);
    }

    /**
     * When captureCount equals captureTotal, nothing changes.
     */
    @Override
    public void startIntervalProgressDotBlinkAnimation(int captureCount, int captureTotal, int durationInMilliseconds) {
        // The blinking index is captureCount, the dot right after the ones already on. Example: 2
        // captures done blink dots index 2, the third dot.
        if (captureCount != captureTotal) {
            binding.progressDot.startBlink(captureCount, durationInMilliseconds);
        }
    }

    /**
     * Counts above the total are ignored. captureCount is 1-based: 0 turns on no dot, and 3 turns
     * on dots index 2.
     */
    @Override
    public void updateIntervalProgressDot(int captureCount, int captureTotal) {
        TimerIntervalProgressDot progressDot = binding.progressDot;
        if (captureCount > captureTotal) {
            return;
        }
        // Any blink stops before the dot is marked, so the just-finished dot is not left
        // mid-blink.
        progressDot.cancelBlink();
        if (captureCount != 0) {
            progressDot.dots.get(captureCount - 1).setImageResource(R.drawable.timer_interval_dot_process_on);
        }
    }

    /**
     * Before its first layout the view has no size, so dot placement waits for a one-shot global
     * layout listener.
     */
    @Override
    public void updateIntervalProgressDotPosition(int captureTotal, Rect layoutRect) {
        // A laid-out view is placed at once. Otherwise the same call runs after the next global
        // layout.
        if (isLaidOut()) {
            layoutDots(captureTotal, layoutRect);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutDots(captureTotal, layoutRect);
            }
        });
    }

    @Override
    public void setProgressWheelGuideLine(boolean isResizableMode, float guidelineRatio) {
        float percent;
        // Resizable mode always applies 0. Otherwise the larger of the ratio and the top guide
        // line is used, for example max(0.1, 0.12) = 0.12, and it is applied only when it changed.
        if (isResizableMode) {
            percent = 0.0f;
            guidelinePercent = percent;
            binding.guideline.setGuidelinePercent(percent);
        } else {
            percent = Math.max(guidelineRatio, FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
            if (Float.compare(percent, guidelinePercent) != 0) {
                guidelinePercent = percent;
                binding.guideline.setGuidelinePercent(percent);
            }
        }
    }

    @Override
    public void hideTimerNumber() {
        binding.imageSwitcher.setVisibility(View.INVISIBLE);
        // Resource 0 clears the image, unlike hideTimerNumberText, which keeps it.
        binding.imageSwitcher.setImageResource(0);
    }

    @Override
    public void hideTimerNumberText() {
        binding.imageSwitcher.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTimerNumberText() {
        binding.imageSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResizableMode(boolean resizableMode) {
        this.resizableMode = resizableMode;
    }

    @Override
    public void updateLayoutConstraint(boolean isResizableMode, boolean isIntervalShot) {
        ViewGroup.MarginLayoutParams dotLayoutParams = (ConstraintLayout.LayoutParams) binding.progressDot.getLayoutParams();
        // Only the top margin of the dot row depends on resizable mode.
        dotLayoutParams.topMargin = getResources().getDimensionPixelSize(isResizableMode ? R.dimen.timer_interval_progress_dot_resizable_layer_top_margin
                : R.dimen.timer_interval_progress_dot_layer_top_margin);
        binding.progressDot.setLayoutParams(dotLayoutParams);
        ConstraintLayout.LayoutParams numberLayoutParams = (ConstraintLayout.LayoutParams) binding.imageSwitcher.getLayoutParams();
        if (isResizableMode) {
            if (isIntervalShot) {
                // The scale shrinks the number in small windows but not below 0.75. Example: a
                // root of 600 against a minimum of 800 gives 0.75, and 500 gives 0.625, which is
                // raised to 0.75.
                float rootSize = Math.min(getRootView().getWidth(), getRootView().getHeight());
                float minimumWidth = getResources().getDimension(R.dimen.resizable_base_menu_multi_window_minimum_width);
                float scale;
                if (Float.compare(rootSize, minimumWidth) < 0) {
                    scale = Math.max(rootSize / minimumWidth, 0.75f);
                } else {
                    scale = 1.0f;
                }
                numberLayoutParams.topMargin = Math.round(getResources().getDimension(R.dimen.timer_number_resizable_mode_top_margin_with_interval_progress) * scale);
                binding.imageSwitcher.setScaleX(scale);
                binding.imageSwitcher.setScaleY(scale);
            } else {
                numberLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.timer_number_resizable_mode_top_margin);
            }
            // With an interval shot the number sits below the dot row. Otherwise it sits below the
            // guideline.
            numberLayoutParams.topToBottom = (isIntervalShot ? binding.progressDot : binding.guideline).getId();
        } else {
            numberLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.timer_number_top_margin);
            numberLayoutParams.topToBottom = binding.guideline.getId();
        }
        binding.imageSwitcher.setLayoutParams(numberLayoutParams);
    }

    @Override
    public final void clear() {
        // Only the dot blink is stopped. Views and visibility are unchanged.
        binding.progressDot.cancelBlink();
    }

    @Override
    public final void initialize() {
        // updateTimerNumber sets this as the in-animation when a countdown starts.
        this.numberInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.layer_shooting_mode_overlay_timer_number_in_animation);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (presenter != null) {
            // After each layout the presenter gets a chance to place the dots again. This is
            // skipped while no presenter is set.
            presenter.onLayoutRequested();
        }
    }

    /**
     * Events other than down and up are always consumed. Down and up are consumed outside the
     * center button and passed through inside it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return true;
        }
        // The presenter's result decides for down and up events whether the touch is consumed here
        // or passed on.
        return presenter.onTouchEventRequested(event);
    }

    @Override
    public void setPresenter(TimerContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
