package com.sec.android.app.camera.setting;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings facade that delegates reads and writes to the active AbstractCameraSettings and fans
 * out shooting-mode and camera-id changes. As a Parcelable it writes nothing to the parcel.
 */
public class CameraSettingsImpl implements CameraSettings, Parcelable {
    private final CopyOnWriteArrayList<CameraSettings.ShootingModeChangedListener> mListenersForShootingModeChanges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CameraSettings.CameraIdChangedListener> mListenersForCameraIdChanges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CameraSettings.ShootingModeChangedListener> mListenersForShootingModeInitialized = new CopyOnWriteArrayList<>();
    private final List<Key> mResetSettingOnChangeShootingModeList = new ArrayList<>();
    private AbstractCameraSettings mCurrentCameraSettings;
    private final DimController mDimController;
    private int mShootingMode = -1;
    private CameraContext mCameraContext;
    private boolean mIsShootingModeInitialized = false;
    private int mSelfieToneCameraId = -1;
    private final SettingNotifier mSettingNotifier;
    private final ValueSetterMap mValueSetterMap = new ValueSetterMap(this);
    private Map<Key, SettingValue> mSettingKeyMap;

    private Handler mBackgroundHandler = null;
    private HandlerThread mBackgroundHandlerThread = null;

    @Override
    public void updateParcel() {
        setInstance(this);
    }

    private void notifyCameraIdChanged(int cameraId, int cameraFacing, boolean shootingModeChange) {
        Log.i("CameraSettings", "notifyCameraIdChanged : cameraId=" + cameraId + ", facing=" + cameraFacing);
        // CopyOnWriteArrayList lets a listener unregister during its own callback without breaking
        // the loop.
        for (CameraIdChangedListener listener : mListenersForCameraIdChanges) {
            listener.onCameraIdChanged(cameraId, cameraFacing, shootingModeChange);
        }
    }

