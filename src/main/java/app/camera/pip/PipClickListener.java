/*
 * Handles clicks on the PiP controls, with kind choosing the action. Kind 0 fades out binding.c,
 * runs rectAnimator from 0 to 1 through PipAnimationUpdater kind 1, and posts PipDelayedTask 1 and
 * 2. Kind 1 toggles the dual PiP type setting. Any other kind fades out the buttons, runs
 * rectAnimator from 1 to 0 through PipAnimationUpdater kind 0, and posts PipDelayedTask 3 and 4.
 * Each path does nothing while panel.isAnimating() is true.
 */
package app.camera.pip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import braratix.ViewAnimatorListener;

/**
 * Click handlers for the PiP controls of the shooting screen.
 */
public final class PipClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiRecordingView panel;

    public PipClickListener(MultiRecordingView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (panel.isAnimating()) {
                    return;
                }

                int fadeOutDuration = panel.pipOffDuration;

                // Cancels any pending auto-hide so it cannot fire in the middle of this
                // transition.
                panel.getHandler().removeCallbacks(panel.hideControlsRunnable);

                ImageButton pipOffButton = panel.binding.c;
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(pipOffButton, View.ALPHA, 1f, 0f);
                fadeOutAnimator.setInterpolator(new LinearInterpolator());
                fadeOutAnimator.setDuration((long) fadeOutDuration);
                fadeOutAnimator.addListener(new ViewAnimatorListener(pipOffButton, 3));
                fadeOutAnimator.start();

                // rectAnimator is replaced, so the panel keeps a handle only to the latest rect
                // animation.
                panel.rectAnimator = ValueAnimator.ofFloat(0f, 1f);
                panel.rectAnimator.setDuration((long) panel.pipScaleDuration);
                androidx.room.coroutines.b.setPathInterpolator(0.4f, 0.6f, 0f, 1.6f, panel.rectAnimator);
                panel.rectAnimator.addUpdateListener(new PipAnimationUpdater(panel, 1));
                panel.rectAnimator.start();

                // Task 1 toggles DUAL_PIP_STATE once the fade-out ends, and task 2 lays out and
                // shows the buttons after pipOnIconShowDuration; both delays are timed from the
                // click.
                panel.getHandler().postDelayed(new PipDelayedTask(panel, 1), (long) fadeOutDuration);
                panel.getHandler().postDelayed(new PipDelayedTask(panel, 2), (long) panel.pipOnIconShowDuration);
                return;
            case 1:
                // Acts only when binding.d is visible and no animation is running.
                if (!panel.isAnimating() && panel.binding.d.getVisibility() == View.VISIBLE) {
                    int type = ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings)
                            .getEffectiveValue(SettingKey.DUAL_PIP_TYPE);

                    // Type 1 switches to 2; any other value, including 2, switches to 1.
                    if (type == 1) {
                        ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings)
                                .setSettingValue(SettingKey.DUAL_PIP_TYPE, 2);
                    } else {
                        ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings)
                                .setSettingValue(SettingKey.DUAL_PIP_TYPE, 1);
                    }
                }
                return;
            default:
                // Acts only when binding.b is visible and no animation is running.
                if (!panel.isAnimating() && panel.binding.b.getVisibility() == View.VISIBLE) {
                    panel.getHandler().removeCallbacks(panel.hideControlsRunnable);
                    panel.fadeOutButtons(false);

                    panel.rectAnimator = ValueAnimator.ofFloat(1f, 0f);
                    panel.rectAnimator.setDuration((long) panel.pipScaleDuration);
                    androidx.room.coroutines.b.setPathInterpolator(0.22f, 0.25f, 0f, 1f, panel.rectAnimator);
                    panel.rectAnimator.addUpdateListener(new PipAnimationUpdater(panel, 0));
                    panel.rectAnimator.start();

                    // Task 3 toggles DUAL_PIP_STATE after pipOffDuration, and task 4 hides
                    // binding.d and binding.b and fades in binding.c after pipOnIconShowDuration.
                    panel.getHandler().postDelayed(new PipDelayedTask(panel, 3), (long) panel.pipOffDuration);
                    panel.getHandler().postDelayed(new PipDelayedTask(panel, 4), (long) panel.pipOnIconShowDuration);
                }
                return;
        }
    }
}
