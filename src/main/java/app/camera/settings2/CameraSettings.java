package app.camera.settings2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.camera2.DeviceUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.setting.repository.CameraSettingsImpl;
import app.camera.settings.SettingKey;
import app.camera.settings.FrameListener;
import app.camera.settings.RegionListener;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.ValueChangeListener;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.IntSupplier;

/**
 * The settings as the newer code reads them (keyed by SettingKey): a view over the one store,
 * setting.repository.CameraSettingsImpl. Every value, default, override, dim state and listener
 * lives in the store; a SettingKey names the store's CameraSettings.Key of the same name.
 */
public final class CameraSettings implements app.camera.settings.CameraSettings, Parcelable {

    /**
     * Assigned last in the constructor. Because it is volatile, a thread that sees the new
     * instance also sees every field set before it.
     */
    public static volatile CameraSettings instance;
    public static final Parcelable.Creator<CameraSettings> CREATOR = new SettingsParcelCreator();
    public final Camera camera;
    /** The one store. */
    public final CameraSettingsImpl store;
    /** The store's defaults and stored values by SettingKey. */
    public final AbstractCameraSettings settingsStore;
    /**
     * The store's current shooting mode, as its shooting-mode listeners are told it;
     * Integer.MIN_VALUE until the first mode is set.
     */
    public int shootingMode = Integer.MIN_VALUE;

    public CameraSettings(Camera camera, CameraSettingsImpl store) {
        this.camera = camera;
        this.store = store;
        this.settingsStore = new AbstractCameraSettings(store);
        store.registerShootingModeChangedListener((mode, facing, isDualCamera) -> this.shootingMode = mode);
        publishInstance(this);
    }

    /**
     * The store's key of the same name (SettingKey was made from CameraSettings.Key). The pro
     * shutter speeds of each lens are named X_PRO_SHUTTER_SPEED / X_PRO_VIDEO_SHUTTER_SPEED here
     * and X_PHOTO_SHUTTER_SPEED / X_VIDEO_SHUTTER_SPEED in the store; the keep-selfie-angle
     * setting is KEEP_FRONT_PHOTO_WIDE_ANGLE here; the per-facing zoom and super steady values
     * are one key each in the store (ZOOM_VALUE, SUPER_VIDEO_STABILIZATION: the current facing's).
     */
    public static com.sec.android.app.camera.interfaces.CameraSettings.Key toKey(SettingKey key) {
        switch (key) {
            case KEEP_FRONT_PHOTO_WIDE_ANGLE:
                return com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_SELFIE_ANGLE;
            case BACK_ZOOM_VALUE:
            case FRONT_ZOOM_VALUE:
                return com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE;
            case BACK_SUPER_VIDEO_STABILIZATION:
            case FRONT_SUPER_VIDEO_STABILIZATION:
                return com.sec.android.app.camera.interfaces.CameraSettings.Key.SUPER_VIDEO_STABILIZATION;
            default:
                break;
        }
        String name = key.name();
        if (name.endsWith("_PRO_SHUTTER_SPEED")) {
            name = name.replace("_PRO_SHUTTER_SPEED", "_PHOTO_SHUTTER_SPEED");
        } else if (name.endsWith("_PRO_VIDEO_SHUTTER_SPEED")) {
            name = name.replace("_PRO_VIDEO_SHUTTER_SPEED", "_VIDEO_SHUTTER_SPEED");
        }
        return com.sec.android.app.camera.interfaces.CameraSettings.Key.valueOf(name);
    }

    public static SettingKey toSettingKey(com.sec.android.app.camera.interfaces.CameraSettings.Key key) {
        if (key == com.sec.android.app.camera.interfaces.CameraSettings.Key.KEEP_SELFIE_ANGLE) {
            return SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE;
        }
        String name = key.name();
        if (name.endsWith("_PHOTO_SHUTTER_SPEED")) {
            name = name.replace("_PHOTO_SHUTTER_SPEED", "_PRO_SHUTTER_SPEED");
        } else if (name.endsWith("_VIDEO_SHUTTER_SPEED")) {
            name = name.replace("_VIDEO_SHUTTER_SPEED", "_PRO_VIDEO_SHUTTER_SPEED");
        }
        return SettingKey.valueOf(name);
    }

