/*
 * Runs the single-shot portrait (bokeh) shooting mode: it turns engine callbacks about faces,
 * bokeh results, night scenes and capture progress into updates of the guide view, effect list,
 * night-mode indicator and camera layers. startTimerOverlay wires everything up, creating helper
 * managers and then calling setRunning, setCallbacksEnabled and setDetectionEnabled in that order;
 * deactivate undoes the same steps in reverse and resets shared state. bokehState holds the latest
 * engine result and guideBokehState what the guide last showed, and the guide methods compare the
 * two to avoid redundant updates. Night capture goes through onNightCaptureEvent, whose
 * nightShutterActive and stopAvailable flags gate back handling, guide display and stop requests.
 */
package app.camera.portrait;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.View;

import app.analytics.BokehLevelTable;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingEventMapper;
import app.camera.callback.CallbackDispatcher;
import app.camera.callback.SceneDetectionTarget;
import app.camera.callback.SingleBokehTarget;
import app.camera.command2.CommandDispatcher2;
import app.camera.command2.MenuOptionRegistry;
import app.camera2.AfResultCode;
import app.camera.common.BeautyManager;
import app.camera2.BokehSettings;
import app.camera.common.NightCaptureUtil;
import app.camera2.VoiceAssistantManager;
import app.camera.config.PictureConfig;
import app.scanfile.ActionConsumer;
import app.camera.control.CameraState;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.capture.CaptureParams;
import app.camera.control.FaceDetectionListener;
import app.camera.control.FaceRectFilter;
import app.camera.control.LevelRange;
import app.camera.settings.LifecycleListener;
import app.camera.control.MetadataListener;
import app.camera.control.PreviewState;
import app.camera.control.SaveFileListener;
import app.camera.control.ShutterListener;
import app.camera.control.SizeListener;
import app.camera.control.StartStopListener;
import camera.dialer.ScrollPhase;
import app.accessibility.delegate.ModeInfo;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import braratix.StateConsumer;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.HapticPattern;
import app.camera.settings.InputEventType;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.StatusListener;
import app.camera.settings.TipType;
import app.galbefen.ParamMapHelper;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.recording4.AbstractShootingModePresenter;
import app.camera.mode.NightCaptureEvent;
import welnelin.WelneLinController;
import welnelin.WelneLinPresenter;
import app.camera.report.CaptureInfoUtil;
import app.camera4.BaseEntry;
import app.camera.resource.ResourceIdSetHelper;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;
import app.camera.modes.CaptureResultKey;
import app.camera.scene.FrontCameraResolutionManager;
import app.camera.scene.NightSceneDetectionCallbackManager;
import app.camera.scene.NightSceneListener;
import app.camera.scene.SceneDetectionCallbackManager;
import app.camera.settings.CameraSettings;
import app.panorama.DispatchRunnable;
import app.camera.touch.ViewVisibilityManager;

