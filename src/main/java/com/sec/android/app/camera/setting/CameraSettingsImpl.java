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

// <<****************************** Class description ****************************************
// Create Settings related to Camera
//
// ****************************** Class description **************************************>>

public class CameraSettingsImpl implements CameraSettings, Parcelable{
    private static final String TAG = "CameraSettings";

    private CameraContext mCameraContext;

    /**
     * Copy-on-write lists, so listeners can register or unregister while a notification is
     * iterating over them.
     */
    private final CopyOnWriteArrayList<ShootingModeChangedListener> mListenersForShootingModeChanges =
            new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CameraIdChangedListener> mListenersForCameraIdChanges =
            new CopyOnWriteArrayList<>();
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

    private Map<Key, SettingValue> mSettingKeyMap;

    /**
     * Contains keys to reset on changing shooting mode
     */
    private final List<Key> mResetSettingOnChangeShootingModeList = new ArrayList<>();

    private AbstractCameraSettings mCurrentCameraSettings;
    /**
     * Starts at 0 and becomes -1 after clear().
     */
    private int mCurrentCameraSettingsId = 0;

    /**
     * -1 until a shooting mode or camera id is assigned.
     */
    private int mShootingMode = -1;
    private int mCameraId = -1;
    private boolean mIsShootingModeInitialized = false;

    private final SettingNotifier mSettingNotifier;

    private static CameraSettingsImpl mCameraSettingsImpl = null;

    public static final Creator<CameraSettingsImpl> CREATOR = new Creator<CameraSettingsImpl>() {
        @Override
        public CameraSettingsImpl createFromParcel(Parcel in) {
            // The parcel's contents are never read: unparcelling always yields the current static
            // instance, so the result is whatever setInstance stored last, or null once clear()
            // has run.
            return getInstance();
        }

        @Override
        public CameraSettingsImpl[] newArray(int size) {
            return new CameraSettingsImpl[size];
        }
    };

    /**
     * Maps a controlling key to the keys it groups. Only the keys of this map get
     * setPreferenceType during initialization.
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
        long startTime = System.currentTimeMillis();
        Log.v(TAG, "initialization for setting key : Start[" + startTime + "]");
        Log.i("CameraPerformance", "Launch - ValidatePreferences : Start[" + startTime + "]");
        SharedPreferencesHelper.validatePreferences(mCameraContext.getContext());
        Log.i("CameraPerformance", "Launch - ValidatePreferences : End[" + System.currentTimeMillis() + "] ["
                + (System.currentTimeMillis() - startTime) + "]");

        // Runs before the per-key loop, so the preference type of each grouped key is set before
        // any value is read for initValue. A non-zero value of the map key counts as true.
        for (Key key : mManualSavingPrefKeyListMap.keySet()) {
            setPreferenceType(key, getValue(key) != 0);
        }

        for (Key key : Key.values()) {
            int value = getValue(key);
            // Every Key value must have an entry in mSettingKeyMap. A missing entry throws a
            // NullPointerException on the background thread.
            mSettingKeyMap.get(key).initValue(value);
        }

        Log.v(TAG, "initialization for setting key : End[" + System.currentTimeMillis() + "] ["
                + (System.currentTimeMillis() - startTime) + "]");
    };

    /**
     * These values live only in this object, not in the setting key map, so the key map
     * initialization never sets them.
     */
    private int mAttachBackVideoFixedResolution = -1;
    private int mAttachFrontVideoFixedResolution = -1;
    private int mAttachModeCameraId = -1;
    private int mSelfieToneCameraId = -1;
    private int mCustomModeSetting = -1;
    private int mExposureValue = 0;
    private int mLiveFocusZoomValue = 2000;

    private final DimController mDimController;

    private Handler mBackgroundHandler = null;
    private HandlerThread mBackgroundHandlerThread = null;

    private final static String CAMERA_FEEDBACK_VIBRATE = "camera_feedback_vibrate";

    public CameraSettingsImpl(CameraContext cameraContext) {
        TraceWrapper.traceBegin("Create CameraSettings");

        mCameraContext = cameraContext;

        // The getter and setter maps are filled before anything below can call getValue or
        // setValue.
        mValueGetterMap.initialize();

        mValueSetterMap.initialize();

        initializeResetKeyListOnChangeShootingMode();

        startBackgroundHandler();

        // Created before loadCameraSettings, which receives it.
        mSettingNotifier = new SettingNotifier(cameraContext);

        // Id 0 is always the first set loaded. The key map is taken from that set and used until
        // it is replaced.
        mCurrentCameraSettings = loadCameraSettings(mCurrentCameraSettingsId, mSettingNotifier);
        mSettingKeyMap = mCurrentCameraSettings.getSettingKeyMap();

        mDimController = new DimController(mCameraContext, this);

        // The initialization runs on the background thread, so values read on the caller's thread
        // right after construction may come before initValue has run. Posting must follow
        // startBackgroundHandler and the assignment of mSettingKeyMap, since the runnable
        // dereferences both.
        mBackgroundHandler.post(mInitSettingKeyMap);

        // Registered last, so CREATOR only ever hands out a fully constructed object. Until this
        // line it still returns the previous instance, or null.
        setInstance(this);

        TraceWrapper.traceEnd();
    }


