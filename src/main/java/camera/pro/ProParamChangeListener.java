/*
 * Writes values reported by the capture pipeline into pro mode controls that are in auto: a
 * duration becomes a shutter step, an exposure value is clamped, a temperature becomes a kelvin
 * step, and ISO is copied. Each handler stores an index and label on the presenter and pushes them
 * to control panel slot 1, 3, 5 or 2. If a manual focus presenter exists, it is then notified
 * through a ProVideoInfoConsumer.
 */
package camera.pro;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.control.SettingChangeListener;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSpeed;
import app.camera2.CameraUtil;
import app.camera2.CaptureMode;
import app.camera2.ShutterSpeeds;
import app.promode.ProUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

public final class ProParamChangeListener implements SettingChangeListener {
    public final ProBasePresenter owner;

    public ProParamChangeListener(ProBasePresenter proBasePresenter) {
        this.owner = proBasePresenter;
    }

    @Override // app.camera.control.SettingChangeListener
    public final void onDurationChanged(long newDuration) {
        ProBasePresenter proBasePresenter = this.owner;
        // Acts only when SHUTTER_SPEED is 0 and the duration is positive. The duration is snapped
        // to the nearest speed in the PRO or PRO_VIDEO table, chosen by photoMode, and the index
        // is taken from that same table.
        if (proBasePresenter.settings.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0 && newDuration > 0) {
            ShutterSpeed nearestShutterSpeed = ShutterSpeeds.nearestShutterSpeed(proBasePresenter.photoMode ? CaptureMode.PRO : CaptureMode.PRO_VIDEO, newDuration);
            if (proBasePresenter.photoMode) {
                proBasePresenter.shutterIndex = ShutterSpeeds.indexOfShutterSpeed(CaptureMode.PRO, nearestShutterSpeed);
            } else {
                proBasePresenter.shutterIndex = ShutterSpeeds.indexOfShutterSpeed(CaptureMode.PRO_VIDEO, nearestShutterSpeed);
            }
            proBasePresenter.shutterLabel = proBasePresenter.getShutterSpeedText(proBasePresenter.shutterIndex);
            proBasePresenter.controlPanelPresenter.updateValue(1, proBasePresenter.shutterIndex, proBasePresenter.shutterLabel);
            Optional.ofNullable(proBasePresenter.manualFocusPresenter).ifPresent(new ProVideoInfoConsumer(this, 1));
        }
    }

    @Override // app.camera.control.SettingChangeListener
    public final void onFlashChanged(int newFlash) {
        boolean z;
        ProBasePresenter proBasePresenter = this.owner;
        int h = proBasePresenter.settings.getFacing();
        CameraSettings cameraSettings = proBasePresenter.settings;
        // Facing 1 uses the video auto flag. Otherwise BACK_CAMERA_PRO_LENS_TYPE picks the flag: 3
        // means second tele, 2 tele, 1 wide, and anything else the default. A true flag leaves the
        // value untouched.
        if (h == 1) {
            z = proBasePresenter.videoAutoExposure;
        } else {
            SettingKey settingKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
            if (cameraSettings.getEffectiveValue(settingKey) == 3) {
                z = proBasePresenter.secondTeleAutoExposure;
            } else {
                z = cameraSettings.getEffectiveValue(settingKey) == 2 ? proBasePresenter.teleAutoExposure : cameraSettings.getEffectiveValue(settingKey) == 1 ? proBasePresenter.wideAutoExposure : proBasePresenter.defaultAutoExposure;
            }
        }
        if (z) {
            return;
        }
        // The value is clamped to -20..20, so 27 becomes 20. At 0 the panel shows "±0.0",
        // formatted with Locale.US, while the stored label is still the formatted value.
        proBasePresenter.fNumberIndex = CameraUtil.clampInt(newFlash, -20, 20);
        proBasePresenter.fNumberLabel = ProUtil.formatExposureValue(proBasePresenter.fNumberIndex);
        String shownLabel = proBasePresenter.fNumberIndex == 0 ? String.format(Locale.US, "±%.1f", Float.valueOf(0.0f)) : proBasePresenter.fNumberLabel;
        proBasePresenter.controlPanelPresenter.updateValue(3, proBasePresenter.fNumberIndex, shownLabel);
        Optional.ofNullable(proBasePresenter.manualFocusPresenter).ifPresent(new ProVideoInfoConsumer(this, 2));
    }

    @Override // app.camera.control.SettingChangeListener
    public final void onFocusModeChanged(int newFocus) {
        ContextProvider contextProvider = this.owner.activity;
        ProBasePresenter proBasePresenter = this.owner;
        // Runs only when WHITE_BALANCE is 0. The value is divided by 100 and matched to the
        // nearest of stepCount consecutive levels, from 101 - stepCount up to 100. With 50 steps
        // the levels are 51..100: 5550 gives 55, and 3000 gives 30, which clamps to 51.
        if (proBasePresenter.settings.getEffectiveValue(SettingKey.WHITE_BALANCE) == 0) {
            AppCompatActivity activity = (Camera) contextProvider;
            int i = newFocus / 100;
            HashMap valueMap = ProUtil.valueMap;
            int stepCount = activity.getResources().getInteger(R.integer.proslidemenu_kelvin_level_num_of_step);
            int i2 = 101 - stepCount;
            int i3 = 0;
            int i4 = Integer.MAX_VALUE;
            for (int i5 = 0; i5 < stepCount; i5++) {
                int i6 = i5 + i2;
                int abs = Math.abs(i - ((i6 * 100) / 100));
                if (i4 > abs) {
                    i3 = i6;
                    i4 = abs;
                }
            }
            // The label, the panel and the focus presenter are updated only when the level
            // actually changes.
            if (proBasePresenter.kelvinValue != i3) {
                proBasePresenter.kelvinValue = i3;
                proBasePresenter.kelvinLabel = ProUtil.formatKelvin(proBasePresenter.kelvinValue, (Camera) contextProvider);
                proBasePresenter.controlPanelPresenter.updateValue(5, proBasePresenter.kelvinValue, proBasePresenter.kelvinLabel);
                Optional.ofNullable(proBasePresenter.manualFocusPresenter).ifPresent(new ProVideoInfoConsumer(this, 0));
            }
        }
    }

    @Override // app.camera.control.SettingChangeListener
    public final void onModeChanged(int newMode) {
        ProBasePresenter proBasePresenter = this.owner;
        // Acts only when ISO is 0 and the reported ISO is positive. The index comes from
        // ProUtil.findClosestIndex, while the label shows the raw reported number.
        if (proBasePresenter.settings.getEffectiveValue(SettingKey.ISO) == 0 && newMode > 0) {
            proBasePresenter.isoValue = ProUtil.findClosestIndex(newMode);
            proBasePresenter.isoLabel = Integer.toString(newMode);
            proBasePresenter.controlPanelPresenter.updateValue(2, proBasePresenter.isoValue, proBasePresenter.isoLabel);
            Optional.ofNullable(proBasePresenter.manualFocusPresenter).ifPresent(new ProVideoInfoConsumer(this, 3));
        }
    }
}
