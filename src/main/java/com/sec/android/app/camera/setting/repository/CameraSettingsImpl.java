/*
 * Keeps the camera's setting values and sends their change events, and is also exposed to the
 * platform as a Parcelable. An AbstractCameraSettings store holds a map from each Key to a
 * SettingValue; the setting mode picks the store, and setSettingMode can replace it later. Reads
 * go through get, which tries ValueGetterMap first, then getValue, which prefers a per-key
 * overridden value over the stored one; writes through set go to ValueSetterMap first, then
 * straight to the store. The constructor posts a job to a background HandlerThread that validates,
 * migrates and restores preferences and then initializes every SettingValue. Shooting mode, camera
 * id and preset changes reset chosen keys and notify their own listener lists. clear() stops the
 * thread, drops the store and unpublishes the static instance that the Parcelable CREATOR returns.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import app.util.LogHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraPresetHelper;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/**
 * Writing to a Parcel stores nothing: unparceling hands back the statically published instance, so
 * only one live object stands behind any parcel.
 */
public class CameraSettingsImpl implements CameraSettings, Parcelable {
    private static final String TAG = "CameraSettings";

    /**
     * Passed as the observer to every store built by loadCameraSettings, so value changes from any
     * setting mode reach the same registered listeners; setSettingMode resets its listeners before
     * swapping stores.
     */
    private final SettingNotifier mSettingNotifier;
    /**
     * Not final because setSettingMode replaces it with the new store's map. The background init
     * job reads this field when it runs, not when it was posted, so it always works on the current
     * store's map.
     */
    private EnumMap<Key, SettingValue> mSettingKeyMap;
    /**
     * Built at the end of the constructor; it is given the key map only on the first
     * setShootingMode call, and updateDim does nothing until then.
     */
    private final DimController mDimController;
    /**
     * Null after clear(); getDefaultValue, getValue, setValue and isResizableMode all dereference
     * it, which is why isCurrentSettingAvailable exists.
     */
    private AbstractCameraSettings mCurrentCameraSettings;
    /**
     * The listener lists are copy-on-write, so a callback may register or unregister listeners
     * while a notify loop is iterating without upsetting that loop.
     */
    private final CopyOnWriteArrayList<ShootingModeChangedListener> mListenersForShootingModeChanges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CameraIdChangedListener> mListenersForCameraIdChanges = new CopyOnWriteArrayList<>();
    /**
     * Listeners that registered before the first shooting mode was known. They are held here so
     * they get exactly one catch-up call from setShootingMode, after which the list is cleared.
     */
    private final CopyOnWriteArrayList<ShootingModeChangedListener> mListenersForShootingModeInitialized = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CameraPresetChangedListener> mListenersForCameraPresetLoaded = new CopyOnWriteArrayList<>();
    /**
     * Getter, setter and restore maps receive this object so their entries can call back into get,
     * set and the store. Their initialize calls in the constructor must run before anything reads
     * or writes a key.
     */
    private final ValueGetterMap mValueGetterMap = new ValueGetterMap(this);
    private final ValueSetterMap mValueSetterMap = new ValueSetterMap(this);
    private final RestoreSettingMap mRestoreSettingMap = new RestoreSettingMap(this);
    /**
     * Filled once in the constructor, partly from feature flags. On every shooting mode change
     * each listed key goes back to its default, except for the per-key cases handled in
     * resetKeyListOnChangeShootingMode.
     */
    private final List<Key> mResetSettingOnChangeShootingModeList = new ArrayList<>();
    /**
     * Keys whose saved values are corrected whenever the camera assistant package is installed,
     * see checkAssistantLinkedSettings.
     */
    private final EnumSet<Key> mAssistantLinkedSettingList = EnumSet.of(Key.STEREO_VIDEO, Key.STEREO_PHOTO);
    /**
     * 0 selects the normal store, 1 the resizable store and 2 the widget store in
     * loadCameraSettings; clear() sets it to Integer.MIN_VALUE.
     */
    private int mSettingMode = 0;
    private CameraContext mCameraContext;
    /**
     * Integer.MIN_VALUE marks these two values as unset; the directors view zoom is reset back to
     * that sentinel on some shooting mode changes.
     */
    private int mCustomModeSetting;
    private int mDirectorsViewZoomValue;
    /**
     * The instance that getInstance and the Parcelable CREATOR return. The constructor and
     * updateParcel set it, and clear() sets it to null.
     */
    private static CameraSettingsImpl mCameraSettingsImpl;
    /**
     * Set through setEngine. getUltraWideZoomLevel and the lens-type reset on a shooting mode
     * change call into it, so it must be set before those run.
     */
    private Engine mEngine;
    /**
     * Integer.MIN_VALUE means no shooting mode yet, so the first setShootingMode call always sees
     * a change and runs its full path.
     */
    private int mShootingMode = Integer.MIN_VALUE;
    /**
     * While still Integer.MIN_VALUE, getCameraFacing falls back to the stored FACING value;
     * updateCameraFacing sets it on the first setCameraId.
     */
    private int mFacing = Integer.MIN_VALUE;
    /**
     * False until the first setShootingMode finishes. It decides whether a new shooting mode
     * listener is called at once or queued, and whether the dim controller still needs
     * initializing.
     */
    private boolean mIsShootingModeInitialized = false;
    /**
     * Kept as a field so setSettingMode can post the same initialization again after it swaps
     * stores.
     */
    private final Runnable mInitSettingKeyMap;
    /**
     * The preset applied by applyPreset, or null when none is applied; clearPreset and clear()
     * reset it to null.
     */
    private SharableSettings.PresetData mLoadedPreset;
    private Handler mBackgroundHandler = null;
    private HandlerThread mBackgroundHandlerThread = null;

    /**
     * Order matters here: the maps and reset list come first, the thread must be running before
     * its handler is used, and the notifier must exist before loadCameraSettings receives it as
     * observer.
     */
    public CameraSettingsImpl(CameraContext cameraContext) {
        // Both start at the Integer.MIN_VALUE "unset" sentinel that their getters return until a
        // setter runs.
        mCustomModeSetting = Integer.MIN_VALUE;
        mDirectorsViewZoomValue = Integer.MIN_VALUE;
        TraceWrapper.traceBegin("Create CameraSettings");
        PerformanceLog.log("CameraSettingsImpl - Initiate", true);
        mCameraContext = cameraContext;
        mValueGetterMap.initialize();
        mValueSetterMap.initialize();
        mRestoreSettingMap.initialize();
        initializeResetKeyListOnChangeShootingMode();
        // Must precede the post further down, because mBackgroundHandler is only created here.
        startBackgroundHandler();
        mSettingNotifier = new SettingNotifier(cameraContext);
        // The setting mode is decided from the activity state before any store exists, since
        // loadCameraSettings chooses the store class from it.
        initializeSettingMode();
        mCurrentCameraSettings = loadCameraSettings(mSettingMode, mSettingNotifier);
        mSettingKeyMap = mCurrentCameraSettings.getSettingKeyMap();
        // Runs on the background thread, so the constructor returns before any SettingValue has
        // its initial value; callers reading settings immediately see the store as
        // loadCameraSettings left it.
        mInitSettingKeyMap = () -> {
            PerformanceLog.log("Launch - InitializeSettings", true);
            PerformanceLog.log("Launch - ValidatePreferences", true);
            // Preferences are validated before anything loads them, so the corrections and
            // migrations below read checked data.
            SharedPreferencesHelper.validatePreferences(cameraContext.getApplicationContext());
            PerformanceLog.log("Launch - ValidatePreferences", false);

            // Saved values are corrected and high resolutions reset in the preferences before the
            // initValue loop reads them, so that loop picks up the corrected values.
            applySettingsToPreferences(cameraContext.getApplicationContext());
            initializeCameraResolution();

            // For each manual-saving key, a stored preference of 1 marks all of its sub-keys as
            // preference-typed; any other stored value, or the default when nothing is saved,
            // marks them false.
            Map<Key, List<Key>> manualSavingPreferenceKeyList = ManualSettingKeyHelper.getManualSavingPrefKeyListMap();
            for (Key key : manualSavingPreferenceKeyList.keySet()) {
                setPreferenceType(key, 1 == SharedPreferencesHelper.loadPreferences(cameraContext.getApplicationContext(),
                        key.getPreferenceKey(), getDefaultValue(key)));
            }
            // Every key whose type is not REPRESENTATIVE must have an entry in the store's map; a
            // missing entry makes requireNonNull throw on the background thread.
            for (Key key : Key.values()) {
                if (key.getType() != Type.REPRESENTATIVE) {
                    Objects.requireNonNull(mSettingKeyMap.get(key))
                            .initValue(getDefaultValue(key), mCurrentCameraSettings.isPreferenceManaged(key));
                }
            }
            // These migrations copy values from older preference names into newer ones and only
            // ever write preferences; they do not touch the SettingValues initialized above.
            updateNewPreferenceSettingKey();
            restoreSingleBokehEffectPreferences();

            // The full restore runs once per installed package version: the version of the last
            // restore is stored, and a restore runs only when it differs from the current one. The
            // version is saved after the restore, so a failing restore repeats on the next launch.
            String packageVersion = PackageUtil.getPackageVersion(cameraContext.getApplicationContext(),
                    "com.sec.android.app.camera");
            SharedPreferences preference = cameraContext.getApplicationContext().getSharedPreferences(
                    "restore_setting_preferences_name", Context.MODE_PRIVATE);
            String latestRestoredPackageVersion = SharedPreferencesHelper.loadPreferences(preference,
                    "pref_latest_restored_camera_version", "");
            if (!latestRestoredPackageVersion.equals(packageVersion)) {
                PerformanceLog.log("Launch - RestorePreferences", true);
                restorePreferences(cameraContext.getApplicationContext());
                SharedPreferencesHelper.savePreferences(preference,
                        "pref_latest_restored_camera_version", packageVersion);
                PerformanceLog.log("Launch - RestorePreferences", false);
            }
            PerformanceLog.log("Launch - InitializeSettings", false);
        };
        // Posted rather than run inline, which keeps preference I/O off the constructing thread.
        mBackgroundHandler.post(mInitSettingKeyMap);
        mDimController = new DimController(mCameraContext, this);
        // Published last, after the dim controller exists, so getInstance only returns a fully
        // constructed object.
        setInstance(this);
        PerformanceLog.log("CameraSettingsImpl - Initiate", false);
        TraceWrapper.traceEnd();
    }

