/*
 * Turns scene detection results from the engine into the DETECTED_SCENE_EVENT setting. onValueSet
 * stores each raw value in lastSceneInfo and, outside capture, calls handleSceneDetectionInfo.
 * That method maps the value through TrackingCodes.codeMap, filters it, and writes the setting
 * only when the value changes. setSceneDetectionMode pushes enable or disable parameters to the
 * engine and clears the setting on disable. stop detaches the engine listener and callback and
 * zeroes the setting and both fields.
 */
package app.camera.scene;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;

import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import app.camera.control.CameraSession;
import app.camera.control.ValueChangeListener;

import device.DeviceSession;

import com.sec.android.app.camera.engine.CommonEngine;

import app.popup.ComposeMath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.camera.modes.CaptureResultKey;


import app.camera2.TrackingCodes;

public final class SceneDetectionCallbackManager implements ValueChangeListener {
    public final CameraSession presenter;
    public final ContextProvider camera;
    public final CameraSettings settings;
    public int sceneInfo = 0;
    public int lastSceneInfo = 0;

    public SceneDetectionCallbackManager(ContextProvider callback, CameraSession presenter) {
        this.camera = callback;
        this.presenter = presenter;
        this.settings = ((Camera) callback).cameraSettings2;
    }

    public final void handleSceneDetectionInfo(int sceneInfo) {
        if (!((Camera) this.camera).isShootingModeActive()) {
            return;
        }

        // Values missing from codeMap become 0.
        Integer mappedInfo = (Integer) TrackingCodes.codeMap.get(sceneInfo);
        this.sceneInfo = mappedInfo == null ? 0 : mappedInfo.intValue();

        CameraSettings cameraSettings2 = (CameraSettings) settings;
        // Codes 40 and 41 are dropped unless getAutoHdr() returns 1; the field keeps the code, but
        // the setting keeps its previous value.
        if (cameraSettings2.getAutoHdr() != 1
                && (this.sceneInfo == 40 || this.sceneInfo == 41)) {
            return;
        }

        ComposeMath.appendAndLog(new StringBuilder("handleSceneDetectionInfo : sceneInfo = "), this.sceneInfo,
                "SceneDetectionCallbackManager");

        // Some scene types are suppressed depending on the current hour of day.
        int nSceneType = this.sceneInfo;
        // The hour comes from the current time in the default time zone and runs from 0 to 23
        // under the HH pattern; Locale.US keeps the digits parseable.
        int nHour =
                Integer.parseInt(
                        new SimpleDateFormat("HH", Locale.US)
                                .format(new Date(System.currentTimeMillis())));
        if (nSceneType == 10) {
            // Example: at hour 15 the 9 to 16 range matches and code 10 becomes 0; at hour 17 the
            // code passes through.
            if ((nHour >= 0 && nHour <= 3)
                    || (nHour >= 22 && nHour <= 24)
                    || (nHour >= 9 && nHour <= 16)) {
                Log.v(
                        "SceneDetectionCallbackManager",
                        "handleSceneDetectionInfo : not available scene type");
                this.sceneInfo = 0;
            }
        } else if (nSceneType == 12) {
            // Code 12 is cleared from hour 22 through hour 3 and kept at every other hour.
            if ((nHour >= 0 && nHour <= 3) || (nHour >= 22 && nHour <= 24)) {
                Log.v(
                        "SceneDetectionCallbackManager",
                        "handleSceneDetectionInfo : not available scene type");
                this.sceneInfo = 0;
            }
        } else if (nSceneType == 14 && nHour >= 9 && nHour < 18) {
            Log.v(
                    "SceneDetectionCallbackManager",
                    "handleSceneDetectionInfo : not available scene type");
            this.sceneInfo = 0;
        }

        // -1 is never written, and any other value is written only when it differs from the
        // current effective value.
        if (this.sceneInfo != -1) {
            SettingKey key = SettingKey.DETECTED_SCENE_EVENT;
            if (cameraSettings2.getEffectiveValue(key) != this.sceneInfo) {
                cameraSettings2.setSettingValue(key, this.sceneInfo);
            }
        }
    }

    public final void setSceneDetectionMode(boolean enable) {
        CameraSession session = this.presenter;
        if (!enable) {
            ((CommonEngine) session)
                    .makerSettingApplier.applyPublicSetting(MakerPublicKey.SCENE_DETECTION_PARAMETERS,
                            new long[] {0L, -2L, 0L, 0L, 0L, 0L, 0L});
        } else {
            ((CommonEngine) session)
                    .makerSettingApplier.applyPublicSetting(MakerPublicKey.SCENE_DETECTION_PARAMETERS,
                            new long[] {0L, 0L, 0L, 0L, 0L, 0L, 0L});
        }

        CommonEngine engine = ((CommonEngine) session);
        // When the device supports SCENE_DETECT_IN_HAL, only the public parameters are sent and
        // the private mode key is left alone.
        if (!((DeviceSession) engine.getCurrentCameraSession())
                .capability
                .features
                .isSupported(AvailableFeature.SCENE_DETECT_IN_HAL)) {
            ComposeMath.logWithPrefix(enable ? 1 : 0, "setSceneDetectionMode - mode: ",
                    "SceneDetectionCallbackManager");
            engine.makerSettingApplier.applyPrivateSetting(
                    MakerPrivateKey.SCENE_DETECTION_MODE, enable ? 1 : 0);
        }

        // Disabling zeroes the setting, so the last detected scene does not linger; enabling
        // leaves the setting for the next result.
        if (!enable) {
            SettingKey key = SettingKey.DETECTED_SCENE_EVENT;
            CameraSettings cameraSettings2 = (CameraSettings) this.settings;
            cameraSettings2.setSettingValue(key, 0);
        }
    }

    public final void stop() {
        Log.v("SceneDetectionCallbackManager", "stop");
        CommonEngine engine = ((CommonEngine) this.presenter);
        engine.cameraStateManager.shootingModeTarget.setListener(null);
        engine.cameraStateManager.shootingModeTarget.config.setCallback(CaptureResultKey.SCENE_DETECTION_INFO, null);
        SettingKey key = SettingKey.DETECTED_SCENE_EVENT;
        CameraSettings cameraSettings2 = (CameraSettings) this.settings;
        cameraSettings2.setSettingValue(key, 0);
        this.lastSceneInfo = 0;
        this.sceneInfo = 0;
    }

    @Override
    public final void onValueSet(int value, Long key) {
        // Recorded before the capture check, so it holds the latest raw value even when handling
        // is skipped.
        this.lastSceneInfo = value;

        if (((Camera) this.camera).isCapturing()) {
            Log.v(
                    "SceneDetectionCallbackManager",
                    "onSceneDetectionInfo - returned because capture is now in progress.");
            return;
        }

        handleSceneDetectionInfo(value);
    }
}
