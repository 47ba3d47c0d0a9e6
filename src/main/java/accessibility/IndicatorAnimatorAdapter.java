/*
 * Finishes recording-time indicator animations by kind. Kind 0 restores full icon opacity when its
 * animation is cancelled, and kind 1 hides and resets the indicator when its animation ends; every
 * other kind only calls the base adapter.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class IndicatorAnimatorAdapter
extends AnimatorListenerAdapter {
    public final int switching_field;
    public final RecordingTimeIndicator indicator;

    public IndicatorAnimatorAdapter(RecordingTimeIndicator recordingTimeIndicator, int kind) {
        this.switching_field = kind;
        this.indicator = recordingTimeIndicator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.switching_field) {
            default: {
                super.onAnimationCancel(animator);
                break;
            }
            case 0: {
                super.onAnimationCancel(animator);
                // Resets alpha to fully opaque so a cancelled fade cannot leave the icon partly
                // transparent.
                this.indicator.binding.indicatorIcon.setAlpha(1.0f);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.switching_field) {
            default: {
                super.onAnimationEnd(animator);
                break;
            }
            case 1: {
                super.onAnimationEnd(animator);
                RecordingTimeIndicator recordingTimeIndicator = this.indicator;
                // Visibility 4 is INVISIBLE, which keeps the layout space, while 8 is GONE, which
                // removes the child views from layout.
                recordingTimeIndicator.clearAnimation();
                recordingTimeIndicator.setVisibility(4);
                recordingTimeIndicator.binding.indicatorIcon.setVisibility(4);
                recordingTimeIndicator.binding.statusView.setVisibility(8);
                recordingTimeIndicator.binding.detailView.setVisibility(8);
                recordingTimeIndicator.binding.extraView.setVisibility(8);
                // Clearing the info text keeps stale content from showing when the indicator is
                // made visible again.
                recordingTimeIndicator.binding.infoText.setText(null);
                recordingTimeIndicator.binding.timeText.setVisibility(8);
            }
        }
    }
}
