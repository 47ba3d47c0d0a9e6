package app.layer.back;

import android.util.Log;
import android.view.View;

import app.camera.settings.BackHandler;
import app.scananimation.ScanAnimationPresenter;

import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

/**
 * Sends a back event to the presenter held in target. The type picks the cast: 0 dim screen, 1 key
 * screen, 2 scan animation, any other value a shooting mode presenter. A
 * target that does not match its type throws ClassCastException.
 */
public final class BackInvokedListener implements BackHandler {
    public final int type;
    public final Object target;

    public BackInvokedListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type selects which kind of target handles the back event.
    @Override
    public final boolean onBackInvoked() {
        int currentType = this.type;
        Object currentTarget = this.target;
        switch (currentType) {
            case 0:
                // The dim screen only logs and always consumes the event. getClass() throws
                // NullPointerException on a null target.
                DimScreenLayerPresenter dimPresenter = (DimScreenLayerPresenter) currentTarget;
                dimPresenter.getClass();
                Log.i("DimScreenLayerPresenter", "handleBackInvoked");
                return true;
            case 2:
                ScanAnimationPresenter scanPresenter = (ScanAnimationPresenter) currentTarget;
                Log.i("ScanAnimationPresenter", "handleBackInvoked");
                ScanAnimationView scanView = scanPresenter.view;
                Log.i("ScanAnimationView", "cancelAnimation");
                scanView.enabled = true;
                // Becomes 1 when at least one running animator was cancelled.
                int cancelState = 0;
                if (scanView.transitionAnimator != null && scanView.transitionAnimator.isStarted()) {
                    scanView.transitionAnimator.cancel();
                    cancelState = 1;
                }
                if (scanView.hideAnimator != null && scanView.hideAnimator.isStarted()) {
                    scanView.hideAnimator.cancel();
                    cancelState = 1;
                }
                // Nothing was running, so no cancel callback will notify the presenter.
                if (cancelState == 0) {
                    ((ScanAnimationPresenter) scanView.presenter).onAnimationEnd();
                }
                // The view and its root are hidden whether or not an animation was running, and
                // back always counts as handled.
                scanView.setVisibility(View.INVISIBLE);
                scanView.clearImage();
                scanView.binding.root.setVisibility(View.INVISIBLE);
                return true;
            default:
                return false;
        }
    }
}
