/*
 * Drives a bokeh (portrait) video recording mode. It reacts to session, shutter-timer, setting,
 * metadata and visibility callbacks, and sends analytics dimensions at record start and stop. It
 * chooses a fixed frame rate from the effect type and resolution and writes it, along with skin
 * tone, zoom, OIS and cinema LUT values, into preview and recording requests. initTimerOverlay
 * registers this instance with the engine, overlay, visibility manager and zoom rocker, and
 * onPresenterDestroyed undoes each registration. Guide messages flow from onMetadataUpdated
 * through bokehState, guideState, guideActive and guideReady into updateGuide, which re-posts
 * updateGuideTask on the main-looper handler.
 */
package app.camera.portrait;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;

import com.sec.android.app.camera.engine.CommonEngine;
import app.accessibility.delegate.ModeInfo;
import app.analytics.BokehLevelTable;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.galbefen.ParamMapHelper;
import app.camera.command2.CommandDispatcher2;
import app.camera.command2.MenuOptionRegistry;
import app.camera.control.CaptureConfig;
import app.capture.CaptureParams;
import app.camera.control.MetadataListener;
import app.camera.control.RecordingState;
import app.camera.control.SessionState;
import app.camera.control.ShutterListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.FrameListener;
import app.camera.settings.HapticPattern;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingMode2;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.TouchFilter;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings2.CameraSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.AfResultCode;
import app.camera2.BokehSettings;
import app.camera2.BroadcastUtil;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ResourceUtil;
import app.camera2.TypeCheckPredicate;
import app.camera2.VoiceAssistantManager;
import app.camera4.BaseEntry;
import app.camera4.ShootingModeTable;
import app.filter.FilterList;
import app.util.ArrayResources;
import app.recording4.AbstractRecordingModePresenter;
import app.recording4.ShutterTimerEvent;
import app.request.ParameterController;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import app.zoom.listeners.ZoomRockerPanelController;
import camera.control.ControlInfo;
import camera.dialer.ScrollPhase;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import braratix.StateConsumer;
import quadatro.QuadaTroManager;
import quadatro.QuadaTroPresenter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance serves as engine listener, metadata listener, visibility listener, zoom rocker
 * listener and touch filter together, so its registrations in initTimerOverlay and
 * registerListeners must be matched by the removals in onPresenterDestroyed.
 */
public final class PortraitVideoPresenter extends AbstractRecordingModePresenter implements MetadataListener, ShootingStateListener, ShutterListener, FrameListener, ZoomRockerPanelController, ZoomRockerPresenter.ZoomRockerTouchEventListener, TouchFilter, PortraitView {
    /**
     * Must be assigned before setQuadaTroEnabled(true) runs, because that method hands it the
     * QuadaTroManager and starts it; isTouchInRect asks it whether a touch needs a PriveZa lock.
     */
    public QuadaTroPresenter blurController;
    /**
     * Bound to the main looper, so every posted guide task runs on the UI thread;
     * onPresenterDestroyed clears all of its pending callbacks and messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by loadBokehEffectList, which replaces the whole list on each call;
     * getCurrentEffectIndex and isEffectAvailable read it, so it must be loaded before either is
     * called.
     */
    public ArrayList<ModeInfo> bokehEffectItems;
    /**
     * Posted 2000 ms after initTimerOverlay and 1000 ms after each updateGuide; updateGuide
     * removes any pending copy before re-posting, so at most one copy waits in the queue.
     */
    public final DelayedRunnable updateGuideTask = new DelayedRunnable(this, 0);
    /**
     * Latest state decoded from metadata, stored on every onMetadataUpdated whether or not the
     * guide is redrawn.
     */
    public AfResultCode bokehState = AfResultCode.NONE;
    /**
     * State last shown by updateGuide; onMetadataUpdated compares new states against it, so an
     * unchanged state does not redraw the guide.
     */
    public AfResultCode guideState = AfResultCode.NONE;
    /**
     * Gate for onMetadataUpdated: metadata changes reach updateGuide only while this is true, and
     * updateGuide clears it each time it runs.
     */
    public boolean guideActive = false;
    /**
     * True only when the guide state is SUCCESS or SUCCESS_TRACKING_AF_LOCKED (including low light
     * with the back torch on); passed to the effect button icon.
     */
    public boolean guideReady = false;
    /**
     * Keys are the screen elements whose visibility this presenter follows; initTimerOverlay
     * registers the key set, onStateChanged dispatches to the matching listener, and
     * onPresenterDestroyed removes the same set.
     */
    public final EnumMap<ScreenElement, ShootingStateListener> viewActions = new EnumMap<>(ScreenElement.class);
    /**
     * Created lazily by setQuadaTroEnabled and kept afterwards; frame and setting callbacks check
     * it for null before resetting the manual PriveZa area.
     */
    public QuadaTroManager touchTracker;
    /**
     * Null-checked before start and stop in the recording paths; it receives this presenter as its
     * touch event listener during initTimerOverlay.
     */
    public ZoomRockerPresenter zoomRocker;