    private static CameraSettingsImpl getInstance() {
        return mCameraSettingsImpl;
    }
    private static void setInstance(CameraSettingsImpl cameraSettingsImpl) {
        mCameraSettingsImpl = cameraSettingsImpl;
        Log.v(TAG, "CameraSettings[Parcel] updated " + mCameraSettingsImpl);
    }

    @Override
    public void clear() {
        Log.v(TAG, "cameraSettings clear");

        // Listener and notifier teardown follow stopping the handler. DimController is
        // unregistered from both change lists before it is cleared.
        stopBackgroundHandler();

        unregisterAllCameraSettingsChangedListener(mDimController);
        unregisterShootingModeChangedListener(mDimController);

        mSettingNotifier.clear();
        mDimController.clear();

        mIsShootingModeInitialized = false;
        // After clear() the current settings and the parcel instance are null and the id is -1.
        // Getters that go through the setting map should not be used until a new instance is
        // built.
        mCurrentCameraSettings = null;
        mCurrentCameraSettingsId = -1;
        mCameraSettingsImpl = null;
    }

    // <editor-fold desc="Adaptive lens">
    @Override
    public int getAdaptiveLensMode() {
        return getValue(Key.ADAPTIVE_LENS_MODE);
    }

    @Override
    public void setAdaptiveLensMode(int adaptiveLensMode) {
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
        // Value 3 reads the photo aperture and 36 the video aperture. Any other value reports the
        // default and leaves the stored value alone.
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
        // For custom setting values other than 3 and 36 the write is dropped.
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
        return getValue(Key.ATTACH_MODE);
    }

    @Override
    public int getAttachModeCameraId() {
        return mAttachModeCameraId;
    }

    @Override
    public void setAttachModeCameraId(int attachModeCameraId) {
        Log.v(TAG, "setAttachModeCameraId : " + attachModeCameraId);
        // Setting the same id again is a no-op, so listeners hear only real changes.
        if (getAttachModeCameraId() != attachModeCameraId) {

            // Must be computed before mAttachModeCameraId is assigned. It compares the facing of
            // getCameraId() with the facing of the new id.
            final boolean isFacingChanged = getCameraFacing(getCameraId())
                    != getCameraFacing(attachModeCameraId);
            mAttachModeCameraId = attachModeCameraId;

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
        // Without dual bokeh support this always reports 0. The setter still stores the value, and
        // it shows again once the feature is supported.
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
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
        } else {
            // An unsupported stored resolution is only masked on read by the representative 16:9
            // id. The stored value stays unchanged.
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_CINEMA_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            }
            return getValue(Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
        }
    }

    @Override
    public int getBackCamcorderResolution() {
        // Branch order matters. Value 36 wins over everything, and value 1 only selects the super
        // steady key when super video stabilization is 1. Value 37 returns the stored resolution
        // with no support check.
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
            // Every other custom setting value falls back to the representative 16:9 id when the
            // stored resolution is unsupported.
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            }
            return getValue(Key.BACK_CAMCORDER_RESOLUTION);
        }
    }

    @Override
    public void setBackCamcorderResolution(int backCamcorderResolution) {
        // Wide and cinema are exclusive: a resolution updates at most one of those keys, while
        // BACK_CAMCORDER_RESOLUTION is always written.
        if (CameraResolution.isWideResolution(Resolution.getResolution(backCamcorderResolution))) {
            setValue(Key.BACK_CAMCORDER_WIDE_RESOLUTION, backCamcorderResolution);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(backCamcorderResolution))) {
            setValue(Key.BACK_CAMCORDER_CINEMA_RESOLUTION, backCamcorderResolution);
        }
        setValue(Key.BACK_CAMCORDER_RESOLUTION, backCamcorderResolution);

        // The ratio is written straight into the setting's field, not through setValue, so it
        // skips whatever setValue does for that key. It is always derived from the new resolution.
        mSettingKeyMap.get(Key.BACK_CAMCORDER_RATIO).mValue = CameraResolution.getCamcorderRatio(backCamcorderResolution);
    }

    @Override
    public int getBackCamcorderWideResolution() {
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
        return getValue(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE);
    }

    @Override
    public void setBackCameraCalneLiaLensType(int cameraCalneLiaLensType) {
        setValue(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, cameraCalneLiaLensType);
    }
    // </editor-fold>
}
