/*
 * Keeps one dimmed flag per setting key and passes changes to registered ItemSelectionListeners. A
 * shooting-mode change (onValueChanged to updateShootingMode) rebuilds the mode Dimmer, reruns
 * every per-key DimUpdateListener from the DimUpdaterMap and adds dims based on the capture
 * capabilities. A single setting change (onRegionChanged) reruns only that key's updater. Both
 * paths then call updateDimArray and then notifyDimChanged, so dimState is rebuilt before it is
 * compared with lastDimState. Each replaced Dimmer has restoreDim called on it first.
 */
package app.camera.settings2;

import android.util.Log;
import android.util.SparseArray;

import app.accessibility.delegate.CameraTaskHandler;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.FlashType;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingMode2;
import app.camera.settings.ValueChangeListener;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class DimController implements RegionListener, ValueChangeListener {
    /**
     * Holds the Dimmer most recently built by updateDim for each setting key; updateDim replaces
     * an entry whole rather than merging into it.
     */
    public final ConcurrentHashMap dimMaps = new ConcurrentHashMap();
    public final DimUpdaterMap dimTable;
    /**
     * Maps each key to its HashSet of listeners; registerListener and notifyDimChanged also lock
     * on this map, and the same lock guards forcedDimKeys.
     */
    public final EnumMap dimListeners = new EnumMap(SettingKey.class);
    /**
     * Dim flag per SettingKey ordinal; updateDimArray rebuilds it from scratch.
     */
    public final boolean[] dimState = new boolean[SettingKey.values().length];
    /**
     * Flag last delivered to listeners, per ordinal; notifyDimChanged fires for a key only when
     * this differs from dimState, unless the key is forced.
     */
    public final boolean[] lastDimState = new boolean[SettingKey.values().length];
    /**
     * Keys whose listeners are called on every notifyDimChanged pass even without a change;
     * registerListener adds a key here when its flag is true.
     */
    public final ArrayList forcedDimKeys = new ArrayList();
    public final CameraSettings settingStore;
    /**
     * Facing recorded by the last shooting-mode update; onRegionChanged uses it when rerunning a
     * single key's updater.
     */
    public int facing;
    /**
     * Dimmer owned by the current shooting mode; it stays null until the first updateShootingMode,
     * and updateDimArray checks for that.
     */
    public Dimmer modeDimMap;
    /**
     * Passed to every new Dimmer; updateDimArray scans its SettingValue entries for ones that have
     * listeners.
     */
    public EnumMap settingMap;
    /**
     * Its state field is the SparseArray of ModeSettingsWriters keyed by mode; owner and target
     * supply the Camera and CameraSettings read in updateShootingMode.
     */
    public final CameraTaskHandler shootingModeHelper;

    public DimController(Camera camera, CameraSettings cameraSettings) {
        this.settingStore = cameraSettings;
        this.facing = cameraSettings.getFacing();
        this.dimTable = new DimUpdaterMap(camera, cameraSettings);
        this.shootingModeHelper = new CameraTaskHandler(camera, cameraSettings);
    }

    // Notifies listeners of keys whose dim state changed; forced keys are always notified.
    public final void notifyDimChanged() {
        Log.d("DimController", "notifyDimChanged");
        for (SettingKey settingKey : SettingKey.values()) {
            // The lock is taken once per key rather than around the whole loop, so a
            // registerListener call can run between two keys.
            synchronized (this.dimListeners) {
                HashSet hashSet = (HashSet) this.dimListeners.get(settingKey);
                if (this.forcedDimKeys.contains(settingKey) || this.lastDimState[settingKey.ordinal()] != this.dimState[settingKey.ordinal()]) {
                    if (hashSet != null) {
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            ((ItemSelectionListener) it.next()).onItemSelected(settingKey, this.dimState[settingKey.ordinal()]);
                        }
                    }
                    // lastDimState is synced even when the key has no listeners; a listener added
                    // later gets the current value from registerListener's immediate callback
                    // instead.
                    boolean[] zArr = this.lastDimState;
                    zArr[settingKey.ordinal()] = this.dimState[settingKey.ordinal()];
                }
            }
        }
    }

    /**
     * Adds the listener and calls it at once with the current flag, then syncs lastDimState so the
     * next notifyDimChanged does not resend the same value. A duplicate listener is only logged,
     * and a true z makes the key forced.
     */
    public final void registerListener(SettingKey settingKey, ItemSelectionListener itemSelectionListener, boolean z) {
        synchronized (this.dimListeners) {
            HashSet hashSet = (HashSet) this.dimListeners.get(settingKey);
            if (hashSet != null) {
                if (!hashSet.add(itemSelectionListener)) {
                    Log.w("DimController", "Listener is already registered for [" + settingKey + "]");
                }
            } else {
                HashSet hashSet2 = new HashSet();
                hashSet2.add(itemSelectionListener);
                this.dimListeners.put(settingKey, hashSet2);
            }
            itemSelectionListener.onItemSelected(settingKey, this.dimState[settingKey.ordinal()]);
            boolean[] zArr = this.lastDimState;
            zArr[settingKey.ordinal()] = this.dimState[settingKey.ordinal()];
            if (z) {
                this.forcedDimKeys.add(settingKey);
            }
        }
    }

    /**
     * i is the shooting mode and i2 the facing; onValueChanged calls this, and it ends by
     * notifying listeners.
     */
    public final void updateShootingMode(int i, int i2) {
        // The old mode Dimmer is restored before a new one replaces it, so dims from the previous
        // mode are not carried over.
        if (this.modeDimMap != null) {
            this.modeDimMap.restoreDim();
        }
        this.facing = i2;
        this.modeDimMap = new Dimmer(this.settingStore, this.settingMap, SettingKey.MODE_CUSTOM_SETTING);
        this.modeDimMap.setDim(i, SettingKey.MODE_CUSTOM_SETTING, true);
        // When neither wide-lens flash feature is present, FLASH_IN_WIDE_LENS is dimmed in every
        // mode.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU)) {
            this.modeDimMap.setDim(0, SettingKey.FLASH_IN_WIDE_LENS, false);
        }
        Log.d("DimController", "updateDimMap");
        // Reruns the updater of each key in the table with its effective value and the new facing;
        // OVERRIDDEN_VIDEO_SETTING_TYPE is skipped in this pass.
        Iterator it = this.dimTable.updaterMap.keySet().iterator();
        while (it.hasNext()) {
            SettingKey settingKey = (SettingKey) it.next();
            if (!settingKey.equals(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE)) {
                updateDim(this.settingStore.getEffectiveValue(settingKey), i2, settingKey);
            }
        }
        Log.d("DimController", "updateShootingModeDim");
        CameraTaskHandler cameraTaskHandler = this.shootingModeHelper;
        // Looks up the writer for this mode number; a mode with no entry adds no mode-specific
        // dims.
        ModeSettingsWriter modeSettingsWriter = (ModeSettingsWriter) ((SparseArray) cameraTaskHandler.state).get(i);
        if (modeSettingsWriter != null) {
            modeSettingsWriter.apply(this.modeDimMap, i2);
        }
        Dimmer dimmer = this.modeDimMap;
        ShootingModeFeatureProvider shootingModeFeatureProvider = ((Camera) cameraTaskHandler.owner).captureCapability;
        CameraSettings cameraSettings = (CameraSettings) cameraTaskHandler.target;
        // Zoom values are dimmed with override only when the stabilization mode is NOT_SUPPORTED
        // and either the video setting is not overridden or the quick-take recording status is
        // nonzero.
        if (!cameraSettings.isVideoSettingOverridden() || cameraSettings.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) != 0) {
            ShootingModeFeatureProvider shootingModeFeatureProvider2 = ((Camera) cameraTaskHandler.owner).captureCapability;
            if (shootingModeFeatureProvider2.currentFeature.getStabilizationMode(i2) != ShootingMode2.MULTI_RECORDING && shootingModeFeatureProvider2.currentFeature.getStabilizationMode(i2) == ShootingMode2.NOT_SUPPORTED) {
                dimmer.setDimWithOverride(SettingKey.BACK_ZOOM_VALUE, false, true);
                dimmer.setDimWithOverride(SettingKey.FRONT_ZOOM_VALUE, false, true);
            }
        }
        // Each check from here on adds one or two keys to the mode Dimmer when the capability
        // provider reports false for this facing or state.
        if (!shootingModeFeatureProvider.currentFeature.isStabilizationSupported(i2)) {
            dimmer.setDim(0, SettingKey.TRACKING_AF, true);
        }
        FlashType flashType = shootingModeFeatureProvider.currentFeature.getHdrMode(i2);
        if (flashType == FlashType.NOT_SUPPORTED) {
            // Facing 0 dims the back flash; any other facing dims the front flash.
            if (i2 == 0) {
                dimmer.setDim(0, SettingKey.BACK_FLASH, true);
            } else {
                dimmer.setDim(0, SettingKey.FRONT_FLASH, true);
            }
        }
        // The torch keys are dimmed for any type other than VIDEO_TORCH, including NOT_SUPPORTED.
        if (flashType != FlashType.VIDEO_TORCH) {
            dimmer.setDim(0, SettingKey.BACK_TORCH, false);
            dimmer.setDim(0, SettingKey.QUICK_TAKE_RECORDING_TORCH, false);
        }
        if (!shootingModeFeatureProvider.currentFeature.isFlashAvailable()) {
            dimmer.setDimWithOverride(SettingKey.MOTION_PHOTO, true, true);
        }
        // SENSOR_CROP is left undimmed only for facing 1 with color effect support; facing 0, for
        // example, always dims it.
        if (i2 != 1 || !shootingModeFeatureProvider.currentFeature.isColorEffectSupported(i2)) {
            dimmer.setDim(0, SettingKey.SENSOR_CROP, false);
        }
        if (!shootingModeFeatureProvider.currentFeature.isCapturing()) {
            dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, false);
        }
        if (!shootingModeFeatureProvider.currentFeature.isFaceDetectionRunning()) {
            dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
        }
        if (!shootingModeFeatureProvider.currentFeature.isAfModeSupported(i2)) {
            dimmer.setDim(0, SettingKey.ANAMORPHIC_LENS_TYPE, true);
        }
        if (!shootingModeFeatureProvider.currentFeature.isWhiteBalanceSupported(i2)) {
            dimmer.setDim(0, SettingKey.DOF_ADAPTER, true);
        }
        if (!shootingModeFeatureProvider.currentFeature.isFlashModeSupported(i2)) {
            dimmer.setDim(0, SettingKey.LOG_VIDEO_INDICATOR, false);
            dimmer.setDim(0, SettingKey.LOG_PRO_VIDEO_INDICATOR, false);
        }
        if (!shootingModeFeatureProvider.currentFeature.isExposureSupported(i2)) {
            dimmer.setDim(0, SettingKey.NIGHT_VIDEO, true);
        }
        if (!shootingModeFeatureProvider.currentFeature.isHighResolutionSupported()) {
            dimmer.setDim(0, SettingKey.APV_HDR_INDICATOR, true);
            dimmer.setDim(0, SettingKey.APV_LOG_INDICATOR, true);
        }
        if (!shootingModeFeatureProvider.currentFeature.isReady()) {
            dimmer.setDim(0, SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, true);
        }
        if (!shootingModeFeatureProvider.currentFeature.isOverlayVisible()) {
            // The HDR videos menu feature flag chooses which HDR10 indicator key is dimmed.
            dimmer.setDim(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS_INDICATOR : SettingKey.HDR10_RECORDING_INDICATOR, false);
        }
        // dimState must be rebuilt from the final dimmers before notifyDimChanged compares it with
        // lastDimState; the other order would send stale flags.
        updateDimArray();
        notifyDimChanged();
    }

    /**
     * Reruns only this key's updater with the new value and the stored facing, then rebuilds the
     * whole flag array and notifies.
     */
    @Override
    public final void onRegionChanged(int i, int value, SettingKey key) {
        int facing = this.facing;
        Log.v("DimController", "onCameraSettingChanged : key=" + key.name() + ",value=" + value + "- START");
        updateDim(value, facing, key);
        updateDimArray();
        notifyDimChanged();
        Log.v("DimController", "onCameraSettingChanged : key=" + key.name() + ",value=" + value + "- END");
    }

    /**
     * Restores and drops the key's old Dimmer, builds an empty one, lets the key's
     * DimUpdateListener fill it from value i and facing i2, and stores it. A key with no updater
     * still has an empty Dimmer stored in place of any earlier one.
     */
    public final void updateDim(int i, int i2, SettingKey settingKey) {
        Log.v("DimController", "updateDim : " + settingKey.name() + ", value= " + i + " - START");
        Dimmer dimmer = (Dimmer) this.dimMaps.get(settingKey);
        if (dimmer != null) {
            dimmer.restoreDim();
        }
        this.dimMaps.remove(settingKey);
        Dimmer dimmer2 = new Dimmer(this.settingStore, this.settingMap, settingKey);
        DimUpdateListener dimUpdateListener = (DimUpdateListener) this.dimTable.updaterMap.get(settingKey);
        if (dimUpdateListener != null) {
            dimUpdateListener.onDimUpdate(dimmer2, i, i2, settingKey);
        }
        this.dimMaps.put(settingKey, dimmer2);
        Log.v("DimController", "updateDim : " + settingKey.name() + ", value= " + i + " - END");
    }

    /**
     * Shooting-mode callback: i is the mode and i2 the facing; updateShootingMode does all the
     * work.
     */
    @Override
    public final void onValueChanged(int i, int i2, boolean z) {
        Log.i("DimController", "onShootingModeChanged : value=" + i + ",facing=" + i2 + ",isFacingSwitch=" + z + "- START");
        updateShootingMode(i, i2);
        Log.i("DimController", "onShootingModeChanged : value=" + i + ",facing=" + i2 + "- END");
    }

    public final void updateDimArray() {
        Log.d("DimController", "updateDimArray");
        boolean[] zArr = this.dimState;
        // Every flag starts false, so a key that is no longer dimmed drops back to false on this
        // pass.
        Arrays.fill(zArr, false);
        Iterator it = this.settingMap.values().iterator();
        while (it.hasNext()) {
            SettingValue settingValue = (SettingValue) it.next();
            // A key is flagged when its SettingValue has at least one listener; the mode Dimmer's
            // keys are added on top.
            if (settingValue.listeners.size() > 0) {
                zArr[settingValue.key.ordinal()] = true;
            }
        }
        Dimmer dimmer = this.modeDimMap;
        if (dimmer != null) {
            Iterator it2 = dimmer.iterator();
            while (it2.hasNext()) {
                SettingKey settingKey = (SettingKey) it2.next();
                if (!zArr[settingKey.ordinal()]) {
                    zArr[settingKey.ordinal()] = true;
                }
            }
        }
    }
}
