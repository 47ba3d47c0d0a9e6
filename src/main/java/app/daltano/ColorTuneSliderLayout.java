/*
 * Builds the color-tune slider: a RelativeLayout that centers a dot image and lays a
 * ColorTuneSliderTrack over it, and owns the integer step value the track shows. setProgress is
 * the entry point for programmatic changes. It clamps the step, pushes it and its fraction into
 * the track, and notifies the wrapped progress listener only when the stored step changes. Touches
 * on the track are mirrored to the tracking listener as start and stop callbacks, and
 * accessibility scroll actions move one step at a time through setProgress. playInitialAnimation
 * runs a two-part dot animation and then asks for accessibility focus on the track.
 */
package app.daltano;

import app.camera2.CameraUtil;
import app.camera2.FaceFocusDispatcher;
import app.interpolator.PresetPathInterpolator;
import app.interpolator.ShortPresetPathInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.RelativeLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import animators.ActionConsumer;

import com.sec.android.app.camera.R;

import java.util.Optional;

public final class ColorTuneSliderLayout extends RelativeLayout {
    public static final int INITIAL_PROGRESS = 0;

    public final ColorTuneSliderTrack track;
    public final ImageView centerDot;
    /**
     * Number of discrete steps, read from resources; valid progress values run from 0 to
     * levelCount - 1.
     */
    public final int levelCount; 
    /**
     * Last step reported to progressChangeListener; setProgress compares against it to decide
     * whether to notify.
     */
    public int progress;
    /**
     * The running part of the initial dot animation; the second part checks this field to know
     * whether it is still wanted.
     */
    public ValueAnimator dotAnimator;
    public SlideDotValueListener progressChangeListener;
    public SlideDotTouchListener trackingTouchListener;
    public boolean animating = true;

    public final float gaugeBarHeight;
    public final float dotBottomMargin;
    public final float dotAttentionTranslation;
    public int lastStep = 4;

