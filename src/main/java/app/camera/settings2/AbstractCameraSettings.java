package app.camera.settings2;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.app.TraceWrapper;

import java.util.EnumMap;
import java.util.Objects;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.accessibility.delegate.CameraTaskHandler;
import delegate.SettingDefaults;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

/**
 * Holds four per-key tables. Each SettingKey first gets one SettingValue as controller, reader and
 * setter, and some keys then have one role replaced. Lookups on a table with no entry for a key
 * throw.
 */
public abstract class AbstractCameraSettings {
    public final ContextProvider config;
    /**
     * Values are copied from the shared SettingDefaults table. A key missing there is stored as
     * null, and getDefaultValue then throws for it.
     */
    public final EnumMap<SettingKey, ValueSupplier> defaultGetters = new EnumMap<>(SettingKey.class);
    public final EnumMap<SettingKey, IntSetter> valueSetters = new EnumMap<>(SettingKey.class);
    public final EnumMap<SettingKey, ValueSupplier> valueReaders = new EnumMap<>(SettingKey.class);
    public final EnumMap<SettingKey, SettingValue> valueControllers = new EnumMap<>(SettingKey.class);

    public abstract boolean isResizable();

    public AbstractCameraSettings(ContextProvider contextProvider, CameraTaskHandler cameraTaskHandler) {
        TraceWrapper.traceBegin("Create AbstractCameraSettings");
        long currentTimeMillis = System.currentTimeMillis();
        String str = "AbstractCameraSettings";
        Log.i(str, "AbstractCameraSettings : Start[" + currentTimeMillis + "]");
        for (SettingKey settingKey : SettingKey.values()) {
            // The shared table of default getters is created on first use.
            if (SettingDefaults.instance == null) {
                SettingDefaults.instance = new SettingDefaults(7);
            }
            this.defaultGetters.put(settingKey, (ValueSupplier) ((EnumMap) SettingDefaults.instance.data).get(settingKey));
        }
        this.config = contextProvider;
        // One object fills all three tables for a key, so reading, writing and notifying act on
        // the same SettingValue until a put below replaces one role.
        for (SettingKey settingKey : SettingKey.values()) {
            SettingValue settingValue = new SettingValue(contextProvider, cameraTaskHandler, settingKey);
            this.valueControllers.put(settingKey, settingValue);
            this.valueReaders.put(settingKey, settingValue);
            this.valueSetters.put(settingKey, settingValue);
        }
        // These puts must stay after both loops; moved earlier, they would be overwritten with the
        // shared defaults and SettingValue entries. Keep each key with its number when editing,
        // since the numbers do not follow key order.
        this.defaultGetters.put(SettingKey.BACK_CAMCORDER_PRO_RATIO, new CameraValueGetter(this, 3));
        this.defaultGetters.put(SettingKey.BACK_CAMCORDER_RATIO, new CameraValueGetter(this, 5));
        this.defaultGetters.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, new CameraValueGetter(this, 6));
        this.defaultGetters.put(SettingKey.BACK_CAMERA_PICTURE_RATIO, new CameraValueGetter(this, 7));
        this.defaultGetters.put(SettingKey.BACK_FLASH, new CameraValueGetter(this, 8));
        this.defaultGetters.put(SettingKey.FRONT_CAMCORDER_PRO_RATIO, new CameraValueGetter(this, 9));
        this.defaultGetters.put(SettingKey.FRONT_CAMCORDER_RATIO, new CameraValueGetter(this, 11));
        this.defaultGetters.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, new CameraValueGetter(this, 12));
        this.defaultGetters.put(SettingKey.FRONT_CAMERA_PICTURE_RATIO, new CameraValueGetter(this, 13));
        this.defaultGetters.put(SettingKey.STORAGE, new CameraValueGetter(this, 14));
        this.defaultGetters.put(SettingKey.WATERMARK_TIME_FORMAT, new CameraValueGetter(this, 4));
        this.valueReaders.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new CameraValueGetter(this, 0));
        this.valueReaders.put(SettingKey.BACK_CAMERA_RESOLUTION, new CameraValueGetter(this, 17));
        this.valueReaders.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new CameraValueGetter(this, 18));
        this.valueReaders.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new CameraValueGetter(this, 19));
        this.valueReaders.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, new CameraValueGetter(this, 20));
        this.valueReaders.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new CameraValueGetter(this, 21));
        this.valueReaders.put(SettingKey.FRONT_CAMERA_RESOLUTION, new CameraValueGetter(this, 22));
        this.valueReaders.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new CameraValueGetter(this, 1));
        // MULTI_WINDOW_MODE gets its own reader, and below an InvalidKeySetter(0) that only logs,
        // so writes through valueSetters never reach its SettingValue.
        this.valueReaders.put(SettingKey.MULTI_WINDOW_MODE, new DefaultValueGetter(0));
        this.valueReaders.put(SettingKey.QUICK_LAUNCH, new CameraValueGetter(this, 2));
        this.valueReaders.put(SettingKey.SOFTEN_PICTURE, new CameraValueGetter(this, 10));
        this.valueReaders.put(SettingKey.TIMER_SHOT_COUNT, new CameraValueGetter(this, 15));
        this.valueReaders.put(SettingKey.TOUCH_VIBRATIONS, new CameraValueGetter(this, 16));
        this.valueSetters.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new CameraSettingSetter(this, 0));
        this.valueSetters.put(SettingKey.BACK_CAMERA_RESOLUTION, new CameraSettingSetter(this, 2));
        this.valueSetters.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new CameraSettingSetter(this, 3));
        this.valueSetters.put(SettingKey.FRONT_CAMERA_RESOLUTION, new CameraSettingSetter(this, 4));
        this.valueSetters.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new CameraSettingSetter(this, 5));
        this.valueSetters.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new CameraSettingSetter(this, 6));
        this.valueSetters.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new CameraSettingSetter(this, 7));
        this.valueSetters.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, new CameraSettingSetter(this, 8));
        this.valueSetters.put(SettingKey.MULTI_WINDOW_MODE, new InvalidKeySetter(0));
        this.valueSetters.put(SettingKey.QUICK_LAUNCH, new CameraSettingSetter(this, 9));
        this.valueSetters.put(SettingKey.TOUCH_VIBRATIONS, new CameraSettingSetter(this, 1));
        // Elapsed time comes from a second currentTimeMillis call, so it can differ by a
        // millisecond or so from End minus Start.
        Log.i(str, "AbstractCameraSettings : End[" + System.currentTimeMillis() + "] [" + (System.currentTimeMillis() - currentTimeMillis) + "]");
        TraceWrapper.traceEnd();
    }

    /**
     * The base class reports no key as available.
     */
    public boolean isAvailable(SettingKey settingKey) {
        return false;
    }

    /**
     * Throws NullPointerException when the key's default getter is null.
     */
    public final int getDefaultValue(SettingKey settingKey) {
        ValueSupplier valueSupplier = (ValueSupplier) this.defaultGetters.get(settingKey);
        Objects.requireNonNull(valueSupplier);
        return ((ValueSupplier) valueSupplier).get();
    }

    public int getSystemValue(SettingKey settingKey) {
        // A stored preference wins over the default. The default getter still runs on every call,
        // because it is evaluated as an argument first.
        return DeviceUtils.getPreferenceValue(this.config.getApplicationContext(), settingKey.getPreferenceKey(), getDefaultValue(settingKey));
    }

    /**
     * Returns 2 without reading any setting when quick launch is unsupported.
     */
    public final int getDoubleTabLaunchValue() {
        if (!CameraUtil.isQuickLaunchSupported()) {
            return 2;
        }
        ContentResolver contentResolver = this.config.getApplicationContext().getContentResolver();
        if (contentResolver != null) {
            return Settings.System.getInt(contentResolver, "double_tab_launch", getDefaultValue(SettingKey.QUICK_LAUNCH));
        }
        return getDefaultValue(SettingKey.QUICK_LAUNCH);
    }

    /**
     * Same null rule as getDefaultValue, but on the reader table.
     */
    public final int getCurrentValue(SettingKey settingKey) {
        ValueSupplier valueSupplier = (ValueSupplier) this.valueReaders.get(settingKey);
        Objects.requireNonNull(valueSupplier);
        return ((ValueSupplier) valueSupplier).get();
    }
}
