package app.camera.listeners;

import android.animation.ValueAnimator;
import android.view.View;


import com.sec.android.app.camera.scanner.single.ScanSaveButton;
import com.sec.android.app.camera.shootingmode.fun.FunView;


/**
 * One listener serves many animators. kind picks the branch, and target must be the type that
 * branch casts to, or a ClassCastException is thrown on the first frame.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kinds 0 and 11 have their own branch (kinds 1 to 10, 12 and 13 are gone: nothing built
        // them, nor the popup fade default: its popup.PopupHolder is declared nowhere). Any other
        // value does nothing, so a new kind needs an explicit case.
        switch (this.kind) {
            case 0:
                // The animated value must be a Float. The same value goes to both axes, so the
                // button scales uniformly.
                View view = (ScanSaveButton) this.target;
                view.setScaleX((Float) animation.getAnimatedValue());
                view.setScaleY((Float) animation.getAnimatedValue());
                break;
            case 11:
                FunView.dispatchQuickTakeTint((FunView) this.target, animation);
                break;
            default:
                break;
        }
    }
}