    /**
     * Returns null before construction and after clear(), until updateParcel publishes an instance
     * again.
     */
    public static CameraSettingsImpl getInstance() {
        return mCameraSettingsImpl;
    }

    public CameraContext getCameraContext() {
        return mCameraContext;
    }

    /**
     * Three outcomes: if the customizable-modified flag is false nothing happens; if the assistant
     * package is missing every customizable setting is removed; otherwise the keys supported by
     * the last recorded assistant version have their saved values corrected.
     */
    private void checkCustomizableSettings(Context context) {
        if (!SharedPreferencesHelper.loadPreferences(context,
                "pref_customizable_setting_modified", false)) {
            return;
        }

        if (!PackageUtil.isPkgExist(context, "com.samsung.android.app.cameraassistant")) {
            removeCustomizableSettings(context);
            return;
        }

        String lastUpdatedVersion = SharedPreferencesHelper.loadPreferences(context,
                "pref_camera_assistant_version", "");
        List<Key> list = CustomizableSettings.getSupportedKeyList(lastUpdatedVersion);
        for (Key key : list) {
            Objects.requireNonNull(mSettingKeyMap.get(key)).correctSavedValue();
        }
    }

    /**
     * Does nothing unless the assistant package is installed; otherwise each linked key's saved
     * value is passed through correctSavedValue.
     */
    private void checkAssistantLinkedSettings(Context context) {
        if (!PackageUtil.isPkgExist(context, "com.samsung.android.app.cameraassistant")) {
            return;
        }

        for (Key key : mAssistantLinkedSettingList) {
            Objects.requireNonNull(mSettingKeyMap.get(key)).correctSavedValue();
        }
    }

    /**
     * Facing 1 with a high front resolution always gets crop 0; every other case uses the store
     * default for SENSOR_CROP. For example, facing 0 always returns the default, whatever the
     * front resolution.
     */
    private int getDefaultSensorCrop(int facing) {
        if (facing == 1 &&
                CameraResolution.isHighResolution(get(Key.FRONT_CAMERA_RESOLUTION))) {
            return 0;
        }

        return getDefaultValue(Key.SENSOR_CROP);
    }

