package app.camera.settings;

import com.sec.android.app.camera.interfaces.CameraId;

/**
 * The camera's settings as the modes, presenters and managers read and change them. The running
 * store is app.camera.settings2.CameraSettings.
 */
public interface CameraSettings {
    /** The stored value, or the value its controller overrides it with. */
    int getValue(SettingKey key);

    /** The value in force: the override table's answer where it has the key, else getValue. */
    int getEffectiveValue(SettingKey key);

    void setSettingValue(SettingKey key, int value);
    /** The value in force, as getEffectiveValue gives it. */
    int get(SettingKey key);
    void set(SettingKey key, int value);

    /** 0 for back, 1 for front. */
    int getFacing();

    /** The current camera's facing, as getFacing gives it. */
    int getCameraFacing();

    int getCameraFacing(CameraId cameraId);

    CameraId getCameraId();

    int getShootingModeForFacing();

    int getNightModeValue();

    boolean isAttachMode();

    boolean isAttachModeAlt();

    boolean isSecureCamera();

    boolean isVideoSettingOverridden();

    void clearPreset(boolean keepCurrentValues);

    void addSettingListener(SettingKey key, RegionListener listener);

    void removeSettingListener(SettingKey key, RegionListener listener);

    void addCameraIdListener(FrameListener listener);

    void removeCameraIdListener(FrameListener listener);
}
