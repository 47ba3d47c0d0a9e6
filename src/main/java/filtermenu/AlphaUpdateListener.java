package filtermenu;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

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
        // Mode 0 fades the filter list's menu root; mode 5 cross-fades the preview's outgoing and
        // incoming views. The other filter menu's modes stay out with it.
        switch (mode) {
            case 0: {
                float floatValue = (Float) animator.getAnimatedValue();
                owner.views.menuRoot.setAlpha(floatValue);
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
            default:
                break;
        }
    }
}