    /**
     * Modes outside 0..37 are dropped silently, yet the caller still clears the pending list.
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
        // Quick-take recording is detected only by overridden video setting type 2.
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
        // Duplicate registrations are ignored, so each listener is called once per change.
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
        if (!mListenersForShootingModeChanges.contains(listener)) {
            mListenersForShootingModeChanges.add(listener);
        }
        // Once initialized, a new listener hears the current mode right away. Before that it waits
        // for the next setShootingMode.
        if (mIsShootingModeInitialized) {
            listener.onShootingModeChanged(mShootingMode, getCameraFacing(), false);
        } else {
            mListenersForShootingModeInitialized.add(listener);
        }
    }

    @Override
    public void resetOverriddenFocusMode() {
        // -1 is the marker getValue reads as "not overridden".
        mSettingKeyMap.get(Key.FOCUS_MODE).mOverriddenValue = -1;
    }

    @Override
    public void setEngine(Engine engine) {
        mSettingNotifier.setEngine(engine);
    }

    @Override
    public void setResolutionByAspectRatio(Key key, Resolution.ASPECT_RATIO ratio, int resolutionId) {
        // One saved resolution per key and ratio. The preference key is the key name, an
        // underscore, then the ratio's string form.
        final String prefKey = key.name() + "_" + ratio.toString();
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), prefKey, resolutionId);
    }

    @Override
    public void setSettingValue(Key key, int value) {
        mValueSetterMap.set(key, value);
    }

    @Override
    public void setShootingMode(int shootingMode, boolean shootingModeChange) {
        // The body runs when the mode differs or a switch is forced. Since mShootingMode starts at
        // -1, the first call with any mode always runs it.
        if (mShootingMode != shootingMode || shootingModeChange) {
            Log.i("CameraSettings", "setShootingMode : " + shootingMode + ", " + shootingModeChange);
            // The dim controller is built from the setting map once, before the first mode is
            // applied.
            if (!mIsShootingModeInitialized) {
                mDimController.initialize(mSettingKeyMap);
            }
            int cameraFacing = getCameraFacing();
            // With shootingModeChange set, resets and listeners get the opposite facing, so 1
            // becomes 0 and 0 becomes 1.
            if (shootingModeChange) {
                cameraFacing = (cameraFacing == 1) ? 0 : 1;
            }
            mShootingMode = shootingMode;
            setDefaultShootingMode();
            // While quick-take recording runs, per-mode settings are left as they are.
            if (!isQuickTakeRecordingRunning()) {
                resetSettingsOnChangeShootingMode(cameraFacing);
            }

            mSettingNotifier.notifyPendingSettingChanges();
            handleShootingModeNotifications(shootingMode, cameraFacing, shootingModeChange);
            // Pending listeners are also in the main list and were just notified, so clearing here
            // spares them a second call below.
            mListenersForShootingModeInitialized.clear();
        }
        // Reached when the mode is unchanged but listeners registered before initialization still
        // wait. They get the current mode once.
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
        // Set on every call, so later registrations are called back at once instead of being
        // queued.
        mIsShootingModeInitialized = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getDefaultShootingMode() {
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
        mListenersForShootingModeChanges.remove(listener);
        // Also dropped from the pending list so it is not called back after leaving.
        mListenersForShootingModeInitialized.remove(listener);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private int getDefaultSensorCrop(int cameraFacing) {
        if (cameraFacing == 0 &&
                CameraResolution.isSuperResolution(getFrontCameraResolution())) {
            return 0; // Do not crop(fullSize) in case of super resolution on front.
        }
        return getDefaultValue(Key.SENSOR_CROP);
    }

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

    DimController getDimController() {
        return mDimController;
    }

    int getFrontVideoResolution() {
        // Override 12 uses the hyper-lapse resolution only when UHD hyper-lapse is supported.
        // Otherwise it falls through to the plain front resolution. Override 11 uses slow motion.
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
        // The ratio is written straight into the entry, not through setValue, so it follows the
        // new resolution.
        mSettingKeyMap.get(Key.FRONT_CAMCORDER_RATIO).mValue = CameraResolution.getCamcorderRatio(videoResolution);
    }

    int getBackProVideoRatio() {
        return CameraResolution.getCamcorderRatio(getBackProVideoResolution());
    }

    int getBackVideoResolution() {
        // The stored value is not changed. An unsupported one yields the representative 16:9 id on
        // every read.
        if (!CameraResolution.isBackCamcorderResolutionSupported(Resolution.getResolution(getValue(Key.BACK_CAMCORDER_RESOLUTION)))) {
            return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        }
        return getValue(Key.BACK_CAMCORDER_RESOLUTION);
    }

    int getBackProVideoCinemaResolution() {
        // Same fallback as the back video resolution, but to the representative 21:9 id.
        if (!CameraResolution.isBackCamcorderProResolutionSupported(Resolution.getResolution(getValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION)))) {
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
     * -1 means "no override". It is returned when the key is missing, its entry is not
     * initialized, or the override itself holds -1.
     */
    private int getOverriddenSettingValue(Key key) {
        if (mSettingKeyMap.containsKey(key) && mSettingKeyMap.get(key).mIsInitialized) {
            return mSettingKeyMap.get(key).mOverriddenValue;
        }

        return -1;
    }

    private int getValue(Key key) {
        // An override other than -1 wins over the value stored in the active settings.
        if (getOverriddenSettingValue(key) != -1) {
            return getOverriddenSettingValue(key);
        }
        return mCurrentCameraSettings.getValue(key);
    }

