/*
 * Runs one deferred step for a smart tips view, chosen by type: 0 restarts the auto-hide timer, 1
 * hides the tips, 2 plays the second half of the tap bounce, and any other value runs the
 * presenter's action.
 */
package app.layer.smarttips;

import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;

public final class SmartTipsDelayedAction implements Runnable {
    public final SmartTipsView tipsView;
    public final int type;

    public SmartTipsDelayedAction(SmartTipsView tipsView, int type) {
        this.type = type;
        this.tipsView = tipsView;
    }

    @Override
    public final void run() {
        // The second bounce half chains a type 3 instance, which falls to the default branch and
        // calls performAction.
        int i = 3;
        int i2 = this.type;
        SmartTipsView tipsView = this.tipsView;
        switch (i2) {
            case 0:
                // Nothing happens while the view refreshes for orientation. Otherwise any pending
                // hide is cancelled first, and only night suggestion tips reschedule it 7000 ms
                // later, so other tips are left without an auto-hide.
                if (!tipsView.refreshingByOrientation) {
                    tipsView.cancelHide();
                    switch (tipsView.tipType) {
                        case BACK_NIGHT_MODE_SUGGESTION_TIPS:
                        case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
                            tipsView.postDelayed(tipsView.hideRunnable, 7000L);
                            break;
                    }
                }
                break;
            case 1:
                SmartTipsView.hideTips(tipsView);
                break;
            case 2:
                tipsView.animate().withLayer().scaleX(1.0f).scaleY(1.0f).setDuration(tipsView.getResources().getInteger(R.integer.animation_duration_smart_tips_bounce_second_scale)).setInterpolator(new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f)).withEndAction(new SmartTipsDelayedAction(tipsView, i));
                break;
            default:
                SmartTipsPresenter popupPresenter = (SmartTipsPresenter) tipsView.presenter;
                popupPresenter.performAction();
                break;
        }
    }
}
