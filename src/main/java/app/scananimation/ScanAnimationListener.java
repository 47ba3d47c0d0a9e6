/*
 * Animator callbacks for the scan animation: the end callback logs and hides the target view, and
 * the cancel callback re-enables the ScanAnimationView and tells its presenter. Every switch has
 * only a default branch, so mode changes nothing. A cancelled Animator also receives
 * onAnimationEnd afterwards, so a cancel re-enables the view, notifies the presenter and then
 * hides the target.
 */
package app.scananimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;


import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

public final class ScanAnimationListener extends AnimatorListenerAdapter {
    public final View target;
    public final ScanAnimationView view;
    public final int mode;

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            default:
                Log.i("ScanAnimationView", "startStarLayoutAnimation onAnimationEnd");
                View view = this.target;
                // INVISIBLE hides the target but keeps its layout space.
                view.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            default:
                super.onAnimationCancel(animator);
                Log.i("ScanAnimationView", "startStarLayoutAnimation onAnimationCancel");
                ScanAnimationView view2 = this.view;
                view2.enabled = true;
                // The presenter is the one the layer manager builds (layer.scananimation's).
                view2.presenter.onAnimationCancel();
                return;
        }
    }

    /**
     * The view argument receives the cancel handling, and view2 is the one hidden on end.
     */
    public ScanAnimationListener(ScanAnimationView view, View view2, int i) {
        this.mode = i;
        this.view = view;
        this.target = view2;
    }
}
