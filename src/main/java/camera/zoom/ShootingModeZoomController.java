/*
 * Decides which zoom levels and lens shortcuts a shooting mode offers, and sends them to the zoom
 * controller of the key screen layer. Zoom values are float ratios scaled by 1000, so 3000 stands
 * for a 3x ratio. Several checks ask whether that 3x point lies inside a camera's zoom range.
 * Capabilities are read through CaptureParams cast to CameraCapabilities, settings through
 * CameraSettings, and lens zoom levels from zoomSource cast to CommonEngine. Each refresh builds a
 * ZoomRequest, fills in its lens data and passes a copy to setZoomListener.
 */
package camera.zoom;

import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.command2.MenuOptionRegistry;
import app.camera.control.CameraSession;
import app.camera.control.CaptureParams;
import app.camera.control.RecordingState;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.AvailabilityChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.RecoveryState;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingMode2;
import app.camera.settings.ZoomControlType;
import app.camera.settings.ZoomController;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera2.ShootingModeTables;
import app.camera2.ShootingModeUtil;
import app.keyframes.IndexedEntry;
import app.recording2.RecordingManager;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;

import lens.ZoomInfo;

import util.ZoomOffsetUtils0;

public abstract class ShootingModeZoomController implements AvailabilityChecker {
    /**
     * Zoom ratio 3.0 in the thousandths scale used here. It is compared with min and max levels to
     * decide whether a 3x shortcut fits.
     */
    private static final int DEFAULT_ZOOM_X3_RATIO = 3000;
    private static final String TAG = "ShootingModeZoomController";

    /**
     * Recording task read by shouldSwitchToTele and isTaskBusy. It may be null, which both treat
     * as not busy.
     */
    public RecordingManager activeTask;
    public final ContextProvider camera;
    public final int cameraId;
    /**
     * Engine used for lens and zoom level queries. It is cast to CommonEngine, so it must be one.
     * While it is null, isZoomX3Available returns false, and that also stops shouldSwitchToTele
     * and isNormalX3Zoom before they cast it.
     */
    public CameraSession zoomSource;
    /**
     * Integer.MIN_VALUE marks that no value has been saved, and restoreZoomValue does nothing
     * while it holds that value.
     */
    public int lastZoomValue = Integer.MIN_VALUE;
    public final CameraSettings settings;

    /**
     * When true, resolveZoomValue may return the stored ZOOM_VALUE setting instead of the minimum
     * zoom.
     */
    public boolean useCurrentZoom = false;

    /**
     * The feature float is scaled by 1000 and truncated, so a level of 10.0 gives 10000.
     */
    public static int getSecondTeleZoomLevel() {
        return (int) (1000.0f * FeatureChecker.getFloat(CameraLayoutParam.BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL));
    }

    public static int getTeleZoomLevel() {
        return (int) (1000.0f * FeatureChecker.getFloat(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL));
    }

    /**
     * True when 3000 lies within the digital zoom range of the physical-lens state. For example,
     * limits of 0.5 and 10.0 become 500 and 10000, so 3x fits. A maximum of 2.0 gives 2000 and
     * returns false.
     */
    public static boolean isTele3xSupported(CaptureParams cameraInfo,
                                            Resolution resolutionInfo) {
        ShootingMode2 state = ShootingMode2.LENS_PHYSICAL;
        float minDigitalZoom = ((CameraCapabilities) cameraInfo).getMinDigitalZoom(state,
                resolutionInfo) * 1000.0f;
        float maxDigitalZoom = ((CameraCapabilities) cameraInfo).getMaxDigitalZoom(state,
                resolutionInfo) * 1000.0f;
        return minDigitalZoom <= DEFAULT_ZOOM_X3_RATIO && maxDigitalZoom >= DEFAULT_ZOOM_X3_RATIO;
    }

