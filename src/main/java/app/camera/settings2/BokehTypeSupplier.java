/*
 * Supplies the bokeh effect type for one facing: index 0 reads the back key and any other index
 * reads the front key. Either way it returns Integer.MIN_VALUE unless the MODE_CUSTOM_SETTING
 * override equals 32. SettingValueSupplier passes instances with indexes 0 and 1 to
 * selectByFacing.
 */
package app.camera.settings2;

import app.camera.settings.SettingKey;

import java.util.function.IntSupplier;

public final class BokehTypeSupplier implements IntSupplier {
    public final int i;
    public final ResolutionSettings settings;

    public BokehTypeSupplier(ResolutionSettings resolutionSettings, int i) {
        this.i = i;
        this.settings = resolutionSettings;
    }

    @Override // java.util.function.IntSupplier
    public final int getAsInt() {
        int i = this.i;
        ResolutionSettings resolutionSettings = this.settings;
        if (i != 0) {
            CameraSettings cameraSettings = resolutionSettings.settings;
            SettingKey settingKey = SettingKey.MODE_CUSTOM_SETTING;
            return cameraSettings.getOverrideValue(settingKey) != 32 ? Integer.MIN_VALUE : cameraSettings.getValue(SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE);
        }
        CameraSettings cameraSettings2 = resolutionSettings.settings;
        SettingKey settingKey2 = SettingKey.MODE_CUSTOM_SETTING;
        return cameraSettings2.getOverrideValue(settingKey2) != 32 ? Integer.MIN_VALUE : cameraSettings2.getValue(SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE);
    }
}
