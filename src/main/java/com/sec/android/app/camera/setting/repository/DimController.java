package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CameraSettings.ShootingModeChangedListener;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dim/Undim can set different value for setting value according to shootingmode.
 * When a camera setting value is changed, dim sets different value for other setting values.
 * Other setting values can also be dimmed on request through DimSetter.
 */
class DimController implements DimSetter, CameraSettingChangedListener, ShootingModeChangedListener {
    /**
     * Fields below are indexed by Key.ordinal() or keyed by Key, so each key has one slot in every
     * structure.
     */
    private static final String TAG = "DimController";

    private final CameraSettings mCameraSettings;
    private EnumMap<Key, SettingValue> mSettingValueMap;
    private final EnumMap<Key, HashSet<DimChangedListener>> mDimChangedListenerMap = new EnumMap<>(Key.class);
    /**
     * A key is dim here if any SettingValue dimmer or the current shooting mode holds it; rebuilt
     * from scratch by updateDimArray.
     */
    private final boolean[] mCurrentDimArray = new boolean[Key.values().length]; // it indicates whether setting values are dim or not currently.
    /**
     * Last state sent to listeners per key; notifyDimChanged compares it with mCurrentDimArray so
     * listeners only hear real changes.
     */
    private final boolean[] mNotifyDimArray = new boolean[Key.values().length]; // it indicates whether setting values are notified dim or not.
    /**
     * For each dimmer, the keys it dimmed on its last update; these are restored before the dimmer
     * runs again.
     */
    private final ConcurrentHashMap<Key, ArrayList<Key>> mSettingValuesDimMap = new ConcurrentHashMap<>(); // it stores dimmed setting values per key.
    private final DimUpdaterMap mDimUpdaterMap;
    private final ShootingModeDimUpdaterMap mShootingModeDimUpdaterMap;
    /**
     * A plain list, so a key registered twice with alwaysNotify appears twice and needs two
     * unregister calls to be removed.
     */
    private final ArrayList<Key> mAlwaysNotifyList = new ArrayList<>(); // it stores keys which always need to be notified.
    /**
     * Integer.MIN_VALUE means the facing is not known yet; it is filled lazily on the first
     * setting change or set by updateAllDim.
     */
    private int mCurrentFacing = Integer.MIN_VALUE;

    public DimController(@NonNull CameraContext context, @NonNull CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
        mDimUpdaterMap = new DimUpdaterMap(this, context, cameraSettings);
        mShootingModeDimUpdaterMap = new ShootingModeDimUpdaterMap(this, context, cameraSettings);
    }

    /**
     * It notifies setting values which have different dim status with the last setting values which it was notified.
     */
    private void notifyDimChanged() {
        // The lock is taken per key, and listeners are called while it is held, so a listener that
        // registers or unregisters runs re-entrantly on the same thread.
        for (Key key : Key.values()) {
            synchronized (mDimChangedListenerMap) {
                HashSet<DimChangedListener> dimChangedListeners = mDimChangedListenerMap.get(key);
                if (mAlwaysNotifyList.contains(key) || mNotifyDimArray[key.ordinal()] != mCurrentDimArray[key.ordinal()]) {
                    if (dimChangedListeners != null) {
                        for (DimChangedListener dimChangedListener : dimChangedListeners) {
                            dimChangedListener.onDimChanged(key, mCurrentDimArray[key.ordinal()]);
                        }
                    }
                    // Recorded even when no listener exists, so a key dimmed before anyone listens
                    // is not reported again later unless it changes.
                    mNotifyDimArray[key.ordinal()] = mCurrentDimArray[key.ordinal()];
                }
            }
        }
    }

    /**
     * It restores dimmed setting value.
     * @param key dimmed setting value.
     * @param dimmer dimmer key for dimmed setting value.
     */
    private void restoreDim(Key key, Key dimmer) {
        SettingValue settingValue = mSettingValueMap.get(key);
        if (settingValue != null) {
            settingValue.restoreValue(dimmer);
            // A count of 0 means no other dimmer still holds the key, so the saved value is back;
            // otherwise another dimmer's override stays in force.
            if (settingValue.getDimCount() == 0) {
                Log.v(TAG, "restoreDim : " + key.name() + ", dimCount=" + settingValue.getDimCount()
                        + ", restored value=" + settingValue.getValue() + ", dimmer=" + dimmer);
            } else {
                Log.v(TAG, "restoreDim : " + key.name() + ", dimCount=" + settingValue.getDimCount()
                        + ", overriddenValue=" + settingValue.getOverriddenValue() + ", dimmer=" + dimmer);
            }
        }
    }

