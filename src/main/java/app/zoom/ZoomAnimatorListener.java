/*
 * One listener class serves several ZoomView animations, and the mode fixed at construction
 * chooses what each callback does. Modes 1 and 5 prepare the slider or lens buttons at start;
 * modes 2, 3 and 4 put the expanded shortcut list, shortcut list or slider into their hidden state
 * at end; mode 0 sets a zoom target and mode 6 brackets a zoom transition. The callbacks reach
 * straight into ZoomView's fields, binding views and presenter. On cancel, modes 1, 3 and 4 detach
 * this listener from the animator it is attached to. Modes with no branch in a callback fall back
 * to the adapter's empty default.
 */
package app.zoom;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderView;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;


import java.util.Optional;

public final class ZoomAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in every callback; only 0 to 6 have branches, and any other value reaches
     * the defaults.
     */
    public final int mode;
    public final ZoomView view;

    public ZoomAnimatorListener(ZoomView zoomView, int mode) {
        this.mode = mode;
        this.view = zoomView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int mode = this.mode;
        ZoomView zoomView = this.view;
        switch (mode) {
            case 1:
                // Detaches from the slider show animator, so later runs of that animator no longer
                // call this listener.
                zoomView.sliderShowAnimator.removeListener(this);
                return;
            case 3:
                zoomView.shortcutHideAnimator.removeListener(this);
                return;
            case 4:
                zoomView.sliderHideAnimator.removeListener(this);
                ZoomSliderView zoomSlider = zoomView.zoomSlider;
                // If the user was still dragging when the hide was cancelled, the scroll is ended
                // on both the presenter and the slider, so neither is left thinking a scroll is in
                // progress.
                if (zoomSlider.isScrolling()) {
                    Log.w("ZoomView", "hideZoomSlider cancelled, handle onScrollEnd event.");
                    zoomView.presenter.onScrollEnd();
                    zoomSlider.onScrollEnd();
                    return;
                }
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        ZoomView zoomView = this.view;
        switch (mode) {
            case 1:
                // Once the show animation finishes, accessibility focus moves onto the slider.
                zoomView.zoomSlider.requestSliderAccessibilityFocus();
                return;
            case 2:
                // Only visibility changes here; alpha is left as the animation ended it, unlike
                // modes 3 and 4, which also zero it.
                zoomView.binding.expandedShortcutList.setVisibility(View.INVISIBLE);
                return;
            case 3:
                zoomView.binding.shortcutList.setVisibility(View.INVISIBLE);
                zoomView.binding.shortcutList.setAlpha(0.0f);
                return;
            case 4:
                // Alpha goes back to 0 along with INVISIBLE, which is the same state mode 1's
                // start sets before a show.
                zoomView.binding.sliderLayout.setVisibility(View.INVISIBLE);
                zoomView.binding.sliderLayout.setAlpha(0.0f);
                ZoomSliderView zoomSlider = zoomView.zoomSlider;
                // Same scroll wrap-up as the cancel path, so a drag interrupted by the hide is
                // closed whether the animation ends or is cancelled.
                if (zoomSlider.isScrolling()) {
                    Log.w("ZoomView", "hideZoomSlider finished, handle onScrollEnd event.");
                    zoomView.presenter.onScrollEnd();
                    zoomSlider.onScrollEnd();
                }
                // With the slider gone, the lens buttons come back and focusSlider runs before the
                // presenter hears that the zoom area shrank.
                zoomView.showLensButton();
                ZoomView.focusSlider(zoomView);
                // If the zoom area was shown again before this hide finished, the presenter does
                // not report the group hidden.
                zoomView.presenter.onZoomAreaReduced();
                return;
            case 6:
                int ignored = ZoomView.DEFAULT_VALUE;
                // At the end of a transition the slider value is reset.
                zoomView.resetSliderValue();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int mode = this.mode;
        ZoomView zoomView = this.view;
        switch (mode) {
            case 0:
                // Mode 0 sets the zoom target to 100 as the animation begins.
                zoomView.setZoomTarget(100);
                return;
            case 1:
                // Alpha is zeroed before the layout becomes VISIBLE, so the slider appears
                // transparent rather than at whatever alpha it had before.
                zoomView.binding.sliderLayout.setAlpha(0.0f);
                zoomView.binding.sliderLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                // The presenter is told of the shortcut hide when the animation starts, not when
                // it ends.
                zoomView.presenter.onZoomLensShortcutHide();
                return;
            case 4:
                // Zoom text is refreshed from the ZOOM_VALUE setting as the slider starts to hide,
                // so the text shows the current zoom.
                zoomView.updateZoomText(zoomView.zoomConditionChecker.cameraContext.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE));
                // The slider's visibility listener is the zoom manager's (the program's video zoom
                // rocker presenter registers itself); it is told the slider is hidden, as
                // ZoomView tells it when the slider shows. (app/listeners/ActionConsumer kind 17
                // cast it to the other version's app.zoom ZoomRockerController.)
                Optional.ofNullable(zoomView.zoomSliderVisibilityListener).ifPresent(listener -> listener.onZoomSliderVisibilityChanged(false));
                return;
            case 5:
                // Same transparent-then-visible preparation as mode 1, applied to the lens button
                // layout.
                zoomView.binding.lensButtonLayout.setAlpha(0.0f);
                zoomView.binding.lensButtonLayout.setVisibility(View.VISIBLE);
                return;
            case 6:
                int ignored = ZoomView.DEFAULT_VALUE;
                // zoomTransitionRunning is the flag ZoomStepRunnable checks before applying each
                // scale step; scroll events are also ignored from this point.
                zoomView.zoomTransitionRunning = true;
                zoomView.setIgnoreScrollEvent(true);
                zoomView.presenter.onZoomTransitionAnimationStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
