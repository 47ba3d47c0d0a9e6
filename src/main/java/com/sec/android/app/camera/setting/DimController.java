/*
 * Tracks which camera settings must appear dimmed and what values they are forced to, in response
 * to setting changes and shooting-mode switches. A setting change runs the updater registered for
 * that key. The updater first undoes the overrides it applied last time, then calls setDim on
 * dependent keys and records them so they can be restored later. A mode switch undoes the previous
 * mode's overrides, re-runs the setting updaters and applies the new mode's list. After either
 * event the dimmed flags are rebuilt, and listeners hear only about keys whose flag changed.
 */
package com.sec.android.app.camera.setting;

import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.MapTag;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Once initialize has registered it, this receives every setting change and every shooting-mode
 * change. It keeps two kinds of override: those owned by a single setting key, stored in
 * mSettingValuesDimMap, and those owned by the current shooting mode, stored in
 * mShootingModeDimArrayList. Both kinds are applied through setDim on the shared SettingValue map
 * and undone through restoreDim. Every override must be recorded in one of these lists to be
 * undone later.
 */
class DimController implements CameraSettings.CameraSettingChangedListener, CameraSettings.ShootingModeChangedListener {

    /**
     * Starts at -1 and is raised at the start of onCameraSettingChanged. It is lowered only after
     * the END log has printed it, so an unnested call logs 0 and a call made from inside another
     * logs 1 or more. It is read only in those two log lines.
     */
    @Deprecated // for debug
    int mStackCount = -1;

    private static final String TAG = "DimController";
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * Holds one listener list per key, created on the first registration for that key. All reads
     * and writes of these lists happen inside synchronized (mDimChangedListenerMap), including the
     * callbacks in notifyDimChanged. clear() empties the map under the instance lock instead.
     */
    private final Map<Key, ArrayList<CameraSettings.DimChangedListener>> mDimChangedListenerMap = new EnumMap<>(Key.class);

    /**
     * Supplied by initialize and null until then. setDim, restoreDim and updateDimArray all
     * dereference it, so no callback may arrive before initialize. Each SettingValue holds the
     * current value, the saved value used for restore, the overridden value and a dim count that
     * updateDimArray reads.
     */
    private Map<Key, SettingValue> mSettingValueMap;

    /**
     * Both arrays are indexed by Key.ordinal(). mCurrentDimArray is rebuilt from scratch by
     * updateDimArray after each change. mNotifyDimArray holds the last state reported to
     * listeners, so notifyDimChanged calls back only for keys where the two differ.
     */
    private boolean[] mCurrentDimArray = new boolean[Key.values().length];
    private boolean[] mNotifyDimArray = new boolean[Key.values().length];

    /**
     * Maps a changed setting key to the keys its updater dimmed on its last run, so updateDim can
     * restore exactly those before running the updater again. A key whose updater dimmed nothing,
     * or that has no updater, is stored with an empty list. A key that has never changed has no
     * entry, and restoreDim(null) then does nothing.
     */
    private ConcurrentHashMap<Key, ArrayList<Key>> mSettingValuesDimMap = new ConcurrentHashMap<>();
    /**
     * Holds the keys dimmed by the current shooting mode, filled by the mode-specific updaters and
     * by updateDimByShootingModeFeature. It is restored and emptied at the start of every
     * shooting-mode change. updateDimArray marks every key in it as dimmed even when its
     * SettingValue reports no dim count.
     */
    private ArrayList<Key> mShootingModeDimArrayList = new ArrayList<>();

    // facing: 0 = front camera, 1 = back camera
    private interface DimUpdater {
        /**
         * Implementations receive the new value of their own setting key and add every key they
         * override to dimArrayList through setDim. updateDim stores that list and passes it to
         * restoreDim before the next run for the same key.
         */
        void update(ArrayList<Key> dimArrayList, int value, int facing);
    }

    private interface ShootingModeDimUpdater {
        /**
         * Unlike DimUpdater, these get no list. They write straight into
         * mShootingModeDimArrayList, which onShootingModeChanged has already restored and cleared.
         */
        void update(int facing);
    }

    /**
     * Keyed by the setting whose change triggers the dims. A setting with no entry here only gets
     * its empty list restored and stored again by updateDim. The key set also drives the full
     * re-run in updateAllDimOnShootingModeChanged.
     */
    private final Map<Key, DimUpdater> mDimUpdaterMap = new HashMap<>();
    /**
     * Keyed by shooting mode id. An id with no entry still gets the capability-based dims from
     * updateDimByShootingModeFeature through updateShootingModeDim.
     */
    private final SparseArray<ShootingModeDimUpdater> mShootingModeDimUpdaterMap = new SparseArray<>();

    /**
     * Fills both updater maps only. mSettingValueMap stays null and no listener is registered
     * until initialize runs.
     */
    DimController(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        initializeDimUpdaterMap();
        initializeShootingModeDimUpdaterMap();
    }

    /**
     * Drops the stored per-setting dim lists, the mode dim list and every listener, and marks
     * every key undimmed. It does not call restoreDim, so overrides already applied to the
     * SettingValue objects are not undone here. mNotifyDimArray is left as it was.
     */
    public synchronized void clear() {
        Log.v(TAG, "clear");
        mSettingValuesDimMap.clear();
        mDimChangedListenerMap.clear();
        mShootingModeDimArrayList.clear();
        Arrays.fill(mCurrentDimArray, false);
    }

