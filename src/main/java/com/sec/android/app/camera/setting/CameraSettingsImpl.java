/*
 * Holds every camera setting behind one facade: each accessor routes a Key through getValue and
 * setValue to the AbstractCameraSettings backend chosen by the setting mode, and a per-key
 * override wins on reads. Many accessors pick a different key, the stored value or the default
 * depending on the overridden MODE_CUSTOM_SETTING value, the camera facing or device features. At
 * construction a background thread validates preferences and initializes every SettingValue, and
 * setSettingMode swaps the backend and repeats that step. Camera id and shooting mode changes go
 * to registered listeners, and setShootingMode also resets some keys and flushes pending setting
 * notifications. A static instance backs the Parcelable creator and is dropped by clear.
 */
package com.sec.android.app.camera.setting;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import android.os.Build;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import android.provider.Settings;
import com.sec.android.app.camera.engine.interfaces.Engine;

// <<****************************** Class description ****************************************
// Create Settings related to Camera
//
// ****************************** Class description **************************************>>

public class CameraSettingsImpl implements CameraSettings, Parcelable{
    private static final String TAG = "CameraSettings";

    /**
     * Supplies the Android context for preferences and system settings, the activity whose intent
     * carries the selfie_tone_camera extra, and the recording state checked on shooting mode
     * changes.
     */
    private CameraContext mCameraContext;

    /**
     * Notified by handleShootingModeNotifications on each accepted shooting mode change.
     * Copy-on-write lists let callbacks register or unregister listeners without disturbing a loop
     * in progress, because each loop walks a snapshot.
     */
    private final CopyOnWriteArrayList<ShootingModeChangedListener> mListenersForShootingModeChanges =
            new CopyOnWriteArrayList<>();
    /**
     * Receives onCameraIdChanged from notifyCameraIdChanged for normal, attach-mode and
     * selfie-tone id changes; registration skips duplicates.
     */
    private final CopyOnWriteArrayList<CameraIdChangedListener> mListenersForCameraIdChanges =
            new CopyOnWriteArrayList<>();
    /**
     * Holds listeners registered before the first setShootingMode so they get their first callback
     * then. setShootingMode empties it whenever it delivers, and
     * unregisterShootingModeChangedListener removes from it as well.
     */
    private final CopyOnWriteArrayList<ShootingModeChangedListener> mListenersForShootingModeInitialized = new CopyOnWriteArrayList<>();

    /**
     * Contain methods to get values for each Key.
     * Add method if you need to override
     */
    private final ValueGetterMap mValueGetterMap = new ValueGetterMap(this);

    /**
     * Contain methods to set values for each Key.
     * Add method if you need to override
     */
    private final ValueSetterMap mValueSetterMap = new ValueSetterMap(this);

    /**
     * Points at the map owned by mCurrentCameraSettings and is replaced in setSettingMode. The
     * init runnable and several methods call get(key) with no null check, so the map must hold a
     * SettingValue for every Key.
     */
    private Map<Key, SettingValue> mSettingKeyMap;

    /**
     * Contains keys to reset on changing shooting mode
     */
    private final List<Key> mResetSettingOnChangeShootingModeList = new ArrayList<>();

    /**
     * Backend for the current setting mode, built by loadCameraSettings. clear sets it to null,
     * after which getValue, setValue and getDefaultValue cannot be used.
     */
    private AbstractCameraSettings mCurrentCameraSettings;
    /**
     * Setting mode id; 0 selects NormalCameraSettings in loadCameraSettings. clear sets it to -1,
     * so any later valid setSettingMode call counts as a change and reloads.
     */
    private int mCurrentCameraSettingsId = 0;

    /**
     * Last shooting mode passed to setShootingMode, -1 until then. The notify path in
     * handleShootingModeNotifications drops values outside 0 to 37.
     */
    private int mShootingMode = -1;
    /**
     * Cached camera id. -1 means it has not been read yet, and getCameraId then loads it from the
     * camera_id preference.
     */
    private int mCameraId = -1;
    /**
     * Set true at the end of every setShootingMode and false by clear. It decides whether a new
     * shooting mode listener is called at once or queued.
     */
    private boolean mIsShootingModeInitialized = false;

    /**
     * Passed as the observer to each backend. It collects the setting changes that setShootingMode
     * flushes with notifyPendingSettingChanges and handles listener registration for individual
     * keys.
     */
    private final SettingNotifier mSettingNotifier;

    /**
     * Static instance handed out by CREATOR.createFromParcel. The constructor and updateParcel set
     * it, and clear sets it to null.
     */
    private static CameraSettingsImpl mCameraSettingsImpl = null;

    /**
     * Unparceling returns the current static instance instead of reading the parcel, which matches
     * writeToParcel writing nothing. The result is null after clear.
     */
    public static final Creator<CameraSettingsImpl> CREATOR = new Creator<CameraSettingsImpl>() {
        @Override
        public CameraSettingsImpl createFromParcel(Parcel in) {
            return getInstance();
        }

        @Override
        public CameraSettingsImpl[] newArray(int size) {
            return new CameraSettingsImpl[size];
        }
    };

    /**
     * Maps each keep option key to the keys whose preference type follows it, and
     * setPreferenceType applies the option to every listed SettingValue. KEEP_FILTERS covers the
     * sixteen filter and intensity keys, and KEEP_SELFIE_ANGLE covers only SENSOR_CROP.
     */
    private final Map<Key, List<Key>> mManualSavingPrefKeyListMap = new HashMap<Key, List<Key>>() {
        {
            put(Key.KEEP_FILTERS, Arrays.asList(Key.BACK_PHOTO_FILTER, Key.BACK_VIDEO_FILTER, Key.FRONT_PHOTO_FILTER,
                    Key.FRONT_VIDEO_FILTER, Key.BACK_PHOTO_MY_FILTER, Key.BACK_VIDEO_MY_FILTER,
                    Key.FRONT_PHOTO_MY_FILTER, Key.FRONT_VIDEO_MY_FILTER,
                    Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL,
                    Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL,
                    Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL, Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL,
                    Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL));
            put(Key.KEEP_SELFIE_ANGLE, Arrays.asList(Key.SENSOR_CROP));
        }
    };

    /**
     * Validates the preferences and initializes the value of every setting key.
     * Posted to the background handler on creation.
     */
    private final Runnable mInitSettingKeyMap = () -> {
        // Runs on the background thread. It reads the mSettingKeyMap field when it executes, so
        // after setSettingMode it initializes whichever map is current at that moment.
        long startTime = System.currentTimeMillis();
        Log.v(TAG, "initialization for setting key : Start[" + startTime + "]");
        Log.i("CameraPerformance", "Launch - ValidatePreferences : Start[" + startTime + "]");
        // Preferences are validated before any value is read, so both loops below read from the
        // validated store.
        SharedPreferencesHelper.validatePreferences(mCameraContext.getContext());
        Log.i("CameraPerformance", "Launch - ValidatePreferences : End[" + System.currentTimeMillis() + "] ["
                + (System.currentTimeMillis() - startTime) + "]");

        // Preference types are set before the values are initialized. A keep option that reads as
        // nonzero passes useAutoRestore true to its linked keys; for example, KEEP_FILTERS stored
        // as 1 switches all sixteen filter keys.
        for (Key key : mManualSavingPrefKeyListMap.keySet()) {
            setPreferenceType(key, getValue(key) != 0);
        }

        // Every Key gets initValue with its current value. On a key whose SettingValue is not yet
        // initialized, getValue skips the override because getOverriddenSettingValue returns -1. A
        // Key missing from the map throws NullPointerException and ends the loop early.
        for (Key key : Key.values()) {
            int value = getValue(key);
            mSettingKeyMap.get(key).initValue(value);
        }

        Log.v(TAG, "initialization for setting key : End[" + System.currentTimeMillis() + "] ["
                + (System.currentTimeMillis() - startTime) + "]");
    };

    /**
     * Fixed attach-mode video resolutions per facing. They live only in these fields, with no key
     * behind them, and -1 means unset.
     */
    private int mAttachBackVideoFixedResolution = -1;
    private int mAttachFrontVideoFixedResolution = -1;
    /**
     * Camera id used while attach mode is active, -1 when none. getCameraId and getCameraFacing
     * prefer it over every other id.
     */
    private int mAttachModeCameraId = -1;
    /**
     * Camera id stored when the activity intent carries selfie_tone_camera, -1 when none.
     * getCameraId ranks it right after the attach-mode id.
     */
    private int mSelfieToneCameraId = -1;
    /**
     * Returned by getModeCustomSetting when MODE_CUSTOM_SETTING has no override. The mode checks
     * elsewhere in this class read the override directly and never consult this field.
     */
    private int mCustomModeSetting = -1;
    /**
     * Exposure value used outside custom settings 3 and 36. It is kept only in memory and starts
     * at 0.
     */
    private int mExposureValue = 0;
    /**
     * Zoom used instead of the ZOOM_VALUE key in the live-focus case of getZoomValue and
     * setZoomValue. resetSettingsOnChangeShootingMode puts it back to 2000.
     */
    private int mLiveFocusZoomValue = 2000;

    /**
     * Created after the setting map exists. It is initialized with that map on the first
     * setShootingMode and cleared in clear.
     */
    private final DimController mDimController;

    /**
     * Thread and handler that run mInitSettingKeyMap off the caller's thread. They are started
     * once in the constructor and stopped in clear.
     */
    private Handler mBackgroundHandler = null;
    private HandlerThread mBackgroundHandlerThread = null;

    private final static String CAMERA_FEEDBACK_VIBRATE = "camera_feedback_vibrate";

    /**
     * Order matters here. The handler thread must run before the init runnable is posted, the
     * notifier must exist before loadCameraSettings receives it, and the map must be fetched
     * before DimController and the runnable use it.
     */
    public CameraSettingsImpl(CameraContext cameraContext) {
        TraceWrapper.traceBegin("Create CameraSettings");

        mCameraContext = cameraContext;

        // Fill the per-key getter and setter tables that back getSettingValue and setSettingValue.
        mValueGetterMap.initialize();

        mValueSetterMap.initialize();

        initializeResetKeyListOnChangeShootingMode();

        startBackgroundHandler();

        mSettingNotifier = new SettingNotifier(cameraContext);

        mCurrentCameraSettings = loadCameraSettings(mCurrentCameraSettingsId, mSettingNotifier);
        mSettingKeyMap = mCurrentCameraSettings.getSettingKeyMap();

        mDimController = new DimController(mCameraContext, this);

        // Initialization is asynchronous, so the constructor returns before the SettingValue
        // entries are initialized. Until the runnable runs, getOverriddenSettingValue reports no
        // override for any key.
        mBackgroundHandler.post(mInitSettingKeyMap);

        // Publish this instance for CREATOR; the most recently constructed instance replaces any
        // earlier one.
        setInstance(this);

        TraceWrapper.traceEnd();
    }


    private static CameraSettingsImpl getInstance() {
        return mCameraSettingsImpl;
    }
    /**
     * Used by the constructor and updateParcel; clear resets the static field directly, without
     * this log line.
     */
    private static void setInstance(CameraSettingsImpl cameraSettingsImpl) {
        mCameraSettingsImpl = cameraSettingsImpl;
        Log.v(TAG, "CameraSettings[Parcel] updated " + mCameraSettingsImpl);
    }

    /**
     * Tears down roughly in reverse of construction. stopBackgroundHandler uses quitSafely and
     * join, so an init runnable that is already posted and due still runs before the thread ends.
     * Afterwards mCurrentCameraSettings is null, and accessors that reach getValue, setValue or
     * getDefaultValue throw NullPointerException.
     */
    @Override
    public void clear() {
        Log.v(TAG, "cameraSettings clear");

        stopBackgroundHandler();

        // DimController is detached from setting and shooting mode notifications before the
        // notifier and the controller are cleared.
        unregisterAllCameraSettingsChangedListener(mDimController);
        unregisterShootingModeChangedListener(mDimController);

        mSettingNotifier.clear();
        mDimController.clear();

        mIsShootingModeInitialized = false;
        mCurrentCameraSettings = null;
        mCurrentCameraSettingsId = -1;
        mCameraSettingsImpl = null;
    }

    // <editor-fold desc="Adaptive lens">
    @Override
    public int getAdaptiveLensMode() {
        // Plain accessors like this pair go through getValue, which returns a per-key override
        // when one is set on an initialized SettingValue and otherwise the value stored by the
        // current backend.
        return getValue(Key.ADAPTIVE_LENS_MODE);
    }

    @Override
    public void setAdaptiveLensMode(int adaptiveLensMode) {
        // setValue writes straight to the backend and leaves any override in place, so while an
        // override is set a later get still returns the override.
        setValue(Key.ADAPTIVE_LENS_MODE, adaptiveLensMode);
    }

    @Override
    public int getAdaptiveLensState() {
        return getValue(Key.ADAPTIVE_LENS_STATE);
    }

    @Override
    public void setAdaptiveLensState(int adaptiveLensState) {
        setValue(Key.ADAPTIVE_LENS_STATE, adaptiveLensState);
    }
    // </editor-fold>

    // <editor-fold desc="Additional scene">
    @Override
    public int getAdditionalSceneBrightNight() {
        return getValue(Key.ADDITIONAL_SCENE_BRIGHT_NIGHT);
    }

    @Override
    public void setAdditionalSceneBrightNight(int additionalSceneBrightNight) {
        setValue(Key.ADDITIONAL_SCENE_BRIGHT_NIGHT, additionalSceneBrightNight);
    }

    @Override
    public int getAdditionalSceneDocumentScan() {
        return getValue(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN);
    }

    @Override
    public void setAdditionalSceneDocumentScan(int additionalSceneDocumentScan) {
        setValue(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, additionalSceneDocumentScan);
    }

    @Override
    public int getAdditionalSceneStarBurst() {
        return getValue(Key.ADDITIONAL_SCENE_STAR_BURST);
    }

    @Override
    public void setAdditionalSceneStarBurst(int additionalSceneStarBurst) {
        setValue(Key.ADDITIONAL_SCENE_STAR_BURST, additionalSceneStarBurst);
    }
    // </editor-fold>

