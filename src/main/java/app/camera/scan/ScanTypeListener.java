/*
 * Stores the scan type chosen on the indicator and reports it to analytics.
 */
package app.camera.scan;

import app.analytics.CameraOptionMapper;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettings;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;
import app.analytics.SaLogUtil;
import animators.MenuItemMap;

public final class ScanTypeListener
implements CenterButtonEventListener,
SelectIndicatorEventListener {
    public final ScanModeView presenter;

    public ScanTypeListener(ScanModeView scanModeView) {
        this.presenter = scanModeView;
    }

    @Override
    public void onScanTypeChanged(IndicatorMode indicatorMode) {
        CameraSettings cameraSettings = ((ScanPresenter) this.presenter.presenter).cameraSettings;
        // AUTO is stored as 0 and any other mode as 1 under the scan type setting.
        int n = indicatorMode == IndicatorMode.AUTO ? 0 : 1;
        SettingKey settingKey = SettingKey.BACK_MULTI_SCAN_TYPE;
        app.camera.settings2.CameraSettings settings = (app.camera.settings2.CameraSettings) cameraSettings;
        settings.setSettingValue(settingKey, n);
        SaLogEventId cameraButtonId = SaLogEventId.MULTI_SCAN_PREVIEW_AUTO_BUTTON;
        // The logged detail comes from the effective value read back after the write, not from n,
        // so analytics records what the settings report. Nonzero maps to the manual id and 0 to
        // the auto id.
        int effectiveValue = settings.getEffectiveValue(settingKey);
        MenuItemMap options = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
        SaLogUtil.sendDetailString(cameraButtonId, effectiveValue != 0 ? CameraSettingValue.SCAN_MANUAL.getId() : CameraSettingValue.SCAN_AUTO.getId());
    }
}