    /**
     * Only builds the visibility dispatch table; nothing is registered until initTimerOverlay
     * runs.
     */
    public PortraitVideoPresenter(ContextProvider contextProvider, PortraitVideoView portraitVideoView, int i) {
        super(contextProvider, portraitVideoView, i);
        // Each element gets its own SwitchChangeListener with a distinct int code from 0 to 14;
        // the codes are not in put order, so the code and the element must stay paired when
        // entries are added or moved.
        viewActions.put(ScreenElement.KEY_SCREEN_ZOOM_GROUP, new SwitchChangeListener(this, 9));
        viewActions.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, new SwitchChangeListener(this, 0));
        viewActions.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, new SwitchChangeListener(this, 1));
        viewActions.put(ScreenElement.MENU_BOKEH_BEAUTY, new SwitchChangeListener(this, 2));
        viewActions.put(ScreenElement.MENU_EXPOSURE_VALUE, new SwitchChangeListener(this, 3));
        viewActions.put(ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, new SwitchChangeListener(this, 4));
        viewActions.put(ScreenElement.MENU_LUT, new SwitchChangeListener(this, 5));
        viewActions.put(ScreenElement.MENU_LUT_INDICATOR, new SwitchChangeListener(this, 6));
        viewActions.put(ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER, new SwitchChangeListener(this, 7));
        viewActions.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER, new SwitchChangeListener(this, 8));
        viewActions.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR, new SwitchChangeListener(this, 10));
        viewActions.put(ScreenElement.POPUP_FLASH_RESTRICTION, new SwitchChangeListener(this, 11));
        viewActions.put(ScreenElement.POPUP_PORTRAIT_VIDEO_CINEMATIC_TIPS, new SwitchChangeListener(this, 12));
        viewActions.put(ScreenElement.POPUP_QUICK_SETTING, new SwitchChangeListener(this, 13));
        viewActions.put(ScreenElement.POPUP_ZOOM_RESTRICTION, new SwitchChangeListener(this, 14));
    }

    /**
     * Handles the ordinal-1 and ordinal-4/5 session states with mode-specific work and ignores the
     * rest; the base class is told of every state afterwards, since each branch breaks before
     * super is called.
     */
    @Override
    public final void onSessionStateChanged(SessionState sessionState) {
        Log.i("PortraitVideoPresenter", "onRecordingEvent : " + sessionState);
        switch (sessionState.ordinal()) {
            // Ordinal 1: hide any open bokeh beauty menu, reset the capture state machine, start
            // the zoom rocker, post DelayedRunnable code 1 and send the start analytics map.
            case 1: {
                final CameraSettings cameraSettings = (CameraSettings) settings;
                // Facing 1 selects the front beauty menu; any other facing selects the back one.
                final MenuItemType menuItemType = cameraSettings.getFacing() == 1 ? MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY : MenuItemType.BACK_VIDEO_BOKEH_BEAUTY;
                final Camera camera = (Camera) activity;
                if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[] {menuItemType})) {
                    ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(menuItemType);
                }
                captureStateMachine.reset();
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && zoomRocker != null) {
                    // Note the argument order: the engine's maximum zoom level comes first, then
                    // the minimum.
                    zoomRocker.setZoomRange(((CommonEngine) modeController).getMaxZoomLevel(), ((CommonEngine) modeController).getMinZoomLevel());
                    zoomRocker.start();
                }
                final DelayedRunnable delayedRunnable = new DelayedRunnable(this, 1);
                // Posted instead of run, so it executes on the main looper after this callback and
                // the base class handling have returned.
                handler.post(delayedRunnable);
                final HashMap<CameraSettingKey, String> hashMap = new HashMap<>();
                // Starts with the front event id; the back branch overwrites it, so only facing 1
                // reports the front event.
                SaLogEventId cameraButtonId = SaLogEventId.FRONT_VIDEO_BOKEH_RECORD;
                final int resolution = cameraSettings.getCamcorderResolution(cameraSettings.getCameraId());
                // Resolution is reported with two labels only: UHD when DeviceUtils.isUhdSize
                // accepts the current camcorder resolution, FHD for every other size.
                final String id = (DeviceUtils.isUhdSize(Resolution.getResolution(resolution)) ? CameraSettingValue.RESOLUTION_SIZE_UHD : CameraSettingValue.RESOLUTION_SIZE_FHD).getId();
                if (cameraSettings.getFacing() == 1) {
                    ArrayResources.putSetting(cameraSettings, SettingKey.VIDEO_BOKEH_EFFECT_TYPE, hashMap, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_SELECT_EFFECT);
                    ArrayResources.putSetting(cameraSettings, SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, hashMap, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL);
                    hashMap.put(CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_RESOLUTION, id);
                } else {
                    // Flash and horizontal-level dimensions are added for non-front cameras only.
                    putFlashInfo(hashMap);
                    putHorizontalLevel(hashMap);
                    ArrayResources.putSetting(cameraSettings, SettingKey.VIDEO_BOKEH_EFFECT_TYPE, hashMap, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_SELECT_EFFECT);
                    ArrayResources.putSetting(cameraSettings, SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, hashMap, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL);
                    // With lens-type switching, setting 0 reports the normal lens and any other
                    // value reports tele; without it, the lens id comes from the current zoom
                    // value compared against the engine's seamless zoom values.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                        hashMap.put(CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_LENS,
                                (cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE) == 0
                                        ? CameraSettingValue.LENS_TYPE_NORMAL : CameraSettingValue.LENS_TYPE_TELE).getId());
                    } else {
                        hashMap.put(CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_LENS, CameraOptionMapper.getLensTypeId(cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE), ((CommonEngine) modeController).getSeamlessZoomValues()));
                    }
                    hashMap.put(CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_RESOLUTION, id);
                    cameraButtonId = SaLogEventId.BACK_VIDEO_BOKEH_RECORD;
                }
                ArrayResources.putSetting(cameraSettings, SettingKey.HLG, hashMap, CameraSettingKey.VIDEO_RECORD_HLG);
                // Total exposure is one value built from both the exposure setting and the touch
                // exposure setting; the quick exposure dimension below carries the exposure
                // setting alone.
                hashMap.put(CameraSettingKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE, CameraOptionMapper.buildZoomKey(cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE), cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE)));
                ArrayResources.putSetting(cameraSettings, SettingKey.EXPOSURE_VALUE, hashMap, CameraSettingKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE);
                SaLogUtil.sendCustomDimen(cameraButtonId, hashMap);
                // The 360 audio detail is sent in addition to the main event and reflects whether
                // the recording manager is capturing audio at this moment.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                    SaLogUtil.sendDetail(SaLogEventId.RECORDING_360_AUDIO, recordingManager.isAudioCapturing() ? CameraSettingValue.RECORDING_360_AUDIO_ON : CameraSettingValue.RECORDING_360_AUDIO_OFF);
                }
                break;
            }
            // Ordinals 4 and 5 share one path: show saving progress, restore indicators, reset the
            // capture state machine and send the stop analytics map.
            case 4:
            case 5: {
                showSavingProgress();
                updateIndicatorVisibility(true);
                captureStateMachine.reset();
                final HashMap<CameraSettingKey, String> hashMap2 = new HashMap<>();
                SettingKey settingKey3 = SettingKey.VIDEO_BOKEH_EFFECT_TYPE;
                final CameraSettings cameraSettings2 = (CameraSettings) settings;
                final int value2 = cameraSettings2.getEffectiveValue(settingKey3);
                // Both the dimension key and its value depend on the effect: the key comes from
                // facing and effect type, and the value is the effective value of the key picked
                // by getBokehEffectType.
                hashMap2.put(BokehLevelTable.getVideoBokehStopLevel(cameraSettings2.getFacing(), value2), String.valueOf(cameraSettings2.getEffectiveValue(getBokehEffectType())));
                SaLogEventId cameraButtonId3 = SaLogEventId.FRONT_VIDEO_BOKEH_RECORD_STOP;
                if (cameraSettings2.getFacing() == 1) {
                    ArrayResources.putSetting(cameraSettings2, SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, hashMap2, CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL);
                    hashMap2.put(CameraSettingKey.FRONT_VIDEO_BOKEH_RECORD_STOP_EFFECT, String.valueOf(value2));
                } else {
                    ArrayResources.putSetting(cameraSettings2, SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, hashMap2, CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_SKIN_SMOOTHNESS_LEVEL);
                    hashMap2.put(CameraSettingKey.BACK_VIDEO_BOKEH_RECORD_STOP_EFFECT, String.valueOf(value2));
                    cameraButtonId3 = SaLogEventId.BACK_VIDEO_BOKEH_RECORD_STOP;
                }
                SaLogUtil.sendCustomDimen(cameraButtonId3, hashMap2);
                break;
            }
            default:
                break;
        }
        // Runs after the mode-specific branch, so the base class sees the state only once this
        // presenter's work is done.
        super.onSessionStateChanged(sessionState);
    }

    /**
     * A started timer hides the guide text and a cancelled one restores it; other timer events
     * leave the indicators unchanged.
     */
    @Override
    public final void onShootingStateChanged(ShutterTimerEvent timerEvent) {
        Log.i("PortraitVideoPresenter", "onShutterTimerEvent : " + timerEvent);
        switch (timerEvent) {
            case STARTED:
                updateIndicatorVisibility(false);
                break;
            case CANCELED:
                updateIndicatorVisibility(true);
                break;
            default:
                break;
        }
        // Every event except STARTED refreshes the effect button through refreshMenuState; STARTED
        // hides the bokeh controls instead, without the first animation flag.
        refreshBokehControls(timerEvent == ShutterTimerEvent.STARTED ? false : true, false);
    }

    /**
     * Updates the preview rectangle, the remaining-time indicator and the capture indicators, then
     * may raise the cinematic tips popup.
     */
    @Override
    public final void onShutterPressed() {
        PortraitVideoView portraitVideoView = (PortraitVideoView) host;
        Camera camera = (Camera) activity;
        portraitVideoView.setPreviewRect(camera.previewController.getPreviewLayoutRect());
        if (isRemainingTimeIndicatorShown()) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showRemainingTime(recordingManager.getAvailableRecordingDuration());
        } else {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingTime();
        }
        updateCaptureIndicators();
        final SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
        final TipType portraitVideoCinematicTips = TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS;
        // Facing 0 takes the back video resolution list; any other facing takes the front list.
        final Resolution[] resolutions = ((CameraSettings) settings).getFacing() == 0 ? DeviceUtils.getBackVideoResolutions() : DeviceUtils.getFrontVideoResolutions();
        // Tips are considered only with the cinema look feature and when at least one resolution
        // in the list passes TypeCheckPredicate(9).
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK) && !Arrays.stream(resolutions).noneMatch(new TypeCheckPredicate(9))) {
            PopupLayerView popupLayerView = (PopupLayerView) popupLayerManager;
            // The popup is skipped in the UHD path and while recording is running or starting.
            if (popupLayerView.canShowPopup(portraitVideoCinematicTips) && !isUhdResolution() && !isRecordingOrStarting()) {
                MenuLayer menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
                // Styling and hiding happen only when the more menu is closed and showPopup
                // reports success; the style uses the popup's priority plus one.
                if (!((MenuLayerView) menuLayerManager).hasAnyMenu(new MenuItemType[] {MenuItemType.MORE_MENU}) && popupLayerView.showPopup(portraitVideoCinematicTips)) {
                    popupLayerView.setPopupStyle(popupLayerView.getPopupPriority(portraitVideoCinematicTips) + 1, portraitVideoCinematicTips);
                    popupLayerView.hidePopup(portraitVideoCinematicTips);
                }
            }
        }
    }

    /**
     * The effect button is refreshed only while the shooting mode is active and recording is not
     * stopping, and the center button must be idle unless multi-effect is supported.
     */
    @Override
    public final void onSettingsChanged() {
        Camera camera = (Camera) activity;
        if (camera.isShootingModeActive() && recordingManager.recordingState != RecordingState.STOPPING && (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT) || camera.getLayerManagerView().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.IDLE)) {
            refreshMenuState();
        }
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, false);
        // The slider is reported hidden and the back listener is unregistered after every settings
        // change, whether or not the button was refreshed.
        updateBackInvokedListener(false);
    }

    /**
     * The base UI starts first, so refreshMenuState sees the started layers.
     */
    @Override
    public final void onStartUi() {
        super.onStartUi();
        refreshMenuState();
    }

    /**
     * The flag is ignored; any zoom state change resets the engine's target zoom ratio.
     */
    @Override
    public final void onZoomStateChanged(boolean z) {
        ((CommonEngine) modeController).resetTargetZoomRatio();
    }

    @Override
    public final void onZoomRockerSideButtonLongPressed() {
    }

    /**
     * The zoom rocker's touch runs a transient zoom on the engine while the rocker is held.
     */
    @Override
    public final void onZoomRockerTouchDown(boolean isZoomRockerOnRight) {
        ((CommonEngine) modeController).startTransientZooming();
    }

    /**
     * Ends the transient zoom that touch-down started; false is passed for every rocker side.
     */
    @Override
    public final void onZoomRockerTouchUp(boolean isZoomRockerOnRight) {
        ((CommonEngine) modeController).stopTransientZooming(false);
    }

    /**
     * A mode change resets the capture state machine and nothing else.
     */
    @Override
    public final void onModeChanged() {
        captureStateMachine.reset();
    }

    /**
     * Keys are queued in a fixed order: the facing's effect type (multi-effect only), then back
     * torch and optional lens type for facing 0, then the facing's portrait resolution, which is
     * added for every facing.
     */
    @Override
    public final void addPendingActions() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            pendingActions.add(((CameraSettings) settings).getFacing() == 1 ? SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE : SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE);
        }
        if (((CameraSettings) settings).getFacing() == 0) {
            pendingActions.add(SettingKey.BACK_TORCH);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                pendingActions.add(SettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE);
            }
        }
        pendingActions.add(((CameraSettings) settings).getFacing() == 1 ? SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION : SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
    }

    /**
     * Here the flag steps the selected bokeh effect: true moves to the next index and false to the
     * previous, while capturing the call does nothing.
     */
    @Override
    public final void setZoomControlsEnabled(boolean z) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT) && !((Camera) activity).isCapturing()) {
            int currentEffectIndex = getCurrentEffectIndex();
            if (z) {
                ++currentEffectIndex;
            } else {
                --currentEffectIndex;
            }
            // Out-of-range steps are dropped: at index 0 with false, -1 fails the check and the
            // selection stays. The list is rebuilt by loadBokehEffectList to get its size.
            if (currentEffectIndex >= 0 && currentEffectIndex < loadBokehEffectList().size()) {
                ((PortraitVideoView) this.host).setCurrentBokehEffect(currentEffectIndex);
            }
        }
    }

    @Override
    public final void onRecordingEnded() {
    }

    /**
     * Chooses the fixed recording rate from resolution and effect type. Example: outside the UHD
     * path with the 30 fps feature off, effect 0 gives 30 and effect 2 gives 24; the UHD path
     * gives 24 for every effect.
     */
    public final int getFrameRate(int n) {
        if (this.isUhdResolution()) {
            return 24;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_30FPS_FOR_ALL_EFFECTS_PORTRAIT_VIDEO)) {
            return 30;
        }
        if (n == 0) {
            return 30;
        }
        return 24;
    }

    /**
     * Set-up path for the mode; onPresenterDestroyed reverses each registration made here.
     */
    @Override
    public final void initTimerOverlay() {
        // Reset so the first metadata state that differs from NONE can reach updateGuide.
        this.guideState = AfResultCode.NONE;
        final Camera camera = (Camera) this.activity;
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setAeAfTouchEventListener(this);
        final ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        // The same key set is removed in onPresenterDestroyed, so the visibility listeners stay
        // paired.
        final Set<ScreenElement> keySet = this.viewActions.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).addListeners(keySet, this);
        final PortraitVideoView portraitVideoView = (PortraitVideoView) host;
        // The icon starts from the current effect type and whatever guideReady holds now.
        portraitVideoView.updateEffectButtonIcon(((CameraSettings) settings).getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE), this.guideReady);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            // The adapter must be set before the initial index, and both read the list that
            // loadBokehEffectList has just rebuilt.
            portraitVideoView.setBokehListAdapter(this.loadBokehEffectList());
            portraitVideoView.setInitialBokehEffect(this.getCurrentEffectIndex());
        }
        this.refreshMenuState();
        // First guide refresh after 2000 ms; later refreshes are spaced 1000 ms by updateGuide.
        this.handler.postDelayed(this.updateGuideTask, 2000L);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            // Needs blurController assigned, because enabling creates the QuadaTroManager and
            // starts the controller.
            this.setQuadaTroEnabled(true);
        }
        zoomRocker.setZoomRockerEventListener(this);
        // Adds the engine listener and sets the state and effect-info callbacks; the state
        // callback stays null if recording is already in progress.
        registerListeners(true);
        ((CommonEngine) this.modeController).cameraStateManager.setPreviewEnabled(true);
        ((CommonEngine) modeController).cameraStateManager.setListener(this);
        // Broadcasts that the preview is starting; onPresenterDestroyed sends the matching stop
        // with false.
        notifyCameraInfo(true);
        camera.cameraSettings2.addCameraIdListener(this);
    }

    @Override
    public final void hideZoomControls() {
    }

    /**
     * Returns false when multi-effect is off or n is already the current effect; otherwise n must
     * be a valid index into bokehEffectItems, whose command is dispatched at once.
     */
    @Override
    public final boolean isEffectAvailable(final int n) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            return false;
        }
        if (n == this.getCurrentEffectIndex()) {
            return false;
        }
        final CameraCommand mode = this.bokehEffectItems.get(n).getMode();
        final ContextProvider contextProvider = activity;
        if (CommandDispatcher2.dispatch(((Camera) contextProvider).cameraRuntime, mode, null).isSuccess()) {
            ((Camera) contextProvider).dispatchEvent(HapticPattern.CAMERA_LIST_SCROLLING);
            return true;
        }
        // A failed dispatch gives no haptic feedback and reports the effect as unavailable.
        return false;
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onPanelVisibilityChanged(boolean visible) {
    }

    /**
     * The zoom rocker is stopped before the base class cancels, mirroring stopRecording.
     */
    @Override
    public final boolean cancelRecording() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && zoomRocker != null) {
            zoomRocker.stop();
        }
        return super.cancelRecording();
    }

    /**
     * Returns false for every input, so no shutter input is claimed here.
     */
    @Override
    public final boolean handleShutterInput(InputEventType inputEvent) {
        return false;
    }

    @Override
    public final void hideBokehEffect() {
    }

    @Override
    public final void setBokehEffectIndex(int n) {
    }

    @Override
    public final void showBokehEffect() {
    }

    /**
     * Logs and reports the pause to analytics only when the base class allows the switch; the
     * result is passed on unchanged.
     */
    @Override
    public final boolean canSwitch(InputEventType inputEvent) {
        Log.v("PortraitVideoPresenter", "onRecordPauseButtonClick");
        if (super.canSwitch(inputEvent)) {
            SaLogUtil.sendDetail(((CameraSettings) settings).getFacing() == 1 ? SaLogEventId.FRONT_VIDEO_BOKEH_PAUSE_RESUME : SaLogEventId.BACK_VIDEO_BOKEH_PAUSE_RESUME, CameraSettingValue.RECORDING_PAUSE);
            return true;
        }
        return false;
    }

    /**
     * Reports a resume to analytics only when the base class accepts the click.
     */
    @Override
    public final boolean onResumeButtonClick(InputEventType inputEvent) {
        Log.v("PortraitVideoPresenter", "onResumeButtonClick");
        if (super.onResumeButtonClick(inputEvent)) {
            SaLogUtil.sendDetail(((CameraSettings) settings).getFacing() == 1 ? SaLogEventId.FRONT_VIDEO_BOKEH_PAUSE_RESUME : SaLogEventId.BACK_VIDEO_BOKEH_PAUSE_RESUME, CameraSettingValue.RECORDING_RESUME);
            return true;
        }
        return false;
    }

    @Override
    public final void openEffectList() {
    }

    /**
     * Returns true whatever the base class does, once the zoom rocker has been stopped.
     */
    @Override
    public final boolean stopRecording() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && zoomRocker != null) {
            zoomRocker.stop();
        }
        super.stopRecording();
        return true;
    }

    /**
     * Visibility 0 is View.VISIBLE: with the dialer shown and the effect list not scrolling, the
     * back press only hides the bokeh controls and is consumed.
     */
    @Override
    public final boolean handleBackInvoked() {
        Log.i("PortraitVideoPresenter", "handleBackInvoked");
        BokehGuideView bokehGuideView = (BokehGuideView) host;
        if (bokehGuideView.getDialerWrapper().getVisibility() == 0 && !bokehGuideView.getBokehEffectList().isScrolling()) {
            ((PortraitVideoView) host).hideBokehControls(true, true);
            return true;
        }
        return super.handleBackInvoked();
    }

    /**
     * Does nothing while recording is in progress; otherwise true registers the shooting-mode back
     * callback and false unregisters it.
     */
    public final void updateBackInvokedListener(boolean z) {
        androidx.room.coroutines.b.logVerboseFlag("updateBackInvokedEventListener : isBokehEffectSliderVisible=",
                "PortraitVideoPresenter", z);
        if (recordingManager.isRecordingInProgress()) {
            return;
        }
        Camera camera = (Camera) activity;
        if (z) {
            ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, backPressedCallback);
        } else {
            ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
        }
    }

    /**
     * The key written depends on the current effect type, facing and resolution path, so the same
     * slider writes different settings as those change.
     */
    @Override
    public final void onSliderValueChanged(int n) {
        SettingKey bokehEffectType = getBokehEffectType();
        ((CameraSettings) settings).setSettingValue(bokehEffectType, n);
    }

    /**
     * Reports the bokeh slider as shown, starts handling back presses, marks the strength key
     * changed, pushes its value to the view and sends the option command for the current facing.
     */
    @Override
    public final void hideEffectPanel() {
        ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, true);
        updateBackInvokedListener(true);
        BokehGuideView bokehGuideView = (BokehGuideView) host;
        CameraSettings cameraSettings = (CameraSettings) settings;
        int effectiveValue = cameraSettings.getEffectiveValue(getBokehEffectType());
        cameraSettings.settingsStore.markChanged(getBokehEffectType());
        bokehGuideView.setEffectStrength(effectiveValue);
        if (cameraSettings.getFacing() == 1) {
            ParamMapHelper.sendBeautyCommand(cameraSettings, SettingKey.VIDEO_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_VIDEO_BOKEH_SELECT_OPTION);
        } else {
            ParamMapHelper.sendBeautyCommand(cameraSettings, SettingKey.VIDEO_BOKEH_EFFECT_TYPE, SaLogEventId.BACK_VIDEO_BOKEH_SELECT_OPTION);
        }
    }

    /**
     * Returns false for every call.
     */
    @Override
    public final boolean isEffectPanelShown() {
        return false;
    }

    /**
     * Clears the preview size on each call; in the UHD path with the motion blur feature, motion
     * blur is switched on, and outside it off.
     */
    @Override
    public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        ParameterController parameterController = (ParameterController) captureConfig;
        parameterController.previewSize = null;
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_MOTION_BLUR)) {
            final boolean uhdResolution = isUhdResolution();
            final DeviceConfiguration.Parameters parameters = parameterController.parameters;
            DeviceConfiguration.Parameters.MotionBlurMode motionBlurMode = DeviceConfiguration.Parameters.MotionBlurMode.MODE_OFF;
            if (uhdResolution) {
                motionBlurMode = DeviceConfiguration.Parameters.MotionBlurMode.MODE_ON;
            }
            ConcurrentHashMap requestValues = parameters.a;
            CaptureRequest.Key key = SemCaptureRequest.W;
            parameters.l = motionBlurMode;

            // The mode is kept on the parameters object and also placed in the request values map
            // under the vendor key, so both hold the same setting.
            requestValues.put(key, motionBlurMode.a());
        }
        // The custom zoom is in thousandths: 2000 becomes a ratio of 2.0f.
        if (captureStateMachine.hasLensOverride(cameraId, captureParams)) {
            int zoomValue = getZoomValue(cameraId, captureParams);
            parameterController.setZoomRatio(captureStateMachine.getCustomZoom(cameraId, captureParams, zoomValue) / 1000.0f);
        }
    }

    /**
     * n is a raw bokeh state code; it is decoded and stored on every call, but the guide is
     * redrawn only while guideActive is true and the state has changed.
     */
    @Override
    public final void onMetadataUpdated(Map map, Map map2, int n) {
        Log.i("PortraitVideoPresenter", "onBokehInfoChanged : " + n);
        AfResultCode bokehInfoState = BokehSettings.findStateByCode(n);
        bokehState = bokehInfoState;
        if (guideActive && guideState != bokehInfoState) {
            updateGuide(bokehInfoState);
        }
    }

    /**
     * Tear-down that reverses initTimerOverlay; the base class is torn down first.
     */
    @Override
    public final void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            this.setQuadaTroEnabled(false);
        }
        zoomRocker.setZoomRockerEventListener(null);
        ((CommonEngine) this.modeController).cameraStateManager.setPreviewEnabled(false);
        ((CommonEngine) this.modeController).cameraStateManager.setListener(null);
        this.registerListeners(false);
        this.notifyCameraInfo(false);
        final Camera camera = (Camera) activity;
        camera.cameraSettings2.removeCameraIdListener(this);
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setAeAfTouchEventListener(null);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.viewActions.keySet(), this);
        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingTime();
        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicators();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[] {TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS});
        ((PortraitVideoView) host).hideBokehControls(false, true);
        updateIndicatorVisibility(false);
        // All guide state returns to its initial values, so a later initTimerOverlay starts fresh.
        guideState = (bokehState = AfResultCode.NONE);
        guideActive = false;
        guideReady = false;
        // Drops the pending updateGuideTask and any posted DelayedRunnable, so neither runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Skipped entirely while recording is in progress or starting. With true, the guide text is
     * shown only when no listed popup, key screen, indicator view listener or active engine effect
     * is present; false always hides it.
     */
    public final void updateIndicatorVisibility(boolean isVisible) {
        if (recordingManager.isRecordingInProgress() || recordingManager.recordingState.equals(RecordingState.STARTING)) {
            return;
        }
        if (isVisible) {
            Camera camera = (Camera) activity;
            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            TipType[] types = {
                    TipType.QUICK_SETTING_INDICATOR,
                    TipType.EXPOSURE_METERING_SETTING_INDICATOR,
                    TipType.ZOOM_RESTRICTION,
                    TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS
            };
            // Quick setting, metering, zoom restriction or cinematic tips popups, or any key
            // screen, hide the guide text and end the call.
            if (((PopupLayerView) popupLayerManager).isAnyPopupVisible(types) || camera.getLayerManagerView().getKeyScreenLayerManager().isAnyKeyScreenShown()) {
                ((BokehGuideView) host).hideGuideText();
                return;
            }
            ViewVisibilityEvents viewVisibilityEvents = camera.getLayerManagerView().getViewVisibilityEventManager();
            EnumSet<ScreenElement> informationViews = EnumSet.of(
                    ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR,
                    ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER,
                    ScreenElement.MENU_LUT_INDICATOR,
                    ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR);
            // The guide text is also hidden while any information indicator view has a listener or
            // the engine reports an active effect.
            if (((ViewVisibilityManager) viewVisibilityEvents).containsAnyListener(informationViews)
                    || ((CommonEngine) modeController).getEffectInfo().isActive()) {
                ((BokehGuideView) host).hideGuideText();
            } else {
                ((PortraitVideoView) host).showGuideText();
            }
        } else {
            ((BokehGuideView) host).hideGuideText();
        }
    }

    /**
     * The guide text follows the inverse of overlay visibility. A visible overlay also hides
     * indicators and, when the slider has a listener, the bokeh controls; a hidden overlay
     * refreshes the capture indicators.
     */
    public final void onOverlayVisibilityChanged(boolean visible) {
        updateIndicatorVisibility(!visible);
        if (visible) {
            Camera camera = (Camera) activity;
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicators();
            ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
            EnumSet<ScreenElement> sliderViews = EnumSet.of(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER);
            if (((ViewVisibilityManager) viewVisibilityEventManager).containsAnyListener(sliderViews)) {
                ((PortraitVideoView) host).hideBokehControls(false, false);
            }
            return;
        }
        updateCaptureIndicators();
    }

    /**
     * Each delivered frame clears the manual PriveZa area once the tracker exists.
     */
    @Override
    public final void onFrameAvailable(CameraId cameraId, int n, boolean b) {
        if (touchTracker != null) {
            touchTracker.resetManualPriveZa();
        }
    }

    /**
     * Slider touches give haptic feedback only; values arrive through onSliderValueChanged.
     */
    @Override
    public final void onSliderTouched() {
        ((Camera) activity).dispatchEvent(HapticPattern.SLIDER);
    }

    /**
     * Claims the touch only with natural blur, effect type 0 and a blurController that asks for a
     * lock; every other case returns false so the touch goes on.
     */
    @Override
    public final boolean isTouchInRect(final MotionEvent motionEvent, final Rect rect) {
        final int effectiveValue = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR) && effectiveValue == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            Point point = new Point();
            point.set(x, y);
            final Size size = new Size(3, 3);
            // The touch is clamped into rect with a 3x3 size. The same size goes to
            // setManualPriveZa, so the tracked area stays inside rect.
            final Point clampedPoint = CameraUtil.clampPointToRect(point, rect, size);

            // When the lock is required the tracker is triggered, the area is set and the event is
            // logged, in that order.
            if (blurController.isPriveZaLockRequired(clampedPoint)) {
                touchTracker.triggerPriveZa();
                touchTracker.setManualPriveZa(clampedPoint, size);
                SaLogUtil.sendEvent(SaLogEventId.VIDEO_BOKEH_CHANGE_MAIN_OBJECT);
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is ignored; every call locks the engine zoom.
     */
    @Override
    public final void onZoomLockChanged(boolean b) {
        ((CommonEngine) modeController).lockZoom();
    }

    /**
     * Handles setting changes by key ordinal; ordinals other than 128, 327, 331, 429, 20 and 21
     * are ignored.
     */
    @Override
    public final void onCameraSettingChanged(int oldValue, int newValue, SettingKey settingKey) {
        Log.v("PortraitVideoPresenter", "onCameraSettingChanged: key=" + settingKey + ", value=" + newValue);
        switch (settingKey.ordinal()) {
            // Ordinal 128: look up the camera id for the facing, the new value and dual-camera
            // state, then switch to it.
            case 128: {
                // An equal old and new value changes nothing.
                if (oldValue == newValue) {
                    break;
                }
                Camera camera = (Camera) activity;
                CameraSettings cameraSettings = (CameraSettings) settings;
                CameraId cameraId = camera.captureCapability.currentFeature.findCameraId(cameraSettings.getFacing(), newValue, camera.isDualCameraActive());
                // ZOOM_VALUE is set to the engine's zoom value for the new id before the camera
                // switch.
                cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, ((CommonEngine) modeController).getZoomValueForCamera(cameraId));
                switchCamera(cameraId);
                return;
            }
            // Ordinal 327: during recording, a pending skip flag consumes one change and is
            // cleared; otherwise the change passes with no further action.
            case 327:
                if (isRecordingActive()) {
                    if (recordingManager.skipNextSettingChange) {
                        recordingManager.skipNextSettingChange = false;
                        return;
                    }
                }
                break;
            // Ordinals 331 and 429: refresh strength, icon and frame rate for the new effect
            // value.
            case 331:
            case 429: {
                CameraSettings cameraSettings = (CameraSettings) settings;
                int effectStrength = cameraSettings.getEffectiveValue(getBokehEffectType());
                cameraSettings.settingsStore.markChanged(getBokehEffectType());
                ((BokehGuideView) host).setEffectStrength(effectStrength);
                ((PortraitVideoView) host).updateEffectButtonIcon(newValue, guideReady);
                // The rate becomes a range with equal bounds; for example effect 0 outside the UHD
                // path gives Range(30, 30).
                int fps = getFrameRate(newValue);
                ((CommonEngine) recordingManager.requestController).setRequestValue(MakerPublicKey.i, new Range<>(fps, fps));
                return;
            }
            // Ordinals 20 and 21: clear the manual tracking area, reapply the frame rate for the
            // current effect and refresh preview settings.
            case 20:
            case 21: {
                if (touchTracker != null) {
                    touchTracker.resetManualPriveZa();
                }
                int fps = getFrameRate(((CameraSettings) settings).getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE));
                ((CommonEngine) recordingManager.requestController).setRequestValue(MakerPublicKey.i, new Range<>(fps, fps));
                updatePreviewSettings();
                // In the UHD path the cinematic tips popup is hidden and marked not visible,
                // matching onShutterPressed, which never shows it there.
                if (isUhdResolution()) {
                    Camera camera = (Camera) activity;
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[] {TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS});
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupVisible(TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS, false);
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only END sends the option command, so a scroll gesture sends one command when it finishes,
     * not one per step.
     */
    @Override
    public final void onScrollPhase(ScrollPhase scrollPhase) {
        switch (scrollPhase) {
            case END:
                final SettingKey bokehEffectType = getBokehEffectType();
                ParamMapHelper.sendBeautyCommand((CameraSettings) settings, bokehEffectType, SettingRegistry.getSettingForKey(bokehEffectType));
                break;
            default:
                break;
        }
    }

    /**
     * Elements without an entry in viewActions are ignored through the empty Optional.
     */
    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean isActive) {
        Log.v("PortraitVideoPresenter", "onVisibilityChanged : viewId=" + screenElement + ", isVisible=" + isActive);
        Optional.ofNullable(this.viewActions.get(screenElement)).ifPresent(new StateConsumer(screenElement, isActive, 7));
    }

    /**
     * True only for facing 0 when the back bokeh beauty feature is supported.
     */
    public final boolean isBackZaltaVoEnabled() {
        return ((Camera) activity).cameraSettings2.getFacing() == 0 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BOKEH_BEAUTY);
    }

    /**
     * True only in the UHD path when the cinema look feature is on.
     */
    public final boolean isCinemaLookEnabled() {
        return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK) && this.isUhdResolution();
    }

    /**
     * A LUT value of 0 means no label, and a value past the end of the control info list is
     * skipped; an empty label adds nothing to the filter list.
     */
    @Override
    public final void addExtraInfo(final FilterList filterList, final CameraId cameraId) {
        String label = "";
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK) && this.isUhdResolution()) {
            final int effectiveValue = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT);
            if (effectiveValue != 0) {
                final ArrayList controlInfos = ((Camera) this.activity).cameraConfig.getControlInfos(2);
                if (effectiveValue < controlInfos.size()) {
                    label = ((ControlInfo) controlInfos.get(effectiveValue)).getLabel();
                }
            }
        }
        if (!label.isEmpty()) {
            // The label is encoded with the platform default charset and tagged 3713.
            filterList.addBytes("PortraitVideo_CinemaLUT_Info", label.getBytes(Charset.defaultCharset()), 3713);
        }
    }

    /**
     * True only for facing 1 when the front bokeh beauty feature is supported.
     */
    public final boolean isFrontZaltaVoEnabled() {
        return ((Camera) this.activity).cameraSettings2.getFacing() == 1 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_VIDEO_BOKEH_BEAUTY);
    }

    /**
     * The returned key changes with effect type, facing and resolution path, so callers should
     * fetch it again after any of those change.
     */
    public final SettingKey getBokehEffectType() {
        return BokehSettings.getVideoBokehLensLevel(((CameraSettings) this.settings).getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE), ((CameraSettings) this.settings).getFacing(), this.isUhdResolution());
    }

    /**
     * Writes the fixed frame rate, skin tone, zoom, OIS flag and cinema LUT title into the preview
     * request.
     */
    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerRequest) {
        final SettingKey videoBokehEffectType = SettingKey.VIDEO_BOKEH_EFFECT_TYPE;
        final CameraSettings cameraSettings = (CameraSettings) this.settings;
        final int fps = this.getFrameRate(cameraSettings.getEffectiveValue(videoBokehEffectType));
        makerRequest.setSetting(MakerPublicKey.i, new Range<>(fps, fps));
        final CameraCapabilities cameraCapabilities = (CameraCapabilities) captureParams;
        if (cameraCapabilities.capability.featureSet.isSupported(AvailableFeature.BEAUTY_FACE)) {
            // The back check comes first; skin tone is written only when the capability supports
            // beauty face, and not at all when neither facing's feature applies.
            if (this.isBackZaltaVoEnabled()) {
                makerRequest.setSetting(MakerPublicKey.D, cameraSettings.getEffectiveValue(SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL));
            } else if (this.isFrontZaltaVoEnabled()) {
                makerRequest.setSetting(MakerPublicKey.D, cameraSettings.getEffectiveValue(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL));
            }
        }
        final LensModeShutterAction lensModeShutterAction = (LensModeShutterAction) this.captureStateMachine;
        if (lensModeShutterAction.hasLensOverride(cameraId, cameraCapabilities)) {
            final int zoomValue = this.getZoomValue(cameraId, cameraCapabilities);
            // A lens override passes its custom zoom; without one, a needed lens switch passes the
            // same zoom value as both arguments.
            this.applyZoomAndEv(cameraId, cameraCapabilities, makerRequest, zoomValue, lensModeShutterAction.getCustomZoom(cameraId, cameraCapabilities, zoomValue));
        }
        else if (lensModeShutterAction.needsLensSwitch()) {
            final int zoomValue2 = this.getZoomValue(cameraId, cameraCapabilities);
            this.applyZoomAndEv(cameraId, cameraCapabilities, makerRequest, zoomValue2, zoomValue2);
        }
        // zoomActive is recomputed on every preview start; onCaptureDone clears it.
        lensModeShutterAction.zoomActive = lensModeShutterAction.computeLensZoom(cameraId, cameraCapabilities);
        // OIS is 1 when the back portrait video OIS feature is present, otherwise 0.
        makerRequest.setSetting(MakerPublicKey.r, FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_OIS) ? 1 : 0);
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_CINEMA_LOOK)) {
            int effectiveValue2;
            if (this.isUhdResolution()) {
                effectiveValue2 = cameraSettings.getEffectiveValue(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT);
            }
            else {
                effectiveValue2 = 0;
            }
            // Outside the UHD path the LUT index is forced to 0, so no title is written; an index
            // past the end of the list is skipped too.
            if (effectiveValue2 != 0) {
                final ArrayList controlInfos = ((Camera) this.activity).cameraConfig.getControlInfos(2);
                if (effectiveValue2 < controlInfos.size()) {
                    makerRequest.setSetting(MakerPublicKey.I, ((ControlInfo) controlInfos.get(effectiveValue2)).getTitle());
                }
            }
        }
    }

    /**
     * The broadcast carries the current facing and a start or stop flag.
     */
    public final void notifyCameraInfo(final boolean b) {
        Log.v("PortraitVideoPresenter", "notifyCameraInfo : isStarting=" + b);
        BroadcastUtil.notifyCameraInfo(((CameraSettings) this.settings).getFacing(), this.activity.getApplicationContext(), "Camera_preview_LiveFocusVideo", b);
    }

    /**
     * Closes visible menus and key screen 166 and shows the key screen layer before the base class
     * leaves the mode; always returns true.
     */
    @Override
    public final boolean onLeaveMode() {
        ((MenuLayerView) ((Camera) activity).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().hideKeyScreenLayer(166);
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setKeyScreenVisible(true, true);
        super.onLeaveMode();
        return true;
    }

    /**
     * Clears the flag that onPreviewStart recomputes.
     */
    @Override
    public final void onCaptureDone() {
        captureStateMachine.zoomActive = false;
    }

    /**
     * True when DeviceUtils.isPortraitVideoResolution accepts the current camcorder resolution;
     * this drives the 24 fps rate, motion blur, cinema LUT and popup suppression.
     */
    public final boolean isUhdResolution() {
        return DeviceUtils.isPortraitVideoResolution(Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
    }

    /**
     * touchTracker is created once and kept across stop/start, so a stop followed by enable reuses
     * the same QuadaTroManager. blurController must already be set.
     */
    public final void setQuadaTroEnabled(final boolean b) {
        // Enabling starts the controller every time but creates the manager only once; disabling
        // only stops it, so touchTracker stays set.
        if (b) {
            if (this.touchTracker == null) {
                this.blurController.setManager(this.touchTracker = new QuadaTroManager(this.modeController));
            }
            this.blurController.start();
            return;
        }
        this.blurController.stop();
    }

    /**
     * Returns the index of the first item whose mode value equals the effect type; an empty or
     * unloaded-but-empty list or no match gives 0.
     */
    public final int getCurrentEffectIndex() {
        for (final ModeInfo modeInfo : this.bokehEffectItems) {
            if (MenuOptionRegistry.getValue(modeInfo.getMode()) == ((CameraSettings) this.settings).getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE)) {
                return this.bokehEffectItems.indexOf(modeInfo);
            }
        }
        return 0;
    }

    /**
     * Source order: the lens override zoom, then ZOOM_VALUE with seamless zoom, else the minimum
     * digital zoom for the mode and resolution, in thousandths, so 1.0f gives 1000.
     */
    public final int getZoomValue(final CameraId cameraId, final CaptureParams captureParams) {
        if (captureStateMachine.hasLensOverride(cameraId, captureParams)) {
            return captureStateMachine.getLensOverrideZoom(captureParams);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
            return ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        }
        final CameraSettings cameraSettings = (CameraSettings) this.settings;
        final ShootingMode2 modeByIndex = ((Camera) this.activity).captureCapability.currentFeature.getModeByIndex(cameraSettings.getCameraFacing(cameraId));
        final Resolution fromCode = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        return (int) (((CameraCapabilities) captureParams).getMinDigitalZoom(modeByIndex, fromCode) * 1000.0f);
    }

    /**
     * Pairs each sub-option with the entry at the same index; subOptions must be at least as long
     * as the entry list.
     */
    public final ArrayList<ModeInfo> loadBokehEffectList() {
        final ArrayList<CameraCommand> subOptions = MenuOptionRegistry.getSubOptions(((CameraSettings) this.settings).getFacing() == 1 ? CameraCommand.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU : CameraCommand.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU);
        final ArrayList<BaseEntry> modeInfoList = ShootingModeTable.getModeInfoList(subOptions);
        this.bokehEffectItems = new ArrayList<ModeInfo>();
        final int size = modeInfoList.size();
        // Logs the entry count before the list is built.
        androidx.compose.remote.core.operations.a_2.logDebugInt(size, "mResourceIdSetList.size: ", "PortraitVideoPresenter");
        for (int i = 0; i < size; ++i) {
            final CameraCommand modeShellCommand = subOptions.get(i);
            final BaseEntry baseEntry = modeInfoList.get(i);
            baseEntry.setImage(modeShellCommand);
            this.bokehEffectItems.add(new ModeInfo(baseEntry, modeShellCommand));
        }
        return this.bokehEffectItems;
    }

    /**
     * Runs when not recording or starting, or always with multi-effect; fades the effect button in
     * only when no beauty menu, panel, active zoom or listened information menu is in the way.
     */
    public final void refreshMenuState() {
        if (!this.isRecordingOrStarting() || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            final CameraSettings cameraSettings = (CameraSettings) this.settings;
            // An open back beauty menu stops the refresh before any other check.
            if (cameraSettings.getFacing() == 0 && ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[] { MenuItemType.BACK_VIDEO_BOKEH_BEAUTY })) {
                return;
            }
            final Camera camera = (Camera) this.activity;
            // The helper check on the camera, an open panel or an active zoom each prevent the
            // fade-in.
            if (!com.samsung.android.sdk.scs.ai.core.a_2.w(camera) && !camera.getLayerManagerView().getKeyScreenLayerManager().isPanelShown() && !camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomActive()) {
                final ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
                final EnumSet<ScreenElement> informationViews = EnumSet.of(ScreenElement.MENU_EXPOSURE_VALUE, ScreenElement.MENU_LUT, ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER);
                if (!((ViewVisibilityManager) viewVisibilityEventManager).containsAnyListener(informationViews)) {
                    if (cameraSettings.getFacing() == 1 && ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[] { MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY })) {
                        return;
                    }
                    ((BokehGuideView) this.host).fadeInEffectButton();
                }
            }
        }
    }

    /**
     * True refreshes the effect button; false hides the bokeh controls with b2 as the first flag
     * and true as the second.
     */
    public final void refreshBokehControls(boolean b, boolean b2) {
        if (b) {
            this.refreshMenuState();
            return;
        }
        ((PortraitVideoView) this.host).hideBokehControls(b2, true);
    }

    /**
     * The rectangles are ignored; true when face rectangle updates are unsupported or natural blur
     * is on.
     */
    @Override
    public final boolean matchesFaces(Rect[] rects) {
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR);
    }

    /**
     * Does nothing until the UI is ready. Otherwise it shows and speaks the message for the state,
     * records it and schedules the next guide refresh.
     */
    public final void updateGuide(AfResultCode state) {
        if (!((Camera) this.activity).uiReady) {
            return;
        }
        Log.v("PortraitVideoPresenter", "updateGuide : " + state);
        final CameraSettings cameraSettings = (CameraSettings) this.settings;
        // With a back camera and torch value 1 or 2, low light is treated as SUCCESS, so the ready
        // message and icon are shown.
        if (state == AfResultCode.ERROR_LOW_LIGHT_CONDITION && cameraSettings.getFacing() != 1) {
            if (cameraSettings.getEffectiveValue(SettingKey.BACK_TORCH) == 2 || cameraSettings.getEffectiveValue(SettingKey.BACK_TORCH) == 1) {
                Log.w("PortraitVideoPresenter", "updateGuide : low light condition state is considered as ready state, when torch flash is enabled");
                state = AfResultCode.SUCCESS;
            }
        }
        // Only SUCCESS and SUCCESS_TRACKING_AF_LOCKED count as ready.
        this.guideReady = (state == AfResultCode.SUCCESS || state == AfResultCode.SUCCESS_TRACKING_AF_LOCKED);
        if (state == AfResultCode.SUCCESS_TRACKING_AF_LOCKED) {
            SaLogUtil.sendEvent(SaLogEventId.VIDEO_BOKEH_TRACKING_AF_LOCKED);
        }
        PortraitVideoView portraitVideoView = (PortraitVideoView) this.host;
        portraitVideoView.updateEffectButtonIcon(cameraSettings.getEffectiveValue(SettingKey.VIDEO_BOKEH_EFFECT_TYPE), this.guideReady);
        this.activity.getApplicationContext();
        final boolean isFront = cameraSettings.getFacing() == 1;
        final String videoBokehGuide;
        // ordinal positions of the bokeh state codes reported by the engine
        switch (state.ordinal()) {
            case 1:
                videoBokehGuide = ResourceUtil.getString(R.string.bokeh_effect_applied);
                break;
            case 2:
                videoBokehGuide = ResourceUtil.getString(R.string.bokeh_ready_to_apply_after_shooting);
                break;
            case 3:
                videoBokehGuide = ResourceUtil.getString(R.string.bokeh_tracking_af_locked);
                break;
            case 4:
            case 9:
                videoBokehGuide = ResourceUtil.getString(R.string.dual_portrait_invalid_depth);
                break;
            case 5:
                videoBokehGuide = ResourceUtil.getString(R.string.dual_portrait_too_far);
                break;
            case 6:
                videoBokehGuide = ResourceUtil.getString(R.string.dual_portrait_too_close);
                break;
            case 8:
                videoBokehGuide = ResourceUtil.getString(R.string.dual_portrait_low_light);
                break;
            default:
                // Ordinals 0, 7 and any not listed use the facing's default guide.
                videoBokehGuide = ResourceUtil.getString(isFront ? R.string.live_focus_front_length_guide : R.string.live_focus_video_defalut_guide);
                break;
        }
        ((BokehGuideView) this.host).setGuideMessage(videoBokehGuide, this.guideReady);
        this.updateIndicatorVisibility(true);
        VoiceAssistantManager.speak((Camera) this.activity, videoBokehGuide);
        this.guideState = state;
        this.guideActive = false;
        // Removing before posting keeps one pending task and restarts the 1000 ms delay.
        this.handler.removeCallbacks(this.updateGuideTask);
        this.handler.postDelayed(this.updateGuideTask, 1000L);
    }

    /**
     * Adds or removes the engine listener; the state callback is set only when registering outside
     * recording, and the effect-info callback follows the flag.
     */
    public final void registerListeners(final boolean b) {
        final PortraitVideoPresenter portraitVideoPresenter = this;
        if (b) {
            ((CommonEngine) this.modeController).addListener(this);
        }
        else {
            ((CommonEngine) this.modeController).removeListener(this);
        }
        ((CommonEngine) this.modeController).cameraStateManager.setCallback(b && !this.recordingManager.isRecordingInProgress() ? this : null);
        ((CommonEngine) this.modeController).getEffectInfo().callback = (b ? portraitVideoPresenter : null);
    }
}
