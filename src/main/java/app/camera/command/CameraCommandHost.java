/*
 * Turns quick setting input into setting writes and preview changes. The constructor fills two
 * EnumMaps that the bar's dispatchers consult, and each holder or handler object in them keeps
 * this host so it can call back into the public methods below. Every path reads and writes through
 * the camera's settings implementation and uses the session as a CommonEngine. Paths that store
 * the value themselves then pass a ModeSwitchTask to requestPreviewChange. The ratio and
 * resolution menus write nothing up front: they hand the target to a ProCamcorderResolutionTask,
 * ResolutionCommandTask or ProLensToggleTask, and its onCancel runs once the preview snapshot
 * shows.
 */
package app.camera.command;

import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import app.camera.command2.MenuOptionRegistry;
import app.camera.command3.IndicatorCommandReceiver;
import app.camera.command3.LensSwitchTask;
import app.camera.command3.ModeSwitchTask;
import app.camera.command3.ProCamcorderResolutionTask;
import app.camera.command3.ProLensToggleTask;
import app.camera.command3.QuickSettingCommand;
import app.camera.command3.QuickSettingCommandHandler;
import app.camera.command3.QuickSettingCommandReceiver;
import app.camera.command3.QuickSettingHolder;
import app.camera.command3.ResolutionCommandTask;
import app.camera.control.CameraSession;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.util.CameraResolution;

