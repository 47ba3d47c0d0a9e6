/*
 * Reacts to the night time selector: it posts the view's hideTask three seconds after the last
 * touch and applies the chosen auto or max night time option to the presenter. Both paths share
 * the one hideTask, so each repost replaces the earlier one.
 */
package camera.nightmode;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import request.TaskRunnable;
import app.camera.settings2.CameraSettings;

public final class SelectTimeButtonListener implements SelectTimeButtonEventListener {
    public final NightShootingView view;

    public SelectTimeButtonListener(NightShootingView nightShootingView) {
        this.view = nightShootingView;
    }

    @Override
    public final void scheduleHide(boolean pressed) {
        NightShootingView nightShootingView = this.view;
        TaskRunnable hideTask = nightShootingView.hideTask;
        // The pending task is always cancelled; it is posted again only on release while the
        // indicator is still selecting, so nothing is pending while the button is pressed.
        nightShootingView.removeCallbacks(hideTask);
        if (!pressed && nightShootingView.binding.selectTimeIndicator.selecting) {
            nightShootingView.postDelayed(hideTask, 3000L);
        }
    }

    @Override
    public final void applyNightMode(boolean isAuto) {
        NightShootingView nightShootingView = this.view;
        TaskRunnable hideTask = nightShootingView.hideTask;
        NightPresenter nightPresenter = (NightPresenter) nightShootingView.presenter;
        NightTimeOption nightTimeOption = isAuto ? NightTimeOption.AUTO : NightTimeOption.MAX;
        CameraFeature cameraFeature = CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT;
        if (FeatureChecker.getBoolean(cameraFeature)) {
            // For facing 0 the chosen option is stored and applied. For any other facing, a MAX
            // request is replaced by AUTO: choosing max (isAuto false) applies AUTO, and choosing
            // AUTO changes nothing.
            if (((CameraSettings) nightPresenter.settings).getFacing() == 0) {
                nightPresenter.superNightMode = nightTimeOption;
                nightPresenter.setSuperNightMode(nightTimeOption);
            } else {
                NightTimeOption nightTimeOption2 = NightTimeOption.AUTO;
                if (nightTimeOption != nightTimeOption2) {
                    nightPresenter.setSuperNightMode(nightTimeOption2);
                    nightPresenter.superNightMode = nightTimeOption2;
                }
            }
        }
        NightShootingView nightShootingView2 = this.view;
        // A selection made while the selector is open restarts the three-second timer.
        if (nightShootingView2.binding.selectTimeIndicator.selecting) {
            nightShootingView2.removeCallbacks(hideTask);
            nightShootingView2.postDelayed(hideTask, 3000L);
        }
    }
}
