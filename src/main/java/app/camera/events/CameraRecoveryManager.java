/*
 * Drives the camera's recovery after a device error through a RecoveryState field, notifying the
 * registered listeners on every real state change. switchCamera, when the state is DEVICE_ERROR,
 * moves to RECOVERING, stores the target camera id and pauses then resumes the camera.
 * resumeRecovery runs a full pause-and-resume with a given shooting mode. When
 * CAMERA_ENTER_COMPLETED arrives during RECOVERING, onCameraEvent marks the state RECOVERED,
 * re-enables recovery and hands the stored id to the shooting mode provider. While the enabled
 * flag is false, device errors and resume requests are put back on the main handler for 200 ms
 * later instead of running.
 */
package app.camera.events;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import android.os.Handler;
import android.util.Log;

import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.RecoveryManager;
import app.camera.settings.RecoveryState;
import app.camera.settings.RecoveryStateProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ValueChangeListener;

import app.camera2.ShootingModeUtil;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.settings.PreviewController;

import quicksetting.SwitchConsumer;


import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import java.util.EnumSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraRecoveryManager implements RecoveryManager, CameraEventListener, RecoveryStateProvider, ValueChangeListener {
    public final CameraSession cameraModel;

    public final Camera camera;

    public final CameraSettings settings;

    public final ShootingModeProvider shootingModeManager;

    /**
     * When disabled, any pending deviceErrorTask is cancelled and reposted 200 ms later, so a
     * burst of errors leaves a single delayed run. When enabled, the current shooting mode is
     * restarted in this order: stop, activate, initialize, custom init, then onCameraIdAvailable
     * with no id.
     */
    public final void notifyCameraDeviceError() {
        Log.d("CameraRecoveryManager", "notifyCameraDeviceError : " + this.enabled);
        if (!this.enabled) {
            Camera camera2 = this.camera;
            Handler handler = camera2.mainHandler;
            ModifierPredicate modifierPredicate = this.deviceErrorTask;
            // Removing before posting keeps at most one copy of the task queued; the same instance
            // must be used for both calls to match.
            if (handler.hasCallbacks(modifierPredicate)) {
                camera2.mainHandler.removeCallbacks(modifierPredicate);
            }
            camera2.mainHandler.postDelayed(modifierPredicate, 200);
            return;
        }
        ShootingModeProvider shootingModeProvider = this.shootingModeManager;
        shootingModeProvider.stopShootingMode();
        shootingModeProvider.modeController.currentMode.activate();
        shootingModeProvider.initializeShootingMode();
        shootingModeProvider.applyCustomInit();
        shootingModeProvider.onCameraIdAvailable(null);
    }

    @Override
    public final void onValueChanged(int i, int i2, boolean z) {
        SettingKey settingKey;
        if (i2 == 1) {
            settingKey = SettingKey.FRONT_CAMERA_LENS_TYPE;
        } else {
            settingKey = ShootingModeUtil.getBackLensType(i);
        }
        ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(settingKey, 0);
    }

    /**
     * The transition is logged even when it is a no-op. Only a real change is stored and reported
     * to listeners with both the old and new state, so setting the same state twice notifies
     * nobody.
     */
    public final void changeState(RecoveryState recoveryState) {
        Log.i("CameraRecoveryManager", "changeState: " + this.state.name() + " -> " + recoveryState.name());
        RecoveryState recoveryState2 = this.state;
        if (recoveryState2 != recoveryState) {
            this.state = recoveryState;
            this.listeners.forEach(new SwitchConsumer(recoveryState2, recoveryState));
        }
    }

    @Override
    public final void onCameraEvent(CameraEvent cameraEvent) {
        Log.i("CameraRecoveryManager", "onGenericEvent : " + cameraEvent);
        // Only this one event in the RECOVERING state ends recovery; other events and states are
        // only logged.
        if (cameraEvent == CameraEvent.CAMERA_ENTER_COMPLETED && this.state.equals(RecoveryState.RECOVERING)) {
            changeState(RecoveryState.RECOVERED);
            Camera camera2 = this.camera;
            // recoverTask is cancelled here so a run still queued cannot act after the state is
            // already RECOVERED.
            camera2.mainHandler.removeCallbacks(this.recoverTask);
            setRecoveryEnabled(true);
            // The id saved by switchCamera, or null if none was saved, is passed on before being
            // cleared, so it is used for exactly one completed camera entry.
            this.shootingModeManager.onCameraIdAvailable(this.recoveryCameraId);
            Log.d("CameraRecoveryManager", "resetRecoveryCameraId");
            this.recoveryCameraId = null;
        }
    }

    /**
     * i is the target shooting mode. While recovery is disabled this method reposts itself every
     * 200 ms with the same arguments until enabling allows it through.
     */
    public final void resumeRecovery(int i, boolean z) {
        boolean z2 = this.enabled;
        Camera camera2 = this.camera;
        if (!z2) {
            // Retry later while recovery is disabled
            camera2.mainHandler.postDelayed(() -> resumeRecovery(i, z), 200);
            return;
        }
        Log.d("CameraRecoveryManager", "resetRecoveryCameraId");
        this.recoveryCameraId = null;
        // The state becomes RECOVERING before the camera is paused, so the CAMERA_ENTER_COMPLETED
        // that follows the reopen is treated as the end of recovery.
        changeState(RecoveryState.RECOVERING);
        camera2.activityTracker.isLaunching = false;
        camera2.pauseCamera();
        Log.i("Camera17", "resumeCameraWithShootingModeInRecoveryMode : " + camera2.getStateDescription());
        camera2.prepareResume();
        camera2.shootingModeProvider.prepareShootingModeChange();
        ShootingModeProvider shootingModeProvider = camera2.shootingModeProvider;
        boolean isCurrentMode = shootingModeProvider.isShootingMode(i);
        Camera providerCamera = shootingModeProvider.camera;
        // Both checks read the mode before setShootingMode changes it. resetPreview is false only
        // when i is already the current mode and z is false. For example, the same mode with z
        // false keeps the last preview rect and the mode's settings.
        boolean resetPreview = !(isCurrentMode && !z);
        // The frozen preview is released only when moving to a different mode.
        if (!shootingModeProvider.isShootingMode(i)) {
            PreviewController previewController = providerCamera.previewController;
            if (previewController.previewFrozen) {
                previewController.setPreviewFrozen(false);
            }
        }
        shootingModeProvider.setShootingMode(i, z);
        if (resetPreview) {
            providerCamera.previewController.lastPreviewRect = null;
            // Inside this branch, z false implies the mode is changing, so only then are the new
            // mode's settings reset.
            if (!z) {
                shootingModeProvider.modeController.currentMode.resetSettings();
            }
        }
        if (z) {
            // With z set, the camera id follows the stored lens facing: 0 gives FRONT, anything
            // else gives BACK.
            app.camera.settings2.CameraSettings cameraSettings = camera2.cameraSettings2;
            cameraSettings.setCameraId(cameraSettings.getLensFacing() == 0 ? CameraId.FRONT : CameraId.BACK);
        }
        // The camera is opened only after the mode and camera id are settled, and the mode is
        // started and activated after the open.
        camera2.openCamera();
        camera2.shootingModeProvider.startShootingMode();
        camera2.cameraSession.onShootingModeChanged(i, false);
        camera2.shootingModeProvider.modeController.currentMode.activate();
        camera2.startResumeTasks();
        camera2.updateViews(false);
        camera2.registerReceivers();
        camera2.completeResume();
    }

    /**
     * BACK_SEAMLESS_ZOOM is kept if supported and otherwise falls back straight to BACK. Other ids
     * step through fixed cycles: BACK to BACK_TELE to BACK_SECOND_TELE to BACK_WIDE to BACK, and
     * NORMAL_DUAL_PORTRAIT to TELE_DUAL_PORTRAIT to SECOND_TELE_DUAL_PORTRAIT and back. For
     * example, BACK with only BACK_WIDE supported goes to BACK_TELE, then BACK_SECOND_TELE, then
     * returns BACK_WIDE. The front ids map to FRONT, and CUSTOM_MULTI maps to itself.
     */
    public final CameraId getRecoveryCameraId(CameraId cameraId) {
        CameraId cameraId2 = CameraId.BACK_SEAMLESS_ZOOM;
        Camera camera2 = this.camera;
        if (cameraId == cameraId2) {
            if (!ShootingModeUtil.containsCameraId(camera2.cameraCapabilities.supportedCameraIds, cameraId2)) {
                return CameraId.BACK;
            }
            Log.i("CameraRecoveryManager", "getRecoveryCameraId support only seamless zoom");
            return cameraId2;
        }
        switch (cameraId) {
            case BACK:
                cameraId = CameraId.BACK_TELE;
                break;
            case BACK_NORMAL_DUAL_PORTRAIT:
                cameraId = CameraId.BACK_TELE_DUAL_PORTRAIT;
                break;
            case BACK_WIDE:
                cameraId = CameraId.BACK;
                break;
            case BACK_SECOND_TELE:
                cameraId = CameraId.BACK_WIDE;
                break;
            case BACK_SECOND_TELE_DUAL_PORTRAIT:
                cameraId = CameraId.BACK_NORMAL_DUAL_PORTRAIT;
                break;
            case BACK_TELE:
                cameraId = CameraId.BACK_SECOND_TELE;
                break;
            case BACK_TELE_DUAL_PORTRAIT:
                cameraId = CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT;
                break;
            case CUSTOM_MULTI:
                cameraId = CameraId.CUSTOM_MULTI;
                break;
            case FRONT:
            case FRONT_DUAL_PORTRAIT:
                cameraId = CameraId.FRONT;
                break;
            default:
                break;
        }
        // Keep stepping to the next lens until a supported one is found
        if (ShootingModeUtil.containsCameraId(camera2.cameraCapabilities.supportedCameraIds, cameraId)) {
            return cameraId;
        }
        return getRecoveryCameraId(cameraId);
    }

    /**
     * The shooting mode shortcut's enabled state is kept equal to this flag.
     */
    public final void setRecoveryEnabled(boolean z) {
        this.enabled = z;
        this.camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().setEnabled(z);
    }

    public final void switchCamera(CameraId cameraId) {
        Log.i("CameraRecoveryManager", "switchCamera : " + cameraId);
        SettingKey settingKey = SettingKey.ZOOM_VALUE;
        CommonEngine cameraController = (CommonEngine) this.cameraModel;
        ((app.camera.settings2.CameraSettings) this.settings).setSettingValue(settingKey, cameraController.getPhysicalLensZoom(cameraId));
        boolean equals = this.state.equals(RecoveryState.DEVICE_ERROR);
        Camera camera2 = this.camera;
        if (equals) {
            // Clearing the id, changing the state and then saving cameraId must happen in this
            // order. Clearing after the save would lose the id that onCameraEvent later passes to
            // the shooting mode provider.
            Log.d("CameraRecoveryManager", "resetRecoveryCameraId");
            this.recoveryCameraId = null;
            changeState(RecoveryState.RECOVERING);
            this.recoveryCameraId = cameraId;
            camera2.activityTracker.isLaunching = false;
            camera2.pauseCamera();
            camera2.resumeCamera();
            return;
        }
        // A PREVIEW_CHANGE animation is started over the current preview rect unless one is
        // already running, so animations never stack.
        if (!((PreviewAnimationLayerView) camera2.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            ((PreviewAnimationLayerView) camera2.getLayerManagerView().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, null, camera2.previewController.getPreviewLayoutRect());
        }
        cameraController.captureStateHolder.reset();
        cameraController.switchCameraAfterCapture(cameraId);
    }

    /**
     * settings is the same cameraSettings2 object that onValueChanged and switchCamera cast back
     * to the settings2 type.
     */
    public CameraRecoveryManager(Camera camera2, CommonEngine cameraController, ShootingModeProvider shootingModeProvider) {
        this.camera = camera2;
        this.cameraModel = cameraController;
        this.settings = camera2.cameraSettings2;
        this.shootingModeManager = shootingModeProvider;
    }

    /**
     * Holds only CAMERA_ENTER_COMPLETED, the one event onCameraEvent acts on.
     */
    public final EnumSet completedEvents = EnumSet.of(CameraEvent.CAMERA_ENTER_COMPLETED);
    /**
     * Starts true and is changed through setRecoveryEnabled. While false, notifyCameraDeviceError
     * and resumeRecovery defer themselves by 200 ms.
     */
    public boolean enabled = true;
    /**
     * A single instance, so hasCallbacks and removeCallbacks in notifyCameraDeviceError can find
     * the copy already queued.
     */
    public final ModifierPredicate deviceErrorTask = new ModifierPredicate(this, 1);
    /**
     * Set by switchCamera only in the DEVICE_ERROR state. It is consumed and cleared when recovery
     * completes, and also cleared at the start of resumeRecovery.
     */
    public CameraId recoveryCameraId = null;
    public final ModifierPredicate recoverTask = new ModifierPredicate(this, 0);
    public final FilterLayoutHelper restartTask = new FilterLayoutHelper(this);
    /**
     * A copy-on-write list lets changeState iterate while listeners are added or removed.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Starts NORMAL. This class changes it only through changeState, which notifies listeners.
     */
    public RecoveryState state = RecoveryState.NORMAL;
}
