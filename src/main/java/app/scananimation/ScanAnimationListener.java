package app.scananimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.settings.LayerType;
import app.camera.touch.BackInvokedCallbackManager;
import app.dispatch4.DispatchRunnable;
import app.request.TaskRunnable2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

/**
 * Mode 0 handles the main scan animation; any other mode handles the star-layout animation on the
 * target view.
 */
public final class ScanAnimationListener extends AnimatorListenerAdapter {
    public final View target;
    public final ScanAnimationView view;
    public final int mode;

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationStart(animator);
                ScanAnimationView view = this.view;
                ScanAnimationPresenter presenter = (ScanAnimationPresenter) view.presenter;
                Log.i("ScanAnimationPresenter", "onAnimationStart");
                BackInvokedEventManager backInvokedEventManager =
                        ((Camera) presenter.camera).getLayerManagerView().getBackInvokedEventManager();
                ((BackInvokedCallbackManager) backInvokedEventManager)
                        .registerListener(LayerType.SCAN_ANIMATION_LAYER, presenter.backInvokedListener);
                // Cleared on start and set back to true on cancel. onAnimationEnd uses it to tell
                // a normal finish from a cancel.
                view.enabled = false;
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                // Android calls onAnimationEnd after onAnimationCancel, and cancel has already set
                // enabled to true. So the end runnable is posted only when the animation finished
                // normally.
                if (!this.view.enabled) {
                    View view = this.target;
                    view.post(new DispatchRunnable(15, this, view));
                    return;
                }
                return;
            default:
                Log.i("ScanAnimationView", "startStarLayoutAnimation onAnimationEnd");
                View view = this.target;
                // Hidden rather than removed, so a later star animation can show the same view
                // again.
                view.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationCancel(animator);
                ScanAnimationView view = this.view;
                int i = ScanAnimationView.defaultValue;
                // Posted to the root view, so this runs after handleAnimationCancel and the flag
                // reset have finished.
                view.binding.root.post(new TaskRunnable2(view, 3));
                ((ScanAnimationPresenter) view.presenter).handleAnimationCancel();
                view.enabled = true;
                return;
            default:
                super.onAnimationCancel(animator);
                Log.i("ScanAnimationView", "startStarLayoutAnimation onAnimationCancel");
                ScanAnimationView view2 = this.view;
                // The star branch resets the flag before calling the presenter, unlike mode 0.
                view2.enabled = true;
                ((ScanAnimationPresenter) view2.presenter).handleAnimationCancel();
                return;
        }
    }

    public ScanAnimationListener(ScanAnimationView view, View view2, int i) {
        this.mode = i;
        this.view = view;
        this.target = view2;
    }
}
