/*
 * Animation end hook for ProModeView: mode 0 updates the panel width and then the quatavik view,
 * and any other mode returns the quatavik view to its resting alpha.
 */
package camera.pro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;

public final class QuataVikAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ProModeView presenter;

    public QuataVikAnimatorListener(ProModeView proModeView, int i) {
        this.mode = i;
        this.presenter = proModeView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so both branches run for cancelled
        // animations too.
        switch (this.mode) {
            case 0:
                ProModeView proModeView = this.presenter;
                proModeView.updatePanelWidth();
                proModeView.updateQuataVik();
                return;
            default:
                QuataVikView quataVikView = this.presenter.binding.quataVik;
                quataVikView.setAlpha(quataVikView.getPanelRestingAlpha());
                return;
        }
    }
}
