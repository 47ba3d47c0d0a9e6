/*
 * Deferred actions for super slow motion mode, picked by kind and run against one presenter and
 * the view it hosts. Kind 0 starts the detection indicator blinking and begins recording, kind 1
 * hands the presenter's activity to a helper with the argument 1, and every other kind shows the
 * unsteady notice.
 */
package camera.superslowmotion;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public final class DelayedAction implements Runnable {

    public final int kind;
    public final SuperSlowMotionPresenter target;

    public DelayedAction(SuperSlowMotionPresenter presenter, int kind) {
        this.kind = kind;
        target = presenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SuperSlowMotionPresenter presenter = target;
                SuperSlowMotionView view = (SuperSlowMotionView) presenter.host;
                // setBlinkBackground cancels a running blink before swapping the drawable, so the
                // animation started next runs fresh on the new drawable.
                view.setBlinkBackground(R.drawable.camera_superslow_detect);
                view.binding.detectIndicator.startAnimation(view.blinkAnimation);
                presenter.startSuperSlowMotionRecording();
                break;
            case 1:
                com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) target.activity, 1);
                break;
            // Any kind other than 0 or 1 lands here.
            default:
                SuperSlowMotionPresenter unsteadyPresenter = target;
                unsteadyPresenter.getClass();
                Log.i("SuperSlowMotionPresenter", "startShowUnSteadyState");
                unsteadyPresenter.unsteadyStateShown = false;
                unsteadyPresenter.showToastPopup(R.style.SuperSlowMotionUnSteadyNotice);
                SuperSlowMotionView unsteadyView = (SuperSlowMotionView) unsteadyPresenter.host;
                unsteadyView.setBlinkBackground(R.drawable.camera_superslow_focus);
        }
    }

}
