/*
 * Handles taps in the frame guide menu. Action 0 switches the selected guide on or off, action 1
 * selects the first guide, and any other action selects the second. Each branch uses the menu's
 * presenter, logs the tap and then calls refreshUi, so the view shows the new setting or index.
 */
package camera.frameguide;

import android.view.View;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;

public final class FrameGuideClickListener implements View.OnClickListener {
    public final FrameGuideMenu owner;
    /**
     * Fixed at construction, and the only thing that chooses the onClick branch.
     */
    public final int action;

    public FrameGuideClickListener(FrameGuideMenu owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // This assumes the menu's presenter is a FrameGuideMenuPresenter; the cast fails
                // otherwise.
                FrameGuideMenuPresenter presenter = (FrameGuideMenuPresenter) owner.presenter;

                SettingKey enabledKey = presenter.guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED;
                // Only a stored 1 counts as enabled, so any other value toggles to 1. For example,
                // a stored 1 becomes 0 and is logged as FRAME_GUIDE_OFF.
                boolean enabled = (int) presenter.settings.getEffectiveValue(enabledKey) == 1;
                int newValue = enabled ? 0 : 1;

                SettingKey key = presenter.guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED;
                presenter.settings.setSettingValue(key, newValue);

                SaLogEventId buttonId = presenter.guideIndex == 0 ? SaLogEventId.FRAME_GUIDE_FIRST_SWITCH : SaLogEventId.FRAME_GUIDE_SECOND_SWITCH;
                CameraSettingValue value = (newValue != 0) ? CameraSettingValue.FRAME_GUIDE_ON : CameraSettingValue.FRAME_GUIDE_OFF;
                // The log runs after the write and is derived from newValue, not from a fresh read
                // of the setting.
                SaLogUtil.sendDetail(buttonId, value);

                presenter.refreshUi();
                break;
            }
            case 1: {
                FrameGuideMenuPresenter presenter = (FrameGuideMenuPresenter) owner.presenter;
                SaLogUtil.sendDetail(SaLogEventId.FRAME_GUIDE_INDEX_TAP, CameraSettingValue.FRAME_GUIDE_INDEX_FIRST);
                presenter.guideIndex = 0;
                presenter.refreshUi();
                break;
            }
            default: {
                FrameGuideMenuPresenter presenter = (FrameGuideMenuPresenter) owner.presenter;
                SaLogUtil.sendDetail(SaLogEventId.FRAME_GUIDE_INDEX_TAP, CameraSettingValue.FRAME_GUIDE_INDEX_SECOND);
                presenter.guideIndex = 1;
                presenter.refreshUi();
                break;
            }
        }
    }
}
