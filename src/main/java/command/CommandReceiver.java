/*
 * Decides whether camera commands such as scene-mode selection, shooting-mode change, menu launch
 * and camera switch may run now, and carries them out. The availability checks read live state
 * from the camera context, the engine session and the layer views, log the first failing reason
 * and return false. onSwitchCameraSelect chooses one of four paths: swap a multi-camera pair,
 * switch facing while recording, defer the request behind a running animation or busy engine, or
 * switch directly through switchCamera. Every method works on the shared camera, cameraSettings
 * and cameraSession fields, casting them at each use. getInstance builds one shared object through
 * the Context constructor, which fills those same fields with device and locale strings.
 */
package command;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings2.CameraSettings;
import app.camera.settings.CaptureState;
import app.camera.settings.InputEventType;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import app.camera.settings.PendingAction;
import app.camera.settings.PreviewController;
import app.camera.settings.RecoveryState;
import app.camera.settings.SettingKey;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;

import app.camera.command2.MenuOptionRegistry;

import app.camera2.ShootingModeUtil;

import app.camera.events.CameraRecoveryManager;

import app.camera.control.CameraAction;
import app.camera.control.CameraSession;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.RecordingState;

import app.recording4.AbstractRecordingModePresenter;

import app.menu2.MenuLayerPresenter;

import logging.DebugLogger;

import app.recording2.RecordingManager;

import app.recording3.RecordingSessionController;

import aeaf.CameraIdMapper;
import com.sec.android.app.camera.engine.CommonEngine;

import welnetix.WelnetixExecutor;
import welnetix.ExecutorHolder;


import com.samsung.context.sdk.samsunganalytics.internal.sender.b;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import runnable.FrameRunnable;

