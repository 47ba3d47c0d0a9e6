/*
 * Keeps the divided AE/AF labels in step with an animation. At the start both divide groups become
 * visible and the AE/AF group shows the AF string. At the end, if both divide animations exist,
 * the view's divide label is refreshed. The refresh uses whether the manager needs a reset on
 * touch and the engine's current focus lock state.
 */
package aeaf2;

import android.view.animation.Animation;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

import com.sec.android.app.camera.engine.CommonEngine;

public final class AfAnimationListener implements Animation.AnimationListener {

	public final AeAfView view;

    public AfAnimationListener(AeAfView view) {
		this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AeAfView fragment = this.view;
        if (!(fragment.divideAeAnimation == null || fragment.divideAeAfAnimation == null)) {
            AeAfPresenter presenter = (AeAfPresenter) fragment.presenter;
            CameraCallback view = presenter.view;
            boolean isAeLock = presenter.aeAfManager.needsResetOnTouch();
            ((AeAfView) view).updateDivideLabel(isAeLock, ((CommonEngine) presenter.cameraModel).captureStateHolder.focusLockState);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        AeAfView fragment = this.view;
        // 0 is View.VISIBLE.
        AeAfView.divideAeGroupOf(fragment).setVisibility(0);
        AeAfView.divideAeAfGroupOf(fragment).setVisibility(0);
        AeAfView.divideAeAfGroupOf(fragment).setText(fragment.getResources().getString(R.string.af));
    }

}
