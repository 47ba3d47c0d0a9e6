/*
 * Drives the panorama shutter's two stacked buttons: a center button that fades in and out, and a
 * stop button that grows in and shrinks away, with durations read from integer resources. Showing
 * the stop button hides the center button at once and makes this container focusable and
 * clickable. Showing the center button or hiding the stop button turns both flags off again, so
 * the container takes touches only while the stop button is up. The boolean wrappers near the end
 * route to the same methods, and the two cancel methods stop animations in flight.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import app.animation.AnimatorDispatchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ShutterButtonsBinding;

import com.sec.android.app.camera.R;

import app.panorama.CenterButtonRunnable;

public class PanoramaCenterButton extends ConstraintLayout {

    /**
     * Told when the center button's fade-in ends (PanoramaView's listener hands it to the
     * presenter).
     */
    public interface CenterButtonAnimationListener {
        void onShowCenterButtonAnimationCompleted();
    }

    /**
     * View holders for the center and stop buttons, created once in the constructor and never
     * replaced.
     */
    public final ShutterButtonsBinding binding;

    /**
     * Set by setCenterButtonAnimationListener and null until then; no method in this class calls
     * it directly.
     */
    public CenterButtonAnimationListener animationListener;

    public PanoramaCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with this view as parent and attached to it, so the binding's
        // views are children of this container.
        binding = (ShutterButtonsBinding) DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_panorama_center_button, this, true, DataBindingUtil.getDefaultComponent());
    }

    public void setCenterButtonAnimationListener(CenterButtonAnimationListener listener) {
        animationListener = listener;
    }

    public final void setStopButtonBackground(int resource) {
        binding.stopButton.setBackgroundResource(resource);
    }

    public final void hideCenterButton(boolean animate) {
        // Without animation the button only turns INVISIBLE, and its alpha is left as it was.
        if (!animate) {
            binding.centerButton.setVisibility(INVISIBLE);
            return;
        }
        // The fade runs from the current alpha to 0 at a linear rate; the end-action runnable runs
        // only if the fade finishes, not if it is cancelled.
        binding.centerButton.animate().withLayer()
                .setDuration(getResources().getInteger(R.integer
                        .panorama_center_button_animation_duration))
                .setInterpolator(new LinearInterpolator())
                .alpha(0f)
                .withEndAction(new CenterButtonRunnable(this, 1))
                .start();
    }

    public final void fadeInCenterButton(boolean animate) {
        if (!animate) {
            binding.centerButton.setVisibility(VISIBLE);
        } else {
            // Alpha is forced to 0 before VISIBLE so the fade always starts fully transparent,
            // even after a cancelled or partial fade-out.
            binding.centerButton.setAlpha(0f);
            binding.centerButton.setVisibility(VISIBLE);
            // withLayer renders the fade on a hardware layer for its duration.
            binding.centerButton.animate()
                    .withLayer()
                    .setDuration(getResources()
                            .getInteger(
                                    R.integer.panorama_center_button_animation_duration))
                    .setInterpolator(new LinearInterpolator())
                    .alpha(1f)
                    .setListener(new AnimatorDispatchListener(this, 22))
                    .withEndAction(new CenterButtonRunnable(this, 0))
                    .start();
        }
        // With or without animation, showing the center button leaves the container non-focusable
        // and non-clickable.
        setFocusable(false);
        setClickable(false);
    }

    public final void showStopButton() {
        // The center button disappears at once, and the stop button starts at zero scale so the
        // grow begins from nothing.
        binding.centerButton.setVisibility(INVISIBLE);
        binding.stopButton.setScaleX(0f);
        binding.stopButton.setScaleY(0f);
        binding.stopButton.setVisibility(VISIBLE);
        // The curve's last control point has y 1.2, above 1, so the scale overshoots full size
        // slightly before settling at 1.
        binding.stopButton.animate().withLayer()
                .setDuration(getResources().getInteger(R.integer
                        .panorama_stop_button_show_animation_duration))
                .setInterpolator(new PathInterpolator(0.17f, 0.89f, 0.32f, 1.2f))
                .scaleX(1.00f)
                .scaleY(1.00f)
                .start();
        // Only the stop-button show paths make the container focusable and clickable.
        setFocusable(true);
        setClickable(true);
    }

    public final void cancelCenterAnimation() {
        // Stops the property animation; clearAnimation also drops any View Animation set on the
        // button.
        binding.centerButton.animate().cancel();
        binding.centerButton.clearAnimation();
    }

    public final void updateStopButton(boolean opened) {
        // Without animation only the stop button hides, at once, and the center button is not
        // touched.
        if (!opened) {
            binding.stopButton.setVisibility(INVISIBLE);
        } else {
            // With animation the stop button shrinks to zero scale while hideCenterButton fades
            // the center button out alongside it.
            binding.stopButton.animate().withLayer()
                    .setDuration(getResources()
                            .getInteger(R.integer
                                    .panorama_stop_button_hide_animation_duration))
                    .setInterpolator(new LinearInterpolator())
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction(new CenterButtonRunnable(this, 2))
                    .start();
            hideCenterButton(true);
        }
        // Both branches leave the container non-focusable and non-clickable.
        setFocusable(false);
        setClickable(false);
    }
    // The forms PanoramaView calls (true means animate, as for the forms above).

    public final void cancelCenterButtonAnimation() {
        cancelCenterAnimation();
    }

    public final void cancelStopButtonAnimation() {
        binding.stopButton.animate().cancel();
        binding.stopButton.clearAnimation();
    }

    public final void hideStopButton(boolean animate) {
        // Passes animate as opened: true shrinks the stop button and fades the center button,
        // false only hides the stop button at once.
        updateStopButton(animate);
    }

    public final void showCenterButton(boolean animate) {
        fadeInCenterButton(animate);
    }

    /**
     * With animation the stop button grows in as in showStopButton(); without, it shows at full
     * size at once.
     */
    public final void showStopButton(boolean animate) {
        if (animate) {
            showStopButton();
            return;
        }
        // Reaches the animated path's end state directly: center hidden, stop button at scale 1,
        // container touchable.
        binding.centerButton.setVisibility(INVISIBLE);
        binding.stopButton.setScaleX(1f);
        binding.stopButton.setScaleY(1f);
        binding.stopButton.setVisibility(VISIBLE);
        setFocusable(true);
        setClickable(true);
    }

    public final void updatePanoramaStopButtonBackground(int resource) {
        setStopButtonBackground(resource);
    }
}
