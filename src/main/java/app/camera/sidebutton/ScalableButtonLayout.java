/*
 * Base layout for side buttons that gives press feedback. Subclasses supply the background view,
 * the view to animate, and whether a release should flip it. onTouch shrinks the animated view on
 * press and restores it on release or cancel; on release it can also rotate the view half a turn.
 * Both animators are kept in fields, so each new touch phase first cancels whatever is still
 * running. The layout also holds display flags and passes dark mode and reduced transparency on to
 * the background view.
 */
package app.camera.sidebutton;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ui.StateAnimatorListener;
import app.camera2.DeviceUtils;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import java.util.Optional;

public abstract class ScalableButtonLayout extends ConstraintLayout implements View.OnTouchListener {

    public boolean recordingMode;
    public boolean reduceTransparency;
    public boolean darkMode;
    public boolean backgroundReady;
    public ObjectAnimator scaleAnimator;
    public ObjectAnimator flipAnimator;

    public ScalableButtonLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public abstract DynamicBackgroundView getBackgroundView();

    public abstract View getAnimationView();

    public abstract boolean shouldFlip();

    public void setBaseLine(final int baseLine) {
        getBackgroundView().setBaseLine(baseLine);
    }

    public void setDarkMode(final boolean darkMode) {
        this.darkMode = darkMode;

        // The background reveal waits on backgroundReady. Before that, only the flag is recorded.
        if (backgroundReady) {
            getBackgroundView().reveal(this.darkMode);
        }
    }

    public void setRecordingMode(final boolean isRecordingMode) {
        recordingMode = isRecordingMode;
    }

    public void setReduceTransparency(final boolean reducedTransparency) {
        // An unchanged value returns early, so the resources are reset only on a real change. Only
        // the light resource switches to high contrast; the dark one stays the same.
        if (reduceTransparency == reducedTransparency) {
            return;
        }

        reduceTransparency = reducedTransparency;

        getBackgroundView().setBackgroundResources(
                reduceTransparency ? R.drawable.camera_main_btn_02_switch_bg_high_contrast
                        : R.drawable.camera_main_btn_02_switch_bg_light,
                R.drawable.camera_main_btn_02_switch_bg_dark);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Cancelling first stops a running release animation from fighting the new press.
                cancelAnimations();

                final int animationDuration = getResources().getInteger(
                        R.integer.animation_duration_side_button_scale_down);

                // A press always starts from scale 1, not from the current scale, and shrinks to
                // 0.96, a 4% reduction.
                scaleAnimator = DeviceUtils.createScaleAnimator(getAnimationView(), 1f, 0.96f, animationDuration,
                        new LinearInterpolator());

                scaleAnimator.start();
                break;
            }

            case MotionEvent.ACTION_UP: {
                cancelAnimations();

                final int animationDuration = getResources().getInteger(
                        R.integer.animation_duration_side_button_scale_up);

                final PathInterpolator animationInterpolator = new PathInterpolator(0.22f, 0.25f, 0f,
                        1f);

                final View animationView = getAnimationView();

                // A release starts from the current scale. A press cut short at 0.98 grows from
                // 0.98 to 1 instead of jumping.
                scaleAnimator = DeviceUtils.createScaleAnimator(animationView,
                        animationView.getScaleX(), 1f, animationDuration, animationInterpolator);

                // The flip turns the view from 0 to 180 degrees over the same duration as the
                // scale, so the two finish together. The flip starts just before the scale.
                if (shouldFlip()) {
                    flipAnimator = DeviceUtils.createRotationAnimator(
                            animationView, 0f, 180f, animationDuration,
                            new PresetPathInterpolator(4));

                    flipAnimator.addListener(new StateAnimatorListener(animationView, 4));

                    flipAnimator.start();
                }

                scaleAnimator.start();

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                cancelAnimations();

                final View animationView = getAnimationView();

                // A cancelled press only scales back from the current scale; it does not flip.
                scaleAnimator = DeviceUtils.createScaleAnimator(animationView,
                        animationView.getScaleX(), 1f, getResources().getInteger(
                                R.integer.animation_duration_side_button_scale_up),
                        new PathInterpolator(0.22f, 0.25f, 0f, 1f));

                scaleAnimator.start();
                break;
            }
        }

        return false;
    }

    /**
     * Only started animators are cancelled and null ones are skipped, so this can be called before
     * the first touch.
     */
    public final void cancelAnimations() {
        Optional.ofNullable(scaleAnimator)
                .filter(ObjectAnimator::isStarted)
                .ifPresent(ObjectAnimator::cancel);

        Optional.ofNullable(flipAnimator)
                .filter(ObjectAnimator::isStarted)
                .ifPresent(ObjectAnimator::cancel);
    }
}