import java.util.Arrays;
import java.util.List;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class CommandReceiver {
    /**
     * Volatile, so a reference published inside the synchronized block in getInstance is visible
     * to threads that read it after the lock is released.
     */
    public static volatile CommandReceiver instance;
    /**
     * Holds the empty string or the SIM country code after the Context constructor.
     * onSwitchCameraSelect overwrites it with the InputEventType of a deferred switch. The camera
     * constructor never assigns it, so it starts as null there.
     */
    public Object pendingRequest;
    /**
     * The camera constructor stores a FrameRunnable built with this receiver, which
     * onSwitchCameraSelect reposts to the main handler. The Context constructor stores the empty
     * string or the SIM network code instead.
     */
    public Object frameRunnable;
    /**
     * Declared as Object. Each method casts this field to Camera, cameraSettings to CameraSettings
     * and cameraSession to CameraSession, which are the types the camera constructor stores.
     */
    public final Object camera;
    public final Object cameraSettings;
    public final Object shootingModeProvider;
    public final Object cameraSession;

    // Holds device and SIM operator info in the shared fields
    public CommandReceiver(Context context) {
        this.pendingRequest = "";
        this.frameRunnable = "";
        // The language code of the current configuration locale, for example "en".
        this.camera = context.getResources().getConfiguration().locale.getLanguage();
        this.cameraSettings = Build.VERSION.RELEASE;
        this.shootingModeProvider = Build.MODEL;
        this.cameraSession = Build.VERSION.INCREMENTAL;
        // "phone" is the telephony service name. The null check covers a context that returns no
        // telephony service.
        TelephonyManager systemService = (TelephonyManager) context.getSystemService("phone");
        // 5 is TelephonyManager.SIM_STATE_READY, so operator data is read only when the SIM is
        // ready.
        if (systemService != null && systemService.getSimState() == 5) {
            String simOperator = systemService.getSimOperator();
            // The operator string is country code plus network code. For "310260" this stores
            // "310" and "260". The length guard keeps substring(0, 3) in range, and a string of
            // exactly three characters leaves an empty network code.
            if (simOperator != null && simOperator.length() >= 3) {
                this.pendingRequest = simOperator.substring(0, 3);
                this.frameRunnable = simOperator.substring(3);
            }
        }
    }

    /**
     * Lazy singleton. Locking on the class object means two first calls running at once still
     * create only one instance. The context is used only on the first call, and later calls ignore
     * their argument.
     */
    public static CommandReceiver getInstance(Context context) {
        synchronized (CommandReceiver.class) {
            if (instance == null) {
                instance = new CommandReceiver(context);
            }
        }
        // Reading outside the lock is fine here because instance is volatile and is never cleared
        // once set.
        return instance;
    }

    /**
     * True when the recovery manager reports DEVICE_ERROR or RECOVERING. onSwitchCameraSelect uses
     * this to go ahead with a switch after its availability checks fail, and switchCamera uses it
     * to route the mode change through recovery.
     */
    public boolean isCameraRecovering() {
        Camera cameraContext = (Camera) this.camera;
        if (cameraContext.cameraState.state.equals(RecoveryState.DEVICE_ERROR)) {
            return true;
        }
        CameraRecoveryManager rm = cameraContext.cameraState;
        return rm.state.equals(RecoveryState.RECOVERING);
    }

    /**
     * Looks up the target value and setting key for the command in MenuOptionRegistry. It fails if
     * the effective value already equals that target, then checks in order that shooting mode is
     * active, the engine is PREVIEWING, the mode shortcut is not translating, nothing is capturing
     * and no preview animation runs. Each failing branch logs its reason and falls through to
     * return false.
     */
    public boolean isSceneModeSelectAvailable(CameraCommand commandId) {
        Camera cameraContext = (Camera) this.camera;
        int val = MenuOptionRegistry.getValue(commandId);
        CameraSettings settings = (CameraSettings) ((CameraSettings) this.cameraSettings);
        SettingKey sk = MenuOptionRegistry.getSetting(commandId);
        if (settings.getEffectiveValue(sk) == val) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because scene mode is already set");
        } else if (!cameraContext.isShootingModeActive()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because shooting mode is not activated");
        } else if (!((CommonEngine) ((CameraSession) this.cameraSession)).isCurrentState(Engine.State.PREVIEWING)) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because current state is not PREVIEWING");
        } else if (cameraContext.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because shooting mode list translating");
        } else if (cameraContext.isCapturing()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because capture is now in progress");
        } else if (((PreviewAnimationLayerView) cameraContext.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because Preview animation is running");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Ordered guard chain shared by isSwitchCameraAvailable. Shooting mode must be active, the
     * engine PREVIEWING with start preview completed, and there must be no capture, no effect
     * timer, no transient zoom, no zoom transition animation and no preview animation. Only the
     * final else returns true.
     */
    public boolean isShootingModeChangeAvailable() {
        Camera cameraContext = (Camera) this.camera;
        if (!cameraContext.isShootingModeActive()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Shooting mode is not activated. Return.");
        } else if (!((CommonEngine) ((CameraSession) this.cameraSession)).isCurrentState(Engine.State.PREVIEWING)) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : current state is not PREVIEWING. Return.");
        } else if (cameraContext.isCapturing()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Capture is now in progress.");
        } else if (!((CommonEngine) ((CameraSession) this.cameraSession)).listenerHolder.isStartPreviewCompleted()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : start preview is not completed.");
        } else if (((CommonEngine) ((CameraSession) this.cameraSession)).getEffectInfo().isTimerRunning()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Timer is running. Return.");
        } else if (((CommonEngine) ((CameraSession) this.cameraSession)).zoomController.transientZoomRunning) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Transient zoom is running. Return");
        } else if (cameraContext.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomTransitionRunning()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Zoom transition animation is running. Return.");
        } else if (((PreviewAnimationLayerView) cameraContext.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Preview animation is running. Return");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Adds camera-switch checks on top of isShootingModeChangeAvailable. onSwitchCameraSelect
     * calls it only when no switch-facing request is pending or animating.
     */
    public boolean isSwitchCameraAvailable() {
        Camera cameraContext = (Camera) this.camera;
        if (!isShootingModeChangeAvailable()) {
            return false;
        }
        // Counts as a pending capture only when the capability is not idle and the center button
        // is also not IDLE. If either one is idle, this check passes.
        if (!cameraContext.captureCapability.capability.isCaptureIdle() && cameraContext.getLayerManagerView().getKeyScreenLayerManager().getCenterButtonState() != CaptureState.IDLE) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Capture has been requested.");
            return false;
        } else if (cameraContext.captureCapability.isRecordingSupported() && ((CommonEngine) ((CameraSession) this.cameraSession)).recordingManager.recordingState == RecordingState.PREPARING) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Not supported recording state. Return.");
            return false;
        } else if (cameraContext.audioManager.inputHolder.isChangingInputType()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : changing audio input type is in progress");
            return false;
        } else if (!((CommonEngine) ((CameraSession) this.cameraSession)).isCurrentCaptureState(Engine.CaptureState.IDLE) && !((CommonEngine) ((CameraSession) this.cameraSession)).isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) && !((CommonEngine) ((CameraSession) this.cameraSession)).isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Not supported capture state. Return.");
            return false;
        } else if (!ExecutorHolder.executor.isSessionFinished() && !cameraContext.getLayerManagerView().getKeyScreenLayerManager().isSwitchCameraAvailable()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Switch camera is not available on the key screen layer side, Return.");
            return false;
        } else if (cameraContext.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Shooting mode is translating, Return.");
            return false;
        } else if (!((CommonEngine) ((CameraSession) this.cameraSession)).isRequestQueueEmpty()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : RequestQueue is not empty. Return.");
            return false;
        } else if (((PreviewAnimationLayerView) cameraContext.getLayerManagerView().getPreviewAnimationLayerManager()).animatorSet.isRunning()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Multi camera switch is running. Return.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the menu mapped to commandId, or closes it if it is already shown. It reads the camera
     * and session through the menu presenter, not through this receiver's fields.
     */
    public void onLaunchMenu(CameraCommand commandId, CameraCommand parentCommandId) {
        MenuLayerPresenter presenter = (MenuLayerPresenter) ((MenuLayerView) ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()).presenter;
        Camera cameraContext = (Camera) presenter.camera;
        // The three guards below are skipped only when the camera is running and the command is
        // SHOOTING_MODE_MORE. A stopped camera, or any other command, must pass them. A
        // translating shortcut returns without logging.
        if (!cameraContext.running || commandId != CameraCommand.SHOOTING_MODE_MORE) {
            if (!cameraContext.isShootingModeActive()) {
                Log.w("MenuLayerPresenter", "onLaunchMenu : Shooting mode is not activated. Return.");
                return;
            }
            if (!((CommonEngine) presenter.session).isCurrentState(Engine.State.PREVIEWING)) {
                Log.w("MenuLayerPresenter", "onLaunchMenu : current state is not PREVIEWING. Return.");
                return;
            }
            if (cameraContext.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
                return;
            }
        }
        Log.i("MenuLayerPresenter", "onLaunchMenu : commandId=" + commandId);
        // A command with no entry in menuTypeMap throws IllegalArgumentException instead of
        // returning.
        MenuItemType menuId = (MenuItemType) MenuLayerPresenter.menuTypeMap.get(commandId);
        if (menuId == null) {
            throw new IllegalArgumentException();
        }
        MenuLayerView menuView = (MenuLayerView) cameraContext.getLayerManagerView().getMenuLayerManager();
        Boolean bool = Boolean.TRUE;
        // Menu ids missing from menuViewsCache default to TRUE and count as enabled. Only a stored
        // value other than TRUE disables the menu.
        if (!bool.equals(menuView.menuViewsCache.getOrDefault(menuId, bool))) {
            Log.w("MenuLayerPresenter", "onLaunchMenu: menuId = " + menuId + " is not enabled.");
        } else {
            if (commandId == CameraCommand.SHOOTING_MODE_MORE) {
                // The analytics event is sent only for SHOOTING_MODE_MORE, and only after the menu
                // is known to be enabled.
                SaLogUtil.sendEvent(SettingRegistry.getSettingForCommand(commandId));
            }
            ((PopupLayerView) cameraContext.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
            MenuLayer menuLayerManager = cameraContext.getLayerManagerView().getMenuLayerManager();
            MenuItemType[] menuIds = {menuId};
            // Toggles the menu: showing it when absent and hiding it when present, so a repeated
            // launch of the same command closes it. Popups are hidden first in both cases.
            if (!((MenuLayerView) menuLayerManager).hasAnyMenu(menuIds)) {
                presenter.view.showMenu(menuId, commandId, parentCommandId);
            } else {
                ((MenuLayerView) cameraContext.getLayerManagerView().getMenuLayerManager()).hideMenu(menuId);
            }
        }
    }

    /**
     * Returns true when the switch was carried out or deferred, and false when it was rejected.
     * After availability is settled, it tries the multi-camera path, then the recording path, then
     * either defers behind ongoing work or calls switchCamera.
     */
    public boolean onSwitchCameraSelect(InputEventType input) {
        FrameRunnable frameRunnable = (FrameRunnable) this.frameRunnable;
        CameraSettings cameraSettings = (CameraSettings) this.cameraSettings;
        CameraSession cameraSession = (CameraSession) this.cameraSession;
        Log.i("CommandReceiver", "onSwitchCameraSelect : " + input);
        Camera cameraContext = (Camera) this.camera;
        boolean running = cameraContext.running;
        // Reused with three meanings: facing 0 for the analytics screen id, permission to switch
        // facing while recording, and the need to defer the request.
        int flag = 0;
        if (!running) {
            Log.w("CommandReceiver", "onSwitchCameraSelect : Returned because camera is not running.");
            return false;
        }
        boolean isAvailable;
        // Computes isAvailable. With no pending switch-facing request and no SWITCH_FACING
        // animation, the full isSwitchCameraAvailable decides. Otherwise the queue check below
        // decides; it skips the shooting-mode, PREVIEWING, start-preview, transient-zoom and
        // preview-animation checks, and requires an empty request queue only while recording.
        availability: {
            // A count of zero or less means no switch-facing request is waiting.
            if (cameraContext.getLayerManagerView().getPreviewAnimationLayerManager().getPendingSwitchFacingRequestCount() <= 0) {
                PreviewController previewController = cameraContext.getLayerManagerView().getPreviewAnimationLayerManager();
                if (!((PreviewAnimationLayerView) previewController).isPreviewAnimationType(PendingAction.SWITCH_FACING)) {
                    isAvailable = isSwitchCameraAvailable();
                    break availability;
                }
            }
            // A switch facing request is pending: check whether another one can be queued
            queueCheck: {
                if (cameraContext.isCapturing()) {
                    Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Capture is now in progress.");
                } else if (cameraContext.isRecordingOrSwitching() && !((CommonEngine) cameraSession).isRequestQueueEmpty()) {
                    Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Request queue is not empty while recording.");
                } else {
                    CommonEngine engine = (CommonEngine) cameraSession;
                    if (engine.getEffectInfo().isTimerRunning()) {
                        Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Timer is running. Return.");
                    } else if (cameraContext.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomTransitionRunning()) {
                        Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Zoom transition animation is running. Return.");
                    } else if (!cameraContext.captureCapability.capability.isCaptureIdle() && cameraContext.getLayerManagerView().getKeyScreenLayerManager().getCenterButtonState() != CaptureState.IDLE) {
                        Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Capture has been requested.");
                    } else if (cameraContext.captureCapability.isRecordingSupported() && engine.recordingManager.recordingState == RecordingState.PREPARING) {
                        Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Not supported recording state. Return.");
                    } else if (cameraContext.audioManager.inputHolder.isChangingInputType()) {
                        Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : changing audio input type is in progress");
                    } else {
                        if (!engine.isCurrentCaptureState(Engine.CaptureState.IDLE) && !engine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) && !engine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
                            Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Not supported capture state. Return.");
                            // Leaves the queue check early, which lands on isAvailable = false.
                            break queueCheck;
                        }
                        if (!ExecutorHolder.executor.isSessionFinished() && !cameraContext.getLayerManagerView().getKeyScreenLayerManager().isSwitchCameraAvailable()) {
                            Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Switch camera is not available on the key screen layer side, Return.");
                        } else if (cameraContext.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
                            Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Shooting mode is translating, Return.");
                        } else {
                            if (!((PreviewAnimationLayerView) cameraContext.getLayerManagerView().getPreviewAnimationLayerManager()).animatorSet.isRunning()) {
                                // The only place in the queue check that makes the switch
                                // available.
                                isAvailable = true;
                                break availability;
                            }
                            Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Multi camera switch is running. Return.");
                        }
                    }
                }
            }
            // Reached by every failing branch of the queue check.
            isAvailable = false;
        }
        // A recovering camera goes ahead even when the checks failed, so a switch can still be
        // requested during recovery.
        if (!isAvailable && !isCameraRecovering()) {
            return false;
        }
        CommonEngine engine = (CommonEngine) cameraSession;
        // Multi-camera path: taken only when the multi effect is active and the capability is not
        // in dual camera mode. It always returns true.
        if (engine.multiEffectController.isActive() && !cameraContext.captureCapability.capability.isDualCameraMode()) {
            SettingKey braraTixKey = SettingKey.DUAL_RECORDING_IN_VIDEO_MODE;
            CameraSettings settingsImpl = (CameraSettings) cameraSettings;
            // A nonzero dual-recording setting reapplies the shooting mode for the current facing
            // before the camera id is swapped.
            if (settingsImpl.getEffectiveValue(braraTixKey) != 0) {
                settingsImpl.setShootingMode(settingsImpl.getShootingModeForFacing(), true);
            }
            Camera engineCamera = ((Camera) engine.getCameraContext());
            CameraId currentId = ((CameraSettings) ((Camera) engine.getCameraContext()).cameraSettings2).getCameraId();
            CameraId switchedId;
            // Multi camera ids by ordinal, each mapped to its swapped counterpart
            switch (currentId.ordinal()) {
                case 12:
                    switchedId = CameraId.FRONT_AND_BACK_SEAMLESS;
                    break;
                case 13:
                    switchedId = CameraId.BACK_SEAMLESS_AND_FRONT;
                    break;
                case 14:
                    switchedId = CameraId.FRONT_AND_BACK;
                    break;
                case 15:
                    switchedId = CameraId.BACK_AND_FRONT;
                    break;
                case 17:
                    switchedId = CameraId.CUSTOM_MULTI;
                    break;
                // Ordinal 16 and every ordinal outside the listed cases throw.
                default:
                    throw new IllegalArgumentException("It is not multi camera id : " + currentId);
            }
            CameraId customMultiId = CameraId.CUSTOM_MULTI;
            // For a custom pair, the first key receives the sub camera's index and the second key
            // the main camera's index, and the custom id list is set as sub then main. This makes
            // the two cameras trade roles. The key list must not be empty and is read at indexes 0
            // and 1.
            if (currentId == customMultiId) {
                CameraIdMapper customMulti = engine.customMultiCamera;
                CameraSettings cameraSetting = customMulti.cameraConfig;
                List customCameraIdKeyList = ((Camera) customMulti.context).captureCapability.capability.getCameraIdList();
                if (customCameraIdKeyList.isEmpty()) {
                    throw new IllegalStateException("Custom multi camera Id is not supported in this mode");
                }
                int mainIndex = customMulti.toIndex(CameraId.getMainId(customMultiId));
                int subIndex = customMulti.toIndex(CameraId.getSubId(customMultiId));
                SettingKey firstKey = (SettingKey) customCameraIdKeyList.get(0);
                CameraSettings configImpl = (CameraSettings) cameraSetting;
                configImpl.setSettingValue(firstKey, subIndex);
                configImpl.setSettingValue((SettingKey) customCameraIdKeyList.get(1), mainIndex);
                CameraId.setCustomCameraIdList(Arrays.asList(new CameraId[]{CameraId.getSubId(customMultiId), CameraId.getMainId(customMultiId)}));
            }
            // While capture is idle, every recording session is updated in parallel using the main
            // id and facing of the swapped camera id.
            if (engineCamera.captureCapability.capability.isCaptureIdle()) {
                RecordingSessionController sessionController = (RecordingSessionController) engine.recordingManager.recordingSession;
                int facing = ((CameraSettings) sessionController.settings).getCameraFacing(switchedId);
                CameraId mainId = CameraId.getMainId(switchedId);
                sessionController.sessions.values().parallelStream()
                        .forEach(new com.samsung.android.lordavo.util.p_2(sessionController, mainId, facing, 8));
            }
            // sendRequest starts the switch with the swapped id. The two addRequest calls then
            // queue marker update and order switch, in that order.
            engine.requestQueue.sendRequest(CameraAction.PREPARE_SWITCH_CAMERA, switchedId);
            engine.requestQueue.addRequest(CameraAction.UPDATE_MULTI_MAKER);
            engine.requestQueue.addRequest(CameraAction.SWITCH_MULTI_CAMERA_ORDER);
            // Video recording is prepared again only when capture is idle and nothing is recording
            // or switching.
            if (engineCamera.captureCapability.capability.isCaptureIdle() && !engineCamera.isRecordingOrSwitching()) {
                engine.getRecordingManager().prepareVideoRecording();
            }
            // Analytics vary by shooting mode. Mode 1 and mode 42 send their own events. Any other
            // mode sends the general switch log, then sets a screen id built from the facing flag
            // and the MULTI_RECORDING_TYPE value, with b.I while recording or switching and b.H
            // otherwise.
            int shootingMode = settingsImpl.getShootingModeForFacing();
            if (shootingMode != 1) {
                if (shootingMode != 42) {
                    sendSwitchCameraLog(input);
                    if (settingsImpl.getFacing() == 0) {
                        flag = 1;
                    }
                    if (cameraContext.isRecordingOrSwitching()) {
                        SaLogUtil.setScreenId(b.I(flag, settingsImpl.getEffectiveValue(SettingKey.MULTI_RECORDING_TYPE)));
                        return true;
                    }
                    SaLogUtil.setScreenId(b.H(flag, settingsImpl.getEffectiveValue(SettingKey.MULTI_RECORDING_TYPE)));
                    return true;
                }
                SaLogUtil.sendDetail(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, CameraOptionMapper.getSwitchCameraOption(input));
                return true;
            }
            // For mode 1, the plain switch event is sent only when not recording. The
            // facing-specific event then records whether the switch happened during recording or
            // in preview.
            if (!cameraContext.isRecordingOrSwitching()) {
                SaLogUtil.sendDetail(SaLogEventId.SWITCH_CAMERA, CameraOptionMapper.getSwitchCameraOption(input));
            }
            SaLogUtil.sendDetail(settingsImpl.getFacing() == 0 ? SaLogEventId.BACK_RECORDING_SWITCH_CAMERA : SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA,
                    cameraContext.isRecordingOrSwitching() ? CameraSettingValue.SWITCH_CAMERA_VIDEO_RECORDING : CameraSettingValue.SWITCH_CAMERA_VIDEO_PREVIEW);
            return true;
        }
        // Recording path for an idle capture capability outside dual camera mode. If the recording
        // manager is not in an active state, the request is rejected.
        if (cameraContext.captureCapability.capability.isCaptureIdle() && !cameraContext.captureCapability.capability.isDualCameraMode()) {
            if (!engine.recordingManager.isInActiveRecordingState()) {
                Log.w("CommandReceiver", "onSwitchCameraSelect : Returned because recording control is not available.");
                return false;
            }
            // While recording or switching, this returns true whether or not the switch happens.
            // The facing switch runs only when the manager allows it, no session has pending
            // tracks and recording is still active. When not recording, the code falls through to
            // the preview path below.
            if (cameraContext.isRecordingOrSwitching()) {
                CommonEngine recordingEngine = (CommonEngine) cameraSession;
                if (recordingEngine.recordingManager.isSwitchFacingAvailable()) {
                    RecordingManager recordingManager = recordingEngine.recordingManager;
                    if (((RecordingSessionController) recordingManager.recordingSession).sessions.values().stream().allMatch(AbstractRecordingModePresenter::hasNoPendingTracks) && recordingManager.isInActiveRecordingState()) {
                        flag = 1;
                    }
                }
                if (flag != 0) {
                    Log.i("CommandReceiver", "onSwitchCameraSelect : Switch camera while recording.");
                    engine.recordingManager.switchFacingWhileRecording(((CameraSettings) cameraSettings).getShootingModeForFacing());
                }
                return true;
            }
        }
        PreviewAnimationLayerView previewAniLMng = (PreviewAnimationLayerView) cameraContext.getLayerManagerView()
                .getPreviewAnimationLayerManager();
        // Logs the count before it changes.
        DebugLogger.appendAndLog(new StringBuilder("addPendingSwitchFacingRequest: "), previewAniLMng.pendingSwitchFacingRequests,
                "PreviewAnimationLayerView");
        int pendingCount = previewAniLMng.pendingSwitchFacingRequests;
        // The pending counter goes 0 to 1 and 1 to 2, and any value of 2 or more resets to 1.
        // After this step it always lies between 1 and 2.
        if (pendingCount >= 2) {
            previewAniLMng.pendingSwitchFacingRequests = 1;
        } else {
            previewAniLMng.pendingSwitchFacingRequests = pendingCount + 1;
        }
        // Defers the request when a preview animation runs, or when the engine is not PREVIEWING,
        // has queued requests, has shooting mode inactive or has not finished starting the
        // preview.
        if (!((PreviewAnimationLayerView) cameraContext.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            if (!engine.isCurrentState(Engine.State.PREVIEWING) || !engine.isRequestQueueEmpty() || !cameraContext.isShootingModeActive() || !engine.listenerHolder.isStartPreviewCompleted()) {
                flag = 1;
            }
        } else {
            flag = 1;
        }
        if (flag != 0) {
            Log.i("CommandReceiver", "onSwitchCameraSelect: task is working.");
            // Remembers the input of the deferred switch.
            this.pendingRequest = input;
            PreviewAnimationLayerView previewAnimationView = (PreviewAnimationLayerView) cameraContext.getLayerManagerView()
                    .getPreviewAnimationLayerManager();
            // Cancels a running hide-blur animation so the blur stays up while the request waits.
            ValueAnimator valueAnimator = previewAnimationView.hideBlurAnimator;
            if (valueAnimator != null && valueAnimator.isStarted()) {
                previewAnimationView.hideBlurAnimator.cancel();
            }
            // The blur is set up only when the blur image has no background yet.
            // switchFacingReversed swaps which rectangle is the starting one. -16777216 is opaque
            // black as an ARGB int.
            if (previewAnimationView.binding.blurImage.getBackground() == null) {
                boolean reversed = previewAnimationView.switchFacingReversed;
                Rect initialRect = reversed ? previewAnimationView.targetRect : previewAnimationView.sourceRect;
                Rect finalRect = reversed ? previewAnimationView.sourceRect : previewAnimationView.targetRect;
                if (initialRect != null && finalRect != null && previewAnimationView.switchFacingBitmap != null) {
                    previewAnimationView.binding.root.setBackgroundColor(-16777216);
                    previewAnimationView.setupSwitchFacingInitialState(initialRect, finalRect, previewAnimationView.switchFacingBitmap);
                }
            }
            // The animation starts only when the source rectangle, target rectangle and bitmap are
            // all non-null, and it uses the stored vertical direction.
            Rect sourceRect = previewAnimationView.sourceRect;
            if (sourceRect != null) {
                Rect targetRect = previewAnimationView.targetRect;
                if (targetRect != null) {
                    Bitmap bitmap = previewAnimationView.switchFacingBitmap;
                    if (bitmap != null) {
                        previewAnimationView.startSwitchFacingAnimation(sourceRect, targetRect, bitmap, previewAnimationView.verticalDirection);
                    }
                }
            }
            // Removing before posting leaves at most one pending copy of this runnable on the main
            // handler queue, even with repeated taps.
            cameraContext.mainHandler.removeCallbacks(frameRunnable);
            cameraContext.mainHandler.post(frameRunnable);
            return true;
        }
        Log.i("CommandReceiver", "onSwitchCameraSelect: queue is empty.");
        // Nothing is blocking, so the switch runs at once.
        return switchCamera(input);
    }

    /**
     * Always sends the general switch event. When capture is idle, it also sends the back or front
     * recording event with the preview value, using back when facing is 0.
     */
    public void sendSwitchCameraLog(InputEventType id) {
        SaLogUtil.sendDetail(SaLogEventId.SWITCH_CAMERA, CameraOptionMapper.getSwitchCameraOption(id));
        if (((Camera) this.camera).captureCapability.capability.isCaptureIdle()) {
            if (((CameraSettings) ((CameraSettings) this.cameraSettings)).getFacing() == 0) {
                SaLogUtil.sendDetail(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, CameraSettingValue.SWITCH_CAMERA_VIDEO_PREVIEW);
            } else {
                SaLogUtil.sendDetail(SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA, CameraSettingValue.SWITCH_CAMERA_VIDEO_PREVIEW);
            }
        }
    }

    /**
     * Performs the switch by reapplying the shooting mode for the current facing.
     */
    public boolean switchCamera(InputEventType input) {
        Log.i("CommandReceiver", "switchCamera input: " + input);
        Camera cameraContext = (Camera) this.camera;
        // Resets the camera's timer with 2000 and hides every popup before anything changes.
        cameraContext.resetTimer(2000);
        ((PopupLayerView) cameraContext.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        CameraSettings cameraSettings = (CameraSettings) this.cameraSettings;
        CameraSettings settingsImpl = (CameraSettings) cameraSettings;
        int nextMode = settingsImpl.getShootingModeForFacing();
        WelnetixExecutor executor = ExecutorHolder.executor;
        // When the executor session is finished, mode 35 is replaced by mode 0. Other modes pass
        // through unchanged.
        if (executor.isSessionFinished() && nextMode == 35) {
            nextMode = 0;
        }
        // Analytics are sent before the recoverability check, so a switch rejected below is still
        // logged.
        sendSwitchCameraLog(input);
        // An active preset, value 1, is reset before the mode changes.
        if (settingsImpl.getEffectiveValue(SettingKey.USE_CAMERA_PRESET) == 1) {
            settingsImpl.resetPreset(false);
        }
        // During recovery, the new mode is handed to the recovery manager, which must be enabled
        // or the switch fails. Otherwise the camera changes shooting mode directly.
        if (isCameraRecovering()) {
            CameraRecoveryManager cameraRecoveryManager = cameraContext.cameraState;
            if (!cameraRecoveryManager.enabled) {
                Log.w("CommandReceiver", "switchCamera : return because it is not recoverable");
                return false;
            }
            cameraRecoveryManager.resumeRecovery(nextMode, true);
        } else {
            cameraContext.changeShootingMode(nextMode, true);
        }
        // Keeps the shortcut selection in line with the applied mode, but only while the session
        // is finished.
        if (executor.isSessionFinished()) {
            cameraContext.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().updateSelection(ShootingModeUtil.getCommandIdByModeId(nextMode));
        }
        return true;
    }

    /**
     * Main constructor. cameraSettings comes from the camera context, and pendingRequest is left
     * null until a switch is deferred.
     */
    public CommandReceiver(Camera cameraContext, ShootingModeProvider shootingModeProvider, CameraSession cameraSession) {
        this.frameRunnable = new FrameRunnable(this, 3);
        this.camera = cameraContext;
        this.shootingModeProvider = shootingModeProvider;
        this.cameraSession = cameraSession;
        this.cameraSettings = cameraContext.cameraSettings;
    }
}
