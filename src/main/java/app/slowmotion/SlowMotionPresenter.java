/*
 * Runs the slow-motion recording mode: it fixes one capture frame rate from the camcorder
 * resolution and the facing, and pushes it into the request parameters and maker settings before
 * preview. It also hides and restores menus and indicators around recording start and stop, and
 * logs analytics when a recording starts. setActive(true), called from initTimerOverlay, registers
 * the presenter with several engine hooks, and onPresenterDestroyed undoes this with
 * setActive(false). Detected slow-motion events reach onSlowMotionEvents, where they are scaled
 * and capped against eventLimitMillis, which stopRecording sets. They are kept in eventRanges
 * until addSefData writes them as text into the SEF container and empties the list. A main-looper
 * handler runs a TickRunnable that onProgress starts at media time zero and that session stop or
 * destroy cancels.
 */
package app.slowmotion;

import app.accessibility.delegate.CameraTaskHandler;

import android.content.ContentValues;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Range;

import androidx.annotation.NonNull;

import app.filter.FilterList;

import app.camera.ui.TickRunnable;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsStore;
import app.camera.settings.ControlStyle;
import app.camera.settings.CameraCommand;
import app.camera.settings.MenuItem2;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.ShutterType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.InputEventType;
import app.camera.settings2.CameraSettings;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.maker.MakerPublicSettings;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Optional;

import app.request.ParameterController;

import app.camera.control.CaptureParams;
import app.camera.control.RecordingState;
import app.camera.control.CameraState;
import app.camera.control.CameraAction;
import app.camera.control.ShutterListener;
import app.camera.control.SlowMotionListener;
import app.camera.control.CameraStatus;
import app.camera.control.Stoppable;
import app.camera.control.CaptureConfig;
import app.camera.control.SessionState;

import app.analytics.SaLogUtil;
import app.analytics.CameraOptionMapper;

import app.logging.SettingSwitchLogger;

import app.camera2.RecordingUtil;
import app.camera2.ShootingModeUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.recording4.AbstractRecordingModePresenter;

import braratix.StateConsumer;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Controller for shooting mode slow motion
 */
public final class SlowMotionPresenter extends AbstractRecordingModePresenter implements ShutterListener, SlowMotionListener, Stoppable, ShootingStateListener {

    /**
     * Log tag used by every log call in this presenter.
     */
    private static final String TAG = "SlowMotionPresenter";

    // Message handler
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set in initTimerOverlay only when ShootingModeUtil enables id 11 for both true and false,
     * and read when recording starts to decide an extra camera call.
     */
    public boolean afSupported;

    // Slow motion rate
    public int slowMotionRate = 0;

    // Max time to apply slow motion event ranges
    public long eventLimitMillis = 0L;

    // The recording time
    public int elapsedSeconds = 0;

    // Collection of slow motion ranges
    public final ArrayList<Range<Long>> eventRanges = new ArrayList<>();

    /**
     * Pending one-second tick posted on handler; any older instance is removed before a new one is
     * posted so only one is queued at a time.
     */
    public TickRunnable tickTask;

    /**
     * Constructor
     *
     * @param contextProvider The camera context
     */
    public SlowMotionPresenter(@NonNull ContextProvider contextProvider,
                        @NonNull final SlowMotionView viewModel,
                        final int modeId) {
        // All wiring to the engine happens later in setActive, not here.
        super(contextProvider, viewModel, modeId);
    }

