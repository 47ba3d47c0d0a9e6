/*
 * Presents a recording mode. It turns camera settings and engine callbacks into maker settings,
 * recording start and stop commands, and on-screen controls: a night button, a trails button, a
 * night setting popup and a help guide. Setting changes arrive through onCameraSettingChanged and
 * are routed by key to the listeners in settingHandlers. Night suggestions and count updates
 * arrive through onRecordingMotionSpeedModeInfoChanged and onCountChanged, which update
 * suggestedMode and torchOn. Those fields, together with the RECORDING_MOTION_SPEED, BACK_TORCH
 * and HYPER_LAPSE_NIGHT_AUTO_MODE settings, decide through isFrontNightMode, isNightCalneLia and
 * canShowNightSetting which speed reaches the recording manager and which controls appear.
 * initTimerOverlay registers the engine and view listeners, onPresenterDestroyed removes them and
 * resets state, and prepareRecordingCapture clears the engine recording listener that
 * stopRecording and cancelRecording set back.
 */
package app.calnelia;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import app.accessibility.delegate.CameraTaskHandler;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.util.SettingLogUtil;
import app.camera.callback.CalneliaHandler;
import app.camera.callback.RecordingMotionSpeedHandler;
import app.camera.callback.type.CallbackType;
import app.camera.config.PreviewZoomConfig;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureParams;
import app.camera.settings.CaptureState;
import app.camera.control.CountListener;
import app.camera.control.EngineState;
import app.camera.control.RecordingState;
import app.camera.control.SessionState;
import app.camera.control.ShutterListener;
import app.camera.control.Stoppable;
import com.sec.android.app.camera.layer.BackInvokedEventManagerImpl;
import app.camera.touch.ViewVisibilityManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuItem;
import app.camera.settings.MenuItem2;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingMode2;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShutterButtonState;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import app.camera2.CameraValues;
import app.camera2.CapabilityUtils;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.CommonEngine;
import app.filter.FilterList;
import app.recording2.RecordingManager;
import app.recording4.AbstractRecordingModePresenter;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import camera.zoom.ShootingModeZoomController;
import quatavik.ActionConsumer;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.maker.NodeReleaser;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * The presenter registers itself with the engine in setListeningEnabled as the listener for these
 * callbacks. Every method casts host to CalneLiaView and activity to Camera, so both casts must
 * hold for the whole life of the presenter.
 */
public final class CalneLiaPresenter extends AbstractRecordingModePresenter implements ShutterListener, Stoppable, ShootingStateListener, CountListener {
    /**
     * Filled once in the constructor and read only by addExtraData, which looks up the current
     * RECORDING_MOTION_SPEED value in it.
     */
    public final HashMap<Integer, String> speedLabels = new HashMap<>();
    /**
     * Bound to the main looper, so hideIndicatorTask runs on the UI thread. onPresenterDestroyed
     * clears every callback and message queued on it.
     */
    public final Handler mainHandler;
    /**
     * Set after the first night setting popup in onRecordingMotionSpeedModeInfoChanged, so later
     * suggestions do not show that popup again. It is reset only in onPresenterDestroyed.
     */
    public boolean popupShown;
    /**
     * Holds a retry of onRecordingMotionSpeedModeInfoChanged captured while recording or
     * switching. Each call clears it first, so only the latest suggestion is kept. It is handed on
     * when the session reaches ordinal 4 or 5.
     */
    public Runnable pendingAction;
    /**
     * Last non-zero suggestion from onRecordingMotionSpeedModeInfoChanged; 10 is both the start
     * value and the reset value. While it stays 10, updateNightButton never shows the night button
     * and isNightCalneLia returns false for speed 10.
     */
    public int suggestedMode;
    /**
     * True only when onCountChanged last received 4 or 5. It is read by isFrontNightMode,
     * canShowNightSetting and prepareRecordingCapture, and only matters together with BACK_TORCH
     * value 1.
     */
    public boolean torchOn;
    /**
     * Computed in initTimerOverlay. It gates the extra call made with the activity and 2 when the
     * session reaches ordinal 1.
     */
    public boolean supportsSeamlessZoom;
    /**
     * Type last passed to showHelpGuide, either 0 or 1. onStateChanged schedules the delayed
     * switch to type 1 only while this is 0. Once hideIndicatorTask has run, this becomes 1, so
     * hiding that guide schedules nothing more.
     */
    public int helpGuideType;
    /**
     * Per-key listeners consulted by onCameraSettingChanged; a key missing from this map is
     * silently ignored there.
     */
    public final EnumMap<SettingKey, RegionListener> settingHandlers;
    /**
     * Shows help guide type 1 when it runs. onStateChanged posts it 2000 ms after a type 0 guide
     * hides during recording, and resetRecordingUi cancels it.
     */
    public final Runnable hideIndicatorTask;