    /**
     * It restores already dimmed setting values by the dimmer.
     *
     * @param dimmedKeys dimmed setting values
     * @param dimmer dimmer key for dimmed setting values
     */
    private void restoreDim(@Nullable ArrayList<Key> dimmedKeys, Key dimmer) {
        if (dimmedKeys != null) {
            for (Key dimmedKey : dimmedKeys) {
                restoreDim(dimmedKey, dimmer);
            }
        }
    }

    /**
     * It dims or undims other setting values by inputted setting value and facing
     *
     * @param dimmer dimmer key
     * @param value setting value of dimmer
     * @param facing camera facing
     */
    private void updateDim(@NonNull Key dimmer, int value, int facing) {
        Log.v(TAG, "updateDim : " + dimmer.name() + ", value= " + value + " - START");
        // A fresh list is stored for this dimmer even when no updater exists, so an earlier dim is
        // never restored twice.
        ArrayList<Key> dimmedKeys = new ArrayList<>();
        // This dimmer's previous dims must be undone before it dims again; otherwise a key would
        // keep an old override from the same dimmer.
        restoreDim(mSettingValuesDimMap.get(dimmer), dimmer);
        mSettingValuesDimMap.remove(dimmer);
        DimUpdater dimUpdater = mDimUpdaterMap.get(dimmer);
        if (dimUpdater != null) {
            dimUpdater.update(dimmedKeys, value, facing, dimmer);
        }
        mSettingValuesDimMap.put(dimmer, dimmedKeys);
        Log.v(TAG, "updateDim : " + dimmer.name() + ", value= " + value + " - END");
    }

    /**
     * It updates dim array by dim status of setting value.
     */
    private void updateDimArray() {
        // Cleared first so keys no longer held by any dimmer become undimmed.
        Arrays.fill(mCurrentDimArray, false);
        for (SettingValue value : mSettingValueMap.values()) {
            if (value.getDimCount() > 0) {
                mCurrentDimArray[value.getKey().ordinal()] = true;
            }
        }

        // Keys dimmed by the shooting mode are dim regardless of their SettingValue dim count.
        Iterator<Key> iterator = mShootingModeDimUpdaterMap.getShootingModeDimArrayList().iterator();
        while (iterator.hasNext()) {
            Key next = iterator.next();
            if (!mCurrentDimArray[next.ordinal()]) {
                mCurrentDimArray[next.ordinal()] = true;
            }
        }
    }

    /**
     * It updates dim status for all dimmer keys except OVERRIDDEN_VIDEO_SETTING_TYPE.
     *
     * @param facing camera facing
     */
    private void updateDimMap(int facing) {
        for (Key dimmer : mDimUpdaterMap.getKeySet()) {
            // Skipped during a full refresh, so the dims it applied earlier stay in place and are
            // not restored here.
            if (dimmer.equals(Key.OVERRIDDEN_VIDEO_SETTING_TYPE)) {
                continue;
            }
            updateDim(dimmer, mCameraSettings.get(dimmer), facing);
        }
    }

    /**
     * It sets different value for setting values when shootingmode is changed
     *
     * @param shootingMode ShootingMode
     * @param facing camera facing
     */
    private void updateShootingModeDim(int shootingMode, int facing) {
        // Dims are attributed to MODE_CUSTOM_SETTING, the same dimmer that updateAllDim restores
        // first on the next mode change; a mode with no updater adds nothing.
        Optional.ofNullable(mShootingModeDimUpdaterMap.get(shootingMode)).ifPresent(dimUpdater -> dimUpdater.update(facing, Key.MODE_CUSTOM_SETTING));
        mShootingModeDimUpdaterMap.updateDimByShootingModeFeature(facing);
    }

    /**
     * Clear dim status and registered listeners for all setting values.
     */
    public synchronized void clear() {
        Log.v(TAG, "clear");
        mSettingValuesDimMap.clear();
        synchronized (mDimChangedListenerMap) {
            mDimChangedListenerMap.clear();
            mAlwaysNotifyList.clear();
        }
        mShootingModeDimUpdaterMap.clear();
        Arrays.fill(mCurrentDimArray, false);
    }

    /**
     * It initializes DimController with settingValueMap.
     * When it is called, It registers cameraSettingChangedListener and shootingModeChangedListener to CameraSettings.
     *
     * @param settingValueMap settingValueMap
     */
    public void initialize(EnumMap<Key, SettingValue> settingValueMap) {
        // Must run before any setting or mode callback, since setDim, restoreDim and
        // updateDimArray dereference mSettingValueMap. Listeners are registered last so no
        // callback arrives before the map is set.
        mSettingValueMap = settingValueMap;
        mDimUpdaterMap.setSettingValueMap(mSettingValueMap);
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mCameraSettings.registerShootingModeChangedListener(this);
    }

