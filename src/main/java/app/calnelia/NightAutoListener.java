package app.calnelia;

import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera.ui.SystemTimerEventListener;
import app.camera.ui.ToggleListener;
import app.camera.settings2.CameraSettings;
/**
 * Of its three interfaces, only the toggle callback is implemented here. The field named presenter
 * holds the view, which is used to reach the real presenter.
 */
public final class NightAutoListener implements ToggleListener, ExtraIntegerConsumer, SystemTimerEventListener {
    public final CalneLiaView presenter;

    public NightAutoListener(CalneLiaView calneLiaView) {
        this.presenter = calneLiaView;
    }

    @Override
    public void onToggled(boolean enabled) {
        CalneLiaView calneLiaView = this.presenter;
        CalneLiaPresenter presenter = (CalneLiaPresenter) calneLiaView.presenter;
        Log.d("CalneLiaPresenter", "onNightCalneLiaAutoButtonClick : " + enabled);
        CameraSettings settings = (CameraSettings) presenter.settings;
        // The setting is written before the button update and the log. The log reads the effective
        // value back, so it records what the settings actually hold.
        settings.setSettingValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE, enabled ? 1 : 0);
        ((CalneLiaView) presenter.host).binding.sceneDetectButton.updateSelectedState(enabled);
        SaLogUtil.sendEventWithValue(SaLogEventId.SELECT_HYPER_LAPSE_NIGHT, settings.getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE));
    }
}
