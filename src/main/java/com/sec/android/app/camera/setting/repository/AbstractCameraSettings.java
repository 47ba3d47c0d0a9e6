/*
 * Keeps one stored SettingValue for every CameraSettings.Key and routes integer reads and writes
 * through three EnumMaps: default-value getters, current-value getters and value setters. The
 * constructor first fills each map for all keys, with defaults from DefaultValueGetterMap and a
 * single SettingValueImpl per key acting as store, getter and setter, and then replaces selected
 * entries with indexed or default getters and setters. The private helpers compute picture and
 * camcorder ratios and sizes from stored resolutions and read or write Android system settings
 * through the application content resolver. When a resolution is written, the helpers push the new
 * value and any changed derived ratio or size into the matching SettingValue entries. The public
 * static read and write methods expose those private helpers as calls that take an instance.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import androidx.compose.ui.text.input.a_2;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import java.util.EnumMap;
import java.util.Objects;

/**
 * Subclasses must implement isResizableMode and may override isPreferenceManaged; all value
 * routing is fixed by the time the base constructor returns.
 */
abstract class AbstractCameraSettings {
    private static final String TAG = "AbstractCameraSettings";
    /**
     * Settings.System names read by getDefaultBackFlashMode and getDefaultStorage; both lookups
     * fall back to 0 when the name is absent.
     */
    private static final String CSC_KEY_CAMERA_FLASH = "csc_pref_camera_flash_key";
    private static final String CSC_KEY_SETUP_STORAGE = "csc_pref_setup_storage_key";