    // <editor-fold desc="Aperture">
    @Override
    public int getAperture() {
        // The custom-setting checks read only the override of MODE_CUSTOM_SETTING. It is -1 when
        // no override is set or the key is not yet initialized, so that case takes the default
        // branch. Value 3 reads APERTURE_VALUE, 36 reads VIDEO_APERTURE_VALUE, and any other value
        // returns the default without touching storage.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(Key.APERTURE_VALUE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.VIDEO_APERTURE_VALUE);
        } else {
            return getDefaultValue(Key.APERTURE_VALUE);
        }
    }

    @Override
    public void setAperture(int lowestAperture) {
        // Writes happen only under custom settings 3 and 36; any other value drops the call
        // silently.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(Key.APERTURE_VALUE, lowestAperture);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(Key.VIDEO_APERTURE_VALUE, lowestAperture);
        }
    }
    // </editor-fold>


    @Override
    public int getAttachBackVideoFixedResolution() {
        return mAttachBackVideoFixedResolution;
    }

    @Override
    public void setAttachBackVideoFixedResolution(int attachBackVideoFixedResolution) {
        mAttachBackVideoFixedResolution = attachBackVideoFixedResolution;
    }

    @Override
    public int getAttachFrontVideoFixedResolution() {
        return mAttachFrontVideoFixedResolution;
    }

    @Override
    public void setAttachFrontVideoFixedResolution(int attachFrontVideoFixedResolution) {
        mAttachFrontVideoFixedResolution = attachFrontVideoFixedResolution;
    }

    @Override
    public int getAttachMode() {
        // A nonzero attach mode makes setCameraId store ids through setAttachModeCameraId.
        // isAttachImageMode and isAttachVideoMode test for 1 and 2.
        return getValue(Key.ATTACH_MODE);
    }

    @Override
    public int getAttachModeCameraId() {
        return mAttachModeCameraId;
    }

    @Override
    public void setAttachModeCameraId(int attachModeCameraId) {
        Log.v(TAG, "setAttachModeCameraId : " + attachModeCameraId);
        // Passing the current id again does nothing and sends no notification.
        if (getAttachModeCameraId() != attachModeCameraId) {

            // The facing change is measured with getCameraId before the field is updated.
            // getCameraId returns the attach id when one is set, so the comparison is with the
            // previous attach id, or else with the normal id. An id outside getCameraFacing's
            // table, -1 included, throws IllegalArgumentException here before anything is stored.
            final boolean isFacingChanged = getCameraFacing(getCameraId())
                    != getCameraFacing(attachModeCameraId);
            mAttachModeCameraId = attachModeCameraId;

            // Listeners get the new id, its facing and whether the facing flipped;
            // notifyCameraIdChanged names that third argument shootingModeChange.
            notifyCameraIdChanged(attachModeCameraId, getCameraFacing(attachModeCameraId)
                    , isFacingChanged);
        }
    }

    // <editor-fold desc="Audio input type">
    @Override
    public int getAudioInputType() {
        return getValue(Key.AUDIO_INPUT_TYPE);
    }

    @Override
    public void setAudioInputType(int audioInputType) {
        setValue(Key.AUDIO_INPUT_TYPE, audioInputType);
    }
    // </editor-fold>

    // <editor-fold desc="Back beauty settings">
    @Override
    public int getBackBeautyBrightenLevel() {
        return getValue(Key.BACK_BEAUTY_BRIGHTEN_LEVEL);
    }

    @Override
    public void setBackBeautyBrightenLevel(int backBeautyBrightenLevel) {
        setValue(Key.BACK_BEAUTY_BRIGHTEN_LEVEL, backBeautyBrightenLevel);
    }

    @Override
    public int getBackBeautySmoothnessLevel() {
        return getValue(Key.BACK_BEAUTY_SMOOTHNESS_LEVEL);
    }

    @Override
    public void setBackBeautySmoothnessLevel(int backBeautySmoothnessLevel) {
        setValue(Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, backBeautySmoothnessLevel);
    }
    // </editor-fold>

    // <editor-fold desc="BackBokeh settings">
    @Override
    public int getBackBokehBigBokehEffectLevel() {
        return getValue(Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehBigBokehEffectLevel(int backBokehBigBokheEffectLevel) {
        setValue(Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, backBokehBigBokheEffectLevel);
    }

    @Override
    public int getBackBokehColorPickEffectLevel() {
        return getValue(Key.BACK_BOKEH_COLOR_PICK_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehColorPickEffectLevel(int backBokehColorPickEffectLevel) {
        setValue(Key.BACK_BOKEH_COLOR_PICK_EFFECT_LEVEL, backBokehColorPickEffectLevel);
    }

    @Override
    public int getBackBokehColorPopEffectLevel() {
        return getValue(Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehColorPopEffectLevel(int backBokehColorPopEffectLevel) {
        setValue(Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, backBokehColorPopEffectLevel);
    }

    @Override
    public int getBackBokehEffectType() {
        // Returns 0 without reading storage when the device lacks SUPPORT_DUAL_BOKEH_EFFECT. The
        // setter has no such gate, so a value written then is stored but not reported here.
        if (!Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return 0;
        } else {
            return getValue(Key.BACK_BOKEH_EFFECT_TYPE);
        }
    }

    @Override
    public void setBackBokehEffectType(int backBokehEffectType) {
        setValue(Key.BACK_BOKEH_EFFECT_TYPE, backBokehEffectType);
    }

    @Override
    public int getBackBokehHighLowKeyEffectLevel() {
        return getValue(Key.BACK_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehHighLowKeyEffectLevel(int backBokehHighLowKeyEffectLevel) {
        setValue(Key.BACK_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, backBokehHighLowKeyEffectLevel);
    }

    @Override
    public int getBackBokehLensEffectLevel() {
        return getValue(Key.BACK_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehLensEffectLevel(int backBokehLensEffectLevel) {
        setValue(Key.BACK_BOKEH_LENS_EFFECT_LEVEL, backBokehLensEffectLevel);
    }

    @Override
    public int getBackBokehNaturalEffectLevel() {
        return getValue(Key.BACK_BOKEH_NATURAL_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehNaturalEffectLevel(int backBokehNaturalEffectLevel) {
        setValue(Key.BACK_BOKEH_NATURAL_EFFECT_LEVEL, backBokehNaturalEffectLevel);
    }

    @Override
    public int getBackBokehSpinEffectLevel() {
        return getValue(Key.BACK_BOKEH_SPIN_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehSpinEffectLevel(int backBokehSpinEffectLevel) {
        setValue(Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, backBokehSpinEffectLevel);
    }

    @Override
    public int getBackBokehZoomEffectLevel() {
        return getValue(Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL);
    }

    @Override
    public void setBackBokehZoomEffectLevel(int backBokehZoomEffectLevel) {
        setValue(Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, backBokehZoomEffectLevel);
    }
    // </editor-fold>

    // <editor-fold desc="BackCamcorder settings">
    @Override
    public int getBackCamcorderCinemaResolution() {
        // Custom setting 36 reads the _PRO_ cinema key with no check. Otherwise the stored cinema
        // id goes through isBackCamcorderResolutionSupported, and an unsupported id is replaced by
        // the id of the device's representative 16:9 resolution; storage is not rewritten.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
        } else {
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_CINEMA_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            }
            return getValue(Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
        }
    }

    @Override
    public int getBackCamcorderResolution() {
        // Branches are tried in order and the first match wins: 36 the _PRO_ key, 12 the
        // hyper-lapse key, 1 with super video stabilization at 1 the super steady key, 11 the
        // slow-motion key, and 37 the plain key with no support check. For example, custom setting
        // 1 with stabilization 0 skips the super steady branch and ends in the support-checked
        // plain key.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.BACK_CAMCORDER_PRO_RESOLUTION);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 12) {
            return getValue(Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 1 &&
                getSuperVideoStabilization() == 1) {
            return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 11) {
            return getValue(Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 37) {
            return getValue(Key.BACK_CAMCORDER_RESOLUTION);
        } else {
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            }
            return getValue(Key.BACK_CAMCORDER_RESOLUTION);
        }
    }

    @Override
    public void setBackCamcorderResolution(int backCamcorderResolution) {
        // The id is also copied into the wide or cinema key when CameraResolution classifies it
        // that way, so those aspect-specific getters follow the latest choice. The plain key and
        // the ratio are written every time, and the custom setting is not consulted.
        if (CameraResolution.isWideResolution(Resolution.getResolution(backCamcorderResolution))) {
            setValue(Key.BACK_CAMCORDER_WIDE_RESOLUTION, backCamcorderResolution);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(backCamcorderResolution))) {
            setValue(Key.BACK_CAMCORDER_CINEMA_RESOLUTION, backCamcorderResolution);
        }
        setValue(Key.BACK_CAMCORDER_RESOLUTION, backCamcorderResolution);

        // BACK_CAMCORDER_RATIO is assigned to the SettingValue's mValue directly, not through
        // setValue, so it tracks the resolution just written. getBackCamcorderRatio instead
        // derives the ratio from the current resolution.
        mSettingKeyMap.get(Key.BACK_CAMCORDER_RATIO).mValue = CameraResolution.getCamcorderRatio(backCamcorderResolution);
    }

    @Override
    public int getBackCamcorderWideResolution() {
        // Same scheme as getBackCamcorderResolution, but only the 36 and super steady branches
        // exist. The fallback is again the representative 16:9 id.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 1 &&
                getSuperVideoStabilization() == 1) {
            return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
        } else {
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_WIDE_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            }
            return getValue(Key.BACK_CAMCORDER_WIDE_RESOLUTION);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Back camera hyper lapse lens type">
    @Override
    public int getBackCameraCalneLiaLensType() {
        // Backs getBackCameraLensType under custom setting 12 and reads
        // BACK_CAMERA_HYPER_LAPSE_LENS_TYPE.
        return getValue(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE);
    }

    @Override
    public void setBackCameraCalneLiaLensType(int cameraCalneLiaLensType) {
        setValue(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, cameraCalneLiaLensType);
    }

    @Override
    public int getBackCameraLensType() {
        // Each custom setting that has its own lens key is sent to that key: 28 the live-focus
        // key, 5 the panorama key, 12 the hyper-lapse key, and 3 or 36 the _PRO_ key. All other
        // values, -1 included, use BACK_CAMERA_LENS_TYPE.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28) {
            return getBackCameraLiveFocusLensType();
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 5) {
            return getBackCameraPanoramaLensType();
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 12) {
            return getBackCameraCalneLiaLensType();
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3 ||
                getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getBackCameraProLensType();
        }
        return getValue(Key.BACK_CAMERA_LENS_TYPE);
    }

    @Override
    public void setBackCameraLensType(int lensType) {
        // Mirrors getBackCameraLensType, so a lens chosen under one custom setting is read back
        // under the same one and leaves the others' lens types untouched.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28) {
            setBackCameraLiveFocusLensType(lensType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 5) {
            setBackCameraPanoramaLensType(lensType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 12) {
            setBackCameraCalneLiaLensType(lensType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3 ||
                getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setBackCameraProLensType(lensType);
        } else {
            setValue(Key.BACK_CAMERA_LENS_TYPE, lensType);
        }
    }

    /**
     * The live-focus, panorama and _PRO_ lens keys are in the reset list, so setShootingMode
     * returns them to their defaults unless quick take recording is running.
     */
    @Override
    public int getBackCameraLiveFocusLensType() {
        return getValue(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE);
    }

    @Override
    public void setBackCameraLiveFocusLensType(int lensType) {
        setValue(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, lensType);
    }

    @Override
    public int getBackCameraPanoramaLensType() {
        return getValue(Key.BACK_CAMERA_PANORAMA_LENS_TYPE);
    }

    @Override
    public void setBackCameraPanoramaLensType(int lensType) {
        setValue(Key.BACK_CAMERA_PANORAMA_LENS_TYPE, lensType);
    }

    @Override
    public int getBackCameraProLensType() {
        return getValue(Key.BACK_CAMERA_PRO_LENS_TYPE);
    }

    @Override
    public void setBackCameraProLensType(int lensType) {
        setValue(Key.BACK_CAMERA_PRO_LENS_TYPE, lensType);
    }

    @Override
    public int getBackCameraResolution() {
        // Any custom setting override other than 0, including the -1 of no override, turns a
        // stored super resolution into the per-ratio 4:3 resolution saved in preferences; the
        // stored value is left alone. With override 0 the stored id is returned as is.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0 &&
                CameraResolution.isSuperResolution(getValue(Key.BACK_CAMERA_RESOLUTION))) {
            return getResolutionByAspectRatio(Key.BACK_CAMERA_RESOLUTION, Resolution.ASPECT_RATIO.RATIO_4x3);
        }
        return getValue(Key.BACK_CAMERA_RESOLUTION);
    }

    @Override
    public void setBackCameraResolution(int id) {
        // BACK_CAMERA_PICTURE_RATIO is set on its SettingValue field directly so it matches the id
        // just stored.
        setValue(Key.BACK_CAMERA_RESOLUTION, id);
        mSettingKeyMap.get(Key.BACK_CAMERA_PICTURE_RATIO).mValue = CameraResolution.getPictureRatio(id);
    }

    @Override
    public int getBackFlash() {
        return getValue(Key.BACK_FLASH);
    }

    @Override
    public void setBackFlash(int flashType) {
        setValue(Key.BACK_FLASH, flashType);
    }

    @Override
    public int getBackLargeEyesLevel() {
        return getValue(Key.BACK_LARGE_EYES_LEVEL);
    }

    @Override
    public void setBackLargeEyesLevel(int level) {
        setValue(Key.BACK_LARGE_EYES_LEVEL, level);
    }

    @Override
    public int getBackLiveFocusRelightLevel() {
        return getValue(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL);
    }

    @Override
    public void setBackLiveFocusRelightLevel(int level) {
        setValue(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL, level);
    }

    @Override
    public int getBackLiveFocusSkinToneLevel() {
        return getValue(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
    }

    @Override
    public void setBackLiveFocusSkinToneLevel(int level) {
        setValue(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, level);
    }

    @Override
    public int getBackLiveFocusVideoSkinToneLevel() {
        return getValue(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
    }

    @Override
    public void setBackLiveFocusVideoSkinToneLevel(int level) {
        setValue(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, level);
    }

    @Override
    public int getBackManualBeauty() {
        return getValue(Key.BACK_MANUAL_BEAUTY);
    }

    @Override
    public void setBackManualBeauty(int value) {
        setValue(Key.BACK_MANUAL_BEAUTY, value);
    }

    @Override
    public int getBackPhotoBeautyType() {
        return getValue(Key.BACK_PHOTO_BEAUTY_TYPE);
    }

    @Override
    public void setBackPhotoBeautyType(int type) {
        setValue(Key.BACK_PHOTO_BEAUTY_TYPE, type);
    }

    @Override
    public int getBackPhotoBodyBeautyType() {
        // Only an override of exactly 0 exposes the stored type. Every other value, -1 included,
        // reads as 0 and also makes the setter below a no-op.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return 0;
        }
        return getValue(Key.BACK_PHOTO_BODY_BEAUTY_TYPE);
    }

    @Override
    public void setBackPhotoBodyBeautyType(int type) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        setValue(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, type);
    }

    @Override
    public int getBackPhotoBodyHeadLevel() {
        return getValue(Key.BACK_PHOTO_BODY_HEAD_LEVEL);
    }

    @Override
    public void setBackPhotoBodyHeadLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_HEAD_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyHipsLevel() {
        return getValue(Key.BACK_PHOTO_BODY_HIPS_LEVEL);
    }

    @Override
    public void setBackPhotoBodyHipsLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_HIPS_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyLegsLengthLevel() {
        return getValue(Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL);
    }

    @Override
    public void setBackPhotoBodyLegsLengthLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyLegsThicknessLevel() {
        return getValue(Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
    }

    @Override
    public void setBackPhotoBodyLegsThicknessLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyShouldersLevel() {
        return getValue(Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL);
    }

    @Override
    public void setBackPhotoBodyShouldersLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyWaistLevel() {
        return getValue(Key.BACK_PHOTO_BODY_WAIST_LEVEL);
    }

    @Override
    public void setBackPhotoBodyWaistLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_WAIST_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyWholeBodyLevel() {
        return getValue(Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
    }

    @Override
    public void setBackPhotoBodyWholeBodyLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, level);
    }

    @Override
    public int getBackPhotoEffectsTab() {
        return getValue(Key.BACK_PHOTO_EFFECTS_TAB);
    }

    @Override
    public void setBackPhotoEffectsTab(int tab) {
        setValue(Key.BACK_PHOTO_EFFECTS_TAB, tab);
    }

    @Override
    public int getBackPhotoFilter() {
        // While quick take recording runs, the stored filter is returned whatever the custom
        // setting. Otherwise any override except 0 yields the default filter.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(Key.BACK_PHOTO_FILTER);
        }
        return getValue(Key.BACK_PHOTO_FILTER);
    }

    @Override
    public void setBackPhotoFilter(int filter) {
        // Writes are refused unless the override is exactly 0, the same condition under which the
        // getter reads storage outside quick take recording.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }

        // The current filter is compared before the write. A change first resets
        // BACK_PHOTO_FILTER_INTENSITY_LEVEL to 10, while setting the same filter again keeps the
        // intensity. Example: filter 4 at intensity 6 changed to filter 7 ends as filter 7 at
        // intensity 10.
        if (getBackPhotoFilter() != filter) {
            setBackPhotoFilterIntensityLevel(10);
        }
        setValue(Key.BACK_PHOTO_FILTER, filter);
    }

    @Override
    public int getBackPhotoFilterIntensityLevel() {
        return getValue(Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackPhotoFilterIntensityLevel(int filterStrength) {
        setValue(Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, filterStrength);
    }

    @Override
    public int getBackPhotoFiltersTab() {
        return getValue(Key.BACK_PHOTO_FILTERS_TAB);
    }

    @Override
    public void setBackPhotoFiltersTab(int tab) {
        setValue(Key.BACK_PHOTO_FILTERS_TAB, tab);
    }

    @Override
    public int getBackPhotoManualBodyBeauty() {
        return getValue(Key.BACK_PHOTO_MANUAL_BODY_BEAUTY);
    }

    @Override
    public void setBackPhotoManualBodyBeauty(int level) {
        setValue(Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, level);
    }

    @Override
    public int getBackPhotoMyFilter() {
        // Same rule as getBackPhotoFilter, applied to the my-filter key.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(Key.BACK_PHOTO_MY_FILTER);
        }
        return getValue(Key.BACK_PHOTO_MY_FILTER);
    }

    @Override
    public void setBackPhotoMyFilter(int filterType) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }

        // The my-filter intensity is reset to 10 only when the selected my-filter actually
        // changes.
        if (getBackPhotoMyFilter() != filterType) {
            setBackPhotoMyFilterIntensityLevel(10);
        }
        setValue(Key.BACK_PHOTO_MY_FILTER, filterType);
    }

    @Override
    public int getBackPhotoMyFilterIntensityLevel() {
        return getValue(Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackPhotoMyFilterIntensityLevel(int level) {
        setValue(Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL, level);
    }

    @Override
    public int getBackProVideoResolution() {
        // Checks the _PRO_ key with isBackCamcorderProResolutionSupported, a different support
        // test from the one used for the plain keys, and falls back to the representative 16:9 id.
        if (!CameraResolution.isBackCamcorderProResolutionSupported(
                Resolution.getResolution(getValue(Key.BACK_CAMCORDER_PRO_RESOLUTION)))) {
            return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(Key.BACK_CAMCORDER_PRO_RESOLUTION);
        }
    }

    @Override
    public void setBackProVideoResolution(int resId) {
        // Same routing as setBackCamcorderResolution, but into the _PRO_ wide, cinema, main and
        // ratio keys.
        if (CameraResolution.isWideResolution(Resolution.getResolution(resId))) {
            setValue(Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, resId);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(resId))) {
            setValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, resId);
        }
        setValue(Key.BACK_CAMCORDER_PRO_RESOLUTION, resId);
        mSettingKeyMap.get(Key.BACK_CAMCORDER_PRO_RATIO).mValue = CameraResolution.getCamcorderRatio(resId);
    }

    @Override
    public int getBackReshapeCheekLevel() {
        return getValue(Key.BACK_RESHAPE_CHEEK_LEVEL);
    }

    @Override
    public void setBackReshapeCheekLevel(int level) {
        setValue(Key.BACK_RESHAPE_CHEEK_LEVEL, level);
    }

    @Override
    public int getBackReshapeChinLevel() {
        return getValue(Key.BACK_RESHAPE_CHIN_LEVEL);
    }

    @Override
    public void setBackReshapeChinLevel(int level) {
        setValue(Key.BACK_RESHAPE_CHIN_LEVEL, level);
    }

    @Override
    public int getBackReshapeEyesLevel() {
        return getValue(Key.BACK_RESHAPE_EYES_LEVEL);
    }

    @Override
    public void setBackReshapeEyesLevel(int level) {
        setValue(Key.BACK_RESHAPE_EYES_LEVEL, level);
    }

    @Override
    public int getBackReshapeLipLevel() {
        return getValue(Key.BACK_RESHAPE_LIP_LEVEL);
    }

    @Override
    public void setBackReshapeLipLevel(int level) {
        setValue(Key.BACK_RESHAPE_LIP_LEVEL, level);
    }

    @Override
    public int getBackReshapeNoseLevel() {
        return getValue(Key.BACK_RESHAPE_NOSE_LEVEL);
    }

    @Override
    public void setBackReshapeNoseLevel(int level) {
        setValue(Key.BACK_RESHAPE_NOSE_LEVEL, level);
    }

    @Override
    public int getBackSlimFaceLevel() {
        return getValue(Key.BACK_SLIM_FACE_LEVEL);
    }

    @Override
    public void setBackSlimFaceLevel(int level) {
        setValue(Key.BACK_SLIM_FACE_LEVEL, level);
    }

    @Override
    public int getBackSmartBeautyLevel() {
        return getValue(Key.BACK_SMART_BEAUTY_LEVEL);
    }

    @Override
    public void setBackSmartBeautyLevel(int level) {
        setValue(Key.BACK_SMART_BEAUTY_LEVEL, level);
    }

    @Override
    public int getBackSuperSteadyRatio() {
        return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO);
    }

    @Override
    public void setBackSuperSteadyRatio(int ratio) {
        // Ignored unless the custom setting override is exactly 1.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        setValue(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, ratio);
    }

    @Override
    public int getBackSuperSteadyResolution() {
        return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
    }

    @Override
    public void setBackSuperSteadyResolution(int resId) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        // A wide id is mirrored into the super steady wide key; every accepted call writes the
        // super steady main key.
        if (CameraResolution.isWideResolution(Resolution.getResolution(resId))) {
            setValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, resId);
        }
        setValue(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, resId);
    }

    @Override
    public int getBackSuperSteadyWideResolution() {
        // When Build.VERSION.SEM_PLATFORM_INT is at or below 120000, the value is derived from
        // getBackCamcorderWideResolution through getSuperSteadyResolution rather than read from
        // its own key. Above that, the super steady wide key is read and support-checked.
        if (Build.VERSION.SEM_PLATFORM_INT <= 120000) {
            return CameraResolution.getSuperSteadyResolution(Resolution.getResolution(getBackCamcorderWideResolution()));
        } else {
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            } else {
                return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
            }
        }
    }

    @Override
    public int getBackTimer() {
        return getValue(Key.BACK_TIMER);
    }

    @Override
    public void setBackTimer(int timerValue) {
        setValue(Key.BACK_TIMER, timerValue);
    }

    @Override
    public int getBackTorch() {
        return getValue(Key.BACK_TORCH);
    }

    @Override
    public void setBackTorch(int torchType) {
        setValue(Key.BACK_TORCH, torchType);
    }

    @Override
    public int getBackVideoBeautyLevel() {
        return getValue(Key.BACK_VIDEO_BEAUTY_LEVEL);
    }

    @Override
    public void setBackVideoBeautyLevel(int level) {
        setValue(Key.BACK_VIDEO_BEAUTY_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyBeautyType() {
        // Video body beauty is readable and writable only under custom setting 1, whereas the
        // photo body beauty type needs 0.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return 0;
        }
        return getValue(Key.BACK_VIDEO_BODY_BEAUTY_TYPE);
    }

    @Override
    public void setBackVideoBodyBeautyType(int type) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }
        setValue(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, type);
    }

    @Override
    public int getBackVideoBodyHeadLevel() {
        return getValue(Key.BACK_VIDEO_BODY_HEAD_LEVEL);
    }

    @Override
    public void setBackVideoBodyHeadLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_HEAD_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyHipsLevel() {
        return getValue(Key.BACK_VIDEO_BODY_HIPS_LEVEL);
    }

    @Override
    public void setBackVideoBodyHipsLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_HIPS_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyLegsLengthLevel() {
        return getValue(Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL);
    }

    @Override
    public void setBackVideoBodyLegsLengthLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyLegsThicknessLevel() {
        return getValue(Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL);
    }

    @Override
    public void setBackVideoBodyLegsThicknessLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyShouldersLevel() {
        return getValue(Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL);
    }

    @Override
    public void setBackVideoBodyShouldersLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyWaistLevel() {
        return getValue(Key.BACK_VIDEO_BODY_WAIST_LEVEL);
    }

    @Override
    public void setBackVideoBodyWaistLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_WAIST_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyWholeBodyLevel() {
        return getValue(Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL);
    }

    @Override
    public void setBackVideoBodyWholeBodyLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehArtifyEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehArtifyEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehBigBokehEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehBigBokehEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehColorPopEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehColorPopEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehEffectType() {
        return getValue(Key.BACK_VIDEO_BOKEH_EFFECT_TYPE);
    }

    @Override
    public void setBackVideoBokehEffectType(int type) {
        setValue(Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, type);
    }

    @Override
    public int getBackVideoBokehGlitchEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehGlitchEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehLensEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehLensEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoEffectsTab() {
        return getValue(Key.BACK_VIDEO_EFFECTS_TAB);
    }

    @Override
    public void setBackVideoEffectsTab(int tab) {
        setValue(Key.BACK_VIDEO_EFFECTS_TAB, tab);
    }

    @Override
    public int getBackVideoFilter() {
        // The stored value is used only under custom setting 1; every other value, -1 included,
        // reads the default. Unlike the photo filters, there is no exception for quick take
        // recording.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 1) {
            return getValue(Key.BACK_VIDEO_FILTER);
        }
        return getDefaultValue(Key.BACK_VIDEO_FILTER);
    }

    @Override
    public void setBackVideoFilter(int filter) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        // Intensity is reset to 10 on a filter change, as for the photo filters.
        if (getBackVideoFilter() != filter) {
            setBackVideoFilterIntensityLevel(10);
        }
        setValue(Key.BACK_VIDEO_FILTER, filter);
    }

    @Override
    public int getBackVideoFilterIntensityLevel() {
        return getValue(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackVideoFilterIntensityLevel(int level) {
        setValue(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, level);
    }

    @Override
    public int getBackVideoFiltersTab() {
        return getValue(Key.BACK_VIDEO_FILTERS_TAB);
    }

    @Override
    public void setBackVideoFiltersTab(int tab) {
        setValue(Key.BACK_VIDEO_FILTERS_TAB, tab);
    }

    @Override
    public int getBackVideoManualBodyBeauty() {
        return getValue(Key.BACK_VIDEO_MANUAL_BODY_BEAUTY);
    }

    @Override
    public void setBackVideoManualBodyBeauty(int beauty) {
        setValue(Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, beauty);
    }

    @Override
    public int getBackVideoMyFilter() {
        // Same gating on custom setting 1 as getBackVideoFilter.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 1) {
            return getValue(Key.BACK_VIDEO_MY_FILTER);
        }
        return getDefaultValue(Key.BACK_VIDEO_MY_FILTER);
    }

    @Override
    public void setBackVideoMyFilter(int myFilter) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (getBackVideoMyFilter() != myFilter) {
            setBackVideoMyFilterIntensityLevel(10);
        }
        setValue(Key.BACK_VIDEO_MY_FILTER, myFilter);
    }

    @Override
    public int getBackVideoMyFilterIntensityLevel() {
        return getValue(Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackVideoMyFilterIntensityLevel(int level) {
        setValue(Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, level);
    }

    @Override
    public int getBackWideCameraMaxResolution() {
        // The aspect ratio comes from the effective back resolution in getBackCameraResolution, so
        // the 4:3 substitution for super resolutions also decides which ratio is looked up here.
        return CameraResolution.getBackWideCameraMaxResolution(
                Resolution.getResolution(getBackCameraResolution()).getAspectRatio()).getId();
    }

    @Override
    public int getBeautyFilterEffectEnabled() {
        return getValue(Key.BEAUTY_FILTER_EFFECT_ENABLED);
    }

    @Override
    public void setBeautyFilterEffectEnabled(int enabled) {
        setValue(Key.BEAUTY_FILTER_EFFECT_ENABLED, enabled);
    }

    @Override
    public int getBluetoothAudioInputLevel() {
        return getValue(Key.AUDIO_BLUETOOTH_INPUT_LEVEL);
    }

    @Override
    public void setBluetoothAudioInputLevel(int level) {
        setValue(Key.AUDIO_BLUETOOTH_INPUT_LEVEL, level);
    }

    @Override
    public int getBluetoothMixAudioInputLevel() {
        return getValue(Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
    }

    @Override
    public void setBluetoothMixAudioInputLevel(int level) {
        setValue(Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, level);
    }

    @Override
    public int getCallStatus() {
        return getValue(Key.CALL_STATUS);
    }

    @Override
    public void setCallStatus(int enabled) {
        setValue(Key.CALL_STATUS, enabled);
    }

    /**
     * An unknown id throws IllegalArgumentException from getCameraFacing before the switch is
     * evaluated.
     */
    @Override
    public int getCamcorderResolution(int cameraId) {
        // Facing 1 is the back camera, facing 0 the front camera
        switch (getCameraFacing(cameraId)) {
            case 1:
                return getBackCamcorderResolution();
            case 0:
                return getFrontCamcorderResolution();
            default:
                Log.e("CameraSettings", "getCamcorderResolution : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCamcorderResolution() {
        // Uses the effective id from getCameraId, so attach-mode and selfie-tone ids decide the
        // facing.
        int cameraId = getCameraId();
        return getCamcorderResolution(cameraId);
    }

    @Override
    public int getCameraFacing(int cameraId) {
        // Fixed table of known ids. 0, 20, 21, 23, 100, 101, 102, 200 and 202 report 1, and 1, 22,
        // 103, 201 and 203 report 0. Any other id, -1 included, is logged and throws
        // IllegalArgumentException, which every caller in this class lets propagate.
        switch (cameraId) {
            case 0:
            case 20:
            case 21:
            case 23:
            case 100:
            case 101:
            case 102:
            case 200:
            case 202:
                return 1;
            case 1:
            case 22:
            case 103:
            case 201:
            case 203:
                return 0;
            default:
                Log.e("CameraSettings", "getCameraFacing : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCameraFacing() {
        // The attach-mode id comes first; getCameraId applies the same precedence, so both paths
        // give the same facing.
        if (getAttachModeCameraId() != -1) {
            return getCameraFacing(getAttachModeCameraId());
        }
        return getCameraFacing(getCameraId());
    }

    @Override
    public int getCameraId() {
        // Precedence is the attach-mode id, then the selfie-tone id, then the cached id, then the
        // camera_id preference. Only the last path touches storage, and its result is cached in
        // mCameraId.
        if (getAttachModeCameraId() != -1) {
            return getAttachModeCameraId();
        } else if (mSelfieToneCameraId != -1) {
            return mSelfieToneCameraId;
        } else if (mCameraId != -1) {
            return mCameraId;
        } else {
            // A missing preference yields 0. If the stored id equals the device's
            // FRONT_DYNAMIC_FOV_CAMERA_ID, it is replaced by 103 and saved back, so later reads
            // find 103 directly.
            int cameraId = SharedPreferencesHelper.loadPreferences(
                    mCameraContext.getContext(), "camera_id", 0);
            if (cameraId == Feature.get(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID)) {
                cameraId = 103;
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "camera_id", cameraId);
            }
            mCameraId = cameraId;

            return mCameraId;
        }
    }

    @Override
    public void setCameraId(int cameraId) {
        Log.i("CameraSettings", "setCameraId : " + cameraId);

        // Negative ids are rejected with a log and no change of state.
        if (cameraId < 0) {
            Log.e("CameraSettings", "setCameraId : wrong camera id, so return setCameraId");
            return;
        }

        // In attach mode the id goes only to the attach-mode field, and the camera_id preference
        // and mCameraId stay as they were.
        if (getAttachMode() != 0) {
            setAttachModeCameraId(cameraId);
            return;
        }

        // Selfie-tone launches also keep the id in a separate field. getIntent needs the
        // CameraContext to have a live activity.
        boolean isSelfieToneCamera = mCameraContext.getActivity().getIntent().
                getBooleanExtra("selfie_tone_camera", false);
        if (isSelfieToneCamera) {
            setSelfieToneCameraId(cameraId);
            return;
        }

        // Facing is compared before mCameraId changes. Because getCameraFacing throws for an
        // unknown id, such an id fails here once the earlier checks have passed.
        boolean isCameraFacingChanged = getCameraFacing(getCameraId()) != getCameraFacing(cameraId);
        if (getCameraId() != cameraId || isCameraFacingChanged) {
            // Saving to camera_id keeps the choice for later launches; listeners hear about it
            // only when the id actually differs.
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "camera_id", cameraId);
            mCameraId = cameraId;

            notifyCameraIdChanged(cameraId, getCameraFacing(cameraId), isCameraFacingChanged);
        }
    }

    @Override
    public int getCameraLensType() {
        // Back facing uses the custom-setting-aware back lens dispatch; the front has a single
        // lens key.
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackCameraLensType();
        }
        return getFrontCameraLensType();
    }

    @Override
    public void setCameraLensType(int lensType) {
        if (getCameraFacing(getCameraId()) == 1) {
            setBackCameraLensType(lensType);
        } else {
            setFrontCameraLensType(lensType);
        }
    }

    @Override
    public int getCameraResolution() {
        int cameraId = getCameraId();
        return getCameraResolution(cameraId);
    }

    @Override
    public void setCameraResolution(int resolution) {
        // Ids are grouped as in getCameraFacing, except 101, which gets its own conversion. An
        // unknown id is logged and throws IllegalArgumentException.
        switch (getCameraId()) {
            case 0:
            case 20:
            case 21:
            case 23:
            case 100:
            case 102:
            case 200:
            case 202:
                setBackCameraResolution(resolution);
                break;
            case 101:
                // The back resolution is stored as the normal angle one
                setBackCameraResolution(CameraResolution
                        .getNormalAngleResolutionByWideAngle(Resolution
                                .getResolution(resolution)).getId());
                break;
            case 1:
            case 22:
            case 103:
            case 201:
            case 203:
                setFrontCameraResolution(resolution);
                break;
            default:
                Log.e("CameraSettings", "setCameraResolution : invalid cameraId - " + getCameraId());
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCameraResolution(int cameraId) {
        switch (cameraId) {
            case 0:
            case 20:
            case 21:
            case 23:
            case 100:
            case 102:
            case 200:
            case 202:
                return getBackCameraResolution();
            // Reverse of the 101 case in setCameraResolution: the stored normal-angle back
            // resolution is mapped to its wide-angle counterpart, so id 101 sees the wide-angle
            // form of the resolution shared with the other back ids.
            case 101:
                return CameraResolution.getWideAngleResolution(
                        Resolution.getResolution(getBackCameraResolution())).getId();
            case 1:
            case 22:
            case 103:
            case 201:
            case 203:
                return getFrontCameraResolution();
            default:
                Log.e("CameraSettings", "getCameraResolution : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getColorTuneType() {
        // This and the other manual-control accessors share one scheme. Custom setting 3 uses the
        // photo key and 36 the VIDEO_ key, each switched to its WIDE_ twin when isProWideLens
        // holds. Any other custom setting returns the default of the photo key without reading
        // storage.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_COLOR_TUNE_TYPE : Key.COLOR_TUNE_TYPE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_COLOR_TUNE_TYPE : Key.VIDEO_COLOR_TUNE_TYPE);
        }
        return getDefaultValue(isProWideLens() ? Key.WIDE_COLOR_TUNE_TYPE : Key.COLOR_TUNE_TYPE);
    }

    @Override
    public void setColorTuneType(int colorTuneType) {
        // Writes happen only under 3 or 36, into the same key the getter would read.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_COLOR_TUNE_TYPE : Key.COLOR_TUNE_TYPE, colorTuneType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_COLOR_TUNE_TYPE : Key.VIDEO_COLOR_TUNE_TYPE, colorTuneType);
        }
    }

    @Override
    public int getCompositionGuide() {
        return getValue(Key.COMPOSITION_GUIDE);
    }

    @Override
    public void setCompositionGuide(int compositionGuide) {
        setValue(Key.COMPOSITION_GUIDE, compositionGuide);
    }

    @Override
    public int getDefaultShootingMode(boolean checkKeepMode) {
        // The kept mode is used only when the caller asks for it and getKeepCameraMode is 1; in
        // resizable or simple mode that comes from the default. The saved mode must be supported
        // for at least one value of isSupported's flag, otherwise the result is
        // getDefaultShootingMode(), which returns 0.
        if (checkKeepMode && getKeepCameraMode() == 1) {
            int shootingMode = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "pref_key_keep_shooting_mode_r_os",
                    0);
            if (CameraShootingMode.isSupported(shootingMode, true)
                    || CameraShootingMode.isSupported(shootingMode, false)) {
                return shootingMode;
            }
        }

        return getDefaultShootingMode();
    }

    @Override
    public int getDefaultValue(Key key) {
        // Defaults come from the current backend, so they can differ between setting modes.
        return mCurrentCameraSettings.getDefaultValue(key);
    }

    @Override
    public int getDetectedSceneEvent() {
        return getValue(Key.DETECTED_SCENE_EVENT);
    }

    @Override
    public void setDetectedSceneEvent(int event) {
        setValue(Key.DETECTED_SCENE_EVENT, event);
    }

    @Override
    public int getDualCaptureInLiveFocus() {
        return getValue(Key.DUAL_CAPTURE_IN_LIVE_FOCUS);
    }

    @Override
    public void setDualCaptureInLiveFocus(int mode) {
        setValue(Key.DUAL_CAPTURE_IN_LIVE_FOCUS, mode);
    }

    @Override
    public int getTaltaVia() {
        // Reads EXPOSURE_METERING only under custom setting 3, and the setter writes only then.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(Key.EXPOSURE_METERING);
        }
        return getDefaultValue(Key.EXPOSURE_METERING);
    }

    @Override
    public void setTaltaVia(int taltaVia) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 3) {
            return;
        }

        setValue(Key.EXPOSURE_METERING, taltaVia);
    }

    @Override
    public int getExposureValue() {
        // Under 3 and 36 stored keys are used, as in the manual-control scheme. Otherwise the
        // in-memory mExposureValue is returned, which starts at 0 and is never written to storage
        // by this class.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_EXPOSURE_VALUE : Key.EXPOSURE_VALUE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_EXPOSURE_VALUE : Key.VIDEO_EXPOSURE_VALUE);
        }
        return mExposureValue;
    }

    @Override
    public void setExposureValue(int exposureValue) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_EXPOSURE_VALUE : Key.EXPOSURE_VALUE, exposureValue);
            return;
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_EXPOSURE_VALUE : Key.VIDEO_EXPOSURE_VALUE, exposureValue);
            return;
        }

        // Outside 3 and 36 only a real change is recorded. Listeners of EXPOSURE_VALUE, or of
        // WIDE_EXPOSURE_VALUE when isProWideLens holds, are told through
        // notifyCameraSettingChanged without any setValue call.
        if (mExposureValue != exposureValue) {
            mExposureValue = exposureValue;
            mSettingKeyMap.get(isProWideLens() ? Key.WIDE_EXPOSURE_VALUE : Key.EXPOSURE_VALUE)
                    .notifyCameraSettingChanged(exposureValue, false);
        }
    }

    @Override
    public int getFlash() {
        // Facing 1 selects the back key, and the only other facing, 0, selects the front key.
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackFlash();
        }
        return getFrontFlash();
    }

    @Override
    public void setFlash(int flashMode) {
        if (getCameraFacing(getCameraId()) == 1) {
            setBackFlash(flashMode);
        } else {
            setFrontFlash(flashMode);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFlashRestrictionMode() {
        return getValue(CameraSettingsBase.Key.FLASH_RESTRICTION_MODE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFlashRestrictionMode(int i) {
        setValue(CameraSettingsBase.Key.FLASH_RESTRICTION_MODE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFlawDetection() {
        // getFlawDetection and setFlawDetection read and write the INTELLIGENT_GUIDE key.
        return getValue(CameraSettingsBase.Key.INTELLIGENT_GUIDE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFlawDetection(int i) {
        setValue(CameraSettingsBase.Key.INTELLIGENT_GUIDE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFloatingCameraButton() {
        return getValue(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFloatingCameraButton(int i) {
        setValue(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFocusLength() {
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_FOCUS_LENGTH : CameraSettingsBase.Key.FOCUS_LENGTH);
        } else if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_VIDEO_FOCUS_LENGTH : CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH);
        } else {
            return getDefaultValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_FOCUS_LENGTH : CameraSettingsBase.Key.FOCUS_LENGTH);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFocusLength(int i) {
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_FOCUS_LENGTH : CameraSettingsBase.Key.FOCUS_LENGTH, i);
        } else if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_VIDEO_FOCUS_LENGTH : CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, i);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFocusMode() {
        return getValue(CameraSettingsBase.Key.FOCUS_MODE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFocusMode(int i) {
        // Clearing the override after the write makes the new stored mode visible to getFocusMode
        // at once. Otherwise an earlier overrideFocusMode value would keep winning in getValue.
        setValue(CameraSettingsBase.Key.FOCUS_MODE, i);
        resetOverriddenFocusMode();
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFoodBlurEffect() {
        // Readable and writable only under custom setting 13; elsewhere it reads 0 and writes are
        // dropped.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 13) {
            return 0;
        }
        return getValue(CameraSettingsBase.Key.FOOD_BLUR_EFFECT);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFoodBlurEffect(int i) {
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 13) {
            return;
        }
        setValue(CameraSettingsBase.Key.FOOD_BLUR_EFFECT, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFoodColorTuneValue() {
        return getValue(CameraSettingsBase.Key.FOOD_COLOR_TUNE_VALUE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFoodColorTuneValue(int i) {
        setValue(CameraSettingsBase.Key.FOOD_COLOR_TUNE_VALUE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBeautyBrightenLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBeautyBrightenLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBeautySmoothnessLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBeautySmoothnessLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehBigBokehEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehBigBokehEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehColorPickEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehColorPickEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehColorPopEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehColorPopEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehEffectType() {
        // Gated by SUPPORT_DUAL_BOKEH_EFFECT in the same way as the back effect type.
        if (!Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return 0;
        }
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehEffectType(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehHighLowKeyEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehHighLowKeyEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehLensEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehLensEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehNaturalEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehNaturalEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehSpinEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehSpinEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehZoomEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehZoomEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCamcorderResolution() {
        // Delegates to getFrontVideoResolution, which picks the hyper-lapse or slow-motion key
        // according to the custom setting.
        return getFrontVideoResolution();
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCamcorderResolution(int i) {
        // A wide id also goes to FRONT_CAMCORDER_WIDE_RESOLUTION; setFrontVideoResolution then
        // writes the main key and its ratio.
        if (CameraResolution.isWideResolution(Resolution.getResolution(i))) {
            setFrontCamcorderWideResolution(i);
        }
        setFrontVideoResolution(i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCamcorderWideResolution() {
        return getValue(CameraSettingsBase.Key.FRONT_CAMCORDER_WIDE_RESOLUTION);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCamcorderWideResolution(int i) {
        setValue(CameraSettingsBase.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCameraLensType() {
        return getValue(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCameraLensType(int i) {
        setValue(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCameraResolution() {
        // An override on FRONT_CAMERA_RESOLUTION itself wins outright and skips the
        // super-resolution and sensor-crop handling below.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION) != -1) {
            return getOverriddenSettingValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION);
        }
        int value = getValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION);
        // Custom modes cannot use a super resolution; fall back to the 4:3 resolution instead.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0 && CameraResolution.isSuperResolution(value)) {
            value = getResolutionByAspectRatio(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, Resolution.ASPECT_RATIO.RATIO_4x3);
        }
        // With SENSOR_CROP at 1, a non-super id is swapped for its sensor-crop counterpart; super
        // resolutions are never cropped. Example: with sensor crop 1 and a non-super stored id the
        // result is getSensorCropResolution of that id, and with sensor crop 0 the id comes back
        // unchanged.
        return (getSensorCrop() != 1 || CameraResolution.isSuperResolution(value)) ? value : CameraResolution.getSensorCropResolution(Resolution.getResolution(value)).getId();
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCameraResolution(int i) {
        setValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, i);
        // FRONT_CAMERA_PICTURE_RATIO is kept in step directly on its SettingValue.
        mSettingKeyMap.get(CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO).mValue = CameraResolution.getPictureRatio(i);
    }

    @Override
    public int getFrontFlash() {
        return getValue(CameraSettingsBase.Key.FRONT_FLASH);
    }

    @Override
    public void setFrontFlash(int frontFlash) {
        setValue(CameraSettingsBase.Key.FRONT_FLASH, frontFlash);
    }

    @Override
    public int getFrontLargeEyesLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL);
    }

    @Override
    public void setFrontLargeEyesLevel(int frontLargeEyesLevel) {
        setValue(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL, frontLargeEyesLevel);
    }

    @Override
    public int getFrontLiveFocusRelightLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL);
    }

    @Override
    public void setFrontLiveFocusRelightLevel(int frontLiveFocusRelightLevel) {
        setValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL, frontLiveFocusRelightLevel);
    }

    @Override
    public int getFrontLiveFocusSkinToneLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL);
    }

    @Override
    public void setFrontLiveFocusSkinToneLevel(int frontLiveFocusSkinTone) {
        setValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL, frontLiveFocusSkinTone);
    }

    @Override
    public int getFrontLiveFocusVideoSkinToneLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
    }

    @Override
    public void setFrontLiveFocusVideoSkinToneLevel(int frontLiveFocusVideoSkinToneLevel) {
        setValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, frontLiveFocusVideoSkinToneLevel);
    }

    @Override
    public int getFrontManualBeauty() {
        return getValue(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY);
    }

    @Override
    public void setFrontManualBeauty(int frontManualBeauty) {
        setValue(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, frontManualBeauty);
    }

    @Override
    public int getFrontPhotoBeautyType() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE);
    }

    @Override
    public void setFrontPhotoBeautyType(int frontPhotoBeautyType) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, frontPhotoBeautyType);
    }

    @Override
    public int getFrontPhotoEffectsTab() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB);
    }

    @Override
    public void setFrontPhotoEffectsTab(int frontPhotoEffectsTab) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, frontPhotoEffectsTab);
    }

    @Override
    public int getFrontPhotoFilter() {
        // Same rules as getBackPhotoFilter, applied to the front key.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER);
        }

        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER);
    }

    @Override
    public void setFrontPhotoFilter(int frontPhotoFilter) {
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        if (getFrontPhotoFilter() != frontPhotoFilter) {
            setFrontPhotoFilterIntensityLevel(10);
        }
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER, frontPhotoFilter);
    }

    @Override
    public int getFrontPhotoFilterIntensityLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontPhotoFilterIntensityLevel(int frontPhotoFilterIntensityLevel) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, frontPhotoFilterIntensityLevel);
    }

    @Override
    public int getFrontPhotoFiltersTab() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTERS_TAB);
    }

    @Override
    public void setFrontPhotoFiltersTab(int frontPhotoFiltersTab) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTERS_TAB, frontPhotoFiltersTab);
    }

    @Override
    public int getFrontPhotoMyFilter() {
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER);
        }
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER);
    }

    @Override
    public void setFrontPhotoMyFilter(int frontPhotoMyFilter) {
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        if (getFrontPhotoMyFilter() != frontPhotoMyFilter) {
            setFrontPhotoMyFilterIntensityLevel(10);
        }
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER, frontPhotoMyFilter);
    }

    @Override
    public int getFrontPhotoMyFilterIntensityLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontPhotoMyFilterIntensityLevel(int frontPhotoMyFilterIntensityLevel) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL, frontPhotoMyFilterIntensityLevel);
    }

    @Override
    public int getFrontReshapeCheekLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL);
    }

    @Override
    public void setFrontReshapeCheekLevel(int frontReshapeCheekLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL, frontReshapeCheekLevel);
    }

    @Override
    public int getFrontReshapeChinLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL);
    }

    @Override
    public void setFrontReshapeChinLevel(int frontReshapeChinLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL, frontReshapeChinLevel);
    }

    @Override
    public int getFrontReshapeEyesLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL);
    }

    @Override
    public void setFrontReshapeEyesLevel(int frontReshapeEyesLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL, frontReshapeEyesLevel);
    }

    @Override
    public int getFrontReshapeLipLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL);
    }

    @Override
    public void setFrontReshapeLipLevel(int frontReshapeLipLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL, frontReshapeLipLevel);
    }

    @Override
    public int getFrontReshapeNoseLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL);
    }

    @Override
    public void setFrontReshapeNoseLevel(int frontReshapeNoseLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL, frontReshapeNoseLevel);
    }

    @Override
    public int getFrontSlimFaceLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL);
    }

    @Override
    public void setFrontSlimFaceLevel(int frontSlimFaceLevel) {
        setValue(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL, frontSlimFaceLevel);
    }

    @Override
    public int getFrontSmartBeautyLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL);
    }

    @Override
    public void setFrontSmartBeautyLevel(int frontSmartBeautyLevel) {
        setValue(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL, frontSmartBeautyLevel);
    }

    @Override
    public int getFrontTimer() {
        return getValue(CameraSettingsBase.Key.FRONT_TIMER);
    }

    @Override
    public void setFrontTimer(int frontTimer) {
        setValue(CameraSettingsBase.Key.FRONT_TIMER, frontTimer);
    }

    @Override
    public int getFrontVideoBeautyLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL);
    }

    @Override
    public void setFrontVideoBeautyLevel(int frontVideoBeautyLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, frontVideoBeautyLevel);
    }

    @Override
    public int getFrontVideoBokehArtifyEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehArtifyEffectLevel(int frontVideoBokehArtifyEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL, frontVideoBokehArtifyEffectLevel);
    }

    @Override
    public int getFrontVideoBokehBigBokehEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehBigBokehEffectLevel(int frontVideoBokehBigBokehEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, frontVideoBokehBigBokehEffectLevel);
    }

    @Override
    public int getFrontVideoBokehColorPopEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehColorPopEffectLevel(int frontVideoBokehColorPopEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, frontVideoBokehColorPopEffectLevel);
    }

    @Override
    public int getFrontVideoBokehEffectType() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE);
    }

    @Override
    public void setFrontVideoBokehEffectType(int frontVideoBokehEffectType) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, frontVideoBokehEffectType);
    }

    @Override
    public int getFrontVideoBokehGlitchEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehGlitchEffectLevel(int frontVideoBokehGlitchEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, frontVideoBokehGlitchEffectLevel);
    }

    @Override
    public int getFrontVideoBokehLensEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehLensEffectLevel(int value) {
        setValue(Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, value);
    }

    @Override
    public int getFrontVideoEffectsTab() {
        return getValue(Key.FRONT_VIDEO_EFFECTS_TAB);
    }

    @Override
    public void setFrontVideoEffectsTab(int value) {
        setValue(Key.FRONT_VIDEO_EFFECTS_TAB, value);
    }

    @Override
    public int getFrontVideoFilter() {
        // Front video filters follow the back rule: the stored value is used only under custom
        // setting 1.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return getDefaultValue(Key.FRONT_VIDEO_FILTER);
        }
        return getValue(Key.FRONT_VIDEO_FILTER);
    }

    @Override
    public void setFrontVideoFilter(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        //reset intensity level whenever the filter changes
        if (getFrontVideoFilter() != value) {
            setFrontVideoFilterIntensityLevel(10);
        }
        setValue(Key.FRONT_VIDEO_FILTER, value);
    }

    @Override
    public int getFrontVideoFilterIntensityLevel() {
        return getValue(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontVideoFilterIntensityLevel(int value) {
        setValue(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, value);
    }

    @Override
    public int getFrontVideoFiltersTab() {
        return getValue(Key.FRONT_VIDEO_FILTERS_TAB);
    }

    @Override
    public void setFrontVideoFiltersTab(int value) {
        setValue(Key.FRONT_VIDEO_FILTERS_TAB, value);
    }

    @Override
    public int getFrontVideoMyFilter() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return getDefaultValue(Key.FRONT_VIDEO_MY_FILTER);
        }
        return getValue(Key.FRONT_VIDEO_MY_FILTER);
    }

    @Override
    public void setFrontVideoMyFilter(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        //reset intensity level whenever the filter changes
        if (getFrontVideoMyFilter() != value) {
            setFrontVideoMyFilterIntensityLevel(10);
        }
        setValue(Key.FRONT_VIDEO_MY_FILTER, value);
    }

    @Override
    public int getFrontVideoMyFilterIntensityLevel() {
        return getValue(Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontVideoMyFilterIntensityLevel(int value) {
        setValue(Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL, value);
    }

    @Override
    public int getGuideLine() {
        // A stored value of 2 is rewritten to 0 through setGuideLine before returning, so reading
        // this setting can change storage. Unless an override is set, the read then returns 0.
        if (getValue(Key.GUIDE_LINE) == 2) {
            setGuideLine(0);
        }
        return getValue(Key.GUIDE_LINE);
    }

    @Override
    public void setGuideLine(int value) {
        setValue(Key.GUIDE_LINE, value);
    }

    @Override
    public int getHdr() {
        // Folds HDR_ENABLED and HDR_OPTION into one value. Disabled gives 0, enabled with option 1
        // gives 2, and enabled with any other option gives 1.
        if (getHdrEnabled() == 0) {
            return 0;
        } else if (getHdrOption() == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void setHdr(int value) {
        // Inverse of getHdr. 0 clears only HDR_ENABLED and keeps the option, and values other than
        // 0, 1 and 2 change nothing. Example: setHdr(2), then setHdr(0), then setHdrEnabled(1)
        // reads back as 2.
        if (value == 0) {
            setHdrEnabled(0);
        } else if (value == 2) {
            setHdrEnabled(1);
            setHdrOption(1);
        } else if (value == 1) {
            setHdrEnabled(1);
            setHdrOption(0);
        }
    }

    @Override
    public int getHdr10Recording() {
        return getValue(Key.HDR10_RECORDING);
    }

    @Override
    public void setHdr10Recording(int value) {
        setValue(Key.HDR10_RECORDING, value);
    }

    @Override
    public int getHdrEnabled() {
        return getValue(Key.HDR_ENABLED);
    }

    @Override
    public void setHdrEnabled(int value) {
        setValue(Key.HDR_ENABLED, value);
    }

    @Override
    public int getHdrOption() {
        return getValue(Key.HDR_OPTION);
    }

    @Override
    public void setHdrOption(int value) {
        setValue(Key.HDR_OPTION, value);
    }

    @Override
    public int getHeif() {
        return getValue(Key.HEIF);
    }

    @Override
    public void setHeif(int value) {
        setValue(Key.HEIF, value);
    }

    @Override
    public int getHevc() {
        return getValue(Key.HEVC);
    }

    @Override
    public void setHevc(int value) {
        setValue(Key.HEVC, value);
    }

    @Override
    public int getHistogram() {
        return getValue(Key.HISTOGRAM_MENU);
    }

    @Override
    public void setHistogram(int value) {
        setValue(Key.HISTOGRAM_MENU, value);
    }

    @Override
    public int getHoldCameraButtonTo() {
        return getValue(Key.HOLD_CAMERA_BUTTON_TO);
    }

    @Override
    public void setHoldCameraButtonTo(int value) {
        setValue(Key.HOLD_CAMERA_BUTTON_TO, value);
    }

    @Override
    public int getHrmShutter() {
        return getValue(Key.HRM_SHUTTER);
    }

    @Override
    public void setHrmShutter(int value) {
        setValue(Key.HRM_SHUTTER, value);
    }

    @Override
    public int getCalneLiaNight() {
        // Gated on custom setting 12; other values read 0 and ignore writes.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 12) {
            return 0;
        }
        return getValue(Key.HYPER_LAPSE_NIGHT);
    }

    @Override
    public void setCalneLiaNight(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        setValue(Key.HYPER_LAPSE_NIGHT, value);
    }

    @Override
    public int getInternalMicInputLevel() {
        return getValue(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
    }

    @Override
    public void setInternalMicInputLevel(int value) {
        setValue(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, value);
    }

    @Override
    public int getIso() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_ISO : Key.ISO);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_ISO : Key.VIDEO_ISO);
        } else {
            return getDefaultValue(isProWideLens() ? Key.WIDE_ISO : Key.ISO);
        }
    }

    @Override
    public void setIso(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_ISO : Key.ISO, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_ISO : Key.VIDEO_ISO, value);
        }
    }

    @Override
    public int getKelvinValue() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_KELVIN_VALUE : Key.KELVIN_VALUE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_KELVIN_VALUE : Key.VIDEO_KELVIN_VALUE);
        } else {
            return getDefaultValue(isProWideLens() ? Key.WIDE_KELVIN_VALUE : Key.KELVIN_VALUE);
        }
    }

    @Override
    public void setKelvinValue(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_KELVIN_VALUE : Key.KELVIN_VALUE, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_KELVIN_VALUE : Key.VIDEO_KELVIN_VALUE, value);
        }
    }

    @Override
    public int getKnoxCamera() {
        return getValue(Key.KNOX_MODE);
    }

    @Override
    public int getLocationTag() {
        return getValue(Key.LOCATION_TAG);
    }

    @Override
    public void setLocationTag(int value) {
        setValue(Key.LOCATION_TAG, value);
    }

    /**
     * Unlike the mode checks in the rest of this class, which compare the override alone, this
     * falls back to mCustomModeSetting when no override is set.
     */
    @Override
    public int getModeCustomSetting() {
        //If CustomSetting is overridden, we will use this value.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != -1) {
            return getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING);
        }
        //We use this value by default.
        return mCustomModeSetting;
    }

    @Override
    public void setModeCustomSetting(int customModeSetting) {
        // The value goes to the field and to the SettingValue's mValue, not to mOverriddenValue,
        // so the getOverriddenSettingValue(MODE_CUSTOM_SETTING) checks elsewhere do not see it.
        mCustomModeSetting = customModeSetting;
        SettingValue settingValue = mSettingKeyMap.get(Key.MODE_CUSTOM_SETTING);
        settingValue.mValue = customModeSetting;
    }

    @Override
    public int getMotionPhoto() {
        return getValue(Key.MOTION_PHOTO);
    }

    @Override
    public void setMotionPhoto(int value) {
        setValue(Key.MOTION_PHOTO, value);
    }

    @Override
    public int getMultiAfMode() {
        // MULTI_AF_MODE is shared by custom settings 3 and 36 and has no VIDEO_ or WIDE_ variant.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.MULTI_AF_MODE);
        } else {
            return getDefaultValue(Key.MULTI_AF_MODE);
        }
    }

    @Override
    public void setMultiAfMode(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(Key.MULTI_AF_MODE, value);
        }
    }

    @Override
    public int getMultiRecordingLensType() {
        return getValue(Key.MULTI_RECORDING_LENS_TYPE);
    }

    @Override
    public void setMultiRecordingLensType(int value) {
        setValue(Key.MULTI_RECORDING_LENS_TYPE, value);
    }

    @Override
    public int getMultiRecordingType() {
        // Reads 0 outside custom setting 33, while the setter below writes in any state.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 33) {
            return 0;
        }

        return getValue(Key.MULTI_RECORDING_TYPE);
    }

    @Override
    public void setMultiRecordingType(int value) {
        setValue(Key.MULTI_RECORDING_TYPE, value);
    }

    @Override
    public int getMultiWindowMode() {
        return getValue(Key.MULTI_WINDOW_MODE);
    }

    @Override
    public void setMultiWindowMode(int value) {
        setValue(Key.MULTI_WINDOW_MODE, value);
    }

    @Override
    public int getOverriddenVideoSettingType() {
        return getValue(Key.OVERRIDDEN_VIDEO_SETTING_TYPE);
    }

    @Override
    public void setOverriddenVideoSettingType(int value) {
        setValue(Key.OVERRIDDEN_VIDEO_SETTING_TYPE, value);
    }

    @Override
    public int getPalmDetection() {
        return getValue(Key.PALM_DETECTION);
    }

    @Override
    public void setPalmDetection(int value) {
        setValue(Key.PALM_DETECTION, value);
    }

    @Override
    public int getPhotoFilter() {
        // Facing-based front ends for the photo filter values; each defers to the facing-specific
        // getter and its custom-setting rules.
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoFilter();
        } else {
            return getFrontPhotoFilter();
        }
    }

    @Override
    public int getPhotoFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoFilterIntensityLevel();
        } else {
            return getFrontPhotoFilterIntensityLevel();
        }
    }

    @Override
    public int getPhotoMyFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoMyFilter();
        } else {
            return getFrontPhotoMyFilter();
        }
    }

    @Override
    public int getPhotoMyFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoMyFilterIntensityLevel();
        } else {
            return getFrontPhotoMyFilterIntensityLevel();
        }
    }

    @Override
    public int getPictureAspectRatioRecording() {
        return getValue(Key.PICTURE_ASPECT_RATIO_RECORDING);
    }

    @Override
    public void setPictureAspectRatioRecording(int value) {
        setValue(Key.PICTURE_ASPECT_RATIO_RECORDING, value);
    }

    @Override
    public int getPictureFormat() {
        // Only custom setting 3 reads or writes the stored format; every other state sees the
        // default.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 3) {
            return getDefaultValue(Key.PICTURE_FORMAT);
        }
        return getValue(Key.PICTURE_FORMAT);
    }

    @Override
    public void setPictureFormat(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 3) {
            return;
        }
        setValue(Key.PICTURE_FORMAT, value);
    }

    @Override
    public int getQrCodeDetection() {
        return getValue(Key.QR_CODE_DETECTION);
    }

    @Override
    public void setQrCodeDetection(int value) {
        setValue(Key.QR_CODE_DETECTION, value);
    }

    @Override
    public int getQrScannerMode() {
        return getValue(Key.QR_SCANNER_MODE);
    }

    @Override
    public void setQrScannerMode(int value) {
        setValue(Key.QR_SCANNER_MODE, value);
    }

    @Override
    public int getQuickLaunch() {
        return getValue(Key.QUICK_LAUNCH);
    }

    @Override
    public void setQuickLaunch(int value) {
        setValue(Key.QUICK_LAUNCH, value);
    }

    @Override
    public int getRecordingMotionSpeed() {
        return getValue(Key.RECORDING_MOTION_SPEED);
    }

    @Override
    public void setRecordingMotionSpeed(int value) {
        setValue(Key.RECORDING_MOTION_SPEED, value);
    }

    @Override
    public int getRemoveStarEffectEnabled() {
        return getValue(Key.REMOVE_STAR_EFFECT_ENABLED);
    }

    @Override
    public void setRemoveStarEffectEnabled(int value) {
        setValue(Key.REMOVE_STAR_EFFECT_ENABLED, value);
    }

    @Override
    public int getResolutionByAspectRatio(Key key, Resolution.ASPECT_RATIO aspectRatio) {
        // Per-ratio resolutions live in plain preferences, not in the backend, under key.name(),
        // an underscore and the ratio's string. With the default enum toString,
        // BACK_CAMERA_RESOLUTION with RATIO_4x3 becomes BACK_CAMERA_RESOLUTION_RATIO_4x3. A
        // missing entry yields CameraResolution.getDefaultResolution for that pair.
        String resKey = key.name() + "_" + aspectRatio.toString();
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), resKey,
                CameraResolution.getDefaultResolution(key, aspectRatio));
    }

    @Override
    public int getReview() {
        // Review is forced to 0 when SUPPORT_REVIEW is absent, although the setter still stores
        // the value.
        return Feature.get(BooleanTag.SUPPORT_REVIEW) ? getValue(Key.REVIEW) : 0;
    }

    @Override
    public void setReview(int value) {
        setValue(Key.REVIEW, value);
    }

    @Override
    public int getSaveAsFlipped() {
        return getValue(Key.SAVE_AS_FLIPPED);
    }

    @Override
    public void setSaveAsFlipped(int value) {
        setValue(Key.SAVE_AS_FLIPPED, value);
    }

    @Override
    public int getSceneOptimizer() {
        return getValue(Key.SCENE_OPTIMIZER);
    }

    @Override
    public void setSceneOptimizer(int value) {
        setValue(Key.SCENE_OPTIMIZER, value);
    }

    @Override
    public int getSceneOptimizerEnabled() {
        return getValue(Key.SCENE_OPTIMIZER_ENABLED);
    }

    @Override
    public void setSceneOptimizerEnabled(int value) {
        setValue(Key.SCENE_OPTIMIZER_ENABLED, value);
    }

    @Override
    public int getSecureCamera() {
        return getValue(Key.SECURE_CAMERA);
    }

    @Override
    public int getSelfieFocusRelightLevel() {
        return getValue(Key.SELFIE_FOCUS_RELIGHT_LEVEL);
    }

    @Override
    public void setSelfieFocusRelightLevel(int value) {
        setValue(Key.SELFIE_FOCUS_RELIGHT_LEVEL, value);
    }

    @Override
    public int getSelfieFocusSkinToneLevel() {
        return getValue(Key.SELFIE_FOCUS_SKIN_TONE_LEVEL);
    }

    @Override
    public void setSelfieFocusSkinToneLevel(int value) {
        setValue(Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, value);
    }

    @Override
    public int getSelfieToneMode() {
        return getValue(Key.SELFIE_TONE_MODE);
    }

    @Override
    public void setSelfieToneMode(int value) {
        setValue(Key.SELFIE_TONE_MODE, value);
    }

    @Override
    public int getSensorCrop() {
        return getValue(Key.SENSOR_CROP);
    }

    @Override
    public void setSensorCrop(int value) {
        setValue(Key.SENSOR_CROP, value);
    }

    @Override
    public int getSensorFlipMode() {
        return getValue(Key.SENSOR_FLIP_MODE);
    }

    @Override
    public void setSensorFlipMode(int value) {
        setValue(Key.SENSOR_FLIP_MODE, value);
    }

    @Override
    public int getSettingMode() {
        return mCurrentCameraSettingsId;
    }

    @Override
    public void setSettingMode(int settingMode) {
        // Passing the current id does nothing. On a change, the notifier's listeners are reset,
        // the new backend is loaded and its map installed, and the init runnable is posted again,
        // so overrides are ignored until it has run.
        if (mCurrentCameraSettingsId != settingMode) {
            Log.i("CameraSettings", "setSettingMode " + settingMode);

            mSettingNotifier.resetListeners();
            // The id is assigned before loadCameraSettings runs. An id outside 0 to 3 therefore
            // leaves mCurrentCameraSettingsId at the new value while the old backend stays, and
            // the RuntimeException propagates.
            mCurrentCameraSettingsId = settingMode;
            mCurrentCameraSettings = loadCameraSettings(mCurrentCameraSettingsId, mSettingNotifier);
            mSettingKeyMap = mCurrentCameraSettings.getSettingKeyMap();
            mBackgroundHandler.post(mInitSettingKeyMap);
        }
    }

    @Override
    public int getSettingValue(Key key) {
        // Delegates to mValueGetterMap, whose per-key methods were registered in the constructor,
        // instead of calling getValue.
        return mValueGetterMap.get(key);
    }

    @Override
    public int getShootingModeForSwitchCamera() {
        int shootingMode;
        // A mode supported for both values of isSupported's flag is kept across the switch.
        // Otherwise the pair mode for the current facing is used, with true passed when the facing
        // is 0. A missing pair, reported as -1, falls back to getDefaultShootingMode, which
        // returns 0.
        if (CameraShootingMode.isSupported(mShootingMode, true)
                && CameraShootingMode.isSupported(mShootingMode, false)) {
            shootingMode = mShootingMode;
        } else if (CameraShootingMode.getPairMode(mShootingMode, getCameraFacing() == 0) == -1) {
            shootingMode = getDefaultShootingMode();
        } else {
            shootingMode = CameraShootingMode.getPairMode(mShootingMode, getCameraFacing() == 0);
        }
        return shootingMode;
    }

    @Override
    public int getShutterSound() {
        return getValue(Key.SHUTTER_SOUND);
    }

    @Override
    public void setShutterSound(int value) {
        setValue(Key.SHUTTER_SOUND, value);
    }

    @Override
    public int getShutterSpeed() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return isProWideLens() ? getValue(Key.WIDE_SHUTTER_SPEED) : getValue(Key.SHUTTER_SPEED);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return isProWideLens() ? getValue(Key.WIDE_VIDEO_SHUTTER_SPEED) : getValue(Key.VIDEO_SHUTTER_SPEED);
        }
        return isProWideLens() ? getDefaultValue(Key.WIDE_SHUTTER_SPEED) : getDefaultValue(Key.SHUTTER_SPEED);
    }

    @Override
    public void setShutterSpeed(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_SHUTTER_SPEED : Key.SHUTTER_SPEED, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_SHUTTER_SPEED : Key.VIDEO_SHUTTER_SPEED, value);
        }
    }

    @Override
    public int getSingleBokehBigBokehEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehBigBokehEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehColorPickEffectLevel() { return getValue(Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL); }

    @Override
    public void setSingleBokehColorPickEffectLevel(int level) { setValue(Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL, level); }

    @Override
    public int getSingleBokehColorPopEffectLevel () { return getValue(Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL); }

    @Override
    public void setSingleBokehColorPopEffectLevel(int level) { setValue(Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, level); }

    @Override
    public int getSingleBokehEffectType() {
        // SINGLE_BOKEH_EFFECT_TYPE reads 0 on devices without SUPPORT_SINGLE_BOKEH_EFFECT, while
        // the setter is not gated.
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return getValue(Key.SINGLE_BOKEH_EFFECT_TYPE);
        }
        return 0;
    }

    @Override
    public void setSingleBokehEffectType(int type) {
        setValue(Key.SINGLE_BOKEH_EFFECT_TYPE, type);
    }

    @Override
    public int getSingleBokehHighLowKeyEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehHighLowKeyEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehLensEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehLensEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehNaturalEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehNaturalEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehSpinEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehSpinEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehZoomEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehZoomEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, level);
    }

    @Override
    public int getElreVioCaptureTime() {
        // These accessors read and write the SINGLE_TAKE_ keys.
        return getValue(Key.SINGLE_TAKE_CAPTURE_TIME);
    }

    @Override
    public void setElreVioCaptureTime(int time) {
        setValue(Key.SINGLE_TAKE_CAPTURE_TIME, time);
    }

    @Override
    public int getElreVioCustomizedOptionFilteredPhotos() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS);
    }

    @Override
    public void setElreVioCustomizedOptionFilteredPhotos(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionFilteredVideos() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS);
    }

    @Override
    public void setElreVioCustomizedOptionFilteredVideos(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionHighlightVideos() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS);
    }

    @Override
    public void setElreVioCustomizedOptionHighlightVideos(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionLiveFocus() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS);
    }

    @Override
    public void setElreVioCustomizedOptionLiveFocus(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionSpeedEffectClips() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS);
    }

    @Override
    public void setElreVioCustomizedOptionSpeedEffectClips(int enabled) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS, enabled);
    }

    @Override
    public int getElreVioCustomizedOptionUseMultiRecording() {
        // Reads 0 outside custom setting 37; the setter is not gated.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 37) {
            return 0;
        }
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING);
    }

    @Override
    public void setElreVioCustomizedOptionUseMultiRecording(int value) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING, value);
    }

    @Override
    public int getElreVioCustomizedOptionWideAndCropped() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED);
    }

    @Override
    public void setElreVioCustomizedOptionWideAndCropped(int disable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED, disable);
    }

    @Override
    public int getSmartSelfieAngle() {
        return getValue(Key.SMART_SELFIE_ANGLE);
    }

    @Override
    public void setSmartSelfieAngle(int value) {
        setValue(Key.SMART_SELFIE_ANGLE, value);
    }

    @Override
    public int getStorage() {
        return getValue(Key.STORAGE);
    }

    @Override
    public void setStorage(int value) {
        setValue(Key.STORAGE, value);
    }

    @Override
    public int getSuperSlowMotionDetectionType() {
        // Outside custom setting 29 the default is returned and writes are dropped. The frame rate
        // control getter below returns 0 in that case instead of the default.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return getDefaultValue(Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
        }
        return getValue(Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
    }

    @Override
    public void setSuperSlowMotionDetectionType(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return;
        }
        setValue(Key.SUPER_SLOW_MOTION_DETECTION_TYPE, value);
    }

    @Override
    public int getSuperSlowMotionFrc() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return 0;
        }
        return getValue(Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
    }

    @Override
    public void setSuperSlowMotionFrc(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return;
        }
        setValue(Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, value);
    }

    @Override
    public int getSuperSteadyZoomType() {
        return getValue(Key.SUPER_STEADY_ZOOM_TYPE);
    }

    @Override
    public void setSuperSteadyZoomType(int value) {
        Log.v("CameraSettings", "setSuperSteadyZoomType : " + value);
        setValue(Key.SUPER_STEADY_ZOOM_TYPE, value);
    }

    @Override
    public int getSuperVideoStabilization() {
        return getValue(Key.SUPER_VIDEO_STABILIZATION);
    }

    @Override
    public void setSuperVideoStabilization(int value) {
        setValue(Key.SUPER_VIDEO_STABILIZATION, value);
    }

    @Override
    public int getTapToTakePictures() {
        return getValue(Key.TAP_TO_TAKE_PICTURES);
    }

    @Override
    public void setTapToTakePictures(int value) {
        setValue(Key.TAP_TO_TAKE_PICTURES, value);
    }

    @Override
    public int getTimer() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackTimer();
        } else {
            return getFrontTimer();
        }
    }

    @Override
    public int getTorch() {
        // The front camera has no torch key, so front facing always reads 0 and setTorch ignores
        // it.
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackTorch();
        } else {
            return 0;
        }
    }

    @Override
    public void setTorch(int value) {
        if (getCameraFacing(getCameraId()) == 1) {
            setValue(Key.BACK_TORCH, value);
        }
    }

    @Override
    public int getTouchVibrations() {
        // Stored in the system settings table rather than in the backend, so the value is
        // device-wide. Devices with IS_IQ_CUSTOM_MODE always read 0, and a missing entry also
        // reads 0.
        if (Feature.get(BooleanTag.IS_IQ_CUSTOM_MODE)) {
            return 0;
        } else {
            return Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
                    "camera_feedback_vibrate", 0);
        }
    }

    @Override
    public void setTouchVibrations(int touchVibrations) {
        // Settings.System.putInt requires the app to be allowed to write system settings;
        // otherwise the platform throws SecurityException.
        Settings.System.putInt(mCameraContext.getContext().getContentResolver(), "camera_feedback_vibrate",
                touchVibrations);
    }

    @Override
    public int getPriveZa() {
        // getPriveZa and setPriveZa read and write the TRACKING_AF key.
        return getValue(Key.TRACKING_AF);
    }

    @Override
    public void setPriveZa(int value) {
        setValue(Key.TRACKING_AF, value);
    }

    @Override
    public int getWiredAudioInputLevel() {
        return getValue(Key.AUDIO_WIRED_INPUT_LEVEL);
    }

    @Override
    public void setWiredAudioInputLevel(int level) {
        setValue(Key.AUDIO_WIRED_INPUT_LEVEL, level);
    }

    @Override
    public int getVideoBeautyLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoBeautyLevel();
        } else {
            return getFrontVideoBeautyLevel();
        }
    }

    @Override
    public int getVideoFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoFilter();
        } else {
            return getFrontVideoFilter();
        }
    }

    @Override
    public int getVideoFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoFilterIntensityLevel();
        } else {
            return getFrontVideoFilterIntensityLevel();
        }
    }

    @Override
    public int getVideoMyFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoMyFilter();
        } else {
            return getFrontVideoMyFilter();
        }
    }

    @Override
    public int getVideoMyFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoMyFilterIntensityLevel();
        } else {
            return getFrontVideoMyFilterIntensityLevel();
        }
    }

    @Override
    public int getVideoStabilisation() {
        return getValue(Key.VIDEO_STABILISATION);
    }

    @Override
    public void setVideoStabilisation(int value) {
        setValue(Key.VIDEO_STABILISATION, value);
    }

    @Override
    public int getViewMode() {
        return getValue(Key.VIEW_MODE);
    }

    @Override
    public void setViewMode(int value) {
        setValue(Key.VIEW_MODE, value);
    }

    @Override
    public int getVoiceControl() {
        return getValue(Key.VOICE_CONTROL);
    }

    @Override
    public void setVoiceControl(int value) {
        setValue(Key.VOICE_CONTROL, value);
    }

    @Override
    public int getVolumeKeyTo() {
        return getValue(Key.VOLUME_KEY_TO);
    }

    @Override
    public void setVolumeKeyTo(int value) {
        setValue(Key.VOLUME_KEY_TO, value);
    }

    @Override
    public int getWatchMode() {
        return getValue(Key.WATCH_MODE);
    }

    @Override
    public void setWatchMode(int watchMode) {
        setValue(Key.WATCH_MODE, watchMode);
    }

    @Override
    public int getWhiteBalance() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return isProWideLens() ? getValue(Key.WIDE_WHITE_BALANCE) : getValue(Key.WHITE_BALANCE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return isProWideLens() ? getValue(Key.WIDE_VIDEO_WHITE_BALANCE) : getValue(Key.VIDEO_WHITE_BALANCE);
        }
        return isProWideLens() ? getDefaultValue(Key.WIDE_WHITE_BALANCE) : getDefaultValue(Key.WHITE_BALANCE);
    }

    @Override
    public void setWhiteBalance(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_WHITE_BALANCE : Key.WHITE_BALANCE, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_WHITE_BALANCE : Key.VIDEO_WHITE_BALANCE, value);
        }
    }

    @Override
    public int getWideLensCorrection() {
        return getValue(Key.WIDE_LENS_CORRECTION);
    }

    @Override
    public void setWideLensCorrection(int value) {
        setValue(Key.WIDE_LENS_CORRECTION, value);
    }

    @Override
    public int getZoomInMic() {
        return getValue(Key.ZOOM_IN_MIC);
    }

    @Override
    public void setZoomInMic(int value) {
        setValue(Key.ZOOM_IN_MIC, value);
    }

    @Override
    public int getZoomValue() {
        // An override on ZOOM_VALUE comes first. Under custom setting 28 with back facing and
        // SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM, the in-memory mLiveFocusZoomValue
        // is used, so zoom changes in that case do not reach the stored key.
        if (getOverriddenSettingValue(Key.ZOOM_VALUE) != -1) {
            return getOverriddenSettingValue(Key.ZOOM_VALUE);
        } else if ((getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28)
                && (getCameraFacing() == 1)
                && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM)) {
            return mLiveFocusZoomValue;
        } else {
            return getValue(Key.ZOOM_VALUE);
        }
    }

    @Override
    public void setZoomValue(int value) {
        // Under the same three conditions the value goes to mLiveFocusZoomValue, with a change
        // notification on the ZOOM_VALUE SettingValue; otherwise it is stored. The setter does not
        // check for an override, so a stored write can stay hidden behind one.
        if ((getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28)
                && (getCameraFacing() == 1)
                && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM)) {
            mLiveFocusZoomValue = value;
            mSettingKeyMap.get(Key.ZOOM_VALUE).notifyCameraSettingChanged(value, false);
        } else {
            setValue(Key.ZOOM_VALUE, value);
        }
    }

    @Override
    public boolean isAttachImageMode() {
        // Attach mode 1 is the image case and 2 the video case, as these two methods define. Any
        // other nonzero value is neither, yet it still makes setCameraId store ids through
        // setAttachModeCameraId.
        return getAttachMode() == 1;
    }

    @Override
    public boolean isAttachMode() {
        return isAttachImageMode() || isAttachVideoMode();
    }

    @Override
    public void setAttachMode(int attachMode) {
        setValue(Key.ATTACH_MODE, attachMode);
    }

    @Override
    public boolean isAttachVideoMode() {
        return getAttachMode() == 2;
    }

    @Override
    public boolean isKnoxCamera() {
        return getKnoxCamera() == 1;
    }

    @Override
    public void setKnoxCamera(int value) {
        setValue(Key.KNOX_MODE, value);
    }

    @Override
    public void updateParcel() {
        // Makes this instance the one CREATOR returns, for example after another instance was
        // constructed or after clear dropped it.
        setInstance(this);
    }

    private void notifyCameraIdChanged(int cameraId, int cameraFacing, boolean shootingModeChange) {
        Log.i("CameraSettings", "notifyCameraIdChanged : cameraId=" + cameraId + ", facing=" + cameraFacing);
        // Every caller stores the new id before calling this, so listeners that query getCameraId
        // already see it. The loop walks a snapshot, so listeners added or removed inside a
        // callback take effect from the next notification.
        for (CameraIdChangedListener listener : mListenersForCameraIdChanges) {
            listener.onCameraIdChanged(cameraId, cameraFacing, shootingModeChange);
        }
    }

    /**
     * Synchronized, so delivery loops started from different threads do not interleave. Modes
     * below 0 or above 37 are dropped without logging.
     */
    private synchronized void handleShootingModeNotifications(int shootingMode, int cameraFacing, boolean shootingModeChange) {
        if (shootingMode < 0 || shootingMode > 37) return;
        Log.i("CameraSettings", "handleShootingModeNotifications : " + shootingMode + ", " + cameraFacing);
        for (ShootingModeChangedListener listener : mListenersForShootingModeChanges) {
            listener.onShootingModeChanged(shootingMode, cameraFacing, shootingModeChange);
        }
    }

    @Override
    public boolean isNotificationExist() {
        return mSettingNotifier.isNotificationExist();
    }

    @Override
    public boolean isQuickTakeRecordingRunning() {
        // Quick take recording is signalled by OVERRIDDEN_VIDEO_SETTING_TYPE equal to 2. While it
        // runs, the photo filters stay readable and the shooting mode reset is skipped.
        return getOverriddenVideoSettingType() == 2;
    }

    @Override
    public boolean isResizableMode() {
        return mCurrentCameraSettings.isResizableMode();
    }

    @Override
    public boolean isSecureCamera() {
        return getSecureCamera() == 1;
    }

    @Override
    public void setSecureCamera(int secureCamera) {
        setValue(Key.SECURE_CAMERA, secureCamera);
    }

    @Override
    public boolean isSimpleMode() {
        return mCurrentCameraSettings.isSimpleMode();
    }

    @Override
    public void overrideFocusMode(int focusMode) {
        // Sets the override that getValue prefers for FOCUS_MODE once the key is initialized. It
        // stays until resetOverriddenFocusMode or setFocusMode sets it back to -1, and passing -1
        // here clears it too.
        mSettingKeyMap.get(Key.FOCUS_MODE).mOverriddenValue = focusMode;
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
        // Duplicates are skipped, and listeners are notified in registration order.
        if (!mListenersForCameraIdChanges.contains(listener)) {
            mListenersForCameraIdChanges.add(listener);
        }
    }

    @Override
    public void registerCameraSettingChangedListener(Key key, CameraSettingChangedListener listener) {
        mSettingNotifier.registerCameraSettingChangedListener(key, listener);
    }

    @Override
    public void registerDimChangedListener(Key key, DimChangedListener listener) {
        mDimController.registerDimChangedListener(key, listener);
    }

    @Override
    public void registerShootingModeChangedListener(ShootingModeChangedListener listener) {
        // After the first setShootingMode, a new listener is called at once with the current mode,
        // the facing and false, even if it was already registered. Before that it joins the
        // pending list, which the next setShootingMode serves and empties.
        if (!mListenersForShootingModeChanges.contains(listener)) {
            mListenersForShootingModeChanges.add(listener);
        }
        if (mIsShootingModeInitialized) {
            listener.onShootingModeChanged(mShootingMode, getCameraFacing(), false);
        } else {
            mListenersForShootingModeInitialized.add(listener);
        }
    }

    @Override
    public void resetOverriddenFocusMode() {
        mSettingKeyMap.get(Key.FOCUS_MODE).mOverriddenValue = -1;
    }

    @Override
    public void setEngine(Engine engine) {
        mSettingNotifier.setEngine(engine);
    }

    @Override
    public void setResolutionByAspectRatio(Key key, Resolution.ASPECT_RATIO ratio, int resolutionId) {
        // Uses the same key format as getResolutionByAspectRatio, so what is written here is what
        // that method reads back.
        final String prefKey = key.name() + "_" + ratio.toString();
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), prefKey, resolutionId);
    }

    @Override
    public void setSettingValue(Key key, int value) {
        mValueSetterMap.set(key, value);
    }

    @Override
    public void setShootingMode(int shootingMode, boolean shootingModeChange) {
        // The work runs when the mode differs from the last one or the caller forces it with
        // shootingModeChange. Repeating the same mode without the flag only serves pending
        // listeners further down.
        if (mShootingMode != shootingMode || shootingModeChange) {
            Log.i("CameraSettings", "setShootingMode : " + shootingMode + ", " + shootingModeChange);
            // DimController gets the setting map only on the first call; a later setSettingMode
            // swap does not reinitialize it here.
            if (!mIsShootingModeInitialized) {
                mDimController.initialize(mSettingKeyMap);
            }
            int cameraFacing = getCameraFacing();
            // With shootingModeChange, the reported facing is the opposite of the current one, and
            // the reset below uses that flipped facing too. Example: current facing 1 is reported
            // as 0.
            if (shootingModeChange) {
                cameraFacing = (cameraFacing == 1) ? 0 : 1;
            }
            // mShootingMode must be updated before setDefaultShootingMode, which saves it as the
            // kept mode.
            mShootingMode = shootingMode;
            setDefaultShootingMode();
            // During quick take recording the reset list, sensor crop, zoom and multi recording
            // lens keep their values.
            if (!isQuickTakeRecordingRunning()) {
                resetSettingsOnChangeShootingMode(cameraFacing);
            }

            // Pending setting notifications, including any caused by the reset, are delivered
            // before the shooting mode callbacks.
            mSettingNotifier.notifyPendingSettingChanges();
            handleShootingModeNotifications(shootingMode, cameraFacing, shootingModeChange);
            // Pending listeners are also in the main list and have just been notified, so the
            // pending list is emptied to avoid a second call.
            mListenersForShootingModeInitialized.clear();
        }
        // Reached when the guard above skipped its work. Pending listeners get the current mode
        // once, with the facing flipped under the same rule.
        if (mListenersForShootingModeInitialized.size() > 0) {
            int cameraFacing = getCameraFacing();
            if (shootingModeChange) {
                cameraFacing = (cameraFacing == 1) ? 0 : 1;
            }
            for (ShootingModeChangedListener listener : mListenersForShootingModeInitialized) {
                listener.onShootingModeChanged(mShootingMode, cameraFacing, shootingModeChange);
            }
            mListenersForShootingModeInitialized.clear();
        }
        mIsShootingModeInitialized = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getDefaultShootingMode() {
        // Always 0. getDefaultShootingMode(boolean) and getShootingModeForSwitchCamera fall back
        // to it.
        return 0;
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
    public void unregisterCameraSettingChangedListener(Key key, CameraSettingChangedListener listener) {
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
        // Removing the listener from both lists stops a queued first callback from reaching a
        // listener that left before setShootingMode ran.
        mListenersForShootingModeChanges.remove(listener);
        mListenersForShootingModeInitialized.remove(listener);
    }

    /**
     * Writes nothing, because CREATOR restores by returning the static instance. The parcel
     * carries no state, so unparceling yields whatever instance this process holds in that static
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Called with the facing chosen in setShootingMode. It reads the effective front resolution,
     * which itself depends on SENSOR_CROP and the custom setting.
     */
    private int getDefaultSensorCrop(int cameraFacing) {
        if (cameraFacing == 0 &&
                CameraResolution.isSuperResolution(getFrontCameraResolution())) {
            return 0; // Do not crop(fullSize) in case of super resolution on front.
        }
        return getDefaultValue(Key.SENSOR_CROP);
    }

    /**
     * Package-private accessors for the hyper-lapse and slow-motion resolution keys; they return
     * raw values with no support check.
     */
    int getFrontCalneLiaResolution() {
        return getValue(Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION);
    }

    int getFrontSlowMotionResolution() {
        return getValue(Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
    }

    int getBackCalneLiaResolution() {
        return getValue(Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION);
    }

    int getBackSlowMotionResolution() {
        return getValue(Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
    }

    /**
     * Exposes the controller to other classes in this package.
     */
    DimController getDimController() {
        return mDimController;
    }

    int getFrontVideoResolution() {
        // Custom setting 12 uses the hyper-lapse key only when SUPPORT_HYPER_LAPSE_UHD holds, and
        // otherwise falls through to the plain key. Custom setting 11 uses the slow-motion key.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 12) {
            if (Feature.get(BooleanTag.SUPPORT_HYPER_LAPSE_UHD)) {
                return getFrontCalneLiaResolution();
            }
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 11) {
            return getFrontSlowMotionResolution();
        }
        return getValue(Key.FRONT_CAMCORDER_RESOLUTION);
    }

    int getBackCameraPictureRatio() {
        // These ratio getters derive the ratio from the effective resolution on every call, unlike
        // the _RATIO SettingValues that the setters assign directly.
        return CameraResolution.getPictureRatio(getBackCameraResolution());
    }

    int getBackCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(getBackCamcorderResolution());
    }

    int getFrontCameraPictureRatio() {
        return CameraResolution.getPictureRatio(getFrontCameraResolution());
    }

    int getFrontCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(getFrontCamcorderResolution());
    }

    void setFrontVideoResolution(int videoResolution) {
        setValue(Key.FRONT_CAMCORDER_RESOLUTION, videoResolution);
        // FRONT_CAMCORDER_RATIO follows the stored resolution without a setValue call.
        mSettingKeyMap.get(Key.FRONT_CAMCORDER_RATIO).mValue = CameraResolution.getCamcorderRatio(videoResolution);
    }

    int getBackProVideoRatio() {
        return CameraResolution.getCamcorderRatio(getBackProVideoResolution());
    }

    int getBackVideoResolution() {
        // Unlike getBackCamcorderResolution, this ignores the custom setting and always
        // support-checks the plain key.
        if (!CameraResolution.isBackCamcorderResolutionSupported(Resolution.getResolution(getValue(Key.BACK_CAMCORDER_RESOLUTION)))) {
            return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        }
        return getValue(Key.BACK_CAMCORDER_RESOLUTION);
    }

    int getBackProVideoCinemaResolution() {
        if (!CameraResolution.isBackCamcorderProResolutionSupported(Resolution.getResolution(getValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION)))) {
            // The cinema fallback is the representative 21:9 resolution, while the other fallbacks
            // use 16:9.
            return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
        }
        return getValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
    }

    int getBackProVideoWideResolution() {
        if (!CameraResolution.isBackCamcorderProResolutionSupported(Resolution.getResolution(getValue(Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION)))) {
            return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        }
        return getValue(Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
    }

    /**
     * Raw writers for the hyper-lapse and slow-motion keys, with no support check and no ratio
     * update.
     */
    void setBackCalneLiaVideoResolution(int videoResolution) {
        setValue(Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, videoResolution);
    }

    void setBackSlowMotionVideoResolution(int videoResolution) {
        setValue(Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, videoResolution);
    }

    void setFrontCalneLiaVideoResolution(int videoResolution) {
        setValue(Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, videoResolution);
    }

    void setFrontSlowMotionVideoResolution(int videoResolution) {
        setValue(Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, videoResolution);
    }

    /**
     * -1 means no override. It is returned for keys absent from the map, for SettingValues the
     * init runnable has not yet initialized, and when mOverriddenValue itself is -1. Callers that
     * compare with a specific custom setting therefore treat all three cases alike.
     */
    private int getOverriddenSettingValue(Key key) {
        if (mSettingKeyMap.containsKey(key) && mSettingKeyMap.get(key).mIsInitialized) {
            return mSettingKeyMap.get(key).mOverriddenValue;
        }

        return -1;
    }

    /**
     * Any override other than -1 wins, so an override can never make a key read as -1.
     */
    private int getValue(Key key) {
        if (getOverriddenSettingValue(key) != -1) {
            return getOverriddenSettingValue(key);
        }
        return mCurrentCameraSettings.getValue(key);
    }

    /**
     * Setting mode ids 0 to 3 select the Normal, Simple, Resizable and Retail backends, and each
     * one receives the observer, which every caller here passes as the notifier. Other ids throw
     * RuntimeException.
     */
    private AbstractCameraSettings loadCameraSettings(int configId, SettingValueObserver observer) {
        switch (configId) {
            case 0:
                return new NormalCameraSettings(mCameraContext, observer);
            case 1:
                return new SimpleCameraSettings(mCameraContext, observer);
            case 2:
                return new ResizableCameraSettings(mCameraContext, observer);
            case 3:
                return new RetailCameraSettings(mCameraContext, observer);
            default:
                throw new RuntimeException("Wrong CameraSettings id, Failed! : " + configId);
        }
    }

    /**
     * These keys return to their defaults on every shooting mode change made outside quick take
     * recording.
     */
    private void initializeResetKeyListOnChangeShootingMode() {
        mResetSettingOnChangeShootingModeList.add(Key.SUPER_STEADY_ZOOM_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_PANORAMA_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_PRO_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.DETECTED_SCENE_EVENT);
    }

    /**
     * Keep options apply only when the backend is neither resizable nor simple; otherwise the
     * getKeep methods return defaults.
     */
    private boolean isKeepSettingsSupported() {
        return !isResizableMode() && !isSimpleMode();
    }

    /**
     * The WIDE_ variants of the manual-control keys are used only when the device has
     * SUPPORT_BACK_WIDE_PRO and the _PRO_ back lens type is 1.
     */
    private boolean isProWideLens() {
        return Feature.get(BooleanTag.SUPPORT_BACK_WIDE_PRO) && (getBackCameraProLensType() == 1);
    }

    int getKeepCameraMode() {
        return isKeepSettingsSupported() ? getValue(Key.KEEP_CAMERA_MODE) : getDefaultValue(Key.KEEP_CAMERA_MODE);
    }

    int getKeepFilters() {
        return isKeepSettingsSupported() ? getValue(Key.KEEP_FILTERS) : getDefaultValue(Key.KEEP_FILTERS);
    }

    int getKeepSelfieAngle() {
        return isKeepSettingsSupported() ? getValue(Key.KEEP_SELFIE_ANGLE) : getDefaultValue(Key.KEEP_SELFIE_ANGLE);
    }

    void setKeepCameraMode(int keepOption) {
        setValue(Key.KEEP_CAMERA_MODE, keepOption);
    }

    void setKeepFilters(int keepOption) {
        // The linked keys' preference type is switched before the option is stored, and only an
        // option of exactly 1 passes useAutoRestore true.
        setPreferenceType(Key.KEEP_FILTERS, keepOption == 1);
        setValue(Key.KEEP_FILTERS, keepOption);
    }

    void setKeepSelfieAngle(int keepOption) {
        setPreferenceType(Key.KEEP_SELFIE_ANGLE, keepOption == 1);
        setValue(Key.KEEP_SELFIE_ANGLE, keepOption);
    }

    private void resetSettingsOnChangeShootingMode(int cameraFacing) {
        // Each listed key is written with its default through setValue.
        for (Key key : mResetSettingOnChangeShootingModeList) {
            setValue(key, getDefaultValue(key));
        }

        // SENSOR_CROP is reset unless KEEP_SELFIE_ANGLE is set. Its default depends on the facing
        // and on a front super resolution, through getDefaultSensorCrop.
        if (getKeepSelfieAngle() == 0) {
            setValue(Key.SENSOR_CROP, getDefaultSensorCrop(cameraFacing));
        }

        // While recording, zoom and the multi recording lens type keep their values.
        if (!mCameraContext.isRecording()) {
            // Zoom is reset except on front facing when SUPPORT_FRONT_CAMERA_DYNAMIC_FOV is
            // present. The live-focus zoom goes back to 2000 only for back facing with
            // SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM.
            if (!Feature.get(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) || cameraFacing != 0) {
                setValue(Key.ZOOM_VALUE, getDefaultValue(Key.ZOOM_VALUE));
                if (cameraFacing == 1 && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM)) {
                    mLiveFocusZoomValue = 2000;
                }
            }
            setValue(Key.MULTI_RECORDING_LENS_TYPE, getDefaultValue(Key.MULTI_RECORDING_LENS_TYPE));
        }
    }

    private void setPreferenceType(Key key, boolean useAutoRestore) {
        // Only KEEP_FILTERS and KEEP_SELFIE_ANGLE have lists; any other key gives a null list and
        // a NullPointerException in the loop.
        List<Key> keyList = mManualSavingPrefKeyListMap.get(key);
        for (Key keyValue : keyList) {
            mSettingKeyMap.get(keyValue).setPreferenceType(useAutoRestore);
        }
    }

    private void setSelfieToneCameraId(int selfieToneCameraId) {
        Log.v("CameraSettings", "setSelfieToneCameraId : " + selfieToneCameraId);
        // Same steps as setAttachModeCameraId: an unchanged id is skipped, the facing is measured
        // with getCameraId before storing, and listeners are notified. getCameraId returns an
        // attach id first when one is set, so the comparison is then against that.
        if (mSelfieToneCameraId != selfieToneCameraId) {
            boolean isFacingChanged = getCameraFacing(getCameraId()) != getCameraFacing(selfieToneCameraId);
            mSelfieToneCameraId = selfieToneCameraId;
            notifyCameraIdChanged(selfieToneCameraId, getCameraFacing(selfieToneCameraId), isFacingChanged);
        }
    }

    private void setValue(Key key, int value) {
        // Single write path to the backend; any persistence or change notification is handled
        // there and by the notifier it received.
        mCurrentCameraSettings.setValue(key, value);
    }

    private void setDefaultShootingMode() {
        // Selfie-tone launches do not overwrite the kept mode. Otherwise the mode is saved under
        // the key that getDefaultShootingMode(boolean) reads.
        boolean isSelfieTone = mCameraContext.getActivity().getIntent().getBooleanExtra("selfie_tone_camera", false);
        if (isSelfieTone) {
            Log.v("CameraSettings", "setDefaultShootingMode - it is selfie tone mode. " + mShootingMode);
            return;
        }
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_keep_shooting_mode_r_os", mShootingMode);
    }

    private void startBackgroundHandler() {
        // Built only once; a second call while the thread exists keeps the existing handler.
        if (mBackgroundHandlerThread == null) {
            mBackgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
            mBackgroundHandlerThread.start();

            mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
        }
    }

    private void stopBackgroundHandler() {
        Log.v("CameraSettings", "stopBackgroundHandler - start");

        if (mBackgroundHandlerThread != null) {
            // quitSafely lets messages that are already due, such as a posted init runnable,
            // finish first; join then blocks the caller until the thread ends.
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
            } catch (InterruptedException e) {
                // On interruption the wait is abandoned and logged, and the thread reference is
                // still dropped below.
                Log.e("CameraSettings", "stopBackgroundHandler : interrupted - " + e.getMessage());
            }
            // mBackgroundHandler is not reset. Only mBackgroundHandlerThread decides whether
            // startBackgroundHandler builds a new thread and handler.
            mBackgroundHandlerThread = null;
        }

        Log.v("CameraSettings", "stopBackgroundHandler - end");
    }

    // </editor-fold>
}