    /**
     * Only ids 0..3 are valid. Any other id throws instead of falling back to a default set.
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

    private void initializeResetKeyListOnChangeShootingMode() {
        mResetSettingOnChangeShootingModeList.add(Key.SUPER_STEADY_ZOOM_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_PANORAMA_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.BACK_CAMERA_PRO_LENS_TYPE);
        mResetSettingOnChangeShootingModeList.add(Key.DETECTED_SCENE_EVENT);
    }

    private boolean isKeepSettingsSupported() {
        return !isResizableMode() && !isSimpleMode();
    }

    private boolean isProWideLens() {
        return Feature.get(BooleanTag.SUPPORT_BACK_WIDE_PRO) && (getBackCameraProLensType() == 1);
    }

    int getKeepCameraMode() {
        // In resizable or simple mode the stored keep option is ignored and the default is
        // returned.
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
        // Linked keys switch to auto-restore only for keepOption 1. The preference type is set
        // before the value is stored.
        setPreferenceType(Key.KEEP_FILTERS, keepOption == 1);
        setValue(Key.KEEP_FILTERS, keepOption);
    }

    void setKeepSelfieAngle(int keepOption) {
        setPreferenceType(Key.KEEP_SELFIE_ANGLE, keepOption == 1);
        setValue(Key.KEEP_SELFIE_ANGLE, keepOption);
    }

    /**
     * Keys in the reset list return to their defaults on every mode change.
     */
    private void resetSettingsOnChangeShootingMode(int cameraFacing) {
        for (Key key : mResetSettingOnChangeShootingModeList) {
            setValue(key, getDefaultValue(key));
        }

        // The sensor crop is reset only when the selfie angle is not kept.
        if (getKeepSelfieAngle() == 0) {
            setValue(Key.SENSOR_CROP, getDefaultSensorCrop(cameraFacing));
        }

        // While recording, zoom and multi-recording lens keep their values.
        if (!mCameraContext.isRecording()) {
            // On facing 0 with dynamic FOV support the zoom is kept. Otherwise it is reset, and on
            // facing 1 with the live-focus feature the live-focus zoom also returns to 2000.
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
        List<Key> keyList = mManualSavingPrefKeyListMap.get(key);
        for (Key keyValue : keyList) {
            mSettingKeyMap.get(keyValue).setPreferenceType(useAutoRestore);
        }
    }

    private void setSelfieToneCameraId(int selfieToneCameraId) {
        Log.v("CameraSettings", "setSelfieToneCameraId : " + selfieToneCameraId);
        // Setting the same id again sends no notification.
        if (mSelfieToneCameraId != selfieToneCameraId) {
            // Facing is compared against the current camera id before mSelfieToneCameraId is
            // updated.
            boolean isFacingChanged = getCameraFacing(getCameraId()) != getCameraFacing(selfieToneCameraId);
            mSelfieToneCameraId = selfieToneCameraId;
            notifyCameraIdChanged(selfieToneCameraId, getCameraFacing(selfieToneCameraId), isFacingChanged);
        }
    }

    private void setValue(Key key, int value) {
        mCurrentCameraSettings.setValue(key, value);
    }

    private void setDefaultShootingMode() {
        // A selfie-tone launch leaves the saved mode untouched. Otherwise the current mode is
        // written to preferences on every change.
        boolean isSelfieTone = mCameraContext.getActivity().getIntent().getBooleanExtra("selfie_tone_camera", false);
        if (isSelfieTone) {
            Log.v("CameraSettings", "setDefaultShootingMode - it is selfie tone mode. " + mShootingMode);
            return;
        }
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_keep_shooting_mode_r_os", mShootingMode);
    }

    private void startBackgroundHandler() {
        // Repeated calls reuse the running thread instead of starting another.
        if (mBackgroundHandlerThread == null) {
            mBackgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
            mBackgroundHandlerThread.start();

            mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
        }
    }

    private void stopBackgroundHandler() {
        Log.v("CameraSettings", "stopBackgroundHandler - start");

        if (mBackgroundHandlerThread != null) {
            // quitSafely lets messages already due run first. join then blocks the caller until
            // the thread ends.
            mBackgroundHandlerThread.quitSafely();
            try {
                mBackgroundHandlerThread.join();
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the thread reference is still cleared.
                Log.e("CameraSettings", "stopBackgroundHandler : interrupted - " + e.getMessage());
            }
            mBackgroundHandlerThread = null;
        }

        Log.v("CameraSettings", "stopBackgroundHandler - end");
    }

    private int mLiveFocusZoomValue = 2000;
}