    /**
     * Field defaults set here are restored by onPresenterDestroyed, except helpGuideType, which
     * initTimerOverlay resets instead.
     */
    public CalneLiaPresenter(ContextProvider contextProvider, CalneLiaView calneLiaView, int i) {
        super(contextProvider, calneLiaView, i);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.popupShown = false;
        this.suggestedMode = 10;
        this.torchOn = false;
        this.supportsSeamlessZoom = false;
        this.helpGuideType = 0;
        // Each of the ten keys gets its own RecordingEventListener with a distinct integer from 0
        // to 9. A setting not registered here never reaches a handler through
        // onCameraSettingChanged.
        EnumMap asm = new EnumMap(SettingKey.class);
        asm.put(SettingKey.ZOOM_VALUE, new RecordingEventListener(this, 3));
        asm.put(SettingKey.FRONT_CALNELIA_MOTION_SPEED, new RecordingEventListener(this, 4));
        asm.put(SettingKey.BACK_CALNELIA_MOTION_SPEED, new RecordingEventListener(this, 5));
        asm.put(SettingKey.RECORDING_MOTION_SPEED, new RecordingEventListener(this, 6));
        asm.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, new RecordingEventListener(this, 7));
        asm.put(SettingKey.HYPER_LAPSE_NIGHT, new RecordingEventListener(this, 8));
        asm.put(SettingKey.HYPER_LAPSE_NIGHT_AUTO, new RecordingEventListener(this, 9));
        asm.put(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO, new RecordingEventListener(this, 0));
        asm.put(SettingKey.BACK_TORCH, new RecordingEventListener(this, 1));
        asm.put(SettingKey.BACK_CALNELIA_TRAILS, new RecordingEventListener(this, 2));
        this.settingHandlers = asm;
        this.hideIndicatorTask = () -> showHelpGuide(1);
        // Maps recording motion speed modes to the speed labels written into the video metadata
        androidx.room.coroutines.b.putTwoLabels(1, this.speedLabels, "4", 2, "8");
        androidx.room.coroutines.b.putTwoLabels(3, this.speedLabels, "16", 4, "32");
        androidx.room.coroutines.b.putTwoLabels(5, this.speedLabels, "64", 11, "5");
        androidx.room.coroutines.b.putTwoLabels(12, this.speedLabels, "10", 13, "15");
        androidx.room.coroutines.b.putTwoLabels(14, this.speedLabels, "30", 15, "60");
        androidx.room.coroutines.b.putTwoLabels(99, this.speedLabels, "15", 100, "45");
        androidx.room.coroutines.b.putTwoLabels(101, this.speedLabels, "300", 0, "0");
        androidx.room.coroutines.b.putTwoLabels(10, this.speedLabels, "0", 98, "0");
    }

    /**
     * Acts only while the night button is visible. Mode 1 requests the night popup with ON text
     * and any other mode requests it with OFF text; showNightSettingPopup's own checks still
     * apply. Then the current RECORDING_MOTION_SPEED goes through applyMotionSpeed, which may
     * replace it with 98.
     */
    public final void applyRecordingMode(int mode) {
        CalneLiaView calneLiaView = (CalneLiaView) this.host;
        if (calneLiaView.binding.nightButton.getVisibility() == View.VISIBLE) {
            if (mode == 1) {
                showNightSettingPopup(true);
            } else {
                showNightSettingPopup(false);
            }
            applyMotionSpeed(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED));
        }
    }

    /**
     * The night setting popup is removed on every call, even when the button is hidden. The button
     * status changes only when the button is VISIBLE.
     */
    public final void setNightButtonSelected(boolean z) {
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.HYPER_LAPSE_NIGHT_SETTING);
        CalneLiaView calneLiaView = (CalneLiaView) this.host;
        if (calneLiaView.binding.nightButton.getVisibility() == View.VISIBLE) {
            calneLiaView.binding.nightButton.setNightCalneLiaStatus(z);
        }
    }

    /**
     * Shows the remaining-time indicator, using the recording manager's available duration, or
     * hides it, and then refreshes the capture indicators.
     */
    @Override
    public final void onStartPreviewCompleted() {
        Log.d("CalneLiaPresenter", "onStartPreviewCompleted");
        if (isRemainingTimeIndicatorShown()) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showRemainingRecordingTime(this.recordingManager.getAvailableRecordingDuration());
        } else {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingRecordingTime();
        }
        updateCaptureIndicators();
    }

    /**
     * Dispatches on the SessionState ordinal, so reordering that enum changes which branch runs.
     * This mode's handling always runs before super.onSessionStateChanged, whatever the state.
     */
    @Override
    public final void onSessionStateChanged(SessionState sessionState) {
        app.camera.settings2.CameraSettings extSettings = (app.camera.settings2.CameraSettings) this.settings;
        switch (sessionState.ordinal()) {
            // Ordinal 0 only resets the engine's capture controller.
            case 0:
                ((CommonEngine) this.modeController).captureController.reset();
                break;

            case 1:
                // Ordinal 1 refreshes zoom only when the seamless zoom feature is on and the
                // recording is night. It then clears the night button selection and removes the
                // trails button and popup before recording indicators start.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) && isNightCalneLia()) {
                    this.zoomMode.updateZoom();
                }
                setNightButtonSelected(false);
                hideTrailsButton();
                // A night recording shows help guide 0, which can later lead to type 1, and
                // removes AE/AF overlay controls with ControlStyle.NONE. Any other recording keeps
                // only the circle.
                if (isNightCalneLia()) {
                    showHelpGuide(0);
                    ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).setAeAfModes(EnumSet.of(ControlStyle.NONE));
                } else {
                    ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).setAeAfModes(EnumSet.of(ControlStyle.CIRCLE));
                }
                this.indicatorController.onRecordingStarted();
                if (this.supportsSeamlessZoom) {
                    com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) this.activity, 2);
                }
                // Collects analytics dimensions shared by both facings: duration, night auto, HLG,
                // and total and quick exposure. Facing-specific keys follow. Facing 0 sends the
                // back event and breaks; every other facing reaches the front event.
                HashMap hashMap = new HashMap();
                hashMap.put(CameraSettingKey.HYPER_LAPSE_DURATION, CameraOptionMapper.getCalneLiaDurationId(extSettings.getEffectiveValue(SettingKey.CALNELIA_DURATION)));
                hashMap.put(CameraSettingKey.HYPER_LAPSE_RECORD_NIGHT, Integer.toString(extSettings.getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO)));
                SettingLogUtil.putSettingValue(extSettings, SettingKey.HLG, hashMap, CameraSettingKey.VIDEO_RECORD_HLG);
                hashMap.put(CameraSettingKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE, CameraOptionMapper.getTotalExposureValue(extSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE), extSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE)));
                hashMap.put(CameraSettingKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE, String.valueOf(extSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE)));
                if (extSettings.getFacing() == 0) {
                    putFlashInfo(hashMap);
                    putHorizontalLevel(hashMap);
                    hashMap.put(CameraSettingKey.BACK_HYPER_LAPSE_RECORD_SUPER_STEADY, Integer.toString(extSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION)));
                    // The UHD id is logged when isUhdResolution holds for the stored resolution;
                    // every other size is logged as the FHD id. The front branch below uses the
                    // same rule.
                    hashMap.put(CameraSettingKey.BACK_HYPER_LAPSE_RECORD_VIDEO_SIZE, DeviceUtils.isUhdResolution(Resolution.getResolution(extSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_RESOLUTION))) ? CameraSettingValue.RESOLUTION_SIZE_UHD.getId() : CameraSettingValue.RESOLUTION_SIZE_FHD.getId());
                    hashMap.put(CameraSettingKey.BACK_HYPER_LAPSE_RECORD_SPEED, CameraOptionMapper.getCalneLiaSpeedId(extSettings.getEffectiveValue(SettingKey.BACK_CALNELIA_MOTION_SPEED)));
                    hashMap.put(CameraSettingKey.BACK_HYPER_LAPSE_TRAILS, Integer.toString(extSettings.getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS)));
                    SaLogUtil.sendCustomDimen(SaLogEventId.BACK_HYPER_LAPSE_RECORD, hashMap);
                    break;
                }
                hashMap.put(CameraSettingKey.FRONT_HYPER_LAPSE_RECORD_VIDEO_SIZE, DeviceUtils.isUhdResolution(Resolution.getResolution(extSettings.getEffectiveValue(SettingKey.FRONT_CAMCORDER_RESOLUTION))) ? CameraSettingValue.RESOLUTION_SIZE_UHD.getId() : CameraSettingValue.RESOLUTION_SIZE_FHD.getId());
                hashMap.put(CameraSettingKey.FRONT_HYPER_LAPSE_RECORD_SPEED, CameraOptionMapper.getCalneLiaSpeedId(extSettings.getEffectiveValue(SettingKey.FRONT_CALNELIA_MOTION_SPEED)));
                SaLogUtil.sendCustomDimen(SaLogEventId.FRONT_HYPER_LAPSE_RECORD, hashMap);
                break;

            // Ordinals 4 and 5 share one branch.
            case 4:

            case 5:
                // Shows saving progress and restores the circle, lock button and EV slider. Any
                // deferred pendingAction is handed to a NodeReleaser consumer. With night auto
                // support, the current speed goes back through applyMotionSpeed so
                // isFrontNightMode is checked again against present settings.
                showSavingProgress();
                ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).setAeAfModes(EnumSet.of(ControlStyle.CIRCLE, ControlStyle.LOCK_BUTTON, ControlStyle.EV_SLIDER));
                Optional.ofNullable(this.pendingAction).ifPresent(new NodeReleaser(20));
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                    applyMotionSpeed(extSettings.getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED));
                    break;
                }
                break;

            default:
                break;
        }

        super.onSessionStateChanged(sessionState);
    }

    /**
     * The trails popup is removed on every call; the button is hidden only if it is currently
     * VISIBLE.
     */
    public final void hideTrailsButton() {
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.HYPER_LAPSE_TRAILS_SETTING);
        CalneLiaView calneLiaView = (CalneLiaView) this.host;
        if (calneLiaView.binding.trailsButton.getVisibility() == View.VISIBLE) {
            calneLiaView.binding.trailsButton.hide();
        }
    }

    /**
     * The motion speed mode written to the maker follows this precedence. HYPER_LAPSE_NIGHT at 1
     * gives 100. Otherwise isFrontNightMode gives 98. Otherwise the stored RECORDING_MOTION_SPEED
     * is used. Each value passes through CameraValues.normalizeValue.
     */
    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        app.camera.settings2.CameraSettings extSettings = (app.camera.settings2.CameraSettings) this.settings;
        if (extSettings.getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT) == 1) {
            makerPublicSettings.setSetting(MakerPublicKey.RECORDING_MOTION_SPEED_MODE, CameraValues.normalizeValue(100));
        } else if (isFrontNightMode()) {
            makerPublicSettings.setSetting(MakerPublicKey.RECORDING_MOTION_SPEED_MODE, CameraValues.normalizeValue(98));
        } else {
            makerPublicSettings.setSetting(MakerPublicKey.RECORDING_MOTION_SPEED_MODE, CameraValues.normalizeValue(extSettings.getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED)));
        }
        // The trails lookup compares against the stored RECORDING_MOTION_SPEED, not the value just
        // written to the maker, so a forced 100 or 98 does not take part in the match.
        int effectiveValue = extSettings.getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED);
        CameraCapabilities cameraCapabilities = (CameraCapabilities) captureParams;
        ControlCapability controlCapability = cameraCapabilities.capability.controlCapability;
        // Pairs of (motion speed mode, flags); bit 0 of the flags marks trails support
        int[] cached = controlCapability.getCached(ControlCapabilityType.RECORDING_MOTION_SPEED_AVAILABLE_MODES);
        int length = cached.length;
        int i = 0;
        while (true) {
            // Stopping at length - 1 keeps cached[i + 1] in range. An empty or one-element array
            // writes no trails mode, and an unpaired last element is ignored.
            if (i >= length - 1) {
                break;
            }
            int i2 = cached[i];
            int i3 = cached[i + 1];
            // Example: cached {10,0,101,1} with the setting at 101. Index 0 is skipped, and index
            // 2 matches with flag 1, so trails mode follows BACK_CALNELIA_TRAILS. With the
            // setting at 10 the flag is 0, so trails mode is never written.
            if (i2 != effectiveValue || (i3 & 1) == 0) {
                i += 2;
            } else {
                if (extSettings.getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS) == 1) {
                    makerPublicSettings.setSetting(MakerPublicKey.RECORDING_TRAILS_MODE, 1);
                } else {
                    makerPublicSettings.setSetting(MakerPublicKey.RECORDING_TRAILS_MODE, 0);
                }
                break;
            }
        }
        // RECORDING_MODE is written as 2 on every preview start, after the speed and trails keys.
        makerPublicSettings.setSetting(MakerPublicKey.RECORDING_MODE, 2);
        // Zoom comes from the minimum digital zoom for VIDEO at the stored CAMCORDER_RESOLUTION,
        // converted by toZoomValue. The same value fills both zoom arguments of applyZoomAndEv.
        Resolution i4 = Resolution.getResolution(extSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        int zoomValue = toZoomValue(cameraCapabilities.getMinDigitalZoom(ShootingMode2.VIDEO, i4));
        applyZoomAndEv(cameraId, captureParams, makerPublicSettings, zoomValue, zoomValue);
    }

    /**
     * Returns true when any of six menu types is open: the back or front duration menu, or one of
     * the four motion speed menus. canShowNightSetting and updateTrailsButton use it to keep
     * buttons and popups away from open menus.
     */
    public final boolean isCalneLiaMenuShown() {
        if (((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.BACK_CALNELIA_DURATION_MENU) || ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.FRONT_CALNELIA_DURATION_MENU) || ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.BACK_RECORDING_MOTION_SPEED_MENU) || ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU) || ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU)) {
            return true;
        }
        if (((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU)) {
            return true;
        }
        return false;
    }

    /**
     * Rules out the night setting when BACK_TORCH is 2 or SUPER_VIDEO_STABILIZATION is 1. It also
     * rules it out when BACK_TORCH is 1 and either torchOn is set or the last suggestion was 100.
     * Otherwise the result depends only on whether a menu is open.
     */
    public final boolean canShowNightSetting() {
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_TORCH) == 2 || ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1) {
            return false;
        }
        if ((this.torchOn || this.suggestedMode == 100) && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_TORCH) == 1) {
            return false;
        }
        return !isCalneLiaMenuShown();
    }

    /**
     * Only facing 1 without SUPPORT_FRONT_HYPER_LAPSE_NIGHT is excluded up front; facing 0 takes
     * the same test. Example: speed 10, HYPER_LAPSE_NIGHT_AUTO_MODE 1 and BACK_TORCH 0 give true.
     * BACK_TORCH 1 gives true only while torchOn is false. BACK_TORCH 2 always gives false.
     */
    public final boolean isFrontNightMode() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) && ((app.camera.settings2.CameraSettings) this.settings).getFacing() == 1) {
            return false;
        }
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) == 10 && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1 && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_TORCH) != 2 && (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_TORCH) != 1 || !this.torchOn)) {
            return true;
        }
        return false;
    }

    /**
     * With night auto support, speeds 99, 100 and 101 count as night. Speed 10 counts only when
     * isFrontNightMode holds and a suggestion other than 10 has arrived. Without that support,
     * only HYPER_LAPSE_NIGHT at 1 counts.
     */
    public final boolean isNightCalneLia() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            switch (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED)) {
                case 99:
                case 100:
                case 101:
                    return true;
                case 10:
                    if (!isFrontNightMode() || this.suggestedMode == 10) {
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        } else if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deferred while recording or switching. Otherwise a suggestion is used only when it is
     * non-zero and the current speed is 10. A suggestion of 10 just deselects the night button.
     * Any other value shows the night popup once, then updates the view's auto selection and the
     * night button.
     */
    public final void onRecordingMotionSpeedModeInfoChanged(int i) {
        androidx.room.coroutines.b.logInfoInt(i, "onRecordingMotionSpeedModeInfoChanged recordingSuggestedMotionSpeedMode=", "CalneLiaPresenter");
        this.pendingAction = null;
        if (((Camera) this.activity).isRecordingOrSwitching()) {
            Log.w("CalneLiaPresenter", "onRecordingMotionSpeedModeInfoChanged : returned because recording is in progress. It will be executed again when recording stopped");
            this.pendingAction = () -> onRecordingMotionSpeedModeInfoChanged(i);
        } else if (i != 0 && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) == 10) {
            this.suggestedMode = i;
            if (i == 10) {
                setNightButtonSelected(false);
                return;
            }
            // z is HYPER_LAPSE_NIGHT_AUTO_MODE as a flag. It drives the popup text, the view's
            // auto selection and the selected state passed to the night button.
            boolean z = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1;
            if (!this.popupShown) {
                ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).hidePopups(TipType.QUICK_SETTING);
                showNightSettingPopup(z);
                this.popupShown = true;
            }
            ((CalneLiaView) this.host).setNightCalneLiaAutoSelect(z);
            updateNightButton(z);
        }
    }

    /**
     * Every speed change in this class except onCountChanged's torch case and
     * prepareRecordingCapture goes through here. 98 replaces the requested value whenever
     * isFrontNightMode holds, whatever the argument.
     */
    public final void applyMotionSpeed(int i) {
        if (isFrontNightMode()) {
            this.recordingManager.setRecordingMotionSpeed(98);
        } else {
            this.recordingManager.setRecordingMotionSpeed(i);
        }
    }

    /**
     * The night popup needs canShowNightSetting to hold and no MORE_MENU to be open. z only picks
     * the OPTION_ON or OPTION_OFF text.
     */
    public final void showNightSettingPopup(boolean z) {
        if (canShowNightSetting() && !((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.MORE_MENU)) {
            ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithFormat(TipType.HYPER_LAPSE_NIGHT_SETTING, R.string.Title_hyper_lapse_night, z ? R.string.OPTION_ON : R.string.OPTION_OFF);
        }
    }

    /**
     * The type is stored before the popup is shown, so onStateChanged sees the right type when
     * this guide later hides. Type 0 uses the night guide text and type 1 the long exposure text.
     */
    public final void showHelpGuide(int i) {
        this.helpGuideType = i;
        int i2 = 0;
        if (i != 0) {
            if (i == 1) {
                i2 = R.string.hyper_lapse_help_description_recording_with_long_exposure_time;
            }
        } else {
            i2 = R.string.hyper_lapse_help_guide_night;
        }
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithText(TipType.HYPER_LAPSE_NIGHT_HELP_GUIDE, this.activity.getApplicationContext().getResources().getString(i2));
    }

    /**
     * Shows the night button only when the night setting is allowed, the speed is 10, a suggestion
     * other than 10 has arrived, and the button is INVISIBLE. A VISIBLE or GONE button is left
     * unchanged. z is the selected state passed to show.
     */
    public final void updateNightButton(boolean z) {
        if (canShowNightSetting() && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) == 10 && this.suggestedMode != 10) {
            CalneLiaView calneLiaView = (CalneLiaView) this.host;
            if (calneLiaView.binding.nightButton.getVisibility() == View.INVISIBLE) {
                calneLiaView.binding.nightButton.show(true, z);
            }
        }
    }

    /**
     * The center button is always STOP; only its drawable changes with the device's high contrast
     * setting.
     */
    @Override
    public final Pair getDefaultCenterButtonPair() {
        return new Pair(ShutterType.STOP, DeviceUtils.isHighContrastEnabled((Camera) this.activity) ? R.drawable.camera_main_btn_00__calnelia_high_contrast : R.drawable.camera_main_btn_00_calnelia);
    }

    /**
     * Returns early when stabilization is on, the speed is not 101, or a menu is open. Otherwise
     * the selection is updated even if the button is already visible. The show animation plays
     * only when coming from INVISIBLE.
     */
    public final void updateTrailsButton(boolean z) {
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1 || ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) != 101 || isCalneLiaMenuShown()) {
            return;
        }
        CalneLiaView calneLiaView = (CalneLiaView) this.host;
        calneLiaView.setTrailsButtonSelect(z);
        if (calneLiaView.binding.trailsButton.getVisibility() == View.INVISIBLE) {
            calneLiaView.binding.trailsButton.show();
            calneLiaView.binding.trailsButton.playShowAnimation();
        }
    }

    /**
     * Writes up to three tagged entries into the filter list. The speed entry is always added. It
     * holds the label stored for the current RECORDING_MOTION_SPEED, encoded with the platform
     * default charset.
     */
    @Override
    public final void addExtraData(FilterList filterList, CameraId cameraId) {
        String str = "";
        int effectiveValue = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED);
        Integer valueOf = effectiveValue;
        if (this.speedLabels.containsKey(valueOf)) {
            String label = this.speedLabels.get(valueOf);
            if (label != null) {
                str = label;
            }
        }
        filterList.add("CalneLia_Data_Speed", str.getBytes(Charset.defaultCharset()), 3328);
        // The night entry is added only for speeds 99, 100 and 101. Its payload is the speed as
        // decimal text; for example, speed 100 gives the bytes of "100".
        switch (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED)) {
            case 99:
            case 100:
            case 101:
                filterList.add("CalneLia_Data_Night", String.valueOf(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED)).getBytes(Charset.defaultCharset()), 3329);
                break;
            default:
                break;
        }
        // The trail entry is added only when BACK_CALNELIA_TRAILS is 1, so its payload is always
        // the text "1".
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS) == 1) {
            filterList.add("CalneLia_Data_Trail", String.valueOf(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS)).getBytes(Charset.defaultCharset()), 3330);
        }
    }

    /**
     * Shutter input is never consumed here; false leaves it to other handling.
     */
    @Override
    public final boolean handleShutterInput(InputEventType inputEventType) {
        return false;
    }

    /**
     * Counts 4 and 5 set torchOn and every other count clears it. The rest runs only when
     * BACK_TORCH is 1, read from the activity's settings, and the facing is allowed for front
     * night.
     */
    @Override
    public final void onCountChanged(int i) {
        boolean z;
        if (i == 4 || i == 5) {
            z = true;
        } else {
            z = false;
        }
        this.torchOn = z;
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.BACK_TORCH) == 1 && (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) || ((app.camera.settings2.CameraSettings) this.settings).getFacing() != 1)) {
            if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) == 10) {
                // With the torch on, the night button is selected and the speed is forced to 10
                // directly, bypassing applyMotionSpeed. With it off, the button is refreshed and
                // the speed goes back through applyMotionSpeed, where 98 can return.
                if (this.torchOn) {
                    setNightButtonSelected(true);
                    this.recordingManager.setRecordingMotionSpeed(10);
                    return;
                }
                updateNightButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
                applyMotionSpeed(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED));
            }
        }
    }

    /**
     * Queues setting keys in pendingActions. RECORDING_MOTION_SPEED is always queued. Facing 0
     * adds stabilization, zoom and the night, night auto and trails keys as their features allow.
     * Other facings add the two front keys only with night auto support.
     */
    @Override
    public final void initModeState() {
        this.pendingActions.add(SettingKey.RECORDING_MOTION_SPEED);
        if (((app.camera.settings2.CameraSettings) this.settings).getFacing() == 0) {
            this.pendingActions.add(SettingKey.BACK_SUPER_VIDEO_STABILIZATION);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT)) {
                this.pendingActions.add(SettingKey.HYPER_LAPSE_NIGHT);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                this.pendingActions.add(SettingKey.BACK_CALNELIA_MOTION_SPEED);
                this.pendingActions.add(SettingKey.HYPER_LAPSE_NIGHT_AUTO);
                this.pendingActions.add(SettingKey.BACK_TORCH);
            }
            this.pendingActions.add(SettingKey.ZOOM_VALUE);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
                this.pendingActions.add(SettingKey.BACK_CALNELIA_TRAILS);
                return;
            }
            return;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            this.pendingActions.add(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO);
            this.pendingActions.add(SettingKey.FRONT_CALNELIA_MOTION_SPEED);
        }
    }

    /**
     * Stops only when recording is active or still STARTING, and then returns true. It uses the
     * same listener and AF reset order as stopRecording, but passes the night flag to the
     * recording manager's own stop. Otherwise it logs and returns false.
     */
    @Override
    public final boolean cancelRecording() {
        if (isRecordingActive() || this.recordingManager.recordingState.equals(RecordingState.STARTING)) {
            ((CommonEngine) this.modeController).cameraStateManager.setRecordingListener(this);
            this.recordingManager.resetAfTriggerForRecording();
            this.recordingManager.stopRecording(isNightCalneLia());
            resetRecordingUi();
            hideDimScreen();
            return true;
        }
        Log.w("CalneLiaPresenter", "cancelRecording : Returned because recording is already stopping");
        return false;
    }

    /**
     * Mode switching is refused for every input type.
     */
    @Override
    public final boolean canSwitch(InputEventType inputEventType) {
        return false;
    }

    /**
     * Ignored while the shooting mode is inactive. Otherwise the handler registered for key, if
     * any, is passed to an ActionConsumer built with the previous value, next value, 2 and the
     * key.
     */
    @Override
    public final void onCameraSettingChanged(int prevValue, int nextValue, SettingKey key) {
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=").append(key.name()).append(", prevValue=").append(prevValue).append(", nextValue="), nextValue, "CalneLiaPresenter");
        if (!((Camera) this.activity).isShootingModeActive()) {
            Log.w("CalneLiaPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
        } else {
            Optional.ofNullable((RegionListener) this.settingHandlers.get(key)).ifPresent(new ActionConsumer(prevValue, nextValue, 2, key));
        }
    }

    /**
     * Dispatches on the ScreenElement ordinal, so reordering that enum changes which elements
     * reach these branches.
     */
    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        switch (screenElement.ordinal()) {
            case 55:
                // When element 55 is shown, the overlay tip text hides. When it hides during
                // RECORDING while the guide type is 0, hideIndicatorTask is re-posted for 2000 ms,
                // and removing it first keeps only one post pending.
                if (z) {
                    ((LanroRiaLayerView) ((Camera) this.activity).getLayerManagerView().getOverlayLayerManager()).hideTipText();
                    return;
                }
                if (this.helpGuideType == 0 && this.recordingManager.recordingState == RecordingState.RECORDING) {
                    this.mainHandler.removeCallbacks(this.hideIndicatorTask);
                    this.mainHandler.postDelayed(this.hideIndicatorTask, 2000L);
                }
                break;
            case 28:
            case 36:
            case 24:
            case 35:
            case 23:
            case 27:
                // When one of the six menu elements is shown, the trails button and the time
                // indicators hide. The night button is also deselected if the current menu is
                // QUICK_SETTING_MENU. When one hides, both buttons, the capture indicators and the
                // remaining time are restored.
                if (z) {
                    hideTrailsButton();
                    MenuItem currentMenuItem = ((Camera) this.activity).getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                    if (currentMenuItem != null && MenuItem2.QUICK_SETTING_MENU.equals((MenuItem2) ((CameraTaskHandler) currentMenuItem).menuId)) {
                        setNightButtonSelected(false);
                    }
                    ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRecordingTime();
                    ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingRecordingTime();
                    return;
                }
                updateTrailsButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS) == 1);
                updateNightButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
                updateCaptureIndicators();
                if (isRemainingTimeIndicatorShown()) {
                    ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showRemainingRecordingTime(this.recordingManager.getAvailableRecordingDuration());
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads seamless zoom support for both arguments of isSupported, which must both hold. It then
     * registers engine and view listeners, resets the help guide type, places the night button
     * against the preview rectangle's bottom edge, and refreshes the trails button.
     */
    @Override
    public final void initTimerOverlay() {
        this.supportsSeamlessZoom = CapabilityUtils.isSupported(12, true) && CapabilityUtils.isSupported(12, false);
        setListeningEnabled(true);
        setViewVisibilityListening(true);
        this.helpGuideType = 0;
        CalneLiaView calneLiaView = (CalneLiaView) this.host;
        calneLiaView.binding.nightButton.updateLayout(((Camera) this.activity).previewLayout.getPreviewRect().bottom, calneLiaView.layoutInfo);
        updateTrailsButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS) == 1);
    }

    /**
     * With SUPER_VIDEO_STABILIZATION at 1, speeds 99 to 101 are reset to the store default. The
     * zoom ratio is then toZoomValue of the minimum digital zoom divided by 1000; for example,
     * 2500 becomes 2.5f.
     */
    @Override
    public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1) {
            switch (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED)) {
                case 99:
                case 100:
                case 101:
                    app.camera.settings2.CameraSettings extSettings = (app.camera.settings2.CameraSettings) this.settings;
                    extSettings.setSettingValue(SettingKey.RECORDING_MOTION_SPEED, extSettings.settingsStore.getDefaultValue(SettingKey.RECORDING_MOTION_SPEED));
                    break;
                default:
                    break;
            }
        }
        ((PreviewZoomConfig) captureConfig).setZoomRatio(toZoomValue(((CameraCapabilities) captureParams).getMinDigitalZoom(ShootingMode2.VIDEO, Resolution.getResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)))) / 1000.0f);
    }

    /**
     * super runs first, then listeners are removed before the buttons and indicators are reset.
     * The fields go back to their constructor values, so a later suggestion can show the night
     * popup again.
     */
    @Override
    public final void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        setListeningEnabled(false);
        setViewVisibilityListening(false);
        // A null token removes every callback and message on the handler, including a pending
        // hideIndicatorTask.
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        setNightButtonSelected(false);
        hideTrailsButton();
        this.suggestedMode = 10;
        this.popupShown = false;
        this.torchOn = false;
        this.pendingAction = null;
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingRecordingTime();
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRecordingTime();
    }

    /**
     * Sends the tick broadcast after the base progress handling, once for each progress call.
     */
    @Override
    public final void onProgress(long j, long j2) {
        super.onProgress(j, j2);
        androidx.room.coroutines.b.sendLocalBroadcast(this.activity.getApplicationContext(), "camera.action.RECORDING_TICK");
    }

    /**
     * The order is AE/AF trigger, optional speed override, clearing the engine recording listener,
     * start UI, then startRecording and the inactivity timer. stopRecording and cancelRecording
     * register the listener again.
     */
    @Override
    public final boolean prepareRecordingCapture() {
        this.recordingManager.startAeAfTriggerForRecording();
        if (this.torchOn && isFrontNightMode() && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_TORCH) == 1) {
            this.recordingManager.setRecordingMotionSpeed(10);
        }
        ((CommonEngine) this.modeController).cameraStateManager.setRecordingListener(null);
        showRecordingStartUi();
        this.recordingManager.startRecording();
        startInactivityTimer();
        // The exposure overlay is refreshed only when the capture controller's action is not IDLE.
        if (((CommonEngine) this.modeController).captureController.currentAction != CameraAction.IDLE) {
            ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).updateExposureState();
        }
        return true;
    }

    /**
     * The listener is set back and AF reset before either stop path. The night flag is read once,
     * before the state change, and picks the path.
     */
    @Override
    public final boolean stopRecording() {
        ((CommonEngine) this.modeController).cameraStateManager.setRecordingListener(this);
        this.recordingManager.resetAfTriggerForRecording();
        RecordingManager recordingManager = this.recordingManager;
        boolean isNightCalneLia = isNightCalneLia();
        CameraStatus cameraStatus = recordingManager.cameraHost;
        if (isNightCalneLia) {
            // Night path: a scenario request and the STOPPING state come first. Then video
            // recording stops, video preview stops and preview restarts, in that order, and the
            // back torch is restored.
            ScenarioResources.request(ScenarioAction.STOP_RECORDING);
            recordingManager.changeRecordingState(RecordingState.STOPPING);
            ((CommonEngine) cameraStatus).sendCommand(CameraState.STOP_VIDEO_RECORDING);
            ((CommonEngine) cameraStatus).sendCommand(CameraState.STOP_VIDEO_PREVIEW);
            ((CommonEngine) cameraStatus).sendCommand(CameraState.START_PREVIEW);
            recordingManager.restoreBackTorch();
        } else {
            ((CommonEngine) cameraStatus).sendCommand(CameraState.SET_CALNELIA_RECORDING_STOP_TRIGGER);
            recordingManager.stopVideoRecording();
        }
        resetRecordingUi();
        hideDimScreen();
        return true;
    }

    /**
     * After the base cancel, the night button is refreshed with the current auto mode flag.
     */
    @Override
    public final void onShutterCanceled() {
        super.onShutterCanceled();
        updateNightButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
    }

    /**
     * The exposure overlay is refreshed only when shooting is active, the engine is PREVIEWING,
     * FOCUS_MODE is not 0, and capture is RECORDING or BACKGROUND_RECORDING.
     */
    @Override
    public final void onTouchAfFocused() {
        Log.d("CalneLiaPresenter", "onTouchAfFocused");
        if (((Camera) this.activity).isShootingModeActive() && ((CommonEngine) this.modeController).isCurrentState(Engine.State.PREVIEWING) && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.FOCUS_MODE) != 0 && (((CommonEngine) this.modeController).captureState.equals(CaptureState.RECORDING) || ((CommonEngine) this.modeController).captureState.equals(CaptureState.BACKGROUND_RECORDING))) {
            ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).updateExposureState();
        }
    }

    /**
     * Hides popups, menus and the key screen views given by 164, then marks the shutter STARTING.
     * The zoom bar stays visible for night recording. The back callback registered at the end is
     * removed in resetRecordingUi.
     */
    @Override
    public final void showRecordingStartUi() {
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().updateShutterButtons(true, true);
        ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().hideViews(164);
        setShutterButtonState(ShutterButtonState.STARTING);
        if (!isNightCalneLia()) {
            getZoomController().hideZoomBar();
        }
        ((CalneLiaView) this.host).onRecordingStarted();
        ((BackInvokedEventManagerImpl) ((Camera) this.activity).getLayerManagerView().getBackInvokedEventManager()).registerCallback(LayerType.SHOOTING_MODE_LAYER, this.backPressedCallback);
    }

    /**
     * The night button is deselected after the base timer starts.
     */
    @Override
    public final void startTimerWithoutFeedback() {
        super.startTimerWithoutFeedback();
        setNightButtonSelected(false);
    }

    /**
     * Cancels the pending hideIndicatorTask and removes the help guide before both buttons are
     * refreshed from settings. It then unregisters the back callback that showRecordingStartUi
     * registered.
     */
    @Override
    public final void resetRecordingUi() {
        super.resetRecordingUi();
        this.mainHandler.removeCallbacks(this.hideIndicatorTask);
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.HYPER_LAPSE_NIGHT_HELP_GUIDE);
        updateNightButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
        updateTrailsButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS) == 1);
        ((BackInvokedEventManagerImpl) ((Camera) this.activity).getLayerManagerView().getBackInvokedEventManager()).unregisterCallback(LayerType.SHOOTING_MODE_LAYER);
    }

    /**
     * Zoom is refreshed whenever a preview start is requested.
     */
    @Override
    public final void onStartPreviewRequested() {
        Log.d("CalneLiaPresenter", "onStartPreviewRequested");
        this.zoomMode.updateZoom();
    }

    /**
     * Consumes the key whenever VOLUME_KEY_TO is 1, even when the zoom button area is empty and
     * only the restriction popup is shown.
     */
    @Override
    public final boolean handleKeyDown(int i) {
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) != 1) {
            return false;
        }
        if (getZoomController().getButtonAreaVisibleRect().isEmpty()) {
            ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
        }
        return true;
    }

    /**
     * Enabling and disabling touch the same targets, so a call with false undoes a call with true.
     */
    public final void setListeningEnabled(boolean z) {
        if (z) {
            ((CommonEngine) this.modeController).addListener(this);
            ((CommonEngine) this.modeController).cameraStateManager.burstTarget.registerListener(this);
        } else {
            ((CommonEngine) this.modeController).removeListener(this);
            ((CommonEngine) this.modeController).cameraStateManager.burstTarget.unregisterListener(this);
        }
        ((CommonEngine) this.modeController).cameraStateManager.setRecordingListener(z && !this.recordingManager.isRecordingInProgress() ? this : null);
        ((CommonEngine) this.modeController).getFaceController().listener = z ? this : null;
        ((CommonEngine) this.modeController).captureController.listener = z ? this : null;
        // The night mode callback is wired only with night auto support and a facing that allows
        // night. The same condition must hold at disable time for the callback to be cleared.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) && (((app.camera.settings2.CameraSettings) this.settings).getFacing() == 0 || FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT))) {
            ((CommonEngine) this.modeController).cameraStateManager.nightModeTarget.setListener(z ? this : null);
            RecordingMotionSpeedHandler recordingMotionSpeedHandler = ((CommonEngine) this.modeController).cameraStateManager.nightModeTarget;
            MakerHolder makerHolder = recordingMotionSpeedHandler.makerHolder;
            // Disabling passes a null handler, which clears the maker callback. A maker of type 1
            // gets no callback call at all, only a warning log.
            if (!z) {
                recordingMotionSpeedHandler = null;
            }
            if (makerHolder.mainMaker.getMakerType() == 1) {
                Log.w("MakerHolder", "setRecordingMotionSpeedModeInfoCallback : Not supported. return.");
            } else {
                makerHolder.mainMaker.setRecordingMotionSpeedModeInfoCallback(recordingMotionSpeedHandler, makerHolder.handler);
            }
        }
        ((CommonEngine) this.modeController).cameraStateManager.objectTrackingTarget.setListener(z ? this : null);
        // The HYPER_LAPSE_INFO callback points at the object tracking target only while enabled.
        CalneliaHandler calneliaHandler = ((CommonEngine) this.modeController).cameraStateManager.objectTrackingTarget;
        calneliaHandler.callbackRegistry.setCallback(CallbackType.HYPER_LAPSE_INFO, z ? calneliaHandler : null);
    }

    /**
     * Returns true only when SUPPORT_VIDEO_FACE_RECT_UPDATE is off; the rectangles themselves are
     * not examined.
     */
    @Override
    public final boolean matchesFaces(Rect[] rectArr) {
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    /**
     * Returns handleVolumeKey's result only when VOLUME_KEY_TO is 1 and the zoom button area is
     * not empty; otherwise it returns false.
     */
    @Override
    public final boolean handleKeyUp(int i) {
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) != 1 || getZoomController().getButtonAreaVisibleRect().isEmpty() || !handleVolumeKey(i)) {
            return false;
        }
        return true;
    }

    /**
     * Both branches use the same seven screen elements, so removal matches what was added.
     */
    public final void setViewVisibilityListening(boolean z) {
        if (z) {
            ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE, new ScreenElement[]{ScreenElement.MENU_HYPER_LAPSE_DURATION_INDICATOR, ScreenElement.MENU_RECORDING_MOTION_SPEED_INDICATOR, ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, ScreenElement.MENU_RECORDING_MOTION_SPEED, ScreenElement.MENU_EXPOSURE_VALUE, ScreenElement.MENU_HYPER_LAPSE_DURATION}), this);
        } else {
            ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE, new ScreenElement[]{ScreenElement.MENU_HYPER_LAPSE_DURATION_INDICATOR, ScreenElement.MENU_RECORDING_MOTION_SPEED_INDICATOR, ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, ScreenElement.MENU_RECORDING_MOTION_SPEED, ScreenElement.MENU_EXPOSURE_VALUE, ScreenElement.MENU_HYPER_LAPSE_DURATION}), this);
        }
    }

    /**
     * Only the first branch uses f. For example, with stabilization 1 and SUPER_STEADY_ZOOM_TYPE
     * 1, f = 0.5 gives 500. Otherwise ZOOM_VALUE 2000 with CROP_ZOOM_X2 and ZOOM_X2 both 0 gives
     * 1000, and any other case returns ZOOM_VALUE itself.
     */
    public final int toZoomValue(float f) {
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1 && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_STEADY_ZOOM_TYPE) == 1) {
            return (int) (f * 1000.0f);
        }
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE) != 2000 || ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) != 0 || ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_X2) != 0) {
            return ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        }
        return 1000;
    }

    /**
     * i is the previous value and i2 the new one, both compared against the motion speed modes.
     * Moving to 99, 100 or 101 always turns BACK_TORCH off.
     */
    public final void onZoomChanged(int i, int i2) {
        switch (i2) {
            case 99:
            case 100:
            case 101:
                ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(SettingKey.BACK_TORCH, 0);
                break;
            default:
                break;
        }
        // Everything after the torch reset is skipped when facing is 0 and HYPER_LAPSE_NIGHT is 1.
        if (((app.camera.settings2.CameraSettings) this.settings).getFacing() != 0 || ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT) != 1) {
            // Moving to 10 refreshes the night button from the auto mode flag; any other new value
            // marks it selected.
            if (i2 == 10) {
                updateNightButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
            } else {
                setNightButtonSelected(true);
            }
            boolean z = false;
            if (i2 == 101) {
                CalneLiaZoomMode calneLiaZoomMode = (CalneLiaZoomMode) this.zoomMode;
                boolean hasZoomLens = calneLiaZoomMode.hasZoomLens(MenuItem2.BACK_CAMERA_ZOOM_WIDE);
                boolean hasZoomLens2 = calneLiaZoomMode.hasZoomLens(MenuItem2.BACK_CAMERA_ZOOM_TELE);
                boolean hasZoomLens3 = calneLiaZoomMode.hasZoomLens(MenuItem2.BACK_CAMERA_ZOOM_SECOND_TELE);
                boolean hasZoomLens4 = calneLiaZoomMode.hasZoomLens(MenuItem2.BACK_CAMERA_ZOOM_NORMAL_X2);
                int effectiveValue = ((app.camera.settings2.CameraSettings) calneLiaZoomMode.settings2).getEffectiveValue(SettingKey.ZOOM_VALUE);
                // The zoom is kept when it equals 3000 with x3 support, or equals the wide, tele,
                // second tele or 2000 value of a lens that exists. For example, 2000 without a
                // normal x2 lens and no other match is reset to 1000.
                if ((effectiveValue == 3000 && calneLiaZoomMode.isZoomX3Supported()) || ((effectiveValue == calneLiaZoomMode.getWideZoomValue() && hasZoomLens) || ((effectiveValue == ShootingModeZoomController.getTeleZoomValue() && hasZoomLens2) || ((effectiveValue == ShootingModeZoomController.getSecondTeleZoomValue() && hasZoomLens3) || (effectiveValue == 2000 && hasZoomLens4))))) {
                    z = true;
                }
                // Astrography needs a zoom value that matches an available lens; fall back to 1x otherwise
                if (!z) {
                    StringBuilder builder = new StringBuilder("updateAstrographyZoomValue: zoomValue=");
                    builder.append(effectiveValue);
                    builder.append(", wide=");
                    builder.append(hasZoomLens);
                    builder.append(", tele=");
                    androidx.compose.remote.core.operations.a_2.appendFlagsAndTexts(builder, hasZoomLens2, ", second tele =", hasZoomLens3, ", ZoomX2=");
                    Log.d("CalneLiaZoomController", builder.append(hasZoomLens4).toString());
                    ((app.camera.settings2.CameraSettings) calneLiaZoomMode.settings2).setSettingValue(SettingKey.ZOOM_VALUE, 1000);
                }
                updateTrailsButton(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CALNELIA_TRAILS) == 1);
            } else {
                // Any new value other than 101 hides the trails button and writes 0 to
                // BACK_CALNELIA_TRAILS.
                hideTrailsButton();
                ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(SettingKey.BACK_CALNELIA_TRAILS, 0);
            }
            applyMotionSpeed(i2);
            // Zoom is refreshed only when 101 is entered or left.
            if (i == 101 || i2 == 101) {
                this.zoomMode.updateZoom();
            }
        }
    }
}
