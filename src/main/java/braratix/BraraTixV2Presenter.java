/*
 * Drives a dual-camera recording mode. It sets the multi-camera layout, video size and zoom for
 * each camera session, and reacts to shutter, frame and recording-state events. It also keeps the
 * picture-in-picture view hosted by BraraTixPipMode in step with setting changes, which
 * onCameraSettingChanged routes by key ordinal to view updates, delayed handler work and
 * analytics. prepareRecordingCapture draws a random sessionId, and addSefLensData writes that same
 * value into metadata on every call until the next recording is prepared. initTimerOverlay turns
 * the listeners on through setVisibilityListening(true), and onPresenterDestroyed turns them off
 * and clears the handler.
 */
package braratix;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;

import app.animation.attribute.AnimatorUpdateDispatcher;

import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import app.camera.control.RecordingState;
import app.camera.control.SessionState;
import app.camera.settings.ShootingStateListener;

import com.sec.android.app.camera.engine.CommonEngine;

import app.filter.FilterList;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.DialogType;
import app.camera.settings.FrameListener;
import app.camera.settings.InputEventType;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.control.ShutterListener;

import logging.SettingLogUtil;

import app.camera.control.CameraSession;
import app.camera.maker.MakerPublicSettings;

import options.ShootingModeOptions;

import app.recording4.AbstractRecordingModePresenter;
import presenter.ShootingState;

import app.request.ParameterController;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.RandomUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;
import java.util.Random;

/**
 * Handles shutter, shooting-state and frame callbacks itself. host is cast to BraraTixPipMode,
 * activity to Camera and modeController to CommonEngine throughout, so those runtime types are
 * required.
 */
