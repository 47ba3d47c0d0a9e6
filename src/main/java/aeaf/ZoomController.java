/*
 * Keeps the zoom setting inside the range the camera session supports and pushes zoom changes to
 * the camera. getMinZoomLevel and getMaxZoomLevel read the session's digital zoom limits for the
 * active resolution and for the StabilizationMode picked by resolveLensType, scaled so that 1000
 * means a factor of 1. onFrameAvailable resets an out-of-range ZOOM_VALUE to 1000. onRegionChanged
 * and applyZoomValue send work to the camera chosen by resolveTarget, switching the maker target
 * to it and back around the write. applyFocusRequest adds focus keys to a settings batch while
 * needsFocusReset is set.
 */
package aeaf;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.Camera;

import app.camera.control.CameraAction;
import app.camera.control.CaptureParams;
import control.PreviewState;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.FrameListener;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.modes.StabilizationMode;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;

import java.util.List;
import java.util.TreeMap;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ZoomController implements RegionListener, FrameListener {
    public final CommonEngine host;
    public final Camera camera;
    public final CameraSettings settings;
    public TreeMap zoomStepMap;
    /**
     * The one runnable that scheduleRefresh posts or runs; reusing this instance lets
     * removeCallbacks cancel a pending post.
     */
    public final androidx.appcompat.widget.r_2 refreshRunnable = new androidx.appcompat.widget.r_2(this, 7);
    /**
     * Read only by applyFocusRequest, which writes nothing while this is false.
     */
    public boolean needsFocusReset;

    /**
     * Camera and settings are taken from the host once, so the host's camera context must be a
     * Camera or the cast throws.
     */
    public ZoomController(CommonEngine host) {
        this.host = host;
        this.camera = ((Camera) host.getCameraContext());
        this.settings = camera.cameraSettings2;
    }

    @Override
    public final void onFrameAvailable(CameraId cameraId, int frameCount, boolean available) {
        // Nothing is checked while the multi-effect controller is enabled.
        if (host.multiEffectController.isEnabled()) {
            return;
        }
        // With no zoom range (max at or below min, for example both 1000), there is nothing to
        // clamp.
        if (getMaxZoomLevel(cameraId) <= getMinZoomLevel(cameraId, resolveLensType())) {
            return;
        }
        SettingKey zoomValue = SettingKey.ZOOM_VALUE;
        CameraSettings store = (CameraSettings) settings;
        int effectiveValue = store.getEffectiveValue(zoomValue);
        // Integer.MIN_VALUE is skipped. Example: with min 500 and max 10000, a stored 12000 or 400
        // is reset to 1000.
        if (effectiveValue != Integer.MIN_VALUE) {
            if (effectiveValue < getMinZoomLevel(cameraId, resolveLensType()) || effectiveValue > getMaxZoomLevel(cameraId)) {
                store.setSettingValue(zoomValue, 1000);
            }
        }
    }

    /**
     * Only front-facing cameras (facing 1) with a guide line offset and the front digital zoom
     * feature are adjusted. Everything else returns the level unchanged.
     */
    public final int adjustZoom(int zoomLevel) {
        CameraSettings store = (CameraSettings) settings;
        if ((store.getFacing() == 1) && (((CameraCapabilities) host.getCurrentCameraSession()).capability.getGuideLineOffset() != null) && FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
            StabilizationMode frontStab = camera.captureCapability.currentFeature.getStabilizationMode(1);
            // The adjustment applies when video settings are overridden, when metering is not
            // locked, or when the front stabilization mode is VIDEO or PORTRAIT_VIDEO. The result
            // is c_2.y of the level, the minimum zoom and the dynamic FOV level.
            if (store.isVideoSettingOverridden() || !camera.captureCapability.currentFeature.isMeteringLocked()
                    || frontStab == StabilizationMode.VIDEO || frontStab == StabilizationMode.PORTRAIT_VIDEO) {
                // With video settings overridden, the minimum is read for NORMAL rather than the
                // resolved mode.
                StabilizationMode stab2 = store.isVideoSettingOverridden() ? StabilizationMode.NORMAL : resolveLensType();
                int scale = computeDynamicFovLevel();
                int minZoom = getMinZoomLevel(store.getCameraId(), stab2);
                return com.bumptech.glide.c_2.y(zoomLevel, minZoom, scale);
            }
        }
        return zoomLevel;
    }

    /**
     * Throws InvalidOperationException when the session has neither a guide line offset nor
     * multi-camera support. Otherwise it passes the host's active array size, the guide line
     * offset (or the session's active array size if there is none) and the current photo
     * resolution to c_2.E.
     */
    public final int computeDynamicFovLevel() {
        if ((((CameraCapabilities) host.getCurrentCameraSession()).capability.getGuideLineOffset() == null) &&
        !((CameraCapabilities) host.getCurrentCameraSession()).isMultiCameraSupported()) {
            throw new InvalidOperationException("The current camera is not supporting dynamic fov.");
        }
        SettingKey resolutionKey = SettingKey.CAMERA_RESOLUTION;
        Resolution current = Resolution.getResolution(((CameraSettings) settings).getEffectiveValue(resolutionKey));
        Rect fallback = ((CameraCapabilities) host.getCurrentCameraSession()).capability.getGuideLineOffset() != null ?
                ((CameraCapabilities) host.getCurrentCameraSession()).capability.getGuideLineOffset() : ((CameraCapabilities) host.getCurrentCameraSession()).getActiveArraySize(true);
        return com.bumptech.glide.c_2.E(host.getActiveArraySize(), fallback, current);
    }

    /**
     * The resolution comes from CAMCORDER_RESOLUTION while metering is locked and from
     * CAMERA_RESOLUTION otherwise. A max digital zoom of 10.0 gives 10000, and the cast truncates
     * any fraction.
     */
    public final int getMaxZoomLevel(CameraId cameraId) {
        SettingKey selector = camera.captureCapability.currentFeature.isMeteringLocked() ?
                SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION;
        Resolution res = Resolution.getResolution(((CameraSettings) settings).getEffectiveValue(selector));
        CaptureParams params = host.getCameraSession(cameraId);
        StabilizationMode stab = resolveLensType();
        int maxZoom = (int) (((CameraCapabilities) params).getMaxDigitalZoom(stab, res) * 1000.0f);
        // While isElreLiaMode holds, the session limit is replaced by a fixed 19900 with the
        // second tele feature, or 9900 without it.
        if (((CameraSettings) settings).isElreLiaMode()) {
            boolean supportTele = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA);
            if (supportTele) {
                maxZoom = 19900;
            } else {
                maxZoom = 9900;
            }
            androidx.room.coroutines.b.logInfoInt(maxZoom,
                    "getMaxZoomLevel : maximum zoom level set because multi scan mode is running. maxZoomLevel =",
                    "ZoomController");
        }
        return maxZoom;
    }

    /**
     * Acts only while previewing, for ZOOM_VALUE changes, with a shooting mode active, a supported
     * stabilization mode, and a max digital zoom above the min. position and zoomValue are the
     * previous and new levels.
     */
    @Override
    public final void onRegionChanged(int position, int zoomValue, SettingKey key) {
        if (host.isCurrentState(Engine.State.PREVIEWING) && (key == SettingKey.ZOOM_VALUE) && camera.isShootingModeActive()) {
            CameraSettings store = (CameraSettings) settings;
            StabilizationMode support = camera.captureCapability.currentFeature.getStabilizationMode(store.getFacing());
            if (support == StabilizationMode.NOT_SUPPORTED) {}
            else {
                SettingKey zoomSetting = camera.captureCapability.currentFeature.isMeteringLocked() ?
                        SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION;
                Resolution res = Resolution.getResolution(store.getEffectiveValue(zoomSetting));
                CaptureParams currentSession = host.getCurrentCameraSession();
                StabilizationMode lensType = host.zoomController.resolveLensType();
                float maxDigital = ((CameraCapabilities) currentSession).getMaxDigitalZoom(lensType, res);
                CaptureParams minSession = host.getCurrentCameraSession();
                StabilizationMode minLensType = host.zoomController.resolveLensType();
                if (!(maxDigital <= ((CameraCapabilities) minSession).getMinDigitalZoom(minLensType, res))) {
                    androidx.room.coroutines.b.logInfoTwoInts("setZoomLevel : prevLevel =", position, " nextLevel = ", zoomValue,
                            "ZoomController");
                    CameraId currentCameraId = store.getCameraId();
                    CameraId photoCameraId = CameraId.getMainId(currentCameraId);
                    CameraId setCameraId = resolveTarget(currentCameraId);
                    // When resolveTarget picks a camera other than the main one, the maker target
                    // is switched to it before applySettings and back to the main id afterwards.
                    // The settings are thus applied while the resolved camera is the target.
                    boolean shouldSwitch = setCameraId != photoCameraId;
                    if (shouldSwitch) {
                        host.sendRequest(CameraAction.SWITCH_TARGET_MAKER, setCameraId);
                    }
                    host.applySettings(new FocusRequestAction(this, zoomValue, setCameraId, 0));
                    if (shouldSwitch) {
                        host.sendRequest(CameraAction.SWITCH_TARGET_MAKER, photoCameraId);
                    }
                }
            }
        }
    }

    /**
     * Scales the session's min digital zoom for the active resolution by 1000, so 0.6 gives 600,
     * truncating toward zero.
     */
    public final int getMinZoomLevel(CameraId cameraId, StabilizationMode stabilizationMode) {
        SettingKey selector = camera.captureCapability.currentFeature.isMeteringLocked() ?
                SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION;
        Resolution resolution = Resolution.getResolution(((CameraSettings) settings).getEffectiveValue(selector));
        CaptureParams params = host.getCameraSession(cameraId);
        float minDigital = ((CameraCapabilities) params).getMinDigitalZoom(stabilizationMode, resolution);
        int minZoom = (int)(minDigital * 1000.0f);
        // Only BACK_SEAMLESS_ZOOM below 1000 can be raised to 1000. For example, a minimum of 600
        // becomes 1000 when FLASH_IN_WIDE_LENS is not 1, the recording manager is ready, and the
        // torch setting checked here is 2.
        if (minZoom < 1000 && cameraId == CameraId.BACK_SEAMLESS_ZOOM) {
            SettingKey wideFlash = SettingKey.FLASH_IN_WIDE_LENS;
            CameraSettings cs = (CameraSettings) settings;
            // The wide lens is unavailable while the torch of the current recording kind is on
            if (cs.getEffectiveValue(wideFlash) != 1 && host.recordingManager.isReady()
                    && (!cs.isVideoSettingOverridden() || cs.getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_TORCH) == 2)
                    && (cs.isVideoSettingOverridden() || cs.getEffectiveValue(SettingKey.BACK_TORCH) == 2)) {
                Log.i("ZoomController", "getMinZoomLevel : minimum zoom level set as default because wide lens zoom does not available.");
                return 1000;
            }
        }
        return minZoom;
    }

    /**
     * For a multi-camera id with DUAL_RECORDING_IN_VIDEO_MODE not 0, returns the first member
     * camera with facing 0. With no such member, or in any other case, returns the main id.
     */
    public final CameraId resolveTarget(CameraId cameraId) {
        if (CameraId.isMultiCamera(cameraId)) {
            SettingKey key = SettingKey.DUAL_RECORDING_IN_VIDEO_MODE;
            CameraSettings cs = (CameraSettings) settings;
            int mode = cs.getEffectiveValue(key);
            boolean noDual = (mode == 0);
            if (!noDual) {
                for (CameraId id : (List<CameraId>) CameraId.getCameraIds(cameraId)) {
                    int facing = cs.getCameraFacing(id);
                    if (facing == 0) {
                        return id;
                    }
                }
            }
        }
        return CameraId.getMainId(cameraId);
    }

    /**
     * Checks in order and takes the first match: a high-resolution code gives HIGH_RESOLUTION,
     * dual recording gives MULTI_RECORDING, an abnormal camera state gives LENS_PHYSICAL, and
     * locked metering with physical-lens support gives LENS_PHYSICAL. Otherwise the feature's mode
     * for the current facing is returned.
     */
    public final StabilizationMode resolveLensType() {
        CameraSettings store = (CameraSettings) settings;
        StabilizationMode lensType = camera.captureCapability.currentFeature.getStabilizationMode(store.getFacing());
        SettingKey selector = camera.captureCapability.currentFeature.isMeteringLocked() ?
                SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION;
        int resolutionCode = store.getEffectiveValue(selector);
        boolean isHighRes = DeviceUtils.isHighResolutionCode(resolutionCode);
        if (isHighRes) return StabilizationMode.HIGH_RESOLUTION;
        int dualMode = store.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
        if (dualMode != 0) return StabilizationMode.MULTI_RECORDING;
        if (camera.isCameraStateNotNormal()) return StabilizationMode.LENS_PHYSICAL;
        if (camera.captureCapability.currentFeature.isMeteringLocked()) {
            int facing = store.getFacing();
            Resolution res = Resolution.getResolution(resolutionCode);
            boolean physicalLens = DeviceUtils.isPhysicalLensSupported(facing, res);
            if (physicalLens) {
                return StabilizationMode.LENS_PHYSICAL;
            }
        }
        return lensType;
    }

    /**
     * Writes only when the resolved camera's session supports smooth zoom. The target switch
     * around the write puts u0 on that camera and then restores the main id for later requests.
     */
    public final void applyZoomValue(float value) {
        CameraSettings store = (CameraSettings) settings;
        CameraId cameraId = store.getCameraId();
        cameraId = resolveTarget(cameraId);
        CaptureParams params = host.getCameraSession(cameraId);
        CameraCapabilities capabilities = (CameraCapabilities) params;
        boolean support = capabilities.isSmoothZoomSupported();
        if (support) {
            CameraId mainId = CameraId.getMainId(store.getCameraId());
            boolean toggle = cameraId != mainId;
            if (toggle) {
                host.sendRequest(CameraAction.SWITCH_TARGET_MAKER, cameraId);
            }
            host.setCaptureParameter(MakerPublicKey.u0, value);
            if (toggle) {
                host.sendRequest(CameraAction.SWITCH_TARGET_MAKER, mainId);
            }
        }
    }

    /**
     * Sets q0 to 1 only while needsFocusReset is true and q0 is not already 1, so repeat calls on
     * the same batch add nothing. CropZoomAction calls this before writing its region and ratio.
     */
    public final void applyFocusRequest(MakerPublicSettings settings) {
        if (this.needsFocusReset && !settings.isSettingEqual(MakerPublicKey.q0, Integer.valueOf(1))) {
            settings.setSetting(MakerPublicKey.q0, Integer.valueOf(1));
            boolean smoothZoomSupported = ((CameraCapabilities) host.getCurrentCameraSession()).isSmoothZoomSupported();
            // Without smooth zoom, focus modes 3 and 4 also get j set to toCameraValue(0).
            if (!smoothZoomSupported) {
                SettingKey focusMode = SettingKey.FOCUS_MODE;
                CameraSettings store = (CameraSettings) this.settings;
                boolean contFocusMode = (store.getEffectiveValue(focusMode) == 4) || (store.getEffectiveValue(focusMode) == 3);
                if (contFocusMode) {
                    settings.setSetting(MakerPublicKey.j, CameraValues.toCameraValue(Integer.valueOf(0)));
                }
            }
        }
    }

    /**
     * Cancelling first keeps at most one refresh pending. A delayed call runs it 500 ms later on
     * the main handler; otherwise it runs at once on the calling thread.
     */
    public final void scheduleRefresh(boolean delayed) {
        this.camera.mainHandler.removeCallbacks(this.refreshRunnable);
        if (delayed) {
            this.camera.mainHandler.postDelayed(this.refreshRunnable, 500L);
        } else {
            this.refreshRunnable.run();
        }
    }
}
