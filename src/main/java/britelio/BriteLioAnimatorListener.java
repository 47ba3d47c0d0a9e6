/*
 * Reacts to the end or cancel of an animation on a BriteLioView, choosing its action by type. Type
 * 0 hides both children when the animation ends, and types 1 to 3 restore their scale when it is
 * cancelled.
 */
package britelio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;

public final class BriteLioAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final BriteLioView view;

    public BriteLioAnimatorListener(BriteLioView view, int type) {
        super();
        this.type = type;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Types 1 and 2 hand each child to BriteLioView.resetViewScale, type 3 writes scale 1
        // directly, and any other type only calls the superclass.
        switch (type) {
            case 1:
            case 2:
                BriteLioView.resetViewScale(view, view.binding.button);
                BriteLioView.resetViewScale(view, view.binding.animationView);
                break;
            case 3:
                view.binding.animationView.setScaleX(1f);
                view.binding.animationView.setScaleY(1f);
                view.binding.button.setScaleX(1f);
                view.binding.button.setScaleY(1f);
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only type 0 acts at the end, and the presenter attaches it to its hide animation set.
        // Both children are made invisible before their scale is reset, so resetting cannot bring
        // them back into view.
        switch (type) {
            case 0:
                super.onAnimationEnd(animation);

                view.binding.button.setVisibility(View.INVISIBLE);
                view.binding.animationView.setVisibility(View.INVISIBLE);
                BriteLioView.resetViewScale(view, view.binding.button);
                BriteLioView.resetViewScale(view, view.binding.animationView);
                break;
            default:
                super.onAnimationEnd(animation);
        }
    }
}
