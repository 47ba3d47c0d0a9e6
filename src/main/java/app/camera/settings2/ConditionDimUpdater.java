package app.camera.settings2;

import android.util.Log;

import app.camera.feature.CameraFeature;
import app.camera.settings.SettingKey;
import feature.FeatureChecker;

/**
 * The dims a condition setting (call status, restriction modes, attach requests ...) puts on
 * others, chosen by kind (DimUpdaterMap's table gives each key its kind). A kind whose rule this
 * version does not hold dims nothing.
 */
public final class ConditionDimUpdater implements DimUpdateListener {
    public final DimUpdaterMap map;
    public final int kind;

    public ConditionDimUpdater(DimUpdaterMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void onDimUpdate(Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        switch (this.kind) {
            case 1:
                // An attach request that fixes the video resolution holds it (-1: none fixed).
                if (value != -1) {
                    dimmer.setDim(value, SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                }
                return;
            case 2:
                if (value != -1) {
                    dimmer.setDim(value, SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                }
                return;
            case 3:
                // During a call the shutter sound and voice control keep their defaults.
                if (value == 1) {
                    dimmer.setDimWithOverride(SettingKey.SHUTTER_SOUND, true, true);
                    dimmer.setDimWithOverride(SettingKey.VOICE_CONTROL, true, true);
                }
                return;
            case 6:
                if (value == 1) {
                    dimmer.setDim(0, SettingKey.BACK_FLASH, false);
                    dimmer.setDim(0, SettingKey.FRONT_FLASH, false);
                    dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                }
                return;
            case 11:
                if (value == 1) {
                    dimmer.setDim(0, SettingKey.RECORDING_MOTION_SPEED, true);
                    dimmer.setDim(0, SettingKey.BACK_TORCH, true);
                    dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                }
                return;
            case 12:
                if (value == 1) {
                    dimmer.setDimWithOverride(SettingKey.VOICE_CONTROL, true, true);
                    dimmer.setDimWithOverride(SettingKey.STORAGE, true, true);
                }
                return;
            case 21:
                DimUpdaterMap.updateVideoFormatDim(dimmer, value);
                return;
            default:
                Log.v("DimUpdaterMap", "no dim rule for " + settingKey.name());
        }
    }
}
