/*
 * Applies an int chosen for one camera setting, with the setting picked by the index given at
 * construction. Most indices name a resolution key: the new value is compared with
 * getCurrentValue, and when it differs it is persisted through that key's SettingValue in
 * valueControllers. Derived keys (ratio, picture size) are then persisted as well, but only when
 * the value derived from the new resolution differs from the one derived from the old. The other
 * indices write an Android system setting through the content resolver, followed by a preference
 * or a persisted value. Each instance works on the AbstractCameraSettings it was built with.
 */
package app.camera.settings2;

import android.provider.Settings;
import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;

import java.util.EnumMap;

public final class CameraSettingSetter implements IntSetter {
    /**
     * Selects the branch of set: 0 to 8 pick fixed keys, and any other value falls through to the
     * quick-launch branch.
     */
    public final int index;
    public final AbstractCameraSettings settings;

    public CameraSettingSetter(AbstractCameraSettings abstractCameraSettings, int i) {
        this.index = i;
        this.settings = abstractCameraSettings;
    }

    @Override // app.camera.settings2.IntSetter
    public final void set(int value) {
        boolean z3 = true;
        boolean z4 = true;
        boolean z5 = true;
        boolean z6 = true;
        boolean z7 = true;
        switch (this.index) {
            case 0:
                AbstractCameraSettings abstractCameraSettings = this.settings;
                EnumMap enumMap = abstractCameraSettings.valueControllers;
                SettingKey settingKey = SettingKey.BACK_CAMCORDER_RESOLUTION;
                // The current value is read before anything is written, because it is needed both
                // to skip unchanged input and to compare the old derived ratio with the new one.
                int i = abstractCameraSettings.getCurrentValue(settingKey);
                // An equal value writes and logs nothing; break leaves the switch, which ends the
                // method.
                if (i == value) {
                    break;
                } else {
                    Log.v("AbstractCameraSettings", "setBackCamcorderResolution " + value);
                    ((SettingValue) enumMap.get(settingKey)).setPersisted(value);
                    // The ratio is derived from the resolution, so switching between two
                    // resolutions that map to the same ratio persists only the resolution, while a
                    // switch that crosses ratios also rewrites BACK_CAMCORDER_RATIO.
                    if (!(DeviceUtils.getVideoRatio(i) == DeviceUtils.getVideoRatio(value))) {
                        ((SettingValue) enumMap.get(SettingKey.BACK_CAMCORDER_RATIO)).setPersisted(DeviceUtils.getVideoRatio(value));
                        return;
                    }
                    return;
                }
            case 1:
                ContextProvider contextProvider = this.settings.config;
                try {
                    // putInt throws SecurityException when the app may not write system settings;
                    // catching and logging it lets the preference below still be written.
                    Settings.System.putInt(contextProvider.getApplicationContext().getContentResolver(), "camera_feedback_vibrate", value);
                } catch (SecurityException e) {
                    Log.w("AbstractCameraSettings", "setTouchVibrations : failed to write system setting, " + e.getMessage());
                }
                // The preference is written even when the system write failed, and with no
                // comparison to the current value, so every call rewrites it.
                DeviceUtils.putIntPreference(contextProvider.getApplicationContext(), SettingKey.TOUCH_VIBRATIONS.getPreferenceKey(), value);
                return;
            case 2:
                AbstractCameraSettings abstractCameraSettings2 = this.settings;
                EnumMap enumMap2 = abstractCameraSettings2.valueControllers;
                SettingKey settingKey2 = SettingKey.BACK_CAMERA_RESOLUTION;
                int i2 = abstractCameraSettings2.getCurrentValue(settingKey2);
                if (i2 != value) {
                    Log.v("AbstractCameraSettings", "setBackCameraResolution " + value);
                    ((SettingValue) enumMap2.get(settingKey2)).setPersisted(value);
                    // The picture ratio and the picture size are checked independently, so a
                    // resolution change can rewrite either derived key, both or neither.
                    if (!(DeviceUtils.getPictureRatio(i2) == DeviceUtils.getPictureRatio(value))) {
                        ((SettingValue) enumMap2.get(SettingKey.BACK_CAMERA_PICTURE_RATIO)).setPersisted(DeviceUtils.getPictureRatio(value));
                    }
                    if (DeviceUtils.getBackPictureSize(i2) != DeviceUtils.getBackPictureSize(value)) {
                        ((SettingValue) enumMap2.get(SettingKey.BACK_CAMERA_PICTURE_SIZE)).setPersisted(DeviceUtils.getBackPictureSize(value));
                        // The pro picture size follows the back picture size only on devices with
                        // this feature, and only when the size actually changed.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)) {
                            ((SettingValue) enumMap2.get(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE)).setPersisted(DeviceUtils.getBackPictureSize(value));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                AbstractCameraSettings abstractCameraSettings3 = this.settings;
                EnumMap enumMap3 = abstractCameraSettings3.valueControllers;
                SettingKey settingKey3 = SettingKey.FRONT_CAMCORDER_RESOLUTION;
                int i3 = abstractCameraSettings3.getCurrentValue(settingKey3);
                if (i3 == value) {
                    break;
                } else {
                    Log.v("AbstractCameraSettings", "setFrontCamcorderResolution " + value);
                    ((SettingValue) enumMap3.get(settingKey3)).setPersisted(value);
                    if (!(DeviceUtils.getVideoRatio(i3) == DeviceUtils.getVideoRatio(value))) {
                        ((SettingValue) enumMap3.get(SettingKey.FRONT_CAMCORDER_RATIO)).setPersisted(DeviceUtils.getVideoRatio(value));
                        return;
                    }
                    return;
                }
            case 4:
                AbstractCameraSettings abstractCameraSettings4 = this.settings;
                EnumMap enumMap4 = abstractCameraSettings4.valueControllers;
                SettingKey settingKey4 = SettingKey.FRONT_CAMERA_RESOLUTION;
                int i4 = abstractCameraSettings4.getCurrentValue(settingKey4);
                if (i4 != value) {
                    Log.v("AbstractCameraSettings", "setFrontCameraResolution " + value);
                    ((SettingValue) enumMap4.get(settingKey4)).setPersisted(value);
                    // This branch runs the same steps as the back camera branch, using the front
                    // ratio and size keys and with no pro picture size.
                    if (DeviceUtils.getPictureRatio(i4) == DeviceUtils.getPictureRatio(value)) {
                        z7 = false;
                    }
                    if (z7) {
                        ((SettingValue) enumMap4.get(SettingKey.FRONT_CAMERA_PICTURE_RATIO)).setPersisted(DeviceUtils.getPictureRatio(value));
                    }
                    if (DeviceUtils.getFrontPictureSize(i4) != DeviceUtils.getFrontPictureSize(value)) {
                        ((SettingValue) enumMap4.get(SettingKey.FRONT_CAMERA_PICTURE_SIZE)).setPersisted(DeviceUtils.getFrontPictureSize(value));
                        return;
                    }
                    return;
                }
                return;
            case 5:
                AbstractCameraSettings abstractCameraSettings5 = this.settings;
                EnumMap enumMap5 = abstractCameraSettings5.valueControllers;
                SettingKey settingKey5 = SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;
                int i5 = abstractCameraSettings5.getCurrentValue(settingKey5);
                // The pro camcorder branches repeat the camcorder steps with their own resolution
                // and ratio keys.
                if (i5 == value) {
                    return;
                }
                ((SettingValue) enumMap5.get(settingKey5)).setPersisted(value);
                if (DeviceUtils.getVideoRatio(i5) == DeviceUtils.getVideoRatio(value)) {
                    z6 = false;
                }
                if (z6) {
                    ((SettingValue) enumMap5.get(SettingKey.BACK_CAMCORDER_PRO_RATIO)).setPersisted(DeviceUtils.getVideoRatio(value));
                    return;
                }
                return;
            case 6:
                AbstractCameraSettings abstractCameraSettings6 = this.settings;
                EnumMap enumMap6 = abstractCameraSettings6.valueControllers;
                SettingKey settingKey6 = SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION;
                int i6 = abstractCameraSettings6.getCurrentValue(settingKey6);
                if (i6 == value) {
                    return;
                }
                Log.v("AbstractCameraSettings", "setFrontCamcorderProResolution " + value);
                ((SettingValue) enumMap6.get(settingKey6)).setPersisted(value);
                if (DeviceUtils.getVideoRatio(i6) == DeviceUtils.getVideoRatio(value)) {
                    z5 = false;
                }
                if (z5) {
                    ((SettingValue) enumMap6.get(SettingKey.FRONT_CAMCORDER_PRO_RATIO)).setPersisted(DeviceUtils.getVideoRatio(value));
                    return;
                }
                return;
            case 7:
                AbstractCameraSettings abstractCameraSettings7 = this.settings;
                EnumMap enumMap7 = abstractCameraSettings7.valueControllers;
                SettingKey settingKey7 = SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION;
                int i7 = abstractCameraSettings7.getCurrentValue(settingKey7);
                // The super-steady branches follow the same pattern with their own resolution and
                // ratio keys.
                if (i7 == value) {
                    return;
                }
                ((SettingValue) enumMap7.get(settingKey7)).setPersisted(value);
                if (DeviceUtils.getVideoRatio(i7) == DeviceUtils.getVideoRatio(value)) {
                    z4 = false;
                }
                if (z4) {
                    ((SettingValue) enumMap7.get(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO)).setPersisted(DeviceUtils.getVideoRatio(value));
                    return;
                }
                return;
            case 8:
                AbstractCameraSettings abstractCameraSettings8 = this.settings;
                EnumMap enumMap8 = abstractCameraSettings8.valueControllers;
                SettingKey settingKey8 = SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION;
                int i8 = abstractCameraSettings8.getCurrentValue(settingKey8);
                if (i8 == value) {
                    return;
                }
                ((SettingValue) enumMap8.get(settingKey8)).setPersisted(value);
                if (DeviceUtils.getVideoRatio(i8) == DeviceUtils.getVideoRatio(value)) {
                    z3 = false;
                }
                if (z3) {
                    ((SettingValue) enumMap8.get(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO)).setPersisted(DeviceUtils.getVideoRatio(value));
                    return;
                }
                return;
            default:
                AbstractCameraSettings abstractCameraSettings9 = this.settings;
                // The quick-launch value is compared with getDoubleTabLaunchValue rather than a
                // valueControllers lookup, and an equal value skips both writes.
                if (abstractCameraSettings9.getDoubleTabLaunchValue() == value) {
                    return;
                }
                Log.v("AbstractCameraSettings", "setQuickLaunch " + value);
                try {
                    // A failed system write is only logged, so QUICK_LAUNCH below is persisted
                    // whether or not the system setting took the value.
                    Settings.System.putInt(abstractCameraSettings9.config.getApplicationContext().getContentResolver(), "double_tab_launch", value);
                } catch (SecurityException e2) {
                    Log.w("AbstractCameraSettings", "setQuickLaunch : failed to write system setting, " + e2.getMessage());
                }
                ((SettingValue) abstractCameraSettings9.valueControllers.get(SettingKey.QUICK_LAUNCH)).setPersisted(value);
                return;
        }
    }
}
