/*
 * Base controller that supplies a shooting mode's quick setting item lists, pushes them to the key
 * screen layer, and works out indicator state from camera settings. The two list getters return
 * empty lists here, and the refresh methods send whatever those getters return, so an overriding
 * class changes what is shown. The recording manager stays null until onActivate runs, so
 * recording checks before that report false. The APV and HDR helpers read settings values and
 * dimmers to pick an indicator command, returning CommandId.EMPTY when none applies.
 */
package com.sec.android.app.camera.shootingmode.common.quicksetting;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.Collections;
import java.util.List;

public class QuickSettingController {
    private static final String TAG = "QuickSettingController";

    protected final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;
    /**
     * Set by onActivate rather than the constructor, so these stay null until activation.
     */
    protected Engine mEngine;
    protected RecordingManager mRecordingManager;
    protected final int mShootingMode;

    public QuickSettingController(CameraContext cameraContext, int shootingMode) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mShootingMode = shootingMode;
    }

    public List<CommandId> getQuickSettingIndicatorItemList() {
        // Collections.EMPTY_LIST is a shared immutable raw list, so callers cannot add items to
        // it.
        return Collections.EMPTY_LIST;
    }

    public List<CommandId> getQuickSettingControlItemList() {
        return Collections.EMPTY_LIST;
    }

    public void onActivate(Engine engine) {
        mEngine = engine;
        mRecordingManager = engine.getRecordingManager();
    }

    public void refreshQuickSettingControl() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshQuickSetting(getQuickSettingControlItemList());
    }

    /**
     * Refreshes control items before indicator items, doing in one call what the two single
     * refresh methods do separately.
     */
    public void refreshQuickSetting() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshQuickSetting(getQuickSettingControlItemList());
        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshQuickSettingIndicator(getQuickSettingIndicatorItemList());
    }

    public void refreshIndicatorQuickSetting() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshQuickSettingIndicator(getQuickSettingIndicatorItemList());
    }

    public boolean isRecordingInProgress() {
        // The null check lets calls made before onActivate return false instead of throwing.
        return mRecordingManager != null && mRecordingManager.isRecordingInProgress();
    }

    /**
     * True only when APV is on, capture type is 0, the HDR indicator has no dimmers and its
     * preference is 1; for example, APV=1 with type=1 returns false at the second check.
     */
    public boolean isApvHdrEnabled() {
        if (mCameraSettings.get(CameraSettings.Key.APV) == 0) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE) != 0) {
            return false;
        }
        return mCameraSettings.getDimmers(CameraSettings.Key.APV_HDR_INDICATOR) == null &&
                mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_HDR_INDICATOR) == 1;
    }

    /**
     * Same checks as isApvHdrEnabled, but for capture type 1 and the log indicator key.
     */
    public boolean isApvLogEnabled() {
        if (mCameraSettings.get(CameraSettings.Key.APV) == 0) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE) != 1) {
            return false;
        }
        return mCameraSettings.getDimmers(CameraSettings.Key.APV_LOG_INDICATOR) == null &&
                mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_LOG_INDICATOR) == 1;
    }

    /**
     * Unlike the checks above, whether APV is on is read from the preference value rather than
     * get, and dimmers are not consulted; any capture type other than 0 selects the log menu.
     */
    public CommandId getApvIndicatorMenu() {
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_APV)) {
            return CommandId.EMPTY;
        } else if (mCameraSettings.getPreferenceValue(CameraSettings.Key.APV) == 0) {
            return CommandId.EMPTY;
        } else if (mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE) == 0) {
            return CommandId.APV_HDR_INDICATOR_MENU;
        } else {
            return CommandId.APV_LOG_INDICATOR_MENU;
        }
    }

    public boolean isRecording360BtMicIndicatorAvailable() {
        return mCameraSettings.getPreferenceValue(CameraSettings.Key.RECORDING_360_BT_MIC) == 1 &&
                mCameraContext.getCameraAudioManager().isBluetoothLeDevicePaired();
    }

    /**
     * The feature flag picks the key: HDR10_PLUS when the HDR videos menu is supported, otherwise
     * HDR10_RECORDING. The indicator appears only if that key's preference is 1 and it has no
     * dimmers.
     */
    private CommandId getHdr10PlusIndicatorMenu() {
        if (!mCameraContext.getShootingModeFeature().isHdr10PlusSupported()) {
            return CommandId.EMPTY;
        }
        CameraSettings.Key checkKey = ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING;
        if (mCameraSettings.getPreferenceValue(checkKey) != 1) {
            return CommandId.EMPTY;
        }
        return mCameraSettings.getDimmers(checkKey) == null ? CommandId.HDR10_PLUS_INDICATOR_MENU : CommandId.EMPTY;
    }

    /**
     * Without the HDR videos menu this goes straight to the HDR10+ path. With it, HLG must be on
     * first, and HDR10+ takes priority over the HLG indicator when it is supported and enabled.
     */
    public CommandId getHdrVideosIndicatorMenu() {
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            return getHdr10PlusIndicatorMenu();
        }
        CameraSettings.Key key = CameraSettings.Key.HLG;
        if (mCameraSettings.getPreferenceValue(key) != 1) {
            return CommandId.EMPTY;
        }
        // For example, HLG=1 and HDR10_PLUS=1 on a supporting device returns the HDR10+ menu, or
        // EMPTY if HDR10_PLUS is dimmed, and never falls back to HLG.
        if (mCameraContext.getShootingModeFeature().isHdr10PlusSupported() && mCameraSettings.getPreferenceValue(CameraSettings.Key.HDR10_PLUS) == 1) {
            return getHdr10PlusIndicatorMenu();
        }
        return mCameraSettings.getDimmers(key) == null ? CommandId.HLG_INDICATOR_MENU : CommandId.EMPTY;
    }
}