    /**
     * Returns the stored ZOOM_VALUE only when useCurrentZoom is set and the value lies within the
     * min and max zoom for the current resolution; otherwise it returns the minimum. With limits
     * 1000 to 8000, a stored 2500 is returned, while 9000 falls back to 1000.
     */
    public final int resolveZoomValue(CaptureParams settings) {
        Resolution resolutionInfo = getCurrentResolution();
        ShootingMode2 state = ((Camera) this.camera).captureCapability.currentFeature.getStabilizationMode(1);
        int minZoom = (int) (((CameraCapabilities) settings).getMinDigitalZoom(state, resolutionInfo) * 1000.0f);
        int maxZoom = (int) (((CameraCapabilities) settings).getMaxDigitalZoom(state, resolutionInfo) * 1000.0f);
        int cachedZoom = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        if (this.useCurrentZoom && cachedZoom >= minZoom && cachedZoom <= maxZoom) {
            return cachedZoom;
        }
        return minZoom;
    }

    /**
     * When isZoomEnabled is false the value passes through unchanged. Otherwise the value, the
     * minimum zoom and the result of c_2.E on the active array size, the pixel array rect and the
     * resolution are passed to c_2.y.
     */
    public int clampZoom(CameraId cameraId, CaptureParams settings, int value) {
        if (!isZoomEnabled(cameraId, settings)) {
            return value;
        }
        Resolution resolutionInfo = getCurrentResolution();
        ShootingMode2 state = ((Camera) this.camera).captureCapability.currentFeature.getStabilizationMode(1);
        int minZoom = (int) (((CameraCapabilities) settings).getMinDigitalZoom(state, resolutionInfo) * 1000.0f);
        return com.bumptech.glide.c_2.y(value, minZoom,
                com.bumptech.glide.c_2.E(
                        ((CameraCapabilities) settings).capability.getActiveArraySize(),
                        ((CameraCapabilities) settings).capability.getPixelArrayRect(), resolutionInfo));
    }

    /**
     * Requires the facing reported for cameraId to be 1, the front digital zoom feature to be on,
     * and a pixel array rect to be known.
     */
    public final boolean isZoomEnabled(CameraId cameraId, CaptureParams settings) {
        return ((CameraSettings) this.settings).getCameraFacing(cameraId) == 1
                && isFrontDigitalZoomSupported(settings);
    }

