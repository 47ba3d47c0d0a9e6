/*
 * Maps a fixed integer index to one read from the owning AbstractCameraSettings. Most indices look
 * up a SettingValue controller in the owner's valueControllers EnumMap by SettingKey and return
 * its get(), some first passing it through DeviceUtils.convertValue or toAlternateValue. A few
 * indices instead read Settings.System integers through the owner's config context, or the system
 * 24-hour clock preference. The index is fixed at construction, so each instance is one bound
 * getter, and get() reads live state on every call rather than caching it.
 */
package app.camera.settings2;

import android.provider.Settings;
import android.text.format.DateFormat;

import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import androidx.compose.remote.core.operations.a_2;

import com.sec.android.app.camera.Camera;

import java.util.EnumMap;

/**
 * Reads the current value of the setting selected by {@link #index}.
 */
public final class CameraValueGetter implements ValueSupplier {
    /**
     * Chooses the switch branch in get(); 0 to 21 have their own case, and any other value,
     * negatives included, falls to the FRONT_CAMERA_RESOLUTION read.
     */
    public final int index;
    /**
     * Source of both the controller map and the config context; every branch dereferences it, so
     * it must not be null when get() runs.
     */
    public final AbstractCameraSettings owner;

    public CameraValueGetter(AbstractCameraSettings owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final int get() {
        // Several keys are read under two indices, once raw and once transformed:
        // BACK_CAMCORDER_RESOLUTION raw at 0 and converted at 5, BACK_CAMCORDER_PRO_RESOLUTION
        // converted at 3 and raw at 18, and BACK_CAMERA_RESOLUTION through toAlternateValue at 7
        // and raw at 17. A caller must use the index that gives the form it expects.
        switch (this.index) {
            case 0:
                // EnumMap.get returns null when no controller is registered for the key, and the
                // chained get() then throws NullPointerException; the same holds for each
                // controller read below.
                return ((SettingValue) this.owner.valueControllers.get(SettingKey.BACK_CAMCORDER_RESOLUTION)).get();
            case 1:
                return ((SettingValue) this.owner.valueControllers.get(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION)).get();
            case 2:
                return this.owner.getDoubleTabLaunchValue();
            case 3:
                AbstractCameraSettings proGetter = this.owner;
                SettingValue sv = (SettingValue) proGetter.valueControllers.get(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
                return DeviceUtils.convertValue(sv.get());
            case 4:
                Camera camera = (Camera) this.owner.config;
                // getClass() on the cast config throws NullPointerException if config is null,
                // before is24HourFormat is reached; the cast itself throws ClassCastException if
                // config is not a Camera.
                camera.getClass();
                // Encodes the user's clock preference as 1 for 24-hour and 0 for 12-hour.
                return DateFormat.is24HourFormat(camera) ? 1 : 0;
            case 5:
                AbstractCameraSettings g0b = this.owner;
                SettingValue sv0b = (SettingValue) g0b.valueControllers.get(SettingKey.BACK_CAMCORDER_RESOLUTION);
                return DeviceUtils.convertValue(sv0b.get());
            case 6:
                AbstractCameraSettings getter = this.owner;
                SettingValue sv6 = (SettingValue) getter.valueControllers.get(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
                return DeviceUtils.convertValue(sv6.get());
            case 7:
                AbstractCameraSettings getter1 = this.owner;
                SettingValue sv1 = (SettingValue) getter1.valueControllers.get(SettingKey.BACK_CAMERA_RESOLUTION);
                return DeviceUtils.toAlternateValue(sv1.get());
            case 8:
                // Settings.System.getInt returns the fallback 0 when the key is absent or not a
                // valid integer, so an unset flash preference reads as 0; index 14 treats the
                // storage key the same way.
                int backFlash = Settings.System.getInt(
                        this.owner.config.getApplicationContext().getContentResolver(),
                        "csc_pref_camera_flash_key", 0);
                // The debug log runs after the read and does not change the returned value.
                a_2.logDebugInt(backFlash, "getDefaultBackFlashMode: ", "AbstractCameraSettings");
                return backFlash;
            case 9:
                AbstractCameraSettings frontProScaled = this.owner;
                SettingValue sv9 = (SettingValue) frontProScaled.valueControllers.get(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
                return DeviceUtils.convertValue(sv9.get());
            case 10:
                AbstractCameraSettings softenGetter = this.owner;
                EnumMap<SettingKey, SettingValue> softenControllers = softenGetter.valueControllers;
                Camera softenCamera = (Camera) softenGetter.config;
                softenCamera.getClass();
                SettingKey softenKey;
                // The assistant flag decides which soften key backs this value: when it is enabled
                // the SOFTEN_PICTURE_V2 controller is read, otherwise SOFTEN_PICTURE. The
                // controller for whichever branch runs must be present in the map.
                if (CameraSettingsManager.isAssistantSettingEnabled(softenCamera, SettingKey.SOFTEN_PICTURE_V2)) {
                    softenKey = SettingKey.SOFTEN_PICTURE_V2;
                } else {
                    softenKey = SettingKey.SOFTEN_PICTURE;
                }
                SettingValue sv10 = (SettingValue) softenControllers.get(softenKey);
                return sv10.get();
            case 11:
                AbstractCameraSettings getter3 = this.owner;
                SettingValue sv3 = (SettingValue) getter3.valueControllers.get(SettingKey.FRONT_CAMCORDER_RESOLUTION);
                return DeviceUtils.convertValue(sv3.get());
            case 12:
                AbstractCameraSettings getter4 = this.owner;
                SettingValue sv4 = (SettingValue) getter4.valueControllers.get(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION);
                return DeviceUtils.convertValue(sv4.get());
            case 13:
                AbstractCameraSettings getter5 = this.owner;
                SettingValue sv5 = (SettingValue) getter5.valueControllers.get(SettingKey.FRONT_CAMERA_RESOLUTION);
                return DeviceUtils.toAlternateValue(sv5.get());
            case 14:
                int storage = Settings.System.getInt(
                        this.owner.config.getApplicationContext().getContentResolver(),
                        "csc_pref_setup_storage_key", 0);
                a_2.logDebugInt(storage, "getDefaultStorage: ", "AbstractCameraSettings");
                return storage;
            case 15:
                AbstractCameraSettings timerGetter = this.owner;
                EnumMap<SettingKey, SettingValue> timerControllers = timerGetter.valueControllers;
                Camera timerCamera = (Camera) timerGetter.config;
                timerCamera.getClass();
                SettingKey timerKey;
                // Same selection as index 10: when the assistant setting for TIMER_INTERVAL is
                // enabled that controller is read, otherwise TIMER_SHOT_COUNT, so what the
                // returned number means depends on that flag.
                if (CameraSettingsManager.isAssistantSettingEnabled(timerCamera, SettingKey.TIMER_INTERVAL)) {
                    timerKey = SettingKey.TIMER_INTERVAL;
                } else {
                    timerKey = SettingKey.TIMER_SHOT_COUNT;
                }
                SettingValue timerCtrl = (SettingValue) timerControllers.get(timerKey);
                return timerCtrl.get();
            case 16:
                // Unlike indices 8 and 14, this read falls back to 1 rather than 0 when the key is
                // absent, and nothing is logged.
                return Settings.System.getInt(
                        this.owner.config.getApplicationContext().getContentResolver(),
                        "camera_feedback_vibrate", 1);
            case 17:
                AbstractCameraSettings getter77 = this.owner;
                SettingValue storedPref = (SettingValue) getter77.valueControllers.get(SettingKey.BACK_CAMERA_RESOLUTION);
                return storedPref.get();
            case 18:
                AbstractCameraSettings getter8 = this.owner;
                SettingValue sv8 = (SettingValue) getter8.valueControllers.get(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
                return sv8.get();
            case 19:
                AbstractCameraSettings getter9 = this.owner;
                SettingValue sv87 = (SettingValue) getter9.valueControllers.get(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
                return sv87.get();
            case 20:
                AbstractCameraSettings getter3b = this.owner;
                SettingValue sv3b = (SettingValue) getter3b.valueControllers.get(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION);
                return sv3b.get();
            case 21:
                AbstractCameraSettings getter1b = this.owner;
                SettingValue sv1b = (SettingValue) getter1b.valueControllers.get(SettingKey.FRONT_CAMCORDER_RESOLUTION);
                return sv1b.get();
            // Index 22, or any other index outside 0 to 21, returns the raw
            // FRONT_CAMERA_RESOLUTION value; index 13 reads the same controller but passes it
            // through toAlternateValue.
            default:
                AbstractCameraSettings getterDefault = this.owner;
                SettingValue svDefault = (SettingValue) getterDefault.valueControllers.get(SettingKey.FRONT_CAMERA_RESOLUTION);
                return svDefault.get();
        }
    }
}
