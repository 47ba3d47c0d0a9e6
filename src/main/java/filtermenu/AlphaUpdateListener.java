package filtermenu;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import app.camera.databinding.FilterMenuBinding;

/**
 * One update listener shared by several alpha animations; mode picks which views receive the
 * animated value. The animator must produce Float values, or the cast throws ClassCastException.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FilterMenuV2Animator owner;
    public final int mode;

    public AlphaUpdateListener(FilterMenuV2Animator _owner, int _mode) {
        this.mode = _mode;
        this.owner = _owner;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        // Modes 0 and 10, 1 and 3, 4, 8 and 9, and 6 and 7 set the same views. Mode 2 and every
        // unlisted mode, including negatives, fade the control layout and its background.
        switch (mode) {
            case 0: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.menuRoot.setAlpha(floatValue);
                break;
            }
            case 1: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.filterListLayout.setAlpha(floatValue);
                break;
            }
            case 2: {
                float floatValue = (Float) animator.getAnimatedValue();
                FilterMenuBinding views = owner.views;
                views.controlLayout.setAlpha(floatValue);
                views.controlBackground.setAlpha(floatValue);
                break;
            }
            case 3: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.filterListLayout.setAlpha(floatValue);
                break;
            }
            case 4: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.imagePickerLayout.setAlpha(floatValue);
                break;
            }
            case 5: {
                // Worked example: a value of 0.25 leaves the outgoing view at 0.75 and the
                // incoming view at 0.25.
                float floatValue = (Float) animator.getAnimatedValue();
                // Cross-fade: the outgoing view fades out while the incoming one fades in
                owner.listener.outgoingView.setAlpha(1.0F - floatValue);
                owner.listener.incomingView.setAlpha(floatValue);
                break;
            }
            case 6: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.imagePickerLabel.setAlpha(floatValue);
                break;
            }
            case 7: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.imagePickerLabel.setAlpha(floatValue);
                break;
            }
            case 8: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.imagePickerLayout.setAlpha(floatValue);
                break;
            }
            case 9:
                owner.views.imagePickerLayout.setAlpha((Float) animator.getAnimatedValue());
                break;
            case 10: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.menuRoot.setAlpha(floatValue);
                break;
            }
            default: {
                float floatValue = (Float) animator.getAnimatedValue();
                FilterMenuBinding views = owner.views;
                views.controlLayout.setAlpha(floatValue);
                views.controlBackground.setAlpha(floatValue);
                break;
            }
        }
    }
}