    public boolean isFrontDigitalZoomSupported(CaptureParams settings) {
        return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)
                && ((CameraCapabilities) settings).capability.getPixelArrayRect() != null;
    }

    public boolean isZoomSupportedFor(CameraId cameraId, CaptureParams settings) {
        return isZoomEnabled(cameraId, settings);
    }

    /**
     * The checks run in order and the first failing one returns false: 3x availability, recording
     * or switching, a busy task, a task still starting, then a session for facing 0 and lens 0.
     * isTeleSwitchEnabled is false in this class, so the result stays false unless a subclass
     * overrides it.
     */
    public final boolean shouldSwitchToTele() {
        if (!isZoomX3Available()) return false;
        if (((Camera) this.camera).isRecordingOrSwitching()) return false;
        if (isTaskBusy()) return false;
        RecordingManager recordingManager = this.activeTask;
        if (recordingManager != null && recordingManager.recordingState == RecordingState.STARTING) {
            return false;
        }
        CameraId targetCameraId = ((Camera) this.camera).captureCapability.currentFeature.createSession(0, 0, false);
        return targetCameraId != null && isTeleSwitchEnabled()
                && isTeleZoomRange(targetCameraId);
    }

    public boolean isTeleSwitchEnabled() {
        return false;
    }

    /**
     * True when the physical lens zoom of cameraId is at most 3000 and its current zoom level is
     * at least 3000.
     */
    public boolean isTeleZoomRange(CameraId cameraId) {
        return ((CommonEngine) this.zoomSource).getPhysicalLensZoom(cameraId) <= DEFAULT_ZOOM_X3_RATIO
                && ((CommonEngine) this.zoomSource).zoomController.getZoomLevel(cameraId) >= DEFAULT_ZOOM_X3_RATIO;
    }

    /**
     * Same test as isTele3xSupported, but against the engine's overall min and max zoom levels. It
     * also needs isX3Supported, which is false here unless a subclass overrides it.
     */
    public final boolean isNormalX3Zoom() {
        return isZoomX3Available()
                && ((CommonEngine) this.zoomSource).getMinZoomLevel() <= DEFAULT_ZOOM_X3_RATIO
                && ((CommonEngine) this.zoomSource).getMaxZoomLevel() >= DEFAULT_ZOOM_X3_RATIO
                && isX3Supported();
    }

    public boolean isX3Supported() {
        return false;
    }

    /**
     * Needs an engine, a normal camera state, a non-empty settings store, ZOOM_X3 set to 1 and
     * facing 0.
     */
    public final boolean isZoomX3Available() {
        if (this.zoomSource == null || ((Camera) this.camera).isCameraStateNotNormal()) return false;
        CameraSettings settings = (CameraSettings) this.settings;
        return !settings.settingsStore.isEmpty()
                && settings.getEffectiveValue(SettingKey.ZOOM_X3) == 1
                && settings.getFacing() == 0;
    }

    public final boolean isTaskBusy() {
        return this.activeTask != null && this.activeTask.isRecordingInProgress();
    }

    /**
     * Looks up the session for cameraId and logs the answer before returning it.
     */
    public final boolean isVideoResolutionSupported(int resolutionId, CameraId cameraId) {
        CaptureParams info =
                ((CommonEngine) this.zoomSource).getCameraSession(cameraId);
        Resolution resolution = Resolution.getResolution(resolutionId);
        boolean supported = ((CameraCapabilities) info).isVideoConfigSupported(resolution);
        Log.d(TAG, "isVideoResolutionSupported : resolutionId=" + resolutionId
                + ", cameraId=" + cameraId + ", isSupported=" + supported);
        return supported;
    }

    /**
     * Re-sends the slider's current lens data with the defaults from ZoomRequest.create. lensData
     * is set before copy because copy throws when it is null.
     */
    public void refreshZoomProperty() {
        ZoomController zoomController = getZoomManager2();
        ZoomRequest req = ZoomRequest.create();
        req.lensData = getZoomManager2().getZoomSliderState();
        zoomController.setZoomListener(req.copy());
    }

    /**
     * Uses the zoom controller's current slider state as the lens data.
     */
    public final void refreshZoomCategory(CameraFeatureType category, EnumSet changeTypes,
                                          ShootingModeZoomController listener) {
        handleRefreshZoomProperty(category, changeTypes, getZoomManager2().getZoomSliderState(), listener);
    }

    /**
     * In a not-normal camera state the lens entries are rebuilt for recovery. Otherwise 3x entries
     * may be added and the request is sent with the given data.
     */
    public final void handleRefreshZoomProperty(CameraFeatureType category, EnumSet changeTypes,
                                                ZoomInfo zoomLensData, AvailabilityChecker listener) {
        if (((Camera) this.camera).isCameraStateNotNormal()) {
            ZoomRequest req = ZoomRequest.create();
            req.category = category;
            req.changeTypes = changeTypes;
            req.lensData = zoomLensData;
            req.listener = listener;
            CameraSettings settings = (CameraSettings) this.settings;
            // Facing 1 skips the recovery filtering and forwards the given lens data unchanged.
            if (settings.getFacing() == 1) {
                getZoomManager2().setZoomListener(req.copy());
                return;
            }
            Log.i(TAG, "handleRefreshZoomPropertyInRecoveryMode ZoomCategory : " + category);
            // Entries are added to the slider state object returned by the controller, and that
            // object then becomes the request's lens data.
            ZoomInfo zoomInfo = getZoomManager2().getZoomSliderState();
            for (IndexedEntry entry : (ArrayList<IndexedEntry>) zoomLensData.entries) {
                CameraCommand command = entry.item;
                int zoomLevel = entry.index;
                int lensTypeValue = MenuOptionRegistry.getValue(command);
                // Lens values 4 and 7 are never carried over.
                if (lensTypeValue == 4 || lensTypeValue == 7) {
                    continue;
                }
                // Outside recording or switching, every remaining entry is kept.
                if (!((Camera) this.camera).isRecordingOrSwitching()) {
                    zoomInfo.add(zoomLevel, command);
                    continue;
                }
                // While recording, only the first entry matching the current zoom or lens is kept.
                switch (category) {
                    // For these categories an entry matches when its zoom level equals the stored
                    // ZOOM_VALUE. The break only leaves the switch, so control reaches the add
                    // below and the loop ends.
                    case HYPER_LAPSE:
                    case SUPER_STEADY:
                    case FOV:
                    case AUTO_FRAMING:
                        if (zoomLevel == settings.getEffectiveValue(SettingKey.ZOOM_VALUE)) {
                            break;
                        }
                        continue;
                    default: {
                        // Other categories match when the entry's lens value equals the key of the
                        // current camera id in the back camera table, or 0 when that id is not in
                        // the table.
                        int lensValue = MenuOptionRegistry.getValue(command);
                        CameraId cameraId = settings.getCameraId();
                        SparseArray backCameraIds = ShootingModeTables.getBackCameraIds(this.cameraId, true);
                        int indexOfValue = backCameraIds.indexOfValue(cameraId);
                        if (lensValue == (indexOfValue == -1 ? 0 : backCameraIds.keyAt(indexOfValue))) {
                            break;
                        }
                        continue;
                    }
                }
                zoomInfo.add(zoomLevel, command);
                break;
            }
            req.lensData = zoomInfo;
            // Any category other than LEVEL sends the rebuilt data now.
            if (!category.equals(CameraFeatureType.LEVEL)) {
                getZoomManager2().setZoomListener(req.copy());
                return;
            }
            // LEVEL is sent as LENS_AND_LEVEL. First the settings are synced with the first entry
            // whose value matches the current back lens key. If no entry matches, nothing is sent.
            req.category = CameraFeatureType.LENS_AND_LEVEL;
            SettingKey lensTypeKey = ShootingModeUtil.getBackLensType(this.cameraId);
            for (IndexedEntry entry : (ArrayList<IndexedEntry>) zoomInfo.entries) {
                CameraCommand command = entry.item;
                int settingValue = MenuOptionRegistry.getValue(command);
                CameraId cameraId = settings.getCameraId();
                SparseArray backCameraIds = ShootingModeTables.getBackCameraIds(this.cameraId, true);
                int indexOfValue = backCameraIds.indexOfValue(cameraId);
                int lensTypeValue;
                if (indexOfValue == -1) {
                    lensTypeValue = 0;
                } else {
                    lensTypeValue = backCameraIds.keyAt(indexOfValue);
                }
                Log.i(TAG, "handleRefreshZoomPropertyInRecoveryMode lensKey : " + lensTypeKey + ", lensTypeValue : " + lensTypeValue + ", settingValue " + settingValue + ",zoomLensData " + command + ", cameraId " + settings.getCameraId());
                if (settingValue != lensTypeValue) {
                    continue;
                }
                // ZOOM_VALUE is set to the physical lens zoom of the current camera, so the stored
                // zoom agrees with the lens type written just before it.
                int zoomLevel = ((CommonEngine) this.zoomSource).getPhysicalLensZoom(settings.getCameraId());
                settings.setSettingValue(lensTypeKey, lensTypeValue);
                settings.setSettingValue(SettingKey.ZOOM_VALUE, zoomLevel);
                Log.i(TAG, "handleRefreshZoomPropertyInRecoveryMode : setZoomValue" + zoomLevel);
                getZoomManager2().setZoomListener(req.copy());
                break;
            }
        } else {
            // Extra 3x entries are considered only when the change includes LENS. Otherwise the
            // data passes through as given.
            if (changeTypes.contains(ZoomControlType.LENS)) {
                switch (category) {
                    case LENS:
                    case LENS_AND_LEVEL:
                        // A tele shortcut at 3000 is added from findCommand with the back lens
                        // type and 7. The list is then re-sorted by the key from
                        // ZoomOffsetUtils0(1).
                        if (shouldSwitchToTele()) {
                            zoomLensData.add(3000, MenuOptionRegistry.findCommand(ShootingModeUtil.getBackLensType(this.cameraId), 7));
                            zoomLensData.entries.sort(Comparator.comparingInt(new ZoomOffsetUtils0(1)));
                            break;
                        }
                        break;
                    case LEVEL:
                        // LEVEL and HYPER_LAPSE add the normal 3x command when the 3x point fits
                        // the engine's zoom range.
                        if (isNormalX3Zoom()) {
                            zoomLensData.add(3000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3);
                            zoomLensData.entries.sort(Comparator.comparingInt(new ZoomOffsetUtils0(1)));
                            break;
                        }
                        break;
                    case HYPER_LAPSE:
                        if (isNormalX3Zoom()) {
                            zoomLensData.add(3000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3);
                            zoomLensData.entries.sort(Comparator.comparingInt(new ZoomOffsetUtils0(1)));
                            break;
                        }
                        break;
                }
            }
            // The request carries the given lensData, including any entry added above.
            ZoomRequest req2 = ZoomRequest.create();
            req2.category = category;
            req2.changeTypes = changeTypes;
            req2.lensData = zoomLensData;
            req2.listener = listener;
            getZoomManager2().setZoomListener(req2.copy());
        }
    }

    /**
     * The zoom controller is reached through the key screen layer and looked up again on each
     * call.
     */
    public final ZoomController getZoomManager2() {
        return ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager();
    }

    /**
     * In recording mode CAMCORDER_RESOLUTION is read, otherwise CAMERA_RESOLUTION.
     */
    public final Resolution getCurrentResolution() {
        return Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(
                ((Camera) this.camera).captureCapability.isRecordingMode()
                        ? SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION));
    }

    /**
     * Builds a session from the facing, the command's value and the not-normal flag, then returns
     * that session's physical lens zoom.
     */
    public final int resolveZoomForLens(CameraCommand command) {
        ShootingModeFeatureProvider featureProvider =
                ((Camera) this.camera).captureCapability;
        int facing = ((CameraSettings) this.settings).getFacing();
        int value = MenuOptionRegistry.getValue(command);
        boolean isNotNormal = ((Camera) this.camera).isCameraStateNotNormal();
        CameraId session = featureProvider.currentFeature.createSession(facing, value, isNotNormal);
        return ((CommonEngine) this.zoomSource).getPhysicalLensZoom(session);
    }

    public final int getDefaultZoomValue() {
        // In a not-normal state, the back wide lens's physical zoom is used instead of the minimum
        // zoom level.
        if (((Camera) this.camera).isCameraStateNotNormal()) {
            return ((CommonEngine) this.zoomSource).getPhysicalLensZoom(CameraId.BACK_WIDE);
        }
        return ((CommonEngine) this.zoomSource).getMinZoomLevel();
    }

    /**
     * Skipped in the device error state or when no value was saved. The saved value is written
     * into the back lens type setting only for facing 0.
     */
    public final void restoreZoomValue() {
        if (((Camera) this.camera).cameraState.state.equals(RecoveryState.DEVICE_ERROR) || this.lastZoomValue == Integer.MIN_VALUE) {
            return;
        }
        CameraSettings settings = (CameraSettings) this.settings;
        if (settings.getFacing() == 0) {
            settings.setSettingValue(ShootingModeUtil.getBackLensType(this.cameraId), this.lastZoomValue);
        }
    }

    /**
     * context must be a Camera, because its cameraSettings2 is read here and later calls cast it.
     */
    public ShootingModeZoomController(ContextProvider context, int cameraId) {
        this.camera = context;
        this.settings = ((Camera) context).cameraSettings2;
        this.cameraId = cameraId;
    }

    /**
     * Always available at this level.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
