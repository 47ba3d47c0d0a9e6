package app.calnelia;

import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera.ui.SystemTimerEventListener;
import app.camera.ui.ToggleListener;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
/**
 * Of its three interfaces, the toggle callback and the system timer are implemented here. The
 * field named presenter holds the view, which is used to reach the real presenter.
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

    /**
     * Stops the recording once the calnelia duration (minutes; 0 means no limit) has elapsed on
     * the view's system time, unless the center button is already STOPPING.
     */
    @Override
    public void onSystemTimerEvent() {
        CalneLiaPresenter presenter = (CalneLiaPresenter) this.presenter.presenter;
        SettingKey durationKey = SettingKey.CALNELIA_DURATION;
        CameraSettings settings = (CameraSettings) presenter.settings;
        if (settings.getSettingValue(durationKey) != 0
                && ((Camera) presenter.activity).getLayerManager().getKeyScreenLayerManager()
                .getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.STOPPING
                && ((CalneLiaView) presenter.host).getRecordingSystemTime()
                >= settings.getSettingValue(durationKey) * 60) {
            presenter.stopRecording();
        }
    }
}
