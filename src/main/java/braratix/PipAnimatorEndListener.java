/*
 * Runs a closing step on the pip mode when an animation ends, with mode picking the step. Mode 0
 * calls the V2 presenter's handlePipStateChange, logs a move event whose id depends on whether
 * recording is on, and then posts the hiding of the controls. Mode 1 hides the control and off
 * buttons. Any other mode makes the pip rect view visible again.
 */
package braratix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.interfaces.SaLogEventId;

public final class PipAnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipAnimatorEndListener(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0: {
                super.onAnimationEnd(animator);
                // If another animation is still running, this end causes no state change and no
                // log event.
                if (this.presenter.isAnimating()) return;
                BraraTixV2Presenter braraTixV2Presenter = (BraraTixV2Presenter)this.presenter.presenter;
                braraTixV2Presenter.handlePipStateChange();
                if (braraTixV2Presenter.isRecording()) {
                    SaLogUtil.sendEvent(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP_IS_RECORDING);
                } else {
                    SaLogUtil.sendEvent(SaLogEventId.DIRECTORS_VIEW_MOVE_PIP);
                }
                this.presenter.postHideControls();
                return;
            }
            case 1: {
                BraraTixPipMode braraTixPipMode = this.presenter;
                // Value 4 is View.INVISIBLE, so both buttons keep their layout space.
                braraTixPipMode.binding.pipControlButton.setVisibility(4);
                braraTixPipMode.binding.pipOffButton.setVisibility(4);
                return;
            }
            default: 
        }
        super.onAnimationEnd(animator);
        this.presenter.binding.pipRectView.setVisibility(0);
    }
}
