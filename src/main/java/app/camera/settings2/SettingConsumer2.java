/*
 * Writes one int into a single ResolutionSettings entry, with the entry chosen by caseIndex, which
 * is fixed at construction, so one class can back many IntConsumer callbacks. SettingSetter2
 * builds these in pairs (0/1, 2/3, 6/7) and passes each pair with the value to
 * ResolutionSettings.dispatchByMode. Within each pair, the back and front branches differ only in
 * the key they write. Some branches write nothing when a guard fails: the photo filters need a
 * MODE_CUSTOM_SETTING override of exactly 0, and the portrait filters need
 * isPortraitFilterEnabled().
 */
package app.camera.settings2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera2.ShootingModeUtil;

import java.util.function.IntConsumer;

/**
 * 按 caseIndex 分发的设置消费者，每个分支把值写入 ResolutionSettings 的一项设置。
 */
public final class SettingConsumer2 implements IntConsumer {
    // 分支编号，决定 accept() 写入哪一项设置
    public final int caseIndex;

    /**
     * Every write goes into this ResolutionSettings; the constructor stores the reference it was
     * given, so writes land in the caller's instance.
     */
    public final ResolutionSettings settings;

    public SettingConsumer2(ResolutionSettings settings, int caseIndex) {
        this.caseIndex = caseIndex;
        this.settings = settings;
    }

    @Override
    public final void accept(int value) {
        ResolutionSettings resolutionSettings;
        SettingKey key;

        switch (caseIndex) {
            case 0:
                key = SettingKey.MODE_CUSTOM_SETTING;
                resolutionSettings = this.settings;
                // The photo filter is written only when the override is exactly 0. Any other value
                // drops the write, including Integer.MIN_VALUE, which SettingGetter2 replaces with
                // frontZoom.
                if (resolutionSettings.settings.getOverrideValue(key) == 0) {
                    resolutionSettings.setSetting(SettingKey.BACK_PHOTO_FILTER, value);
                    break;
                }
                break;
            case 1:
                SettingKey key1 = SettingKey.MODE_CUSTOM_SETTING;
                ResolutionSettings resolutionSettings1 = this.settings;

                if (resolutionSettings1.settings.getOverrideValue(key1) == 0) {
                    resolutionSettings1.setSetting(SettingKey.FRONT_PHOTO_FILTER, value);
                }
                break;
            case 2:
                resolutionSettings = this.settings;
                if (resolutionSettings.isPortraitFilterEnabled()) { // 检查人像滤镜是否可用
                    resolutionSettings.setSetting(SettingKey.BACK_PORTRAIT_FILTER, value);
                }
                break;
            case 3:
                resolutionSettings = this.settings;
                if (resolutionSettings.isPortraitFilterEnabled()) {
                    resolutionSettings.setSetting(SettingKey.FRONT_PORTRAIT_FILTER, value);
                }
                break;
            case 4:
                key = SettingKey.MODE_CUSTOM_SETTING;
                resolutionSettings = this.settings;
                // The back lens key is not fixed: ShootingModeUtil.getBackLensType maps the
                // current override value to the key to write, the same lookup that SettingSetter2
                // case 24 uses.
                resolutionSettings.setSetting(ShootingModeUtil.getBackLensType(resolutionSettings.settings
                        .getOverrideValue(key)), value);
                break;
            case 5:
                resolutionSettings = this.settings;
                // Unlike case 4, the front lens type always goes to one fixed key with no override
                // lookup.
                resolutionSettings.setSetting(SettingKey.FRONT_CAMERA_LENS_TYPE, value);
                break;
            case 6:
                // Without night auto calnelia, cases 6 and 7 both write the shared
                // RECORDING_MOTION_SPEED, so back and front keep one speed.
                final boolean supported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
                resolutionSettings = this.settings;

                if (supported) {
                    resolutionSettings.setSetting(SettingKey.BACK_CALNELIA_MOTION_SPEED, value);
                } else {
                    resolutionSettings.setSetting(SettingKey.RECORDING_MOTION_SPEED, value);
                }
                break;
            case 7:
                final boolean supported1 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
                resolutionSettings = this.settings;

                if (supported1) {
                    resolutionSettings.setSetting(SettingKey.FRONT_CALNELIA_MOTION_SPEED, value);
                } else {
                    resolutionSettings.setSetting(SettingKey.RECORDING_MOTION_SPEED, value);
                }
                break;
            case 8:
                resolutionSettings = this.settings;

                // Case 8 and the default branch use ResolutionSettings' own back and front
                // camcorder resolution setters rather than setSetting.
                resolutionSettings.setBackCamcorderResolution(value);
                break;
            // Any index outside 0 to 8 lands here, including 9 and negative ones, and writes the
            // front camcorder resolution.
            default:
                resolutionSettings = this.settings;

                resolutionSettings.setFrontCamcorderResolution(value);
        }
    }
}