import com.google.common.collect.ImmutableSet;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class SingleBokehPortraitPresenter extends AbstractShootingModePresenter implements PortraitBottomView, SizeListener, FaceDetectionListener, MetadataListener, LifecycleListener, SaveFileListener, ShutterListener, ShootingStateListener, FaceRectFilter, StartStopListener, StatusListener, NightSceneListener, FocusAreaListener {
    /**
     * Rebuilt by buildBokehEffectList; each position matches the adapter handed to the view, so
     * getBokehEffectIndex and isEffectAvailable read indexes from it. It stays null until that
     * build runs.
     */
    public ArrayList bokehEffectItems;
    /**
     * Started and stopped together with the other helpers in setRunning; created once in the
     * constructor and never replaced.
     */
    public final FrontCameraResolutionManager bokehCallbackManager;
    /**
     * Latest subject state from face detection or engine bokeh info. It starts as NONE and
     * deactivate sets it back to NONE.
     */
    public AfResultCode bokehState;
    public BeautyManager beautyManager;
    /**
     * Main-looper handler that runs guideHideTask; deactivate clears every pending callback on it,
     * so nothing posted here outlives the mode.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While set, new bokeh or face results are pushed straight to the guide; showGuide and
     * deactivate clear it.
     */
    public boolean guideRequested;
    /**
     * State the guide last displayed; comparing it with bokehState keeps an unchanged state from
     * re-showing the guide.
     */
    public AfResultCode guideBokehState;
    /**
     * Posted after a resource delay in startTimerOverlay and again 1000 ms after each showGuide,
     * which first cancels any earlier copy.
     */
    public final DispatchRunnable guideHideTask;
    /**
     * Created lazily in startTimerOverlay only when night screen flash is supported; while its
     * isFlashing flag is set, guide and face-rect updates are skipped.
     */
    public WelneLinController nightCaptureManager;
    /**
     * Receives nightCaptureManager as its controller and is started or stopped in setRunning when
     * night screen flash is supported.
     */
    public WelneLinPresenter welneLinManager;
    /**
     * Set when a night capture starts (event ordinal 1) and cleared in hideBokehEffect; while set,
     * the guide is suppressed, back requests a stop and onStop only hides the night shutter.
     */
    public boolean nightShutterActive;
    /**
     * Marks that onOverlayShown changed the overlay layer, so deactivate knows to restore it;
     * onPaused2 restores it and clears the flag directly.
     */
    public boolean overlayShown;
    public SceneDetectionCallbackManager sceneDetectionCallbackManager;
    public NightSceneDetectionCallbackManager nightSceneCallbackManager;
    /**
     * Derived in showGuide from the guide state (SUCCESS or SUCCESS_PET_ONLY) and passed to the
     * effect button icon so it can reflect whether a subject was found.
     */
    public boolean faceDetected;
    /**
     * True only during a night capture of at least four frames with photo-max night shot support;
     * events 2 to 5 clear it, and hasPendingAutoCapture reads it.
     */
    public boolean stopAvailable;
    public final ImmutableSet bokehSliderModes = ImmutableSet.of(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER);
    /**
     * Maps screen elements to the toggle listeners built in the constructor; the key set is
     * registered with the visibility manager in startTimerOverlay and removed in deactivate, and
     * onStateChanged dispatches through it.
     */
    public final EnumMap visibilityListeners;

    /**
     * Calls the base constructor first, then sets both bokeh states to NONE and every flag to
     * false so a fresh presenter shows no guide and no night capture.
     */
    public SingleBokehPortraitPresenter(ContextProvider cameraActivity, BokehPortraitView view, int fixedMode) {
        super(cameraActivity, view, fixedMode);
        this.guideBokehState = this.bokehState = AfResultCode.NONE;
        this.guideRequested = false;
        this.faceDetected = false;
        this.nightShutterActive = false;
        this.overlayShown = false;
        this.stopAvailable = false;
        EnumMap listeners = new EnumMap<>(ScreenElement.class);

        // Each listener gets this presenter and an integer selector;
        // SHOOTING_MODE_BOKEH_EFFECT_SLIDER and SHOOTING_MODE_NIGHT_SHUTTER both get selector 11.
        listeners.put(ScreenElement.MENU_EFFECT, new PortraitToggleListener(this, 9));
        listeners.put(ScreenElement.MENU_CREATE_MY_FILTER, new PortraitToggleListener(this, 0));
        listeners.put(ScreenElement.MENU_FILTER_IMAGE_PICKER, new PortraitToggleListener(this, 1));
        listeners.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, new PortraitToggleListener(this, 2));
        listeners.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, new PortraitToggleListener(this, 3));
        listeners.put(ScreenElement.KEY_SCREEN_ZOOM_GROUP, new PortraitToggleListener(this, 4));
        listeners.put(ScreenElement.MENU_BOKEH_BEAUTY, new PortraitToggleListener(this, 5));
        listeners.put(ScreenElement.MENU_EXPOSURE_VALUE, new PortraitToggleListener(this, 6));
        listeners.put(ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, new PortraitToggleListener(this, 7));
        listeners.put(ScreenElement.POPUP_FLASH_RESTRICTION, new PortraitToggleListener(this, 8));
        listeners.put(ScreenElement.POPUP_QUICK_SETTING, new PortraitToggleListener(this, 10));
        listeners.put(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, new PortraitToggleListener(this, 11));
        listeners.put(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, new PortraitToggleListener(this, 11));
        listeners.put(ScreenElement.SHOOTING_MODE_NIGHT_SCREEN_FLASH, new PortraitToggleListener(this, 12));
        listeners.put(ScreenElement.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, new PortraitToggleListener(this, 13));
        listeners.put(ScreenElement.SHOOTING_MODE_OVERLAY_TIMER, new PortraitToggleListener(this, 14));
        listeners.put(ScreenElement.MENU_BOKEH_LIGHTING, new PortraitToggleListener(this, 15));
        listeners.put(ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR, new PortraitToggleListener(this, 16));
        visibilityListeners = listeners;
        // The runnable is bound to this presenter with selector 15 and only runs through the
        // handler field.
        this.guideHideTask = new DispatchRunnable(this, 15);
        this.bokehCallbackManager = new FrontCameraResolutionManager(cameraActivity);
    }

    @Override
    public final boolean shouldBlockInput(InputEventType inputEventType) {
        // With the floating camera button setting at 1 the input is never blocked and the shutter
        // click path is skipped; any other value defers to onShutterButtonClick.
        if (((Camera) activity).cameraSettings2.getValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return onShutterButtonClick(inputEventType);
    }

    @Override
    public final boolean onFacesDetected(Rect[] aRect) {
        // Only devices without the single bokeh effect feature derive the state from face
        // rectangles; with the feature, the engine's bokeh info in onSingleBokehInfoChanged drives
        // the state instead.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            AfResultCode newState;
            // Any non-empty array counts as success: two rectangles give SUCCESS and an empty
            // array gives ERROR_NO_FACE_DETECTED; the face count itself is not kept.
            if (aRect.length > 0) {
                newState = AfResultCode.SUCCESS;
            } else {
                newState = AfResultCode.ERROR_NO_FACE_DETECTED;
            }
            if (bokehState != newState) {
                bokehState = newState;
            }
            if (guideRequested) {
                showGuideIfNeeded(bokehState);
            }
        }
        // Returns true on every path, including when the feature check skips the state update.
        return true;
    }

    @Override
    public final void onShutterPressed() {
        // Turns detection back on before the capture and passes the current preview layout
        // rectangle to the view, so later guide and face positions use up-to-date bounds.
        setDetectionEnabled(true);
        ((BokehPortraitView) ((ScenePresenter) host)).setPreviewRect(((Camera) activity).previewController.getPreviewLayoutRect());
        // Scene detection is paused for the capture, and the night-mode button is re-synced from
        // the stored night mode value so it matches what is being shot.
        if (isSceneDetectionSupported()) {
            sceneDetectionCallbackManager.setDetecting(false);
            updateNightModeButton(((CameraSettings) settings).getNightModeValue() != 0);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION) && beautyManager.isCorrectionEnabled()) {
            beautyManager.applyCorrection(true);
        }
    }

    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        // Applies the mode settings before the beauty option so the value written below is not
        // overwritten by that call.
        onModeSettingsChangedInternal(makerPublicSettings, captureParams);
        // SOFTEN_PICTURE 1 maps to 1 and 2 maps to 2; any other value, including 0, leaves 0.
        int beautyOption = 0;
        switch (((CameraSettings) settings).getValue(SettingKey.SOFTEN_PICTURE)) {
            case 1:
                beautyOption = 1;
                break;
            case 2:
                beautyOption = 2;
                break;
        }
        // Writes only when the maker setting does not already hold this value, so an unchanged
        // option makes no new write.
        if (!makerPublicSettings.isSet(MakerPublicKey.v0, beautyOption)) {
            makerPublicSettings.set(MakerPublicKey.v0, beautyOption);
        }
    }

    @Override
    public final void onFileSaved(File file) {
        try {
            // Files the format helper rejects log nothing; valid files log "1" when they carry
            // data of type 2880 and "0" otherwise.
            if (SemExtendedFormat.isValidFile(file)) {
                if (SemExtendedFormat.hasData(file, 2880)) {
                    Log.d("SingleBokehPortraitPresenter", "onDBUpdatePrepared : SINGLE_SHOT_BOKEH_INFO");
                    SaLogUtil.sendDetailString(SaLogEventId.FRONT_BOKEH_CAPTURE_RESULT, "1");
                } else {
                    SaLogUtil.sendDetailString(SaLogEventId.FRONT_BOKEH_CAPTURE_RESULT, "0");
                }
            }
        } catch (IOException e) {
            // A read failure is logged and swallowed, so saving continues without the
            // capture-result event.
            Log.e("SingleBokehPortraitPresenter", "onDBUpdatePrepared : " + e.toString());
        }
    }

    @Override
    public final void setLensSwitchEnabled(boolean nextLens) {
        // Ignored while a capture runs so the bokeh effect cannot change mid-shot.
        if (((Camera) activity).isCapturing()) {
            return;
        }
        // Moves the effect selection one step rather than switching lenses: at index 2, true gives
        // 3 and false gives 1. The old index is read before buildBokehEffectList rebuilds the list
        // for the bounds check.
        int newPresetIndex = nextLens ? getBokehEffectIndex() + 1 : getBokehEffectIndex() - 1;
        // Out-of-range targets are dropped: stepping back from 0 gives -1, and stepping forward
        // from the last item equals the size, so both leave the selection unchanged.
        if (newPresetIndex >= 0 && newPresetIndex < buildBokehEffectList().size()) {
            ((BokehPortraitView) ((ScenePresenter) host)).setCurrentBokehEffect(newPresetIndex);
        }
    }

    @Override
    public final void hideBokehEffect() {
        // Cleared first so the guide and overlay checks below no longer treat a night capture as
        // running.
        nightShutterActive = false;
        // While TimerShotState.isActive is set, only the timer counts are refreshed and the effect
        // list, guide and indicators stay as they are.
        if (TimerShotState.isActive) {
            ((LanroRiaLayerView) ((Camera) activity).getLayerManagerView().getOverlayLayerManager()).setTimerCounts(TimerShotState.getTimerValue(), ((CameraSettings) settings).getValue(SettingKey.TIMER_SHOT_COUNT), ((CameraSettings) settings).getValue(SettingKey.TIMER_SHOT_INTERVAL));
        } else {
            updateNightOverlay();
            if (isNightModeButtonAvailable()) {
                updateNightModeIndicator(true, false);
            }
            // Re-shows the guide with the state it last displayed, and showGuideIfNeeded still
            // skips it if preview has not started.
            showGuideIfNeeded(guideBokehState);
            Camera camera = (Camera) activity;
            // Passes -65 when the a_2.w check on the camera holds or a key-screen sub menu is
            // open, otherwise -1.
            if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera) || camera.getLayerManagerView().getKeyScreenLayerManager().isSubMenuShown()) {
                androidx.room.coroutines.b.p(camera, -65);
            } else {
                androidx.room.coroutines.b.p(camera, -1);
            }
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setTimerOverlayVisible(true);
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, false);
        }
        ((Camera) activity).getLayerManagerView().setPreviewOverlayLayerVisibility(true);
    }

    @Override
    public final void showBokehEffect() {
        // Resets the night-max icon only when scene detection and night max are both available;
        // otherwise nothing happens.
        if (!isSceneDetectionSupported() || !isNightMaxAvailable()) {
            return;
        }
        ((BokehGuideView) ((ScenePresenter) host)).resetNightMaxIcon();
    }

    @Override
    public final void hideZoomControls() {
        ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_PHOTO_NIGHT_MAX_EXPANDED, false);
    }

    @Override
    public final boolean onBackInvoked() {
        Log.i("SingleBokehPortraitPresenter", "handleBackInvoked");
        // A running night capture takes priority: back is consumed and openEffectList asks to stop
        // the capture if stopping is allowed.
        if (nightShutterActive) {
            openEffectList();
            return true;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
            // An open effect list also consumes back, but it is only hidden when not animating, so
            // a press during the animation is swallowed without effect.
            if (bokehGuideView.isEffectListVisible()) {
                if (!bokehGuideView.getBokehEffectList().isAnimating()) {
                    bokehGuideView.hideBokehControls(true, true);
                }
                return true;
            }
        }
        // The base handler runs, yet this method still returns false, telling the caller the event
        // was not consumed here.
        super.onBackInvoked();
        return false;
    }

    @Override
    public final void setZoomControlsEnabled(boolean visible) {
        // true selects the auto night-mode command and false the off command; the analytics event
        // (1 or 0) is sent only when the command reports it executed.
        if (CommandDispatcher2.dispatch(((Camera) activity).cameraRuntime, visible ? CameraCommand.SINGLE_BOKEH_NIGHT_MODE_BUTTON_AUTO : CameraCommand.SINGLE_BOKEH_NIGHT_MODE_BUTTON_OFF, null).execute()) {
            SaLogUtil.sendDetailString(SaLogEventId.FRONT_BOKEH_NIGHT_SHOT, String.valueOf(visible ? 1 : 0));
        }
    }

    @Override
    public final void onCaptureDataReceived(ContentData contentData) {
        // Refreshes night detection first, then reapplies the detected scene only when its level
        // differs from the applied one.
        if (isSceneDetectionSupported()) {
            nightSceneCallbackManager.update();
            SceneDetectionCallbackManager sceneManager = sceneDetectionCallbackManager;
            Integer sceneLevel = (Integer) NightCaptureUtil.SCENE_LEVELS.get(sceneManager.detectedScene);
            // A scene missing from SCENE_LEVELS counts as level 0: a scene mapped to 2 with
            // appliedLevel 0 is reapplied, while an unmapped scene with appliedLevel 0 is not.
            if ((sceneLevel == null ? 0 : sceneLevel.intValue()) != sceneManager.appliedLevel) {
                sceneManager.applyScene(sceneManager.detectedScene);
            }
        }
    }

    @Override
    public final boolean handleShutterInput(InputEventType inputEventType) {
        boolean correctParam;
        // A shutter press while the effect list scrolls is refused with false, so no capture
        // starts during an effect change.
        if (((BokehGuideView) ((ScenePresenter) host)).getBokehEffectList().isScrolling()) {
            Log.w("SingleBokehPortraitPresenter", "handleShutterButtonClick : Bokeh effect list is scrolling - return");
            return false;
        }
        if (((CommonEngine) modeController).captureController.canStartCapture(inputEventType, CaptureMode.SINGLE_CAPTURE, false)) {
            correctParam = true;
        } else {
            correctParam = false;
        }
        // Capture starts only when the capture controller allows a single capture for this input;
        // otherwise the press is silently dropped.
        if (correctParam) {
            ((CommonEngine) modeController).captureController.startCapture(inputEventType, CaptureMode.SINGLE_CAPTURE);
        }
        ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
        // Face rectangles are hidden and true is returned whether or not the capture actually
        // started.
        return true;
    }

    @Override
    public final void onSpeechFinished() {
        // Stopping is only sent while the engine reports CAPTURING; in any other state this
        // returns without action.
        if (!((CommonEngine) modeController).isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.d("SingleBokehPortraitPresenter", "stopCapture : Current capture state is not capturing, return.");
            return;
        }
        ((CommonEngine) modeController).captureController.stopCapture(CaptureMode.SINGLE_CAPTURE);
    }

    @Override
    public final void onResumed2() {
        HapticFeedbackHelper.performHaptic();
    }

    @Override
    public final void addExtraCaptureInfo(HashMap hashMap) {
        // The effect type selects both the level key and the setting key read for the strength, so
        // the report records the strength of the effect currently chosen.
        int singleBokehValue = ((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
        hashMap.put(BokehLevelTable.getLevelKey(1, singleBokehValue), String.valueOf(((CameraSettings) settings).getValue(getBokehEffectType())));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            // The lighting key is optional; when the table returns null no entry is added,
            // otherwise a CallbackDispatcher with selector 26 receives the key.
            Optional.ofNullable(BokehLevelTable.getLightingKey(1, singleBokehValue)).ifPresent(new CallbackDispatcher(26, this, hashMap));
        }
        hashMap.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_TYPE, String.valueOf(singleBokehValue));
        // Night information is reported only when a night scene was detected; night-max
        // availability picks which key is used and is also passed to the value mapper.
        if (isSceneDetectionSupported() && nightSceneCallbackManager.detectionState.isNightSceneDetected()) {
            CameraSettingKey overlayOption;
            if (isNightMaxAvailable()) {
                overlayOption = CameraSettingKey.CAMERA_CAPTURE_NIGHT_SHOOTING_OPTION;
            } else {
                overlayOption = CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_NIGHT_SHOT;
            }
            boolean nightMaxAvailable = isNightMaxAvailable();
            hashMap.put(overlayOption, CameraOptionMapper.getNightShotValue(((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_NIGHT_MODE), nightMaxAvailable));
        }
        CaptureInfoUtil.putSettingValue((CameraSettings) settings, SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL, hashMap, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_SKIN_SMOOTHNESS_LEVEL);
        // Ends with the lens value from SENSOR_CROP and lets the filter manager add its own
        // entries to the same map.
        hashMap.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_LENS, CameraOptionMapper.getLensValue(((CameraSettings) settings).getValue(SettingKey.SENSOR_CROP)));
        ((Camera) activity).filterManager.addCaptureInfo(hashMap);
    }

    @Override
    public final void onPresenterDestroyedInternal() {
        // Shows the expanded night-max element again and refreshes the key-screen buttons so the
        // next mode does not inherit this mode's hidden controls.
        Camera camera = (Camera) activity;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_PHOTO_NIGHT_MAX_EXPANDED, true);
        camera.getLayerManagerView().getKeyScreenLayerManager().refreshButtons(true, true);
    }

    @Override
    public final void initModeState() {
        // Queues only the setting keys this device uses: the effect type with the single bokeh
        // feature, sensor crop with selfie correction, and the scene and night keys with scene
        // detection; front resolution is always queued.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            pendingActions.add(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
        }
        pendingActions.add(SettingKey.FRONT_CAMERA_RESOLUTION);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
            pendingActions.add(SettingKey.SENSOR_CROP);
        }
        if (isSceneDetectionSupported()) {
            pendingActions.add(SettingKey.DETECTED_SCENE_EVENT);
            pendingActions.add(SettingKey.SINGLE_BOKEH_NIGHT_MODE);
        }
    }

    public final void setDetectionEnabled(boolean enable) {
        // Dynamic shot duration follows the flag only when scene detection is supported.
        if (isSceneDetectionSupported()) {
            ((CommonEngine) modeController).eventHub.setDynamicShotDurationEnabled(enable);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            // Engines with portrait support take bokeh info through the event hub setter; others
            // register or unregister the single-bokeh target directly, where false passes null and
            // drops the registration.
            if (((CameraCapabilities) ((CommonEngine) modeController).getCapabilities()).isPortraitSupported()) {
                ((CommonEngine) modeController).eventHub.setBokehInfoEnabled(enable);
                return;
            }
            SingleBokehTarget singleBokehTarget = ((CommonEngine) modeController).eventHub.singleBokehTarget;
            singleBokehTarget.dispatcher.register(CaptureResultKey.SINGLE_BOKEH_EVENT, !enable ? null : singleBokehTarget);
        }
    }

    /**
     * Each listener is set to this presenter when enabling and to null when disabling;
     * startTimerOverlay calls this with true and deactivate with false, and they must stay in
     * pairs.
     */
    public final void setCallbacksEnabled(boolean enable) {
        ((CommonEngine) modeController).eventHub.faceTarget.setListener(enable ? this : null);
        ((CommonEngine) modeController).captureController.captureCallback.listener = enable ? this : null;
        ((CommonEngine) modeController).captureController.saveCallback.listener = enable ? this : null;
        ((CommonEngine) modeController).eventHub.setMarginChangeListener(enable ? this : null);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            // Only one bokeh source is wired, matching setDetectionEnabled: the face listener on
            // portrait-capable engines, the single-bokeh target on others.
            if (((CameraCapabilities) ((CommonEngine) modeController).getCapabilities()).isPortraitSupported()) {
                ((CommonEngine) modeController).eventHub.setFaceListener(enable ? this : null);
            } else {
                ((CommonEngine) modeController).eventHub.singleBokehTarget.setListener(enable ? this : null);
            }
        }
        if (enable) {
            ((CommonEngine) modeController).addListener(this);
        } else {
            ((CommonEngine) modeController).removeListener(this);
        }
        // The capture-count listener exists only with scene detection and feeds
        // updateBokehValueInternal.
        if (isSceneDetectionSupported()) {
            ((CommonEngine) modeController).eventHub.captureCountTarget.setListener(!enable ? null : this);
        }
    }

    @Override
    public final void hideShutterButton() {
        ((Camera) activity).dispatchEvent(HapticPattern.SLIDER);
    }

    @Override
    public final boolean hasPendingAutoCapture() {
        // Despite its name, this reports whether a running night capture may be stopped; each
        // failed check returns false.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT)) {
            return false;
        }
        if (!stopAvailable) {
            Log.d("SingleBokehPortraitPresenter", "isStopShootingAvailable : Stop button is not required, return.");
            return false;
        }
        if (!((Camera) activity).isCapturing()) {
            Log.d("SingleBokehPortraitPresenter", "isStopShootingAvailable : Night is not capturing, return.");
            return false;
        }
        // Elapsed time is the total night capture time minus the remaining time scaled by 1000:
        // with 5000 total and 3 remaining the elapsed 2000 allows a stop; with 4 remaining, 1000
        // does not.
        if (((CommonEngine) modeController).getNightCaptureTime() - (((BokehPortraitView) ((ScenePresenter) host)).getCaptureRemainTime() * 1000) >= 2000) {
            return true;
        }
        Log.d("SingleBokehPortraitPresenter", "isStopShootingAvailable : Night capture cannot be stopped unless at least the minimum capture time is reached, return.");
        return false;
    }

    /**
     * Both scene managers must already exist when scene detection is supported; startTimerOverlay
     * creates them before calling this with true.
     */
    public final void setRunning(boolean start) {
        FrontCameraResolutionManager frontCameraResolutionManager = bokehCallbackManager;
        if (start) {
            frontCameraResolutionManager.start();
            if (isSceneDetectionSupported()) {
                NightSceneDetectionCallbackManager nightSceneDetectionCallbackManager = nightSceneCallbackManager;
                nightSceneDetectionCallbackManager.callback = this;
                Log.i("NightSceneDetectionCallbackManager", "start");
                // The night manager gets this presenter as its callback before detection starts,
                // so the first detection can already reach onNightSceneDetected.
                nightSceneDetectionCallbackManager.enableDetection(true);
                SceneDetectionCallbackManager sceneDetectionCallbackManager = this.sceneDetectionCallbackManager;
                Log.v("SceneDetectionCallbackManager", "start");
                CommonEngine engine = (CommonEngine) sceneDetectionCallbackManager.engine;
                // The scene manager is attached as the scene target's listener and the
                // SCENE_DETECTION_INFO key is registered on the dispatcher, then detection is
                // marked on.
                engine.eventHub.sceneDetectionTarget.setListener(sceneDetectionCallbackManager);
                SceneDetectionTarget sceneDetectionTarget = engine.eventHub.sceneDetectionTarget;
                sceneDetectionTarget.dispatcher.register(CaptureResultKey.SCENE_DETECTION_INFO, sceneDetectionTarget);
                this.sceneDetectionCallbackManager.setDetecting(true);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
                Log.v("BeautyManager", "BeautyManager start");
            }
        } else {
            // Stopping mirrors starting: the resolution manager stops first, then the scene
            // managers stop and lose their callback and detecting flag.
            frontCameraResolutionManager.stop();
            if (isSceneDetectionSupported()) {
                this.nightSceneCallbackManager.stop();
                this.nightSceneCallbackManager.callback = null;
                this.sceneDetectionCallbackManager.stop();
                this.sceneDetectionCallbackManager.setDetecting(false);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION)) {
                Log.v("BeautyManager", "BeautyManager stop");
            }
        }
        // The night screen flash manager is started or stopped only when that feature exists;
        // without it the method returns here.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)) {
            return;
        }
        if (start) {
            welneLinManager.start();
            return;
        }
        welneLinManager.stop();
    }

    public final int getBokehEffectIndex() {
        int singleBokehValue = ((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
        // Linear search for the item whose command maps to the stored effect type;
        // bokehEffectItems must already be built.
        for (ModeInfo item : (ArrayList<ModeInfo>) bokehEffectItems) {
            if (MenuOptionRegistry.getSettingValue(item.getCommand()) == singleBokehValue) {
                return bokehEffectItems.indexOf(item);
            }
        }
        // An effect type with no matching item falls back to index 0, the first effect.
        return 0;
    }

    @Override
    public final void onRegionChanged(int changed, int newValue, SettingKey settingKey) {
        Log.v("SingleBokehPortraitPresenter", "onCameraSettingChanged : settingKey=" + settingKey + ", settingValue=" + newValue);
        // Cases are SettingKey ordinals
        switch (settingKey.ordinal()) {
            case 486: {
                CameraSettings settings = (CameraSettings) this.settings;
                BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
                // Pushes the strength stored for the current effect type and refreshes the button
                // icon with the new value and the last face result.
                int frontPortraitSettingValue = settings.getValue(getBokehEffectType());
                settings.settingsStore.getDefaultValue(getBokehEffectType());
                bokehGuideView.setEffectStrength(frontPortraitSettingValue);
                bokehGuideView.updateEffectButtonIcon(newValue, faceDetected);
                // In lighting mode face rectangles are hidden instead of refreshing indicators.
                if (isBokehLightingMode()) {
                    ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
                } else {
                    bokehGuideView.updateIndicators();
                }
                // The guide is re-shown only when the value actually changed, so a repeated
                // identical notification does not repeat it.
                if (changed != newValue) {
                    showGuideIfNeeded(guideBokehState);
                }
                break;
            }
            case 492: {
                // Identical values are ignored; otherwise the night-mode state comes from
                // newValue, where any non-zero value counts as on.
                if (changed == newValue) {
                    break;
                }
                boolean nightModeEnabled = newValue != 0;
                updateNightModeButton(nightModeEnabled);
                BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
                bokehGuideView.getNightModeButton().playSelectAnimation(nightModeEnabled);
                // The on/off popup appears only while the night-mode button is visible
                // (View.VISIBLE is 0).
                if (bokehGuideView.getNightModeButton().getVisibility() == 0) {
                    StyleRef style = (nightModeEnabled ? TipStyleRegistry.getOnStyle(TipType.NIGHT_SHOT_SETTING) : TipStyleRegistry.getOffStyle(TipType.NIGHT_SHOT_SETTING));
                    ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager()).updatePopupStyle(style.styleId, TipType.NIGHT_SHOT_SETTING);
                    ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager()).showPopupWithFormat(TipType.NIGHT_SHOT_SETTING, R.string.night_shot_toast, nightModeEnabled ? R.string.toast_on : R.string.toast_off);
                }
                return;
            }
            case 18:
                ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
                return;
            case 149:
                updateNightModeIndicator(isNightModeButtonAvailable(), true);
                return;
            case 549: {
                BeautyManager manager = beautyManager;
                manager.applyCorrection(manager.isCorrectionEnabled());
                return;
            }
            default:
                break;
        }
    }

    public final ArrayList buildBokehEffectList() {
        // Pairs menu commands with resource id sets by position; the loop length comes from the
        // resource list, so the command list must be at least as long.
        ArrayList explicitParameters = MenuOptionRegistry.getMenuCommands(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU);
        ArrayList viewIdSetList = ResourceIdSetHelper.getResourceIdSets(explicitParameters);
        // A new list replaces the field on every call, so indexes taken from an earlier list can
        // become stale.
        bokehEffectItems = new ArrayList();
        int listSize = viewIdSetList.size();
        androidx.compose.remote.core.operations.a_2.logDebugInt(listSize, "mResourceIdSetList.size: ", "SingleBokehPortraitPresenter");
        for (int i = 0; i < listSize; i++) {
            CameraCommand command = (CameraCommand) explicitParameters.get(i);
            BaseEntry baseEntry = (BaseEntry) viewIdSetList.get(i);
            baseEntry.setCommand(command);
            bokehEffectItems.add(new ModeInfo(baseEntry, command));
        }
        return bokehEffectItems;
    }

    @Override
    public final void onTouchPhaseChanged(ScrollPhase scrollPhase) {
        // Only the END phase logs the effect strength, so dragging the dialer produces one log
        // entry per gesture.
        switch (scrollPhase) {
            case END: {
                SettingKey settingKey = getBokehEffectType();
                SaLogEventId eventId = SettingEventMapper.getEventId(settingKey);
                ParamMapHelper.logSetting((CameraSettings) settings, settingKey, eventId);
                return;
            }
            default:
                return;
        }
    }

    public final SettingKey getBokehEffectType() {
        // Maps the current effect type to the setting key that stores that effect's strength, so
        // each effect keeps its own level.
        return BokehSettings.getEffectLevelKey(((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE));
    }

    @Override
    public final void onNightSceneDetected(boolean isNight) {
        Log.v("SingleBokehPortraitPresenter", "onNightSceneDetected : isNightSceneDetected = " + isNight);
        // The detection flag itself is not used here; availability is recomputed, and that check
        // reads the detection state.
        updateNightModeIndicator(isNightModeButtonAvailable(), true);
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean isVisible) {
        Log.v("SingleBokehPortraitPresenter", "onVisibilityChanged viewId : " + screenElement + " isVisible : " + isVisible);
        // Elements without a mapped listener are ignored; mapped ones receive a StateConsumer with
        // selector 8 carrying the element and visibility.
        Optional.ofNullable((ShootingStateListener) visibilityListeners.get(screenElement)).ifPresent(new StateConsumer(screenElement, isVisible, 8));
    }

    public final void updatePreviewStatus(boolean showControls) {
        // Passes the inverse to updateIndicators: showing controls hides the effect panel hint and
        // then hides the bokeh controls without animation.
        updateIndicators(!showControls);
        if (!showControls) {
            return;
        }
        ((BokehGuideView) ((ScenePresenter) host)).hideBokehControls(false, false);
    }

    @Override
    public final void startTimerOverlay() {
        ContextProvider cameraActivity = activity;
        Camera camera = (Camera) cameraActivity;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).addListeners(visibilityListeners.keySet(), this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).previewSettings = this;
        // Turns off face-rect auto-hide for this mode; deactivate turns it back on.
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(false);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            ArrayList bokehMenuList = MenuOptionRegistry.getMenuCommands(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU);
            SettingKey defaultSettingKeyFromMenuCommand = MenuOptionRegistry.getSettingKey(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU);
            SettingKey portrait = MenuOptionRegistry.getSettingKey(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU);
            CameraSettings cameraSettings = (CameraSettings) settings;
            CameraCommand portraitBokehMenuCommand = MenuOptionRegistry.getCommand(portrait, cameraSettings.getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE));
            // If the stored effect type is no longer in the menu, it is reset to its default
            // before the icon and list are built from it.
            if (!bokehMenuList.contains(portraitBokehMenuCommand) && defaultSettingKeyFromMenuCommand != null) {
                cameraSettings.setValue(defaultSettingKeyFromMenuCommand, cameraSettings.settingsStore.getDefaultValue(defaultSettingKeyFromMenuCommand));
            }
            ((BokehGuideView) ((ScenePresenter) host)).updateEffectButtonIcon(cameraSettings.getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE), faceDetected);
            ((BokehPortraitView) ((ScenePresenter) host)).setBokehListAdapter(buildBokehEffectList());
            ((BokehPortraitView) ((ScenePresenter) host)).setInitialBokehEffect(getBokehEffectIndex());
            updateNightOverlay();
        } else {
            // Without the single bokeh effect feature, a strength dialer is shown instead of the
            // effect list.
            CameraSettings cameraSettings = (CameraSettings) settings;
            int effectStrength = cameraSettings.getValue(getBokehEffectType());
            cameraSettings.settingsStore.getDefaultValue(getBokehEffectType());
            ((BokehGuideView) ((ScenePresenter) host)).setEffectStrength(effectStrength);
            ((BokehGuideView) ((ScenePresenter) host)).getDialerWrapper().setVisible(true);
            ((BokehGuideView) ((ScenePresenter) host)).getEffectDialer().updateDialer();
        }
        // Schedules the guide task after a resource-defined delay; the handler keeps it until it
        // runs or deactivate clears it.
        handler.postDelayed(guideHideTask, camera.getResources().getInteger(R.integer.front_bokeh_guide_show_delay));
        // In fixed mode, or when the filter request is invalid, both filter extras are dropped so
        // the branches below fall through to showing the key screen.
        if (!camera.isNotFixedMode() || !camera.filterManager.isFilterRequestValid()) {
            camera.getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            camera.getIntent().removeExtra("request_download_filter");
        }
        if (camera.getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            // A non-empty image URI opens the create-filter menu; an empty one is removed and the
            // effects menu for the facing opens instead (facing 1 uses the single bokeh menu).
            if (!Objects.equals(camera.getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI"), "")) {
                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).showMenu(MenuItemType.CREATE_MY_FILTER, null, null);
            } else {
                camera.getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).showMenu(((CameraSettings) settings).getCameraFacing() == 1 ? MenuItemType.SINGLE_BOKEH_EFFECTS : MenuItemType.BACK_BOKEH_EFFECTS, null, null);
            }
        } else {
            // A filter download request shows the effects menu, or only sends a visibility event
            // when that menu is already present.
            if (camera.getIntent().getBooleanExtra("request_download_filter", false)) {
                MenuItemType targetMenuItem = ((CameraSettings) settings).getCameraFacing() == 1 ? MenuItemType.SINGLE_BOKEH_EFFECTS : MenuItemType.BACK_BOKEH_EFFECTS;
                if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{targetMenuItem})) {
                    ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_EFFECT, true);
                } else {
                    ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).showMenu(targetMenuItem, null, null);
                }
            } else {
                camera.getLayerManagerView().setKeyScreenLayerVisibility(true);
            }
        }
        // Helper managers are created once and kept across activations; they must exist before
        // setRunning and setCallbacksEnabled use them below.
        if (isSceneDetectionSupported() && nightSceneCallbackManager == null) {
            nightSceneCallbackManager = new NightSceneDetectionCallbackManager(cameraActivity, modeController);
        }
        if (isSceneDetectionSupported() && sceneDetectionCallbackManager == null) {
            sceneDetectionCallbackManager = new SceneDetectionCallbackManager(cameraActivity, modeController);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH) && nightCaptureManager == null) {
            nightCaptureManager = new WelneLinController(cameraActivity, modeController);
            welneLinManager.controller = nightCaptureManager;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SELFIE_CORRECTION) && beautyManager == null) {
            beautyManager = new BeautyManager(cameraActivity, modeController);
        }
        // Order matters: managers start before callbacks are attached and detection is enabled
        // last, the reverse of deactivate.
        setRunning(true);
        setCallbacksEnabled(true);
        setDetectionEnabled(true);
        if (isSceneDetectionSupported()) {
            // Detection is paused and the detected scene event reset to 0 before the guide layout
            // and night button are updated.
            sceneDetectionCallbackManager.setDetecting(false);
            ((CameraSettings) settings).setValue(SettingKey.DETECTED_SCENE_EVENT, 0);
            Rect previewRect = camera.previewController.getPreviewLayoutRect();
            int previewHeight = camera.getPreviewHeight();
            ((BokehGuideView) ((ScenePresenter) host)).updateGuideLayout(previewHeight, previewRect);
            updateNightModeButton(((CameraSettings) settings).getNightModeValue() != 0);
        }
    }

    public final void onOverlayVisibilityChanged(boolean overlayVisible, boolean resetGuide) {
        if (overlayVisible) {
            // Only when resetGuide is set are indicators refreshed and guideBokehState reset to
            // NONE, so the next showGuide treats any state as new.
            if (resetGuide) {
                ((BokehGuideView) ((ScenePresenter) host)).updateIndicators();
                guideBokehState = AfResultCode.NONE;
            }
            ((BokehGuideView) ((ScenePresenter) host)).hideBokehControls(false, true);
            // With the overlay shown, bokeh controls and the night indicator are hidden.
            updateNightModeIndicator(false, false);
        } else {
            updateNightOverlay();
            if (isNightModeButtonAvailable()) {
                updateNightModeIndicator(true, false);
            }
            // When the overlay goes away the guide reappears with the current state, but only once
            // preview has started.
            if (((Camera) activity).previewStarted) {
                showGuide(bokehState);
            }
        }
        // Indicators and face rectangles are visible exactly when the overlay is not.
        boolean controlsVisible = !overlayVisible;
        updateIndicators(controlsVisible);
        ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()).setFaceRectsVisible(controlsVisible);
    }

    public final boolean isBokehLightingMode() {
        // Both features are required; then only effect type values 8, 9 and 10 count as lighting
        // mode.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            return false;
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return false;
        }
        int singleBokehValue = ((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
        return singleBokehValue == 8 || singleBokehValue == 9 || singleBokehValue == 10;
    }

    @Override
    public final void setEffectLevel(int level) {
        ((CameraSettings) settings).setValue(getBokehEffectType(), level);
    }

    public final boolean isNightCaptureReady() {
        // Needs scene detection, a night capture the detector requires, and a night capture time
        // of at least 1000; 999 is not enough.
        return isSceneDetectionSupported() && nightSceneCallbackManager.detectionState.isNightCaptureRequired() && ((CommonEngine) modeController).getNightCaptureTime() >= 1000;
    }

    @Override
    public final void showEffectSlider() {
        ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, true);
        CameraSettings cameraSettings = (CameraSettings) settings;
        int effectStrength = cameraSettings.getValue(getBokehEffectType());
        cameraSettings.settingsStore.getDefaultValue(getBokehEffectType());
        ((BokehGuideView) ((ScenePresenter) host)).setEffectStrength(effectStrength);
        updateNightModeIndicator(false, false);
        ParamMapHelper.logSetting(cameraSettings, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_BOKEH_EFFECT_SELECT_OPTION);
    }

    @Override
    public final void onNightCaptureEvent(NightCaptureEvent event) {
        // Cases are NightCaptureEvent ordinals
        switch (event.ordinal()) {
            case 0:
                if (isNightCaptureReady()) {
                    ((BokehGuideView) ((ScenePresenter) host)).getNightShutter().setVisibility(0);
                    PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) ((Camera) activity).getLayerManagerView().getPreviewAnimationLayerManager();
                    int captureTime = ((CommonEngine) modeController).getNightCaptureTime();
                    // The preview animation runs for the same capture time the engine reports.
                    previewAnimationLayerView.startNightCaptureAnimation(captureTime);
                }
                break;
            case 1:
                if (isNightCaptureReady()) {
                    // Set first so helpers called below, such as the night indicator, see the
                    // capture as running.
                    nightShutterActive = true;
                    Camera camera = (Camera) activity;
                    camera.getLayerManagerView().setPreviewOverlayLayerVisibility(false);
                    ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, true);
                    ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideAllMenus();
                    // All key-screen buttons are disabled with -1 and the timer overlay is hidden
                    // during the night capture.
                    camera.getLayerManagerView().getKeyScreenLayerManager().setEnabledButtons(-1);
                    ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setTimerOverlayVisible(false);
                    ScenePresenter scenePresenter = (ScenePresenter) host;
                    BokehGuideView bokehGuideView = (BokehGuideView) scenePresenter;
                    bokehGuideView.hideBokehControls(false, true);
                    bokehGuideView.updateIndicators();
                    bokehGuideView.hideEffectPanelHint();
                    if (TimerShotState.isActive) {
                        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).showTimerShotCount(TimerShotState.getTimerValue(), ((CameraSettings) settings).getValue(SettingKey.TIMER_SHOT_COUNT));
                    }
                    updateNightModeIndicator(false, false);
                    int captureTime = ((CommonEngine) modeController).getNightCaptureTime();
                    Log.i("SingleBokehPortraitPresenter", "onNightCaptureStarted : nightCaptureTime = " + captureTime);
                    int captureCount = NightCaptureUtil.getCaptureCount(captureTime);
                    // The stop button is offered only for captures of at least four frames; with
                    // three frames or fewer stopAvailable stays false.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT) && captureCount >= 4) {
                        stopAvailable = true;
                    }
                    bokehGuideView.getNightCountDownTimer().setVisibility(0);
                    NightCaptureCountDownTimer nightCountDownTimer = bokehGuideView.getNightCountDownTimer();
                    // The countdown and the guide view get the same capture time, and the guide
                    // learns whether stopping is allowed.
                    nightCountDownTimer.start(captureTime, NightCaptureUtil.getCaptureCount(captureTime));
                    bokehGuideView.startNightCapture(captureTime, stopAvailable);
                    bokehGuideView.setTimerShotMode(TimerShotState.isActive);
                    ((BokehPortraitView) scenePresenter).setNightGuideVisibility(true);
                    return;
                }
                break;
            case 6:
                // Ending a night capture hides the night guide and finishes with true; with
                // TimerShotState.isActive the b.p call with 1 runs and returns.
                if (nightShutterActive) {
                    ScenePresenter scenePresenter = (ScenePresenter) host;
                    ((BokehPortraitView) scenePresenter).setNightGuideVisibility(false);
                    ((BokehGuideView) scenePresenter).finishNightCapture(true);
                    if (TimerShotState.isActive) {
                        androidx.room.coroutines.b.p((Camera) activity, 1);
                        return;
                    }
                }
                break;
            case 2:
                if (isNightModeButtonAvailable()) {
                    updateNightModeIndicator(true, false);
                }
                // Restores the night indicator when available and clears stopAvailable, without
                // touching nightShutterActive.
                stopAvailable = false;
                return;
            case 3:
            case 4:
            case 5:
                // These ordinals finish a running night capture with false and always clear
                // stopAvailable.
                if (nightShutterActive) {
                    ScenePresenter scenePresenter = (ScenePresenter) host;
                    ((BokehGuideView) scenePresenter).finishNightCapture(false);
                    ((BokehPortraitView) scenePresenter).setNightGuideVisibility(false);
                }
                stopAvailable = false;
                return;
            default:
                break;
        }
    }

    public final boolean isSceneDetectionSupported() {
        // Needs both the feature flag and the engine's scene-detection capability; scene-manager
        // code is only reached when this is true.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_SCENE_DETECTION) && ((CameraCapabilities) ((CommonEngine) modeController).getCapabilities()).isSceneDetectionAvailable();
    }

    public final boolean isNightModeButtonAvailable() {
        // True only when every condition holds: scene detection, no shutter in progress, portrait
        // filter 0, no effect list or bokeh menus, no night capture, no active effect and no
        // exposure menu; then the detector decides.
        if (isSceneDetectionSupported() && !((CommonEngine) modeController).shutterController.isInProgress()) {
            if (((CameraSettings) settings).getValue(SettingKey.FRONT_PORTRAIT_FILTER) == 0) {
                BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
                if (!bokehGuideView.isEffectListVisible() && !bokehGuideView.getBokehEffectList().isAnimating()) {
                    Camera camera = (Camera) activity;
                    if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.SINGLE_BOKEH_BEAUTY, MenuItemType.CREATE_MY_FILTER, MenuItemType.SINGLE_BOKEH_EFFECTS}) && !nightShutterActive && !((CommonEngine) modeController).getEffectController().isEffectActive()) {
                        if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.EXPOSURE_VALUE_MENU})) {
                            return nightSceneCallbackManager.detectionState.isNightSceneDetected();
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isCapturing() {
        // Mirrors the camera's capture flag.
        return ((Camera) activity).isCapturing();
    }

    @Override
    public final void onPrepareCapture(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_INTELLIGENT_OPTIMIZATION)) {
            int qualityOptimization = ((CameraSettings) settings).getValue(SettingKey.QUALITY_OPTIMIZATION);
            // QUALITY_OPTIMIZATION 1 maps to MID, 2 to MIN and any other value, including 0, to
            // MAX.
            LevelRange levelRange = qualityOptimization != 1 ? qualityOptimization != 2 ? LevelRange.MAX : LevelRange.MIN : LevelRange.MID;
            ((PictureConfig) captureConfig).setQualityOptimization(levelRange);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            Camera camera = (Camera) activity;
            // Filter mode is 6 while a filter is enabled and 0 otherwise.
            int filterMode = camera.filterManager.isFilterEnabled() ? 6 : 0;
            PictureConfig pictureConfig = (PictureConfig) captureConfig;
            pictureConfig.filterMode = filterMode;
            Size size = getCaptureSize(captureParams);
            // A null capture size leaves the filter size untouched in both the picture config and
            // the filter manager.
            if (size != null) {
                pictureConfig.filterSize = size;
                camera.filterManager.setFilterSize(size);
            }
        }
    }

    public final boolean isNightMaxAvailable() {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Restricted or limited settings rule out night max whatever the feature flag says.
        if (!cameraSettings.manager.isRestricted() && !cameraSettings.isLimitedMode()) {
            return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        }
        return false;
    }

    @Override
    public final void onOverlayShown() {
        // Recorded so deactivate restores the overlay; popups are hidden before the flash overlay
        // is shown.
        overlayShown = true;
        Camera camera = (Camera) activity;
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).showFlashOverlay();
    }

    public final void onSingleBokehInfoChanged(Map faceInfo, Map petInfo, int bokehInfo) {
        // Converts the engine value, then pushes it to the guide only when a guide was requested
        // and the state differs from what it last showed.
        AfResultCode newState = BokehSettings.toBokehState(bokehInfo);
        androidx.room.coroutines.b.logInfoInt(bokehInfo, "onSingleBokehInfoChanged : ", "SingleBokehPortraitPresenter");
        if (bokehState != newState) {
            bokehState = newState;
        }
        if (guideRequested) {
            AfResultCode shownState = guideBokehState;
            AfResultCode currentState = bokehState;
            if (shownState != currentState) {
                showGuideIfNeeded(currentState);
            }
        }
        // Face rectangles are updated only while previewing and outside lighting mode; with
        // neither face nor pet info they are hidden.
        if (((CommonEngine) modeController).previewState.equals(PreviewState.PREVIEWING) && !isBokehLightingMode()) {
            if (faceInfo == null && petInfo == null) {
                ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
                return;
            }
            Camera camera = (Camera) activity;
            // During capture or while the night screen flash is flashing the rectangles are left
            // as they are; face and pet maps update independently when present.
            if (!camera.isCapturing()) {
                WelneLinController welneLinController = nightCaptureManager;
                if (welneLinController == null || !welneLinController.isFlashing) {
                    if (faceInfo != null) {
                        PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager();
                        previewOverlayLayerView.binding.faceRectView.updateRects(faceInfo, previewOverlayLayerView.previewInfo);
                    }
                    if (petInfo != null) {
                        PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager();
                        previewOverlayLayerView.binding.petFaceRectView.updateRects(petInfo, previewOverlayLayerView.previewInfo);
                    }
                }
            }
        }
    }

    public final void updateFaceRectColor(boolean highlighted) {
        Context applicationContext;
        int colorRes;
        if (highlighted) {
            // Highlighted uses the focused highlight color, otherwise the plain face color; face
            // and pet rectangles always get the same color.
            applicationContext = activity.getApplicationContext();
            colorRes = R.color.bokeh_effect_focused_rect_highlight_color;
        } else {
            applicationContext = activity.getApplicationContext();
            colorRes = R.color.face_color;
        }
        int color = applicationContext.getColor(colorRes);
        Camera camera = (Camera) activity;
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setFaceRectColor(color);
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setPetFaceRectColor(color);
    }

    @Override
    public final void onPreviewRectChanged() {
        ScenePresenter scenePresenter = (ScenePresenter) host;
        Rect previewRect = ((Camera) activity).previewController.getPreviewLayoutRect();
        ((BokehPortraitView) scenePresenter).setPreviewRect(previewRect);
        Rect guideRect = ((Camera) activity).previewController.getPreviewLayoutRect();
        int previewHeight = ((Camera) activity).getPreviewHeight();
        ((BokehGuideView) scenePresenter).updateGuideLayout(previewHeight, guideRect);
    }

    @Override
    public final void deactivate() {
        // Tears down in reverse of startTimerOverlay: listeners first, then detection, callbacks
        // and helpers, and finally the view and shared state.
        super.deactivate();
        Camera camera = (Camera) activity;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(visibilityListeners.keySet(), this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).previewSettings = null;
        ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
        setDetectionEnabled(false);
        setCallbacksEnabled(false);
        setRunning(false);
        // Face rect color and auto-hide go back to the defaults this mode changed.
        updateFaceRectColor(false);
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setFaceRectAutoHideEnabled(true);
        // The overlay is restored only if this mode showed it, and the flag is cleared so a second
        // deactivate does not restore it again.
        if (overlayShown) {
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).restoreOverlay();
            overlayShown = false;
        }
        BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
        bokehGuideView.hideBokehControls(false, true);
        bokehGuideView.updateIndicators();
        updateNightModeIndicator(false, false);
        updateIndicators(false);
        // All bokeh and guide state is reset, and every pending handler callback, including
        // guideHideTask, is removed.
        guideBokehState = bokehState = AfResultCode.NONE;
        guideRequested = false;
        faceDetected = false;
        handler.removeCallbacksAndMessages(null);
        // Clears the filter size set in onPrepareCapture.
        camera.filterManager.setFilterSize(null);
    }

    public final void updateNightModeButton(boolean isNight) {
        androidx.room.coroutines.b.logDebugFlag("setSuperNightMode enable : ", "SingleBokehPortraitPresenter", isNight);
        int bokehMode = 0;
        // Zoom direction: 0 when night is off, 2 when night is on and the night mode value is 2,
        // otherwise 1.
        if (isNight) {
            if (isSceneDetectionSupported() && ((CameraCapabilities) ((CommonEngine) modeController).getCapabilities()).isSceneDetectionAvailable()) {
                // Front facing (1) reads the night mode value, other facings read
                // BACK_BOKEH_NIGHT_MODE; only a value of 2 selects direction 2.
                if (((CameraSettings) settings).getCameraFacing() == 1 ? ((CameraSettings) settings).getNightModeValue() == 2 : ((CameraSettings) settings).getValue(SettingKey.BACK_BOKEH_NIGHT_MODE) == 2) {
                    bokehMode = 1;
                }
            }
            ((CommonEngine) modeController).setZoomDirection(bokehMode != 0 ? 2 : 1);
        } else {
            ((CommonEngine) modeController).setZoomDirection(0);
        }
        ((BokehPortraitView) ((ScenePresenter) host)).setNightModeSelected(isNight);
    }

    @Override
    public final void onMetadataUpdated(Map faceInfo, Map petInfo, int bokehInfo) {
        // Metadata and single-bokeh info take the same path.
        onSingleBokehInfoChanged(faceInfo, petInfo, bokehInfo);
    }

    public final void updateNightOverlay() {
        Camera camera = (Camera) activity;
        // The effect list is shown only when no bokeh menu is open, no night capture runs, the
        // a_2.w check fails, no sub menu or zoom bar shows, no menu element has a listener and no
        // effect is active.
        boolean menuShown = ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.CREATE_MY_FILTER, MenuItemType.SINGLE_BOKEH_BEAUTY, MenuItemType.SINGLE_BOKEH_EFFECTS});
        boolean showEffectList = false;
        if (!menuShown && !nightShutterActive && !com.samsung.android.sdk.scs.ai.core.a_2.w(camera) && !camera.getLayerManagerView().getKeyScreenLayerManager().isSubMenuShown()
                && !camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomBarShown()) {
            EnumSet menuElements = EnumSet.of(ScreenElement.MENU_EXPOSURE_VALUE, ScreenElement.MENU_BOKEH_LIGHTING, ScreenElement.MENU_CREATE_MY_FILTER, ScreenElement.MENU_FILTER_IMAGE_PICKER);
            if (!((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(menuElements)) {
                showEffectList = !((CommonEngine) modeController).getEffectController().isEffectActive();
            }
        }
        if (showEffectList) {
            ((BokehGuideView) ((ScenePresenter) host)).showBokehEffectList();
        }
    }

    public final void showGuide(AfResultCode state) {
        boolean faceDetected;
        // Only SUCCESS and SUCCESS_PET_ONLY count as a found subject; that flag drives the icon,
        // rect color and guide message.
        if (state == AfResultCode.SUCCESS || state == AfResultCode.SUCCESS_PET_ONLY) {
            faceDetected = true;
        } else {
            faceDetected = false;
        }
        this.faceDetected = faceDetected;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            ((BokehGuideView) ((ScenePresenter) host)).updateEffectButtonIcon(((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE), this.faceDetected);
        }
        Log.i("SingleBokehPortraitPresenter", "showGuide : bokehState=" + state);
        updateFaceRectColor(this.faceDetected);
        String guideMessage;
        // In lighting mode with no face found, effect types 8 and 9 get the subject guide when
        // object detection is supported; everything else gets the face guide.
        if (isBokehLightingMode() && state == AfResultCode.ERROR_NO_FACE_DETECTED) {
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_OBJECT_DETECTION)) {
                if (((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE) == 8 || ((CameraSettings) settings).getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE) == 9) {
                    guideMessage = activity.getApplicationContext().getString(R.string.live_focus_subject_guide);
                } else {
                    guideMessage = activity.getApplicationContext().getString(R.string.live_focus_face_guide);
                }
            } else {
                guideMessage = activity.getApplicationContext().getString(R.string.live_focus_face_guide);
            }
        } else {
            activity.getApplicationContext();
            // Outside that case the text comes from the state-to-text table.
            guideMessage = BokehSettings.getGuideText(state);
        }
        ((BokehGuideView) ((ScenePresenter) host)).setGuideMessage(guideMessage, this.faceDetected);
        updateIndicators(true);
        // In lighting mode a missing subject goes through CaptureResultNotifier with selector 1; a
        // newly found subject goes through ActionConsumer with selector 5 and the pet-only flag,
        // and a repeated one is skipped.
        if (isBokehLightingMode()) {
            if (state != AfResultCode.SUCCESS && state != AfResultCode.SUCCESS_PET_ONLY) {
                BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
                Optional.ofNullable(bokehGuideView.getFaceGuideView()).ifPresent(new CaptureResultNotifier(bokehGuideView, 1));
            } else if (state != guideBokehState) {
                boolean petDetected;
                if (state != AfResultCode.SUCCESS_PET_ONLY) {
                    petDetected = false;
                } else {
                    petDetected = true;
                }
                BokehGuideView bokehGuideView2 = (BokehGuideView) ((ScenePresenter) host);
                Optional.ofNullable(bokehGuideView2.getFaceGuideView()).ifPresent(new ActionConsumer(5, bokehGuideView2, petDetected));
            }
        }
        // The same message is spoken, then the state is recorded and the hide task rescheduled
        // 1000 ms out, replacing any pending one.
        VoiceAssistantManager.speak((Camera) activity, guideMessage);
        guideBokehState = state;
        guideRequested = false;
        handler.removeCallbacks(guideHideTask);
        handler.postDelayed(guideHideTask, 1000L);
    }

    @Override
    public final void setSceneState(int value) {
        // The night mode value is turned into its menu command; the setting is logged only when
        // the command executes.
        if (CommandDispatcher2.dispatch(((Camera) activity).cameraRuntime, MenuOptionRegistry.getCommand(SettingKey.SINGLE_BOKEH_NIGHT_MODE, value), null).execute()) {
            ParamMapHelper.logSetting((CameraSettings) settings, SettingKey.SINGLE_BOKEH_NIGHT_MODE, SaLogEventId.PHOTO_NIGHT_SHOOTING_OPTION);
        }
    }

    @Override
    public final void onPaused2() {
        // Pausing restores the overlay unconditionally and clears the flag, so deactivate will not
        // restore it again.
        overlayShown = false;
        ((LanroRiaLayerView) ((Camera) activity).getLayerManagerView().getOverlayLayerManager()).restoreOverlay();
    }

    @Override
    public final void onStop() {
        // During a night capture stopping only hides the night shutter and skips the base stop.
        if (nightShutterActive) {
            ((ViewVisibilityManager) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, false);
            return;
        }
        super.onStop();
    }

    public final void showGuideIfNeeded(AfResultCode state) {
        WelneLinController welneLinController;
        boolean canShowGuide;
        // The guide stays hidden before preview starts, during a night capture, and while the
        // night screen flash is flashing.
        if (!((Camera) activity).previewStarted || nightShutterActive) {
            canShowGuide = false;
        } else {
            canShowGuide = true;
        }
        if (canShowGuide && ((welneLinController = nightCaptureManager) == null || !welneLinController.isFlashing)) {
            showGuide(state);
        }
    }

    @Override
    public final void openEffectList() {
        // Despite its name, this only requests a stop of a running night capture, and only when
        // hasPendingAutoCapture allows it.
        if (hasPendingAutoCapture()) {
            onSpeechFinished();
        }
    }

    public final void updateIndicators(boolean show) {
        if (show) {
            boolean showHint = false;
            Camera camera = (Camera) activity;
            // The hint needs no indicator popup, no quick setting, no listener on the listed menus
            // and no active effect.
            if (!((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(new TipType[]{TipType.QUICK_SETTING_INDICATOR, TipType.EXPOSURE_METERING_SETTING_INDICATOR}) && !camera.getLayerManagerView().getKeyScreenLayerManager().isQuickSettingShown()) {
                if (!((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).containsAnyListener(Set.of(ScreenElement.MENU_BOKEH_LIGHTING_INDICATOR, ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR, ScreenElement.MENU_CREATE_MY_FILTER, ScreenElement.MENU_FILTER_IMAGE_PICKER)) && !((CommonEngine) modeController).getEffectController().isEffectActive()) {
                    if (((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).binding.timerView.getVisibility() == 0) {
                        showHint = true;
                    } else {
                        showHint = false;
                    }
                    // The XOR inverts the timer check, so the hint shows only when the timer view
                    // is not visible (visibility 0 means visible).
                    showHint = showHint ^ true;
                }
            }
            if (showHint) {
                ((BokehGuideView) ((ScenePresenter) host)).showEffectPanelHint();
                return;
            }
        }
        ((BokehGuideView) ((ScenePresenter) host)).hideEffectPanelHint();
    }

    public final void updateNightModeIndicator(boolean show, boolean animate) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        int portraitFilter = cameraSettings.getValue(SettingKey.FRONT_PORTRAIT_FILTER);
        // Showing needs portrait filter 0; otherwise the button is hidden with the current night
        // mode and the night-shot popup is removed.
        if (show && portraitFilter == 0) {
            if (isNightMaxAvailable()) {
                BokehGuideView bokehGuideView = (BokehGuideView) ((ScenePresenter) host);
                // The indicator analytics event is logged only when the night-mode button is not
                // already visible.
                if (bokehGuideView.getNightModeButton().getVisibility() != 0) {
                    ParamMapHelper.logSetting(cameraSettings, SettingKey.SINGLE_BOKEH_NIGHT_MODE, SaLogEventId.PHOTO_NIGHT_SHOOTING_INDICATOR);
                }
                boolean nightDetected = nightSceneCallbackManager.detectionState.isNightSceneDetected();
                int nightMode = cameraSettings.getValue(SettingKey.SINGLE_BOKEH_NIGHT_MODE);
                View nightModeButton = bokehGuideView.getNightModeButton();
                if (nightModeButton != null) {
                    // With night max, the plain button is set invisible (4) and the night-max icon
                    // shows the mode and detection result.
                    nightModeButton.setVisibility(4);
                }
                PhotoNightSceneDetectMaxButton nightMaxIconButton = bokehGuideView.getNightMaxIconButton();
                if (nightMaxIconButton != null) {
                    nightMaxIconButton.updateIcon(nightMode, nightDetected);
                    return;
                }
            } else {
                boolean nightModeSelected = cameraSettings.getValue(SettingKey.SINGLE_BOKEH_NIGHT_MODE) != 0;
                boolean nightDetected = nightSceneCallbackManager.detectionState.isNightSceneDetected();
                SceneDetectButton nightModeButton = ((BokehGuideView) ((ScenePresenter) host)).getNightModeButton();
                // Without night max, the button is shown only if it is not already visible, so an
                // existing button is not re-shown.
                if (nightModeButton != null && nightModeButton.getVisibility() != 0) {
                    nightModeButton.showButton(nightDetected, nightModeSelected);
                }
            }
            return;
        }
        int nightMode = cameraSettings.getValue(SettingKey.SINGLE_BOKEH_NIGHT_MODE);
        ((BokehGuideView) ((ScenePresenter) host)).hideNightModeButton(nightMode, animate);
        ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.NIGHT_SHOT_SETTING);
    }

    @Override
    public final void updateBokehValueInternal(int leftCount, int captureCount) {
        // A 0/0 update carries no progress and is ignored.
        if (leftCount == 0 && captureCount == 0) {
            return;
        }
        ScenePresenter scenePresenter = (ScenePresenter) host;
        boolean nightMaxAvailable = isNightMaxAvailable();
        ((BokehGuideView) scenePresenter).updateNightCountdown(leftCount, captureCount, nightMaxAvailable);
    }

    @Override
    public final void resetEffectState() {
        Camera camera = (Camera) activity;
        // With neither create-filter nor effects menu open, the effect list and night indicator
        // are refreshed; the slider is always reported hidden.
        if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.CREATE_MY_FILTER, MenuItemType.SINGLE_BOKEH_EFFECTS})) {
            updateNightOverlay();
            updateNightModeIndicator(isNightModeButtonAvailable(), false);
        }
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_BOKEH_EFFECT_SLIDER, false);
    }

    @Override
    public final void onShutterReleased() {
    }

    @Override
    public final boolean matchesFaces(Rect[] rArr) {
        // Every face set is accepted; no filtering happens here.
        return true;
    }

    @Override
    public final boolean isEffectAvailable(int index) {
        // Choosing the current index returns false without dispatching its command.
        if (index == getBokehEffectIndex()) {
            return false;
        }
        // The index must be valid for bokehEffectItems; executing the command changes the effect,
        // and only success plays haptic feedback and returns true.
        CameraCommand command = ((ModeInfo) bokehEffectItems.get(index)).getCommand();
        if (CommandDispatcher2.dispatch(((Camera) activity).cameraRuntime, command, null).execute()) {
            ((Camera) activity).dispatchEvent(HapticPattern.CAMERA_LIST_SCROLLING);
            return true;
        }
        return false;
    }

    @Override
    public final void onAreaChanged(Rect previewRect, boolean isWide) {
        ScenePresenter scenePresenter = (ScenePresenter) host;
        // Uses the rectangle passed in but reads the preview height from the camera; isWide is not
        // used.
        int previewHeight = ((Camera) activity).getPreviewHeight();
        ((BokehGuideView) scenePresenter).updateGuideLayout(previewHeight, previewRect);
    }
}