    public ColorTuneSliderLayout(Context context) {
        super(context);
        // Lets children draw outside their own bounds, so the dot can still be drawn while the
        // initial animation moves it above its laid-out box.
        this.setClipChildren(false);

        this.gaugeBarHeight = this.getResources().getDimension(R.dimen.food_color_tune_slider_gauge_bar_height);
        this.dotBottomMargin = this.getResources().getDimension(R.dimen.food_color_tune_slider_dot_bottom_margin);
        this.dotAttentionTranslation = this.getResources().getDimension(R.dimen.food_color_tune_slider_dot_attention_animation_translation);
        this.levelCount = this.getResources().getInteger(R.integer.slidermenu_level_num_of_step); 
        // Starts at step 4, the same default the track uses; the setProgress call at the end of
        // the constructor clamps it if levelCount is smaller.
        this.progress = 4;

        this.centerDot = new ImageView(this.getContext());
        this.centerDot.setBackgroundResource(R.drawable.color_slider_center_dot);
        float dotSize = this.getResources().getDimension(R.dimen.food_color_tune_slider_dot_size);
        LayoutParams dotParams = new RelativeLayout.LayoutParams((int) dotSize, (int) dotSize);
        // -1 is RelativeLayout.TRUE, so the dot is centered both ways.
        dotParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.centerDot.setLayoutParams(dotParams);
        this.addView(centerDot);

        this.track = new ColorTuneSliderTrack(this, this.getContext());
        // Full width (MATCH_PARENT) and WRAP_CONTENT height, so the track's own onMeasure decides
        // its height.
        LayoutParams trackParams = new RelativeLayout.LayoutParams(-1, -2);
        trackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.track.setLayoutParams(trackParams);
        this.addView(track);

        int padding = (int) this.getResources().getDimension(R.dimen.food_color_tune_slider_horizontal_padding);
        this.setPadding(padding, 0, padding, 0);
        this.track.setContentDescription(this.getResources().getString(R.string.Title_ColorTune));
        // (This delegate stood as app/accessibility/delegate/ViewAccessibilityDelegate.kt kind 8,
        // built only here.)
        ColorTuneSliderLayout target = this;
        ViewCompat.setAccessibilityDelegate(this.track, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The slider reports itself as a scrollable container with both scroll
                // actions. performAccessibilityAction turns each of those actions into a single
                // step.
                info.setClassName(ScrollView.class.getName());
                info.setScrollable(true);
                // Scroll forward / scroll backward actions
                info.addAction(4096);
                info.addAction(8192);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                switch (action) {
                    // 64 is ACTION_ACCESSIBILITY_FOCUS; the focused host is reported before the
                    // default handling runs.
                    case 64:
                        FaceFocusDispatcher.updateFocusedView(host);
                        return super.performAccessibilityAction(host, action, args);
                    case 4096:
                        // One step forward, capped at the last index; max(0, ...) keeps the cap at
                        // 0 when levelCount is 0.
                        target.setProgress(Math.min(target.progress + 1, Math.max(0, target.levelCount - 1)));
                        return true;
                    case 8192:
                        // One step back, never below step 0.
                        target.setProgress(Math.max(target.progress - 1, 0));
                        return true;
                    default:
                        return super.performAccessibilityAction(host, action, args);
                }
            }
        });
        // (This touch listener stood as app/animation/SwitchTouchListener kind 20, built only
        // here.)
        this.track.setOnTouchListener((v, event) -> {
            ColorTuneSliderLayout colorTuneSliderLayout = target;
            // This listener runs before the track's onTouchEvent, so it only mirrors down (0) as
            // start and up (1) or cancel (3) as stop.
            if (event.getAction() == 0) {
                SlideDotTouchListener slideDotTouchListener = colorTuneSliderLayout.trackingTouchListener;
                if (slideDotTouchListener != null) {
                    slideDotTouchListener.onStartTrackingTouch();
                }
            } else if (event.getAction() == 1 || event.getAction() == 3) {
                SlideDotTouchListener slideDotTouchListener2 = colorTuneSliderLayout.trackingTouchListener;
                if (slideDotTouchListener2 != null) {
                    slideDotTouchListener2.onStopTrackingTouch();
                }
            }
            // Returning false leaves the event to the track's onTouchEvent, which does the actual
            // dragging.
            return false;
        });
        // Drags on the track report steps through this listener; setProgress below writes
        // track.progress directly and does not go through it.
        this.track.progressListener = new ProgressChangeListener(this, 1);
        // Pushes the initial fraction and handler position into the track; no callback fires
        // because progressChangeListener is still null.
        this.setProgress(this.progress);
    }

    /**
     * Static so it can be posted from playInitialAnimation as a plain task.
     */
    public static void requestTrackAccessibilityFocus(ColorTuneSliderLayout layout) {
        layout.track.semRequestAccessibilityFocus();
    }

    /**
     * Maps a step to 0..1 by dividing by the last index: with levelCount 9, step 4 gives 4 / 8 =
     * 0.5. max(1, ...) avoids division by zero when levelCount is 1 or less, and the clamp pins
     * out-of-range steps to the ends.
     */
    public static float progressToFraction(ColorTuneSliderLayout layout, int progress) {
        return CameraUtil.clamp((float) progress / (float) Math.max(1, layout.levelCount - 1), 0.0f, 1.0f);
    }

    public final void playInitialAnimation() {
        this.animating = true;
        // The old animator leaves dotAnimator before it is handed on, so a second half still
        // chained to it sees a different dotAnimator when it starts and cancels itself.
        ValueAnimator previousAnimator = this.dotAnimator;
        this.dotAnimator = null;
        Optional.ofNullable(previousAnimator).ifPresent(new ActionConsumer(14));
        // Negative means upward: half the bar height plus the margin, so with a bar of 8 and a
        // margin of 10 the dot rises by 14.
        float targetY = -(this.gaugeBarHeight / 2.0f + this.dotBottomMargin);

        ValueAnimator anim1 = ValueAnimator.ofFloat(0.0f, targetY);
        anim1.setInterpolator(new PresetPathInterpolator(7));
        anim1.setDuration(this.getResources().getInteger(R.integer.animation_duration_food_slide_dot_initial_translation));
        anim1.addUpdateListener(new TranslationUpdateListener(this, 1));

        ValueAnimator anim2 = ValueAnimator.ofFloat(targetY, 0.0f);
        anim2.setInterpolator(new ShortPresetPathInterpolator(0));
        anim2.setDuration(this.getResources().getInteger(R.integer.animation_duration_food_slide_dot_initial_translation));
        anim2.addUpdateListener(new TranslationUpdateListener(this, 2));
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The second half only takes over while its own first half is still current; a
                // newer playInitialAnimation call makes it cancel instead.
                if (ColorTuneSliderLayout.this.dotAnimator == anim1) {
                    ColorTuneSliderLayout.this.dotAnimator = anim2;
                } else {
                    animation.cancel();
                }
            }
        });

        // The dot moves up and then back down.
        anim1.addListener(new ChainedAnimatorListener(anim2, 2));
        // Assigned before start so the guard in the second half's start listener finds anim1 here.
        this.dotAnimator = anim1;
        // The accessibility focus request that follows is posted, so it runs on a later pass of
        // the UI message queue, not inside this call.
        anim1.start();
        // (This stood as app/request/TaskRunnable2.kt kind 14, built only here.)
        this.post(() -> ColorTuneSliderLayout.requestTrackAccessibilityFocus(this));
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Cancels any settle animation in the track first, so its next frame cannot overwrite the new
     * value.
     */
    public void setProgress(int progress) {
        if (this.track.progressAnimator != null) {
            this.track.progressAnimator.cancel();
            this.track.progressAnimator = null;
        }

        // Out-of-range input is pinned to the ends: with levelCount 9, setProgress(12) stores 8
        // and setProgress(-3) stores 0.
        int clampedProgress = CameraUtil.clampInt(progress, 0, this.levelCount - 1);
        this.track.progress = clampedProgress;

        float fraction = progressToFraction(this.track.layout, clampedProgress);
        this.track.mProgressFraction = fraction;

        this.track.updateHandlerPosition();
        this.track.invalidate();

        // Repeated calls with the same step update the track but do not call the listener again.
        if (this.progress != clampedProgress) {
            this.progress = clampedProgress;
            SlideDotValueListener listener = this.progressChangeListener;
            if (listener != null) {
                listener.onProgressChanged(clampedProgress);
            }
        }
    }

    /**
     * Each call replaces the wrapper, so only the latest listener receives changes.
     */
    public void setProgressChangeListener(ColorTuneProgressListener listener) {
        this.progressChangeListener = new SlideDotValueListener(this, listener);
    }

    /**
     * Each call replaces the wrapper, so only the latest listener receives start and stop
     * callbacks.
     */
    public void setTrackingTouchListener(ColorTuneTouchListener listener) {
        this.trackingTouchListener = new SlideDotTouchListener(this, listener);
    }
}