    /**
     * Fixes the request frame range to a single value, so min equals max; for a back camera with
     * 1920x1080 that is 240..240.
     */
    @Override
    public void onModeSettingsChanged(@NonNull final CameraId cameraId,
                                      @NonNull final CaptureParams params,
                                      @NonNull final CaptureConfig config) {
        Log.v(TAG, "onConnectMakerPrepared");
        ParameterController modeParamManager = (ParameterController) config;

        // Cleared so the mode does not carry over a preview size set earlier on this controller.
        modeParamManager.previewSize = null;
        final CameraSettings cameraSettings = (CameraSettings) this.settings;
        int frameRate = getCaptureFrameRate(cameraSettings.getFacing());
        modeParamManager.setFrameRange(frameRate, frameRate);

        // A lens type value of 7 pairs with a fixed 3.0 zoom ratio here, and with 3000 in
        // onPreviewStart and onRegionChanged.
        if (cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) == 7) {
            modeParamManager.setZoomRatio(3.0f);
        }
    }

    /**
     * Applies the same fixed frame rate to the maker settings as onModeSettingsChanged does to the
     * request, so both sides agree on the rate.
     */
    @Override
    public void onPreviewStart(@NonNull final CameraId cameraId,
                               @NonNull final CaptureParams captureParams,
                               @NonNull final MakerPublicSettings settings) {
        Log.d(TAG, "onStartPreviewPrepared");

        CameraSettings settings1 = (CameraSettings) this.settings;
        final int frameRate = getCaptureFrameRate(settings1.getFacing());

        Range<Integer> range = new Range<Integer>(frameRate, frameRate);
        settings.setSetting(MakerPublicKey.i, range);

        settings.setSetting(MakerPublicKey.Y, 2);

        if (settings1
                .getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE) == 7) {
            // Same lens-type check as onModeSettingsChanged, passing 3000 for both zoom arguments.
            applyZoomAndEv(cameraId, captureParams, settings, 3000, 3000);
        }

    }

    /**
     * The center button shows the stop shutter type with the slow-motion icon.
     */
    @Override
    public Pair<ShutterType, Integer> getDefaultCenterButtonPair() {
        return new Pair<>(ShutterType.STOP, R.drawable.camera_main_btn_00_slow_motion);
    }

    /**
     * Add the slow motion data to the SEF file
     *
     * @param filterList The SEF data container to add the slow motion data to
     * @param cameraId   The ID of the current camera
     */
    @Override
    public void addSefData(@NonNull final FilterList filterList,
                  @NonNull final CameraId cameraId) {
        // Nothing is written when no event ranges were collected, so recordings without events get
        // no slow-motion entry.
        if (eventRanges.isEmpty()) {
            return;
        }

        // Each range becomes "lower:upper:rate"; for a range 800..1600 with rate 4 the entry is
        // "800:1600:4".
        final StringBuffer buffer = new StringBuffer();
        for (final Iterator<Range<Long>> itor = eventRanges.iterator(); itor.hasNext(); ) {
            final Range<Long> range = itor.next();
            buffer.append(range.getLower());
            buffer.append(":");
            buffer.append(range.getUpper());
            buffer.append(":");
            buffer.append(slowMotionRate);

            // A "*" is appended after an entry only when more than one range is held and the
            // compared element differs from this range by value.
            if (eventRanges.size() > 1
                    && !((Range) androidx.compose.animation.b.listItemFromEnd(eventRanges, 1)).equals(range)) {
                buffer.append("*");
            }
        }

        Log.v(TAG, "addSlowMotionEventResultToSEF : " + buffer);

        filterList.addData("SlowMotion_Data",
                String.valueOf(buffer).getBytes(Charset.defaultCharset()), 2192);
        // Emptied after writing so ranges from this recording cannot leak into the next file.
        eventRanges.clear();
    }

    /**
     * For facing 0 only, queues the torch and video lens type keys on pendingActions; the other
     * facing queues nothing.
     */
    @Override
    public void initModeState() {
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        if (cameraSettings.getFacing() == 0) {
            SettingKey backTorch = SettingKey.BACK_TORCH;
            this.pendingActions.add(backTorch);
            backTorch = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
            this.pendingActions.add(backTorch);
        }
    }

    /**
     * Switching is refused for every input event type.
     */
    @Override
    public boolean canSwitch(@NonNull final InputEventType inputEventType) {
        return false;
    }

    /**
     * Starts an AE/AF trigger only when AF during recording is unsupported; stopRecording resets
     * it under the same condition. Menus and key-screen views are hidden and disabled before the
     * base class begins recording, and the method always reports true.
     */
    @Override
    public boolean prepareRecordingCapture() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SLOW_MOTION_AF_DURING_RECORDING)) {
            recordingManager.startAeAfTriggerForRecording();
        }
        // hide menu layer
        ((MenuLayerView) (((Camera) this.activity).getLayerManagerView()).getMenuLayerManager())
                .hideVisibleMenu();
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().hideViews(164);
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager()
                .setViewsEnabled(false, false);

        super.prepareRecordingCapture();
        return true;
    }

    /**
     * Declines every shutter input, leaving it to other handlers.
     */
    @Override
    public boolean handleShutterInput(@NonNull final InputEventType input) {
        return false;
    }

    /**
     * Order matters here: eventLimitMillis must be set before events arrive, because
     * onSlowMotionEvents drops ranges that start at or past it.
     */
    @Override
    public boolean stopRecording() {
        eventLimitMillis = recordingManager.getMaxFileSize();
        ((CommonEngine) this.modeController).makerSettingApplier.requestHandler
                .send(CameraAction.SET_PRIVATE_COMMAND, MakerPrivateCommand.c);
        ((SlowMotionView) this.host).onTimerTick(
                elapsedSeconds * 1000L);
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SLOW_MOTION_AF_DURING_RECORDING)) {
            recordingManager.resetAfTriggerForRecording();
        }
        super.stopRecording();
        return true;
    }

    /**
     * Registers the presenter with the engine and with the view-visibility manager for every key
     * in viewListeners; onPresenterDestroyed removes the same keys.
     */
    @Override
    public void initTimerOverlay() {
        setActive(true);
        afSupported = ShootingModeUtil.isEnabledForId(11,
                true)
                && ShootingModeUtil.isEnabledForId(11, false);

        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager())
                .addListeners(viewListeners.keySet(), this);
    }

    /**
     * Update recording indicators according to the visibilities of the quick setting menu and the
     * recording time
     */
    public void updateIndicator(final boolean visible) {
        // When the current menu is the quick-setting menu, visible makes a call with 128 and
        // returns, and hidden reopens the quick-setting menu. Otherwise indicators are hidden when
        // visible, or refreshed and the remaining time shown when hidden.
        final Camera camera = (Camera) this.activity;
        final MenuItem2 menuItem = camera.getLayerManagerView().getMenuLayerManager()
                .getCurrentMenuItem();
        if (menuItem != null &&
                CameraCommand.QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) menuItem).command)) {
            if (visible) {
                com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 128);
                return;
            }
            showQuickSettingMenu();
            return;
        } else if (visible) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRecordingIndicators();
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingTimeIndicator();
        } else {
            updateCaptureIndicators();
            // The remaining-time indicator is shown only when the base class says so, fed with the
            // recording manager's available duration.
            if (isRemainingTimeIndicatorShown()) {
                camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showRemainingTimeIndicator(
                        recordingManager.getAvailableRecordingDuration());
            }
        }
        showQuickSettingMenu();
    }

    /**
     * Does nothing while recording is in progress or while the state is STARTING.
     */
    public void showQuickSettingMenu() {
        if ((!recordingManager.isRecordingInProgress()) && !RecordingState.STARTING.equals(
                recordingManager.recordingState)) {
            androidx.room.coroutines.b.p((Camera) this.activity, 128);
        }
    }

    /**
     * Ignores the rectangles: the result depends only on whether video face-rect updates are
     * supported.
     */
    @Override
    public boolean matchesFaces(@NonNull final Rect[] faceRects) {
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    /**
     * Acts only at media time zero. It cancels any earlier tick, then posts a new TickRunnable one
     * second later that holds the presenter only through a WeakReference. It also resets the
     * view's timer to 0 and starts it through onSettingsChanged.
     */
    @Override
    public void onProgress(long mediaTime, long total) {
        if (mediaTime == 0L) {
            androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("startSystemTimeTick : elapsedTime = "),
                    elapsedSeconds, TAG);
            if (tickTask != null) {
                handler.removeCallbacks(tickTask);
                tickTask = null;
            }

            final long now = System.currentTimeMillis();
            tickTask = new TickRunnable(new WeakReference<>(
                    this), 1, now);
            handler.postDelayed(tickTask, 1000L);
            ((SlowMotionView) this.host).onTimerTick(mediaTime);
            ((SlowMotionView) this.host).onSettingsChanged();
        }
    }

    /**
     * Collect the ranges of the detected slow motion events
     *
     * @param slowMotionEvents A list of slow motion events
     */
    @Override
    public void onSlowMotionEvents(@NonNull final SlowMotionEvent[] slowMotionEvents) {
        Log.v(TAG, "onEventDetectionResult - E");
        final int length = Math.min(slowMotionEvents.length, 2);

        final int frameRate = getCaptureFrameRate(((CameraSettings) this.settings).getFacing());
        // Integer division: 240 gives 8 and 120 gives 4; a rate below 30 would give 0.
        final int rateMultiple = frameRate / 30;

        for (int i = 0; i < length; i++) {
            long start = rateMultiple * slowMotionEvents[i].getStartMillisecond();
            if (start >= eventLimitMillis) {
                break;
            }
            eventRanges.add(new Range<Long>(
                    start,
                    Math.min(rateMultiple * slowMotionEvents[i].getEndMillisecond(),
                            eventLimitMillis)));
        }

        // About log2 of the multiple plus one: 8 gives 3 + 1 = 4, and 4 gives 2 + 1 = 3.
        slowMotionRate = (int) (Math.log(rateMultiple) / Math.log(2)) + 1;
        // Reset after every batch; while it stays 0, any non-negative start ends the loop at once,
        // so a later batch adds ranges only after stopRecording sets the limit again.
        eventLimitMillis = 0;
        Log.v(TAG, "onEventDetectionResult - X, result : " + eventRanges.size());
    }

    /**
     * The log labels event as the previous value and regionId as the next value; the method
     * returns early when the shooting mode is inactive.
     */
    @Override
    public void onRegionChanged(final int event, final int regionId,
                                @NonNull final SettingKey key) {
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=")
                .append(key.name()).append(", prevValue=").append(event).append(", nextValue="), regionId, TAG);

        final Camera camera = (Camera) this.activity;
        if (!camera.isShootingModeActive()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        switch (key) {
            case BACK_CAMERA_VIDEO_LENS_TYPE:
                // Equal previous and next values mean no real change, so nothing is done.
                if (event != regionId) {
                    CameraId nextCameraId = ((CommonEngine) this.modeController).getNextCameraId(false);
                    // The next value 7 forces zoom 3000; any other value takes the physical lens
                    // zoom of the camera the engine would switch to.
                    int zoomValue = regionId == 7 ? 3000 : ((CommonEngine) this.modeController).getPhysicalLensZoom(
                            nextCameraId);
                    SettingKey zoomValueKey = SettingKey.ZOOM_VALUE;
                    ((CameraSettings) this.settings).setSettingValue(zoomValueKey, zoomValue);
                    // When the camera stays the same, the view is refreshed on the main handler,
                    // with the mode checked again at run time because it may have stopped
                    // meanwhile. A different camera needs a full preview transition instead.
                    if (nextCameraId == ((CameraSettings) this.settings).getCameraId()) {
                        camera.mainHandler.post(() -> {
                            if (((Camera) cameraContext).isShootingModeActive()) {
                                modeView.update();
                            }
                        });
                    } else {
                        startPreviewTransition(nextCameraId);
                    }
                }
                break;
            case BACK_TORCH:
                // During recording a pending back-torch flag on the recording manager is cleared.
                if (isRecordingActive()) {
                    if (this.recordingManager.backTorchPending) {
                        this.recordingManager.backTorchPending = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSessionStateChanged(final SessionState sessionState) {
        final Camera camera = (Camera) this.activity;
        // The branches are picked by the enum's ordinal, so reordering SessionState constants
        // would change which branch runs; the base handler is called after every branch.
        switch (sessionState.ordinal()) {
            case 4:
            case 5:
                // Ordinals 4 and 5 show saving progress, restore the full set of AE/AF controls,
                // cancel the tick and zero elapsedSeconds.
                showSavingProgress();
                ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager())
                        .hideAeAfView();
                ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager())
                        .setAeAfModes(EnumSet.of(ControlStyle.CIRCLE, ControlStyle.LOCK_BUTTON,
                                ControlStyle.EV_SLIDER));
                if (tickTask != null) {
                    handler.removeCallbacks(tickTask);
                    tickTask = null;
                }
                elapsedSeconds = 0;
                ((CommonEngine) this.modeController).cameraStateManager.setRecording(false);
                break;
            case 1:
                // Ordinal 1 gives haptic feedback, limits AE/AF controls to the circle, plays the
                // sound, marks the engine as recording and hides menus.
                HapticFeedbackHelper.perform();
                ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager())
                        .setAeAfModes(EnumSet.of(ControlStyle.CIRCLE));
                RecordingSoundPlayer.play();
                ((CommonEngine) this.modeController).cameraStateManager.setRecording(true);
                if (afSupported) {
                    com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 2);
                }
                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                        .hideVisibleMenu();
                // Builds the analytics dimensions: HLG on or off, a combined value from the
                // exposure and touch-exposure values, and the raw exposure value.
                final HashMap<CameraSettingKey, String> mapTemp = new HashMap<>();
                final CameraSettings cameraSettings = (CameraSettings) this.settings;
                SettingSwitchLogger.putOnOffValue(cameraSettings, SettingKey.HLG, mapTemp,
                        CameraSettingKey.VIDEO_RECORD_HLG);
                mapTemp.put(CameraSettingKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE,
                        CameraOptionMapper.buildZoomKey(
                                cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE),
                                cameraSettings.getEffectiveValue(
                                        SettingKey.TOUCH_EXPOSURE_VALUE)));
                mapTemp.put(CameraSettingKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE,
                        String.valueOf(cameraSettings.getEffectiveValue(
                                SettingKey.EXPOSURE_VALUE)));
                // Facing 0 adds flash and level info and the back resolution with fps under the
                // back event; every other facing logs the front resolution under the front event.
                if (cameraSettings.getFacing() == 0) {
                    putFlashInfo(mapTemp);
                    putHorizontalLevel(mapTemp);
                    mapTemp.put(CameraSettingKey.BACK_VIDEO_RECORD_RESOLUTION,
                            RecordingUtil.getResolutionAndFps(Resolution.getResolution(
                                    cameraSettings.getEffectiveValue(
                                            SettingKey.BACK_CAMCORDER_RESOLUTION))));
                    SaLogUtil.sendCustomDimen(SaLogEventId.BACK_SLOW_MOTION_RECORD, mapTemp);
                } else {
                    mapTemp.put(CameraSettingKey.FRONT_VIDEO_RECORD_RESOLUTION,
                            RecordingUtil.getResolutionAndFps(Resolution.getResolution(
                                    cameraSettings.getEffectiveValue(
                                            SettingKey.FRONT_CAMCORDER_RESOLUTION))));
                    SaLogUtil.sendCustomDimen(SaLogEventId.FRONT_SLOW_MOTION_RECORD, mapTemp);
                }
                break;
            case 0:
                ((CommonEngine) this.modeController).captureStateHolder.cancel();
                break;
            default:
                break;
        }
        super.onSessionStateChanged(sessionState);
    }

    /**
     * Runs the base teardown first, then detaches this presenter and hides indicators. Collected
     * ranges are dropped and the pending tick is cancelled so it cannot fire after destroy.
     */
    @Override
    public void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        setActive(false);
        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager())
                .removeListeners(viewListeners.keySet(), this);
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager()
                .hideRemainingTimeIndicator();
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager()
                .hideRecordingIndicators();
        eventRanges.clear();
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
    }

    /**
     * Attaches this presenter to, or detaches it from, the engine's mirror flag, slow-motion
     * target, effect and capture-state listeners and general listeners. The margin listener is
     * registered only when active and no recording is in progress.
     */
    public void setActive(final boolean active) {
        ((CommonEngine) this.modeController).setMirrorEnabled(active);
        ((CommonEngine) this.modeController).cameraStateManager.slowMotionTarget.set(active
                ? this
                : null);
        ((CommonEngine) this.modeController).cameraStateManager
                .registerMarginListener(
                        active && !recordingManager.isRecordingInProgress()
                                ? this
                                : null);

        ((CommonEngine) this.modeController).getEffectInfo().listener = active ? this : null;
        ((CommonEngine) this.modeController).captureStateHolder.stateListener = active ? this : null;

        if (active) {
            ((CommonEngine) this.modeController).addListener(this);
        } else {
            ((CommonEngine) this.modeController).removeListener(this);
        }
    }

    /**
     * Every resolution except 1920x1080 uses its own maximum fps. 1920x1080 gives 240 for value 0,
     * which callers pass as the facing, and 120 otherwise.
     */
    public int getCaptureFrameRate(int capture) {
        Resolution resolution = Resolution.getResolution(
                ((CameraSettings) this.settings).getEffectiveValue(
                        SettingKey.CAMCORDER_RESOLUTION));
        if (resolution != Resolution.RESOLUTION_1920X1080) {
            return resolution.getMaxFps();
        }
        return capture == 0 ? 240 : 120;
    }

    /**
     * After the shutter ends, hides the guide, shows the key-screen views and enables the overlay
     * controls again.
     */
    @Override
    public void onShutterFinished() {
        ((LanroRiaLayerView) ((Camera) this.activity).getLayerManagerView().getOverlayLayerManager())
                .setGuideVisible(false);
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().showViews(-68);
        ((LanroRiaLayerView) ((Camera) this.activity).getLayerManagerView().getOverlayLayerManager())
                .setControlsEnabled(true);
    }

    /**
     * Picks the recording_mode value written into the saved media's ContentValues, with the HEVC
     * checks taking precedence over frame rate. Default HEVC with a VIDEO_FORMAT of 0, or no
     * default HEVC with HEVC set to 1, gives 21. Otherwise 120 fps gives 13 and any other rate
     * gives 12.
     */
    @Override
    public void onMetadataSaved(@NonNull final ContentValues values) {
        SettingsStore cameraSettings = this.settings;

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)
                && ((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.VIDEO_FORMAT) == 0) {
            values.put("recording_mode", String.valueOf(21));
            return;
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) && ((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.HEVC) == 1) {
            values.put("recording_mode", String.valueOf(21));
            return;
        }

        int captureFrame = getCaptureFrameRate(((CameraSettings) cameraSettings).getFacing());

        if (captureFrame != 120) {
            values.put("recording_mode", String.valueOf(12));
        } else {
            values.put("recording_mode", String.valueOf(13));
        }
    }

    /**
     * Refreshes the exposure state only when all of these hold: the mode is active, the engine is
     * previewing, FOCUS_MODE is nonzero, and capture is recording or background recording.
     */
    @Override
    public void stop() {
        if (((Camera) this.activity).isShootingModeActive()
                && ((CommonEngine) this.modeController).isCurrentState(Engine.State.PREVIEWING)
                && ((CameraSettings) this.settings).getEffectiveValue(SettingKey.FOCUS_MODE)
                != 0
                && (((CommonEngine) this.modeController).isCurrentCaptureState(Engine.CaptureState.RECORDING)
                || ((CommonEngine) this.modeController).isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING))) {
            ((PreviewOverlayLayerView) (((Camera) this.activity).getLayerManagerView())
                    .getPreviewOverlayLayerManager()).updateExposureState();
        }
    }

    /**
     * Looks up the listener for the element and passes it a StateConsumer built from the element,
     * the visibility and 3; elements without an entry in viewListeners are ignored.
     */
    @Override
    public void onStateChanged(ScreenElement screenElement, final boolean isVisible) {
        Log.i(TAG, "onVisibilityChanged viewId : " + screenElement
                + " isVisible : " + isVisible);
        Optional
                .ofNullable((ShootingStateListener) viewListeners.get(screenElement))
                .ifPresent(new StateConsumer(screenElement, isVisible, 3));
    }

    /**
     * Its keys are what initTimerOverlay and onPresenterDestroyed register and remove, and each
     * value handles one element.
     */
    public final EnumMap<ScreenElement, ShootingStateListener> viewListeners =
            new EnumMap<>(ScreenElement.class);

    {
        // The initializer block runs before the constructor body, so the map is filled before the
        // presenter is used; each element gets its own ToggleListener index, 0 through 4.
        viewListeners.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
                new ToggleListener(this, 0));
        viewListeners.put(ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR,
                new ToggleListener(this, 1));
        viewListeners.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER,
                new ToggleListener(this, 2));
        viewListeners.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR,
                new ToggleListener(this, 3));
        viewListeners.put(ScreenElement.POPUP_ZOOM_RESTRICTION,
                new ToggleListener(this, 4));
    }

    @Override
    public void onShutterReleased() {
        // Gives haptic feedback only.
        Log.d(TAG, "onStartPreviewRequested");
        HapticFeedbackHelper.perform();
    }

    /**
     * Turns the mirror on and then decides the remaining-time indicator. If the indicator
     * quick-setting menu is open with a resolution-chooser indicator listener registered, the
     * indicator is hidden and the method returns without refreshing the capture indicators.
     */
    @Override
    public void onShutterPressed() {
        Log.d(TAG, "onStartPreviewCompleted");
        ((CommonEngine) this.modeController).setMirrorEnabled(true);

        boolean indicatorVisibility = false;
        MenuItem2 menuItem = ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()
                .getCurrentMenuItem();
        if (menuItem != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(
                ((CameraTaskHandler) menuItem).command)) {
            indicatorVisibility = ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView()
                    .getViewVisibilityEventManager())
                    .containsAnyListener(EnumSet.of(
                            ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR));
        }

        if (indicatorVisibility) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager()
                    .hideRemainingTimeIndicator();
            return;
        } else if (isRemainingTimeIndicatorShown()) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager()
                    .showRemainingTimeIndicator(recordingManager.getAvailableRecordingDuration());
        } else {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager()
                    .hideRemainingTimeIndicator();
        }
        updateCaptureIndicators();
    }

}
