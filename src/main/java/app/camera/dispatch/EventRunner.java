package app.camera.dispatch;

import app.accessibility.delegate.SwitchConsumer;

import app.animation.AnimatorDispatchListener;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CarouselItemView;

import app.camera.settings.CameraEvent;
import app.camera.settings.SettingKey;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;

import app.capture.CaptureManager;
import app.capture.CaptureParams;
import app.capture.ShutterTimerManager;
import app.capture.SingleCaptureController;
import app.capture.SingleCaptureTask;
import app.capture.SequenceEndConsumer;
import app.capture.TakePictureSequence;
import app.capture.TakePictureSequenceRegistry;

import java.util.Map;
import java.util.Optional;

import app.listeners.ActionConsumer;

import app.request.CameraRequest;
import app.request.CameraRequest2;
import app.request.CameraRequest3;
import app.request.CameraStateRequest;
import app.request.CaptureRequest2;
import app.request.HandleCameraErrorRequest;
import app.request.MakerRequest;
import app.request.MultiStepRequest;
import app.request.StartStitchingCaptureRequest;

import app.camera.control.CaptureAction;
import app.camera.control.CaptureErrorType;
import app.camera.control.CameraAction;
import app.camera.control.NightModeType;
import app.camera.control.PreviewStateListener;

import app.camera2.DeviceUtils;

/**
 * Runs the one action selected by kind on target. Each case casts target to its own type, so a
 * target of the wrong type fails with ClassCastException. Any kind above 28 takes the default
 * branch, which expects a MultiStepRequest.
 */
public final class EventRunner implements Runnable {
    /** Selects which action {@link #run()} performs on {@link #target}. */
    public final int kind;
    public final Object target;