    // Static bridges used by the indexed value getter/setter classes of this package.
    public static int readBackSuperSteadyRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeBackCamcorderSuperSteadyRatio();
    }

    public static void writeBackSuperSteadyResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setBackCamcorderSuperSteadyResolution(value);
    }

    public static void writeBackProResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setBackCamcorderProResolution(value);
    }

    public static int readQuickLaunch(AbstractCameraSettings aSetting) {
        return aSetting.getQuickLaunch();
    }

    public static int readFrontCamcorderRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeFrontCamcorderRatio();
    }

    /**
     * Needs no instance and always yields 0, so it can back any key whose value is a constant
     * zero.
     */
    public static int readZeroValue() {
        return zeroValue();
    }

    public static int read24HourFlag(AbstractCameraSettings aSetting) {
        return aSetting.compute24HourFlag();
    }

    public static int readBackCamcorderRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeBackCamcorderRatio();
    }

    public static int readDefaultBackFlashMode(AbstractCameraSettings aSetting) {
        return aSetting.getDefaultBackFlashMode();
    }

    public static void writeFrontFunCamcorderResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setFrontFunCamcorderResolution(value);
    }

    public static void writeFrontCameraResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setFrontCameraResolution(value);
    }

    public static int readBackSuperSteadyResolution(AbstractCameraSettings aSetting) {
        return aSetting.getBackCamcorderSuperSteadyResolution();
    }

    public static int readBackPictureRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeBackPictureRatio();
    }

    public static void writeBackCameraResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setBackCameraResolution(value);
    }

    public static void writeFrontCamcorderProResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setFrontCamcorderProResolution(value);
    }

    public static int readBackCamcorderResolution(AbstractCameraSettings aSetting) {
        return aSetting.getBackCamcorderResolution();
    }

    public static int readBackCamcorderProResolution(AbstractCameraSettings aSetting) {
        return aSetting.getBackCamcorderProResolution();
    }

    public static void writeQuickLaunch(AbstractCameraSettings aSetting, int value) {
        aSetting.setQuickLaunch(value);
    }

    public static int readSoftenPicture(AbstractCameraSettings aSetting) {
        return aSetting.getSoftenPicture();
    }

    public static int readBackProRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeBackCamcorderProRatio();
    }

    public static int readBackCameraResolution(AbstractCameraSettings aSetting) {
        return aSetting.getBackCameraResolution();
    }

    public static int readFrontCameraRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeFrontPictureRatio();
    }

    public static int readDefaultSuperSlowMotionFrcTime(AbstractCameraSettings aSetting) {
        return aSetting.getDefaultSuperSlowMotionFrcTime();
    }

    public static void writeFrontCamcorderResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setFrontCamcorderResolution(value);
    }

    public static void writeBackCamcorderResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setBackCamcorderResolution(value);
    }

    public static int readBackCamcorderFunResolution(AbstractCameraSettings aSetting) {
        return aSetting.getBackCamcorderFunResolution();
    }

    public static int readFrontPictureSize(AbstractCameraSettings aSetting) {
        return aSetting.computeFrontPictureSize();
    }

    public static int readTimerShotCount(AbstractCameraSettings aSetting) {
        return aSetting.getTimerShotCount();
    }

    public static int readFrontCamcorderProRatio(AbstractCameraSettings aSetting) {
        return aSetting.computeFrontCamcorderProRatio();
    }

    public static int readFrontCamcorderResolution(AbstractCameraSettings aSetting) {
        return aSetting.getFrontCamcorderResolution();
    }

    public static int readFrontCameraResolutionValue(AbstractCameraSettings aSetting) {
        return aSetting.getFrontCameraResolution();
    }

    public static void writeBackCamcorderFunResolution(AbstractCameraSettings aSetting, int value) {
        aSetting.setBackCamcorderFunResolution(value);
    }

    public static int readDefaultStorage(AbstractCameraSettings aSetting) {
        return aSetting.getDefaultStorage();
    }

    public static int readBackPictureSize(AbstractCameraSettings aSetting) {
        return aSetting.computeBackPictureSize();
    }

    /**
     * Only writes a verbose log line; the passed value is discarded and no setting changes.
     */
    public static void ignoreMultiWindowMode(int value) {
        logIgnoredMultiWindowMode(value);
    }

    public static int readFrontCamcorderProResolution(AbstractCameraSettings aSetting) {
        return aSetting.getFrontCamcorderProResolution();
    }

    /**
     * Gives the same result as readBackPictureSize, since both helpers apply getBackPictureSize to
     * the stored back camera resolution.
     */
    public static int readBackPictureSizeAlt(AbstractCameraSettings aSetting) {
        return aSetting.computeBackPictureSizeAlt();
    }

    /**
     * Current-value getter per key, consulted by getValue. It starts as the SettingValueImpl for
     * each key, and some entries are replaced during construction. It is protected, so subclasses
     * can swap entries too.
     */
    protected final EnumMap<CameraSettings.Key, ValueGetter> mSettingValueGetterMap =
        new EnumMap<CameraSettings.Key, ValueGetter>(CameraSettings.Key.class);

    /**
     * Setter per key, consulted by setValue; built the same way as the getter map, so a key whose
     * setter is not replaced writes straight into its SettingValueImpl.
     */
    protected final EnumMap<CameraSettings.Key, ValueSetter> mSettingValueSetterMap =
        new EnumMap<CameraSettings.Key, ValueSetter>(CameraSettings.Key.class);
    /**
     * Default-value getter per key, used by getDefaultValue and therefore also by
     * getPreferenceValue and getQuickLaunch.
     */
    private final EnumMap<CameraSettings.Key, ValueGetter> mDefaultValueGetterMap =
        new EnumMap<CameraSettings.Key, ValueGetter>(CameraSettings.Key.class);
    /**
     * Backing store per key. The private helpers read and write through this map directly,
     * bypassing the replaced getters and setters, so derived keys such as ratios get
     * handleSettingChanged without going through setValue.
     */
    private final EnumMap<CameraSettings.Key, SettingValue> mSettingKeyMap =
        new EnumMap<CameraSettings.Key, SettingValue>(CameraSettings.Key.class);

    protected final CameraContext mCameraContext;

    /**
     * Returns the live map rather than a copy, so callers share the same SettingValue instances
     * this class writes to.
     */
    public EnumMap<CameraSettings.Key, SettingValue> getSettingKeyMap() {
        return mSettingKeyMap;
    }

    public abstract boolean isResizableMode();
    public boolean isPreferenceManaged(final CameraSettings.Key key) {
        return false;
    }

    /**
     * Throws NullPointerException when the key maps to no default getter, which happens only if
     * DefaultValueGetterMap.get returned null for a key that is not overridden below.
     */
    public int getDefaultValue(final CameraSettings.Key key) {
        ValueGetter defaultValueGetter = mDefaultValueGetterMap.get(key);
        Objects.requireNonNull(defaultValueGetter);
        return defaultValueGetter.get();
    }

    public AbstractCameraSettings(CameraContext cameraContext, SettingValueObserver observer) {
        TraceWrapper.traceBegin("Create AbstractCameraSettings");
        // Despite the field-style name, this is a local start time; the end log prints both the
        // end time and the elapsed milliseconds.
        long mCreationStartTime = System.currentTimeMillis();
        Log.i(TAG, "AbstractCameraSettings : Start[" + mCreationStartTime + "]");

        // Every enum constant gets an entry, so later lookups in this map depend only on what
        // DefaultValueGetterMap returns.
        for (final CameraSettings.Key key : CameraSettings.Key.values()) {
            mDefaultValueGetterMap.put(key, DefaultValueGetterMap.get(key));
        }

        mCameraContext = cameraContext;

        // The same instance goes into all three maps, so a value written through its setter is
        // what its getter and mSettingKeyMap return.
        for (final CameraSettings.Key key : CameraSettings.Key.values()) {
            SettingValueImpl settingValue = new SettingValueImpl(cameraContext, observer, key);
            mSettingKeyMap.put(key, settingValue);
            mSettingValueGetterMap.put(key, settingValue);
            mSettingValueSetterMap.put(key, settingValue);
        }

        // These calls must run after both loops: EnumMap.put replaces entries, and if the loops
        // ran afterwards they would overwrite every override with the generic defaults and
        // SettingValueImpl instances.
        overrideDefaultValueGetterMap();
        overrideValueGetterMap();
        overrideValueSetterMap();

        Log.i(TAG, "AbstractCameraSettings : End[" + System.currentTimeMillis() + "] ["
            + (System.currentTimeMillis() - mCreationStartTime) + "]");

        TraceWrapper.traceEnd();
    }

    /**
     * Replaces the defaults of thirteen keys with getters bound to this instance: derived ratios
     * and sizes, back flash, storage and watermark time format. Each index selects which
     * computation the indexed getter uses.
     */
    private void overrideDefaultValueGetterMap() {

        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, new IndexedSettingsValueGetter(this, 5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, new IndexedSettingsValueGetter(this, 9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, new IndexedSettingsValueGetter(this, 11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, new IndexedSettingsValueGetter(this, 12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, new IndexedSettingsValueGetter(this, 13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, new IndexedSettingsValueGetter(this, 14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_FLASH, new IndexedSettingsValueGetter(this, 15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO, new IndexedSettingsValueGetter(this, 16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, new IndexedSettingsValueGetter(this, 17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, new IndexedSettingsValueGetter(this, 18));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, new IndexedSettingsValueGetter(this, 6));
        mDefaultValueGetterMap.put(CameraSettings.Key.STORAGE, new IndexedSettingsValueGetter(this, 7));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TIME_FORMAT, new IndexedSettingsValueGetter(this, 8));
    }

    /**
     * Replaces current-value getters for the resolution keys and several others. Keys not listed
     * here keep reading their stored SettingValueImpl.
     */
    private void overrideValueGetterMap() {
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new IndexedSettingsValueGetter(this, 0));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, new IndexedSettingsValueGetter(this, 23));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, new IndexedSettingsValueGetter(this, 24));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION,
            new IndexedSettingsValueGetter(this, 25));

        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new IndexedSettingsValueGetter(this, 26));
        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, new IndexedSettingsValueGetter(this, 1));
        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, new IndexedSettingsValueGetter(this, 2));
        mSettingValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, new IndexedSettingsValueGetter(this, 3));
        mSettingValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, new IndexedSettingsValueGetter(this, 4));

        // The multi-window mode getter is a DefaultSettingsValueGetter built with 0 rather than an
        // indexed getter.
        mSettingValueGetterMap.put(CameraSettings.Key.MULTI_WINDOW_MODE, new DefaultSettingsValueGetter(0));

        mSettingValueGetterMap.put(CameraSettings.Key.QUICK_LAUNCH, new IndexedSettingsValueGetter(this, 10));

        mSettingValueGetterMap.put(CameraSettings.Key.SOFTEN_PICTURE, new IndexedSettingsValueGetter(this, 19));
        mSettingValueGetterMap.put(CameraSettings.Key.TIMER_SHOT_COUNT, new IndexedSettingsValueGetter(this, 20));

        mSettingValueGetterMap.put(CameraSettings.Key.TOUCH_VIBRATIONS, new IndexedSettingsValueGetter(this, 21));

        // When the configured maximum FRC time is 800, this key keeps its SettingValueImpl getter;
        // any other value routes it to an indexed getter.
        if (ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 800) {
            mSettingValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL,
                new IndexedSettingsValueGetter(this, 22));
        }
    }

    /**
     * Replaces setters for the resolution keys, quick launch, touch vibrations and multi-window
     * mode; every other key still writes directly into its SettingValueImpl.
     */
    private void overrideValueSetterMap() {
        mSettingValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new IndexedSettingsValueSetter(this, 0));

        mSettingValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION,
            new IndexedSettingsValueSetter(this, 3));

        mSettingValueSetterMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, new IndexedSettingsValueSetter(this, 4));

        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new IndexedSettingsValueSetter(this, 5));

        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, new IndexedSettingsValueSetter(this, 6));

        mSettingValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, new IndexedSettingsValueSetter(this, 7));

        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, new IndexedSettingsValueSetter(this, 8));
        mSettingValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, new IndexedSettingsValueSetter(this, 9));
        mSettingValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, new IndexedSettingsValueSetter(this, 10));

        mSettingValueSetterMap.put(CameraSettings.Key.MULTI_WINDOW_MODE, new DefaultSettingsValueSetter(0));

        mSettingValueSetterMap.put(CameraSettings.Key.QUICK_LAUNCH, new IndexedSettingsValueSetter(this, 1));

        mSettingValueSetterMap.put(CameraSettings.Key.TOUCH_VIBRATIONS, new IndexedSettingsValueSetter(this, 2));
    }

    /**
     * Throws NullPointerException if the key has no getter. The map is looked up twice, so a
     * subclass replacing entries concurrently could see different results between the check and
     * the call.
     */
    public int getValue(final CameraSettings.Key key) {
        Objects.requireNonNull(mSettingValueGetterMap.get(key));
        return mSettingValueGetterMap.get(key).get();
    }

    /**
     * Same contract as getValue, applied to the setter map.
     */
    public void setValue(final CameraSettings.Key key, int value) {
        Objects.requireNonNull(mSettingValueSetterMap.get(key));
        mSettingValueSetterMap.get(key).set(value);
    }

    /**
     * Returns 0 when the device lacks the touch-vibrations feature; otherwise reads the system
     * setting, which defaults to 1 when it has never been written.
     */
    public int getTouchVibrations() {
        if (!(ConfigHolder.isSupported(CameraFeature.SUPPORT_TOUCH_VIBRATIONS))) {
            return 0;
        }
        return Settings.System.getInt(mCameraContext.getApplicationContext().getContentResolver(),
            "camera_feedback_vibrate", 1);
    }

    private static int zeroValue() {
        return 0;
    }

    /**
     * Follows the user's clock preference for the Context: 1 for a 24-hour clock, 0 for 12-hour.
     */
    private int compute24HourFlag() {
        return DateFormat.is24HourFormat(mCameraContext.getContext()) ? 1 : 0;
    }

    /**
     * Reads the storage default from system settings, logs it verbosely and returns it; 0 when
     * unset.
     */
    private int getDefaultStorage() {
        int storage = Settings.System.getInt(mCameraContext.getApplicationContext().getContentResolver(),
            CSC_KEY_SETUP_STORAGE,
            0);
        a_2.logVerboseWithInt(storage, "getDefaultStorage: ", TAG);
        return storage;
    }

    /**
     * Same pattern as getDefaultStorage, using the flash key.
     */
    private int getDefaultBackFlashMode() {
        int flashMode = Settings.System.getInt(mCameraContext.getApplicationContext().getContentResolver(),
            CSC_KEY_CAMERA_FLASH,
            0);
        a_2.logVerboseWithInt(flashMode, "getDefaultBackFlashMode: ", TAG);
        return flashMode;
    }

    /**
     * The front picture size is derived from the stored front camera resolution rather than stored
     * separately, so it always tracks the last resolution written.
     */
    private int computeFrontPictureSize() {
        return CameraResolution.getFrontPictureSize(getFrontCameraResolution());
    }

    /**
     * Reads the stored SettingValue directly, bypassing the getter map, where
     * FRONT_CAMERA_RESOLUTION is served by an indexed getter.
     */
    private int getFrontCameraResolution() {
        return mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION).get();
    }

    private int computeFrontPictureRatio() {
        return CameraResolution.getPictureRatio(getFrontCameraResolution());
    }

    private int computeBackPictureSize() {
        return CameraResolution.getBackPictureSize(getBackCameraResolution());
    }

    private int computeBackPictureSizeAlt() {
        return CameraResolution.getBackPictureSize(getBackCameraResolution());
    }

    /**
     * Reads the stored SettingValue directly, bypassing the indexed getter registered for
     * BACK_CAMERA_RESOLUTION.
     */
    private int getBackCameraResolution() {
        return mSettingKeyMap.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION).get();
    }

    private int computeBackPictureRatio() {
        return CameraResolution.getPictureRatio(getBackCameraResolution());
    }

    /**
     * Prefers the V2 key whenever CustomizableSettings reports it available for this Context, and
     * otherwise falls back to SOFTEN_PICTURE. It throws NullPointerException if the chosen key has
     * no stored value.
     */
    private int getSoftenPicture() {
        SettingValue settingValue;
        if (CustomizableSettings.isAvailable(mCameraContext.getContext(), CameraSettings.Key.SOFTEN_PICTURE_V2)) {
            settingValue = mSettingKeyMap.get(CameraSettings.Key.SOFTEN_PICTURE_V2);
        } else {
            settingValue = mSettingKeyMap.get(CameraSettings.Key.SOFTEN_PICTURE);
        }
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    /**
     * Same selection rule as getSoftenPicture: TIMER_INTERVAL when available, otherwise
     * TIMER_SHOT_COUNT.
     */
    private int getTimerShotCount() {
        SettingValue settingValue;
        if (CustomizableSettings.isAvailable(mCameraContext.getContext(), CameraSettings.Key.TIMER_INTERVAL)) {
            settingValue = mSettingKeyMap.get(CameraSettings.Key.TIMER_INTERVAL);
        } else {
            settingValue = mSettingKeyMap.get(CameraSettings.Key.TIMER_SHOT_COUNT);
        }
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    /**
     * The default is computed eagerly, so a key without a default getter throws
     * NullPointerException even when a saved preference exists.
     */
    public int getPreferenceValue(CameraSettings.Key key) {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
            key.getPreferenceKey(),
            getDefaultValue(key));
    }

    /**
     * Each compute*Ratio helper below maps a stored camcorder resolution to its ratio through
     * CameraResolution.getCamcorderRatio; the paired getter reads the stored value with a null
     * check.
     */
    private int computeBackCamcorderProRatio() {
        return CameraResolution.getCamcorderRatio(getBackCamcorderProResolution());
    }

    private int getBackCamcorderProResolution() {
        SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    private int computeBackCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(getBackCamcorderResolution());
    }

    private int getBackCamcorderResolution() {
        SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    private int computeBackCamcorderSuperSteadyRatio() {
        return CameraResolution.getCamcorderRatio(getBackCamcorderSuperSteadyResolution());
    }

    private int getBackCamcorderSuperSteadyResolution() {
        SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    private int computeFrontCamcorderProRatio() {
        return CameraResolution.getCamcorderRatio(getFrontCamcorderProResolution());
    }

    private int getFrontCamcorderProResolution() {
        SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    private int computeFrontCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(getFrontCamcorderResolution());
    }

    private int getFrontCamcorderResolution() {
        SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);
        Objects.requireNonNull(settingValue);
        return settingValue.get();
    }

    // 1 when the device's maximum FRC time is 400, otherwise 0.
    private int getDefaultSuperSlowMotionFrcTime() {
        if (ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 400) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Only the owner user reads the system setting. Any other user gets 2 without touching
     * settings. For the owner, the key default from DefaultValueGetterMap is used when the setting
     * is missing or the resolver is null.
     */
    private int getQuickLaunch() {
        if (Util.isOwner()) {
            ContentResolver resolver = mCameraContext.getApplicationContext().getContentResolver();
            if (resolver != null) {
                return Settings.System.getInt(resolver, "double_tab_launch",
                    getDefaultValue(CameraSettings.Key.QUICK_LAUNCH));
            } else {
                return getDefaultValue(CameraSettings.Key.QUICK_LAUNCH);
            }
        } else {
            return 2;
        }
    }

    private static void logIgnoredMultiWindowMode(final int value) {
        Log.v(TAG, "setMultiWindowMode : ignore this case");
    }

    /**
     * Does nothing when the new value equals the current one. Otherwise it stores the resolution
     * and then compares the camcorder ratios of the old and new values. For example, if both
     * resolutions give the same ratio, only the resolution entry receives handleSettingChanged,
     * and the ratio entry is left alone.
     */
    private void setFrontCamcorderResolution(final int frontCamcorderResolution) {
        // The old value comes through getValue, so it is read by the indexed getter registered for
        // this key rather than straight from the store.
        int originalFrontCamcorderResolution = getValue(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);

        if (originalFrontCamcorderResolution != frontCamcorderResolution) {
            a_2.logVerboseWithInt(frontCamcorderResolution, "setFrontCamcorderResolution ", TAG);
            mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION).handleSettingChanged(frontCamcorderResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalFrontCamcorderResolution);
            int newRatio = CameraResolution.getCamcorderRatio(frontCamcorderResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Back-camera twin of setFrontCamcorderResolution: it stores the resolution, then updates
     * BACK_CAMCORDER_RATIO only when the derived ratio differs.
     */
    private void setBackCamcorderResolution(final int backCamcorderResolution) {
        int originalBackCamcorderResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);

        if (originalBackCamcorderResolution != backCamcorderResolution) {
            a_2.logVerboseWithInt(backCamcorderResolution, "setBackCamcorderResolution ", TAG);
            mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION).handleSettingChanged(backCamcorderResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalBackCamcorderResolution);
            int newRatio = CameraResolution.getCamcorderRatio(backCamcorderResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Like the camcorder setters, but it updates two derived values, the picture ratio and then
     * the back picture size, each only when it changes between the old and new resolution.
     */
    private void setBackCameraResolution(final int backCameraResolution) {
        int originalBackCameraResolution = getValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION);

        if (originalBackCameraResolution != backCameraResolution) {
            a_2.logVerboseWithInt(backCameraResolution, "setBackCameraResolution ", TAG);
            SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            Objects.requireNonNull(settingValue);
            // Runs before handleSettingChanged and receives the old resolution, so the stored
            // entry is adjusted to the previous value before the new one is applied.
            settingValue.correctSavedValue(originalBackCameraResolution);
            mSettingKeyMap.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION).handleSettingChanged(backCameraResolution);

            int originalRatio = CameraResolution.getPictureRatio(originalBackCameraResolution);
            int newRatio = CameraResolution.getPictureRatio(backCameraResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO).handleSettingChanged(newRatio);
            }

            // The ratio variables are reused here to hold picture sizes, not ratios.
            originalRatio = CameraResolution.getBackPictureSize(originalBackCameraResolution);
            newRatio = CameraResolution.getBackPictureSize(backCameraResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE).handleSettingChanged(newRatio);
                // When either high-resolution pro feature is supported, the pro picture size key
                // receives the same size value, keeping the two keys in step.
                if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION) ||
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION)) {
                    mSettingKeyMap.get(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE).handleSettingChanged(newRatio);
                }
            }
        }
    }

    /**
     * Same flow as the other camcorder setters, without the verbose log line.
     */
    private void setBackCamcorderProResolution(final int backCamcorderProResolution) {
        int originalBackCamcorderProResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);

        if (originalBackCamcorderProResolution != backCamcorderProResolution) {
            mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION).handleSettingChanged(backCamcorderProResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalBackCamcorderProResolution);
            int newRatio = CameraResolution.getCamcorderRatio(backCamcorderProResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    private void setFrontCamcorderProResolution(final int frontCamcorderProResolution) {
        int originalFrontCamcorderProResolution = getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);

        if (originalFrontCamcorderProResolution != frontCamcorderProResolution) {
            a_2.logVerboseWithInt(frontCamcorderProResolution, "setFrontCamcorderProResolution ", TAG);
            mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION).handleSettingChanged(frontCamcorderProResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalFrontCamcorderProResolution);
            int newRatio = CameraResolution.getCamcorderRatio(frontCamcorderProResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Front counterpart of setBackCameraResolution: it corrects the saved value, stores the new
     * resolution, then updates the picture ratio and front picture size when they change. It has
     * no pro picture size mirroring.
     */
    private void setFrontCameraResolution(final int frontCameraResolution) {
        int originalFrontCameraResolution = getValue(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);

        if (originalFrontCameraResolution != frontCameraResolution) {
            a_2.logVerboseWithInt(frontCameraResolution, "setFrontCameraResolution ", TAG);
            SettingValue settingValue = mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);
            Objects.requireNonNull(settingValue);
            settingValue.correctSavedValue(originalFrontCameraResolution);
            mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION).handleSettingChanged(frontCameraResolution);

            int originalRatio = CameraResolution.getPictureRatio(originalFrontCameraResolution);
            int newRatio = CameraResolution.getPictureRatio(frontCameraResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO).handleSettingChanged(newRatio);
            }

            originalRatio = CameraResolution.getFrontPictureSize(originalFrontCameraResolution);
            newRatio = CameraResolution.getFrontPictureSize(frontCameraResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Reads the current value directly from mSettingKeyMap instead of through getValue; the ratio
     * update then follows the same compare-before-notify rule.
     */
    private void setFrontFunCamcorderResolution(final int frontFunCamcorderResolution) {
        int originalFrontFunCamcorderResolution = getFrontFunCamcorderResolution();

        if (originalFrontFunCamcorderResolution != frontFunCamcorderResolution) {
            a_2.logVerboseWithInt(frontFunCamcorderResolution, "getFrontFunCamcorderResolution ", TAG);
            mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION).handleSettingChanged(frontFunCamcorderResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalFrontFunCamcorderResolution);
            int newRatio = CameraResolution.getCamcorderRatio(frontFunCamcorderResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Back fun counterpart of setFrontFunCamcorderResolution, with the same direct read and ratio
     * check.
     */
    private void setBackCamcorderFunResolution(final int backCamcorderFunResolution) {
        int originalBackCamcorderFunResolution = getBackCamcorderFunResolution();

        if (originalBackCamcorderFunResolution != backCamcorderFunResolution) {
            mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION).handleSettingChanged(backCamcorderFunResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalBackCamcorderFunResolution);
            int newRatio = CameraResolution.getCamcorderRatio(backCamcorderFunResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Updates BACK_CAMCORDER_SUPER_STEADY_RATIO only when the camcorder ratio of the new
     * resolution differs from that of the old one.
     */
    private void setBackCamcorderSuperSteadyResolution(final int superSteadyResolution) {
        int originalSuperSteadyResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);

        if (originalSuperSteadyResolution != superSteadyResolution) {
            mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION).handleSettingChanged(superSteadyResolution);

            int originalRatio = CameraResolution.getCamcorderRatio(originalSuperSteadyResolution);
            int newRatio = CameraResolution.getCamcorderRatio(superSteadyResolution);

            if (originalRatio != newRatio) {
                mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO).handleSettingChanged(newRatio);
            }
        }
    }

    /**
     * Compares against getQuickLaunch, so for a non-owner the current value is always 2 and
     * writing 2 does nothing. When the value differs, the system setting is written before the
     * stored SettingValue is notified.
     */
    private void setQuickLaunch(final int quickLaunch) {
        int originalQuickLaunch = getQuickLaunch();
        if (originalQuickLaunch != quickLaunch) {
            a_2.logVerboseWithInt(quickLaunch, "setQuickLaunch ", TAG);
            Settings.System.
                putInt(mCameraContext.getApplicationContext().getContentResolver(),
                    "double_tab_launch", quickLaunch);
            mSettingKeyMap.get(CameraSettings.Key.QUICK_LAUNCH).handleSettingChanged(quickLaunch);
        }
    }

    private int getBackCamcorderFunResolution() {
        return mSettingKeyMap.get(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION).get();
    }

    public int getFrontFunCamcorderResolution() {
        return mSettingKeyMap.get(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION).get();
    }

    /**
     * Forwards the change to the key's stored SettingValue; it throws NullPointerException if the
     * key has no entry.
     */
    public void notifyCameraSettingChanged(CameraSettings.Key key, int from, int to) {
        mSettingKeyMap.get(key).notifyCameraSettingChanged(from, to);

    }

    /**
     * Returns false for a key with no stored SettingValue instead of throwing, unlike most lookups
     * in this class.
     */
    public boolean isValueChangedFromDefaultValue(CameraSettings.Key key) {
        if (mSettingKeyMap.get(key) != null) {
            return mSettingKeyMap.get(key).isValueChangedFromDefaultValue();
        }
        return false;
    }

    /**
     * Writes the value both to the system setting read by getTouchVibrations and to shared
     * preferences under the key's preference name. It does not call handleSettingChanged on the
     * stored SettingValue.
     */
    public void setTouchVibrations(int value) {
        Settings.System.putInt(mCameraContext.getApplicationContext().getContentResolver(),
            "camera_feedback_vibrate", value);
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
            CameraSettings.Key.TOUCH_VIBRATIONS.getPreferenceKey(),
            value);
    }
}