public final class BraraTixV2Presenter
        extends AbstractRecordingModePresenter
        implements ShutterListener, ShootingStateListener, FrameListener {
    private static final String TAG = "DualRecordingV2Presenter";

    /**
     * Holds the delayed work posted from onCameraSettingChanged: a PresenterRunnable and messages
     * with what = 1. onPresenterDestroyed removes all of it so none runs after teardown.
     */
    public final PresenterMessageHandler handler = new PresenterMessageHandler(this);

    /**
     * Starts at 0. prepareRecordingCapture replaces it with a value in 1..Integer.MAX_VALUE, and
     * addSefLensData stores its decimal text as metadata.
     */
    public int sessionId = 0;
    /**
     * Facing last passed to updatePipContentDescription. It starts at -1, so the first frame whose
     * facing is anything else refreshes the description.
     */
    private int lastPipFacing = -1;
    /**
     * Screen elements whose visibility events this presenter follows. The key set is registered in
     * initTimerOverlay and removed in onPresenterDestroyed, and onStateChanged forwards each event
     * to the matching listener.
     */
    public final EnumMap<ScreenElement, PresenterStateListener> listenerMap;


    /**
     * Registers three listeners with the distinct indexes 0, 1 and 2. Any element not in the map
     * is ignored by onStateChanged.
     */
    public BraraTixV2Presenter(
            ContextProvider provider, BraraTixPipMode host, int modeType) {
        super(provider, host, modeType);
        this.listenerMap = new EnumMap<>(ScreenElement.class);
        listenerMap.put(ScreenElement.MENU_SHOOTING_MODE_CHOOSER,
                new PresenterStateListener(this, 0));
        listenerMap.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                new PresenterStateListener(this, 1));
        listenerMap.put(ScreenElement.MENU_EXPOSURE_VALUE,
                new PresenterStateListener(this, 2));
    }

    /**
     * Adds the recording type, save option, PIP state and PIP type keys to the inherited
     * pendingActions collection.
     */
    @Override
    public final void initModeState() {
        pendingActions.add(SettingKey.DUAL_RECORDING_V2_TYPE);
        pendingActions.add(SettingKey.MULTI_RECORDING_SAVE_OPTION);
        pendingActions.add(SettingKey.DUAL_PIP_STATE);
        pendingActions.add(SettingKey.DUAL_PIP_TYPE);
    }

    @Override
    public final void onPreviewStart(
            CameraId id, CaptureParams params, MakerPublicSettings makerSettings) {
        // When the camera's facing is 1, the stored zoom is replaced by 1000.
        // onModeSettingsChanged applies the same rule so that preview start and the session config
        // agree.
        int zoom = settings.getEffectiveValue(SettingKey.ZOOM_VALUE);
        if (settings.getCameraFacing(id) == 1) {
            zoom = 1000;
        }
        applyZoomAndEv(id, params, makerSettings, zoom, zoom);
    }

    @Override
    public final void onModeSettingsChanged(
            CameraId id, CaptureParams params, CaptureConfig config) {
        Log.v(TAG, "onConnectMakerPrepared");
        // While the lens select menu is shown, the layout is reset to 0 and the recording type is
        // ignored. Facing 0 gets 2560x1440, and any other facing gets 960x540.
        if (isLensSelectMenuShown()) {
            ((ParameterController) config).multiCameraLayout = 0;
            if (settings.getCameraFacing(id) == 0) {
                ((ParameterController) config).videoSize = DeviceUtils.toSize(Resolution.RESOLUTION_2560X1440);
            } else {
                ((ParameterController) config).videoSize = DeviceUtils.toSize(Resolution.RESOLUTION_960X540);
            }
        } else {
            // Type 0 maps to layout 1 and type 1 to layout 2. Any other type leaves
            // multiCameraLayout at whatever value the config already holds.
            switch (settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE)) {
                case 0:
                    ((ParameterController) config).multiCameraLayout = 1;
                    break;
                case 1:
                    ((ParameterController) config).multiCameraLayout = 2;
                    break;
            }
        }

        // Same facing rule as in onPreviewStart: facing 1 always configures zoom 1000.
        int zoom = settings.getEffectiveValue(SettingKey.ZOOM_VALUE);
        if (settings.getCameraFacing(id) == 1) {
            zoom = 1000;
        }
        ((ParameterController) config).setZoomRatio(zoom);
    }

    /**
     * True only when the shooting mode is active and the lens select menu item is present.
     * canShoot and isDirectorsViewAvailable test the menu without the active-mode check.
     */
    public final boolean isLensSelectMenuShown() {
        if (((Camera) activity).isShootingModeActive()
                && ((Camera) activity).getLayerManagerView().getMenuLayerManager()
                .hasAnyMenu(MenuItemType.DUAL_RECORDING_LENS_SELECT)) {
            return true;
        }

        return false;
    }

    @Override
    public final void onShutterPressed() {
        // The PIP rect and state are pushed only in the PIP layout (type 0) with neither the lens
        // select menu nor the more menu open.
        if (isDirectorsViewAvailable()) {
            updatePipState();
        }

        ((BraraTixPipMode) host).setPreviewRect(
                ((Camera) activity).cameraController.getPreviewRect());
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setLabel(
                ((Camera) activity).getResources().getString(R.string.swap_previewed_lenses_title));
        // Shows the recording manager's remaining seconds or hides the indicator.
        // onPresenterDestroyed hides and resets it again.
        if (isRemainingTimeIndicatorShown()) {
            ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager()
                    .getIndicatorManager().setRemainingTime(recordingManager.getRemainingSeconds());
        } else {
            ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager()
                    .getIndicatorManager().hideRemainingTime();
        }
        updateCaptureIndicators();

        // An external display together with the clean HDMI setting at 1 is not supported here. A
        // dialog is shown, and the setting itself is left unchanged.
        if (CameraUtil.hasExternalDisplay(
                ((Camera) activity)) && settings.getEffectiveValue(SettingKey.CLEAN_HDMI) == 1) {
            ((Camera) activity).dialogManager.showDialog(DialogType.CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG);
        }
    }

    /**
     * Applies the current state and type to the host. The PIP layer is shown for every state
     * except 2, and for state 2 this method leaves the layer as it is.
     */
    public final void updatePipState() {
        int pipState = settings.getEffectiveValue(SettingKey.DUAL_PIP_STATE);
        int pipType = settings.getEffectiveValue(SettingKey.DUAL_PIP_TYPE);
        BraraTixPipMode pipHost = (BraraTixPipMode) host;
        pipHost.applyPipRectAndState(pipState, pipType);
        if (settings.getEffectiveValue(SettingKey.DUAL_PIP_STATE) != 2) {
            ((CommonEngine) modeController).showPipLayer();
        }
    }

    /**
     * Acts only in the PIP layout (type 0). cameraIdx 0 selects the front-camera text and any
     * other value the rear one. The description joins the window title, that text and the drag
     * hint with ", ".
     */
    public final void updatePipContentDescription(int cameraIdx) {
        if (settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0) {
            String pip;
            BraraTixPipMode pipMode = (BraraTixPipMode) host;
            if (cameraIdx == 0) {
                pip = pipMode.getContext().getResources().getString(R.string.directors_view_front_camera);
            } else {
                pip = pipMode.getContext().getResources().getString(R.string.directors_view_rear_camera);
            }

            String contentDescription = pipMode.getContext().getResources()
                    .getString(R.string.directors_view_pip_window) + ", " + pip + ", " +
                    pipMode.getContext().getResources()
                            .getString(R.string.directors_view_pip_drag_to_move);
            pipMode.binding.pipView.setContentDescription(contentDescription);
        }
    }

    /**
     * Runs on each frame, so the accessibility text is rebuilt only when the facing changes. For
     * example, frames with facing 0, 0, 1 rebuild it twice: on the first frame and on the switch.
     */
    @Override
    public final void onFrameAvailable(
            CameraId cameraId, int frameNumber, boolean isRestart) {
        int facing = settings.getFacing();
        if (facing != lastPipFacing) {
            lastPipFacing = facing;
            updatePipContentDescription(facing);
        }
    }

    /**
     * The session id text is always stored under tag 3312. With save option 1 it is also stored as
     * a group id (3313) and, for five camera ids, under a per-lens key. Any other camera id gets
     * only the first two entries.
     */
    @Override
    public final void addSefLensData(FilterList filterList, CameraId cameraId) {
        // The bytes use the platform default charset. For example, sessionId 42 is stored as the
        // text "42".
        byte[] sessionIdBytes = String.valueOf(sessionId).getBytes(Charset.defaultCharset());
        filterList.putData("Dual_Recording_Info", sessionIdBytes, 3312);

        int saveType = settings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION);
        if (saveType == 1) {
            Log.i(TAG, "addSefLensData cameraId : " + cameraId);
            byte[] groupId = String.valueOf(sessionId).getBytes(Charset.defaultCharset());
            filterList.putData("Dual_Recording_Group_Id", groupId, 3313);
            switch (cameraId) {
                case FRONT:
                    filterList.putData("Dual_Recording_Info_Front_Wide", groupId, 3314);
                    break;
                case BACK_SECOND_TELE:
                    filterList.putData("Dual_Recording_Info_Back_Super_Tele", groupId, 3324);
                    break;
                case BACK_TELE:
                    filterList.putData("Dual_Recording_Info_Back_Tele", groupId, 3323);
                    break;
                case BACK:
                    filterList.putData("Dual_Recording_Info_Back_Wide", groupId, 3322);
                    break;
                case BACK_WIDE:
                    filterList.putData("Dual_Recording_Info_Back_Ultra_Wide", groupId, 3321);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests a video snapshot. Confirmation and the analytics event happen only when
     * requestCapture accepts; otherwise the method returns false and does nothing else.
     */
    @Override
    public final boolean handleShutterInput(InputEventType type) {
        if (((CommonEngine) modeController)
                .captureController.requestCapture(type, CaptureMode.VIDEO_SNAPSHOT, false)) {
            ((CommonEngine) modeController)
                    .captureController.confirmCapture(type, CaptureMode.VIDEO_SNAPSHOT);
            SaLogUtil.sendEvent(SaLogEventId.DUAL_RECORDING_V2_CAPTURE_BUTTON);
            return true;
        }

        return false;
    }

    @Override
    public final void onShutterReleased() {

    }

    /**
     * Blocks shooting whenever the lens select menu is present, whether or not the shooting mode
     * is active. Otherwise the base class decides.
     */
    @Override
    public final boolean canShoot() {
        if (((Camera) activity).getLayerManagerView().getMenuLayerManager()
                .hasAnyMenu(MenuItemType.DUAL_RECORDING_LENS_SELECT)) {
            Log.w(TAG, "Shooting is not available because dual recording menu is visible.");
            return false;
        }

        return super.canShoot();
    }

    /**
     * Consumes every key while the lens select menu is shown. Otherwise no key is reported as
     * handled.
     */
    @Override
    public final boolean handleKeyDown(int keyCode) {
        if (isLensSelectMenuShown()) {
            return true;
        }

        return false;
    }

    /**
     * The pause event is logged only when the base class allows the switch. The decision itself
     * belongs to the base class.
     */
    @Override
    public final boolean canSwitch(InputEventType type) {
        if (super.canSwitch(type)) {
            SaLogUtil.sendDetail(SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_PAUSE_RESUME_BUTTON,
                    CameraSettingValue.RECORDING_PAUSE);
            return true;
        }

        return false;
    }

    /**
     * The resume event is logged only when the base class allows the change.
     */
    @Override
    public final boolean canChange(InputEventType type) {
        if (super.canChange(type)) {
            SaLogUtil.sendDetail(SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_PAUSE_RESUME_BUTTON,
                    CameraSettingValue.RECORDING_RESUME);
            return true;
        }

        return false;
    }

    /**
     * Dispatches on the key's ordinal rather than on the constant. These case numbers depend on
     * SettingKey's declaration order, so reordering that enum changes which branch runs.
     */
    @Override
    public final void onCameraSettingChanged(int oldValue, int newValue, SettingKey id) {
        Log.d(TAG, "onCameraSettingChanged : key=" + id.name() + ", value=" + newValue);

        switch (id.ordinal()) {
            // Hides the PIP controls if the view is visible. A PresenterRunnable is scheduled 750
            // ms later only on a real change, so repeating the same value schedules nothing.
            case 456: {
                BraraTixEventHelper.onSettingChanged();
                BraraTixPipMode braraTixPipMode = (BraraTixPipMode) host;
                if (braraTixPipMode.binding.pipView.getVisibility() == View.VISIBLE) {
                    braraTixPipMode.hidePipControls();
                }
                if (oldValue != newValue) {
                    handler.postDelayed(new PresenterRunnable(this, 0), 750L);
                }
                break;
            }
            case 358: {
                HapticFeedbackHelper.performHaptic();
                updateOverlayButtons();
                if (settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0) {
                    // Any pending what=1 message is removed before a new one is posted. After
                    // rapid changes, only one message fires, 750 ms after the last change. In any
                    // type other than 0, the PIP is hidden instead.
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendMessageDelayed(Message.obtain(handler, 1), 750L);
                } else {
                    ((BraraTixPipMode) host).hidePip();
                }

                // For value 0, the content description is refreshed, and with save option 1
                // DUAL_PIP_STATE is forced to 1. Any other value hides the PIP, even if it was
                // hidden just above.
                if (newValue == 0) {
                    updatePipContentDescription(settings.getFacing());
                    if (settings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 1) {
                        settings.setSettingValue(SettingKey.DUAL_PIP_STATE, 1);
                    }
                } else {
                    ((BraraTixPipMode) host).hidePip();
                }

                // The analytics screen id comes from one of two helpers, chosen by whether
                // recording is active. Both receive the facing and newValue, and the method
                // returns afterwards.
                if (isRecordingActive()) {
                    SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.I(
                            settings.getFacing(), newValue));
                    return;
                }
                SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.H(
                        settings.getFacing(), newValue));
                return;
            }
            case 355: {
                // Hides the layer only for value 2. handlePipStateChange runs only on a real
                // change. The view is updated only when its own state differs from newValue;
                // otherwise the branch just breaks.
                if (newValue != 2) {
                    ((CommonEngine) modeController).showPipLayer();
                } else {
                    ((CommonEngine) modeController).hidePipLayer();
                }
                if (oldValue != newValue) {
                    handlePipStateChange();
                }
                BraraTixPipMode braraTixPipMode = (BraraTixPipMode) host;
                if (braraTixPipMode.binding.pipView.getPipState() != newValue) {
                    braraTixPipMode.binding.pipView.setPipState(newValue);
                    braraTixPipMode.binding.pipView.refresh();
                    // Controls are hidden at once for value 0, and postHideControls then runs for
                    // every new state.
                    if (newValue == 0) {
                        braraTixPipMode.hidePipControls();
                    }
                    braraTixPipMode.postHideControls();
                    return;
                }
                break;
            }
            case 356: {
                BraraTixPipMode braraTixPipMode = (BraraTixPipMode) host;
                // Skipped when the view is not visible or already has this type. The rect is read
                // before setPipType and again after applyPipType, so the update listener receives
                // both the old and the new coordinates.
                if (braraTixPipMode.binding.pipView.getVisibility() != View.VISIBLE
                        || braraTixPipMode.binding.pipView.getPipType() == newValue) {
                    break;
                }
                RectF rectF = braraTixPipMode.binding.pipView.getPipRectCoordinates();
                braraTixPipMode.updateControlIcons(newValue);
                braraTixPipMode.binding.pipView.setPipType(newValue);
                braraTixPipMode.binding.pipView.applyPipType();
                braraTixPipMode.binding.pipView.addOnLayoutChangeListener(
                        new PipLayoutChangeListener(braraTixPipMode, 0));

                RectF rectF1 = braraTixPipMode.binding.pipView.getPipRectCoordinates();
                // Replaces the host's alphaAnimator reference with a new 0-to-1 animator. Its
                // duration is read from a resource.
                braraTixPipMode.alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                braraTixPipMode.alphaAnimator.setDuration(braraTixPipMode.getResources()
                        .getInteger(R.integer.animation_duration_multi_preview_pip_scale));
                androidx.room.coroutines.b.setPathInterpolator(0.4F, 0.6F, 0.0F, 1.6F, braraTixPipMode.alphaAnimator);
                braraTixPipMode.alphaAnimator.addListener(new PipAnimatorListener(braraTixPipMode, 2));
                braraTixPipMode.alphaAnimator.addUpdateListener(
                        new AnimatorUpdateDispatcher(braraTixPipMode, 1, rectF, rectF1));

                // The view is set INVISIBLE only after both rects have been read, immediately
                // before the animator starts.
                braraTixPipMode.binding.pipView.setVisibility(View.INVISIBLE);
                braraTixPipMode.alphaAnimator.start();
                braraTixPipMode.postHideControls();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Restricts the preview overlay to the NONE control style, so no AE/AF mode is offered in this
     * mode.
     */
    @Override
    public final void updateOverlayButtons() {
        ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager()
                .setAeAfModes(EnumSet.of(ControlStyle.NONE));
    }

    public final void handlePipStateChange() {
        // Acts only when the PIP state setting is 1. Without save option 1 it fades the controls
        // in. With save option 1 it fades in the control view and schedules hiding, but only if
        // the view's own state is also 1.
        if (settings.getEffectiveValue(SettingKey.DUAL_PIP_STATE) == 1) {
            if (settings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) != 1) {
                ((BraraTixPipMode) host).fadeInControls(true);
                return;
            }

            BraraTixPipMode braraTixPipMode = (BraraTixPipMode) host;
            if (braraTixPipMode.binding.pipView.getPipState() == 1) {
                braraTixPipMode.fadeInView(braraTixPipMode.binding.pipControls);
                braraTixPipMode.postHideControls();
            }
        }
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean isVisible) {
        // Elements without an entry give an empty Optional and are ignored.
        Optional.ofNullable(listenerMap.get(element))
                .ifPresent(listener -> listener.onStateChanged(element, isVisible));
    }

    /**
     * Subscribes to visibility events for the map's elements and attaches this presenter to the
     * engine and to the settings. It then may offer lens select. onPresenterDestroyed undoes each
     * registration.
     */
    @Override
    public final void initTimerOverlay() {
        ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager().addListeners(listenerMap.keySet(), this);
        setVisibilityListening(true);
        settings.addCameraIdListener(this);

        showPipOptionsIfIdle();
    }

    public final void showPipOptionsIfIdle() {
        // Returns early when the first check on the activity is true or the key screen reports
        // touch enabled. Otherwise lens select is shown unless the exposure value menu is open.
        if (com.samsung.android.sdk.scs.ai.core.a_2.w(((Camera) activity)) ||
                ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().isTouchEnabled())
            return;

        if (!((Camera) activity).getLayerManagerView().getMenuLayerManager()
                .hasAnyMenu(MenuItemType.EXPOSURE_VALUE_MENU)) {
            ((BraraTixPipMode) host).showLensSelect();
        }
    }

    @Override
    public final void onRecordingEvent(SessionState event) {
        // The base class runs first. The event is then switched by ordinal, so the case numbers
        // depend on SessionState's declaration order.
        super.onRecordingEvent(event);
        Log.d(TAG, "onRecordingEvent : " + event);
        switch (event.ordinal()) {
            case 1: {
                ((BraraTixPipMode) host).hideLensSelect();
                BraraTixEventHelper.onRecordingStarted();
                ((Camera) activity).getLayerManagerView().getMenuLayerManager().hideAll();

                // Every dimension for this recording goes into one map, which is sent as a single
                // custom event.
                HashMap<CameraSettingKey, String> settingValueMap = new HashMap<>();
                SettingLogUtil.putSetting(
                        this.settings, SettingKey.DUAL_RECORDING_V2_TYPE,
                        settingValueMap, CameraSettingKey.DIRECTORS_VIEW_RECORD_SELECT_VIEW);
                // Save
                SettingLogUtil.putSetting(
                        this.settings, SettingKey.MULTI_RECORDING_SAVE_OPTION,
                        settingValueMap, CameraSettingKey.DUAL_RECORDING_V2_SAVE_OPTION);
                // Orientation
                settingValueMap.put(CameraSettingKey.DUAL_RECORDING_V2_ORIENTATION,
                        CameraUtil.getRotationString(((CommonEngine) modeController)
                                .getRecordingManager().getRecordingOrientation(),
                                ((CameraSession) ((CommonEngine) modeController).getCurrentCameraSession()).getMaxStreamCount(),
                                false, false));
                // Lens
                int mainLens = settings.getEffectiveValue(
                        SettingKey.DUAL_RECORDING_MAIN_LENS);
                int subLens = this.settings.getEffectiveValue(
                        SettingKey.DUAL_RECORDING_SUB_LENS);
                ShootingModeOptions shootingModeOptions = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                CameraSettingValue lensSelect;
                // Lens codes 1, 2 and 3 pair into one value. A main lens outside 1..3, or an
                // unmatched sub lens, falls to the F variants. For example, main 2 with sub 3
                // gives W_T, main 2 with sub 0 gives W_F, and main 0 with sub 1 gives F_UW.
                if (mainLens == 1) {
                    if (subLens == 2) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_UW_W;
                    } else if (subLens == 3) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_UW_T;
                    } else {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_UW_F;
                    }
                } else if (mainLens == 2) {
                    if (subLens == 1) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_W_UW;
                    } else if (subLens == 3) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_W_T;
                    } else {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_W_F;
                    }
                } else if (mainLens == 3) {
                    if (subLens == 1) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_T_UW;
                    } else if (subLens == 2) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_T_W;
                    } else {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_T_F;
                    }
                } else {
                    if (subLens == 1) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_F_UW;
                    } else if (subLens == 2) {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_F_W;
                    } else {
                        lensSelect = CameraSettingValue.DUAL_RECORDING_V2_F_T;
                    }
                }
                String lensSelectId = lensSelect.getId();
                // The same id is logged under the PIP key for type 0 and under the split key for
                // any other type.
                if (this.settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0) {
                    settingValueMap.put(CameraSettingKey.DUAL_RECORDING_V2_PIP_LENS_SELECTION, lensSelectId);
                } else {
                    settingValueMap.put(CameraSettingKey.DUAL_RECORDING_V2_SPLIT_LENS_SELECTION, lensSelectId);
                }
                // Recording resolution
                Resolution resolution = Resolution.fromValue(this.settings.getEffectiveValue(
                        SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION));
                // UHD resolutions log the UHD size id, and every other resolution logs FHD.
                settingValueMap.put(CameraSettingKey.DUAL_RECORDING_V2_RESOLUTION,
                        String.valueOf((DeviceUtils.isUhd(resolution)
                                ? CameraSettingValue.RESOLUTION_SIZE_UHD
                                : CameraSettingValue.RESOLUTION_SIZE_FHD).getId()));
                // HLG
                SettingLogUtil.putSetting(
                        this.settings, SettingKey.HLG,
                        settingValueMap, CameraSettingKey.VIDEO_RECORD_HLG);

                SaLogUtil.sendCustomDimen(SaLogEventId.DIRECTORS_VIEW_RECORD, settingValueMap);
                SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.I(
                        this.settings.getFacing(), this.settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE)));
                return;
            }
            // Both events offer lens select again when idle and show saving progress. Type 0 maps
            // to the PIP screen id and type 1 to split. Any other type logs an error and sets a
            // null screen id.
            case 4:
            case 5: {
                showPipOptionsIfIdle();
                showSavingProgress();
                ScreenId screenId = null;
                switch (settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE)) {
                    case 0:
                        screenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
                        break;
                    case 1:
                        screenId = ScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
                        break;
                    default:
                        Log.e(TAG, "getSAScreenID Error, no SA screen id is defined with this type");
                }
                SaLogUtil.setScreenId(screenId);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Only FINISHED hides lens select; every other state does nothing.
     */
    @Override
    public final void onShootingStateChanged(ShootingState shootingState) {
        if (ShootingState.FINISHED.equals(shootingState)) {
            ((BraraTixPipMode) host).hideLensSelect();
        }
    }

    /**
     * A stop hides lens select. Otherwise lens select is offered only when the recording manager
     * is neither busy nor STARTING.
     */
    public final void handleRecordingFinish(boolean recordingStopped) {
        if (recordingStopped) {
            ((BraraTixPipMode) host).hideLensSelect();
        } else if (!recordingManager.isBusy() && !RecordingState.STARTING.equals(recordingManager.state)) {
            showPipOptionsIfIdle();
        }
    }

    /**
     * Recording time is read twice: once mapped to a bucket id for the dimension, and once divided
     * by 1000 with integer division, so 65400 becomes 65.
     */
    @Override
    public final void logRecordingStop() {
        HashMap<CameraSettingKey, String> settingValueMap = new HashMap<>();
        settingValueMap.put(CameraSettingKey.BACK_VIDEO_RECORD_STOP_TIME,
                CameraOptionMapper.getRecordingTimeValue(recordingManager.getRecordingTime()).getId());
        SaLogUtil.sendValueEvent(SaLogEventId.DIRECTORS_VIEW_PIP_RECORDING_STOP_BUTTON,
                recordingManager.getRecordingTime() / 1000L, settingValueMap);
    }

    /**
     * Returns false while the activity is running and the switch animation is in progress.
     * Otherwise it delegates to the base class and returns true whatever the base class did.
     */
    @Override
    public final boolean stopRecording() {
        if (((Camera) activity).isRunning && ((PreviewAnimationLayerView) ((Camera) activity).getLayerManagerView().getPreviewAnimationLayerManager()).switchAnimator.isRunning()) {
            Log.w(TAG, "stopRecording : Returned because multi camera switch is running");
            return false;
        }
        super.stopRecording();
        return true;
    }

    /**
     * Refuses while the switch animation runs, without the running-activity test that
     * stopRecording uses. Otherwise it shows the key screen and draws a new sessionId before the
     * base preparation.
     */
    @Override
    public final boolean prepareRecordingCapture() {
        if (((PreviewAnimationLayerView) ((Camera) activity).getLayerManagerView().getPreviewAnimationLayerManager()).switchAnimator.isRunning()) {
            Log.w(TAG, "startRecording : Returned because multi camera switch is running");
            return false;
        }

        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setPosition(160);
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setVisibilityAnimated(true, true);

        long identifier = System.currentTimeMillis();
        // Subtracts hashCode when the time is larger. A negative hashCode is always smaller, so it
        // is in effect added. For example, time 1000 with hash 300 gives 700, and with hash -300
        // gives 1300.
        identifier = identifier > (long) hashCode() ? identifier - (long) this.hashCode() : identifier;
        // The seed is set on the shared static Random instance, not on a local one.
        Random random = RandomUtils.random;
        random.setSeed(identifier);
        // nextInt(MAX_VALUE) yields 0..MAX_VALUE-1. Adding 1 gives 1..MAX_VALUE without overflow,
        // and never the initial value 0.
        sessionId = random.nextInt(Integer.MAX_VALUE) + 1;

        super.prepareRecordingCapture();
        return true;
    }

    /**
     * The handler is cleared first so that delayed setting work cannot reach a torn-down host. The
     * registrations from initTimerOverlay are then removed, and the PIP and lens select are
     * hidden.
     */
    @Override
    public final void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        handler.removeCallbacksAndMessages(null);
        ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager()
                .removeListeners(listenerMap.keySet(), this);

        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideRemainingTime();
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().resetRemainingTime();

        setVisibilityListening(false);
        settings.removeCameraIdListener(this);

        ((BraraTixPipMode) host).hidePip();
        ((BraraTixPipMode) host).hideLensSelect();
    }

    /**
     * True only for type 0 with neither the lens select menu nor the more menu present.
     */
    public final boolean isDirectorsViewAvailable() {
        return (!((Camera) activity).getLayerManagerView().getMenuLayerManager().hasAnyMenu(MenuItemType.DUAL_RECORDING_LENS_SELECT)
                && settings.getEffectiveValue(SettingKey.DUAL_RECORDING_V2_TYPE) == 0 &&
                !((Camera) activity).getLayerManagerView().getMenuLayerManager()
                        .hasAnyMenu(MenuItemType.MORE_MENU));
    }

    /**
     * Attaches the shooting-state listener only when the recording manager is not busy, so
     * enabling during a busy recording leaves it null. Disabling clears both listener fields and
     * removes this presenter from the engine.
     */
    public final void setVisibilityListening(boolean isListening) {
        ((CommonEngine) modeController).getEffectInfo().presenterListener = isListening ? this : null;
        boolean shouldListenShootingState = isListening && !recordingManager.isBusy();
        ((CommonEngine) modeController).cameraStateManager.setStateListener(shouldListenShootingState ? this : null);
        if (isListening) {
            ((CommonEngine) modeController).addListener(this);
        } else {
            ((CommonEngine) modeController).removeListener(this);
        }
    }

    /**
     * Forwards the rect and the float unchanged to the engine's multi effect controller.
     */
    public final void updatePipRect(RectF rectF, float tp) {
        ((CommonEngine) modeController).multiEffectController.setPipRect(rectF, tp);
    }

    /**
     * Type 1 becomes 2 with an expand event. Any other value, including 2, becomes 1 with a shrink
     * event.
     */
    public final void togglePipSize() {
        if (settings.getEffectiveValue(SettingKey.DUAL_PIP_TYPE) == 1) {
            SaLogUtil.sendDetail(SaLogEventId.DUAL_RECORDING_V2_PIP_SIZE, CameraSettingValue.PIP_SIZE_EXPAND);
            settings.setSettingValue(SettingKey.DUAL_PIP_TYPE, 2);
        } else {
            SaLogUtil.sendDetail(SaLogEventId.DUAL_RECORDING_V2_PIP_SIZE, CameraSettingValue.PIP_SIZE_SHRINK);
            settings.setSettingValue(SettingKey.DUAL_PIP_TYPE, 1);
        }
    }
}
