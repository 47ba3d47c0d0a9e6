/*
 * Handles clicks on a smart tips popup, with type selecting the behavior. Type 0 handles a tap on
 * the tip body: night mode suggestion tips play a shrink-and-grow bounce whose end runs the
 * presenter's action, and other tips run it directly unless the view has an OK button. Type 1
 * handles the close button by logging the close and hiding the popup. Any other type runs the
 * action at once. Every action path goes through SmartTipsPresenter.performAction, so
 * tipsView.presenter must be a SmartTipsPresenter.
 */
package app.layer.smarttips;

import android.view.View;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.TipType;
import app.interpolator.PresetPathInterpolator;
import app.popup2.AbstractPopupView;

import com.sec.android.app.camera.R;

public final class SmartTipsCloseClickListener implements View.OnClickListener {
    public final SmartTipsView tipsView;
    public final int type;

    public SmartTipsCloseClickListener(SmartTipsView tipsView, int type) {
        this.type = type;
        this.tipsView = tipsView;
    }

    @Override
    public final void onClick(View view) {
        SmartTipsView tipsView = this.tipsView;
        switch (this.type) {
            case 0:
                TipType tipType = tipsView.tipType;
                if (tipType != TipType.BACK_NIGHT_MODE_SUGGESTION_TIPS && tipType != TipType.FRONT_NIGHT_MODE_SUGGESTION_TIPS) {
                    // When an OK button is present, a body tap on a non-night tip does nothing.
                    if (!tipsView.hasOkButton) {
                        SmartTipsPresenter popupPresenter2 = (SmartTipsPresenter) tipsView.presenter;
                        popupPresenter2.performAction();
                    }
                } else {
                    // Night suggestion tips bounce before the action runs.
                    tipsView.setScaleX(1.0f);
                    // Scale is reset to 1 before animating, so the bounce starts from full size
                    // whatever scale the view was left at.
                    tipsView.setScaleY(1.0f);
                    // This is the first half of the bounce: it shrinks the view to 0.97 over the
                    // resource duration. Its end action, SmartTipsDelayedAction type 2, grows the
                    // view back to 1.0 and then chains type 3, which calls performAction.
                    tipsView.animate().withLayer().scaleX(0.97f).scaleY(0.97f).setDuration(tipsView.getResources().getInteger(R.integer.animation_duration_smart_tips_bounce_first_scale)).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f)).withEndAction(new SmartTipsDelayedAction(tipsView, 2));
                }
                break;
            case 1:
                AbstractPopupView popupView = tipsView;
                SmartTipsPresenter popupPresenter = (SmartTipsPresenter) popupView.presenter;
                popupPresenter.getClass();
                TipType popupModel = popupPresenter.popupModel;
                // Only the listed tip types get a type-specific close event, and both selfie tone
                // versions share one event.
                switch (popupModel) {
                    case SELFIE_ANGLE_TIPS:
                        SaLogUtil.sendDetail(SaLogEventId.SELFIE_ANGLE_TIPS_CLOSE, CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                        break;
                    case SELFIE_TONE_V3_TIPS:
                    case SELFIE_TONE_V2_TIPS:
                        SaLogUtil.sendDetail(SaLogEventId.SELFIE_TONE_CLOSE, CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                        break;
                    case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
                        SaLogUtil.sendDetail(SaLogEventId.LOG_VIDEO_TIPS_CLOSE, CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                        break;
                    case LOG_VIDEO_TIPS_IN_VIDEO:
                        SaLogUtil.sendDetail(SaLogEventId.LOG_VIDEO_TIPS_CLOSE_IN_VIDEO, CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                        break;
                    case MOTION_PHOTO_RECOMMENDATION_TIPS:
                        SaLogUtil.sendDetail(SaLogEventId.MOTION_PHOTO_RECOMMENDATION_TIPS_CLOSE, CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                        break;
                }
                // The generic close event is sent for every tip type, after any type-specific one.
                SaLogUtil.sendDetail(SaLogEventId.SMART_TIPS_CLOSE, CameraSettingValue.SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON);
                popupView.animateHide();
                break;
            default:
                SmartTipsPresenter popupPresenter3 = (SmartTipsPresenter) tipsView.presenter;
                popupPresenter3.performAction();
                break;
        }
    }
}