    /**
     * The branches are tested in order and the first match wins. A BACK_MACRO id at high
     * resolution fails its own test and falls through to the later live focus and tablet checks
     * before reaching the plain saved value.
     */
    private int getBackCameraResolution(CameraId cameraId) {
        if (cameraId == CameraId.BACK_WIDE) {
            // In mode 5 the wide lens keeps the full saved back resolution instead of its
            // wide-angle counterpart.
            if (mShootingMode == 5) {
                return get(Key.BACK_CAMERA_RESOLUTION);
            }
            return CameraResolution.getWideAngleResolution(Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION))).getId();
        } else if (cameraId == CameraId.BACK_TELE || cameraId == CameraId.BACK_SECOND_TELE) {
            // With seamless zoom both tele ids use the saved back resolution unchanged; without
            // it, the tele-angle counterpart of that resolution is used.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                return get(Key.BACK_CAMERA_RESOLUTION);
            }
            return CameraResolution.getTeleAngleResolution(Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION))).getId();
        } else if (cameraId == CameraId.BACK_MACRO &&
                !CameraResolution.isHighResolution(Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION)))) {
            return CameraResolution.getMacroResolution(Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION))).getId();
        } else if (ConfigHolder.getBoolean(CameraFeature.LOW_PERFORMANCE_REAR_LIVE_FOCUS) &&
                (mShootingMode == 41 || mShootingMode == 28) &&
                !CameraResolution.isHighResolution(Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION)))) {
            return CameraResolution.getBackLiveFocusLowPerformanceResolution(Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION))).getId();
        } else if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) &&
                mShootingMode == 35 && CameraResolution.isBackCameraFullRatioResolutionSupported() &&
                CameraResolution.isFrontCameraFullRatioResolutionSupported()) {
            final String resolution = ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO);
            return Resolution.getResolution(resolution).getId();
        }
        return get(Key.BACK_CAMERA_RESOLUTION);
    }

    /**
     * Sends the current value as both the old and the new value, so listeners re-read a key whose
     * value did not change.
     */
    private void onClearPresetUnchanged(Key key) {
        mSettingNotifier.onSettingValueChanged(key, getValue(key), getValue(key));
    }

    /**
     * Announces the change from the current value to the store default.
     */
    private void onClearPresetDefaultChanged(Key key) {
        mSettingNotifier.onSettingValueChanged(key, getValue(key), getDefaultValue(key));
    }

    /**
     * Works on saved preferences, not on SettingValues, because the init job calls it before
     * initValue runs. If both keep flags are 1, or the launch intent asks for multi-scan, the
     * saved resolution stays as it is.
     */
    private void resetCameraResolutionByKeepSettings(Key key) {
        Context appContext = mCameraContext.getApplicationContext();
        boolean savedOptimalRearAny = SharedPreferencesHelper.loadPreferences(appContext,
                Key.KEEP_HIGH_PICTURE_RESOLUTION.getPreferenceKey(),
                getDefaultValue(Key.KEEP_HIGH_PICTURE_RESOLUTION)) == 1;
        boolean savedOptimalRearQhd = SharedPreferencesHelper.loadPreferences(appContext,
                Key.KEEP_24MP_RESOLUTION.getPreferenceKey(),
                getDefaultValue(Key.KEEP_24MP_RESOLUTION)) == 1;
        if (savedOptimalRearAny && savedOptimalRearQhd) {
            return;
        } else if (RequestHelper.getBooleanIntentExtra(
                mCameraContext, "is_multi_scan_mode", false)) {
            return;
        }

        // Read straight from the preferences with the store default as fallback, so a resolution
        // that was never saved is judged by its default.
        int savedResolution = SharedPreferencesHelper.loadPreferences(
                mCameraContext.getApplicationContext(),
                key.getPreferenceKey(),
                getDefaultValue(key));

        // The && operators bind before ||: a high resolution is reset only when keep-high is off,
        // and a medium resolution only when keep-24MP is off. For example, a saved high resolution
        // with keep-high 0 and keep-24MP 1 is reset.
        if (CameraResolution.isHighResolution(savedResolution) && !savedOptimalRearAny ||
                CameraResolution.isMediumResolution(savedResolution) && !savedOptimalRearQhd) {
            // The reset picks resolution index 0 at the saved resolution's picture ratio, so the
            // aspect ratio survives while the size drops.
            int resetResolution;
            if (key.equals(Key.BACK_CAMERA_RESOLUTION)) {
                resetResolution = CameraResolution.getBackPictureResolution(0,
                        CameraResolution.getPictureRatio(savedResolution));
            } else {
                resetResolution = CameraResolution.getFrontPictureResolution(0,
                        CameraResolution.getPictureRatio(savedResolution));
            }
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                    key.getPreferenceKey(), resetResolution);
        }
    }

    /**
     * Copies a value from prevKey's preference to newKey's, but only when newKey has nothing saved
     * and prevKey does. The previous entry is left in place, so later calls stop at the first
     * check.
     */
    private void updateNewPreferenceSettingKey(Key newKey, Key prevKey) {
        if (SharedPreferencesHelper.contains(mCameraContext.getContext(), newKey.getPreferenceKey())) {
            return;
        } else if (!SharedPreferencesHelper.contains(mCameraContext.getContext(), prevKey.getPreferenceKey())) {
            return;
        }

        // Integer.MIN_VALUE is the "nothing loaded" fallback; when the load returns it, nothing is
        // written.
        int value = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                prevKey.getPreferenceKey(), Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            RequestHelper.logKeyValue(newKey, new StringBuilder("updateNewPreferenceSettingKey : "),
                    " = ", value, TAG);
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                    newKey.getPreferenceKey(), value);
        }
    }

    /**
     * A one-time migration guarded by a boolean preference; the flag is saved only after both
     * steps, so an exception in between means the whole migration runs again next time.
     */
    private void updateNewPreferenceSettingKey() {
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                "pref_key_new_preference_setting_key", false)) {
            return;
        }
        Log.i(TAG, "updateNewPreferenceSettingKey start");
        // Runs only when the back live-focus-lite skin tone has no saved value while the selfie
        // focus skin tone has one.
        if (!SharedPreferencesHelper.contains(mCameraContext.getContext(),
                Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL.getPreferenceKey()) &&
                SharedPreferencesHelper.contains(mCameraContext.getContext(),
                        Key.SELFIE_FOCUS_SKIN_TONE_LEVEL.getPreferenceKey())) {
            int value;
            // A leftover rear_focus_lite_skin_tone_level entry wins over the selfie value and is
            // removed once it has been read; otherwise the selfie focus level is copied.
            if (SharedPreferencesHelper.contains(mCameraContext.getContext(), "rear_focus_lite_skin_tone_level")) {
                value = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                        "rear_focus_lite_skin_tone_level", Integer.MIN_VALUE);
                SharedPreferencesHelper.removePreferences(mCameraContext.getApplicationContext(),
                        "rear_focus_lite_skin_tone_level");
            } else {
                value = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                        Key.SELFIE_FOCUS_SKIN_TONE_LEVEL.getPreferenceKey(), Integer.MIN_VALUE);
            }
            if (value != Integer.MIN_VALUE) {
                LogHelper.logWithValue("updateNewPreferenceSettingKey : BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL = ",
                        value, TAG);
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                        Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL.getPreferenceKey(), value);
            }
        }

        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                "pref_key_new_preference_setting_key", true);
        Log.i(TAG, "updateNewPreferenceSettingKey end");
    }

    /**
     * Resolution resets apply only on devices with the keep-high-picture-resolution feature; both
     * the back and the front saved resolution are checked.
     */
    private void initializeCameraResolution() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION)) {
            return;
        }

        resetCameraResolutionByKeepSettings(Key.BACK_CAMERA_RESOLUTION);
        resetCameraResolutionByKeepSettings(Key.FRONT_CAMERA_RESOLUTION);
    }

    /**
     * Desktop mode outside multi-window and any multi-window state both pick the resizable store
     * (1). A non-zero appWidgetId intent extra picks the widget store (2); otherwise the normal
     * store (0) is used.
     */
    private void initializeSettingMode() {
        mSettingMode = 0;

        if (Util.isDexDesktopMode(mCameraContext.getContext()) &&
                !mCameraContext.getActivity().isInMultiWindowMode()) {
            mSettingMode = 1;
        } else if (mCameraContext.getActivity().isInMultiWindowMode()) {
            mSettingMode = 1;
        } else if (mCameraContext.getActivity().getIntent().getIntExtra(
                "appWidgetId", 0) != 0) {
            mSettingMode = 2;
        }
    }

    /**
     * The order of this list is the order resetKeyListOnChangeShootingMode walks it. Lens-type
     * keys tied to wide-camera support are added only when the device has that feature.
     */
    private void initializeResetKeyListOnChangeShootingMode() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_LENS_TYPE);
            mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_VIDEO_LENS_TYPE);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            mResetSettingOnChangeShootingModeList.add(Key.FRONT_CAMERA_LENS_TYPE);
        }

        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_PANORAMA_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_NIGHT_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_PRO_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.DETECTED_SCENE_EVENT);
        mResetSettingOnChangeShootingModeList.add(Key.DUAL_RECORDING_LENS_VIEW_RATIO);
        mResetSettingOnChangeShootingModeList.add(Key.PHOTO_NIGHT_CONDITION);
        mResetSettingOnChangeShootingModeList.add(Key.MACRO_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.TOUCH_EXPOSURE_VALUE);
    }

    /**
     * A key missing from the preset map falls back to the store default. The notifier is given
     * getValue read after the write, so its first argument is the value now in effect, not the
     * value before.
     */
    private void applyPreset(Map<Key, Integer> presetsMap, Key key) {
        int presetValue = getDefaultValue(key);
        if (presetsMap.containsKey(key)) {
            presetValue = presetsMap.get(key);
        }

        this.setValue(key, presetValue);
        mSettingNotifier.onSettingValueChanged(key, getValue(key), presetValue);
    }

    /**
     * The preset's item map is first converted to Key form. Focus length is applied only when the
     * preset focus type is non-zero, and Kelvin value and tint only when the preset white balance
     * is non-zero, with tint also needing the pro tint feature.
     */
    private void applyPresetAllSettings() {
        Map<Key, Integer> preferenceItemList =
                SharableSettings.convertPresetKeyMap(mLoadedPreset.getItemMap());
        applyPreset(preferenceItemList, Key.PRESET_ISO);
        applyPreset(preferenceItemList, Key.PRESET_SHUTTER_SPEED);
        applyPreset(preferenceItemList, Key.PRESET_EXPOSURE_VALUE);

        applyPreset(preferenceItemList, Key.PRESET_FOCUS_TYPE);
        if (preferenceItemList.get(Key.PRESET_FOCUS_TYPE) != 0) {
            applyPreset(preferenceItemList, Key.PRESET_FOCUS_LENGTH);
        }

        applyPreset(preferenceItemList, Key.PRESET_WHITE_BALANCE);
        if (preferenceItemList.get(Key.PRESET_WHITE_BALANCE) != 0) {
            applyPreset(preferenceItemList, Key.PRESET_KELVIN_VALUE);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
                applyPreset(preferenceItemList, Key.PRESET_COLOR_TINT);
            }
        }
    }

    /**
     * Calls every camera id listener in registration order on the caller's thread.
     */
    private void notifyCameraIdChanged(CameraId cameraId, int facing, boolean isDualCamera) {
        Log.i(TAG, "notifyCameraIdChanged : cameraId=" + cameraId + ", facing=" + facing);

        for (CameraIdChangedListener listener : mListenersForCameraIdChanges) {
            listener.onCameraIdChanged(cameraId, facing, isDualCamera);
        }
    }

    /**
     * Logs the loaded preset with its item map, so mLoadedPreset must already be set when this
     * runs.
     */
    private void notifyCameraPresetApplied(String presetID) {
        Log.i(TAG, "notifyCameraPresetApplied : " + mLoadedPreset + "[" + mLoadedPreset.getItemMapString() + "]");

        for (CameraPresetChangedListener listener : mListenersForCameraPresetLoaded) {
            listener.onCameraPresetApplied(presetID);
        }
    }

    private void notifyCameraPresetCleared() {
        Log.i(TAG, "notifyCameraPresetCleared");

        for (CameraPresetChangedListener listener : mListenersForCameraPresetLoaded) {
            listener.onCameraPresetCleared();
        }
    }

    private void notifyCameraPresetApplyingFailed(String presetID) {
        LogHelper.logWithValue("notifyCameraPresetApplyingFailed : ", presetID, TAG);

        for (CameraPresetChangedListener listener : mListenersForCameraPresetLoaded) {
            listener.onCameraPresetApplyFailed(presetID);
        }
    }

    /**
     * Synchronized so that notification rounds from different threads do not interleave. Modes
     * outside 0 to 49 are ignored, so their listeners are not called even though mShootingMode has
     * already been updated by the caller.
     */
    private synchronized void handleShootingModeNotifications(int shootingMode, int facing, boolean isDualCamera) {
        if (shootingMode < 0 || shootingMode > 49) {
            return;
        }
        Log.i(TAG, "handleShootingModeNotifications : " + shootingMode + ", " + facing);

        for (ShootingModeChangedListener listener : mListenersForShootingModeChanges) {
            listener.onShootingModeChanged(shootingMode, facing, isDualCamera);
        }
    }

    /**
     * Saves the current mode for getInitialShootingMode to read on the next launch; mode 35 is
     * saved as 0. Nothing is saved in attach, QR scanner, multi-scan or widget sessions.
     */
    private void setInitialShootingMode() {
        Log.i(TAG, "setInitialShootingMode - start");

        if (!isKeepShootingModeSupported()) {
            Log.i(TAG, "setInitialShootingMode : Returned because keeping shooting mode is not supported");
            return;
        }

        int shootingModeToKeep = mShootingMode == 35 ? 0 : mShootingMode;

        SharedPreferencesHelper.savePreferences(
                mCameraContext.getApplicationContext(),
                "pref_key_keep_shooting_mode_r_os", shootingModeToKeep);
        Log.i(TAG, "setInitialShootingMode - end");
    }

    /**
     * Checked in order: any non-zero attach mode, QR scanner, multi-scan, then widget camera; the
     * first match refuses. This gate is also used by updateCameraFacing when persisting FACING.
     */
    private boolean isKeepShootingModeSupported() {
        if (getValue(Key.ATTACH_MODE) != 0) {
            Log.i(TAG, "Keeping shooting mode is not supported because it is attach mode.");
            return false;
        } else if (getValue(Key.QR_SCANNER_MODE) == 1) {
            LogHelper.logAppended(new StringBuilder("Keeping shooting mode is not supported because it is QR scanner mode. "),
                    mShootingMode, TAG);
            return false;
        } else if (getValue(Key.MULTI_SCAN_MODE) == 1) {
            LogHelper.logAppended(new StringBuilder("Keeping shooting mode is not supported because it is multi scan mode. "),
                    mShootingMode, TAG);
            return false;
        } else if (isWidgetCamera()) {
            Log.i(TAG, "Keeping shooting mode is not supported because it is widget camera.");
            return false;
        }

        return true;
    }

    /**
     * Delegates to the restore map, which the init job calls only when the package version has
     * changed.
     */
    private void restorePreferences(Context context) {
        mRestoreSettingMap.restoreAll(context);
    }

    /**
     * Nothing is reset while a quick take recording runs with status 0, or for a dual camera
     * switch while dual recording in video mode is non-zero. Later steps stop early while
     * recording, so the lens, sensor crop and portrait zoom resets above still apply
     * mid-recording.
     */
    private void resetSettingsOnChangeShootingMode(int facing, boolean isDualCamera) {
        boolean isHiddenQuickTake = isQuickTakeRecordingRunning() && 0 ==
                get(Key.QUICK_TAKE_RECORDING_STATUS);
        boolean isHiddenDualCamera = isDualCamera &&
                get(Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0;

        if (isHiddenQuickTake || isHiddenDualCamera) {
            return;
        }

        resetKeyListOnChangeShootingMode(facing);

        // The sensor crop returns to its facing-specific default unless a quick take is running or
        // keep-selfie-angle is on.
        if (!isQuickTakeRecordingRunning() && get(Key.KEEP_SELFIE_ANGLE) == 0) {
            setValue(Key.SENSOR_CROP, getDefaultSensorCrop(facing));
        }

        // Portrait lens type and portrait zoom are reset together unless keep-portrait-zoom is on.
        if (get(Key.KEEP_PORTRAIT_ZOOM) == 0) {
            setValue(Key.BACK_CAMERA_BOKEH_LENS_TYPE, getDefaultValue(Key.BACK_CAMERA_BOKEH_LENS_TYPE));
            setValue(Key.BACK_PORTRAIT_ZOOM_VALUE, getDefaultValue(Key.BACK_PORTRAIT_ZOOM_VALUE));
        }

        if (mCameraContext.isRecording()) {
            return;
        }

        // With the front dynamic FOV feature on a non-back facing, zoom is reset only for a
        // single-camera switch where facing 1 uses the VIDEO zoom type; every other case always
        // resets zoom.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) &&
                facing != 0) {
            if (!isDualCamera && mCameraContext.getShootingModeFeature().getSupportedZoomType(
                    1) == ZoomType.VIDEO) {
                setValue(Key.ZOOM_VALUE, getDefaultValue(Key.ZOOM_VALUE));
            }
        } else {
            setValue(Key.ZOOM_VALUE, getDefaultValue(Key.ZOOM_VALUE));
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
                // This reads ZOOM_VALUE right after it was reset to its default, so the wide
                // physical camera id is chosen only when that default equals the ultra-wide
                // minimum zoom level.
                if (get(Key.ZOOM_VALUE) == getUltraWideZoomLevel()) {
                    mCameraContext.getCameraSettings().set(Key.RUNNING_PHYSICAL_CAMERA_ID,
                            ConfigHolder.getInt(CameraConfigKey.BACK_WIDE_CAMERA_ID));
                } else {
                    mCameraContext.getCameraSettings().set(Key.RUNNING_PHYSICAL_CAMERA_ID,
                            ConfigHolder.getInt(CameraConfigKey.BACK_NORMAL_CAMERA_ID));
                }
            }
            mDirectorsViewZoomValue = Integer.MIN_VALUE;
        }

        setValue(Key.MULTI_RECORDING_LENS_TYPE,
                getDefaultValue(Key.MULTI_RECORDING_LENS_TYPE));

        setValue(Key.BACK_CAMERA_VIDEO_LENS_TYPE,
                getDefaultValue(Key.BACK_CAMERA_VIDEO_LENS_TYPE));

        setValue(Key.SUPER_STEADY_ZOOM_TYPE,
                getDefaultValue(Key.SUPER_STEADY_ZOOM_TYPE));

        setValue(Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE,
                getDefaultValue(Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE));

        // Preset handling applies only when both PRO_MODE_PRESETS and USE_CAMERA_PRESET are 1.
        if (get(Key.PRO_MODE_PRESETS) != 1 || get(Key.USE_CAMERA_PRESET) != 1) {
            return;
        }

        // In a mode that supports presets, a non-zero preset lens type is converted and applied to
        // the pro lens; a lens type of 0 leaves the pro lens as the key-list reset left it. A mode
        // without preset support clears the preset.
        if (mCameraContext.getShootingModeFeature().isPresetSupported()) {
            int cameraPresetLensType = mLoadedPreset.getLensType();
            if (cameraPresetLensType != 0) {
                int presetLensType =
                        CameraPresetHelper.convertPresetLensTypeToCameraLensType(cameraPresetLensType);
                setValue(Key.BACK_CAMERA_PRO_LENS_TYPE, presetLensType);
            }
        } else {
            clearPreset();
        }
    }

    /**
     * Walks the reset list and sets each key to its store default, except where a per-key rule
     * below keeps the current value or picks another.
     */
    private void resetKeyListOnChangeShootingMode(int facing) {
        for (Key key : mResetSettingOnChangeShootingModeList) {
            if (key == Key.BACK_CAMERA_VIDEO_LENS_TYPE) {
                // The video lens type is forced to 1 instead of its default when the facing is not
                // front, no facing switch is in progress, the stabilization lens-change feature is
                // off, the session is neither attach nor resizable, and super video stabilization
                // is on, either dimmed once with a saved value of 1 or currently 1.
                if (facing != 1 &&
                        mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING &&
                        !ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE) &&
                        !isAttachMode() && !isResizableMode() &&
                        (mSettingKeyMap.get(Key.SUPER_VIDEO_STABILIZATION).getDimCount() == 1 &&
                                mSettingKeyMap.get(Key.SUPER_VIDEO_STABILIZATION).getSavedValue() == 1 ||
                                getValue(Key.SUPER_VIDEO_STABILIZATION) == 1)) {
                    setValue(Key.BACK_CAMERA_VIDEO_LENS_TYPE, 1);
                    continue;
                }
                // During a facing switch the video lens type keeps its current value.
                if (mEngine.getRecordingManager().getRecordingState() ==
                        RecordingManager.RecordingState.SWITCHING_FACING) {
                    continue;
                }
            } else if (key == Key.FRONT_CAMERA_LENS_TYPE) {
                // The front lens type is kept during a facing switch or when keep-selfie-angle is
                // 1.
                if (mEngine.getRecordingManager().getRecordingState() ==
                        RecordingManager.RecordingState.SWITCHING_FACING ||
                        get(Key.KEEP_SELFIE_ANGLE) == 1) {
                    continue;
                }
            } else if (key == Key.BACK_CAMERA_LENS_TYPE) {
                // Without seamless zoom, the back lens type is kept while a quick take recording
                // runs.
                if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) &&
                        isQuickTakeRecordingRunning()) {
                    continue;
                }
            }

            setValue(key, getDefaultValue(key));
        }
    }

    /**
     * True only when the second-tele pro feature exists and the pro lens type is 3.
     */
    private boolean isProSecondTeleLens() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                && getValue(Key.BACK_CAMERA_PRO_LENS_TYPE) == 3;
    }

    private static void setInstance(CameraSettingsImpl instance) {
        mCameraSettingsImpl = instance;
        Log.v(TAG, "CameraSettings[Parcel] updated " + mCameraSettingsImpl);
    }

    /**
     * Goes through set, not setValue, so a setter-map entry for USE_CAMERA_PRESET gets to handle
     * the write.
     */
    private void setUseCameraPreset(boolean enabled) {
        set(Key.USE_CAMERA_PRESET, enabled ? 1 : 0);
    }

    /**
     * Does nothing when a thread already exists; the handler is bound to that thread's looper.
     */
    private void startBackgroundHandler() {
        if (mBackgroundHandlerThread == null) {
            mBackgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
            mBackgroundHandlerThread.start();
            mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
        }
    }

    /**
     * quitSafely lets messages that are already due run before the looper stops, and join waits
     * for that, so an init job posted earlier finishes before clear() goes on to null the store.
     * An interrupt is only logged and the thread reference is still dropped.
     */
    private void stopBackgroundHandler() {
        Log.v(TAG, "stopBackgroundHandler - start");
        if (mBackgroundHandlerThread != null) {
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "stopBackgroundHandler : interrupted - " + e.getMessage());
            }
            mBackgroundHandlerThread = null;
        }
        Log.v(TAG, "stopBackgroundHandler - end");
    }

    /**
     * mFacing follows every change, but FACING is stored only when keeping the shooting mode is
     * supported; an unchanged facing causes no write at all.
     */
    private void updateCameraFacing(int facing) {
        if (mFacing != facing) {
            mFacing = facing;
            if (isKeepShootingModeSupported()) {
                setValue(Key.FACING, mFacing);
            }
        }
    }

    /**
     * Every call builds a fresh store bound to the given observer; an unknown mode throws
     * RuntimeException, so a call from setSettingMode fails after the notifier's listeners were
     * already reset and mSettingMode was already updated.
     */
    private AbstractCameraSettings loadCameraSettings(int settingMode, SettingValueObserver observer) {
        switch (settingMode) {
            case 0:
                return new NormalCameraSettings(mCameraContext, observer);
            case 1:
                return new ResizableCameraSettings(mCameraContext, observer);
            case 2:
                return new WidgetCameraSettings(mCameraContext, observer);
            default:
                throw new RuntimeException("Wrong CameraSettings id, Failed! : " + settingMode);
        }
    }

    /**
     * Runs only while the back single-bokeh effect type has nothing saved, with Integer.MIN_VALUE
     * as the "absent" marker. The shared effect type seeds both the front and the back keys, and
     * each shared level seeds its back-only counterpart.
     */
    private void restoreSingleBokehEffectPreferences() {
        int backSingleBokehEffectLevel = SharedPreferencesHelper.loadPreferences(
                mCameraContext.getContext(),
                Key.BACK_SINGLE_BOKEH_EFFECT_TYPE.getPreferenceKey(), Integer.MIN_VALUE);

        if (backSingleBokehEffectLevel != Integer.MIN_VALUE) {
            return;
        }
        Log.i(TAG, "Restoring single bokeh effect preference values");

        updateNewPreferenceSettingKey(Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE,
                Key.SINGLE_BOKEH_EFFECT_TYPE);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_EFFECT_TYPE,
                Key.SINGLE_BOKEH_EFFECT_TYPE);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_STUDIO_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_SPIN_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
        updateNewPreferenceSettingKey(Key.BACK_SINGLE_BOKEH_ZOOM_EFFECT_LEVEL,
                Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
    }

    @Override
    public void applyPreset(String presetID) {
        Log.i(TAG, "applyPreset");
        SharableSettings.PresetData presetToApply = CameraPresetHelper.loadPreset(mCameraContext.getContext(), presetID);
        if (presetToApply == null) {
            Log.e(TAG, "applyPreset : Failed to load preset with ID: " + presetID);
            notifyCameraPresetApplyingFailed(presetID);
            return;
        }
        mLoadedPreset = presetToApply;
        setUseCameraPreset(true);
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                "applied_preset_id", presetID);
        notifyCameraPresetApplied(presetID);
        applyPresetAllSettings();
    }

    @Override
    public void applySettingsToPreferences(Context context) {
        checkCustomizableSettings(context);
        checkAssistantLinkedSettings(context);
    }

    @Override
    public void clear() {
        Log.v(TAG, "cameraSettings clear");
        stopBackgroundHandler();
        unregisterAllCameraSettingsChangedListener(mDimController);
        unregisterShootingModeChangedListener(mDimController);
        mDimController.clear();
        mIsShootingModeInitialized = false;
        mCurrentCameraSettings = null;
        mSettingMode = Integer.MIN_VALUE;
        mListenersForCameraPresetLoaded.clear();
        mLoadedPreset = null;
        SharedPreferencesHelper.removePreferences(mCameraContext.getApplicationContext(),
                "applied_preset_id");
        setInstance(null);
    }

    @Override
    public void clearPreset() {
        Log.i(TAG, "clearPreset");
        setUseCameraPreset(false);
        if (mLoadedPreset != null) {
            SharableSettings.convertPairedKeyMap(mLoadedPreset.getItemMap()).keySet().forEach
                    (key -> onClearPresetDefaultChanged(key));
            notifyCameraPresetCleared();

            SharableSettings.getSettingValueChangedKeyList(mCameraContext.getContext(),
                    mLoadedPreset.getItemMap()).stream().filter(key -> {
                return key != null;
            }).forEach(key -> onClearPresetUnchanged(key));
        }
        SharedPreferencesHelper.removePreferences(mCameraContext.getApplicationContext(),
                "applied_preset_id");
        mLoadedPreset = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A key with a getter-map entry is computed there and never reaches the store; every other key
     * goes through getValue, overrides included.
     */
    @Override
    public int get(Key key) {
        if (mValueGetterMap.contains(key)) {
            return mValueGetterMap.get(key);
        }

        return getValue(key);
    }

    /**
     * Audio input types 3, 4 and 5 each map to their own level key; any other value, including an
     * unknown one, maps to the internal mic level.
     */
    public Key getAudioInputLevelKey() {
        switch (getValue(Key.AUDIO_INPUT_TYPE)) {
            case 3:
                return Key.AUDIO_WIRED_INPUT_LEVEL;
            case 4:
                return Key.AUDIO_BLUETOOTH_INPUT_LEVEL;
            case 5:
                return Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL;
            default:
                return Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL;
        }
    }

    @Override
    public int getBackCamcorderManualHD() {
        return getValue(Key.BACK_CAMCORDER_MANUAL_HD);
    }

    @Override
    public int getBackCameraMacroLensType() {
        return getValue(Key.MACRO_LENS_TYPE);
    }

    /**
     * A saved fun resolution that the back camcorder does not support is replaced on read by the
     * configured representative 16:9 resolution; the saved value is left untouched.
     */
    @Override
    public int getBackFunVideoResolution() {
        if (!CameraResolution.isBackCamcorderFunResolutionSupported(
                Resolution.getResolution(getValue(Key.BACK_CAMCORDER_FUN_RESOLUTION)))) {
            final String resolution = ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO);
            return Resolution.getId(resolution);
        }

        return getValue(Key.BACK_CAMCORDER_FUN_RESOLUTION);
    }

    @Override
    public int getBackMacroEffectsTab() {
        return getValue(Key.BACK_MACRO_EFFECTS_TAB);
    }

    @Override
    public int getBackMacroFilter() {
        return getValue(Key.BACK_MACRO_FILTER);
    }

    @Override
    public int getBackMacroFilterIntensityLevel() {
        return getValue(Key.BACK_MACRO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public int getBackMacroFiltersTab() {
        return getValue(Key.BACK_MACRO_FILTERS_TAB);
    }

    @Override
    public int getBackMacroTorch() {
        return getValue(Key.BACK_MACRO_TORCH);
    }

    @Override
    public int getBackVideoBeautyLowPerformanceType() {
        return getValue(Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE);
    }

    @Override
    public int getBackWideCameraMaxResolution() {
        // Takes the aspect ratio of the saved back picture resolution and returns the back-wide
        // maximum resolution at that ratio.
        return CameraResolution.getBackWideCameraMaxResolution(
                Resolution.getResolution(get(Key.BACK_CAMERA_RESOLUTION)).getAspectRatio()).getId();
    }

    /**
     * The camcorder resolution is chosen by the facing of the given id: 0 reads the back key, 1
     * reads the front key. Ids that getCameraFacing rejects throw before the switch.
     */
    @Override
    public int getCamcorderResolution(CameraId cameraId) {
        int facing = getCameraFacing(cameraId);

        switch (facing) {
            case 0:
                return get(Key.BACK_CAMCORDER_RESOLUTION);
            case 1:
                return get(Key.FRONT_CAMCORDER_RESOLUTION);
            default:
                Log.e(TAG, "getCamcorderResolution : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCameraFacing(CameraId cameraId) {
        switch (cameraId) {
            case BACK:
            case BACK_SEAMLESS_ZOOM:
            case BACK_MACRO:
            case BACK_TELE:
            case BACK_WIDE:
            case BACK_HIGH_RESOLUTION:
            case BACK_SEAMLESS_AND_FRONT:
            case BACK_AND_FRONT:
            case BACK_WIDE_AND_FRONT:
            case BACK_TOF_PORTRAIT:
            case BACK_TELE_DUAL_PORTRAIT:
            case BACK_NORMAL_DUAL_PORTRAIT:
            case BACK_SECOND_TELE_DUAL_PORTRAIT:
            case BACK_SECOND_TELE:
                return 0;

            case FRONT:
            case FRONT_CROP_FOV:
            case FRONT_WIDE:
            case FRONT_DUAL_PORTRAIT:
            case FRONT_AND_BACK_SEAMLESS:
            case FRONT_AND_BACK:
            case FRONT_TOF_PORTRAIT:
                return 1;

            case CUSTOM_MULTI:
                return getCameraFacing(CameraId.getMainCameraId(CameraId.CUSTOM_MULTI));
            default:
                Log.e(TAG, "getCameraFacing : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public CameraId getCameraId() {
        if (getValue(Key.CAMERA_ID) == Integer.MIN_VALUE) {
            throw new UnsupportedOperationException("CameraId has not been set yet.");
        }
        return CameraId.getCameraId(getValue(Key.CAMERA_ID));
    }

    @Override
    public int getCameraResolution(CameraId cameraId) {
        if (getCameraFacing(cameraId) == 1) {
            if (cameraId == CameraId.FRONT_WIDE) {
                return CameraResolution.getFrontWideAngleResolution(Resolution.getResolution(get(
                        Key.FRONT_CAMERA_RESOLUTION))).getId();
            } else if (ConfigHolder.getBoolean(CameraFeature.LOW_PERFORMANCE_FRONT_LIVE_FOCUS) &&
                    mShootingMode == 41) {
                return CameraResolution.getFrontLiveFocusLowPerformanceResolution(Resolution.getResolution(
                        get(Key.FRONT_CAMERA_RESOLUTION))).getId();
            } else if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) &&
                    mShootingMode == 35 && CameraResolution.isBackCameraFullRatioResolutionSupported() &&
                    CameraResolution.isFrontCameraFullRatioResolutionSupported()) {
                final String resolution = ConfigHolder.getString(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_FULL_RATIO);
                return Resolution.getResolution(resolution).getId();
            }
            return get(Key.FRONT_CAMERA_RESOLUTION);
        }

        return getBackCameraResolution(cameraId);
    }

    public int getCustomModeSetting() {
        return mCustomModeSetting;
    }

    @Override
    public int getDefaultShootingMode() {
        return 0;
    }

    @Override
    public int getDefaultValue(Key key) {
        return mCurrentCameraSettings.getDefaultValue(key);
    }

    @Override
    public List<Key> getDimmers(Key key) {
        return mSettingKeyMap.get(key).getDimmers();
    }

    public int getDirectorsViewZoomValue() {
        return mDirectorsViewZoomValue;
    }

    @Override
    public int getFrontCamcorderManualHD() {
        return getValue(Key.FRONT_CAMCORDER_MANUAL_HD);
    }

    @Override
    public int getFrontFunCamcorderResolution() {
        if (!CameraResolution.isFrontCamcorderFunResolutionSupported(
                Resolution.getResolution(getValue(Key.FRONT_CAMCORDER_FUN_RESOLUTION)))) {
            final String resolution = ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO);
            return Resolution.getId(resolution);
        }

        return getValue(Key.FRONT_CAMCORDER_FUN_RESOLUTION);
    }

    @Override
    public int getFrontFunCamcorderWideResolution() {
        return getValue(Key.FRONT_CAMCORDER_FUN_WIDE_RESOLUTION);
    }

    @Override
    public int getFrontNightMode() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 0) {
            return getValue(Key.FRONT_PHOTO_NIGHT_MODE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 41) {
            return get(Key.SINGLE_BOKEH_NIGHT_MODE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 18) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getHdr() {
        // Whichever key the feature selects, any non-zero value is reported as 1.
        final Key hdrKey = ConfigHolder.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU) ? Key.HDR_ENABLED : Key.AUTO_HDR;
        return getValue(hdrKey) == 0 ? 0 : 1;
    }

    @Override
    public int getHdrVideos() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            if (getPreferenceValue(Key.HLG) == 0) {
                return 0;
            }

            if (mCameraContext.getShootingModeFeature().isHdr10PlusSupported() &&
                    getPreferenceValue(Key.HDR10_PLUS) == 1) {
                return get(Key.HDR10_PLUS) == 1 ? 1 : 0;
            }

            return get(Key.HLG) == 1 ? 2 : 0;
        }
        return get(Key.HDR10_RECORDING) == 1 ? 1 : 0;
    }

    @Override
    public int getInitialShootingMode() {
        if (get(Key.KEEP_CAMERA_MODE) != 1) {
            return getDefaultShootingMode();
        }

        int savedShootingMode = SharedPreferencesHelper.loadPreferences(
                mCameraContext.getApplicationContext(),
                "pref_key_keep_shooting_mode_r_os", 0);
        boolean isEnable = CameraShootingMode.isEnable(mCameraContext.getApplicationContext(),
                CameraShootingMode.getTitleCommandId(CameraShootingMode.getCommandId(savedShootingMode)));
        boolean isSupported = CameraShootingMode.isSupported(savedShootingMode, true) ||
                CameraShootingMode.isSupported(savedShootingMode, false);

        if (isEnable && isSupported) {
            return savedShootingMode;
        }

        return getDefaultShootingMode();
    }

    @Override
    public int getManualColorTuneType() {
        boolean isFrontCamera = (getCameraFacing() == 1);

        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return isFrontCamera ? 2 : 0;
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return isFrontCamera ? 3 : 1;
        }

        return 0;
    }

    /**
     * Only modes 3 and 36 have keys here, split by back or front facing; any other mode throws
     * IllegalArgumentException.
     */
    public Key getOverriddenRalvoDorKey(int mode) {
        boolean isBackCamera = (getCameraFacing() == 0);
        switch (mode) {
            case 3:
                return isBackCamera ? Key.BACK_PRO_EXPOSURE_MONITOR :
                        Key.FRONT_PRO_EXPOSURE_MONITOR;

            case 36:
                return isBackCamera ? Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR :
                        Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR;
            default:
                Log.e(TAG, "getOverriddenRalvoDorKey : invalid shootingModeId - "
                        + mode);
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same mode and facing split as getOverriddenRalvoDorKey, returning the zebra pattern keys;
     * other modes throw.
     */
    public Key getOverriddenRalvoDorZebraPatternKey(int mode) {
        boolean isBackCamera = (getCameraFacing() == 0);
        switch (mode) {
            case 3:
                return isBackCamera ? Key.BACK_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN :
                        Key.FRONT_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN;

            case 36:
                return isBackCamera ? Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN :
                        Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN;
            default:
                Log.e(TAG,
                        "getOverriddenRalvoDorZebraPatternKey : invalid shootingModeId - "
                                + mode);
                throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the exposure key for the given mode and the current facing. Some modes, such as 5,
     * 13, 29 and 39, return a back key whatever the facing, and unlisted modes fall back to the
     * generic EXPOSURE_VALUE.
     */
    public Key getOverriddenExposureValueKey(int currentMode) {
        boolean isBackCamera = (getCameraFacing() == 0);

        switch (currentMode) {
            case 0:
                return isBackCamera ? Key.BACK_PHOTO_EXPOSURE_VALUE : Key.FRONT_PHOTO_EXPOSURE_VALUE;

            case 1:
                // In mode 1 a non-zero dual recording value takes a shared key before the facing
                // is considered.
                if (get(Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    return Key.DUAL_RECORDING_IN_VIDEO_MODES_EXPOSURE_VALUE;
                } else {
                    return isBackCamera ? Key.BACK_VIDEO_EXPOSURE_VALUE : Key.FRONT_VIDEO_EXPOSURE_VALUE;
                }

            case 3:
            case 4:
                // Modes 3 and 4 pass true, so with presets active this resolves to the preset
                // exposure key; modes 36 and 40 pass false and never reach presets.
                return getOverriddenProKey(Key.EXPOSURE_VALUE, true);

            case 5:
                return Key.BACK_PANORAMA_EXPOSURE_VALUE;

            case 11:
                return isBackCamera ? Key.BACK_SLOW_MOTION_EXPOSURE_VALUE :
                        Key.FRONT_SLOW_MOTION_EXPOSURE_VALUE;

            case 12:
                return isBackCamera ? Key.BACK_CALNELIA_EXPOSURE_VALUE :
                        Key.FRONT_CALNELIA_EXPOSURE_VALUE;

            case 13:
                return Key.BACK_FOOD_EXPOSURE_VALUE;

            case 18:
                return isBackCamera ? Key.BACK_NIGHT_EXPOSURE_VALUE :
                        Key.FRONT_NIGHT_EXPOSURE_VALUE;

            case 28:
            case 41:
                return isBackCamera ? Key.BACK_PORTRAIT_EXPOSURE_VALUE :
                        Key.FRONT_PORTRAIT_EXPOSURE_VALUE;

            case 29:
                return Key.BACK_SUPER_SLOW_EXPOSURE_VALUE;

            case 32:
                return isBackCamera ? Key.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE :
                        Key.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE;

            case 33:
                return Key.MULTI_RECORDING_EXPOSURE_VALUE;

            case 34:
            case 37:
            case 47:
                return isBackCamera ? Key.BACK_SINGLE_TAKE_EXPOSURE_VALUE :
                        Key.FRONT_SINGLE_TAKE_EXPOSURE_VALUE;

            case 36:
            case 40:
                return getOverriddenProKey(Key.EXPOSURE_VALUE, false);

            case 39:
                return Key.BACK_MACRO_EXPOSURE_VALUE;

            case 43:
            case 46:
                return Key.DUAL_RECORDING_EXPOSURE_VALUE;

            default:
                return Key.EXPOSURE_VALUE;
        }
    }

    /**
     * Four keys, split by recording or photo mode and by back or front facing.
     */
    public Key getOverriddenManualColorTuneKey() {
        boolean isBackCamera = (getCameraFacing() == 0);

        if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
            return isBackCamera ? Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE
                    : Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE;
        } else {
            return isBackCamera ? Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE
                    : Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE;
        }
    }

    public Key getOverriddenManualColorTuneLastUsedOption() {
        boolean isBackCamera = (getCameraFacing() == 0);

        if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
            return isBackCamera ? Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION
                    : Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION;
        } else {
            return isBackCamera ? Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION
                    : Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION;
        }
    }

    /**
     * Returns null unless photo white-balance indicators are customized and the stored FACING
     * value is 0. Note that this reads FACING, not getCameraFacing, so it can differ from mFacing
     * when FACING was not persisted.
     */
    public Key getOverriddenManualKey(Key key) {
        if (get(Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE) != 1) {
            return null;
        } else if (get(Key.FACING) != 0) {
            return null;
        }

        switch (key) {
            case KELVIN_VALUE:
                return Key.BACK_PHOTO_KELVIN_VALUE;
            case WHITE_BALANCE:
                return Key.BACK_PHOTO_WHITE_BALANCE;
            case COLOR_TINT:
                return Key.BACK_PHOTO_COLOR_TINT;
            default:
                return null;
        }
    }

    /**
     * The preset key is used only when isShutterSpeed is true and both preset flags are 1;
     * getProPresetKey throws for keys it does not know.
     */
    public Key getOverriddenProKey(Key key, boolean isShutterSpeed) {
        if (isShutterSpeed && get(Key.PRO_MODE_PRESETS) == 1
                && get(Key.USE_CAMERA_PRESET) == 1) {
            return getProPresetKey(key);
        }
        // The list must hold five entries: 0 front, 1 second tele, 2 tele, 3 wide and 4 any other
        // back lens. Second tele is checked before tele, and facing comes before everything.
        List<ManualSettingKeyHelper.ModePairKey> list = ManualSettingKeyHelper.getOverriddenProKeyList(key);

        if (getCameraFacing() == 1) {
            return list.get(0).getKey(isShutterSpeed);
        } else if (isProSecondTeleLens()) {
            return list.get(1).getKey(isShutterSpeed);
        } else if (isProTeleLens()) {
            return list.get(2).getKey(isShutterSpeed);
        } else if (isProWideLens()) {
            return list.get(3).getKey(isShutterSpeed);
        }
        return list.get(4).getKey(isShutterSpeed);
    }

    /**
     * Returns Integer.MIN_VALUE for a key without an entry or one not yet initialized, and
     * getValue reads that value as "no override". Before the init job runs, this gives MIN_VALUE
     * for every key.
     */
    public int getOverriddenSettingValue(Key key) {
        if (mSettingKeyMap.containsKey(key) && mSettingKeyMap.get(key).isInitialized()) {
            return mSettingKeyMap.get(key).getOverriddenValue();
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public Parcelable getParcelable() {
        return this;
    }

    @Override
    public int getPersistentValue(Key key) {
        return getValue(key);
    }

    @Override
    public int getPreferenceValue(Key key) {
        return mCurrentCameraSettings.getPreferenceValue(key);
    }

    /**
     * With no preset loaded this gives the key's own default. Otherwise the preset lens type
     * selects a pro lens key, whose preference name is looked up in the preset's item map, with
     * that pro key's default as the fallback.
     */
    public int getPresetValue(Key key) {
        if (mLoadedPreset == null) {
            return getDefaultValue(key);
        }

        int lensType = ManualSettingKeyHelper.convertLensIndex(mLoadedPreset.getLensType());
        Key presetKey = ManualSettingKeyHelper.getProLensKey(lensType, key, true);
        String preferenceKey = presetKey.getPreferenceKey();

        Map<String, Integer> map = mLoadedPreset.getItemMap();
        if (map.containsKey(preferenceKey)) {
            return map.get(preferenceKey);
        } else {
            return getDefaultValue(presetKey);
        }
    }

    /**
     * Maps the eight manual keys to their preset counterparts; any other key throws
     * IllegalArgumentException.
     */
    public Key getProPresetKey(Key key) {
        switch (key) {
            case ISO:
                return Key.PRESET_ISO;
            case SHUTTER_SPEED:
                return Key.PRESET_SHUTTER_SPEED;
            case EXPOSURE_VALUE:
                return Key.PRESET_EXPOSURE_VALUE;
            case FOCUS_TYPE:
                return Key.PRESET_FOCUS_TYPE;
            case FOCUS_LENGTH:
                return Key.PRESET_FOCUS_LENGTH;
            case WHITE_BALANCE:
                return Key.PRESET_WHITE_BALANCE;
            case COLOR_TINT:
                return Key.PRESET_COLOR_TINT;
            case KELVIN_VALUE:
                return Key.PRESET_KELVIN_VALUE;
            default:
                Log.e(TAG, "getProPresetKey : Invalid key - " + key);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getSelfieShapeCorrection() {
        return getValue(Key.SELFIE_SHAPE_CORRECTION);
    }

    public EnumMap<Key, SettingValue> getSettingKeyMap() {
        return mSettingKeyMap;
    }

    /**
     * One saved resolution per key and ratio, under the key name, an underscore and the ratio's
     * string form. When nothing has been saved, the CameraResolution default is returned.
     */
    @Override
    public int getResolutionByAspectRatio(Key key, AspectRatio aspectRatio) {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                key.name() + "_" + aspectRatio.toString(), CameraResolution.getDefaultResolution(key, aspectRatio));
    }

    @Override
    public int getSettingMode() {
        return mSettingMode;
    }

    /**
     * When the mode is supported on both facings, it is kept. Otherwise a pair mode of -1 falls
     * back to the default mode.
     */
    @Override
    public int getShootingModeForSwitchCamera() {
        if (CameraShootingMode.isSupported(mShootingMode, true)
                && CameraShootingMode.isSupported(mShootingMode, false)) {
            return mShootingMode;
        }
        if (CameraShootingMode.getPairMode(mShootingMode,
                getCameraFacing() == 1) == -1) {
            return getDefaultShootingMode();
        }
        return CameraShootingMode.getPairMode(mShootingMode, getCameraFacing() == 1);
    }

    @Override
    public int getShowSnapchatLensesFunMode() {
        return getValue(Key.SHOW_SNAPCHAT_LENSES_FUN_MODE);
    }

    @Override
    public int getSuperSlowMotionFrcAutoChange() {
        return getValue(Key.SUPER_SLOW_MOTION_FRC_AUTO_CHANGE);
    }

    @Override
    public int getUltraWideZoomLevel() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            return mEngine.getMinZoomLevel(CameraId.BACK_WIDE);
        }
        return mEngine.getMinZoomLevel();
    }

    /**
     * An overridden value wins unless it is Integer.MIN_VALUE, in which case the store's value is
     * returned; the override is looked up twice on the override path.
     */
    public int getValue(Key key) {
        if (getOverriddenSettingValue(key) != Integer.MIN_VALUE) {
            return getOverriddenSettingValue(key);
        }

        return mCurrentCameraSettings.getValue(key);
    }

    @Override
    public int getVideoAutoFramingEnabled() {
        return getValue(Key.VIDEO_AUTO_FRAMING);
    }

    @Override
    public boolean isAttachImageMode() {
        return getValue(Key.ATTACH_MODE) == 1;
    }

    @Override
    public boolean isAttachMode() {
        return isAttachImageMode() || isAttachVideoMode();
    }

    @Override
    public boolean isAttachVideoMode() {
        return getValue(Key.ATTACH_MODE) == 2;
    }

    /**
     * Requires both an attach mode and a MULTI_WINDOW_MODE value of 2.
     */
    @Override
    public boolean isBubbleMode() {
        return isAttachMode() && get(Key.MULTI_WINDOW_MODE) == 2;
    }

    @Override
    public boolean isCurrentSettingAvailable() {
        return mCurrentCameraSettings != null;
    }

    /**
     * Settings are not kept in QR scanner mode or in the resizable store.
     */
    public boolean isKeepSettingsSupported() {
        if (getValue(Key.QR_SCANNER_MODE) == 1) {
            return false;
        } else if (isResizableMode()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isKnoxCamera() {
        return getValue(Key.KNOX_MODE) == 1;
    }

    public boolean isProTeleLens() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO) &&
                getValue(Key.BACK_CAMERA_PRO_LENS_TYPE) == 2;
    }

    public boolean isProWideLens() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) &&
                getValue(Key.BACK_CAMERA_PRO_LENS_TYPE) == 1;
    }

    @Override
    public boolean isQuickTakeRecordingRunning() {
        // An OVERRIDDEN_VIDEO_SETTING_TYPE of 2 marks a running quick take; setting-change resets
        // in this class use this flag to skip or keep values.
        return getValue(Key.OVERRIDDEN_VIDEO_SETTING_TYPE) == 2;
    }

    @Override
    public boolean isResizableMode() {
        return mCurrentCameraSettings.isResizableMode();
    }

    @Override
    public boolean isScanMode() {
        return getValue(Key.MULTI_SCAN_MODE) == 1;
    }

    @Override
    public boolean isSecureCamera() {
        return getValue(Key.SECURE_CAMERA) == 1;
    }

    @Override
    public boolean isValueChangedFromDefaultValue(Key key) {
        return mCurrentCameraSettings.isValueChangedFromDefaultValue(key);
    }

    @Override
    public boolean isWidgetCamera() {
        return getValue(Key.WIDGET_CAMERA_ID) != 0;
    }

    @Override
    public void overrideSensorCrop(int value) {
        mSettingKeyMap.get(Key.SENSOR_CROP).setOverriddenValue(value);
    }

    @Override
    public void registerAllCameraSettingsChangedListener(CameraSettingChangedListener listener) {
        mSettingNotifier.registerAllCameraSettingsChangedListener(listener);
    }

    @Override
    public void registerAllDimChangedListener(DimChangedListener listener) {
        mDimController.registerAllDimChangedListener(listener);
    }

    @Override
    public void registerCameraIdChangedListener(CameraIdChangedListener listener) {
        if (!mListenersForCameraIdChanges.contains(listener)) {
            mListenersForCameraIdChanges.add(listener);
        }
    }

    @Override
    public void registerCameraPresetLoadedListener(CameraPresetChangedListener listener) {
        if (!mListenersForCameraPresetLoaded.contains(listener)) {
            mListenersForCameraPresetLoaded.add(listener);
        }
    }

    @Override
    public void registerCameraSettingChangedListener(Key key,
                                                     CameraSettingChangedListener listener) {
        mSettingNotifier.registerCameraSettingChangedListener(key, listener);
    }

    @Override
    public void registerDimChangedListener(Key key, DimChangedListener listener) {
        mDimController.registerDimChangedListener(key, listener);
    }

    @Override
    public void registerShootingModeChangedListener(ShootingModeChangedListener listener) {
        if (!mListenersForShootingModeChanges.contains(listener)) {
            mListenersForShootingModeChanges.add(listener);
        }

        // After initialization the new listener is called at once with the current mode and
        // facing, with the dual camera flag false.
        if (mIsShootingModeInitialized) {
            listener.onShootingModeChanged(mShootingMode, getCameraFacing(),
                    /* isDualCamera */ false);
            return;
        }
        mListenersForShootingModeInitialized.add(listener);
    }

    @Override
    public void removeCustomizableSettings(Context context) {
        Log.i(TAG, "removeCustomizableSettings");
        CustomizableSettings.removeAll(context);
    }

    @Override
    public void set(Key key, int value) {
        if (mValueSetterMap.contains(key)) {
            mValueSetterMap.set(key, value);
        } else {
            setValue(key, value);
        }
    }

    @Override
    public void setBackCamcorderManualHD(int value) {
        setValue(Key.BACK_CAMCORDER_MANUAL_HD, value);
    }

    @Override
    public void setBackCameraMacroLensType(int value) {
        setValue(Key.MACRO_LENS_TYPE, value);
    }

    @Override
    public void setBackFunVideoResolution(int value) {
        if (CameraResolution.isWideResolution(Resolution.getResolution(value))) {
            setValue(Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION, value);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(value))) {
            setValue(Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION, value);
        }

        setValue(Key.BACK_CAMCORDER_FUN_RESOLUTION, value);
        mSettingKeyMap.get(Key.BACK_CAMCORDER_FUN_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
    }

    @Override
    public void setBackMacroEffectsTab(int value) {
        setValue(Key.BACK_MACRO_EFFECTS_TAB, value);
    }

    @Override
    public void setBackMacroFilter(int value) {
        int curValue = getBackMacroFilter();

        if (curValue != value) {
            setBackMacroFilterIntensityLevel(10);
        }

        setValue(Key.BACK_MACRO_FILTER, value);
    }

    @Override
    public void setBackMacroFilterIntensityLevel(int value) {
        setValue(Key.BACK_MACRO_FILTER_INTENSITY_LEVEL, value);
    }

    @Override
    public void setBackMacroFiltersTab(int value) {
        setValue(Key.BACK_MACRO_FILTERS_TAB, value);
    }

    @Override
    public void setBackMacroTorch(int value) {
        setValue(Key.BACK_MACRO_TORCH, value);
    }

    @Override
    public void setBackVideoBeautyLowPerformanceType(int value) {
        setValue(Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, value);
    }

    @Override
    public void setBackVideoResolution(int videoId) {
        mValueSetterMap.setBackCamcorderResolution(videoId);
    }

    @Override
    public void setCameraId(CameraId cameraId) {
        Log.i(TAG, "setCameraId : " + cameraId);

        int newFacing = getCameraFacing(cameraId);
        boolean isDualCamera = (getCameraFacing() != newFacing);

        updateCameraFacing(newFacing);

        if (getValue(Key.CAMERA_ID) == cameraId.getId()) {
            return;
        }

        setValue(Key.CAMERA_ID, cameraId.getId());
        notifyCameraIdChanged(cameraId, mFacing, isDualCamera);
    }

    public void setCustomModeSetting(int customModeSetting) {
        mCustomModeSetting = customModeSetting;
    }

    public void setDirectorsViewZoomValue(int zoomValue) {
        mDirectorsViewZoomValue = zoomValue;
    }

    @Override
    public void setEngine(Engine engine) {
        mEngine = engine;
    }

    @Override
    public void setFrontCamcorderManualHD(int value) {
        setValue(Key.FRONT_CAMCORDER_MANUAL_HD, value);
    }

    /**
     * The counterpart of getFrontNightMode: the custom mode setting decides which key holds the
     * front night mode. Mode 18 always reports 1, so there is nothing to store.
     */
    @Override
    public void setFrontNightMode(int mode) {
        // Any other custom mode setting, including 18, stores nothing.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 0) {
            setValue(Key.FRONT_PHOTO_NIGHT_MODE, mode);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 41) {
            set(Key.SINGLE_BOKEH_NIGHT_MODE, mode);
        }
    }

    @Override
    public void setFrontFunCamcorderResolution(int value) {
        setValue(Key.FRONT_CAMCORDER_FUN_RESOLUTION, value);
        mSettingKeyMap.get(Key.FRONT_CAMCORDER_FUN_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
    }

    @Override
    public void setFrontFunCamcorderWideResolution(int value) {
        setValue(Key.FRONT_CAMCORDER_FUN_WIDE_RESOLUTION, value);
    }

    @Override
    public void setFrontVideoResolution(int videoId) {
        mValueSetterMap.setFrontCamcorderResolution(videoId);
    }

    @Override
    public void setHdr(int value) {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            if (value == 0) {
                setValue(Key.HDR_ENABLED, 0);
            } else if (value == 2) {
                setValue(Key.HDR_ENABLED, 1);
            } else if (value == 1) {
                setValue(Key.HDR_ENABLED, 1);
            }
            return;
        }

        if (value == 0) {
            setValue(Key.AUTO_HDR, 0);
        } else {
            setValue(Key.AUTO_HDR, 1);
        }
    }

    public void setPreferenceType(Key key, boolean isPreferenceType) {
        // The key must have a manual-saving entry and every sub-key must be in the current map, or
        // requireNonNull throws; each sub-key's SettingValue gets the flag.
        List<Key> list = ManualSettingKeyHelper.getManualSavingPrefKeyListMap().get(key);
        Objects.requireNonNull(list);

        for (Key subKey : list) {
            Objects.requireNonNull(mSettingKeyMap.get(subKey)).setPreferenceType(isPreferenceType);
        }
    }

    @Override
    public void setSelfieShapeCorrection(int value) {
        setValue(Key.SELFIE_SHAPE_CORRECTION, value);
    }

    @Override
    public void setResolutionByAspectRatio(Key key, AspectRatio aspectRatio, int resolution) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                key.name() + "_" + aspectRatio.toString(), resolution);
    }

    @Override
    public void setSettingMode(int settingMode) {
        if (mSettingMode == settingMode) {
            return;
        }

        LogHelper.logWithValue("setSettingMode ", settingMode, TAG);

        mSettingNotifier.resetListeners();
        mSettingMode = settingMode;
        mCurrentCameraSettings = loadCameraSettings(mSettingMode, mSettingNotifier);
        mSettingKeyMap = mCurrentCameraSettings.getSettingKeyMap();
        mBackgroundHandler.post(mInitSettingKeyMap);
    }

    @Override
    public void setShootingMode(int shootingMode, boolean isDualCamera) {
        // The full path runs when the mode changes or for any dual camera call, even if the mode
        // is unchanged.
        if (mShootingMode != shootingMode || isDualCamera) {
            Log.i(TAG, "setShootingMode : " + shootingMode + ", " + isDualCamera);
            if (!mIsShootingModeInitialized) {
                // The dim controller receives the key map only on the first call, so it keeps that
                // map even if setSettingMode later swaps stores.
                mDimController.initialize(mSettingKeyMap);
            }
            int cameraFacing = getCameraFacing();
            // A dual camera switch handles the opposite of the current facing: 0 becomes 1 and
            // anything else becomes 0.
            if (isDualCamera) {
                cameraFacing = (cameraFacing == 0) ? 1 : 0;
            }
            // Assigned before setInitialShootingMode, which saves this field, and before the
            // resets, which compare against it.
            mShootingMode = shootingMode;

            setInitialShootingMode();
            resetSettingsOnChangeShootingMode(cameraFacing, isDualCamera);
            handleShootingModeNotifications(shootingMode, cameraFacing, isDualCamera);
            // Queued listeners are also in the main list and were just called there, so clearing
            // avoids a second call. For a mode outside 0 to 49 no call happened and they are still
            // dropped.
            mListenersForShootingModeInitialized.clear();
        }

        // Reached with queued listeners only when the mode did not change; they get their one
        // catch-up call here.
        if (mListenersForShootingModeInitialized.size() > 0) {
            int cameraFacing = getCameraFacing();
            if (isDualCamera) {
                cameraFacing = (cameraFacing == 0) ? 1 : 0;
            }
            for (ShootingModeChangedListener listener : mListenersForShootingModeInitialized) {
                listener.onShootingModeChanged(shootingMode, cameraFacing, isDualCamera);
            }
            mListenersForShootingModeInitialized.clear();
        }
        mIsShootingModeInitialized = true;
    }

    @Override
    public void setShowSnapchatLensesFunMode(int value) {
        setValue(Key.SHOW_SNAPCHAT_LENSES_FUN_MODE, value);
    }

    @Override
    public void setSuperSlowMotionFrcAutoChange(int value) {
        setValue(Key.SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, value);
    }

    /**
     * Writes straight to the store, bypassing the setter map that set consults.
     */
    public void setValue(Key key, int value) {
        mCurrentCameraSettings.setValue(key, value);
    }

    @Override
    public void setVideoAutoFramingEnabled(int value) {
        setValue(Key.VIDEO_AUTO_FRAMING, value);
    }

    @Override
    public void unregisterAllCameraSettingsChangedListener(CameraSettingChangedListener listener) {
        mSettingNotifier.unregisterAllCameraSettingsChangedListener(listener);
    }

    @Override
    public void unregisterAllDimChangedListener(DimChangedListener listener) {
        if (mDimController != null) {
            mDimController.unregisterAllDimChangedListener(listener);
        }
    }

    @Override
    public void unregisterCameraIdChangedListener(CameraIdChangedListener listener) {
        mListenersForCameraIdChanges.remove(listener);
    }

    @Override
    public void unregisterCameraPresetLoadedListener(CameraPresetChangedListener listener) {
        mListenersForCameraPresetLoaded.remove(listener);
    }

    @Override
    public void unregisterCameraSettingChangedListener(Key key,
                                                       CameraSettingChangedListener listener) {
        mSettingNotifier.unregisterCameraSettingChangedListener(key, listener);
    }

    @Override
    public void unregisterDimChangedListener(Key key, DimChangedListener listener) {
        if (mDimController != null) {
            mDimController.unregisterDimChangedListener(key, listener);
        }
    }

    @Override
    public void unregisterShootingModeChangedListener(ShootingModeChangedListener listener) {
        mListenersForShootingModeChanges.remove(listener);
        mListenersForShootingModeInitialized.remove(listener);
    }

    @Override
    public void updateDim() {
        if (mDimController.isInitialized()) {
            mDimController.updateAllDim(mShootingMode, mFacing);
        }
    }

    @Override
    public void updateParcel() {
        setInstance(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void registerDimChangedListener(Key key, DimChangedListener listener, boolean canResetByPriority) {
        mDimController.registerDimChangedListener(key, listener, canResetByPriority);
    }

    /**
     * Facing 0 uses the rear setter; any other facing, including 1, uses the front one. The three
     * overloads that follow use the same split.
     */
    public void setValue(IntConsumer rearSetter, IntConsumer frontSetter, int value) {
        if (getCameraFacing() == 0) {
            rearSetter.accept(value);
        } else {
            frontSetter.accept(value);
        }
    }

    public int getValue(Key rearKey, Key frontKey) {
        if (getCameraFacing() == 0) {
            return getValue(rearKey);
        } else {
            return getValue(frontKey);
        }
    }

    public void setValue(Key rearKey, Key frontKey, int value) {
        if (getCameraFacing() == 0) {
            setValue(rearKey, value);
        } else {
            setValue(frontKey, value);
        }
    }

    @Override
    public int getCameraFacing() {
        if (mFacing != Integer.MIN_VALUE) {
            return mFacing;
        } else {
            return getValue(Key.FACING);
        }
    }

    public int getValue(IntSupplier backGetter, IntSupplier frontGetter) {
        if (getCameraFacing() == 0) {
            return backGetter.getAsInt();
        } else {
            return frontGetter.getAsInt();
        }
    }

    /**
     * Reads nothing from the source parcel: every unparceled object is whatever getInstance
     * returns at that moment, null after clear().
     */
    public static final Creator<CameraSettingsImpl> CREATOR = new Creator<CameraSettingsImpl>() {

        @Override
        public CameraSettingsImpl createFromParcel(Parcel source) {
            return CameraSettingsImpl.getInstance();
        }

        @Override
        public CameraSettingsImpl[] newArray(int size) {
            return new CameraSettingsImpl[size];
        }
    };
}