    public static void publishInstance(CameraSettings settings) {
        instance = settings;
        Log.v("CameraSettings", "CameraSettings[Parcel] updated " + instance);
    }

    /**
     * The paired mode of the current one for the current facing (the mode a camera switch goes
     * to), or 0 when it has none.
     */
    public final int getShootingModeForFacing() {
        return this.store.getShootingModeForSwitchCamera();
    }

    /** The stored value, or the value its controller overrides it with. */
    public final int getValue(SettingKey key) {
        return this.store.getValue(toKey(key));
    }

    /**
     * The value in force: the store's getter for the key where it has one (representative keys
     * read the key of the current facing or mode), else getValue.
     */
    public final int getEffectiveValue(SettingKey key) {
        return this.store.get(toKey(key));
    }

    /** The value in force, as getEffectiveValue gives it; the form most callers read it by. */
    public final int get(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final int getInt(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final int getSettingValue(SettingKey key) {
        return getEffectiveValue(key);
    }

    /** Written through the store's setter for the key where it has one, else stored directly. */
    public final void setSettingValue(SettingKey key, int value) {
        this.store.set(toKey(key), value);
    }

    public final void set(SettingKey key, int value) {
        setSettingValue(key, value);
    }

    /** Stored directly, past the store's setter for the key. */
    public final void applyValue(SettingKey key, int value) {
        this.store.setValue(toKey(key), value);
    }

    /**
     * Returns Integer.MIN_VALUE when the key is not overridden. Callers compare against specific
     * mode numbers, so "no override" never matches any of them.
     */
    public final int getOverrideValue(SettingKey key) {
        return this.store.getOverriddenSettingValue(toKey(key));
    }

    /** Whether the value differs from the key's default. */
    public final boolean isSettingChanged(SettingKey key) {
        return this.store.isValueChangedFromDefaultValue(toKey(key));
    }

    /**
     * The keys that dim the given key (its options are restricted by them), or null when none
     * does.
     */
    public final ArrayList getSettingOptions(SettingKey key) {
        ArrayList<SettingKey> options = new ArrayList<>();
        for (com.sec.android.app.camera.interfaces.CameraSettings.Key dimmer : this.store.getDimmers(toKey(key))) {
            options.add(toSettingKey(dimmer));
        }
        return options.size() == 0 ? null : options;
    }

    /**
     * Saves the values of the keys linked to a keep-settings key in preferences (active) or keeps
     * them in memory only.
     */
    public final void setLinkedKeysActive(SettingKey key, boolean active) {
        this.store.setPreferenceType(toKey(key), active);
    }

    /** 0 for back, 1 for front. */
    public final int getFacing() {
        return this.store.getCameraFacing();
    }

    /** The facing of the camera the store holds now, as getFacing gives it. */
    public final int getCameraFacing() {
        return getFacing();
    }

    public final int getCameraFacing(CameraId cameraId) {
        return this.store.getCameraFacing(cameraId);
    }

    /** Throws until a camera id has been set. */
    public final CameraId getCameraId() {
        return this.store.getCameraId();
    }

    public final void setCameraId(CameraId cameraId) {
        this.store.setCameraId(cameraId);
    }

    public final int getCamcorderResolution(CameraId cameraId) {
        return this.store.getCamcorderResolution(cameraId);
    }

    public final int getResolution(CameraId cameraId) {
        return this.store.getCameraResolution(cameraId);
    }

    /**
     * Applies a shooting-mode change (isFaceChanged: the facing flips with it); the store resets
     * the mode's settings and tells its listeners.
     */
    public final void setShootingMode(int shootingMode, boolean isFaceChanged) {
        this.store.setShootingMode(shootingMode, isFaceChanged);
    }

    /** 0 basic, 1 resizable (multi-window), 2 widget: the store loads the settings of that kind. */
    public final void setSettingsType(int settingsType) {
        this.store.setSettingMode(settingsType);
    }

    /** The settings linked to the camera assistant, corrected against what is installed. */
    public final void checkLinkedSettings(Context context) {
        this.store.applySettingsToPreferences(context);
    }

    public final void refreshDim() {
        this.store.updateDim();
    }

    public final void applyPreset(String presetId) {
        this.store.applyPreset(presetId);
    }

    /**
     * Clears the active preset. keepCurrentValues: the pro values the preset set stay as they are
     * (the store keeps the values its preset keys hold when it clears).
     */
    public final void clearPreset(boolean keepCurrentValues) {
        this.store.clearPreset();
    }

    /** 1 while the front night mode (or the mode's own night setting) is on. */
    public final int getNightModeValue() {
        return this.store.getFrontNightMode();
    }

    /** Collapses any nonzero HDR value to 1. */
    public final int getAutoHdr() {
        return this.store.getHdr();
    }

    /** 0 for off, 1 for HDR10+ (or HDR10 recording), 2 for HLG. */
    public final int getHdrMode() {
        return this.store.getHdrVideos();
    }

    /** The mode to start in: the kept mode when keeping is on and it is available, else 0. */
    public final int getKeptShootingMode() {
        return this.store.getInitialShootingMode();
    }

    /** The pro preset's lens index: 0/2 for pro photo (back/front), 1/3 for pro video, else 0. */
    public final int getPresetLensIndex() {
        return this.store.getManualColorTuneType();
    }

    /**
     * The listener is called at once with the current value as both old and new value, then on
     * each change of the key.
     */
    public final void addSettingListener(SettingKey key, RegionListener listener) {
        this.store.registerCameraSettingChangedListener(toKey(key), new SettingListener(key, listener));
    }

    public final void removeSettingListener(SettingKey key, RegionListener listener) {
        this.store.unregisterCameraSettingChangedListener(toKey(key), new SettingListener(key, listener));
    }

    public final void addSettingChangedListener(SettingKey key, RegionListener listener) {
        addSettingListener(key, listener);
    }

    public final void removeSettingChangedListener(SettingKey key, RegionListener listener) {
        removeSettingListener(key, listener);
    }

    /** The listener is told the key's dim state at once, then on each change. */
    public final void addDimListener(SettingKey key, ItemSelectionListener listener) {
        this.store.registerDimChangedListener(toKey(key), new DimListener(key, listener), false);
    }

    /** As addDimListener, and the listener is told on every dim pass, changed or not. */
    public final void addDimListenerAndRefresh(SettingKey key, ItemSelectionListener listener) {
        this.store.registerDimChangedListener(toKey(key), new DimListener(key, listener), true);
    }

    public final void removeDimListener(SettingKey key, ItemSelectionListener listener) {
        this.store.unregisterDimChangedListener(toKey(key), new DimListener(key, listener));
    }

    /**
     * Once the first mode is set, the listener is called at once with the current mode and
     * facing; before that, on the first mode.
     */
    public final void addShootingModeListener(ValueChangeListener listener) {
        this.store.registerShootingModeChangedListener(new ModeListener(listener));
    }

    public final void removeShootingModeListener(ValueChangeListener listener) {
        this.store.unregisterShootingModeChangedListener(new ModeListener(listener));
    }

    /** Told the new camera id, its facing and whether the facing changed. */
    public final void addCameraIdListener(FrameListener listener) {
        this.store.registerCameraIdChangedListener(new CameraIdListener(listener));
    }

    public final void removeCameraIdListener(FrameListener listener) {
        this.store.unregisterCameraIdChangedListener(new CameraIdListener(listener));
    }

    /*
     * The other forms the engine and the other parts read the view by (each the member above that
     * holds the same thing).
     */
    public final int getSetting(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final int getIntSetting(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final int getNumericSetting(SettingKey key) {
        return getEffectiveValue(key);
    }

    public final void setValue(SettingKey key, int value) {
        setSettingValue(key, value);
    }

    public final int getDefaultValue(SettingKey key) {
        return this.settingsStore.getDefaultValue(key);
    }

    /** The secure (lock-screen) camera: SECURE_CAMERA is 1. */
    public final boolean isSecureMode() {
        return isSecureCamera();
    }

    /** Whether the start runs as the secure camera (the permission check's secure flag). */
    public final boolean getStartMode() {
        return isSecureCamera();
    }

    public final boolean isKeyguardSecure() {
        return isSecureCamera();
    }

    /** Started for another app's capture (image or video attach). */
    public final boolean isAttachCamera() {
        return isAttached();
    }

    public final boolean getAttachMode() {
        return isAttached();
    }

    /** The multi-scan mode (MULTI_SCAN_MODE is 1). */
    public final boolean getScanMode() {
        return isElreLiaMode();
    }

    /** The store's current shooting mode (Integer.MIN_VALUE until the first mode is set). */
    public final int getCurrentMode() {
        return this.shootingMode;
    }

    public final int getShootingMode() {
        return this.shootingMode;
    }

    public final CameraId getId() {
        return getCameraId();
    }

    public final CameraId getActiveCameraId() {
        return getCameraId();
    }

    /** 0 for back, 1 for front. */
    public final int getLensFacing() {
        return getFacing();
    }

    /** The recording resolution (camcorder resolution setting) of that camera. */
    public final int getVideoSizeIndex(CameraId cameraId) {
        return getCamcorderResolution(cameraId);
    }

    public final int getVideoResolution(CameraId cameraId) {
        return getCamcorderResolution(cameraId);
    }

    /** The picture resolution (camera resolution setting) of that camera. */
    public final int getPictureResolution(CameraId cameraId) {
        return getResolution(cameraId);
    }

    /** Listeners of the shooting mode, under their other names. */
    public final void addListener(ValueChangeListener listener) {
        addShootingModeListener(listener);
    }

    public final void removeListener(ValueChangeListener listener) {
        removeShootingModeListener(listener);
    }

    public final void addValueChangeListener(ValueChangeListener listener) {
        addShootingModeListener(listener);
    }

    public final void removeValueChangeListener(ValueChangeListener listener) {
        removeShootingModeListener(listener);
    }

    public final void unregisterListener(ValueChangeListener listener) {
        removeShootingModeListener(listener);
    }

    /** Listeners of the camera id, under their other names. */
    public final void addCallback(FrameListener listener) {
        addCameraIdListener(listener);
    }

    public final void removeCallback(FrameListener listener) {
        removeCameraIdListener(listener);
    }

    /** Listeners of one key, under their other names. */
    public final void registerListener(SettingKey key, RegionListener listener) {
        addSettingListener(key, listener);
    }

    public final void unregisterListener(SettingKey key, RegionListener listener) {
        removeSettingListener(key, listener);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    public final boolean isAttachMode() {
        return this.getValue(SettingKey.ATTACH_MODE) == 1;
    }

    public final boolean isAttached() {
        return this.isAttachMode() || this.isAttachModeAlt();
    }

    public final boolean isAttachModeAlt() {
        return this.getValue(SettingKey.ATTACH_MODE) == 2;
    }

    public final boolean hasUnrestrictedMode() {
        return this.getValue(SettingKey.QR_SCANNER_MODE) != 1 && !this.settingsStore.isResizable();
    }

    /**
     * The checks run in order and only the first failing one is logged. Any nonzero ATTACH_MODE
     * blocks keeping the mode, which covers more values than isAttached (1 or 2).
     */
    public final boolean canKeepShootingMode() {
        if (this.getValue(SettingKey.ATTACH_MODE) != 0) {
            Log.i("CameraSettings", "Keeping shooting mode is not supported because it is attach mode.");
            return false;
        } else if (this.getValue(SettingKey.QR_SCANNER_MODE) == 1) {
            Log.i("CameraSettings", "Keeping shooting mode is not supported because it is QR scanner mode. " + this.shootingMode);
            return false;
        } else if (this.getValue(SettingKey.MULTI_SCAN_MODE) == 1) {
            Log.i("CameraSettings", "Keeping shooting mode is not supported because it is multi scan mode. " + this.shootingMode);
            return false;
        } else if (this.isWidgetCamera()) {
            Log.i("CameraSettings", "Keeping shooting mode is not supported because it is widget camera.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The default is always applied, past the key's setter; the store tells the key's listeners
     * of a change (the back and front zoom keys are the store's ZOOM_VALUE).
     */
    public final void resetToDefault(SettingKey key) {
        int defaultVal = this.settingsStore.getDefaultValue(key);
        this.applyValue(key, defaultVal);
    }

    /**
     * Only acts when the keep-high-resolution preference is not 1 and the intent is not
     * multi-scan. A stored high resolution is then replaced, in preferences only, by the
     * resolution of the same ratio with variant 0. The back key uses variant 1 when the last
     * non-high back size preference is 1 and medium resolution is supported.
     */
    public final void restoreResolutionSetting(SettingKey key) {
        Camera camera = this.camera;
        SettingKey keepHighKey = SettingKey.KEEP_HIGH_PICTURE_RESOLUTION;
        int keepHigh = DeviceUtils.getInt(camera.getApplicationContext(), keepHighKey.getPreferenceKey(), this.settingsStore.getDefaultValue(keepHighKey));
        if (keepHigh != 1 && !camera.getIntent().getBooleanExtra("is_multi_scan_mode", false)) {
            int resolution = DeviceUtils.getInt(camera.getApplicationContext(), key.getPreferenceKey(), this.settingsStore.getDefaultValue(key));
            if (DeviceUtils.isHighResolution(resolution)) {
                int restored;
                if (key.equals(SettingKey.BACK_CAMERA_RESOLUTION)) {
                    restored = DeviceUtils.getBackResolutionForRatio(DeviceUtils.getInt(camera.getApplicationContext(), "pref_key_last_back_camera_non_high_picture_size", 0) == 1 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) ? 1 : 0, DeviceUtils.getResolutionRatio(resolution));
                } else {
                    restored = DeviceUtils.getResolutionForRatio(0, DeviceUtils.getResolutionRatio(resolution));
                }
                DeviceUtils.putInt(camera.getApplicationContext(), key.getPreferenceKey(), restored);
            }
        }
    }

    /**
     * A key missing from the preset map is written with its store default; the store tells the
     * key's listeners.
     */
    public final void applyPresetValue(HashMap map, SettingKey key) {
        int value = (Integer) Optional.ofNullable((Integer) map.get(key))
                .orElse(this.settingsStore.getDefaultValue(key));
        this.applyValue(key, value);
    }

    public final boolean isKnoxMode() {
        return this.getValue(SettingKey.KNOX_MODE) == 1;
    }

    public final boolean isBackWideProLens() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && this.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 1;
    }

    public final boolean isVideoSettingOverridden() {
        return this.getValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE) == 2;
    }

    public final boolean isElreLiaMode() {
        return this.getValue(SettingKey.MULTI_SCAN_MODE) == 1;
    }

    public final boolean isSecureCamera() {
        return this.getValue(SettingKey.SECURE_CAMERA) == 1;
    }

    public final boolean isWidgetCamera() {
        return this.getValue(SettingKey.WIDGET_CAMERA_ID) != 0;
    }

    /**
     * The first key is read when the facing is 0, which getCameraFacing uses for back cameras; the
     * second key is read otherwise. selectByFacing below picks its supplier the same way.
     */
    public final int getValueForFacing(SettingKey front, SettingKey back) {
        return this.getValue(getFacing() == 0 ? front : back);
    }

    public final int selectByFacing(IntSupplier front, IntSupplier back) {
        return getFacing() == 0 ? front.getAsInt() : back.getAsInt();
    }

    /**
     * With USB storage available, the four open-gate resolution keys switch to their
     * external-storage variants. All other keys, and all keys without USB storage, are returned
     * unchanged.
     */
    public final SettingKey getStorageVariantKey(SettingKey key) {
        if (!this.camera.isUsbStorageAvailable()) {
            return key;
        }
        switch (key) {
            case BACK_CAMCORDER_OPEN_GATE_RESOLUTION -> {
                return SettingKey.BACK_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
            case FRONT_CAMCORDER_OPEN_GATE_RESOLUTION -> {
                return SettingKey.FRONT_CAMCORDER_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
            case BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION -> {
                return SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
            case FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION -> {
                return SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_EXTERNAL_STORAGE_RESOLUTION;
            }
        }
        return key;
    }

    /** The exposure-monitor key of the pro mode (3 or 36) for the current facing. */
    public final SettingKey getRalvoDorKey(int shootingMode) {
        return toSettingKey(this.store.getOverriddenRalvoDorKey(shootingMode));
    }

    public final SettingKey getRalvoDorZebraKey(int shootingMode) {
        return toSettingKey(this.store.getOverriddenRalvoDorZebraPatternKey(shootingMode));
    }

    /** The exposure-value key of the mode for the current facing. */
    public final SettingKey getExposureValueKey(int shootingMode) {
        return toSettingKey(this.store.getOverriddenExposureValueKey(shootingMode));
    }

    public final SettingKey getManualColorTuneKey() {
        return toSettingKey(this.store.getOverriddenManualColorTuneKey());
    }

    public final SettingKey getManualColorTuneLastUsedKey() {
        return toSettingKey(this.store.getOverriddenManualColorTuneLastUsedOption());
    }

    /**
     * The back photo key of tint, kelvin or white balance while the photo white-balance indicator
     * is customized on the back camera; null otherwise.
     */
    public final SettingKey getBackPhotoKey(SettingKey front) {
        com.sec.android.app.camera.interfaces.CameraSettings.Key key = this.store.getOverriddenManualKey(toKey(front));
        return key == null ? null : toSettingKey(key);
    }

    /**
     * The pro key of the current lens (or of the active preset) standing for the given one;
     * isPhoto picks the photo or the video key.
     */
    public final SettingKey getProKey(SettingKey key, boolean isPhoto) {
        return toSettingKey(this.store.getOverriddenProKey(toKey(key), isPhoto));
    }

    /**
     * The store's listeners stand for the listeners of this view: one is equal to another when
     * it wraps the same listener, so the store finds it again on removal.
     */
    private static final class SettingListener implements com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener {
        private final SettingKey key;
        private final RegionListener listener;

        SettingListener(SettingKey key, RegionListener listener) {
            this.key = key;
            this.listener = listener;
        }

        @Override
        public void onCameraSettingChanged(com.sec.android.app.camera.interfaces.CameraSettings.Key key, int oldValue, int newValue) {
            this.listener.onRegionChanged(oldValue, newValue, this.key);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof SettingListener && ((SettingListener) other).listener == this.listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this.listener);
        }
    }

    private static final class DimListener implements com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener {
        private final SettingKey key;
        private final ItemSelectionListener listener;

        DimListener(SettingKey key, ItemSelectionListener listener) {
            this.key = key;
            this.listener = listener;
        }

        @Override
        public void onDimChanged(com.sec.android.app.camera.interfaces.CameraSettings.Key key, boolean isDim) {
            this.listener.onItemSelected(this.key, isDim);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof DimListener && ((DimListener) other).listener == this.listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this.listener);
        }
    }

    private static final class ModeListener implements com.sec.android.app.camera.interfaces.CameraSettings.ShootingModeChangedListener {
        private final ValueChangeListener listener;

        ModeListener(ValueChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShootingModeChanged(int shootingMode, int facing, boolean isFaceChanged) {
            this.listener.onValueChanged(shootingMode, facing, isFaceChanged);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ModeListener && ((ModeListener) other).listener == this.listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this.listener);
        }
    }

    private static final class CameraIdListener implements com.sec.android.app.camera.interfaces.CameraSettings.CameraIdChangedListener {
        private final FrameListener listener;

        CameraIdListener(FrameListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCameraIdChanged(CameraId cameraId, int facing, boolean isFacingChanged) {
            this.listener.onFrameAvailable(cameraId, facing, isFacingChanged);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CameraIdListener && ((CameraIdListener) other).listener == this.listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this.listener);
        }
    }
}