import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * The activity's quick setting receiver: applies what the quick setting bar and its option menus
 * select. A selection from an option menu goes through {@link #quickSettingMap} (its setting key
 * to the handling case of the command dispatcher); a tap on a toggle item goes through
 * {@link #handleCommand}, which moves the item's setting to its next option and hands it to the
 * item's {@link QuickSettingCommand}. Changes that rebuild the preview run behind a preview
 * animation; its cancel path (ModeSwitchTask, LensSwitchTask, ResolutionCommandTask ...) stores the
 * value and calls {@link #finish} to reconnect the camera.
 */
public final class CameraCommandHost {
    /**
     * Every log line here uses this tag, and the message texts carry handler names such as
     * onVideoRatioSelect that differ from the Java method names, so logs have to be searched by
     * message text.
     */
    private static final String TAG = "QuickSettingCommandReceiver";

    /**
     * The activity: source of the preview controller, the layer manager view, the capture and
     * shooting mode state, and the context for toasts.
     */
    public final Camera camera;
    /**
     * Read once from the camera at construction; settingsImpl casts it to the implementation type
     * for every read and write.
     */
    public final CameraSettings settings;
    /**
     * Never used as a CameraSession here; engine() casts it to CommonEngine for every engine call.
     */
    public final CameraSession session;
    /** Setting key of an option menu to the case of the command dispatcher that applies it. */
    public final EnumMap<SettingKey, QuickSettingHolder> quickSettingMap = new EnumMap<>(SettingKey.class);
    /** Toggle item to the handler that applies its next value. */
    public final EnumMap<CameraCommand, QuickSettingCommand> commandHandlers = new EnumMap<>(CameraCommand.class);

    /**
     * Both tables are filled here and nothing else in this class changes them later; handlers are
     * created with this host so their cases can call the apply methods below.
     */
    public CameraCommandHost(Camera camera, CameraSession session) {
        this.camera = camera;
        this.session = session;
        this.settings = camera.cameraSettings;

        // Option menus: a key not listed below but known to the option registry is written as is.
        for (androidx.core.util.Pair<SettingKey, Integer> option : MenuOptionRegistry.commandSettings.values()) {
            // A null pair or null key is skipped; EnumMap.put would throw a NullPointerException
            // on a null key.
            if (option != null && option.first != null) {
                putSetting(option.first, 0);
            }
        }
        // EnumMap.put replaces, so each explicit call from here on overrides any case 0 entry the
        // loop made for the same key; for example BACK_CAMCORDER_RATIO ends up with case 1
        // whatever the registry held.
        putSetting(SettingKey.BACK_CAMCORDER_RATIO, 1);
        // The back and front camcorder ratio keys share case 1; every other key in this list gets
        // its own case number, 2 through 26.
        putSetting(SettingKey.FRONT_CAMCORDER_RATIO, 1);
        putSetting(SettingKey.BACK_CAMCORDER_PRO_RATIO, 2);
        putSetting(SettingKey.FRONT_CAMCORDER_PRO_RATIO, 3);
        putSetting(SettingKey.BACK_CAMCORDER_RESOLUTION, 4);
        putSetting(SettingKey.FRONT_CAMCORDER_RESOLUTION, 5);
        putSetting(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, 6);
        putSetting(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, 7);
        putSetting(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, 8);
        putSetting(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, 9);
        putSetting(SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, 10);
        putSetting(SettingKey.PICTURE_FORMAT, 11);
        putSetting(SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, 12);
        putSetting(SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, 13);
        putSetting(SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, 14);
        putSetting(SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, 15);
        putSetting(SettingKey.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION, 16);
        putSetting(SettingKey.MOTION_PHOTO, 17);
        putSetting(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, 18);
        putSetting(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, 19);
        putSetting(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, 20);
        putSetting(SettingKey.MULTI_RECORDING_TYPE, 21);
        putSetting(SettingKey.BACK_CAMERA_PICTURE_RATIO, 22);
        putSetting(SettingKey.BACK_CAMERA_PICTURE_SIZE, 23);
        putSetting(SettingKey.FRONT_CAMERA_PICTURE_RATIO, 24);
        putSetting(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, 25);
        putSetting(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, 26);

        // Toggle items. One handler may serve several items.
        putHandler(CameraCommand.BACK_MANUAL_FLASH_MENU, new QuickSettingCommandHandler(this, 0));
        putHandler(CameraCommand.HLG_INDICATOR_MENU, new QuickSettingCommandHandler(this, 1));
        putHandler(CameraCommand.FRONT_MANUAL_FLASH_MENU, new QuickSettingCommandHandler(this, 2));
        putHandler(CameraCommand.APV_HDR_INDICATOR_MENU, new QuickSettingCommandHandler(this, 3));
        putHandler(CameraCommand.APV_LOG_INDICATOR_MENU, new QuickSettingCommandHandler(this, 4));
        putHandler(CameraCommand.LOG_VIDEO_INDICATOR_MENU, new QuickSettingCommandHandler(this, 5));
        putHandler(CameraCommand.LOG_PRO_VIDEO_INDICATOR_MENU, new QuickSettingCommandHandler(this, 6));
        putHandler(CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new QuickSettingCommandHandler(this, 7));
        putHandler(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new QuickSettingCommandHandler(this, 8));
        putHandler(CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU, new QuickSettingCommandHandler(this, 9));
        putHandler(CameraCommand.STEREO_PHOTO_INDICATOR_MENU, new QuickSettingCommandHandler(this, 10));
        putHandler(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE, new QuickSettingCommandHandler(this, 11));
        putHandler(CameraCommand.STEREO_VIDEO_INDICATOR_MENU, new QuickSettingCommandHandler(this, 12));
        putHandler(CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new QuickSettingCommandHandler(this, 13));
        putHandler(CameraCommand.RESIZABLE_BACK_FLASH_MENU, new QuickSettingCommandHandler(this, 14));
        putHandler(CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU, new QuickSettingCommandHandler(this, 15));
        putHandler(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, new QuickSettingCommandHandler(this, 16));
        putHandler(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new QuickSettingCommandHandler(this, 17));
        putHandler(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, new QuickSettingCommandHandler(this, 18));
        putHandler(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE, new QuickSettingCommandHandler(this, 19));
        putHandler(CameraCommand.MOTION_PHOTO_TOGGLE_MENU, new QuickSettingCommandHandler(this, 20));
        putHandler(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE, new QuickSettingCommandHandler(this, 22));
        putHandler(CameraCommand.HYPER_LAPSE_NIGHT_MENU, new QuickSettingCommandHandler(this, 23));
        putHandler(CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU, new QuickSettingCommandHandler(this, 24));
        putHandler(CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, new QuickSettingCommandHandler(this, 25));
        putHandler(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, new QuickSettingCommandHandler(this, 26));
        putHandler(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, new QuickSettingCommandHandler(this, 27));
        putHandler(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_MENU, new QuickSettingCommandHandler(this, 28));
        // The two save-option menus get two separate QuickSettingCommandReceiver objects, both
        // with case 0, so they run the same branch but are distinct instances.
        putHandler(CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU, new QuickSettingCommandReceiver(this, 0));
        putHandler(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MENU, new QuickSettingCommandReceiver(this, 0));
        putHandler(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 1));
        putHandler(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 2));
        putHandler(CameraCommand.FOOD_BLUR_EFFECT_MENU, new QuickSettingCommandReceiver(this, 3));
        putHandler(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 4));
        putHandler(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 5));
        putHandler(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 6));
        putHandler(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 7));
        // A single receiver object serves all three torch items below, so any state it keeps is
        // shared among them.
        QuickSettingCommand torch = new QuickSettingCommandReceiver(this, 8);
        putHandler(CameraCommand.BACK_MANUAL_TORCH_MENU, torch);
        putHandler(CameraCommand.RESIZABLE_BACK_TORCH_MENU, torch);
        putHandler(CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU, torch);
        putHandler(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU, new QuickSettingCommandReceiver(this, 9));
        putHandler(CameraCommand.MULTI_RECORDING_TYPE_TOGGLE_MENU, new QuickSettingCommandReceiver(this, 10));
        putHandler(CameraCommand.DUAL_RECORDING_TYPE_TOGGLE_MENU, new QuickSettingCommandReceiver(this, 11));
        putHandler(CameraCommand.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, new QuickSettingCommandReceiver(this, 12));
        putHandler(CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, new QuickSettingCommandReceiver(this, 13));
        putHandler(CameraCommand.PANORAMA_TYPE_MENU, new QuickSettingCommandReceiver(this, 14));
        putHandler(CameraCommand.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new QuickSettingCommandReceiver(this, 15));
        putHandler(CameraCommand.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new QuickSettingCommandReceiver(this, 16));
        putHandler(CameraCommand.BACK_PRO_AUTO_FOCUS_TYPE_MENU, new QuickSettingCommandReceiver(this, 17));
        putHandler(CameraCommand.FRONT_PRO_AUTO_FOCUS_TYPE_MENU, new QuickSettingCommandReceiver(this, 18));
        putHandler(CameraCommand.FOCUS_PEAKING_ALWAYS_MENU, new QuickSettingCommandReceiver(this, 19));
        putHandler(CameraCommand.PRO_HISTOGRAM_MENU, new QuickSettingCommandReceiver(this, 21));
        putHandler(CameraCommand.PRO_VIDEO_HISTOGRAM_MENU, new QuickSettingCommandReceiver(this, 22));
        putHandler(CameraCommand.VIDEO_AUTO_FRAMING_MENU, new QuickSettingCommandReceiver(this, 25));
        putHandler(CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, new QuickSettingCommandReceiver(this, 26));
        putHandler(CameraCommand.SHOT_SUGGESTION_INDICATOR, new QuickSettingCommandReceiver(this, 28));
        // Indicator items use a third handler class with its own case numbering, starting again at
        // 0.
        putHandler(CameraCommand.WATERMARK_INDICATOR_MENU, new IndicatorCommandReceiver(this, 0));
        putHandler(CameraCommand.HDR10_PLUS_INDICATOR_MENU, new IndicatorCommandReceiver(this, 1));
    }

    /**
     * Each holder keeps this host and the case index; a second put for the same key drops the
     * earlier holder.
     */
    private void putSetting(SettingKey key, int caseIndex) {
        this.quickSettingMap.put(key, new QuickSettingHolder(this, caseIndex));
    }

    /**
     * The same handler object may be put under several commands, as the torch items show.
     */
    private void putHandler(CameraCommand command, QuickSettingCommand handler) {
        this.commandHandlers.put(command, handler);
    }

    /**
     * Casts to the settings implementation that offers getEffectiveValue, setSettingValue,
     * getFacing and settingsStore; a camera holding another implementation makes this throw
     * ClassCastException.
     */
    private app.camera.settings2.CameraSettings settingsImpl() {
        return (app.camera.settings2.CameraSettings) this.settings;
    }

    /**
     * The session given to the constructor must be a CommonEngine, or every engine call here
     * throws ClassCastException.
     */
    private CommonEngine engine() {
        return (CommonEngine) this.session;
    }

    /**
     * Looked up anew on each call through the layer manager view and cast to the concrete view
     * type.
     */
    private PreviewAnimationLayerView previewAnimation() {
        return (PreviewAnimationLayerView) this.camera.getLayerManagerView().getPreviewAnimationLayerManager();
    }

    /**
     * The task runs once the preview snapshot shows (its onCancel is the layer's
     * onPreviewSnapshotShow, as QuickSettingCommandReceiver's snapshot listeners do the same steps).
     */
    private void requestPreviewChange(ResultListener listener, Rect rect) {
        // The lambda ignores the snapshot view and only calls listener.onCancel, so each task's
        // work happens when the snapshot shows, not at this call; the rect is the preview layout
        // rect the caller computed for its target.
        previewAnimation().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> listener.onCancel(), rect);
    }

    /**
     * Layout rect for the settings as they stand now; callers that have already written the new
     * value read it afterwards.
     */
    private Rect previewRect() {
        return this.camera.previewController.getPreviewLayoutRect();
    }

    /**
     * Used where the target resolution is known; for example applyResolutionOption passes
     * nextValue, which its task stores only later, so the rect must be computed from the id rather
     * than from the settings.
     */
    private Rect previewRect(int resolutionId) {
        return this.camera.previewController.getPreviewLayoutRect(Resolution.getResolution(resolutionId));
    }

    /**
     * Camcorder changes are blocked in any recording state other than PREPARED.
     */
    private boolean isRecordingPrepared() {
        return engine().getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARED;
    }

    /**
     * 0 is the back camera and 1 the front throughout this class, as the BACK_ and FRONT_ key
     * choices below show.
     */
    private int facing() {
        return settingsImpl().getFacing();
    }

    /**
     * Callers compare this with their target to turn a reselection of the current value into a
     * no-op that returns false.
     */
    private int get(SettingKey key) {
        return settingsImpl().getEffectiveValue(key);
    }

    private void set(SettingKey key, int value) {
        settingsImpl().setSettingValue(key, value);
    }

    /**
     * Reads the feature string for the key and turns it into a resolution id; used for the
     * representative square, full and 21:9 resolutions that have no stored setting of their own.
     */
    private static int resolutionId(CameraFeatureKey key) {
        return Resolution.getId(FeatureChecker.getString(key));
    }

    // ---- checks ---------------------------------------------------------------------------------

    /**
     * The checks run in this order, and the first failing one decides. Only the capturing case
     * shows a short toast. The shooting mode check returns without logging, and the rest only log.
     */
    public final boolean isQuickSettingEnabled() {
        if (!this.camera.isShootingModeActive()) {
            return false;
        }
        CommonEngine engine = engine();
        if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Not supported engine state. Return.");
            return false;
        }
        // Capturing is checked before picture saving, so a capture in progress shows the toast
        // even when a picture is also being saved.
        if (this.camera.isCapturing()) {
            Toast.makeText(this.camera, R.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "isQuickSettingItemOperationAvailable : return isCapturing..");
            return false;
        }
        if (engine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Picture saving is now in progress.");
            return false;
        }
        // The zoom manager is fetched again for each of the two zoom checks; both must be idle
        // before any quick setting goes through.
        if (this.camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : zoom transition animation is running. Return");
            return false;
        }
        if (this.camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Zoom slider is scrolling.");
            return false;
        }
        if (this.camera.getLayerManagerView().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.STARTING) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Center button state is STARTING. Return.");
            return false;
        }
        if (engine.isTransientZooming()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Returned because transient zoom is running.");
            return false;
        }
        return true;
    }

    /** True when the back video lens differs from its default (never on the front camera). */
    private boolean hasNonDefaultVideoLens() {
        if (facing() == 1) {
            return false;
        }
        SettingKey key = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
        // Compared with the settings store's default for the key rather than a fixed id.
        return get(key) != settingsImpl().settingsStore.getDefaultValue(key);
    }

    /**
     * With seamless zoom and a non-default video lens, a preview change only resets the lens type
     * to its default instead of reconnecting the camera.
     */
    public final boolean isLensSwitchable() {
        return FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && hasNonDefaultVideoLens();
    }

    /** True when the current pro lens cannot record at the frame rate of the given resolution. */
    public final boolean isProCamcorderAllowed(int resolutionId) {
        // The resolution is looked up once and then tested against the flags of the stored pro
        // lens type.
        Resolution resolution = Resolution.getResolution(resolutionId);
        // Lens types 1, 2 and 3 each have their own 120 fps and 60 fps feature flags; any other
        // lens type returns false. Example: lens type 2 with a high-speed resolution and no
        // SUPPORT_PRO_VIDEO_TELE_LENS_120FPS returns true at the first test; with that feature
        // supported, the 60 fps test decides.
        switch (get(SettingKey.BACK_CAMERA_PRO_LENS_TYPE)) {
            case 1:
                if (CameraResolution.isHighSpeedCamcorderResolution(resolution) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
                    return true;
                }
                return CameraResolution.is60FpsCamcorderResolution(resolution) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS);
            case 2:
                if (CameraResolution.isHighSpeedCamcorderResolution(resolution) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
                    return true;
                }
                return CameraResolution.is60FpsCamcorderResolution(resolution) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS);
            case 3:
                if (CameraResolution.isHighSpeedCamcorderResolution(resolution) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
                    return true;
                }
                return CameraResolution.is60FpsCamcorderResolution(resolution) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS);
            default:
                return false;
        }
    }

    /**
     * Whether the resolution records with physical zoom instead of seamless zoom: where seamless
     * zoom recording is unavailable, or with the APV indicator on at 8K.
     */
    public final boolean isResolutionAllowed(int cameraFacing, Resolution resolution) {
        // Worked cases: seamless zoom recording available and APV indicator 0 returns false;
        // available, APV indicator on and an 8K resolution falls through to the physical zoom
        // feature; seamless unavailable also falls through.
        if (CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, resolution)
                && (get(SettingKey.APV_INDICATOR) == 0 || !CameraResolution.is8KResolution(resolution))) {
            return false;
        }
        return CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, resolution);
    }

    /** A high-speed slow motion resolution, picked while a non-default video lens is in use. */
    public final boolean isSlowMotionAllowed(Resolution resolution) {
        // Built on isLensSwitchable, so it is false without seamless zoom support and always false
        // on the front camera.
        return isLensSwitchable() && CameraResolution.isHighSpeedCamcorderResolution(resolution);
    }

    /**
     * A back video resolution that the non-default video lens cannot record with seamless zoom:
     * the lens type returns to its default.
     */
    public final boolean isCalneLiaAllowed(Resolution resolution) {
        // The facing is passed to the seamless check, but isLensSwitchable already returns false
        // on the front camera, so only back resolutions can make this true.
        return isLensSwitchable() && !CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(facing(), resolution);
    }

    // ---- reconnect ------------------------------------------------------------------------------

    /**
     * Reconnects the camera after a preview change. When the camera id derived from the current
     * settings differs from the active one, a full camera switch replaces the reconnect; the
     * AE/AF/AWB reset happens only on the reconnect path.
     */
    public final void finish() {
        // When shooting mode is inactive, settings already written stay in place but neither the
        // switch nor the reconnect runs.
        if (!this.camera.isShootingModeActive()) {
            Log.w(TAG, "reconnectMaker : Shooting mode is not activated. Return.");
            return;
        }
        CommonEngine engine = engine();
        // getNextCameraId(false) gives the id the current settings call for; it is compared with
        // the id held in the engine's camera settings.
        CameraId nextCameraId = engine.getNextCameraId(false);
        if (nextCameraId != engine.getCameraContext().getCameraSettings().getCameraId()) {
            engine.switchCamera(nextCameraId);
            return;
        }
        engine.getAeAfManager().resetAeAfAwb();
        engine.reconnectMaker();
    }

    // ---- toggle items ---------------------------------------------------------------------------

    /** A tap on a toggle item: its setting moves to the next option. */
    public final boolean handleCommand(CameraCommand command) {
        // The gate runs before the handler lookup, so a gated tap returns false even for a command
        // with no handler.
        if (!isQuickSettingEnabled()) {
            return false;
        }
        Log.i(TAG, "onQuickSettingItemToggle : commandId=" + command);
        QuickSettingCommand handler = this.commandHandlers.get(command);
        // A command with no entry in commandHandlers is ignored and returns false.
        if (handler == null) {
            return false;
        }
        // The key may be null for a command the registry does not map; the handler receives it as
        // is, and getNextValue then falls back to the command's own value.
        SettingKey key = MenuOptionRegistry.getSettingKey(command);
        return handler.applyQuickSetting(command, key, getNextValue(command));
    }

    /** Runs a quick setting item that has no follow-up command, as a tap on it. */
    public final boolean executeCommand(CameraCommand command) {
        // Goes through the same gate as a tap, so it also returns false while
        // isQuickSettingEnabled fails.
        return handleCommand(command);
    }

    /** The value of the option that follows the current one, wrapping around at the end. */
    private int getNextValue(CameraCommand command) {
        ArrayList<CameraCommand> subOptions = MenuOptionRegistry.getSubOptions(command);
        SettingKey key = MenuOptionRegistry.getSettingKey(command);
        // With no sub-options or no setting key there is nothing to cycle, so the command's own
        // value is used; the empty-list check also keeps the modulo below from dividing by zero.
        if (subOptions == null || subOptions.isEmpty() || key == null) {
            return MenuOptionRegistry.getValue(command);
        }
        // Example: sub-options [A, B, C] with the stored value matching B gives (1 + 1) % 3 = 2,
        // so C; matching C gives (2 + 1) % 3 = 0, back to A. If no sub-option matches, indexOf
        // returns -1 and the index is 0, the first option.
        int index = (subOptions.indexOf(MenuOptionRegistry.findCommand(key, get(key))) + 1) % subOptions.size();
        return MenuOptionRegistry.getValue(subOptions.get(index));
    }

    /** Flash of the current facing. */
    public final void applyIndex(int value) {
        set(SettingKey.FLASH, value);
    }

    /** Stores the value and rebuilds the preview. */
    public final void applyValue(SettingKey key, int value) {
        set(key, value);
        // The value is already stored when the animation starts, and previewRect() is read after
        // the write.
        requestPreviewChange(new ModeSwitchTask(this, 1), previewRect());
    }

    public final void applyLevel(int value) {
        set(SettingKey.LOG_VIDEO_INDICATOR, value);
        // Same order as applyValue, with its own ModeSwitchTask case; no animation or recording
        // state check runs first.
        requestPreviewChange(new ModeSwitchTask(this, 6), previewRect());
    }

    /** Picture size of the given facing (0 back, 1 front), from a size toggle or a size menu. */
    public final void applyCommand(int cameraFacing, CameraCommand command) {
        // The boolean result is dropped, so the caller cannot tell a rejected, unchanged or
        // applied size apart.
        applyAudioSourceOption(cameraFacing, command);
    }

    public final boolean applyToggle(SettingKey key, int value) {
        // The command found for the key and value goes to the pro ratio selection, which throws
        // for anything other than its pro ratio commands.
        return isSelectableCommand(MenuOptionRegistry.findCommand(key, value));
    }

    public final void selectCommand(CameraCommand command) {
        // Runs the video ratio selection and drops its result.
        isToggleCommand(command);
    }

    public final boolean trySelectCommand(CameraCommand command) {
        // Runs the super steady ratio selection; the result tells whether an animation was
        // started.
        return applyFlagOption(command);
    }

    public final boolean applyPosition(int value) {
        // Runs the super video stabilization selection with the value as its on or off state.
        return isEnabledValue(value);
    }

    public final boolean applyMode(int value) {
        // Runs the motion photo selection, whose result also reflects its own gate checks.
        return isAdjustableValue(value);
    }

    /** Hyper-lapse resolution of the current facing. */
    public final boolean applyOption(int value) {
        // handleMode has no checks and no result, so true is returned in every case.
        handleMode(value);
        return true;
    }

    public final boolean handleSetting(int value) {
        // Runs the multi recording save option selection, which may store the value without
        // reconnecting.
        return onMultiRecordingSaveOptionSelect(value);
    }

    /** Hyper-lapse resolution of the current facing. */
    public final void handleMode(int value) {
        set(facing() == 0 ? SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION : SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, value);
        // Writes before the animation; no isPreviewAnimating or recording state check runs on this
        // path, the same as in handleRatio and handleLens.
        requestPreviewChange(new ModeSwitchTask(this, 8), previewRect());
    }

    /** Portrait video resolution of the current facing. */
    public final void handleRatio(int value) {
        set(facing() == 0 ? SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION : SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, value);
        // ModeSwitchTask case 10 belongs to portrait video; each handle method passes its own case
        // so the task can tell the paths apart.
        requestPreviewChange(new ModeSwitchTask(this, 10), previewRect());
    }

    /** Slow motion resolution of the current facing. */
    public final void handleLens(int value) {
        set(facing() == 0 ? SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION : SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, value);
        // Slow motion resolution uses ModeSwitchTask case 4.
        requestPreviewChange(new ModeSwitchTask(this, 4), previewRect());
    }

    /** Back torch; the recording manager no longer restores the torch on its own. */
    public final void handleMenu(int value) {
        set(SettingKey.BACK_TORCH, value);
        // Only the setting and the engine flag change; no preview animation or reconnect is
        // requested.
        engine().getRecordingManager().setRestoreTorchFlashMode(false);
    }

    // ---- option menus ---------------------------------------------------------------------------

    /**
     * The command's option value is matched against the given list; that result, not the raw
     * value, is compared with the stored value and handed to the cancel path of the animation. It
     * returns false, with no animation, when nothing changes.
     */
    public final boolean applyResolutionOption(CameraCommand command, int value, CameraCommand menu, Resolution[] resolutions) {
        Log.i(TAG, "onCamcorderResolutionSelect : commandId = " + command + " settingValue " + value);
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onCamcorderResolutionSelect : Preview animation is running. Return");
            return false;
        }
        if (!isRecordingPrepared()) {
            Log.w(TAG, "onCamcorderResolutionSelect : recording state is not PREPARED. Return.");
            return false;
        }
        SettingKey key = MenuOptionRegistry.getSettingKey(command);
        // nextValue is the id that findCamcorderResolutionId derives from value and the given
        // list, and it is compared with the value stored under the command's setting key.
        int nextValue = CameraResolution.findCamcorderResolutionId(value, resolutions);
        if (nextValue == get(key)) {
            return false;
        }
        // The setting is not written here: the task gets menu, nextValue and key and stores them
        // when the snapshot shows, and the rect is computed for nextValue.
        requestPreviewChange(new ProCamcorderResolutionTask(this, menu, nextValue, key), previewRect(nextValue));
        return true;
    }

    /** Video ratio of the current facing. */
    public final boolean isToggleCommand(CameraCommand command) {
        Log.i(TAG, "onVideoRatioSelect : commandId = " + command);
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onVideoRatioSelect : Preview animation is running. Return");
            return false;
        }
        if (!isRecordingPrepared()) {
            Log.w(TAG, "onVideoRatioSelect : recording state is not PREPARED. Return.");
            return false;
        }
        int resolutionId;
        // Wide, back cinema and open gate use the stored per-ratio resolution; square, full and
        // front cinema use a representative resolution from the feature table.
        switch (command) {
            case BACK_CAMCORDER_RATIO_WIDE:
                resolutionId = get(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION);
                break;
            case FRONT_CAMCORDER_RATIO_WIDE:
                resolutionId = get(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION);
                break;
            case BACK_CAMCORDER_RATIO_SQUARE:
            case FRONT_CAMCORDER_RATIO_SQUARE:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO);
                break;
            case BACK_CAMCORDER_RATIO_FULL:
            case FRONT_CAMCORDER_RATIO_FULL:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO);
                break;
            case BACK_CAMCORDER_RATIO_CINEMA:
                resolutionId = get(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION);
                break;
            case FRONT_CAMCORDER_RATIO_CINEMA:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO);
                break;
            case BACK_CAMCORDER_RATIO_OPEN_GATE:
                resolutionId = get(SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION);
                break;
            case FRONT_CAMCORDER_RATIO_OPEN_GATE:
                resolutionId = get(SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION);
                break;
            default:
                // Any other command throws, so callers may pass only the video ratio commands
                // listed above.
                throw new IllegalArgumentException("Not supported video ratio : " + command);
        }
        // The key follows the current facing, not the command: a FRONT_ command while on the back
        // camera is compared with and stored under BACK_CAMCORDER_RESOLUTION.
        SettingKey key = facing() == 0 ? SettingKey.BACK_CAMCORDER_RESOLUTION : SettingKey.FRONT_CAMCORDER_RESOLUTION;
        if (resolutionId == get(key)) {
            return false;
        }
        // ResolutionCommandTask case 3 stores resolutionId under key once the snapshot shows.
        requestPreviewChange(new ResolutionCommandTask(this, key, resolutionId, 3), previewRect(resolutionId));
        return true;
    }

    /** Pro video ratio of the current facing; the layout rect is that of the anamorphic form. */
    public final boolean isSelectableCommand(CameraCommand command) {
        // Unlike the video ratio path, there is no PREPARED recording state check here, only the
        // animation check.
        Log.i(TAG, "onProVideoRatioSelect : commandId = " + command);
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onProVideoRatioSelect : Preview animation is running. Return");
            return false;
        }
        int resolutionId;
        switch (command) {
            case BACK_PRO_CAMCORDER_RATIO_WIDE:
                resolutionId = get(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
                break;
            case FRONT_PRO_CAMCORDER_RATIO_WIDE:
                resolutionId = get(SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION);
                break;
            case BACK_PRO_CAMCORDER_RATIO_SQUARE:
            case FRONT_PRO_CAMCORDER_RATIO_SQUARE:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO);
                break;
            case BACK_PRO_CAMCORDER_RATIO_FULL:
            case FRONT_PRO_CAMCORDER_RATIO_FULL:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO);
                break;
            case BACK_PRO_CAMCORDER_RATIO_CINEMA:
                resolutionId = get(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
                break;
            case FRONT_PRO_CAMCORDER_RATIO_CINEMA:
                resolutionId = get(SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION);
                break;
            case BACK_PRO_CAMCORDER_RATIO_OPEN_GATE:
                resolutionId = get(SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION);
                break;
            case FRONT_PRO_CAMCORDER_RATIO_OPEN_GATE:
                resolutionId = get(SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION);
                break;
            default:
                throw new IllegalArgumentException("Not supported pro video ratio : " + command);
        }
        boolean isFrontFacing = facing() == 1;
        // As in isToggleCommand, the facing, not the command's BACK_ or FRONT_ prefix, picks the
        // key.
        SettingKey key = isFrontFacing ? SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION : SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;
        if (resolutionId == get(key)) {
            return false;
        }
        Rect rect = this.camera.previewController.getPreviewLayoutRect(engine().getRecordingManager().getAnamorphicResolution(Resolution.getResolution(resolutionId)));
        // ProLensToggleTask also gets the facing flag along with the resolution id and key.
        requestPreviewChange(new ProLensToggleTask(this, resolutionId, key, isFrontFacing), rect);
        return true;
    }

    /**
     * Super steady ratio: compares the stored ratio with the command's value, so reselecting the
     * current ratio returns false with no animation.
     */
    public final boolean applyFlagOption(CameraCommand command) {
        Log.v(TAG, "onSuperSteadyRatioSelected : commandId = " + command);
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onSuperSteadyRatioSelected : Preview animation is running. Return");
            return false;
        }
        boolean isFrontFacing = facing() == 1;
        SettingKey ratioKey = isFrontFacing ? SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO : SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO;
        // The no-change check compares the stored ratio with the command's registry value and runs
        // before the switch, so reselecting the current ratio returns false even for a command the
        // switch would reject.
        if (get(ratioKey) == MenuOptionRegistry.getValue(command)) {
            Log.w(TAG, "onSuperSteadyRatioSelected : No change, Return");
            return false;
        }
        int resolutionId;
        switch (command) {
            case BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL:
            case FRONT_CAMCORDER_SUPER_STEADY_RATIO_FULL:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO);
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE:
            case FRONT_CAMCORDER_SUPER_STEADY_RATIO_SQUARE:
                resolutionId = resolutionId(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO);
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE:
                resolutionId = get(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
                break;
            case FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE:
                resolutionId = get(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
                break;
            default:
                throw new IllegalArgumentException("Not supported video ratio : " + command);
        }
        // Neither the ratio nor the resolution is written here: the resolution is stored on the
        // cancel path of the animation.
        SettingKey key = isFrontFacing ? SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION : SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION;
        // ResolutionCommandTask case 2 receives only the super steady resolution key, and the rect
        // is computed for the target resolution.
        requestPreviewChange(new ResolutionCommandTask(this, key, resolutionId, 2), previewRect(resolutionId));
        return true;
    }

    /**
     * Super video stabilization of the current facing. Zoom goes to the engine minimum when
     * enabling and to 1000 when disabling; the ratio and resolution are seeded from the camcorder
     * resolution when its aspect ratio is supported.
     */
    public final boolean isEnabledValue(int value) {
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onSuperSteadySelect : Preview animation is running. Return");
            return false;
        }
        if (!isRecordingPrepared()) {
            Log.w(TAG, "onSuperSteadySelect : Recording state is not PREPARED. Return");
            return false;
        }
        // The writes that follow run in this order before the animation: zoom, the lens type where
        // applied, the ratio and resolution seed (enabling only), the zoom type, then the
        // stabilization value.
        boolean isFrontFacing = facing() == 1;
        set(SettingKey.ZOOM_VALUE, value != 0 ? engine().getMinZoomLevel() : 1000);
        // The lens type is written only on devices that support stabilization without seamless
        // zoom: 1 when enabling and 0 when disabling.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
            set(SettingKey.CAMERA_LENS_TYPE, value == 0 ? 0 : 1);
        }
        // Seeding happens only when enabling. Example: if the current camcorder resolution has an
        // aspect ratio that isSuperSteadyRatioSupported accepts, its ratio and matching super
        // steady resolution are copied; otherwise the stored super steady values stay as they
        // were.
        if (value != 0) {
            int camcorderResolution = get(isFrontFacing ? SettingKey.FRONT_CAMCORDER_RESOLUTION : SettingKey.BACK_CAMCORDER_RESOLUTION);
            if (CameraResolution.isSuperSteadyRatioSupported(new AspectRatio[]{Resolution.getResolution(camcorderResolution).getAspectRatio()})) {
                set(isFrontFacing ? SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO : SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, CameraResolution.getCamcorderRatio(camcorderResolution));
                set(isFrontFacing ? SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION : SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CameraResolution.getSuperSteadyResolution(Resolution.getResolution(camcorderResolution)));
            }
        }
        set(SettingKey.SUPER_STEADY_ZOOM_TYPE, 1);
        set(isFrontFacing ? SettingKey.FRONT_SUPER_VIDEO_STABILIZATION : SettingKey.BACK_SUPER_VIDEO_STABILIZATION, value);
        // SUPER_STEADY_ZOOM_TYPE is set to 1 in both directions; the rect is read from
        // CAMCORDER_RESOLUTION after all the writes.
        requestPreviewChange(new ModeSwitchTask(this, 0), previewRect(get(SettingKey.CAMCORDER_RESOLUTION)));
        return true;
    }

    /**
     * Motion photo. Auto-trim changes only on the transitions 1 to 2 (turned on) and 2 to 1
     * (turned off); every other transition just stores the value.
     */
    public final boolean isAdjustableValue(int value) {
        Log.i(TAG, "onMotionPhotoSelect : onMotionPhotoSelect = " + value);
        // Repeats the first four checks of isQuickSettingEnabled with its own log text and then
        // adds the animation check; the zoom and center button states are not checked here.
        if (!this.camera.isShootingModeActive()) {
            return false;
        }
        CommonEngine engine = engine();
        if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "onMotionPhotoSelect : Not supported engine state. Return.");
            return false;
        }
        if (this.camera.isCapturing()) {
            Toast.makeText(this.camera, R.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "onMotionPhotoSelect : return isCapturing..");
            return false;
        }
        if (engine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "onMotionPhotoSelect : Picture saving is now in progress.");
            return false;
        }
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onMotionPhotoSelect : Preview animation is running. Return");
            return false;
        }
        // Read before the write so the transition can be classified. Example: 0 to 2 stores 2 but
        // leaves auto-trim unchanged, while 1 to 2 turns it on.
        int savedValue = get(SettingKey.MOTION_PHOTO);
        set(SettingKey.MOTION_PHOTO, value);
        if (savedValue == 1 && value == 2) {
            engine.getCaptureManager().setMotionPhotoAutoTrimMode(true);
        } else if (savedValue == 2 && value == 1) {
            engine.getCaptureManager().setMotionPhotoAutoTrimMode(false);
        }
        return true;
    }

    /**
     * The option is stored even when shooting mode is inactive; the maker reconnects only when it
     * is active.
     */
    private boolean onMultiRecordingSaveOptionSelect(int value) {
        // No preview animation is requested on this path; the reconnect happens directly through
        // reconnectMaker.
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : Preview animation is running. Return");
            return false;
        }
        if (!isRecordingPrepared()) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : Recording state is not PREPARED. Return");
            return false;
        }
        set(SettingKey.MULTI_RECORDING_SAVE_OPTION, value);
        if (this.camera.isShootingModeActive()) {
            engine().reconnectMaker();
        }
        return true;
    }

    /**
     * Picture ratio of the given facing; a menu of the facing not in use is rejected. The new
     * resolution combines the current size with the selected ratio.
     */
    public final boolean applyMicOption(int cameraFacing, CameraCommand command) {
        Log.i(TAG, "onPictureRatioSelect : commandId = " + command);
        // A menu of the facing not in use returns false before any other check.
        if (cameraFacing != facing()) {
            Log.w(TAG, "onPictureRatioSelect : Try to change picture ratio of the opposite facing. return ");
            return false;
        }
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onPictureRatioSelect : Preview animation is running. Return");
            return false;
        }
        // On the back camera the stored BACK_CAMERA_PICTURE_SIZE and the command's ratio value go
        // to getBackPictureResolution; CAMERA_RESOLUTION is passed along as the previous value for
        // the high resolution checks.
        int nextResolution = cameraFacing == 1
                ? CameraResolution.getFrontPictureResolution(get(SettingKey.FRONT_CAMERA_PICTURE_SIZE), MenuOptionRegistry.getValue(command))
                : CameraResolution.getBackPictureResolution(get(SettingKey.BACK_CAMERA_PICTURE_SIZE), MenuOptionRegistry.getValue(command));
        return changePictureResolution(get(SettingKey.CAMERA_RESOLUTION), nextResolution);
    }

    /**
     * Picture size of the given facing. A size toggle moves to the next size; a size option uses
     * its own value.
     */
    public final boolean applyAudioSourceOption(int cameraFacing, CameraCommand command) {
        if (cameraFacing != facing()) {
            Log.w(TAG, "onPictureSizeSelect : Try to change picture ratio of the opposite facing. return ");
            return false;
        }
        if (previewAnimation().isPreviewAnimating()) {
            Log.w(TAG, "onPictureSizeSelect : Preview animation is running. Return");
            return false;
        }
        // Only these four toggle commands cycle through getNextValue; any other command uses its
        // registry value as the size.
        boolean isToggle = command == CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU
                || command == CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU
                || command == CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU
                || command == CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU;
        int size = isToggle ? getNextValue(command) : MenuOptionRegistry.getValue(command);
        // Here the size comes from the command and the ratio from the stored setting, the reverse
        // of applyMicOption.
        int nextResolution = cameraFacing == 1
                ? CameraResolution.getFrontPictureResolution(size, get(SettingKey.FRONT_CAMERA_PICTURE_RATIO))
                : CameraResolution.getBackPictureResolution(size, get(SettingKey.BACK_CAMERA_PICTURE_RATIO));
        return changePictureResolution(get(SettingKey.CAMERA_RESOLUTION), nextResolution);
    }

    /**
     * Returns false, without touching any setting, when the target equals the stored resolution
     * of the current facing. Otherwise: the side effects of entering or leaving high resolution,
     * an AE/AF/AWB reset, the resolution write, then the preview change.
     */
    private boolean changePictureResolution(int previousResolution, int nextResolution) {
        Log.v(TAG, "changePictureResolution previousResolution : " + previousResolution + " nextResolution : " + nextResolution);
        boolean isFrontFacing = facing() == 1;
        // The no-op test uses the facing's stored resolution, not previousResolution, which the
        // callers read from CAMERA_RESOLUTION.
        int current = get(isFrontFacing ? SettingKey.FRONT_CAMERA_RESOLUTION : SettingKey.BACK_CAMERA_RESOLUTION);
        if (nextResolution == current) {
            return false;
        }
        // A high resolution target on the back camera without high resolution zoom support sets
        // zoom to 1000, whether or not the previous resolution was already high.
        if (CameraResolution.isHighResolution(nextResolution)) {
            if (!isFrontFacing && !FeatureChecker.isSupported(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM)) {
                set(SettingKey.ZOOM_VALUE, 1000);
            }
            // Flash is adjusted only when coming from a non-high resolution.
            if (!CameraResolution.isHighResolution(previousResolution)) {
                // Example: back camera, BACK_FLASH 2, no flash limitation feature and a non-high
                // previous resolution sets flash to 0; with the limitation feature supported the
                // back flash stays 2. Front flash 2 is always set to 0 on this transition.
                if (!isFrontFacing && get(SettingKey.BACK_FLASH) == 2 && !FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION)) {
                    set(SettingKey.BACK_FLASH, 0);
                } else if (isFrontFacing && get(SettingKey.FRONT_FLASH) == 2) {
                    set(SettingKey.FRONT_FLASH, 0);
                }
            }
        }
        CommonEngine engine = engine();
        engine.getAeAfManager().resetAeAfAwb();
        // The HDR skip flag is set just before the resolution write and cleared right after it, so
        // it covers only that single write.
        engine.setSkipHdrHandlingDuringResolutionChange(true);
        set(SettingKey.CAMERA_RESOLUTION, nextResolution);
        engine.setSkipHdrHandlingDuringResolutionChange(false);
        // ModeSwitchTask case 7 runs once the snapshot shows; the rect is for nextResolution,
        // which is stored by then.
        requestPreviewChange(new ModeSwitchTask(this, 7), previewRect(nextResolution));
        return true;
    }
}
