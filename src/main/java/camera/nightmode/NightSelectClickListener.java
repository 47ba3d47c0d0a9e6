/*
 * Click handler for the night-mode time indicator, where the action chosen at construction picks
 * the role. 0 opens the indicator, 1 is the AUTO option on primaryText, and any other value is the
 * MAX option on secondaryText. The two option cases share one guard and one flow. They mark the
 * indicator as hiding when the tapped option is not already selected, log the choice through
 * SaLogUtil and report it to selectTimeButtonEventListener.
 */
package camera.nightmode;

import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator;
import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator.SelectTimeButtonEventListener;

public final class NightSelectClickListener implements View.OnClickListener {
    public final int action;
    public final NightSelectTimeIndicator indicator;

    public NightSelectClickListener(NightSelectTimeIndicator nightSelectTimeIndicator, int i) {
        this.action = i;
        this.indicator = nightSelectTimeIndicator;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Delegates to the static showIndicator, which acts on the given indicator.
                NightSelectTimeIndicator.showIndicator(this.indicator);
                return;
            case 1:
                int i = NightSelectTimeIndicator.DEFAULT_STATE;
                NightSelectTimeIndicator nightSelectTimeIndicator = this.indicator;
                // Clicks are ignored while the background is hidden,
                // or while the hide animator set is missing or running.
                if (nightSelectTimeIndicator.binding.firstPanel.getVisibility() == View.VISIBLE && nightSelectTimeIndicator.hideAnimatorSet != null && !nightSelectTimeIndicator.hideAnimatorSet.isRunning()) {
                    // Tapping AUTO while it is not selected sets isHiding. Tapping the AUTO
                    // already selected leaves isHiding unchanged but still logs and notifies.
                    if (!nightSelectTimeIndicator.binding.primaryText.isSelected()) {
                        nightSelectTimeIndicator.isHiding = true;
                    }
                    // Logged before the listener call, so the click is recorded even when no
                    // listener is set.
                    SaLogUtil.sendDetail(SaLogEventId.NIGHT_CAPTURE_TIME_OPTION_CLICK, CameraSettingValue.SELECT_NIGHT_AUTO_OPTION);
                    SelectTimeButtonEventListener selectTimeButtonEventListener = nightSelectTimeIndicator.selectTimeButtonEventListener;
                    // AUTO passes true to onTextViewClicked.
                    if (selectTimeButtonEventListener != null) {
                        selectTimeButtonEventListener.onTextViewClicked(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                int j = NightSelectTimeIndicator.DEFAULT_STATE;
                NightSelectTimeIndicator maxOptionIndicator = this.indicator;
                // Same guard as the AUTO case: the background is visible and hideAnimatorSet
                // exists and is idle.
                if (maxOptionIndicator.binding.firstPanel.getVisibility() == View.VISIBLE && maxOptionIndicator.hideAnimatorSet != null && !maxOptionIndicator.hideAnimatorSet.isRunning()) {
                    // Here the selection of secondaryText decides isHiding, as primaryText does
                    // for AUTO.
                    if (!maxOptionIndicator.binding.secondaryText.isSelected()) {
                        maxOptionIndicator.isHiding = true;
                    }
                    SaLogUtil.sendDetail(SaLogEventId.NIGHT_CAPTURE_TIME_OPTION_CLICK, CameraSettingValue.SELECT_NIGHT_MAX_OPTION);
                    SelectTimeButtonEventListener maxOptionListener = maxOptionIndicator.selectTimeButtonEventListener;
                    // MAX passes false to onTextViewClicked.
                    if (maxOptionListener != null) {
                        maxOptionListener.onTextViewClicked(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
