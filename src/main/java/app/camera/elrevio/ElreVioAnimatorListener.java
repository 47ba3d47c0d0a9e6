/*
 * Drives the show and hide animations of a recording screen's extend button and its
 * remaining-duration text, with the animationType given at construction choosing the behaviour.
 * Type 0 serves the hide: it blocks clicks and clears the progress view at start, then hides the
 * button and restores clicks at the end. Type 1 serves the slide-in that the presenter starts on
 * the first progress tick: it makes the button and progress visible and, 200 ms later, dismisses a
 * visible indicator. Any other type, 2 as the presenter uses it, prepares the duration text for a
 * fade-in.
 */
package app.camera.elrevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ElreVioAnimatorListener extends AnimatorListenerAdapter {
    public final int animationType;
    public final ElreVioVideoLayout view;

    public ElreVioAnimatorListener(ElreVioVideoLayout layout, int animationType) {
        this.animationType = animationType;
        view = (ElreVioVideoLayout) layout;
    }

    /** Kind 4 of the old request.TaskRunnable2 (posted only by the show start above). */
    private void dismissIndicator() {
        // The indicator is dismissed only if it is still visible when the delayed call runs;
        // otherwise nothing happens.
        if (view.binding.indicator.getVisibility() == View.VISIBLE) {
            view.binding.indicator.dismiss();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch(animationType) {
            case 0:
                super.onAnimationStart(animator);
                // Clicks stay blocked for the whole hide animation and are turned back on only in
                // onAnimationEnd for type 0.
                view.binding.extendButtonLayout.setClickable(false);
                view.binding.extendProgressView.stopProgress();
                view.binding.extendProgressView.setVisibility(View.INVISIBLE);
                view.binding.extendProgressView.setProgress(0.0F);
                break;
            case 1:
                super.onAnimationStart(animator);
                view.binding.extendButtonLayout.setAlpha(1.0F);
                view.binding.extendButtonLayout.setVisibility(View.VISIBLE);
                view.binding.extendProgressView.setVisibility(View.VISIBLE);
                // Runs 200 ms after the show animation starts.
                view.postDelayed(this::dismissIndicator, 200L);
                break;
            default:
                super.onAnimationStart(animator);
                view.binding.durationText.setText(
                        String.valueOf(ElreVioVideoLayout.recordingDurationMs / 1000));
                // Alpha is set to 0 before the view becomes visible so the text does not flash at
                // full opacity before the fade-in animator raises it.
                view.binding.durationText.setAlpha(0f);
                view.binding.durationText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch(animationType) {
            case 0:
                super.onAnimationEnd(animator);
                view.binding.extendButtonLayout.setVisibility(View.INVISIBLE);
                view.binding.extendButtonLayout.setClickable(true);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }
}
