/*
 * Runnable that changes the DUAL_PIP_STATE setting on the presenter's settings, with the action
 * picked by the kind given at construction. Kind 0 always writes 0. Kind 1 flips the value between
 * 1 and 2 and sends an analytics detail first. Any other kind writes 0, but only while the camera
 * activity is running.
 */
package braratix;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.Camera;

import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;

public final class PipToggleTask implements Runnable {
    // Selects which action this task performs
    public final int kind;
    public final BraraTixV2Presenter presenter;

    public PipToggleTask(BraraTixV2Presenter presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CameraSettings) this.presenter.settings).setSettingValue(SettingKey.DUAL_PIP_STATE, 0);
                return;
            case 1:
                CameraSettings cameraSettings = this.presenter.settings;
                SettingKey settingKey = SettingKey.DUAL_PIP_STATE;
                // The check reads the effective value, not the stored one. Any value other than 2,
                // including 0, leads to writing 2. For example, an effective 2 logs PIP_SIZE_BACK
                // and writes 1, while 1 logs PIP_HIDE_MINIMIZE and writes 2.
                if (((CameraSettings) cameraSettings).getEffectiveValue(settingKey) == 2) {
                    SaLogUtil.sendDetail(SaLogEventId.DUAL_RECORDING_V2_PIP_HIDE, CameraSettingValue.PIP_SIZE_BACK);
                    ((CameraSettings) cameraSettings).setSettingValue(settingKey, 1);
                    return;
                } else {
                    SaLogUtil.sendDetail(SaLogEventId.DUAL_RECORDING_V2_PIP_HIDE, CameraSettingValue.PIP_HIDE_MINIMIZE);
                    ((CameraSettings) cameraSettings).setSettingValue(settingKey, 2);
                    return;
                }
            default:
                BraraTixV2Presenter braraTixV2Presenter = this.presenter;
                // When the activity is not running, the default kind returns without touching the
                // setting, so a late run after the activity stops changes nothing.
                if (((Camera) braraTixV2Presenter.activity).isRunning) {
                    CameraSettings cameraSettings2 = braraTixV2Presenter.settings;
                    SettingKey settingKey2 = SettingKey.DUAL_PIP_STATE;
                    ((CameraSettings) cameraSettings2).setSettingValue(settingKey2, 0);
                    return;
                }
                return;
        }
    }
}
