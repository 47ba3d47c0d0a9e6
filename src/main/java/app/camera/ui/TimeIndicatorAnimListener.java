/*
 * Handles animation end and cancel for the recording time indicator. In mode 0 a cancelled
 * animation leaves the indicator layout fully opaque. In mode 1 the indicator and its parts are
 * hidden when the animation ends, and other callbacks go to the adapter.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class TimeIndicatorAnimListener extends AnimatorListenerAdapter {
    public final int mode;
    public final RecordingTimeIndicator indicator;

    public TimeIndicatorAnimListener(RecordingTimeIndicator indicator, int mode) {
        this.mode = mode;
        this.indicator = indicator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationCancel(animation);
                indicator.binding.indicatorLayout.setAlpha(1f);
                break;
            case 1:
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animation);
                // The outer views become INVISIBLE and keep their layout space, while the icon and
                // text views become GONE. clearAnimation first removes any view Animation still
                // attached.
                indicator.clearAnimation();

                // hide the indicator together with its child views
                indicator.setVisibility(View.INVISIBLE);
                indicator.binding.indicatorLayout.setVisibility(View.INVISIBLE);
                indicator.binding.statusIcon.setVisibility(View.GONE);
                indicator.binding.primaryText.setVisibility(View.GONE);
                indicator.binding.secondaryText.setVisibility(View.GONE);
                indicator.binding.extraText.setVisibility(View.GONE);
                break;
            case 0:
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }
}