    @Override
    public void onCameraSettingChanged(Key key, int value) {
        mStackCount++;
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ",value=" + value + ", mCount : " + mStackCount + "- START");
        // Facing is read from mCameraSettings at the time of the call, not taken from the changed
        // key. The three steps must run in this order: updateDim changes the SettingValue map,
        // updateDimArray derives the flags from that map, and notifyDimChanged compares those
        // flags with what listeners last heard.
        updateDim(key, value, mCameraSettings.getCameraFacing());
        updateDimArray();
        notifyDimChanged();
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ",value=" + value + ", mCount : " + mStackCount-- + "- END");

    }

    @Override
    public void onShootingModeChanged(int shootingModeId, int lensDirection, boolean isCameraSwitching) {
        Log.v(TAG, "onShootingModeChanged : value=" + shootingModeId + ",facing=" + lensDirection + ",isFacingSwitch=" + isCameraSwitching + "- START");
        // Undoes every override of the previous mode before the list is emptied. Clearing first
        // would leave those overrides applied with no list left to restore them from.
        restoreDim(mShootingModeDimArrayList);
        mShootingModeDimArrayList.clear();
        // Saves MODE_CUSTOM_SETTING's current value and overrides it with the new mode id. This
        // comes before the full re-run below because updateBackCamcorderResolutionDim and
        // updateBackCamcorderProResolutionDim read MODE_CUSTOM_SETTING's mOverriddenValue to
        // decide which of them applies. An id of 36 selects the pro variant.
        setDim(Key.MODE_CUSTOM_SETTING, true, shootingModeId, mShootingModeDimArrayList);
        // Re-runs each setting updater with its current setting value and the new lensDirection,
        // because many updaters branch on facing; each call restores its own previous dims first.
        // The mode-specific dims are applied afterwards, into the cleared mode list.
        // isCameraSwitching is only logged.
        updateAllDimOnShootingModeChanged(lensDirection);
        updateShootingModeDim(shootingModeId, lensDirection);
        updateDimArray();
        notifyDimChanged();
        Log.v(TAG, "onShootingModeChanged : value=" + shootingModeId + ",facing=" + lensDirection + "- END");
    }

    /**
     * Copies the flags as of the last updateDimArray into the caller's array, one slot per Key in
     * ordinal order. The caller must supply at least Key.values().length slots; the length check
     * only logs and does not skip the copy. Slots beyond that count are left untouched.
     */
    void getDimArray(boolean[] dimArray) {
        if (dimArray.length < mCurrentDimArray.length) {
            Log.w(TAG, "getDimArray : array is too short");
        }
        System.arraycopy(mCurrentDimArray, 0, dimArray, 0, mCurrentDimArray.length);
    }

    /**
     * The map is stored before registering because the callbacks registered here read
     * mSettingValueMap through setDim and updateDimArray.
     */
    void initialize(Map<Key, SettingValue> settingValueMap) {
        mSettingValueMap = settingValueMap;
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mCameraSettings.registerShootingModeChangedListener(this);
    }

    /**
     * Adds the listener to the list of each Key, creating lists on demand. It calls the listener
     * back at once with each key's current flag so it starts in sync, and sets each key's
     * mNotifyDimArray entry to that flag. As a result, a later notifyDimChanged does not report
     * those states again to any listener. ArrayList allows duplicates, so registering the same
     * listener twice makes it receive each callback twice.
     */
    void registerAllDimChangedListener(CameraSettings.DimChangedListener listener) {
        Log.v(TAG, "registerAllDimChangedListener : listener=" + listener);
        synchronized (mDimChangedListenerMap) {
            ArrayList<CameraSettings.DimChangedListener> listenerList;
            for (Key key : Key.values()) {
                listenerList = mDimChangedListenerMap.get(key);
                if (listenerList != null) {
                    listenerList.add(listener);
                } else {
                    listenerList = new ArrayList<>();
                    listenerList.add(listener);
                    mDimChangedListenerMap.put(key, listenerList);
                }
                listener.onDimChanged(key, mCurrentDimArray[key.ordinal()]);
                mNotifyDimArray[key.ordinal()] = mCurrentDimArray[key.ordinal()];
            }
        }
    }

    /**
     * Works like the all-keys form but for one key. The listener is added, called back once with
     * the key's current flag, and that key's entry in mNotifyDimArray is brought up to date.
     */
    void registerDimChangedListener(Key key, CameraSettings.DimChangedListener listener) {
        Log.v(TAG, "registerDimChangedListener : key=" + key.name() + ", listener=" + listener);
        synchronized (mDimChangedListenerMap) {
            ArrayList<CameraSettings.DimChangedListener> listenerList = mDimChangedListenerMap.get(key);
            if (listenerList != null) {
                listenerList.add(listener);
            } else {
                listenerList = new ArrayList<>();
                listenerList.add(listener);
                mDimChangedListenerMap.put(key, listenerList);
            }
            listener.onDimChanged(key, mCurrentDimArray[key.ordinal()]);
            mNotifyDimArray[key.ordinal()] = mCurrentDimArray[key.ordinal()];
        }
    }

    /**
     * Removes the listener from the list of each Key that has one. ArrayList.remove drops only the
     * first matching entry, so a listener registered twice remains once. The warning is logged for
     * every key without a list, not just once.
     */
    void unregisterAllDimChangedListener(CameraSettings.DimChangedListener listener) {
        Log.v(TAG, "unregisterDimChangedListener : listener=" + listener);
        synchronized (mDimChangedListenerMap) {
            for (Key key : Key.values()) {
                ArrayList<CameraSettings.DimChangedListener> listenerList = mDimChangedListenerMap.get(key);
                if (listenerList == null) {
                    Log.w(TAG, "Could not find listener. return.");
                } else {
                    listenerList.remove(listener);
                }
            }
        }
    }

    /**
     * Removes one occurrence of the listener for this key only. A key that never had a listener
     * just logs a warning.
     */
    void unregisterDimChangedListener(Key key, CameraSettings.DimChangedListener listener) {
        Log.v(TAG, "unregisterDimChangedListener : key=" + key.name() + ", listener=" + listener);
        synchronized (mDimChangedListenerMap) {
            ArrayList<CameraSettings.DimChangedListener> listenerList = mDimChangedListenerMap.get(key);
            if (listenerList == null) {
                Log.w(TAG, "Could not find listener. return.");
            } else {
                listenerList.remove(listener);
            }
        }
    }

    /**
     * Each lambda forwards to the updater method for that setting. A new setting that should dim
     * others gets its entry here. updateAllDimOnShootingModeChanged then also re-runs it on every
     * mode change, unless it is excluded there. This is a HashMap, so the order of that re-run is
     * unspecified.
     */
    private void initializeDimUpdaterMap() {
        mDimUpdaterMap.put(Key.ADAPTIVE_LENS_STATE, (dimArrayList, value, facing) -> updateAdaptiveLensStateDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, (dimArrayList, value, facing) -> updateAttachBackVideoFixedResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, (dimArrayList, value, facing) -> updateAttachFrontVideoFixedResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.ATTACH_MODE, (dimArrayList, value, facing) -> updateAttachModeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_CAMERA_RESOLUTION, (dimArrayList, value, facing) -> updateBackCameraResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_CAMERA_RESOLUTION, (dimArrayList, value, facing) -> updateFrontCameraResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_CAMCORDER_RESOLUTION, (dimArrayList, value, facing) -> updateBackCamcorderResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_CAMCORDER_PRO_RESOLUTION, (dimArrayList, value, facing) -> updateBackCamcorderProResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_CAMERA_LENS_TYPE, (dimArrayList, value, facing) -> updateBackCameraLensTypeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, (dimArrayList, value, facing) -> updateBackPhotoBodyBeautyTypeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_PHOTO_FILTER, (dimArrayList, value, facing) -> updateBackPhotoFilterDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_PHOTO_MY_FILTER, (dimArrayList, value, facing) -> updateBackPhotoMyFilterDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, (dimArrayList, value, facing) -> updateBackVideoBodyBeautyTypeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_VIDEO_FILTER, (dimArrayList, value, facing) -> updateBackVideoFilterDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_VIDEO_MY_FILTER, (dimArrayList, value, facing) -> updateBackVideoMyFilterDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.CALL_STATUS, (dimArrayList, value, facing) -> updateCallStatusDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FLASH_RESTRICTION_MODE, (dimArrayList, value, facing) -> updateFlashRestrictionModeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FOCUS_LENGTH, (dimArrayList, value, facing) -> updateFocusLengthDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_CAMCORDER_RESOLUTION, (dimArrayList, value, facing) -> updateFrontCamcorderResolutionDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_VIDEO_FILTER, (dimArrayList, value, facing) -> updateFrontVideoFilterDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_VIDEO_MY_FILTER, (dimArrayList, value, facing) -> updateFrontVideoMyFilterDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.HDR10_RECORDING, (dimArrayList, value, facing) -> updateHdr10RecordingDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.HDR_ENABLED, (dimArrayList, value, facing) -> updateHdrEnabledDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.KNOX_MODE, (dimArrayList, value, facing) -> updateKnoxModeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.SECURE_CAMERA, (dimArrayList, value, facing) -> updateSecureCameraDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.SHUTTER_SPEED, (dimArrayList, value, facing) -> updateShutterSpeedDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING, (dimArrayList, value, facing) -> updateCustomizedOptionMultiRecordingDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.STORAGE, (dimArrayList, value, facing) -> updateStorageDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.SUPER_VIDEO_STABILIZATION, (dimArrayList, value, facing) -> updateSuperVideoStabilizationDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.HYPER_LAPSE_NIGHT, (dimArrayList, value, facing) -> updateCalneLiaNightDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.TRACKING_AF, (dimArrayList, value, facing) -> updatePriveZaDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.ZOOM_VALUE, (dimArrayList, value, facing) -> updateZoomValueDim(dimArrayList, value, facing));

        mDimUpdaterMap.put(Key.BACK_PHOTO_EFFECTS_TAB, (dimArrayList, value, facing) -> updateBackPhotoEffectsDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_PHOTO_EFFECTS_TAB, (dimArrayList, value, facing) -> updateFrontPhotoEffectsDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_VIDEO_EFFECTS_TAB, (dimArrayList, value, facing) -> updateBackVideoEffectsDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_VIDEO_EFFECTS_TAB, (dimArrayList, value, facing) -> updateFrontVideoEffectsDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.VIDEO_COLOR_TUNE_TYPE, (dimArrayList, value, facing) -> updateVideoColorTuneTypeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.VIDEO_FOCUS_LENGTH, (dimArrayList, value, facing) -> updateVideoFocusLengthDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.VIDEO_SHUTTER_SPEED, (dimArrayList, value, facing) -> updateVideoShutterSpeedDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.OVERRIDDEN_VIDEO_SETTING_TYPE, (dimArrayList, value, facing) -> updateOverrideVideoSettingDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.KEEP_SELFIE_ANGLE, (dimArrayList, value, facing) -> updateKeepSelfieAngleDim(dimArrayList, value, facing));

        mDimUpdaterMap.put(Key.BACK_CAMERA_PRO_LENS_TYPE, (dimArrayList, value, facing) -> updateProLensTypeDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_BOKEH_EFFECT_TYPE, (dimArrayList, value, facing) -> updateBackLiveFocusBokehEffectDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_BOKEH_EFFECT_TYPE, (dimArrayList, value, facing) -> updateFrontLiveFocusBokehEffectDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.SINGLE_BOKEH_EFFECT_TYPE, (dimArrayList, value, facing) -> updateSelfieFocusBokehEffectDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.MULTI_RECORDING_TYPE, (dimArrayList, value, facing) -> updateMultiRecordingTypeDim(dimArrayList, value, facing));

        mDimUpdaterMap.put(Key.BACK_CAMCORDER_RATIO, (dimArrayList, value, facing) -> updateBackCamcorderRatioDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FRONT_CAMCORDER_RATIO, (dimArrayList, value, facing) -> updateFrontCamcorderRatioDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, (dimArrayList, value, facing) -> updateBackCamcorderSuperSteadyRatioDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.BACK_CAMCORDER_PRO_RATIO, (dimArrayList, value, facing) -> updateBackCamcorderProRatioDim(dimArrayList, value, facing));
        mDimUpdaterMap.put(Key.FOCUS_MODE, (dimArrayList, value, facing) -> updateFocusModeDim(dimArrayList, value, facing));
    }

    /**
     * Maps mode ids to their mode-specific updaters. Ids not listed, such as 2 or 4, get only the
     * capability-based dims. SparseArray keeps its keys sorted, so the out-of-order puts for 35,
     * 36 and 37 make no difference.
     */
    private void initializeShootingModeDimUpdaterMap() {
        mShootingModeDimUpdaterMap.put(0, (facing) -> updateShootingModePhotoDim(facing));
        mShootingModeDimUpdaterMap.put(1, (facing) -> updateShootingModeVideoDim(facing));
        mShootingModeDimUpdaterMap.put(3, (facing) -> updateShootingModeProDim(facing));
        mShootingModeDimUpdaterMap.put(5, (facing) -> updateShootingModePanoramaDim(facing));
        mShootingModeDimUpdaterMap.put(11, (facing) -> updateShootingModeSlowMotionDim(facing));
        mShootingModeDimUpdaterMap.put(12, (facing) -> updateShootingModeCalneLiaDim(facing));
        mShootingModeDimUpdaterMap.put(13, (facing) -> updateShootingModeFoodDim(facing));
        mShootingModeDimUpdaterMap.put(18, (facing) -> updateShootingModeNightDim(facing));
        mShootingModeDimUpdaterMap.put(28, (facing) -> updateShootingModeLiveFocusDim(facing));
        mShootingModeDimUpdaterMap.put(29, (facing) -> updateShootingModeSuperSlowMotionDim(facing));
        mShootingModeDimUpdaterMap.put(30, (facing) -> updateShootingModeSelfieFocusDim(facing));
        mShootingModeDimUpdaterMap.put(31, (facing) -> updateShootingModeInstagramDim(facing));
        mShootingModeDimUpdaterMap.put(32, (facing) -> updateShootingModeLiveFocusVideoDim(facing));
        mShootingModeDimUpdaterMap.put(33, (facing) -> updateShootingModeMultiRecordingDim(facing));
        mShootingModeDimUpdaterMap.put(34, (facing) -> updateShootingModeElreVioPhotoDim(facing));
        mShootingModeDimUpdaterMap.put(37, (facing) -> updateShootingModeElreVioVideoDim(facing));
        mShootingModeDimUpdaterMap.put(35, (facing) -> updateShootingModeMoreDim(facing));
        mShootingModeDimUpdaterMap.put(36, (facing) -> updateShootingModeProVideoDim(facing));
    }

    /**
     * In debug builds, first logs every key whose flag differs from what listeners last heard, as
     * name=flag pairs.
     */
    private void notifyDimChanged() {
        ArrayList<CameraSettings.DimChangedListener> listeners;
        if (Util.DEBUG) {
            StringBuilder changedDim = new StringBuilder();

            for (Key key : Key.values()) {
                if (mNotifyDimArray[key.ordinal()] != mCurrentDimArray[key.ordinal()]) {
                    changedDim.append(key.name().toLowerCase(Locale.US)).append("=");
                    changedDim.append(mCurrentDimArray[key.ordinal()]);
                    changedDim.append(", ");
                }
            }
            if (changedDim.length() > 0) {
                Log.v(TAG, "notifyDimChanged : " + changedDim);
            }
        }
        // For each key with a change, every listener of that key is called with the new flag. The
        // key's notified flag is updated even when the key has no listeners, so the same change is
        // never reported again. The lock is taken per key and held during the callbacks. Example:
        // if BACK_FLASH goes from false to true, its listeners get (BACK_FLASH, true) once, and a
        // second call with no new change reports nothing.
        for (Key key : Key.values()) {
            synchronized (mDimChangedListenerMap) {
                listeners = mDimChangedListenerMap.get(key);
                if (mNotifyDimArray[key.ordinal()] != mCurrentDimArray[key.ordinal()]) {
                    if (listeners != null) {
                        for (CameraSettings.DimChangedListener listener: listeners) {
                            listener.onDimChanged(key, mCurrentDimArray[key.ordinal()]);
                        }
                    }

                    mNotifyDimArray[key.ordinal()] = mCurrentDimArray[key.ordinal()];
                }
            }
        }
    }

    /**
     * Passes the key back to SettingValue.restoreValue. A key with no SettingValue, which setDim
     * also skips, is ignored.
     */
    private void restoreDim(Key key) {
        if (mSettingValueMap.get(key) != null) {
            Log.v(TAG, "restoreDim : " + key.name().toLowerCase(Locale.getDefault()) + ", dimCount=" +  mSettingValueMap.get(key).mDimCount + " - savedValue=" + mSettingValueMap.get(key).mSavedValue);
            mSettingValueMap.get(key).restoreValue();
        }
    }

    /**
     * Restores each key of a list built by setDim. A null list, which mSettingValuesDimMap returns
     * for a key that has never been updated, does nothing.
     */
    private void restoreDim(ArrayList<Key> dimArrayList) {
        if (dimArrayList == null) {
            return;
        }
        if (Util.DEBUG) {
            StringBuilder changedDim = new StringBuilder();
            for (Key key : dimArrayList) {
                changedDim.append(key.name().toLowerCase(Locale.US));
                changedDim.append(", ");
            }
            if (changedDim.length() > 0) {
                Log.v(TAG, "restoreDim : " + changedDim);
            }
        }
        for (Key key : dimArrayList) {
            restoreDim(key);
        }
    }

    /**
     * In this boolean form, true overrides the key with its default value from mCameraSettings,
     * and false passes -1 to the int form. For example, setDim(Key.HEIF, true, true, list) saves
     * HEIF's current value and overrides it with HEIF's default.
     */
    private void setDim(Key key, boolean needToSave, boolean isDim, ArrayList<Key> dimArrayList) {
        setDim(key, needToSave, isDim ? mCameraSettings.getDefaultValue(key) : -1, dimArrayList);
    }

    /**
     * Keys missing from mSettingValueMap are skipped and never added to the list, so they are
     * never restored either. With needToSave, the current mValue is copied into mSavedValue before
     * dimValue runs, so the saved copy is the value from before this override.
     */
    private void setDim(Key key, boolean needToSave, int valueToOverride, ArrayList<Key> dimArrayList) {
        if (mSettingValueMap.get(key) == null) {
            return;
        }
        if (needToSave) {
            mSettingValueMap.get(key).mSavedValue = mSettingValueMap.get(key).mValue;
            mSettingValueMap.get(key).mNeedToSave = true;
        }

        mSettingValueMap.get(key).dimValue(valueToOverride);
        // The contains check keeps one entry per key even when several calls dim the same key into
        // the same list. restoreDim therefore calls restoreValue for that key once per list.
        if (!dimArrayList.contains(key)) {
            dimArrayList.add(key);
        }

        Log.v(TAG, "setDim : " + key.name() + " - savedValue=" + mSettingValueMap.get(key).mSavedValue + ", overrideValue=" + mSettingValueMap.get(key).mOverriddenValue);

    }

    /**
     * A value of 1 forces BACK_FLASH to 0 after saving it. Any other value dims nothing.
     */
    private void updateAdaptiveLensStateDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.BACK_FLASH, true, 0, dimArrayList);
        }
    }

    /**
     * OVERRIDDEN_VIDEO_SETTING_TYPE is skipped, so its dims survive a mode change until that
     * setting itself changes. Every other updater key is passed its current value from
     * mCameraSettings. Because HashMap iteration has no fixed order, no updater here may depend on
     * running before or after another.
     */
    private void updateAllDimOnShootingModeChanged(int facing) {
        for (Key key : mDimUpdaterMap.keySet()) {
            if (key.equals(Key.OVERRIDDEN_VIDEO_SETTING_TYPE)) {
                continue;
            }
            updateDim(key, mCameraSettings.getSettingValue(key), facing);
        }
    }

    /**
     * A value of -1 leaves the back camcorder resolution alone. Any other value forces
     * BACK_CAMCORDER_RESOLUTION to exactly that resolution id, after saving the user's value.
     */
    private void updateAttachBackVideoFixedResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != -1) {
            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, value, dimArrayList);
        }
    }

    /**
     * Works like the back variant for FRONT_CAMCORDER_RESOLUTION. A value of -1 dims nothing, and
     * any other value pins the resolution to that id.
     */
    private void updateAttachFrontVideoFixedResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != -1) {
            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, value, dimArrayList);
        }
    }

    /**
     * Values 1 and 2 each force REVIEW to 0 and HEIF to its default, plus dims of their own. In
     * the value 1 branch, LOCATION_TAG is forced to 0 only when an attach mode manager exists and
     * reports no location permission. In the value 2 branch, SAVE_AS_FLIPPED is forced to 0 only
     * when the feature flag is on and the requested profile's video encoder equals 1.
     */
    private void updateAttachModeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.REVIEW, true, 0, dimArrayList);
            setDim(Key.HEIF, true, true, dimArrayList);
            setDim(Key.MOTION_PHOTO, true, true, dimArrayList);
            setDim(Key.INTELLIGENT_GUIDE, true, 0, dimArrayList);
            setDim(Key.SCENE_OPTIMIZER, true, 0, dimArrayList);
            setDim(Key.COMPOSITION_GUIDE, true, 0, dimArrayList);
            setDim(Key.QR_CODE_DETECTION, true, 0, dimArrayList);

            if (mCameraContext.getAttachModeManager() != null &&
                    !mCameraContext.getAttachModeManager().isLocationPermissionGranted()) {
                setDim(Key.LOCATION_TAG, true, 0, dimArrayList);
            }

        } else if (value == 2) {
            setDim(Key.REVIEW, true, 0, dimArrayList);
            setDim(Key.HEIF, true, true, dimArrayList);
            setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, dimArrayList);

            if (Feature.get(BooleanTag.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
                CameraContext.RequestedMediaRecorderProfile requestMediaRecorderProfile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
                if (requestMediaRecorderProfile != null && requestMediaRecorderProfile.getVideoEncoder() == 1) {
                    setDim(Key.SAVE_AS_FLIPPED, true, 0, dimArrayList);
                }
            }
        }

    }

    /**
     * Ignores value and reads the current back pro video resolution instead. On platform versions
     * above 120000, with the back camera, it checks the selectable pro resolution list for that
     * resolution's aspect ratio. If the list has one entry or none, BACK_CAMCORDER_PRO_RESOLUTION
     * is dimmed to its own current value without saving. Example: a list of length 1 dims it,
     * while a list of length 2 leaves it selectable.
     */
    private void updateBackCamcorderProRatioDim(ArrayList<Key> dimArrayList, int value, int facing) {

        if (Build.VERSION.SEM_PLATFORM_INT > 120000) {
            if (facing == 1) {
                if (CameraResolution.getSelectableBackProVideoResolutionList(Resolution.getResolution(mCameraSettings.getBackProVideoResolution()).getAspectRatio()).length <= 1) {
                    setDim(Key.BACK_CAMCORDER_PRO_RESOLUTION, false, mCameraSettings.getBackProVideoResolution(), dimArrayList);
                }
            }
        }
    }

    private void updateBackCamcorderProResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        // Only applies while the pro video mode (36) is active
        if (mSettingValueMap.get(Key.MODE_CUSTOM_SETTING).mOverriddenValue != 36) {
            return;
        }

        // Applies on the back camera, with value as the pro resolution id. A resolution without
        // effect support, or a super resolution, forces the colour tune types to 0. Missing
        // stabilization support forces VIDEO_STABILISATION to 0. A super or 120 fps resolution
        // forces HEVC to 1, and a super resolution also forces MULTI_AF_MODE to 0.
        if (facing == 1) {

            if (!CameraResolution.getCamcorderEffectAvailableFeature(1, Resolution.getResolution(value)) || CameraResolution.isSuperResolution(value)) {
                setDim(Key.VIDEO_COLOR_TUNE_TYPE, true, 0, dimArrayList);

                if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_PRO)) {
                    setDim(Key.WIDE_VIDEO_COLOR_TUNE_TYPE, true, 0, dimArrayList);
                }
            }
            if (!CameraResolution.getCamcorderVideoStabilizationAvailableFeature(1, Resolution.getResolution(value))) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
            if (CameraResolution.isSuperResolution(value) || CameraResolution.is120FpsCamcorderResolution(Resolution.getResolution(value))) {
                setDim(Key.HEVC, true, 1, dimArrayList);
            }
            if (CameraResolution.isSuperResolution(value)) {

                setDim(Key.MULTI_AF_MODE, true, 0, dimArrayList);
            }

            // Tracking AF is checked only in recording mode, and HDR10 only when the picture
            // aspect ratio for recording is not 1. These are the same two checks that
            // updateBackCamcorderResolutionDim makes.
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                if (!CameraResolution.getCamcorderObjectTrackingAvailableFeature(1, Resolution.getResolution(value))) {
                    setDim(Key.TRACKING_AF, true, 0, dimArrayList);
                }
            }

            if (mCameraSettings.getPictureAspectRatioRecording() != 1) {
                if (!CameraResolution.getCamcorderHdr10AvailableFeature(1, Resolution.getResolution(value))) {
                    setDim(Key.HDR10_RECORDING, true, 0, dimArrayList);
                }
            }
        }
    }

    /**
     * Performs the same check as updateBackCamcorderProRatioDim, but against the normal back
     * camcorder resolution list and key.
     */
    private void updateBackCamcorderRatioDim(ArrayList<Key> dimArrayList, int value, int facing) {

        if (Build.VERSION.SEM_PLATFORM_INT > 120000) {
            if (facing == 1) {
                if (CameraResolution.getSelectableBackVideoResolutionList(Resolution.getResolution(mCameraSettings.getBackCamcorderResolution()).getAspectRatio()).length <= 1) {
                    setDim(Key.BACK_CAMCORDER_RESOLUTION, false, mCameraSettings.getBackCamcorderResolution(), dimArrayList);
                }
            }
        }
    }

    /**
     * Mirrors updateBackCamcorderProResolutionDim. It returns when MODE_CUSTOM_SETTING is
     * overridden to 36, so for any given mode exactly one of the two applies its dims.
     */
    private void updateBackCamcorderResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (mSettingValueMap.get(Key.MODE_CUSTOM_SETTING).mOverriddenValue == 36) {
            return;
        }

        if (facing == 1) {
            // Unlike the pro variant, an effect-incapable or super resolution also dims the back
            // video filter, my filter, beauty level, body beauty and effects tab, along with the
            // colour tune type. BACK_VIDEO_EFFECTS_TAB is passed isDim false, so it is overridden
            // with -1 and its value is not saved.
            if (!CameraResolution.getCamcorderEffectAvailableFeature(1, Resolution.getResolution(value)) || CameraResolution.isSuperResolution(value)) {
                setDim(Key.BACK_VIDEO_FILTER, true, true, dimArrayList);
                setDim(Key.BACK_VIDEO_EFFECTS_TAB, false, false, dimArrayList);
                setDim(Key.BACK_VIDEO_BEAUTY_LEVEL, true, 0, dimArrayList);
                setDim(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, true, 0, dimArrayList);
                setDim(Key.BACK_VIDEO_MY_FILTER, true, 0, dimArrayList);
                setDim(Key.VIDEO_COLOR_TUNE_TYPE, true, 0, dimArrayList);
            }
            if (!CameraResolution.getCamcorderVideoStabilizationAvailableFeature(1, Resolution.getResolution(value))) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
            // Example: a 120 fps resolution that is not a super resolution still forces HEVC to 1.
            if (CameraResolution.isSuperResolution(value) || CameraResolution.is120FpsCamcorderResolution(Resolution.getResolution(value))) {
                setDim(Key.HEVC, true, 1, dimArrayList);
            }

            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                if (!CameraResolution.getCamcorderObjectTrackingAvailableFeature(1, Resolution.getResolution(value))) {
                    setDim(Key.TRACKING_AF, true, 0, dimArrayList);
                }
            }

            if (mCameraSettings.getPictureAspectRatioRecording() != 1) {
                if (!CameraResolution.getCamcorderHdr10AvailableFeature(1, Resolution.getResolution(value))) {
                    setDim(Key.HDR10_RECORDING, true, 0, dimArrayList);
                }
            }
        }
    }

    /**
     * Performs the same check as updateBackCamcorderRatioDim, using the super steady resolution
     * list and key.
     */
    private void updateBackCamcorderSuperSteadyRatioDim(ArrayList<Key> dimArrayList, int value, int facing) {

        if (Build.VERSION.SEM_PLATFORM_INT > 120000) {
            if (facing == 1) {
                if (CameraResolution.getSelectableBackSuperSteadyVideoResolutionList(Resolution.getResolution(mCameraSettings.getBackSuperSteadyResolution()).getAspectRatio()).length <= 1) {
                    setDim(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, false, mCameraSettings.getBackSuperSteadyResolution(), dimArrayList);
                }
            }
        }
    }

    /**
     * The flash support type is read for the facing in mCameraSettings, not for the facing
     * parameter. A value of 1 forces BACK_FLASH to 0 only when that type is PHOTO_FLASH or
     * PHOTO_TORCH; other types leave the flash alone.
     */
    private void updateBackCameraLensTypeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
        boolean supportedCamera = shootingModeFeature.getSupportedFlashType(mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.PHOTO_FLASH || shootingModeFeature.getSupportedFlashType(mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.PHOTO_TORCH;
        if (value == 1 && supportedCamera) {
            setDim(Key.BACK_FLASH, true, 0, dimArrayList);
        }
    }

    /**
     * A super resolution photo id saves and then overrides the back effects tab with -1, since
     * isDim is false. It forces the back filters, beauty type and body beauty type to 0.
     * MOTION_PHOTO is forced to 0 only on facing 1.
     */
    private void updateBackCameraResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (CameraResolution.isSuperResolution(value)) {
            setDim(Key.BACK_PHOTO_EFFECTS_TAB, true, false, dimArrayList);
            setDim(Key.BACK_PHOTO_FILTER, true, 0, dimArrayList);
            setDim(Key.BACK_PHOTO_MY_FILTER, true, 0, dimArrayList);
            setDim(Key.BACK_PHOTO_BEAUTY_TYPE, true, 0, dimArrayList);
            setDim(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, true, 0, dimArrayList);

            if (facing == 1) {
                setDim(Key.MOTION_PHOTO, true, 0, dimArrayList);
            }
        }
    }

    /**
     * A value of 0 forces the back relight level to 0. The front and selfie bokeh updaters apply
     * the same rule to their own relight keys.
     */
    private void updateBackLiveFocusBokehEffectDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            setDim(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL, true, 0, dimArrayList);
        }
    }

    /**
     * A body beauty type of 1 forces SCENE_OPTIMIZER_ENABLED to 0 without saving.
     */
    private void updateBackPhotoBodyBeautyTypeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.SCENE_OPTIMIZER_ENABLED, false, 0, dimArrayList);
        }
    }

    /**
     * Values 0 and 3 select which filter kind to clear: 0 clears the my filter and 3 clears the
     * filter. Any other value falls back to the current filters tab, using the same mapping. Each
     * branch dims a filter only if it is currently non-zero. Example: value 1, filters tab 3 and
     * back photo filter 5 force BACK_PHOTO_FILTER to 0. If the filter is already 0, nothing is
     * dimmed.
     */
    private void updateBackPhotoEffectsDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            if (mCameraSettings.getBackPhotoMyFilter() != 0) {
                setDim(Key.BACK_PHOTO_MY_FILTER, true, 0, dimArrayList);
            }
        } else if (value == 3) {
            if (mCameraSettings.getBackPhotoFilter() != 0) {
                setDim(Key.BACK_PHOTO_FILTER, true, 0, dimArrayList);
            }
        } else if (mCameraSettings.getBackPhotoFiltersTab() == 0) {
            if (mCameraSettings.getBackPhotoMyFilter() != 0) {
                setDim(Key.BACK_PHOTO_MY_FILTER, true, 0, dimArrayList);
            }
        } else if (mCameraSettings.getBackPhotoFiltersTab() == 3) {
            if (mCameraSettings.getBackPhotoFilter() != 0) {
                setDim(Key.BACK_PHOTO_FILTER, true, 0, dimArrayList);
            }
        }
    }

    /**
     * Any non-zero back photo filter forces SCENE_OPTIMIZER_ENABLED to 0 without saving.
     */
    private void updateBackPhotoFilterDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != 0) {
            setDim(Key.SCENE_OPTIMIZER_ENABLED, false, 0, dimArrayList);
        }
    }

    /**
     * Applies the same rule as the back photo filter, but for the my filter value.
     */
    private void updateBackPhotoMyFilterDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != 0) {
            setDim(Key.SCENE_OPTIMIZER_ENABLED, false, 0, dimArrayList);
        }
    }

    /**
     * A video body beauty type of 1 saves and forces tracking AF and stabilization to 0.
     * HDR10_RECORDING is forced to 0 without saving.
     */
    private void updateBackVideoBodyBeautyTypeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.TRACKING_AF, true, 0, dimArrayList);
            setDim(Key.HDR10_RECORDING, false, 0, dimArrayList);
            setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
        }
    }

    /**
     * Uses the same value and tab mapping as updateBackPhotoEffectsDim. Here, however, the target
     * filter is forced to 0 without checking whether it is currently non-zero.
     */
    private void updateBackVideoEffectsDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            setDim(Key.BACK_VIDEO_MY_FILTER, true, 0, dimArrayList);
        } else if (value == 3) {
            setDim(Key.BACK_VIDEO_FILTER, true, 0, dimArrayList);
        } else if (mCameraSettings.getBackVideoFiltersTab() == 0) {
            setDim(Key.BACK_VIDEO_MY_FILTER, true, 0, dimArrayList);
        } else if (mCameraSettings.getBackVideoFiltersTab() == 3) {
            setDim(Key.BACK_VIDEO_FILTER, true, 0, dimArrayList);
        }
    }

    /**
     * Does nothing on devices with SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING. Otherwise, on
     * facing 1, any non-zero back video filter forces VIDEO_STABILISATION to 0.
     */
    private void updateBackVideoFilterDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) {
            return;
        }
        if (facing == 1) {
            if (value != 0) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
        }
    }

    /**
     * Applies the same rule as the back video filter updater, for the back video my filter.
     */
    private void updateBackVideoMyFilterDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) {
            return;
        }
        if (facing == 1) {
            if (value != 0) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
        }
    }

    /**
     * A call status of 1 locks the shutter sound and voice control to their defaults after saving
     * them.
     */
    private void updateCallStatusDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.SHUTTER_SOUND, true, true, dimArrayList);
            setDim(Key.VOICE_CONTROL, true, true, dimArrayList);
        }
    }

    /**
     * A value of 1 locks SAVE_AS_FLIPPED to its default.
     */
    private void updateCustomizedOptionMultiRecordingDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.SAVE_AS_FLIPPED, true, true, dimArrayList);
        }
    }

    /**
     * Undoes this key's last dims before computing new ones, so dims never pile up across changes.
     * Example: SHUTTER_SPEED moves from 0 to 30. The stored list is empty, the updater dims
     * EXPOSURE_VALUE and, since 30 is at least 27, BACK_FLASH, and that list is stored. Moving
     * back to 0 restores both keys and stores an empty list.
     */
    private void updateDim(Key key, int value, int facing) {
        ArrayList<Key> dimArrayList = new ArrayList<>();

        restoreDim(mSettingValuesDimMap.get(key));
        mSettingValuesDimMap.remove(key);

        DimUpdater updater = mDimUpdaterMap.get(key);
        if (updater != null) {
            updater.update(dimArrayList, value, facing);
        }

        // The new list is stored even when empty, replacing the entry removed above.
        mSettingValuesDimMap.put(key, dimArrayList);
    }

    /**
     * Recomputes every flag from scratch. A key is dimmed when its SettingValue has a positive
     * mDimCount or when it appears in the mode list. The builder only feeds the debug log; a key
     * counted by both sources is named once, because the second loop skips keys already set.
     */
    private void updateDimArray() {

        StringBuilder changedDim = new StringBuilder();
        for (int i = 0; i < mCurrentDimArray.length; i++) {
            mCurrentDimArray[i] = false;
        }
        for (SettingValue value : mSettingValueMap.values()) {
            if (value.mDimCount > 0) {
                changedDim.append(value.mKey.name().toLowerCase(Locale.US));
                changedDim.append(", ");
                mCurrentDimArray[value.mKey.ordinal()] = true;
            }
        }
        for (Key key : mShootingModeDimArrayList) {
            if (!mCurrentDimArray[key.ordinal()]) {
                changedDim.append(key.name().toLowerCase(Locale.US));
                changedDim.append(", ");
                mCurrentDimArray[key.ordinal()] = true;
            }

        }
        if (Util.DEBUG && changedDim.length() > 0) {
            Log.v(TAG, "updateDimArray : mCurrentDimArray = " + changedDim);
        }
    }

    /**
     * Adds dims that depend on the mode's capabilities for the given facing rather than on the
     * mode id. They go into the mode list after the mode-specific updater has run. Zoom is locked
     * to its default, without saving, only when zoom is unsupported and no quick take recording is
     * running.
     */
    private void updateDimByShootingModeFeature(int facing) {
        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();

        if (!shootingModeFeature.isZoomSupported(facing) && !mCameraSettings.isQuickTakeRecordingRunning()) {
            setDim(Key.ZOOM_VALUE, false, true, mShootingModeDimArrayList);
        }
        if (!shootingModeFeature.isPriveZaSupported(facing)) {
            setDim(Key.TRACKING_AF, true, 0, mShootingModeDimArrayList);
        }

        // NOT_SUPPORTED forces the flash of the given facing to 0: BACK_FLASH for facing 1,
        // FRONT_FLASH otherwise. BACK_TORCH is forced to 0 for every type other than VIDEO_TORCH,
        // whatever the facing.
        ShootingModeFeature.SupportedFlashType supportedFlashType = shootingModeFeature.getSupportedFlashType(facing);
        if (supportedFlashType == ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED) {
            if (facing == 1) {
                setDim(Key.BACK_FLASH, true, 0, mShootingModeDimArrayList);
            } else {
                setDim(Key.FRONT_FLASH, true, 0, mShootingModeDimArrayList);
            }
        }

        if (supportedFlashType != ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            setDim(Key.BACK_TORCH, true, 0, mShootingModeDimArrayList);
        }
        if (!shootingModeFeature.isMotionPhotoSupported()) {
            setDim(Key.MOTION_PHOTO, true, true, mShootingModeDimArrayList);
        }

        // SENSOR_CROP is locked to its default on any facing other than 0. On facing 0 it is
        // locked only when angle change is unsupported.
        if (facing != 0 || !shootingModeFeature.isAngleChangeSupported(facing)) {
            setDim(Key.SENSOR_CROP, false, true, mShootingModeDimArrayList);
        }

        if (!shootingModeFeature.isReviewSupported()) {
            setDim(Key.REVIEW, true, 0, mShootingModeDimArrayList);
        }
    }

    /**
     * A restriction value of 1 forces both flashes and the back torch to 0, without saving any of
     * them.
     */
    private void updateFlashRestrictionModeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.BACK_FLASH, false, 0, dimArrayList);
            setDim(Key.FRONT_FLASH, false, 0, dimArrayList);
            setDim(Key.BACK_TORCH, false, 0, dimArrayList);
        }
    }

    /**
     * Applies only outside recording mode and only when FOCUS_LENGTH differs from its default;
     * updateVideoFocusLengthDim is the recording-mode counterpart. MULTI_AF_MODE gets -1 without
     * saving, and TRACKING_AF gets its default after saving.
     */
    private void updateFocusLengthDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (!mCameraContext.getShootingModeFeature().isRecordingMode() && value != mCameraSettings.getDefaultValue(Key.FOCUS_LENGTH)) {
            setDim(Key.MULTI_AF_MODE, false, false, dimArrayList);
            setDim(Key.TRACKING_AF, true, true, dimArrayList);
        }
    }

    /**
     * Focus mode 0 forces both multi AF and tracking AF to 0.
     */
    private void updateFocusModeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            setDim(Key.MULTI_AF_MODE, true, 0, dimArrayList);
            setDim(Key.TRACKING_AF, true, 0, dimArrayList);
        }
    }

    /**
     * Front counterpart of updateBackCamcorderRatioDim. It acts on facing 0 and uses the front
     * resolution list and key.
     */
    private void updateFrontCamcorderRatioDim(ArrayList<Key> dimArrayList, int value, int facing) {

        if (Build.VERSION.SEM_PLATFORM_INT > 120000) {
            if (facing == 0) {
                if (CameraResolution.getSelectableFrontVideoResolutionList(Resolution.getResolution(mCameraSettings.getFrontCamcorderResolution()).getAspectRatio()).length <= 1) {
                    setDim(Key.FRONT_CAMCORDER_RESOLUTION, false, mCameraSettings.getFrontCamcorderResolution(), dimArrayList);
                }
            }
        }
    }

    /**
     * Front counterpart of updateBackCamcorderResolutionDim, acting on facing 0. It has no
     * MODE_CUSTOM_SETTING check and no super-resolution or HEVC rules. Here HDR10_RECORDING is
     * forced to 0 without saving, while the back variants save it.
     */
    private void updateFrontCamcorderResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (facing == 0) {
            if (!CameraResolution.getCamcorderEffectAvailableFeature(0, Resolution.getResolution(value))) {
                setDim(Key.FRONT_VIDEO_FILTER, true, true, dimArrayList);
                setDim(Key.FRONT_VIDEO_EFFECTS_TAB, true, false, dimArrayList);
                setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, 0, dimArrayList);
                setDim(Key.FRONT_VIDEO_MY_FILTER, true, 0, dimArrayList);
            }
            if (!CameraResolution.getCamcorderVideoStabilizationAvailableFeature(0, Resolution.getResolution(value))) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                if (!CameraResolution.getCamcorderObjectTrackingAvailableFeature(0, Resolution.getResolution(value))) {
                    setDim(Key.TRACKING_AF, true, 0, dimArrayList);
                }
            }
            if (mCameraSettings.getPictureAspectRatioRecording() != 1) {
                if (!CameraResolution.getCamcorderHdr10AvailableFeature(0, Resolution.getResolution(value))) {
                    setDim(Key.HDR10_RECORDING, false, 0, dimArrayList);
                }
            }
        }

    }

    /**
     * A super resolution front photo id saves the effects tab and overrides it with -1. The front
     * filters are forced to 0 without saving, and beauty type and SENSOR_CROP to 0 after saving.
     * MOTION_PHOTO is forced to 0 only on facing 0.
     */
    private void updateFrontCameraResolutionDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (CameraResolution.isSuperResolution(value)) {
            setDim(Key.FRONT_PHOTO_EFFECTS_TAB, true, false, dimArrayList);
            setDim(Key.FRONT_PHOTO_FILTER, false, 0, dimArrayList);
            setDim(Key.FRONT_PHOTO_MY_FILTER, false, 0, dimArrayList);
            setDim(Key.FRONT_PHOTO_BEAUTY_TYPE, true, 0, dimArrayList);
            setDim(Key.SENSOR_CROP, true, 0, dimArrayList);

            if (facing == 0) {
                setDim(Key.MOTION_PHOTO, true, 0, dimArrayList);
            }
        }
    }

    /**
     * A value of 0 forces the front relight level to 0.
     */
    private void updateFrontLiveFocusBokehEffectDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            setDim(Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL, true, 0, dimArrayList);
        }
    }

    /**
     * Front counterpart of updateBackPhotoEffectsDim, with the same value and tab mapping. A
     * filter is dimmed only if it is currently non-zero.
     */
    private void updateFrontPhotoEffectsDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            if (mCameraSettings.getFrontPhotoMyFilter() != 0) {
                setDim(Key.FRONT_PHOTO_MY_FILTER, true, 0, dimArrayList);
            }
        } else if (value == 3) {
            if (mCameraSettings.getFrontPhotoFilter() != 0) {
                setDim(Key.FRONT_PHOTO_FILTER, true, 0, dimArrayList);
            }
        } else if (mCameraSettings.getFrontPhotoFiltersTab() == 0) {
            if (mCameraSettings.getFrontPhotoMyFilter() != 0) {
                setDim(Key.FRONT_PHOTO_MY_FILTER, true, 0, dimArrayList);
            }
        } else if (mCameraSettings.getFrontPhotoFiltersTab() == 3) {
            if (mCameraSettings.getFrontPhotoFilter() != 0) {
                setDim(Key.FRONT_PHOTO_FILTER, true, 0, dimArrayList);
            }
        }
    }

    /**
     * Front counterpart of updateBackVideoEffectsDim. The target filter is forced to 0 whatever
     * its current value.
     */
    private void updateFrontVideoEffectsDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            setDim(Key.FRONT_VIDEO_MY_FILTER, true, 0, dimArrayList);
        } else if (value == 3) {
            setDim(Key.FRONT_VIDEO_FILTER, true, 0, dimArrayList);
        } else if (mCameraSettings.getFrontVideoFiltersTab() == 0) {
            setDim(Key.FRONT_VIDEO_MY_FILTER, true, 0, dimArrayList);
        } else if (mCameraSettings.getFrontVideoFiltersTab() == 3) {
            setDim(Key.FRONT_VIDEO_FILTER, true, 0, dimArrayList);
        }
    }

    /**
     * Does nothing on devices with SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING. Otherwise, on
     * facing 0, a non-zero front filter forces VIDEO_STABILISATION to 0.
     */
    private void updateFrontVideoFilterDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) {
            return;
        }
        if (facing == 0) {
            if (value != 0) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
        }
    }

    /**
     * Applies the same rule as the front video filter updater, for the front video my filter.
     */
    private void updateFrontVideoMyFilterDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) {
            return;
        }
        if (facing == 0) {
            if (value != 0) {
                setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
            }
        }
    }

    /**
     * Turning HDR10 on forces HEVC to 0 and locks the back effects tab to its default. It forces
     * the back beauty level and colour tune to 0, and locks both back filters to their defaults
     * without saving them. In recording mode, tracking AF is also forced off.
     */
    private void updateHdr10RecordingDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.HEVC, true, 0, dimArrayList);
            setDim(Key.BACK_VIDEO_EFFECTS_TAB, true, true, dimArrayList);
            setDim(Key.BACK_VIDEO_BEAUTY_LEVEL, true, 0, dimArrayList);
            setDim(Key.BACK_VIDEO_FILTER, false, true, dimArrayList);
            setDim(Key.BACK_VIDEO_MY_FILTER, false, true, dimArrayList);
            setDim(Key.VIDEO_COLOR_TUNE_TYPE, true, 0, dimArrayList);

            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                setDim(Key.TRACKING_AF, true, 0, dimArrayList);
            }
        }
    }

    /**
     * All three conditions must hold: facing 1, HDR option 1 and value 1. EXPOSURE_VALUE then gets
     * -1 without saving.
     */
    private void updateHdrEnabledDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (facing == 1 && mCameraSettings.getHdrOption() == 1 && value == 1) {
            setDim(Key.EXPOSURE_VALUE, false, false, dimArrayList);
        }
    }

    /**
     * A value of 1 forces the motion speed, back torch and back flash to 0, saving each first.
     */
    private void updateCalneLiaNightDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.RECORDING_MOTION_SPEED, true, 0, dimArrayList);
            setDim(Key.BACK_TORCH, true, 0, dimArrayList);
            setDim(Key.BACK_FLASH, true, 0, dimArrayList);
        }
    }

    /**
     * Any value other than the KEEP_SELFIE_ANGLE default forces SMART_SELFIE_ANGLE to 0.
     */
    private void updateKeepSelfieAngleDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != mCameraSettings.getDefaultValue(Key.KEEP_SELFIE_ANGLE)) {
            setDim(Key.SMART_SELFIE_ANGLE, true, 0, dimArrayList);
        }
    }

    /**
     * A value of 1 locks voice control and storage to their defaults. On devices without
     * SUPPORT_BACK_VIDEO_BEAUTY, the back video effects tab is also overridden with -1.
     */
    private void updateKnoxModeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.VOICE_CONTROL, true, true, dimArrayList);
            setDim(Key.STORAGE, true, true, dimArrayList);

            if (!Feature.get(BooleanTag.SUPPORT_BACK_VIDEO_BEAUTY)) {
                setDim(Key.BACK_VIDEO_EFFECTS_TAB, true, false, dimArrayList);
            }
        }
    }

    /**
     * Multi recording types 1 and 2 both lock SAVE_AS_FLIPPED to its default; type 0 dims nothing.
     */
    private void updateMultiRecordingTypeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1 || value == 2) {
            setDim(Key.SAVE_AS_FLIPPED, true, true, dimArrayList);
        }
    }

    /**
     * Value 1 takes the current camcorder resolution and video filters. Value 2 derives a
     * representative camcorder resolution from the photo resolution's aspect ratio and copies the
     * photo filter, intensity and tab values. With facing 0 the FRONT keys receive the overrides;
     * otherwise the BACK keys do. Any other value dims nothing.
     */
    private void updateOverrideVideoSettingDim(ArrayList<Key> dimArrayList, int value, int facing) {
        // The value 1 branch reads one camcorder resolution and derives each ratio from it through
        // getCamcorderRatio, so each overridden resolution and ratio pair match.
        if (value == 1) {
            int resolution = mCameraSettings.getCamcorderResolution();
            if (facing == 0) {
                setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, resolution, dimArrayList);
                setDim(Key.FRONT_CAMCORDER_RATIO, true, CameraResolution.getCamcorderRatio(resolution), dimArrayList);
                setDim(Key.FRONT_VIDEO_FILTER, true, mCameraSettings.getVideoFilter(), dimArrayList);
                setDim(Key.FRONT_VIDEO_MY_FILTER, true, mCameraSettings.getVideoMyFilter(), dimArrayList);
            } else {
                setDim(Key.BACK_CAMCORDER_RESOLUTION, true, resolution, dimArrayList);
                setDim(Key.BACK_CAMCORDER_RATIO, true, CameraResolution.getCamcorderRatio(resolution), dimArrayList);
                setDim(Key.BACK_VIDEO_FILTER, true, mCameraSettings.getVideoFilter(), dimArrayList);
                setDim(Key.BACK_VIDEO_MY_FILTER, true, mCameraSettings.getVideoMyFilter(), dimArrayList);

                // On the back camera, the super steady resolution is pinned to this resolution and
                // its ratio overridden with -1 when super stabilization is available. Otherwise
                // SUPER_VIDEO_STABILIZATION itself is forced to 0.
                if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(1, Resolution.getResolution(resolution))) {
                    setDim(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, true, resolution, dimArrayList);
                    setDim(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, true, false, dimArrayList);
                } else {
                    setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, dimArrayList);
                }
                setDim(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, true, 0, dimArrayList);
            }
            // This check passes facing straight through as the camera index, where the camcorder
            // checks in the other updaters pass a literal 0 or 1.
            if (!CameraResolution.getCamcorderHdr10AvailableFeature(facing, Resolution.getResolution(resolution))) {
                setDim(Key.HDR10_RECORDING, false, 0, dimArrayList);
            }
        } else if (value == 2) {
            // For value 2 the resolution is the representative camcorder resolution for the photo
            // resolution's aspect ratio. The video filter, intensity, tab and beauty values are
            // copied from the photo settings. The video beauty level becomes 0 when the photo
            // beauty type is 0, and the smoothness level otherwise.
            int resolution = CameraResolution.getRepresentativeCamcorderResolution(Resolution.getResolution(mCameraSettings.getCameraResolution()).getAspectRatio());
            if (facing == 1) {
                final int backPhotoBeautyLevel = mCameraSettings.getBackBeautySmoothnessLevel();
                setDim(Key.BACK_CAMCORDER_RESOLUTION, true, resolution, dimArrayList);
                setDim(Key.BACK_CAMCORDER_RATIO, true, CameraResolution.getCamcorderRatio(resolution), dimArrayList);
                setDim(Key.BACK_VIDEO_FILTER, true, mCameraSettings.getPhotoFilter(), dimArrayList);
                setDim(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, true, mCameraSettings.getPhotoFilterIntensityLevel(), dimArrayList);
                setDim(Key.BACK_VIDEO_MY_FILTER, true, mCameraSettings.getPhotoMyFilter(), dimArrayList);
                setDim(Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, true, mCameraSettings.getPhotoMyFilterIntensityLevel(), dimArrayList);
                setDim(Key.BACK_VIDEO_FILTERS_TAB, true, mCameraSettings.getBackPhotoFiltersTab(), dimArrayList);
                setDim(Key.BACK_VIDEO_EFFECTS_TAB, true, mCameraSettings.getBackPhotoEffectsTab(), dimArrayList);
                setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, dimArrayList);
                setDim(Key.BACK_VIDEO_BEAUTY_LEVEL, true, mCameraSettings.getBackPhotoBeautyType() == 0 ? 0 : backPhotoBeautyLevel, dimArrayList);

            } else {
                final int frontPhotoBeautyLevel = mCameraSettings.getFrontBeautySmoothnessLevel();
                setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, resolution, dimArrayList);
                setDim(Key.FRONT_CAMCORDER_RATIO, true, CameraResolution.getCamcorderRatio(resolution), dimArrayList);
                setDim(Key.FRONT_VIDEO_FILTER, true, mCameraSettings.getPhotoFilter(), dimArrayList);
                setDim(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, true, mCameraSettings.getPhotoFilterIntensityLevel(), dimArrayList);
                setDim(Key.FRONT_VIDEO_MY_FILTER, true, mCameraSettings.getPhotoMyFilter(), dimArrayList);
                setDim(Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL, true, mCameraSettings.getPhotoMyFilterIntensityLevel(), dimArrayList);
                setDim(Key.FRONT_VIDEO_FILTERS_TAB, true, mCameraSettings.getFrontPhotoFiltersTab(), dimArrayList);
                setDim(Key.FRONT_VIDEO_EFFECTS_TAB, true, mCameraSettings.getFrontPhotoEffectsTab(), dimArrayList);
                setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, mCameraSettings.getFrontPhotoBeautyType() == 0 ? 0 : frontPhotoBeautyLevel, dimArrayList);
            }
            // Both facings in this branch force HDR10_RECORDING to 0 without saving, whatever the
            // chosen resolution supports.
            setDim(Key.HDR10_RECORDING, false, 0, dimArrayList);
        }
    }

    /**
     * Acts only on SUPPORT_BACK_WIDE_PRO devices with value 1. Outside recording mode it forces
     * WIDE_LENS_CORRECTION to 0. Without SUPPORT_FLASH_IN_WIDE_LENS it forces the torch, unsaved,
     * and the flash, saved, to 0.
     */
    private void updateProLensTypeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_PRO)) {
            if (value == 1) {
                if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    setDim(Key.WIDE_LENS_CORRECTION, true, 0, dimArrayList);
                }

                if (!Feature.get(BooleanTag.SUPPORT_FLASH_IN_WIDE_LENS)) {
                    setDim(Key.BACK_TORCH, false, 0, dimArrayList);
                    setDim(Key.BACK_FLASH, true, 0, dimArrayList);
                }
            }
        }
    }

    /**
     * A value of 1 forces LOCATION_TAG to 0 when IS_COUNTRY_CHINA is false and network location is
     * not opted in. With SUPPORT_MICRO_SD_SLOT, STORAGE is saved and overridden with -1.
     */
    private void updateSecureCameraDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            if (!Feature.get(BooleanTag.IS_COUNTRY_CHINA)) {
                if (!Util.isNetworkLocationOptInByGoogleServices(mCameraContext.getContext())) {
                    setDim(Key.LOCATION_TAG, true, 0, dimArrayList);
                }
            }

            if (Feature.get(BooleanTag.SUPPORT_MICRO_SD_SLOT)) {
                setDim(Key.STORAGE, true, false, dimArrayList);
            }
        }
    }

    /**
     * A value of 0 forces the selfie focus relight level to 0.
     */
    private void updateSelfieFocusBokehEffectDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 0) {
            setDim(Key.SELFIE_FOCUS_RELIGHT_LEVEL, true, 0, dimArrayList);
        }
    }

    /**
     * Mode-specific dims go first, then the capability dims. Both land in
     * mShootingModeDimArrayList, and setDim's contains check keeps a key listed once when both
     * touch it.
     */
    private void updateShootingModeDim(int shootingModeId, int facing) {

        ShootingModeDimUpdater shootingModeDimUpdater = mShootingModeDimUpdaterMap.get(shootingModeId);
        if (shootingModeDimUpdater != null) {
            shootingModeDimUpdater.update(facing);
        }
        updateDimByShootingModeFeature(facing);
    }

    /**
     * Facing is not read here, so both cameras get the same set. HDR, QR detection, guides, scene
     * optimizer, multi recording and hyper lapse night are forced to 0. HEIF, the back timer and
     * the multi recording lens type are locked to their defaults.
     */
    private void updateShootingModeFoodDim(int facing) {
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_TIMER, true, true, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        // This pattern recurs in every mode. With SUPPORT_QUICK_TAKE, the hold-button action is
        // overridden with -1; without it, with 0. BACK_CAMERA_LENS_TYPE is then locked to its
        // default without saving.
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Facing 0 also forces super stabilization and HYPER_LAPSE_NIGHT to 0 and pins
     * FRONT_CAMCORDER_RESOLUTION; the back branch pins BACK_CAMCORDER_RESOLUTION. Both take the
     * resolution id from the capture size of the SHOOTING_MODE_HYPER_LAPSE feature map, and both
     * force their timer to 0.
     */
    private void updateShootingModeCalneLiaDim(int facing) {
        if (facing == 0) {

            setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
            setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);

            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_HYPER_LAPSE))), mShootingModeDimArrayList);
            setDim(Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList);

        } else {
            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_HYPER_LAPSE))), mShootingModeDimArrayList);
            setDim(Key.BACK_TIMER, true, 0, mShootingModeDimArrayList);
        }
        // These dims are shared by both facings. PALM_DETECTION is forced to 0 only on devices
        // without video palm detection, and HDR10_RECORDING is forced to 0 without saving.
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        if (!Feature.get(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION)) {
            setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HEVC, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, false, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
    }

    /**
     * Forces PICTURE_ASPECT_RATIO_RECORDING to 1 and VOICE_CONTROL to 0, alongside the dims shared
     * with the other video modes.
     */
    private void updateShootingModeInstagramDim(int facing) {
        setDim(Key.PICTURE_ASPECT_RATIO_RECORDING, true, 1, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);

        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, false, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        if (!Feature.get(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION)) {
            setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.VOICE_CONTROL, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);

        // The camcorder resolution of the active facing is pinned to the 2288x1080 id, and that
        // facing's timer is locked to its default.
        if (facing == 0) {
            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.RESOLUTION_2288X1080.getId(), mShootingModeDimArrayList);
            setDim(Key.FRONT_TIMER, true, true, mShootingModeDimArrayList);
        } else {
            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.RESOLUTION_2288X1080.getId(), mShootingModeDimArrayList);
            setDim(Key.BACK_TIMER, true, true, mShootingModeDimArrayList);
        }
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Facing 0 forces DUAL_CAPTURE_IN_LIVE_FOCUS to 0, and any other facing forces
     * SMART_SELFIE_ANGLE to 0. Unlike most modes, HDR and timers are left alone.
     */
    private void updateShootingModeLiveFocusDim(int facing) {
        if (facing == 0) {
            setDim(Key.DUAL_CAPTURE_IN_LIVE_FOCUS, true, 0, mShootingModeDimArrayList);
        } else {
            setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * HDR10_RECORDING is overridden with its default here, without saving, where most other modes
     * force it to 0.
     */
    private void updateShootingModeLiveFocusVideoDim(int facing) {
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        if (!Feature.get(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION)) {
            setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, false, true, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        // For the active facing, the timer, camcorder ratio and wide resolution are locked to
        // their defaults. The camcorder resolution is pinned to the capture size from the
        // SHOOTING_MODE_LIVE_FOCUS_VIDEO feature map.
        if (facing == 0) {
            setDim(Key.FRONT_TIMER, true, true, mShootingModeDimArrayList);
            setDim(Key.FRONT_CAMCORDER_RATIO, true, true, mShootingModeDimArrayList);
            setDim(Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true, true, mShootingModeDimArrayList);

            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_LIVE_FOCUS_VIDEO))), mShootingModeDimArrayList);
        } else {
            setDim(Key.BACK_TIMER, true, true, mShootingModeDimArrayList);
            setDim(Key.BACK_CAMCORDER_RATIO, true, true, mShootingModeDimArrayList);
            setDim(Key.BACK_CAMCORDER_WIDE_RESOLUTION, true, true, mShootingModeDimArrayList);

            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_LIVE_FOCUS_VIDEO))), mShootingModeDimArrayList);
        }

        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * In addition to the common photo-mode dims, this locks the photo resolution of the active
     * facing to its default and forces GUIDE_LINE and VOICE_CONTROL to 0.
     */
    private void updateShootingModeMoreDim(int facing) {
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        if (facing == 0) {
            setDim(Key.FRONT_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList);
        } else {
            setDim(Key.BACK_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList);
        }
        setDim(Key.GUIDE_LINE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);

        setDim(Key.VOICE_CONTROL, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Pins both facings to the same representative camcorder resolution and derives each ratio
     * from it, so the two stay matched whichever camera is active. PALM_DETECTION is forced to 0
     * regardless of device support.
     */
    private void updateShootingModeMultiRecordingDim(int facing) {
        int representativeCamcorderResolution = Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_MULTI_RECORDING)));
        setDim(Key.BACK_CAMCORDER_RESOLUTION, true, representativeCamcorderResolution, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMCORDER_RATIO, true, CameraResolution.getCamcorderRatio(representativeCamcorderResolution), mShootingModeDimArrayList);
        setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, representativeCamcorderResolution, mShootingModeDimArrayList);
        setDim(Key.FRONT_CAMCORDER_RATIO, true, CameraResolution.getCamcorderRatio(representativeCamcorderResolution), mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.BACK_VIDEO_FILTER, true, true, mShootingModeDimArrayList);
        setDim(Key.BACK_VIDEO_MY_FILTER, true, true, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, false, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        // The torch is forced off only on facing 1, while both timers, tracking AF and
        // stabilization are forced off on either facing.
        if (facing == 1) {
            setDim(Key.BACK_TORCH, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.TRACKING_AF, true, 0, mShootingModeDimArrayList);
        setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Only SMART_SELFIE_ANGLE depends on facing here, being forced to 0 on facing 1. Every other
     * dim applies to both cameras.
     */
    private void updateShootingModeNightDim(int facing) {
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        if (facing == 1) {
            setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Pins BACK_CAMERA_RESOLUTION to the capture size from the SHOOTING_MODE_PANORAMA map on every
     * call, whatever the facing. It also locks VIEW_MODE and the back timer to their defaults.
     */
    private void updateShootingModePanoramaDim(int facing) {
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMERA_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_PANORAMA))), mShootingModeDimArrayList);
        setDim(Key.BACK_TIMER, true, true, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        setDim(Key.VIEW_MODE, true, true, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Facing 0 forces QR detection, scene optimizer and composition guide to 0. In simple mode, a
     * device with front real-time HDR gets HDR_ENABLED forced to 1 and HDR_OPTION to 0; without
     * it, HDR_ENABLED is forced to 0.
     */
    private void updateShootingModePhotoDim(int facing) {
        if (facing == 0) {
            setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
            if (mCameraSettings.isSimpleMode()) {
                if (Feature.get(BooleanTag.SUPPORT_FRONT_RT_HDR)) {
                    setDim(Key.HDR_ENABLED, true, 1, mShootingModeDimArrayList);
                    setDim(Key.HDR_OPTION, true, 0, mShootingModeDimArrayList);
                } else {
                    setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
                }
            }
            // The front filters are locked to their defaults in resizable or simple mode, or when
            // the launching intent carries the boolean extra selfie_tone_camera set to true.
            if (mCameraSettings.isResizableMode() || mCameraSettings.isSimpleMode()
                    || mCameraContext.getActivity().getIntent().getBooleanExtra("selfie_tone_camera", false)) {
                setDim(Key.FRONT_PHOTO_FILTER, true, true, mShootingModeDimArrayList);
                setDim(Key.FRONT_PHOTO_MY_FILTER, true, true, mShootingModeDimArrayList);
            }
            setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
            setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
            setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        } else {
            if (mCameraSettings.isSimpleMode()) {
                if (Feature.get(BooleanTag.SUPPORT_BACK_RT_HDR)) {
                    setDim(Key.HDR_ENABLED, true, 1, mShootingModeDimArrayList);
                    setDim(Key.HDR_OPTION, true, 0, mShootingModeDimArrayList);
                } else {
                    setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
                }
            }
            if (mCameraSettings.isResizableMode() || mCameraSettings.isSimpleMode()) {
                setDim(Key.BACK_PHOTO_FILTER, true, true, mShootingModeDimArrayList);
                setDim(Key.BACK_PHOTO_MY_FILTER, true, true, mShootingModeDimArrayList);
            }
            // QR scanner mode 1 locks document scan to its default. On devices with back
            // super-resolution it also locks the back photo resolution.
            if (mCameraContext.getCameraSettings().getQrScannerMode() == 1) {

                if (Feature.get(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA)) {
                    setDim(Key.BACK_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList);
                }
                setDim(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, true, mShootingModeDimArrayList);
            }
            setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        }
        // These four dims apply to both facings after the facing-specific ones.
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);

    }

    /**
     * Applies a fixed list of photo-feature dims with no facing or device-feature checks other
     * than quick take.
     */
    private void updateShootingModeProDim(int facing) {
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Registered for id 36, the same id that makes the back camcorder resolution updaters switch
     * to their pro variant. The back timer and zoom-in mic are forced to 0 on either facing.
     */
    private void updateShootingModeProVideoDim(int facing) {
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);

    }

    /**
     * Applies the common photo-mode set without touching HDR, timers or resolutions.
     */
    private void updateShootingModeSelfieFocusDim(int facing) {
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Facing 0 pins the front photo resolution to the id of the
     * FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE feature string and the front camcorder
     * resolution to the SHOOTING_MODE_SINGLE_TAKE_PHOTO preview size; it also locks SENSOR_CROP.
     * The back branch locks the back photo resolution to its default instead. Beauty type is
     * forced to 0 only without SUPPORT_SINGLE_TAKE_BEAUTY.
     */
    private void updateShootingModeElreVioPhotoDim(int facing) {
        if (facing == 0) {
            setDim(Key.FRONT_CAMERA_RESOLUTION, true, Resolution.getId(Feature.get(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE)), mShootingModeDimArrayList);
            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getPreviewSize(Feature.get(MapTag.SHOOTING_MODE_SINGLE_TAKE_PHOTO))), mShootingModeDimArrayList);

            if (!Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BEAUTY)) {
                setDim(Key.FRONT_PHOTO_BEAUTY_TYPE, true, 0, mShootingModeDimArrayList);
            }
            setDim(Key.SENSOR_CROP, true, true, mShootingModeDimArrayList);
        } else {
            setDim(Key.BACK_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList);
            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getPreviewSize(Feature.get(MapTag.SHOOTING_MODE_SINGLE_TAKE_PHOTO))), mShootingModeDimArrayList);

            if (!Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BEAUTY)) {
                setDim(Key.BACK_PHOTO_BEAUTY_TYPE, true, 0, mShootingModeDimArrayList);
            }
        }
        // HDR10_RECORDING is saved here before being forced to 0, and SCENE_OPTIMIZER is locked to
        // its default rather than forced to 0.
        setDim(Key.BACK_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        setDim(Key.HEVC, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, true, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, true, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Both facings pin the camcorder resolution to the 1920x1440 id. With
     * SUPPORT_SINGLE_TAKE_BEAUTY, the video beauty level copies the photo smoothness level when
     * the photo beauty type is 2, and becomes 0 for any other type.
     */
    private void updateShootingModeElreVioVideoDim(int facing) {
        if (facing == 0) {
            setDim(Key.FRONT_CAMERA_RESOLUTION, true, Resolution.getId(Feature.get(StringTag.FRONT_CAMERA_SENSOR_CROP_RESOLUTION_4BY3_LARGE)), mShootingModeDimArrayList);
            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.RESOLUTION_1920X1440.getId(), mShootingModeDimArrayList);

            if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BEAUTY)) {
                final int frontPhotoBeautyLevel = mCameraSettings.getFrontPhotoBeautyType() == 2 ? mCameraSettings.getFrontBeautySmoothnessLevel() : 0;
                setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, frontPhotoBeautyLevel, mShootingModeDimArrayList);
            }

            setDim(Key.SENSOR_CROP, true, true, mShootingModeDimArrayList);
        } else {
            setDim(Key.BACK_CAMERA_RESOLUTION, true, Resolution.getId(Feature.get(StringTag.BACK_CAMERA_RESOLUTION_4BY3_LARGE)), mShootingModeDimArrayList);
            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.RESOLUTION_1920X1440.getId(), mShootingModeDimArrayList);

            if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_BEAUTY)) {
                final int backPhotoBeautyLevel = mCameraSettings.getBackPhotoBeautyType() == 2 ? mCameraSettings.getBackBeautySmoothnessLevel() : 0;
                setDim(Key.BACK_VIDEO_BEAUTY_LEVEL, true, backPhotoBeautyLevel, mShootingModeDimArrayList);
            }
        }
        setDim(Key.BACK_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        setDim(Key.HEVC, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, true, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList);
        // Stabilization is forced to 0 only when the device lacks SUPPORT_VDIS_IN_SINGLE_TAKE.
        if (!Feature.get(BooleanTag.SUPPORT_VDIS_IN_SINGLE_TAKE)) {
            setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, true, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * On platform versions up to 120000, the camcorder resolution of the active facing is pinned
     * to the SHOOTING_MODE_SLOW_MOTION capture size. Above that version it stays selectable, and
     * only the timer is forced to 0. The ratio updaters work the other way round, acting only
     * above 120000.
     */
    private void updateShootingModeSlowMotionDim(int facing) {
        if (facing == 0) {
            if (Build.VERSION.SEM_PLATFORM_INT <= 120000) {
                setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_SLOW_MOTION))), mShootingModeDimArrayList);
            }
            setDim(Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList);
        } else {
            if (Build.VERSION.SEM_PLATFORM_INT <= 120000) {
                setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_SLOW_MOTION))), mShootingModeDimArrayList);
            }
            setDim(Key.BACK_TIMER, true, 0, mShootingModeDimArrayList);
        }

        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        if (!Feature.get(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION)) {
            setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HEVC, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, false, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    /**
     * Pins BACK_CAMCORDER_RESOLUTION to the SHOOTING_MODE_SUPER_SLOW_MOTION capture size on either
     * facing. BACK_CAMERA_LENS_TYPE is not set to its default but overridden, unsaved, with 1 on
     * devices with SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION and 0 otherwise.
     */
    private void updateShootingModeSuperSlowMotionDim(int facing) {
        setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
        setDim(Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HEVC, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, Feature.get(BooleanTag.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) ? 1 : 0, mShootingModeDimArrayList);
        setDim(Key.BACK_TIMER, true, true, mShootingModeDimArrayList);
        setDim(Key.HDR10_RECORDING, false, 0, mShootingModeDimArrayList);
        setDim(Key.ZOOM_IN_MIC, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.getId(CameraShootingMode.getCaptureSize(Feature.get(MapTag.SHOOTING_MODE_SUPER_SLOW_MOTION))), mShootingModeDimArrayList);
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);
    }

    private void updateShootingModeVideoDim(int facing) {
        setDim(Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList);
        if (!Feature.get(BooleanTag.SUPPORT_VIDEO_PALM_DETECTION)) {
            setDim(Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.HRM_SHUTTER, true, 0, mShootingModeDimArrayList);
        setDim(Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList);
        setDim(Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList);
        setDim(Key.INTELLIGENT_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.HEIF, true, true, mShootingModeDimArrayList);
        if (Feature.get(BooleanTag.SUPPORT_QUICK_TAKE)) {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, false, mShootingModeDimArrayList);
        } else {
            setDim(Key.HOLD_CAMERA_BUTTON_TO, true, 0, mShootingModeDimArrayList);
        }
        setDim(Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList);
        setDim(Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList);
        setDim(Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList);
        // In attach mode with a requested video resolution, both camcorder resolutions are pinned
        // to the values of the attach fixed-resolution settings.
        if (mCameraSettings.isAttachMode() && mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            setDim(Key.BACK_CAMCORDER_RESOLUTION, true, mCameraSettings.getAttachBackVideoFixedResolution(), mShootingModeDimArrayList);
            setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, mCameraSettings.getAttachFrontVideoFixedResolution(), mShootingModeDimArrayList);

        }
        // Facing 0 forces super stabilization to 0 in every case. On the back camera it is forced
        // to 0 only in resizable or simple mode, together with the back filters. The simple-mode
        // HDR rule matches the one in updateShootingModePhotoDim.
        if (facing == 0) {
            setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
            setDim(Key.FRONT_TIMER, true, true, mShootingModeDimArrayList);

            if (mCameraSettings.isSimpleMode()) {
                if (Feature.get(BooleanTag.SUPPORT_FRONT_RT_HDR)) {
                    setDim(Key.HDR_ENABLED, true, 1, mShootingModeDimArrayList);
                    setDim(Key.HDR_OPTION, true, 0, mShootingModeDimArrayList);
                } else {
                    setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
                }
            }
            if (mCameraSettings.isResizableMode() || mCameraSettings.isSimpleMode()) {
                setDim(Key.FRONT_VIDEO_FILTER, true, true, mShootingModeDimArrayList);
                setDim(Key.FRONT_VIDEO_MY_FILTER, true, true, mShootingModeDimArrayList);
            }
        } else {
            if (mCameraSettings.isResizableMode() || mCameraSettings.isSimpleMode()) {
                setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList);
                setDim(Key.BACK_VIDEO_FILTER, true, true, mShootingModeDimArrayList);
                setDim(Key.BACK_VIDEO_MY_FILTER, true, true, mShootingModeDimArrayList);
            }
            setDim(Key.BACK_TIMER, true, true, mShootingModeDimArrayList);

            if (mCameraSettings.isSimpleMode()) {
                if (Feature.get(BooleanTag.SUPPORT_BACK_RT_HDR)) {
                    setDim(Key.HDR_ENABLED, true, 1, mShootingModeDimArrayList);
                    setDim(Key.HDR_OPTION, true, 0, mShootingModeDimArrayList);
                } else {
                    setDim(Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList);
                }
            }
        }
        setDim(Key.MULTI_RECORDING_TYPE, true, 0, mShootingModeDimArrayList);
        setDim(Key.MULTI_RECORDING_LENS_TYPE, true, true, mShootingModeDimArrayList);
        setDim(Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList);

        // Attach mode locks all four video filters. A key already dimmed by the resizable or
        // simple branch stays listed once because of setDim's contains check, although dimValue
        // runs for it again.
        if (mCameraSettings.isAttachMode()) {
            setDim(Key.FRONT_VIDEO_FILTER, true, true, mShootingModeDimArrayList);
            setDim(Key.FRONT_VIDEO_MY_FILTER, true, true, mShootingModeDimArrayList);
            setDim(Key.BACK_VIDEO_FILTER, true, true, mShootingModeDimArrayList);
            setDim(Key.BACK_VIDEO_MY_FILTER, true, true, mShootingModeDimArrayList);
        }
    }

    /**
     * Any non-zero value locks EXPOSURE_VALUE with -1 without saving. Values of 27 and above also
     * force BACK_FLASH to 0: 27 dims the flash, 26 does not.
     */
    private void updateShutterSpeedDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != 0) {
            setDim(Key.EXPOSURE_VALUE, false, false, dimArrayList);

            if (value >= 27) {
                setDim(Key.BACK_FLASH, false, 0, dimArrayList);
            }
        }
    }

    /**
     * The value is ignored. STORAGE is saved and overridden with -1 whenever KNOX mode, AFW mode
     * or an SD card write restriction applies. Because STORAGE dims itself, updateDim restores it
     * on each STORAGE change before this runs again.
     */
    private void updateStorageDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Util.isKNOXMode() || Util.isAFWMode(mCameraContext.getContext()) || RestrictionPolicyUtil.isSdCardWriteRestricted(mCameraContext.getContext())) {
            setDim(Key.STORAGE, true, false, dimArrayList);
        }
    }

    /**
     * A value of 1 forces HYPER_LAPSE_NIGHT and tracking AF to 0. Where super steady multi ratio
     * is supported, the back ratio and wide resolution, plus the back resolution only up to
     * platform 120000, are overridden with -1. Otherwise they are pinned to the 1920x1080 id, with
     * both ratios forced to 0.
     */
    private void updateSuperVideoStabilizationDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value == 1) {
            setDim(Key.HYPER_LAPSE_NIGHT, true, 0, dimArrayList);

            setDim(Key.TRACKING_AF, true, 0, dimArrayList);

            if (CameraResolution.isSuperSteadyMultiRatioSupported()) {
                if (Build.VERSION.SEM_PLATFORM_INT <= 120000) {
                    setDim(Key.BACK_CAMCORDER_RESOLUTION, true, false, dimArrayList);
                }
                setDim(Key.BACK_CAMCORDER_RATIO, true, false, dimArrayList);
                setDim(Key.BACK_CAMCORDER_WIDE_RESOLUTION, true, false, dimArrayList);
            } else {
                setDim(Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.RESOLUTION_1920X1080.getId(), dimArrayList);
                setDim(Key.BACK_CAMCORDER_RATIO, true, 0, dimArrayList);
                setDim(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, true, 0, dimArrayList);
                setDim(Key.BACK_CAMCORDER_WIDE_RESOLUTION, true, Resolution.RESOLUTION_1920X1080.getId(), dimArrayList);
            }
            // The hyper lapse resolution is pinned to 1920x1080 in both cases. The back filters
            // and HDR10 are forced to 0 without saving, and the hyper lapse lens type is
            // overridden with 1.
            setDim(Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, true, Resolution.RESOLUTION_1920X1080.getId(), dimArrayList);
            setDim(Key.BACK_VIDEO_EFFECTS_TAB, true, false, dimArrayList);
            setDim(Key.BACK_VIDEO_BEAUTY_LEVEL, true, 0, dimArrayList);
            setDim(Key.BACK_VIDEO_FILTER, false, 0, dimArrayList);
            setDim(Key.BACK_VIDEO_MY_FILTER, false, 0, dimArrayList);
            setDim(Key.HDR10_RECORDING, false, 0, dimArrayList);
            setDim(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, true, 0, dimArrayList);
            setDim(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, false, 1, dimArrayList);

            if (!Feature.get(BooleanTag.SUPPORT_FLASH_IN_WIDE_LENS)) {
                setDim(Key.BACK_TORCH, true, 0, dimArrayList);
                setDim(Key.BACK_FLASH, true, 0, dimArrayList);
            }
        } else {
            // Any other value still overrides BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, with 0 and
            // without saving. That key is therefore dimmed whether the value is 1, when it gets 1,
            // or anything else, when it gets 0.
            setDim(Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, false, 0, dimArrayList);
        }
    }

    /**
     * Does nothing on devices that support stabilization together with tracking AF. Otherwise, a
     * value of 1 on facing 1 forces VIDEO_STABILISATION to 0.
     */
    private void updatePriveZaDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF)) {
            return;
        }
        if (value == 1 && facing == 1) {
            setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
        }
    }

    /**
     * Does nothing on devices with SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING. Otherwise, any
     * non-zero colour tune forces stabilization to 0 on either facing.
     */
    private void updateVideoColorTuneTypeDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (Feature.get(BooleanTag.SUPPORT_VDIS_CENTER_CROP_FOR_PREVIEW_RECORDING)) {
            return;
        }
        if (value != 0) {
            setDim(Key.VIDEO_STABILISATION, true, 0, dimArrayList);
        }
    }

    /**
     * Recording-mode counterpart of updateFocusLengthDim. It acts when VIDEO_FOCUS_LENGTH differs
     * from its default, with the same MULTI_AF_MODE and TRACKING_AF overrides.
     */
    private void updateVideoFocusLengthDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (mCameraContext.getShootingModeFeature().isRecordingMode() && value != mCameraSettings.getDefaultValue(Key.VIDEO_FOCUS_LENGTH)) {
            setDim(Key.MULTI_AF_MODE, false, false, dimArrayList);
            setDim(Key.TRACKING_AF, true, true, dimArrayList);
        }
    }

    /**
     * Any non-zero video shutter speed locks VIDEO_EXPOSURE_VALUE with -1 without saving.
     */
    private void updateVideoShutterSpeedDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (value != 0) {
            setDim(Key.VIDEO_EXPOSURE_VALUE, false, false, dimArrayList);
        }
    }

    /**
     * Without SUPPORT_FLASH_IN_WIDE_LENS, a zoom value below 1000 forces the torch, unsaved, and
     * the flash, saved, to 0. A value of 999 dims them and 1000 does not. Facing is not checked.
     */
    private void updateZoomValueDim(ArrayList<Key> dimArrayList, int value, int facing) {
        if (!Feature.get(BooleanTag.SUPPORT_FLASH_IN_WIDE_LENS)) {
            if (value < 1000) {
                setDim(Key.BACK_TORCH, false, 0, dimArrayList);
                setDim(Key.BACK_FLASH, true, 0, dimArrayList);
            }
        }
    }

}