    public EventRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = kind;
        boolean flag = true;
        Object target = this.target;
        switch (caseId) {
            case 0:
                {
                    // Extend the child's touch area vertically and to the right to cover the parent.
                    CarouselItemView item = (CarouselItemView) target;
                    int defaultValue = ShootingModeListView.DEFAULT_VALUE;
                    Rect rect = new Rect();
                    item.child.getHitRect(rect);
                    double top = rect.top;
                    View parent = item.parent;
                    int height = parent.getHeight();
                    View child = item.child;
                    // Top and bottom each grow by half the parent-child height gap. For example,
                    // parent 120 and child 40 move top up 40 and bottom down 40. Right grows by
                    // the full width gap, and left stays.
                    rect.top = (int) (top - (height - child.getHeight()) * 0.5d);
                    double bottom = rect.bottom;
                    rect.bottom = (int) (((parent.getHeight() - child.getHeight()) * 0.5d) + bottom);
                    int right = rect.right;
                    rect.right = (parent.getWidth() - child.getWidth()) + right;
                    parent.setTouchDelegate(new TouchDelegate(rect, child));
                    return;
                }
            case 1:
                {
                    app.dispatch4.FaceOverlayPresenter overlay = (app.dispatch4.FaceOverlayPresenter) target;
                    app.dispatch4.PresenterAware host = overlay.host;
                    Map faceRects = overlay.faceRects;
                    Matrix transform = overlay.transform;
                    // The last argument is true only when the camera facing value is 1.
                    boolean cameraFlag = ((Camera) overlay.model).cameraSettings2.getCameraFacing() != 1 ? false : flag;
                    ((FaceGroupView) host).updateFaces(faceRects, transform, cameraFlag);
                    return;
                }
            case 2:
                {
                    app.rennelio.RenameMyFilterView view = (app.rennelio.RenameMyFilterView) target;
                    // The keyboard is shown only when the root has an insets controller.
                    if (view.binding.root.getWindowInsetsController() != null) {
                        view.binding.root.getWindowInsetsController().show(WindowInsets.Type.ime());
                    }
                    return;
                }
            case 3:
                ((elrelia.save.ProcessorProgressListener) target).presenter.panel.setProgressVisible(false);
                return;
            case 4:
                ((RecyclerView) target).invalidateItemDecorations();
                return;
            case 5:
                ((elrelia.save.ImageSaveController) target).refreshAdapter();
                return;
            case 6:
                {
                    ScanFlattenEffectView view = (ScanFlattenEffectView) target;
                    // The request flag is cleared even when there is no target view to align to.
                    view.flattenRequested = false;
                    View targetView = view.targetView;
                    if (targetView != null) {
                        view.alignOverlayTo(targetView);
                    }
                    return;
                }
            case 7:
                {
                    ScanFlattenEffectView effectView = (ScanFlattenEffectView) ((AnimatorDispatchListener) target).target;
                    // 4 is View.INVISIBLE, so the container keeps its layout space. animationDone
                    // is set before tryFinish() so that call sees the animation as finished.
                    effectView.container.setVisibility(4);
                    effectView.animationDone = true;
                    effectView.tryFinish();
                    return;
                }
            case 8:
                ((CameraRequest2) target).captureManager.captureListeners.forEach(new ActionConsumer(2));
                return;
            // Same action as case 8.
            case 9:
                ((CameraRequest2) target).captureManager.captureListeners.forEach(new ActionConsumer(2));
                return;
            case 10:
                ((CommonEngine) ((CameraRequest2) target).controller).genericEventHandler.onRecordingStopped();
                return;
            case 11:
                {
                    HandleCameraErrorRequest request = (HandleCameraErrorRequest) target;
                    ((CommonEngine) request.controller).engineCallback.notifyError(request.cameraId, request.error);
                    return;
                }
            case 12:
                {
                    MultiStepRequest request = (MultiStepRequest) target;
                    CaptureManager captureManager = request.captureManager;
                    CommonEngine engine = (CommonEngine) request.controller;
                    app.camera.callback.ListenerBase stateListeners = engine.cameraStateManager.stateListeners;
                    stateListeners.getClass();
                    stateListeners.dispatch(new SwitchConsumer(stateListeners, 11));
                    app.camera.callback.ListenerBase pendingListeners = engine.cameraStateManager.pendingListeners;
                    pendingListeners.getClass();
                    pendingListeners.dispatch(new SwitchConsumer(pendingListeners, 10));
                    // enabled picks which listener action is broadcast: 3 when set, 2 otherwise.
                    if (request.enabled) {
                        captureManager.captureListeners.forEach(new ActionConsumer(3));
                    } else {
                        captureManager.captureListeners.forEach(new ActionConsumer(2));
                    }
                    if (engine.effectController.isProcessorActive()) {
                        EffectController effect = engine.effectController;
                        app.camera.settings.CameraSettings settings = effect.settingsStore;
                        // A deferred filter is reapplied at most once, because the flag is cleared
                        // before the update. The value 10002 is never applied.
                        if (effect.filterDeferred) {
                            effect.filterDeferred = false;
                            SettingKey photoFilterKey = SettingKey.PHOTO_FILTER;
                            app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) settings;
                            if (cameraSettings.getEffectiveValue(photoFilterKey) != 10002) {
                                effect.updateFilterInfo(cameraSettings.getEffectiveValue(photoFilterKey), effect.buildFilterParameter(1));
                            }
                        }
                    }
                    return;
                }
            case 13:
                {
                    CommonEngine engine = (CommonEngine) ((CameraRequest2) target).controller;
                    engine.genericEventHandler.onStartRecordingPrepared();
                    // The request is reported done only after the handler has run.
                    engine.requestQueue.notifyRequestDone(CameraAction.NOTIFY_START_VIDEO_RECORDING_PREPARED);
                    return;
                }
            case 14:
                ((CommonEngine) ((MultiStepRequest) target).controller).genericEventHandler.sendGenericEvent(CameraEvent.RECORDING_PAUSED);
                return;
            case 15:
                ((CommonEngine) ((CameraRequest2) target).controller).genericEventHandler.onRecordingCancelled();
                return;
            case 16:
                {
                    CameraStateRequest request = (CameraStateRequest) target;
                    CommonEngine engine = (CommonEngine) request.controller;
                    app.camera.events.CameraGenericEventHandler events = engine.genericEventHandler;
                    com.sec.android.app.camera.interfaces.CameraId cameraId = request.cameraId;
                    events.getClass();
                    Log.i("CameraGenericEventHandler", "onSwitchCameraPrepared");
                    // The new camera id is stored before CAMERA_FACING_CHANGED is sent and before
                    // PREPARE_SWITCH_CAMERA is marked done, so handlers of either see the new id.
                    events.camera.cameraSettings2.setCameraId(cameraId);
                    events.sendGenericEvent(CameraEvent.CAMERA_FACING_CHANGED);
                    engine.requestQueue.notifyRequestDone(CameraAction.PREPARE_SWITCH_CAMERA);
                    return;
                }
            case 17:
                ((CaptureRequest2) target).captureManager.captureListeners.forEach(new ActionConsumer(4));
                return;
            case 18:
                ((CommonEngine) ((CameraRequest2) target).controller).genericEventHandler.sendGenericEvent(CameraEvent.RECORDING_RESUMED);
                return;
            // Same action as case 10.
            case 19:
                ((CommonEngine) ((CameraRequest2) target).controller).genericEventHandler.onRecordingStopped();
                return;
            // Cases 20, 22 and 23 run the same steps and differ only in the request type target is
            // cast to.
            case 20:
                ((CommonEngine) ((CameraRequest) target).controller).genericEventHandler.sendGenericEvent(CameraEvent.RECORDING_STARTED);
                app.scenario.ScenarioResources.requireResource(app.scenario.ScenarioAction.START_RECORDING);
                return;
            case 21:
                ((StartStitchingCaptureRequest) target).captureManager.captureListeners.forEach(new ActionConsumer(6));
                return;
            case 22:
                ((CommonEngine) ((MakerRequest) target).controller).genericEventHandler.sendGenericEvent(CameraEvent.RECORDING_STARTED);
                app.scenario.ScenarioResources.requireResource(app.scenario.ScenarioAction.START_RECORDING);
                return;
            case 23:
                ((CommonEngine) ((CameraRequest2) target).controller).genericEventHandler.sendGenericEvent(CameraEvent.RECORDING_STARTED);
                app.scenario.ScenarioResources.requireResource(app.scenario.ScenarioAction.START_RECORDING);
                return;
            case 24:
                ((CameraRequest2) target).captureManager.captureListeners.forEach(new ActionConsumer(7));
                return;
            case 25:
                {
                    CameraRequest2 request = (CameraRequest2) target;
                    request.captureManager.captureListeners.forEach(new ActionConsumer(7));
                    CaptureManager captureManager = request.captureManager;
                    ShutterTimerManager timer = captureManager.captureGate;
                    // The shutter timer is cancelled only while an interval run is active and
                    // intervalCount has not passed getTimerShotCount(). For example, count 3 of 5
                    // cancels it and count 6 of 5 does not.
                    if (timer.intervalRunning && timer.intervalCount <= timer.getTimerShotCount()) {
                        captureManager.captureGate.cancelShutterTimer();
                    }
                    SingleCaptureController controller = captureManager.takePictureSequence;
                    // getClass() throws NullPointerException when takePictureSequence is null,
                    // before any trace is ended.
                    controller.getClass();
                    TraceWrapper.asyncTraceEnd("TakePictureRequest", 0);
                    TraceWrapper.asyncTraceEnd("TakeProcessingPictureRequest", 0);
                    DeviceUtils.traceEvent("Capture - TakePictureStopped");
                    // A missing current sequence is fatal rather than skipped, so nothing after
                    // this point runs without capture info.
                    TakePictureSequence sequence = controller.sequenceTracker.getCurrentSequence();
                    if (sequence == null) {
                        throw new RuntimeException("Fail to get the capture info");
                    }
                    CaptureAction action = sequence.captureResult;
                    controller.captureState.update(action);
                    // When isFlashRequired holds, the action is cast to CaptureParams, so such
                    // actions must be of that type.
                    if (SingleCaptureController.isFlashRequired(action)) {
                        CaptureManager manager = controller.captureSettings;
                        NightModeType nightMode = ((CaptureParams) action).effectSettings;
                        manager.nightModeController.apply(nightMode);
                    }
                    // This latch is released before the sequence is ended and the stop request
                    // cancelled. captureActionLatch is released further down, after the state and
                    // pending listeners are dispatched.
                    controller.captureAction.latch.countDown();
                    TakePictureSequenceRegistry registry = controller.sequenceTracker;
                    registry.getClass();
                    Log.i("TakePictureSequenceController", "handleTakePictureStopped");
                    Object obj = TakePictureSequenceRegistry.LOCK;
                    // The current sequence is ended under the registry's shared LOCK, so it cannot
                    // interleave with other holders of that lock. A sequence already cleared is
                    // skipped by the Optional.
                    synchronized (obj) {
                        Optional.ofNullable(registry.getCurrentSequence()).ifPresent(new SequenceEndConsumer(registry, 0));
                    }
                    PreviewStateListener previewStateListener = controller.controller;
                    CameraAction action2 = CameraAction.STOP_TAKE_PICTURE;
                    ((CommonEngine) previewStateListener).cancelRequest(action2);
                    app.camera.callback.ListenerBase stateListeners = ((CommonEngine) controller.controller).cameraStateManager.stateListeners;
                    stateListeners.getClass();
                    stateListeners.dispatch(new SwitchConsumer(stateListeners, 11));
                    app.camera.callback.ListenerBase pendingListeners = ((CommonEngine) controller.controller).cameraStateManager.pendingListeners;
                    pendingListeners.getClass();
                    pendingListeners.dispatch(new SwitchConsumer(pendingListeners, 10));
                    controller.captureActionLatch.countDown();
                    PreviewStateListener previewStateListener2 = controller.controller;
                    // The follow-up task is posted to the UI thread, while resetCaptureState()
                    // runs here on the current thread. The task is not guaranteed to run before
                    // the reset.
                    SingleCaptureTask singleCaptureTask = new SingleCaptureTask(controller, 0);
                    ((CommonEngine) previewStateListener2).postToUiThread(singleCaptureTask);
                    controller.resetCaptureState();
                    return;
                }
            case 26:
                ((CaptureRequest2) target).captureManager.captureListeners.forEach(new ActionConsumer(4));
                return;
            case 27:
                ((CameraRequest3) target).captureManager.captureListeners.forEach(new ActionConsumer(4));
                return;
            case 28:
                {
                    PreviewStateListener controller = ((CameraRequest3) target).controller;
                    // Reported with code -10 and the wait-timeout type. The default case uses -22
                    // with no type.
                    CaptureErrorType errorType = CaptureErrorType.CAPTURE_AVAILABLE_WAIT_TIMEOUT;
                    ((CommonEngine) controller).postCameraError(-10, errorType);
                    return;
                }
            default:
                ((CommonEngine) ((MultiStepRequest) target).controller).postCameraError(-22, null);
                return;
        }
    }
}