    /**
     * Get initialize state of DimController
     *
     * @return true - initialized, false - not initialized
     */
    public boolean isInitialized() {
        return Objects.nonNull(mSettingValueMap);
    }

    /*BEGIN - CameraSettingChangedListener */
    @Override
    public void onCameraSettingChanged(Key key, int prevValue, int value) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ",value=" + value+ "- START");
        // Cached once here; afterwards only updateAllDim changes it, so later calls reuse this
        // facing.
        if (mCurrentFacing == Integer.MIN_VALUE) {
            mCurrentFacing = mCameraSettings.getCameraFacing();
        }

        // Moving between two high back-camera resolutions returns before any dim update or
        // notification.
        if (prevValue != value && key == Key.BACK_CAMERA_RESOLUTION
                && CameraResolution.isHighResolution(prevValue) && CameraResolution.isHighResolution(value)) {
            Log.v(TAG, "prevValue and nextValue are both high resolution, return.");
            return;
        }

        // Order matters: dims are applied, then the dim array is rebuilt from them, then listeners
        // see the new array.
        updateDim(key, value, mCurrentFacing);
        updateDimArray();
        notifyDimChanged();
        // Runs after listeners were notified of this change.
        if ((key == Key.BACK_MACRO_TORCH || key == Key.BACK_FLASH)
                && CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_MACRO, false)) {
                mDimUpdaterMap.updateFlashSettingRelateMacroMode(key);
        }

        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ",value=" + value + "- END");
    }
    /*END - CameraSettingChangedListener */

    /*BEGIN - ShootingModeChangedListener */
    @Override
    public void onShootingModeChanged(int shootingMode, int facing, boolean isFacingSwitch) {
        Log.i(TAG, "onShootingModeChanged : value=" + shootingMode + ",facing=" + facing + ",isFacingSwitch=" + isFacingSwitch + "- START");
        updateAllDim(shootingMode, facing);
        Log.i(TAG, "onShootingModeChanged : value=" + shootingMode + ",facing=" + facing + "- END");
    }
    /*END - ShootingModeChangedListener */

    /**
     * It registers DimChangedListener for setting values.
     *
     * @param listener DimChangedListener
     */
    public void registerAllDimChangedListener(@NonNull DimChangedListener listener) {
        // Holding the lock over the loop makes the registration for all keys one step; the inner
        // calls re-enter the same monitor.
        synchronized (mDimChangedListenerMap) {
            for (Key key : Key.values()) {
                registerDimChangedListener(key, listener);
            }
        }
    }

    /**
     * It registers DimChangedListener for setting value.
     *
     * @param key setting key
     * @param listener DimChangedListener
     */
    public void registerDimChangedListener(@NonNull Key key, @NonNull DimChangedListener listener) {
        registerDimChangedListener(key, listener, false);
    }

    /**
     * It registers DimChangedListener for setting value.
     *
     * @param key setting key
     * @param listener DimChangedListener
     * @param alwaysNotify whether dimChangedListener is always called even if value is not changed.
     */
    public void registerDimChangedListener(@NonNull Key key, @NonNull DimChangedListener listener, boolean alwaysNotify) {
        synchronized (mDimChangedListenerMap) {
            HashSet<DimChangedListener> dimChangedListeners = mDimChangedListenerMap.get(key);
            if (dimChangedListeners != null) {
                // A duplicate registration keeps one entry but still gets the immediate callback
                // below.
                if (!dimChangedListeners.add(listener)) {
                    Log.w(TAG, "Listener is already registered for [" + key + "]");
                }
            } else {
                HashSet<DimChangedListener> newListeners = new HashSet<>();
                newListeners.add(listener);
                mDimChangedListenerMap.put(key, newListeners);
            }
            // The new listener gets the current state at once. The state is marked notified for
            // the whole key, not just for this listener.
            listener.onDimChanged(key, mCurrentDimArray[key.ordinal()]);
            mNotifyDimArray[key.ordinal()] = mCurrentDimArray[key.ordinal()];
            if (alwaysNotify) {
                // Makes notifyDimChanged call this key's listeners on every pass, changed or not.
                mAlwaysNotifyList.add(key);
            }
        }
    }

    /*BEGIN - DimSetter */
    /**
     * It sets dim status for setting value.
     *
     * @param key setting value.
     * @param saved true - saving value, false - not saving value.
     * @param overriddenValue overridden value.
     * @param dimmedKeys ArrayList for storing dim setting keys.
     * @param dimmer key which requests dim for another setting value.
     */
    @Override
    public void setDim(Key key, boolean saved, int overriddenValue, @NonNull ArrayList<Key> dimmedKeys, Key dimmer) {
        SettingValue settingValue = mSettingValueMap.get(key);
        if (settingValue == null) {
            return;
        }

        // The value is saved before the override so restoreValue can bring it back once the dim
        // count drops to 0.
        if (saved) {
            settingValue.saveValue();
        }
        settingValue.dimValue(overriddenValue, dimmer);
        // No duplicates, so restoreDim visits each key once per dimmer.
        if (!dimmedKeys.contains(key)) {
            dimmedKeys.add(key);
        }
        Log.i(TAG, "setDim : " + key.name() + " - savedValue=" + settingValue.getSavedValue() +
                ", overrideValue=" + settingValue.getOverriddenValue() + ", dimCount=" + settingValue.getDimCount()
                + ", dimmers=" + settingValue.getDimmers());
    }

    /**
     * It sets dim status for setting value.
     *
     * @param key setting value.
     * @param saved true - saving value, false - not saving value.
     * @param useDefaultValue true - set default value as overridden value of setting value, false - set invalid value for dimming.
     * @param dimmedKeys ArrayList for storing dim setting keys.
     * @param dimmer key which requests dim for another setting value.
     */
    @Override
    public void setDim(Key key, boolean saved, boolean useDefaultValue, @NonNull ArrayList<Key> dimmedKeys, Key dimmer) {
        // Without a default value, Integer.MIN_VALUE is used as the overridden value.
        setDim(key, saved, useDefaultValue ? mCameraSettings.getDefaultValue(key) : Integer.MIN_VALUE, dimmedKeys, dimmer);
    }
    /*END - DimSetter */

    /**
     * It unregisters DimChangedListener for setting values.
     *
     * @param listener DimChangedListener
     */
    public void unregisterAllDimChangedListener(@NonNull DimChangedListener listener) {
        synchronized (mDimChangedListenerMap) {
            for (Key key : Key.values()) {
                unregisterDimChangedListener(key, listener);
            }
        }
    }

    /**
     * It unregisters DimChangedListener for setting value.
     *
     * @param key setting key
     * @param listener DimChangedListener
     */
    public void unregisterDimChangedListener(@NonNull Key key, @NonNull DimChangedListener listener) {
        synchronized (mDimChangedListenerMap) {
            HashSet<DimChangedListener> dimChangedListeners = mDimChangedListenerMap.get(key);
            if (dimChangedListeners == null) {
                Log.w(TAG, "Could not find listener. return.");
            } else {
                // Removing an unregistered listener does nothing.
                dimChangedListeners.remove(listener);
            }
            // One always-notify entry for the key is removed even if the listener was never
            // registered for it.
            mAlwaysNotifyList.remove(key);
        }
    }

    /**
     * It updates dim status for all setting values by shooting mode and facing.
     *
     * @param shootingMode ShootingMode
     * @param facing camera facing
     */
    public void updateAllDim(int shootingMode, int facing) {
        // The previous mode's dims are undone before the list is cleared; clearing first would
        // leave those keys overridden.
        restoreDim(mShootingModeDimUpdaterMap.getShootingModeDimArrayList(), Key.MODE_CUSTOM_SETTING);
        mShootingModeDimUpdaterMap.clear();
        // Set before the updaters below run, and reused later by onCameraSettingChanged.
        mCurrentFacing = facing;
        // MODE_CUSTOM_SETTING is dimmed by itself, with the shooting mode as its overridden value,
        // and is saved so it can be restored on the next mode change.
        setDim(Key.MODE_CUSTOM_SETTING, true, shootingMode, mShootingModeDimUpdaterMap.getShootingModeDimArrayList(), Key.MODE_CUSTOM_SETTING);
        // With neither flag set, FLASH_IN_WIDE_LENS is overridden to 0 for every mode.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS)
                && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU)) {
            setDim(Key.FLASH_IN_WIDE_LENS, false, 0, mShootingModeDimUpdaterMap.getShootingModeDimArrayList(), Key.MODE_CUSTOM_SETTING);
        }
        // Every setting dimmer is re-evaluated with the new facing before the mode-specific dims
        // run, then the array is rebuilt and listeners are notified.
        updateDimMap(facing);
        updateShootingModeDim(shootingMode, facing);
        updateDimArray();
        notifyDimChanged();
    }
}
