package app.camera.settings2;

import android.util.Log;

import app.camera.feature.CameraFeature;
import app.camera.settings.SettingKey;
import feature.FeatureChecker;

/**
 * The dims one setting's value puts on others, chosen by kind (DimUpdaterMap's table gives each key
 * its kind). A kind whose rule this version does not hold dims nothing.
 */
public final class DimUpdater implements DimUpdateListener {
    public final DimUpdaterMap map;
    public final int kind;

    public DimUpdater(DimUpdaterMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void onDimUpdate(Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        DimUpdaterMap map = this.map;
        switch (this.kind) {
            case 0:
                DimUpdaterMap.updateApvIndicatorDim(map, dimmer, value, settingKey);
                return;
            case 1:
                // Below x1 the wide lens takes over, which has no flash unless the device says so.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS) && value < 1000) {
                    dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                    dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                }
                return;
            case 2:
                DimUpdaterMap.updateSensorCropDim(map, dimmer, value, facing, settingKey);
                return;
            case 4:
                // The ratio rule compares its entry's facing, so it is handed the facing.
                DimUpdaterMap.updateCamcorderRatioDim(map, dimmer, facing, settingKey);
                return;
            case 11:
                DimUpdaterMap.updateProFocusTypeDim(map, dimmer, value, facing, settingKey);
                return;
            case 12:
                DimUpdaterMap.updateProManualColorTuneDim(map, dimmer, value, facing, settingKey);
                return;
            case 13:
                DimUpdaterMap.updateProShutterSpeedDim(map, dimmer, value, settingKey);
                return;
            case 14:
                DimUpdaterMap.updateProWhiteBalanceDim(map, dimmer, value, facing, settingKey);
                return;
            case 16:
                DimUpdaterMap.updatePortraitFilterDim(map, dimmer, value, settingKey);
                return;
            case 24:
                // Without continuous focus there is neither multi AF nor tracking AF.
                if (value == 0) {
                    dimmer.setDim(0, SettingKey.MULTI_AF_MODE, true);
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                }
                return;
            default:
                Log.v("DimUpdaterMap", "no dim rule for " + settingKey.name());
        }
    }
}
