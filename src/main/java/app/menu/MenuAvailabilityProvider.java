/*
 * Decides which indicator menu items and key-screen layers the camera UI shows, and forwards
 * analytics events. Most checks read setting values from config, cast to CameraSettings, and
 * combine them with platform feature flags. The first constructor takes config from the Camera
 * context's cameraSettings2. The second stores the given notifier as config and fetches the
 * executor holder and event manager singletons. Methods that cast appContext to Camera assume it
 * is one. Subclasses must supply parameter conversion and capture mode, and they may override the
 * empty layer lists.
 */
package app.menu;

import android.content.Context;

import listeners.CaptureResultNotifier;
import app.camera.control.CameraSession;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.handler.CameraEventManager;
import app.camera.session.CameraSessionImpl;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera.control.SessionState;
import app.camera.logging.LogDelimiter;
import app.provider.ExecutorHolder;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import com.samsung.context.sdk.samsunganalytics.internal.sender.a_2;
import com.samsung.context.sdk.samsunganalytics.internal.sender.c_2;
import com.sec.android.app.camera.Camera;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class MenuAvailabilityProvider {

    /**
     * Leaves multiAfHandler and analyticsSender null, so isMultiAfSupported and isSenderRunning
     * return false.
     */
    public MenuAvailabilityProvider(ContextProvider appContext) {
        this.appContext = appContext;
        this.config = ((Camera) appContext).cameraSettings2;
    }

    public MenuAvailabilityProvider(Context context, CaptureResultNotifier config) {
        // Keeps the application context rather than the context that was passed in.
        appContext = context.getApplicationContext();
        this.config = config;
        multiAfHandler = ExecutorHolder.getInstance();
        analyticsSender = CameraEventManager.getInstance(context, config);
    }

    public void clearTopLayers() {
        ((Camera) appContext).getLayerManagerView().getKeyScreenLayerManager().setTopLayers(getTopLayers());
    }

    public void clearBottomLayers() {
        ((Camera) appContext).getLayerManagerView().getKeyScreenLayerManager().setBottomLayers(getBottomLayers());
    }

    /**
     * Has the same effect as calling clearTopLayers and then clearBottomLayers.
     */
    public void updateLayers() {
        ((Camera) appContext).getLayerManagerView().getKeyScreenLayerManager().setTopLayers(getTopLayers());
        ((Camera) appContext).getLayerManagerView().getKeyScreenLayerManager().setBottomLayers(getBottomLayers());
    }

    /**
     * The default empty list means no top layers, which is why clearTopLayers clears them.
     * Subclasses override this to supply layers.
     */
    public List getTopLayers() {
        return Collections.<Integer>emptyList();
    }

    public List getBottomLayers() {
        return Collections.<Integer>emptyList();
    }

    public final Object appContext;
    public final Object config;
    public Object multiAfHandler;
    public Object analyticsSender;

    public boolean isMultiAfSupported() {
        // The feature flag is checked first, so the handler is never touched on devices without
        // multi-AF.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_AF)) {
            return false;
        }

        CameraSession session = (CameraSession) multiAfHandler;
        if (session != null)
            return ((SessionState) ((CameraSessionImpl) session).getCurrentCameraSession()).hasMultiAf();
        else
            return false;
    }

    public CameraCommand getWatermarkMenuItem() {
        CameraSettings settings = (CameraSettings) config;
        // When restriction mode is 1, the restricted watermark value decides visibility. Otherwise
        // the normal watermark setting decides. Any nonzero stored value shows the indicator.
        SettingKey key = (settings.getEffectiveValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1)
                ? SettingKey.WATERMARK_RESTRICTION_VALUE
                : SettingKey.WATERMARK;
        return settings.settingsStore.getValue(key) != 0
                ? CameraCommand.WATERMARK_INDICATOR_MENU
                : CameraCommand.EMPTY;
    }

    public boolean isTiltaLensControllerOn() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER))
            return false;
        // The effective value must be exactly 1, so other nonzero values count as off.
        return ((CameraSettings) config).getEffectiveValue(SettingKey.TILTA_WIRELESS_LENS_CONTROLLER) == 1;
    }

    public boolean isSenderRunning() {
        RecordingManager recordingManager = (RecordingManager) analyticsSender;
        // A null sender counts as not recording.
        return recordingManager != null && recordingManager.isRecordingInProgress();
    }

    public boolean isRecording360BtMic() {
        CameraSettings settings = (CameraSettings) config;
        // All three must hold: the setting has no option list, its stored value is 1, and a
        // Bluetooth mic is connected. The checks short-circuit from left to right, so the mic is
        // only queried when the first two pass.
        return settings.getSettingOptions(SettingKey.RECORDING_360_BT_MIC) == null
                && settings.settingsStore.getValue(SettingKey.RECORDING_360_BT_MIC) == 1
                && ((Camera) appContext).audioManager.isBtMicConnected();
    }

    public boolean isFlashlightOn() {
        return ((CameraSettings) config).getEffectiveValue(SettingKey.FLASHLIGHT) == 1;
    }

    public boolean isApvHdrIndicatorOn() {
        CameraSettings settings = (CameraSettings) config;
        // APV on with capture type 0 means HDR. The HDR indicator setting must also have no option
        // list and be stored as 1.
        return settings.getEffectiveValue(SettingKey.APV) != 0
                && settings.getEffectiveValue(SettingKey.APV_CAPTURE_TYPE) == 0
                && settings.getSettingOptions(SettingKey.APV_HDR_INDICATOR) == null
                && settings.settingsStore.getValue(SettingKey.APV_HDR_INDICATOR) == 1;
    }

    public boolean isApvLogIndicatorOn() {
        CameraSettings settings = (CameraSettings) config;
        // Mirrors the HDR check, but for capture type 1 and the log indicator setting.
        return settings.getEffectiveValue(SettingKey.APV) != 0
                && settings.getEffectiveValue(SettingKey.APV_CAPTURE_TYPE) == 1
                && settings.getSettingOptions(SettingKey.APV_LOG_INDICATOR) == null
                && settings.settingsStore.getValue(SettingKey.APV_LOG_INDICATOR) == 1;
    }

    public CameraCommand getApvMenuItem() {
        CameraSettings settings = (CameraSettings) config;
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV))
            return CameraCommand.EMPTY;

        // Example: APV stored as 2 with capture type 1 gives APV_LOG_INDICATOR_MENU. APV stored as
        // 0 gives EMPTY whatever the capture type.
        return settings.settingsStore.getValue(SettingKey.APV) != 0
                ? settings.getEffectiveValue(SettingKey.APV_CAPTURE_TYPE) == 0
                    ? CameraCommand.APV_HDR_INDICATOR_MENU
                    : CameraCommand.APV_LOG_INDICATOR_MENU
                : CameraCommand.EMPTY;
    }

    public abstract Map convertParams(Map params);

    /**
     * data must hold "t" and a numeric "ts" string. Long.parseLong throws NumberFormatException if
     * ts is missing or not numeric. The converted parameters are joined with the one-depth
     * delimiter and queued on the event manager.
     */
    public void sendEvent(Map data) {
        ((CameraEventManager) analyticsSender).enqueueLog(
                new c_2(
                        (String) data.get("t"),
                        Long.parseLong((String) data.get("ts")),
                        ReceiverUtils.toParamString(convertParams(data), LogDelimiter.ONE_DEPTH),
                        getSenderType(data))
        );
    }

    public static a_2 getSenderType(Map params) {
        // Example: t = "dl" gives DEVICE. Any other value, including a missing one, gives UIX.
        return "dl".equals((String) params.get("t"))
                ? a_2.DEVICE
                : a_2.UIX;
    }

    public abstract int getCaptureMode(Map data);

    /**
     * With the HDR videos menu feature on: if HLG is not stored as 1, the result is EMPTY. If HLG
     * is 1 and HDR10+ is both supported and stored as 1, the result falls through to
     * getHdrMenuItem. Otherwise HLG shows only when it has no option list. With the feature off,
     * the result always comes from getHdrMenuItem.
     */
    public CameraCommand getHlgMenuItem() {
        CameraSettings settings = (CameraSettings) config;
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                ? settings.settingsStore.getValue(SettingKey.HLG) != 1
                    ? CameraCommand.EMPTY
                    :   !(((Camera)appContext).captureCapability.isHdr10PlusSupported()
                        && settings.settingsStore.getValue(SettingKey.HDR10_PLUS) == 1)
                        ? settings.getSettingOptions(SettingKey.HLG) == null
                            ? CameraCommand.HLG_INDICATOR_MENU
                            : CameraCommand.EMPTY
                        : getHdrMenuItem()
                : getHdrMenuItem();
    }

    public CameraCommand getHdrMenuItem()
    {
        CameraSettings settings = (CameraSettings) config;
        // Without HDR10+ capability no indicator is shown, whatever the settings say.
        if (!((Camera)appContext).captureCapability.isHdr10PlusSupported())
            return CameraCommand.EMPTY;
        // The feature flag selects which setting key holds the HDR10+ choice. The indicator then
        // needs that key stored as 1 and no option list.
        SettingKey key = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING;
        return settings.settingsStore.getValue(key) == 1
                ? settings.getSettingOptions(key) == null
                    ? CameraCommand.HDR10_PLUS_INDICATOR_MENU
                    : CameraCommand.EMPTY
                : CameraCommand.EMPTY;
    }
}
